/*
 * Animates a ZoomableImageView's scale linearly toward a target, one step per handler post.
 */
package com.torterel.neighbour.view;

class ZoomAnimation implements Runnable {

    final float duration;
    final float startScale;
    final float scaleDelta;
    final float focusX;
    final float focusY;
    final long startTime;
    final ZoomableImageView imageView;

    ZoomAnimation(ZoomableImageView imageView, float duration,
                  long startTime, float startScale, float scaleDelta, float fx, float fy) {
        this.imageView = imageView;
        this.duration = duration;
        this.startTime = startTime;
        this.startScale = startScale;
        this.scaleDelta = scaleDelta;
        this.focusX = fx;
        this.focusY = fy;
    }

    @Override
    public void run() {
        long curTime = System.currentTimeMillis();
        float x = Math.min(this.duration, curTime - this.startTime);
        // scaleDelta is the scale change per millisecond. Going from 0.5 to 1.0 over 200 ms gives
        // 0.0025, so the scale is 0.7 at 80 ms. Once x reaches duration, the last step lands on
        // the target and nothing is reposted.
        float s = this.startScale + this.scaleDelta * x;
        this.imageView.zoomToPoint(s, this.focusX, this.focusY);
        if (x < this.duration) {
            this.imageView.handler.post(this);
        }
    }
}
