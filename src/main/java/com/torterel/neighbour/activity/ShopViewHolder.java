/*
 * Caches one shop row's child views in its tag for reuse across binds.
 */
package com.torterel.neighbour.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ShopViewHolder {
    ImageView image;
    TextView title;
    TextView address;
    TextView type;
    TextView distance;
}
