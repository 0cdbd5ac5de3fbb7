/*
 * Handles a click on one sticker. At click time it takes the tab's listener and, if that listener
 * supplies a callback, passes it the type "texture", the "[sticker_i]" tag and the drawable id.
 */
package com.torterel.neighbour.emoticon;

import android.view.View;

class StickerClickListener
  implements View.OnClickListener
{
  final StickerAdapter adapter;
  final String tag;
  final int resId;
  
  StickerClickListener(StickerAdapter adapter, String tag, int resId)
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
