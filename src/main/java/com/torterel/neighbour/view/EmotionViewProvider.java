/*
 * Hands out the EmotionView's selectedCallback, read at each call, so a callback set later is the
 * one returned.
 */
package com.torterel.neighbour.view;

class EmotionViewProvider implements EmotionCallbackProvider {
    final EmotionView emotionView;

    EmotionViewProvider(EmotionView view) {
        this.emotionView = view;
    }

    @Override
    public EmotionSelectCallback getEmotionCallback() {
        return emotionView.selectedCallback;
    }
}
