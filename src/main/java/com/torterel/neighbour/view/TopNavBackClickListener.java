/*
 * On tap, sends message 0 to the TopNavView's handler if one is set, then finishes the hosting
 * activity. The context given must be that Activity.
 */
package com.torterel.neighbour.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class TopNavBackClickListener implements View.OnClickListener {
    final TopNavView topNavView;
    final Context context;

    TopNavBackClickListener(TopNavView view, Context context) {
        this.topNavView = view;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (this.topNavView.handler != null) {
            this.topNavView.handler.sendEmptyMessage(0);
        }
        ((Activity) context).finish();
    }
}
