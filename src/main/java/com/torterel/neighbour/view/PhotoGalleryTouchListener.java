/*
 * Implements two-finger pinch zoom for the selected image of a PhotoGallery. A down event records
 * the image's scale and clears the start distance. The first two-pointer move then records the
 * finger distance, and each later move zooms to the recorded scale times the distance ratio,
 * around the midpoint of the two fingers.
 */
package com.torterel.neighbour.view;

import android.view.MotionEvent;
import android.view.View;

class PhotoGalleryTouchListener implements View.OnTouchListener {
    final PhotoGallery photoGallery;
    float startDistance;
    float startScale;

    PhotoGalleryTouchListener(PhotoGallery gallery) {
        this.photoGallery = gallery;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View selectView = this.photoGallery.getSelectedView();
        if (selectView instanceof ZoomableImageView) {
            this.photoGallery.selectedImage = (ZoomableImageView) selectView;
            if(event.getAction()==MotionEvent.ACTION_DOWN){
                startDistance = 0f;
                startScale = this.photoGallery.selectedImage.getScale();
            }

            if (event.getAction()==MotionEvent.ACTION_MOVE && event.getPointerCount()==2) {
                float dx =event.getX(0)-event.getX(1);
                float dy =event.getY(0)-event.getY(1);
                float curDistance = (float) Math.sqrt(dx*dx+dy*dy);
                // Zero marks a distance not yet measured. A start of 200 px, a current 300 px and
                // a startScale of 0.5 give 0.75.
                if(startDistance==0){
                    startDistance = curDistance;
                }else{
                    float scale = curDistance/startDistance;
                    this.photoGallery.selectedImage.zoomToPoint(startScale*scale, event.getX(1)+dx/2, event.getY(1)+dy/2);
                }
            }


        }
        // Returning false lets the gallery still handle the same events.
        return false;

    }
}
