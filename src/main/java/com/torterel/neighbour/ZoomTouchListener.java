package com.torterel.neighbour;

import android.view.MotionEvent;
import android.view.View;

class ZoomTouchListener implements View.OnTouchListener {
    float maxScale;
    final MyGallery gallery;
    float offset;

    ZoomTouchListener(MyGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View selectedView = gallery.getSelectedView();
        if (selectedView instanceof ZoomImageView) {
            gallery.currentImage = (ZoomImageView) selectedView;
            if (event.getAction() == 0) {
                offset = 0.0F;
                maxScale = gallery.currentImage.getScale();
            }
            if (event.getAction() == 2 && event.getPointerCount() == 2) {
                float f = event.getX(0) - event.getX(1);
                float f1 = event.getY(0) - event.getY(1);
                float f2 = (float) Math.sqrt(f * f + f1 * f1);
                if (offset == 0.0F) {
                    offset = f2;
                } else {
                    float f3 = f2 / offset;
                    gallery.currentImage.zoomTo(f3 * maxScale, event.getX(1) + f, event.getY(1) + f1);
                }
            }
        }
        return false;
    }
}
