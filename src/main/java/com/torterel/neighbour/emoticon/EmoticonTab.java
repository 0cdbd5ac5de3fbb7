/*
 * Contract of a tab in the emoticon panel: its title, page count for a given area, page adapter
 * and click listener.
 */
package com.torterel.neighbour.emoticon;

import android.widget.BaseAdapter;

import com.torterel.neighbour.view.EmotionCallbackProvider;

public interface EmoticonTab
{
  public int computePageCount(int width, int height);
  
  public String getTitle();
  
  public void setListener(EmotionCallbackProvider listener);
  
  public BaseAdapter getAdapter();
  
  public int getPageCount();
}
