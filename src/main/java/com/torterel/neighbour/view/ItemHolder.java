/*
 * Holds a view and the ItemCallback that ItemContainerClickListener invokes for this holder on
 * click.
 */
package com.torterel.neighbour.view;

import android.view.View;

public class ItemHolder {
    View view;
    private ItemCallback listener;

    public ItemCallback getListener() {
        return listener;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setListener(ItemCallback listener) {
        this.listener = listener;
    }
}
