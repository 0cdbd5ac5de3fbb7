/*
 * On click, moves the gallery one image back with an animated setSelection unless the dialog's
 * position is already 0.
 */
package com.torterel.neighbour.model;

import android.view.View;

final class PrevClickListener implements View.OnClickListener {
    final GalleryDialog dialog;

    final GalleryView gallery;

    PrevClickListener(final GalleryDialog galleryDialog, final GalleryView galleryView) {
        dialog = galleryDialog;
        gallery = galleryView;
    }

    @Override
    public final void onClick(final View v) {
        // At position 0 nothing happens; at position 2 it selects 1. The position is read from the
        // dialog and not changed here.
        if (dialog.position - 1 >= 0) {
            gallery.setSelection(dialog.position - 1, true);
        }
    }
}
