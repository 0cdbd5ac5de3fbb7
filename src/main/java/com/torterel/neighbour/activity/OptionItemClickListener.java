/*
 * Returns the tapped option to the caller. The clicked adapter item's toString becomes the content
 * extra, and the title extra the activity was started with is passed back unchanged. The activity
 * then finishes with result code 1.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OptionItemClickListener implements AdapterView.OnItemClickListener {

    final OptionListActivity activity;

    OptionItemClickListener(OptionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("content", activity.optionList.getAdapter().getItem(position).toString());
        intent.putExtra("title", activity.getIntent().getStringExtra("title"));
        activity.setResult(1, intent);
        activity.finish();
    }
}
