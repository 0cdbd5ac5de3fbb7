/*
 * Receives the type, tag and resource id of a picked emotion.
 */
package com.torterel.neighbour.view;

public interface EmotionSelectCallback {
    public void onEmotionSelected(String type, String tag, int resId);
}
