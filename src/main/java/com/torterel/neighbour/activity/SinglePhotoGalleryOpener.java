/*
 * Opens PhotoGalleryActivity with a single photo taken from a message, sent as a one-element
 * "photoUrls" list.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

import com.torterel.neighbour.image.SmileyUtils;

import java.util.ArrayList;

class SinglePhotoGalleryOpener implements View.OnClickListener {

    final MessageActivity activity;
    final String photoUrl;

    SinglePhotoGalleryOpener(MessageActivity activity, String photoUrl) {
	this.activity = activity;
	this.photoUrl = photoUrl;
    }

    @Override
    public void onClick(View v) {
	Intent intent = new Intent(activity, PhotoGalleryActivity.class);
	ArrayList<String> urls = new ArrayList<String>();
	// The stored value is passed through SmileyUtils.extractImageUrl first, and only its result
	// reaches the gallery; no "startPosition" extra is sent.
	urls.add(SmileyUtils.extractImageUrl(photoUrl));
	intent.putStringArrayListExtra("photoUrls", urls);
	activity.startActivity(intent);
    }

}
