/*
 * Reacts to the emotion picker by editing the reply box's text; any type other than exactly "icon"
 * is handled as a sticker, and type must not be null.
 */
package com.torterel.neighbour.view;

import android.widget.Button;

import com.torterel.neighbour.R;

/**
 * Puts a picked emotion into the reply box: an icon is added to the text where the cursor is, and a
 * sticker is sent at once as a reply of its own.
 */
class EmotionSelectedListener implements EmotionSelectCallback {
    final PostReplyViewWithEmotion postReplyView;

    EmotionSelectedListener(PostReplyViewWithEmotion view) {
        this.postReplyView = view;
    }

    @Override
    public void onEmotionSelected(String type, String tag, int resId) {
        if (type.equals("icon")) {
            // getSelectionStart is -1 when the box has no cursor, so the tag then goes in at
            // position 0.
            int start = Math.max(postReplyView.contentEditText.getSelectionStart(), 0);
            postReplyView.contentEditText.getText().insert(start, tag);
        } else {
            // setText replaces whatever was typed, and performClick runs the send button's own
            // listener, so the sticker's tag goes out through the normal send path.
            postReplyView.contentEditText.setText(tag);
            ((Button) postReplyView.findViewById(R.id.cmp_send_reply)).performClick();
        }
    }
}
