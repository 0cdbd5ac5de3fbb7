/*
 * Opens the album screen when an item callback fires, passing the logged-in user's id from the
 * session under "userId".
 */
package com.torterel.neighbour.activity;

import android.content.Intent;

import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.view.ItemCallback;
import com.torterel.neighbour.view.ItemHolder;

class AlbumClickListener implements ItemCallback {

    final AccountActivity activity;

    AlbumClickListener(AccountActivity aActivity){
        activity = aActivity;
    }

    /**
     * The holder is not read, so every item opens the current user's own album rather than one
     * tied to the tapped item.
     */
    public void onItemAction(ItemHolder holder) {

        Intent intent = new Intent(activity, UserAlbumActivity.class);

        intent.putExtra("userId", CommonUtils.getUserSession().getUserId());

        activity.startActivity(intent);
    }

}
