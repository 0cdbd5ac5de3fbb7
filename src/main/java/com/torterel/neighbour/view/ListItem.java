/*
 * A list entry carrying the callback that runs when its row is clicked.
 */
package com.torterel.neighbour.view;

public class ListItem {
    private ListItemCallback listener;

    public ListItemCallback getListener() {
        return listener;
    }
}
