/*
 * Shows each item of a wall as a bare ImageView whose picture ImageLoader fetches from the item's
 * iconUrl.
 */
package com.torterel.neighbour.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torterel.neighbour.image.ImageLoader;
import com.torterel.neighbour.model.BaseItem;

import java.util.List;

/**
 * The items of a wall, each as its icon.
 */
final class NeighbourItemAdapter extends android.widget.ArrayAdapter<BaseItem> {

    private final ImageLoader imageLoader = new ImageLoader();

    NeighbourItemAdapter(Context context, int resource, List items) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled ImageView is reused; anything else, including null, gets a new one. Each
        // entry must be a BaseItem for getItem's result to be read.
        ImageView icon = convertView instanceof ImageView ? (ImageView) convertView
                : new ImageView(getContext());
        imageLoader.displayImage(getItem(position).iconUrl, icon);
        return icon;
    }
}
