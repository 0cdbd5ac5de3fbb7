/*
 * Opens PostDetailActivity with the tapped post's id as the "postId" extra when an album list row
 * is clicked.
 */
package com.torterel.neighbour.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.torterel.neighbour.model2.Post;

class PostItemClickListener implements OnItemClickListener {
	final UserAlbumActivity activity;
	
	PostItemClickListener(UserAlbumActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The click position goes to the adapter's getItem unchanged, so any footer offset is
		// applied there.
		Post post = (Post) activity.albumList.getAdapter().getItem(position);
		if (post != null) {
			Intent intent = new Intent(activity, PostDetailActivity.class);
			intent.putExtra("postId", post.getId());
			activity.startActivity(intent);
		}
	}
}
