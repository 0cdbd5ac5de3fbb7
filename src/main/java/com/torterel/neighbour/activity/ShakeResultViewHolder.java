/*
 * Caches one shake-result row's child views in its tag, so binding avoids repeated view lookups.
 */
package com.torterel.neighbour.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ShakeResultViewHolder {

    final ShakeResultAdapter adapter;

    ImageView headPic;
    TextView name;
    TextView zone;
    TextView order;

    ShakeResultViewHolder(ShakeResultAdapter aAdapter){
        adapter = aAdapter;
    }
}
