/*
 * A Gallery tied to a GalleryDialog whose onFling returns false, so a fling starts no momentum
 * scroll; the images change by dragging or by setSelection calls such as those made in the next
 * and previous listeners.
 */
package com.torterel.neighbour.model;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.Gallery;

final class GalleryView extends Gallery {
    final GalleryDialog dialog;

    public GalleryView(final GalleryDialog galleryDialog, final Context context) {
        super(context);
        dialog = galleryDialog;
    }

    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2,
                                 final float velocityX, final float velocityY) {
        return false;
    }
}
