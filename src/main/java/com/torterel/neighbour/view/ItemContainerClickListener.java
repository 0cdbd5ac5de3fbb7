/*
 * Forwards a click on an item container to the ItemHolder's own callback, passing the holder back
 * to it. The holder's listener must be set before the first click.
 */
package com.torterel.neighbour.view;

import android.view.View;

class ItemContainerClickListener implements View.OnClickListener {
    final ItemHolder item;
    final ItemContainerView itemContainerView;

    ItemContainerClickListener(ItemContainerView view, ItemHolder item) {
        this.itemContainerView = view;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.getListener().onItemAction(item);
    }
}
