/*
 * Self-rescheduling runnable: while the screen stays repositionable, each run moves it one step
 * and reposts itself after the screen's interval.
 */
package com.torterel.neighbour.ui;

final class PeriodicTask implements Runnable {

    final FloatingView screen;

    PeriodicTask(FloatingView screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        if (this.screen.repositionable) {
            this.screen.moveStep();
            this.screen.handler.postDelayed(this, this.screen.interval);
        }
    }
}
