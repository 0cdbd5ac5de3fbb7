package com.torterel.neighbour.ui;

/**
 * Every 100 ms, unless paused, asks the handler for one movement step. It exits once running is
 * cleared.
 */
final class TickThread extends Thread {

    final FloatingView screen;

    TickThread(FloatingView screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        while (this.screen.running) {
            try {
                Thread.sleep(100L);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (!this.screen.paused) {
                // Once the previous target is reached, picks new random X and Y offsets.
                if (screen.offsetX == 0 && screen.offsetY == 0) {
                    this.screen.enabled = true;
                    this.screen.offsetX = FloatingView.randomOffset(this.screen, true);
                    this.screen.offsetY = FloatingView.randomOffset(this.screen, false);
                }
                // move one step
                this.screen.handler.sendEmptyMessage(24);
            }
        }
    }
}
