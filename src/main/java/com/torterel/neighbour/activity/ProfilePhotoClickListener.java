/*
 * Click listener tied to a ShowProfileTask. It reads the task's user only when clicked, so that
 * user must be loaded by then.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.ArrayList;

/**
 * Opens the gallery on the user's large picture, passed as a one-element list under "photoUrls".
 */
class ProfilePhotoClickListener implements OnClickListener {
	final ShowProfileTask owner;

	ProfilePhotoClickListener(ShowProfileTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity,
				PhotoGalleryActivity.class);
		// A fresh list is built on each click, and it always has exactly one element.
		ArrayList<String> photoUrls = new ArrayList();
		photoUrls.add(owner.user.getLargePicUrl());
		intent.putStringArrayListExtra("photoUrls",
				photoUrls);
		owner.activity.startActivity(intent);
	}
}
