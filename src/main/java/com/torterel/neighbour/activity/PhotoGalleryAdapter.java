/*
 * Supplies zoomable image views for a Gallery of photo URLs in PhotoGalleryActivity. ImageLoader
 * fills each view and shows the loading drawable as its placeholder. getItem and getItemId both
 * return the position, not the URL, so callers must look up the URL in the list themselves.
 */
package com.torterel.neighbour.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.BitmapUtil;
import com.torterel.neighbour.image.ImageLoader;
import com.torterel.neighbour.view.ZoomableImageView;

import java.util.List;

class PhotoGalleryAdapter extends BaseAdapter {
    final PhotoGalleryActivity activity;
    private ImageLoader imageLoader = new ImageLoader();
    private List photoUrls;
    private Context context;
    private Drawable placeholder;

    public PhotoGalleryAdapter(PhotoGalleryActivity activity, Context c, List photoUrls){
        this.activity = activity;
        this.context = c;
        this.photoUrls = photoUrls;
        placeholder =c.getResources().getDrawable(R.drawable.loading);
        imageLoader.setLoadingDrawable(placeholder);
    }

    @Override
    public int getCount() {
        return this.photoUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView imageView = null;
        // New views fill the gallery and receive its full width and height through setViewSize.
        // Recycled views are reused as they are and keep the size they were given.
        if (convertView == null) {
            imageView = new ZoomableImageView(this.context);
            imageView.setLayoutParams(new Gallery.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            ((ZoomableImageView)imageView).setViewSize(activity.photoGallery.getFullWidth(), activity.photoGallery.getFullHeight());
        } else {
            imageView = (ImageView) convertView;
        }

        // The tag holds the URL being loaded, so a recycled view records which image it was last
        // asked to show.
        imageView.setTag(BitmapUtil.buildImageUrl((String)(this.photoUrls.get(position)),""));
        imageLoader.displayImage(BitmapUtil.buildImageUrl((String)(this.photoUrls.get(position)),""), imageView);
        return imageView;
    }
}
