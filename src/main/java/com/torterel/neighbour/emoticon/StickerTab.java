/*
 * Tab of 88 stickers laid out on 110-pixel cells; its page math sets the fields StickerAdapter
 * reads to fill each page.
 */
package com.torterel.neighbour.emoticon;

import android.content.Context;
import android.widget.BaseAdapter;

public class StickerTab
  extends BaseEmoticonTab
{
  public StickerTab(Context context)
  {
    super(context);
    this.adapter = new StickerAdapter(this);
  }
  
  // Cells that fit on one page, then the pages needed for all 88 stickers
  public int computePageCount(int newWidth, int newHeight)
  {
    // A 330×330 area gives 3 × 3 = 9 per page; 88 is 9×9+7, so 10 pages.
    this.itemsPerPage = (newWidth / 110 * (newHeight / 110));
    this.pageCount = (88 % this.itemsPerPage == 0 ? 88 / this.itemsPerPage : 88 / this.itemsPerPage + 1);
    return this.pageCount;
  }
  
  public String getTitle()
  {
    return "搞笑贴图";
  }
  
  public BaseAdapter getAdapter()
  {
    return this.adapter;
  }
  
  public String getType()
  {
    return "texture";
  }
}
