/*
 * Switches an EmotionView to the tapped tab: every button in emotion_button_container gets the
 * normal background, the tapped one gets the pressed background, and the gallery and dots are
 * rebuilt from this tab's adapter and page count.
 */
package com.torterel.neighbour.view;

import android.view.View;
import android.widget.LinearLayout;

import com.torterel.neighbour.R;
import com.torterel.neighbour.emoticon.EmoticonTab;

class EmotionTabClickListener implements View.OnClickListener {
    final EmoticonTab emotionGroup;
    final EmotionView emotionView;

    EmotionTabClickListener(EmotionView view, EmoticonTab group) {
        emotionView = view;
        this.emotionGroup = group;
    }

    @Override
    public void onClick(View v) {
        int i = 0;
        while (i < ((LinearLayout) emotionView.findViewById(R.id.emotion_button_container))
                .getChildCount())
        {
            ((LinearLayout) emotionView.findViewById(R.id.emotion_button_container))
                    .getChildAt(i).setBackgroundResource(R.drawable.smiley_tab_nor);
            i++;
        }
        // This is set after the loop, so the reset cannot overwrite the pressed state.
        v.setBackgroundResource(R.drawable.smiley_tab_pressed);
        emotionView.gallery.setAdapter(this.emotionGroup.getAdapter());
        emotionView.addDots(this.emotionGroup.getPageCount());
    }
}
