/*
 * Supplies default behaviour and shared state for emoticon tabs; the getters return null or 0
 * until a subclass overrides them. The protected fields are read directly by the adapters and
 * click listeners in this package. computePageCount fills itemsPerPage and pageCount, listener is
 * read at click time, and getType supplies the type string passed to the emotion callback.
 */
package com.torterel.neighbour.emoticon;

import android.content.Context;
import android.widget.BaseAdapter;

import com.torterel.neighbour.view.EmotionCallbackProvider;

public class BaseEmoticonTab
  implements EmoticonTab
{
  protected BaseAdapter adapter;
  protected Context context;
  protected EmotionCallbackProvider listener;
  protected int itemsPerPage;
  protected int pageCount;
  
  public BaseEmoticonTab(Context ctx)
  {
    this.context = ctx;
  }
  
  public BaseAdapter getAdapter()
  {
    return null;
  }
  
  public String getTitle()
  {
    return null;
  }
  
  public void setListener(EmotionCallbackProvider listener)
  {
    this.listener = listener;
  }
  
  public int computePageCount(int newWidth, int newHeight)
  {
    return 0;
  }
  
  public int getPageCount()
  {
    return this.pageCount;
  }
  
  public String getType()
  {
    return null;
  }
}
