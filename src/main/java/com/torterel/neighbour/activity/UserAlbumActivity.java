/*
 * Shows a user's photo album as a pull-to-refresh list, with an album header above the posts. The
 * user comes from the "userId" extra, or the session user when the extra is absent. Refresh and
 * footer listeners built around this activity handle page reset and the next page. loadPosts
 * starts LoadAlbumPostsTask for a given user and page, and onCreate starts the header load for the
 * user.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.view.PullToRefreshListView;
import com.torterel.neighbour.view.TopNavView;

public class UserAlbumActivity extends Activity {

	LayoutInflater inflater;
	PullToRefreshListView albumList;
	View albumHeader;

	AlbumAdapter adapter;

	/**
	 * The page number starts at 1.
	 */
	int page = 1;
	int userId;

	private void loadUserHead(int userId) {
		new LoadUserHeadTask(this, userId).execute();
	}
	
	final void loadPosts(int userId,int page){
		new LoadAlbumPostsTask(this,userId,page).execute();	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.user_album);

		inflater = LayoutInflater.from(this);

		TopNavView topNav = (TopNavView) findViewById(R.id.top_nav);

		topNav.setTitle("相册");

		albumHeader = inflater.inflate(R.layout.album_header, null);

		albumList = (PullToRefreshListView) findViewById(R.id.album_list);

		// Falls back to the logged-in session's user when no user id was passed.
		userId = getIntent().getIntExtra("userId",CommonUtils.getUserSession().getUserId());

		albumList.setOnRefreshListener(new AlbumPageResetListener(this));

		albumList.setOnClickFooterRefreshListener(new AlbumNextPageListener(this	));

		albumList.setDividerHeight(0);
		albumList.setOnItemClickListener(new PostItemClickListener(this));
		// The header is added before setAdapter, because older Android versions throw if a header
		// is added after the adapter.
		albumList.addHeaderView(albumHeader);
		adapter=new AlbumAdapter(this,this);
		albumList.setAdapter(adapter);
		// The refreshing indicator is shown first. Only the user header is requested here.
		albumList.onRefreshing();
		loadUserHead(userId);
	}
}
