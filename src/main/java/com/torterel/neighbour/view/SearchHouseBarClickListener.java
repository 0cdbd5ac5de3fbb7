/*
 * Submits the search bar's query when the view it is attached to is clicked.
 */
package com.torterel.neighbour.view;

import android.view.View;

class SearchHouseBarClickListener implements View.OnClickListener {

    final SearchHouseBarView searchBar;

    SearchHouseBarClickListener(SearchHouseBarView view) {
        searchBar = view;
    }

    @Override
    public void onClick(View v) {
        searchBar.submitQuery();
    }
}
