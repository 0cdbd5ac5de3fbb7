/*
 * Keeps the page dots of an EmotionView in step with the gallery: when a page is selected, the dot
 * whose index equals that position turns white and all others turn gray.
 */
package com.torterel.neighbour.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.torterel.neighbour.R;

class EmotionPageSelectedListener implements AdapterView.OnItemSelectedListener {
    final EmotionView emotionView;

    EmotionPageSelectedListener(EmotionView view) {
        this.emotionView = view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Every child of dotContainer must be an ImageView, and dot i stands for page i, so with 5
        // pages and position 2 only the third dot is white.
        for (int i = 0; i < emotionView.dotContainer.getChildCount(); i++) {
            ImageView dot = (ImageView) emotionView.dotContainer.getChildAt(i);
            if (i == position) {
                dot.setImageResource(R.drawable.white_point);
            } else {
                dot.setImageResource(R.drawable.gray_point);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
