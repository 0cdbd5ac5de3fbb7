/*
 * Declares a single no-argument callback method, onComplete, for implementers.
 */
package com.torterel.neighbour.ui;

public interface CompletionCallback {
    void onComplete();
}
