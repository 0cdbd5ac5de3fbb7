/*
 * Opens PhotoGalleryActivity with a merchant's photo URLs, starting at the first one.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class PhotoGalleryOpener implements View.OnClickListener {
	
	final MerchantDetailActivity activity;
	final List photoUrls;
	
	PhotoGalleryOpener(MerchantDetailActivity activity, List photoUrls) {
		this.activity = activity;
		this.photoUrls = photoUrls;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, PhotoGalleryActivity.class);
		// photoUrls must be an ArrayList, because it is cast here for putStringArrayListExtra.
		intent.putStringArrayListExtra("photoUrls", (ArrayList) photoUrls);
		intent.putExtra("startPosition", 0);
		this.activity.startActivity(intent);
	}

}
