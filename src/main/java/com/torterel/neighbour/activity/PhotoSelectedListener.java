/*
 * Keeps PhotoGalleryActivity's title and dot indicator in step with the gallery. Each selection
 * shows a one-based counter, so position 2 of 5 URLs gives "第3张/共5张", and highlights the dot at
 * the zero-based position.
 */
package com.torterel.neighbour.activity;

import android.view.View;
import android.widget.AdapterView;

class PhotoSelectedListener implements AdapterView.OnItemSelectedListener {

    final PhotoGalleryActivity activity;

    PhotoSelectedListener(PhotoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v,
                               int position, long id) {
        activity.topNav.setTitle("第" + (position + 1) + "张" + "/"
                + "共" + activity.photoUrls.size() + "张");
        activity.highlightDot(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
