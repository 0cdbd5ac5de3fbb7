/*
 * Turns a row click in an ItemListView into a call on that row's ListItem callback. Every adapter
 * item must be a ListItem, and rows without a callback ignore the click.
 */
package com.torterel.neighbour.view;

import android.view.View;
import android.widget.AdapterView;

class ItemListClickListener implements AdapterView.OnItemClickListener {
    final ItemListView itemListView;

    ItemListClickListener(ItemListView view) {
        this.itemListView = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListItem item = (ListItem) this.itemListView.getAdapter().getItem(position);
        if (item.getListener() != null) {
            item.getListener().onListItemClick(item);
        }
    }
}
