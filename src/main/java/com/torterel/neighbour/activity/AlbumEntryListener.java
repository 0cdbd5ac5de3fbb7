/*
 * Opens UserAlbumActivity for the profile being shown when the album row is tapped, passing the
 * profile activity's userId as the "userId" extra; the tapped item itself is not used.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;

import com.torterel.neighbour.view.ItemCallback;
import com.torterel.neighbour.view.ItemHolder;

class AlbumEntryListener implements ItemCallback {
	final ShowProfileTask owner;

	AlbumEntryListener(ShowProfileTask owner) {
		this.owner = owner;
	}

	@Override
	public void onItemAction(ItemHolder item) {
		Intent intent = new Intent(owner.activity, UserAlbumActivity.class);
    	intent.putExtra("userId", owner.activity.userId);
    	owner.activity.startActivity(intent);
	}

}
