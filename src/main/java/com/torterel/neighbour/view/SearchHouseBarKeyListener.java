/*
 * Submits the search bar's query when Enter is pressed.
 */
package com.torterel.neighbour.view;

import android.view.KeyEvent;
import android.view.View;

class SearchHouseBarKeyListener implements View.OnKeyListener {
    final SearchHouseBarView searchBar;

    SearchHouseBarKeyListener(SearchHouseBarView view) {
        this.searchBar = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the down event submits, so one press submits once. Other keys return false and keep
        // their default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            searchBar.submitQuery();
            handled = true;
        }
        return handled;
    }
}
