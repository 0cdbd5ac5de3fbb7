package com.torterel.neighbour.view;

/**
 * Called when the user picks an emotion.
 */
public interface EmotionSelectCallback {
    public void onEmotionSelected(String paramString1, String paramString2, int paramInt);
}
