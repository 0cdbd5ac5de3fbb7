/*
 * Opens a tapped wall item in a new NeighbourActivity screen through
 * NeighbourHelper.createExtraIntent, with isList false so that the item itself is shown and not a
 * wall.
 */
package com.torterel.neighbour.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torterel.neighbour.model.BaseItem;
import com.torterel.neighbour.service.EventReporter;
import com.torterel.neighbour.util.NeighbourHelper;

import java.util.List;

final class OpenItemClickListener implements AdapterView.OnItemClickListener {

    final NeighbourActivity activity;
    final List items;

    OpenItemClickListener(NeighbourActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView adapter, View view, int position, long id) {
        // items must line up with adapter positions, and every entry must be a BaseItem.
        BaseItem item = (BaseItem) this.items.get(position);
        // enabled is cleared on the wall's own entry before the intent is built, so the opened
        // screen receives it already false.
        item.enabled = false;
        // The translucent theme is set on this activity before the next one starts. Event 1019 is
        // reported only after startActivity returns.
        this.activity.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        Intent i = NeighbourHelper.createExtraIntent(this.activity, item, false);
        this.activity.startActivity(i);
        EventReporter.report(item.taskId, 1019, this.activity);
    }
}
