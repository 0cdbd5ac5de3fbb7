/*
 * Called with the ListItem whose row in the list was clicked.
 */
package com.torterel.neighbour.view;

public interface ListItemCallback {
    void onListItemClick(ListItem item);
}
