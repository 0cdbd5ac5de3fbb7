/*
 * On click, moves the gallery one image forward unless the dialog's position is already the last
 * index.
 */
package com.torterel.neighbour.model;

import android.view.View;

final class NextClickListener implements View.OnClickListener {
    final GalleryDialog dialog;

    final GalleryView gallery;

    NextClickListener(final GalleryDialog galleryDialog, final GalleryView galleryView) {
        dialog = galleryDialog;
        gallery = galleryView;
    }

    @Override
    public final void onClick(final View v) {
        // Equivalent to position < count - 1: with count 3, position 1 moves to 2 and position 2
        // stays put; this setSelection is not animated.
        if (dialog.position + 1 <= dialog.count - 1) {
            gallery.setSelection(dialog.position + 1);
        }
    }
}
