package com.torterel.neighbour;

class FlingRunnable implements Runnable {
    final float duration;
    final long startTime;
    final float velocity;
    final ZoomImageView view;

    FlingRunnable(ZoomImageView zoomimageview, float f, long l, float f1) {
        view = zoomimageview;
        duration = f;
        startTime = l;
        velocity = f1;
    }

    @Override
    public void run() {
        long l = System.currentTimeMillis();
        float f = Math.min(duration, l - startTime);
        view.translateBy(0.0F, velocity * f - view.flingOffset);
        view.flingOffset = velocity * f;
        if (f < duration) {
            view.handler.post(this);
        }
    }
}
