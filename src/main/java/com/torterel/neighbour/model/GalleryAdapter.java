/*
 * Supplies one center-cropped ImageView per image path to the gallery of a GalleryDialog, decoding
 * each file with BitmapFactory. The item count comes from the dialog's count field, not from the
 * path list, so count must not exceed the number of paths, because getView indexes the list by
 * position.
 */
package com.torterel.neighbour.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

final class GalleryAdapter extends BaseAdapter {
    final GalleryDialog dialog;
    private Context context;
    private ArrayList paths;

    public GalleryAdapter(final GalleryDialog galleryDialog,
                          final Context context, final ArrayList paths) {
        super();
        dialog = galleryDialog;
        this.context = context;
        this.paths = paths;
    }

    @Override
    public final int getCount() {
        // For example, a count of 3 with five paths shows only the first three paths.
        return dialog.count;
    }

    @Override
    public final Object getItem(final int position) {
        // This adapter exposes no items; every position gives null here and id 0 below.
        return null;
    }

    @Override
    public final long getItemId(final int position) {
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        // The file is decoded only when a new view has to be built for this position.
        if (convertView == null) {

            // decodeFile loads the file at full resolution and returns null if it cannot decode
            // it; the cast requires every entry of paths to be a String.
            final Bitmap bitmap = BitmapFactory.decodeFile((String) paths.get(position));

            // some times bitmap will be null and create the imageview
            // object but it
            // wont have any image set to it.
            final ImageView imageView = new ImageView(context);

            convertView = imageView;

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // FILL_PARENT on both axes makes each image fill the whole gallery area.
            imageView.setLayoutParams(new Gallery.LayoutParams(
                    Gallery.LayoutParams.FILL_PARENT,
                    Gallery.LayoutParams.FILL_PARENT));

            if (bitmap != null) {
                // set image to ImageView
                imageView.setImageBitmap(bitmap);
            }
        }

        return convertView;
    }
}
