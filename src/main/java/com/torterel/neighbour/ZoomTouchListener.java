/*
 * Turns two-finger pinches on the gallery into zooms of the selected ZoomImageView. ACTION_DOWN
 * records the current scale. The first two-finger move sets the starting distance, and later moves
 * zoom to the start scale times the distance ratio.
 */
package com.torterel.neighbour;

import android.view.MotionEvent;
import android.view.View;

class ZoomTouchListener implements View.OnTouchListener {
    float startScale;
    final MyGallery gallery;
    float startDistance;

    ZoomTouchListener(MyGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View selectedView = gallery.getSelectedView();
        if (selectedView instanceof ZoomImageView) {
            gallery.currentImage = (ZoomImageView) selectedView;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startDistance = 0.0F;
                startScale = gallery.currentImage.getScale();
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2) {
                float dx = event.getX(0) - event.getX(1);
                float dy = event.getY(0) - event.getY(1);
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                if (startDistance == 0.0F) {
                    startDistance = distance;
                } else {
                    // With a starting distance of 200 and a current distance of 300, the target is
                    // 1.5 times startScale.
                    float ratio = distance / startDistance;
                    // The pivot works out to event.getX(1) + dx, which equals getX(0), so zooming
                    // centers on the first pointer.
                    gallery.currentImage.zoomTo(ratio * startScale, event.getX(1) + dx, event.getY(1) + dy);
                }
            }
        }
        // Returning false leaves the event unconsumed, so the gallery still handles it, for
        // example for swiping.
        return false;
    }
}
