/*
 * Shows one notice and its replies. onCreate rebuilds the notice from intent extras into a Banner
 * and fills the content, author, time and image views from it. It then loads the first page of
 * replies for the notice type and sets up the reply box to reply to this notice, in its zone, as
 * the current user. Finally, the reply box is given the reply list view.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.torterel.neighbour.MainApplication;
import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.ReplyApi;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.image.ImageLoader;
import com.torterel.neighbour.model2.Banner;
import com.torterel.neighbour.view.PostReplyView;
import com.torterel.neighbour.view.ReplyView;
import com.torterel.neighbour.view.TopNavView;

/**
 * 公告详细页面
 * 
 * 展示公告的详细内容
 * 
 *
 */
public class NoticeDetailActivity extends Activity {

	private Banner notice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.notice_detail);
		
		TopNavView titleNav = (TopNavView) findViewById(R.id.top_nav);
		titleNav.setTitle("公告详情");
		
		Intent intent = getIntent();
		// The Banner fields carry notice data under other names: type holds "userId", url the
		// author name, title the content, subtitle the picture URL, position the time and version
		// the zone id. Every read below depends on this mapping.
		notice= new Banner();
		notice.setId(intent.getIntExtra("id", 0));
		notice.setType(intent.getIntExtra("userId", 0));
		notice.setUrl(intent.getStringExtra("userName"));
		notice.setTitle(intent.getStringExtra("content"));
		notice.setSubtitle(intent.getStringExtra("picUrl"));
		notice.setPosition(intent.getIntExtra("time", 0));
		notice.setVersion(intent.getIntExtra("zoneId", 0));

		((TextView) findViewById(R.id.notice_content)).setText(notice.getTitle());
		((TextView) findViewById(R.id.notice_user_name)).setText(notice.getUrl());
		((TextView) findViewById(R.id.notice_time)).setText(DateStringUtils.formatDateTime(notice.getPosition()));
		
		ImageLoader imageLoader = new ImageLoader();
		imageLoader.displayImage(notice.getSubtitle(), (ImageView) findViewById(R.id.notice_image));

		// 设置回复列表异步加载
		ReplyView replyView = (ReplyView) findViewById(R.id.reply_list);
		// Replies are requested for the id taken from the "id" extra, which is 0 when that extra
		// is absent, starting at page 1.
		replyView.loadReplies(ReplyApi.noticeType, notice.getId(), 1);

		PostReplyView postReplyView = (PostReplyView) this.findViewById(R.id.post_reply);
		postReplyView.getReply().setZoneId(notice.getVersion());
		postReplyView.getReply().setTargetId(notice.getId());
		postReplyView.getReply().setTargetType(ReplyApi.noticeType);
		postReplyView.getReply().setUser(((MainApplication) this.getApplication()).getCurrentUser());
		postReplyView.setReplyListView(replyView);
	}

}
