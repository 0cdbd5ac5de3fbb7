/*
 * Dispatches messages on the shared FloatingView by their what code: 21 starts the tick thread, 23
 * advances the animation, 24 moves the window one pixel toward its remaining offset on each axis,
 * 25 applies a direction, and 999 pushes layoutParams to the window manager. Case 24 keeps the
 * window within 0 to the screen size, derives an arrow code from what offset is left, and queues
 * 25 and then 23. TickThread sends 24 about every 100 ms, so the window walks toward its target
 * one pixel per tick.
 */
package com.torterel.neighbour.ui;

import android.os.Handler;
import android.os.Message;

import com.torterel.neighbour.util.AppState;

final class ScrollHandler extends Handler {

    final FloatingView screen;

    ScrollHandler(FloatingView screen) {
        this.screen = screen;
    }

    @Override
    public final void handleMessage(Message message) {
        int arrow;
        switch (message.what) {
            case 21:
                // start the tick thread once
                if (!this.screen.tickThread.isAlive()) {
                    // The tick thread loops only while running is true, so the flag must be set
                    // before start().
                    FloatingView.setRunning(this.screen, true);
                    this.screen.tickThread.start();
                }
                break;
            case 23:
                // The exception is printed and swallowed, so later messages are still handled.
                try {
                    FloatingView.advanceAnimation(this.screen);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case 24:
                // move one step towards the remaining offset
                if (this.screen.offsetX < 0) {
                    // move left
                    this.screen.layoutParams.x--;
                    this.screen.offsetX++;
                    // Clamping at the edge also clears the offset, so TickThread draws a fresh
                    // random target on its next tick.
                    if (this.screen.layoutParams.x < 0) {
                        this.screen.layoutParams.x = 0;
                        this.screen.offsetX = 0;
                    }
                } else if (this.screen.offsetX > 0) {
                    // move right
                    this.screen.layoutParams.x++;
                    this.screen.offsetX--;
                    // The right edge bound is screenWidth.
                    if (this.screen.layoutParams.x > this.screen.screenWidth) {
                        this.screen.layoutParams.x = this.screen.screenWidth;
                        this.screen.offsetX = 0;
                    }
                }

                if (this.screen.offsetY < 0) {
                    // move up
                    this.screen.layoutParams.y--;
                    this.screen.offsetY++;
                    if (this.screen.layoutParams.y < 0) {
                        this.screen.layoutParams.y = 0;
                        this.screen.offsetY = 0;
                    }
                } else if (this.screen.offsetY > 0) {
                    // move down
                    this.screen.layoutParams.y++;
                    this.screen.offsetY--;
                    if (this.screen.layoutParams.y > this.screen.screenHeight) {
                        this.screen.layoutParams.y = this.screen.screenHeight;
                        this.screen.offsetY = 0;
                    }
                }
                // Arrow codes run clockwise from left: 1 left, 2 left-up, 3 up, 4 right-up, 5
                // right, 6 right-down, 7 down, 8 left-down, 0 none. Positive Y is down, as the
                // move-down step above shows. Example: offsetX -3 and offsetY 2 give 8.
                int offsetX = screen.offsetX;
                int offsetY = screen.offsetY;
                if (offsetX == 0 && offsetY == 0) {
                    arrow = 0;
                } else if (offsetX == 0) {
                    // up or down
                    arrow = offsetY > 0 ? 7 : 3;
                } else if (offsetY == 0) {
                    // left or right
                    arrow = offsetX > 0 ? 5 : 1;
                } else if (offsetX < 0 && offsetY < 0) {
                    // left up
                    arrow = 2;
                } else if (offsetX > 0 && offsetY < 0) {
                    // right up
                    arrow = 4;
                } else if (offsetX > 0 && offsetY > 0) {
                    // right down
                    arrow = 6;
                } else if (offsetX < 0 && offsetY > 0) {
                    // left down
                    arrow = 8;
                } else {
                    arrow = 0;
                }
                // The direction goes through the queue as arg1 of message 25, so it is applied
                // after this case returns, before the 23 queued below.
                screen.handler.sendMessage(screen.handler.obtainMessage(25, arrow, 0));

                // The shared state gets the latest position after each step.
                AppState.x = this.screen.layoutParams.x;
                AppState.y = this.screen.layoutParams.y;
                // Queued after message 25, so the animation advances with the direction already
                // set.
                screen.handler.sendEmptyMessage(23);
                break;
            case 25:
                FloatingView.setDirection(this.screen, message.arg1);
                break;
            case 999:
                // layout this view
                this.screen.windowManager.updateViewLayout(this.screen, this.screen.layoutParams);
                break;
            default:
        }
    }
}
