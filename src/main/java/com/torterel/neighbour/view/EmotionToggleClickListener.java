/*
 * Opens or closes the emotion panel of a PostReplyViewWithEmotion on each tap by flipping its
 * shared emotionOpen flag.
 */
package com.torterel.neighbour.view;

import android.view.View;

import com.torterel.neighbour.image.CommonUtils;

class EmotionToggleClickListener implements View.OnClickListener {
    final PostReplyViewWithEmotion postReplyView;

    EmotionToggleClickListener(PostReplyViewWithEmotion emotion) {
        this.postReplyView = emotion;
    }

    @Override
    public void onClick(View v) {
        if (!postReplyView.emotionOpen) {
            postReplyView.emotionOpen = true;
            // Opening hides the soft keyboard first. Closing uses GONE, so the panel stops taking
            // layout space, and does not bring the keyboard back.
            CommonUtils.hideKeyboard(postReplyView.getContext());
            postReplyView.emotionView.setVisibility(View.VISIBLE);
            return;
        }
        postReplyView.emotionOpen = false;
        postReplyView.emotionView.setVisibility(View.GONE);
    }
}
