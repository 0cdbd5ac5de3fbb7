/*
 * Tab of 104 smileys laid out on 60-pixel cells. Its page math sets itemsPerPage and pageCount,
 * which SmileyAdapter reads to build each page.
 */
package com.torterel.neighbour.emoticon;

import android.content.Context;
import android.widget.BaseAdapter;

public class CommonEmoticonTab
  extends BaseEmoticonTab
{
  private int cellWidth = 60;
  private int cellHeight = 60;
  /**
   * Number of smiley drawables, smiley_0 through smiley_103; SmileyAdapter stops at this bound.
   */
  int totalCount = 104;
  
  public CommonEmoticonTab(Context context)
  {
    super(context);
    this.adapter = new SmileyAdapter(this);
  }
  
  // Cells that fit on one page, then the pages needed for all smileys
  public int computePageCount(int newWidth, int newHeight)
  {
    // Integer division floors each axis, e.g. a 400×250 area gives 6 × 4 = 24 cells per page; 104
    // smileys then need 4 full pages plus one page of 8, so 5.
    this.itemsPerPage = (newWidth / this.cellWidth * (newHeight / this.cellHeight));
    this.pageCount = (this.totalCount % this.itemsPerPage == 0 ? this.totalCount / this.itemsPerPage : this.totalCount / this.itemsPerPage + 1);
    return this.pageCount;
  }
  
  public String getTitle()
  {
    return "常用表情";
  }
  
  public BaseAdapter getAdapter()
  {
    return this.adapter;
  }
  
  public String getType()
  {
    return "icon";
  }
}
