/*
 * Holds the avatar and nickname views of one grid cell, so a recycled cell skips findViewById.
 */
package com.torterel.neighbour.activity;

import android.widget.ImageView;
import android.widget.TextView;

class NeighbourViewHolder {
    final NeighbourAdapter adapter;
    ImageView avatarView;
    TextView  nickView;

    NeighbourViewHolder(NeighbourAdapter adapter) {
        this.adapter = adapter;
    }
}
