package com.torterel.neighbour.emoticon;

import android.widget.BaseAdapter;

import com.torterel.neighbour.view.EmotionCallbackProvider;

/**
 * One page-swiped emoticon tab. computePageCount must run before the adapter's count means
 * anything.
 */
public abstract interface EmoticonTab
{
  public abstract int computePageCount(int width, int height);
  
  public abstract String getTitle();
  
  public abstract void setListener(EmotionCallbackProvider listener);
  
  public abstract BaseAdapter getAdapter();
  
  public abstract int getPageCount();
}
