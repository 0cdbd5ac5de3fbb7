/*
 * Lets a component hand out the callback that receives emotion selections.
 */
package com.torterel.neighbour.view;

public interface EmotionCallbackProvider {
    public EmotionSelectCallback getEmotionCallback();
}
