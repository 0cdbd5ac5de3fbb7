/*
 * One animation step of a vertical fling on a ZoomImageView, which reposts itself on the view's
 * handler until the duration has passed.
 */
package com.torterel.neighbour;

class FlingRunnable implements Runnable {
    final float duration;
    final long startTime;
    final float velocity;
    final ZoomImageView view;

    FlingRunnable(ZoomImageView view, float duration, long startTime, float velocity) {
        this.view = view;
        this.duration = duration;
        this.startTime = startTime;
        this.velocity = velocity;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // Capping at duration makes the last frame land exactly on velocity times duration, the
        // full distance.
        float elapsed = Math.min(duration, now - startTime);
        // Moves only by the part not yet applied: at velocity 2 and elapsed 100 the target offset
        // is 200, and if 150 was applied before, it moves 50.
        view.translateBy(0.0F, velocity * elapsed - view.flingOffset);
        view.flingOffset = velocity * elapsed;
        if (elapsed < duration) {
            view.handler.post(this);
        }
    }
}
