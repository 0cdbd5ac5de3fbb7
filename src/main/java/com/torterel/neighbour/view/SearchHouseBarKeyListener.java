package com.torterel.neighbour.view;

import android.view.KeyEvent;
import android.view.View;

class SearchHouseBarKeyListener implements View.OnKeyListener {
    final SearchHouseBarView searchBar;

    SearchHouseBarKeyListener(SearchHouseBarView view) {
        this.searchBar = view;
    }

    @Override
    public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
        boolean handled = false;
        // Only the Enter key-down submits, so one press submits once. Other keys return false and
        // reach the field.
        if (paramInt == KeyEvent.KEYCODE_ENTER
                && paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            searchBar.submitQuery();
            handled = true;
        }
        return handled;
    }
}
