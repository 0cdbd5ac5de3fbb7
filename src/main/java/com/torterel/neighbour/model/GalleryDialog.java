/*
 * A plain Dialog that only carries the count and position fields; its constructor adds no content
 * view of its own.
 */
package com.torterel.neighbour.model;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog paging through count pictures (GalleryView, GalleryAdapter); position is the one
 * shown.
 */
final class GalleryDialog extends Dialog {
    int count;
    int position;

    GalleryDialog(Context context) {
        super(context);
    }
}
