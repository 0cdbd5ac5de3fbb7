/*
 * Builds one emoticon panel page per position, each showing a slice of the 88 stickers as
 * clickable images. Sticker numbers start at 1, unlike the smileys, so the loop runs from
 * itemsPerPage*p+1 through itemsPerPage*(p+1), capped at 88. The page count and slice size come
 * from StickerTab.
 */
package com.torterel.neighbour.emoticon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torterel.neighbour.view.AutoHorizontalView;

class StickerAdapter
  extends BaseAdapter
{
  final StickerTab tab;
  
  StickerAdapter(StickerTab tab)
  {
    this.tab = tab;
  }
  
  public int getCount()
  {
    return this.tab.pageCount;
  }
  
  public Object getItem(int position)
  {
    return Integer.valueOf(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    AutoHorizontalView emoticonRow = new AutoHorizontalView(this.tab.context);
    emoticonRow.setItemSize(100, 100);
    emoticonRow.setFixedDimenstion(true);
    
    emoticonRow.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
    // With 8 per page, page 10 covers stickers 81 through 88.
    for (int i = this.tab.itemsPerPage * position + 1; (i <= this.tab.itemsPerPage * position + this.tab.itemsPerPage) && (i <= 88); i++)
    {
      // The drawable name is "sticker_i_key", while the tag sent on click is "[sticker_i]".
      int resourceId = this.tab.context.getResources().getIdentifier("sticker_" + i + "_key", "drawable", this.tab.context.getPackageName());
      ImageView iv = new ImageView(this.tab.context);
      iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      iv.setImageResource(resourceId);
      iv.setClickable(true);
      iv.setFocusable(true);
      String stickerKey = "[sticker_" + i + "]";
      iv.setOnClickListener(new StickerClickListener(this, stickerKey, resourceId));
      
      emoticonRow.addView(iv);
    }
    return emoticonRow;
  }
}
