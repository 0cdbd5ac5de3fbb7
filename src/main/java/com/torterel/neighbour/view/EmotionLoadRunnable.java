/*
 * Fills an EmotionView from its first tab: the gallery gets that tab's adapter and the dot row
 * gets one dot per page.
 */
package com.torterel.neighbour.view;

import com.torterel.neighbour.emoticon.EmoticonTab;

class EmotionLoadRunnable implements Runnable {
    final EmotionView emotionView;

    EmotionLoadRunnable(EmotionView view) {
        this.emotionView = view;
    }

    @Override
    public void run() {
        EmoticonTab emotionGroup = (EmoticonTab) emotionView.emotionTabs.get(0);
        // A null first tab leaves the view untouched.
        if (emotionGroup != null) {
            emotionView.gallery.setAdapter(emotionGroup.getAdapter());
            emotionView.addDots(emotionGroup.getPageCount());
        }
    }
}
