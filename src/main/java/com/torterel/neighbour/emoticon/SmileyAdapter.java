/*
 * Builds one emoticon panel page per position, each showing a slice of the tab's smileys as
 * clickable images. The page count and slice size come from the tab, so computePageCount must run
 * before the panel asks for pages. Each image gets a SmileyClickListener that carries its tag and
 * drawable id.
 */
package com.torterel.neighbour.emoticon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torterel.neighbour.view.AutoHorizontalView;

class SmileyAdapter
  extends BaseAdapter
{
  final CommonEmoticonTab tab;
  
  SmileyAdapter(CommonEmoticonTab tab)
  {
    this.tab = tab;
  }
  
  public int getCount()
  {
    // Returns zero pages until computePageCount has run.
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
    emoticonRow.setItemSize(50, 50);
    emoticonRow.setFixedDimenstion(true);
    
    emoticonRow.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
    // Page p covers indexes itemsPerPage*p up to one before itemsPerPage*(p+1), capped by
    // totalCount. With 24 per page, page 4 covers 96–103, which is 8 smileys.
    for (int i = this.tab.itemsPerPage * position; (i < this.tab.itemsPerPage * position + this.tab.itemsPerPage) && (i < this.tab.totalCount); i++)
    {
      // Finds the drawable by name, e.g. "smiley_7"; getIdentifier returns 0 when no such drawable
      // exists.
      int resourceId = this.tab.context.getResources().getIdentifier("smiley_" + i, "drawable", this.tab.context.getPackageName());
      ImageView iv = new ImageView(this.tab.context);
      iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      iv.setImageResource(resourceId);
      iv.setClickable(true);
      iv.setFocusable(true);
      String smileyKey = "[smiley_" + i + "]";
      iv.setOnClickListener(new SmileyClickListener(this, smileyKey, resourceId));
      
      emoticonRow.addView(iv);
    }
    return emoticonRow;
  }
}
