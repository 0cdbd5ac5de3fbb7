/*
 * Handles a click on one smiley. At click time it takes the tab's listener and, if that listener
 * supplies a callback, passes it the tab's type "icon", the "[smiley_i]" tag and the drawable id.
 */
package com.torterel.neighbour.emoticon;

import android.view.View;

class SmileyClickListener
  implements View.OnClickListener
{
  final SmileyAdapter adapter;
  final String tag;
  final int resId;
  
  SmileyClickListener(SmileyAdapter adapter, String tag, int resId)
  {
    this.adapter = adapter;
    this.tag = tag;
    this.resId = resId;
  }
  
  public void onClick(View v)
  {
    if (this.adapter.tab.listener.getEmotionCallback() != null) {
      this.adapter.tab.listener.getEmotionCallback().onEmotionSelected(this.adapter.tab.getType(), this.tag, this.resId);
    }
  }
}
