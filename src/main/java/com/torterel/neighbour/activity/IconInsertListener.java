/*
 * Inserts a chosen emotion into the post editor. Only selections of type "icon" are handled, and
 * each is appended as a 30 by 30 image to NewPostActivity's content field, which must be a
 * MultiMediaEditText.
 */
package com.torterel.neighbour.activity;

import com.torterel.neighbour.view.EmotionSelectCallback;
import com.torterel.neighbour.view.MultiMediaEditText;

public class IconInsertListener implements EmotionSelectCallback {
    final NewPostActivity activity;

    protected IconInsertListener(NewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmotionSelected(String type, String iconName, int iconId) {
        if (type.equals("icon")) {
            ((MultiMediaEditText) this.activity.contentEditText).appendImage(iconName, iconId, 30, 30);
        }
    }
}
