/*
 * Builds the long-press menu for a message photo: one item whose click saves the photo through
 * SavePhotoClickListener.
 */
package com.torterel.neighbour.activity;

import android.view.ContextMenu;
import android.view.View;

/**
 * 长按图片弹出的菜单
 */
class SavePhotoMenuListener implements View.OnCreateContextMenuListener {
	
	final MessageActivity activity;
	final String photoUrl;
	final int position;

	SavePhotoMenuListener(MessageActivity activity, String photoUrl,
			int position) {
		this.activity = activity;
		this.photoUrl = photoUrl;
		this.position = position;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The item uses group 0, id 1 and order 0, and its own listener handles the click instead
		// of the activity.
		menu.add(0, 1, 0, "保存图片到相册").setOnMenuItemClickListener(
				new SavePhotoClickListener(this));
		menu.setHeaderTitle("保存");
	}

}
