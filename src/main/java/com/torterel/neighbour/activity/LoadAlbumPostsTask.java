/*
 * Fetches one page of a user's album posts without blocking the UI thread, sorts them newest first
 * and appends them to UserAlbumActivity's adapter. Page 1 drops the old adapter, so a reload
 * starts from an empty list while later pages add to the existing one.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;

import com.torterel.neighbour.api2.PostApi;

import java.util.Collections;
import java.util.List;

class LoadAlbumPostsTask extends AsyncTask<Void, Void, List> {
	final UserAlbumActivity activity;
	final int userId, page;

	LoadAlbumPostsTask(UserAlbumActivity activity, int userId, int page) {
		this.activity = activity;
		this.userId = userId;
		this.page = page;
	}

	@Override
	protected List doInBackground(Void... arg0) {
		return PostApi.getAlbumPosts(userId, page);
	}

	protected void showPosts(List posts) {
		if (posts != null) {
			Collections.sort(posts, new PostDateComparator(this));
			if (page == 1) {
				activity.adapter = null;
			}
			if (activity.adapter == null) {
				activity.adapter = new AlbumAdapter(activity, 
						activity);
				activity.albumList.setAdapter(activity.adapter);
			}
			activity.adapter.getItems().addAll(posts);
			activity.adapter.notifyDataSetChanged();
		}
		// loadComplete is called even when posts is null, with a count of 0, so the list hears
		// back after every fetch, failed or not.
		activity.albumList.loadComplete(page, (posts == null) ? 0 : posts.size(), 10);
	}

	@Override
	protected void onPostExecute(List posts) {
		showPosts(posts);
	}
}
