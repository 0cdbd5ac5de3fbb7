/*
 * Shows a post and its replies in a pull-to-refresh list, with a reply box. onCreate sets the
 * reply box to post post-type replies as the session user, in that user's zone, to hide after
 * posting or when the soft keyboard closes, and to return the new reply's id. It then attaches an
 * empty PostAdapter and triggers a refresh; the refresh listener receives this activity. loadPosts
 * starts LoadPostsTask for a post id and page, and the delete button's listener also receives this
 * activity.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.torterel.neighbour.PostAdapter;
import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.ReplyApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.view.PostReplyView;
import com.torterel.neighbour.view.PullToRefreshListView;
import com.torterel.neighbour.view.TopNavView;

import java.util.ArrayList;

public class PostDetailActivity extends Activity {
	
	PullToRefreshListView postList;
	PostReplyView postReply;
	
	int postId;
	PostAdapter postAdapter;
	/**
	 * Page numbers start at 1 for the first page.
	 */
	int page = 1;// 初始页码为1

	public void loadPosts(int postId, int page) {
		new LoadPostsTask(this, postId, page).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.post_detail);

		TopNavView titleNav = (TopNavView) findViewById(R.id.top_nav);
		titleNav.setTitle("详情");
		
		postList = (PullToRefreshListView) findViewById(R.id.list_container);
		
		// 初始化输入框为叠加的弹出层
		postReply = (PostReplyView) findViewById(R.id.post_reply);
		postReply.setHideAfterPost(true);
		postReply.setHideAfterSoftInputDisappear(true);

		// 设置回复信息
		postReply.getReply().setZoneId(CommonUtils.getUserSession().getZoneId());
		postReply.getReply().setUser(CommonUtils.getUserSession());
		// 设置回复的对象类型
		postReply.getReply().setTargetType(ReplyApi.postType);
		// 回复后返回回复的id
		postReply.setGetResultId(true);

		// Bundle.getInt returns 0 when "postId" is absent.
		this.postId = this.getIntent().getExtras().getInt("postId");

		postList.setOnRefreshListener(new PostDetailPageResetListener(this));

		postAdapter = new PostAdapter(this, new ArrayList(), postReply);
		postList.setAdapter(postAdapter);
		
		// 刷新列表
		postList.onRefreshing();
		
		Button deleteButton = (Button) findViewById(R.id.delete_post);
		deleteButton.setOnClickListener(new DeletePostClickListener(this));
	}
	
}
