/*
 * Opens PhotoGalleryActivity with the photo URLs of the goods detail screen and the index of the
 * photo to show first.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class PhotoClickListener implements View.OnClickListener {

	final GoodsDetailActivity activity;
	final List photoUrls;
	final int startPosition;

	PhotoClickListener(GoodsDetailActivity activity, List photoUrls,
			int startPosition) {
		super();
		this.activity = activity;
		this.photoUrls = photoUrls;
		this.startPosition = startPosition;
	}

	// 启动相片循环播放
	public void onClick(View v) {

		// 起动intent
		Intent intent = new Intent(activity, PhotoGalleryActivity.class);

		// photoUrls must be an ArrayList of strings; any other List type fails this cast with a
		// ClassCastException when the photo is tapped.
		intent.putStringArrayListExtra("photoUrls", (ArrayList) photoUrls);
		intent.putExtra("startPosition", startPosition);

		activity.startActivity(intent);
	}

}
