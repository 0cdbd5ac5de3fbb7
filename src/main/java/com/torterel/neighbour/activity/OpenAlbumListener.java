/*
 * Starts UserAlbumActivity with the session user's id under the "userId" extra. This button
 * therefore always opens the user's own album.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

import com.torterel.neighbour.image.CommonUtils;

class OpenAlbumListener implements View.OnClickListener {

    final ListPostActivity activity;

    OpenAlbumListener(ListPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserAlbumActivity.class);
        intent.putExtra("userId", CommonUtils.getUserSession().getUserId());
        activity.startActivity(intent);
    }
}
