/*
 * Toggles zoom on a double tap in a PhotoGallery. The selected ZoomableImageView animates over 200
 * ms, around the gallery's center, between its fit scale (scaleRate) and 1.0.
 */
package com.torterel.neighbour.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class PhotoGalleryDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final PhotoGallery photoGallery;

    PhotoGalleryDoubleTapListener(PhotoGallery gallery) {
        this.photoGallery = gallery;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        View selectView = this.photoGallery.getSelectedView();
        if (selectView instanceof ZoomableImageView) {
            this.photoGallery.selectedImage = (ZoomableImageView) selectView;
            // Above the fit scale it returns to fit, and otherwise it goes to 1.0. With scaleRate
            // 0.5, scale 1.2 goes to 0.5 and scale 0.5 goes to 1.0.
            if (this.photoGallery.selectedImage.getScale() > this.photoGallery.selectedImage
                    .getScaleRate()) {
                this.photoGallery.selectedImage.animateZoom(
                        this.photoGallery.selectedImage.getScaleRate(), this.photoGallery
                                .fullWidth / 2, this.photoGallery.fullHeight / 2, 200f);
            } else {
                this.photoGallery.selectedImage.animateZoom(1.0f, this.photoGallery
                        .fullWidth / 2, this.photoGallery.fullHeight / 2, 200f);
            }
        }
        // The tap counts as handled even when no zoomable image is selected.
        return true;
    }
}
