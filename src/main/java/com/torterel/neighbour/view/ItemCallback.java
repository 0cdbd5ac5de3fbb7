/*
 * Called with the ItemHolder whose container was clicked.
 */
package com.torterel.neighbour.view;

public interface ItemCallback {
    void onItemAction(ItemHolder holder);
}
