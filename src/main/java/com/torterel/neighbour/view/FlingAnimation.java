/*
 * Scrolls a ZoomableImageView vertically at constant speed, one step per handler post, until the
 * duration has passed.
 */
package com.torterel.neighbour.view;

class FlingAnimation implements Runnable {

    final long startTime;
    final float duration;
    final float velocity;

    final ZoomableImageView imageView;

    FlingAnimation(ZoomableImageView imageView, float duration,
                   long startTime, float velocity) {
        this.imageView = imageView;
        this.duration = duration;
        this.startTime = startTime;
        this.velocity = velocity;
    }

    @Override
    public void run() {
        long curTime = System.currentTimeMillis();
        // x is the elapsed milliseconds capped at duration, and each step moves by the new total
        // offset minus lastScrollOffset. With velocity 0.5 and duration 300, the step at 100 ms
        // moves 50 and the step at 180 ms moves 40 more.
        float x = Math.min(this.duration, curTime - this.startTime);
        this.imageView.translateBy(0, this.velocity * x
                - this.imageView.lastScrollOffset);
        this.imageView.lastScrollOffset = this.velocity * x;
        if (x < duration)
            this.imageView.handler.post(this);
    }
}
