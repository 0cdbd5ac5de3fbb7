/*
 * Shows a zone's post feed as a pull-to-refresh list with a header row, and lets replies be
 * written in place through a PostReplyView. onCreate wires the reply view, header, filter popup
 * and list, then calls onRefreshing on the list. The refresh and footer listeners each receive
 * this activity, whose page field and loadPosts method start a LoadPostTask for one page.
 * onActivityResult passes a returned photo path on to NewPostActivity and refreshes the list once
 * that screen reports success. onResume redraws the avatar and the unread-message banner every
 * time the screen comes back.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.AbstractWeibo;

import com.torterel.neighbour.PostAdapter;
import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.ReplyApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.ImageLoader;
import com.torterel.neighbour.message.CustomMessage;
import com.torterel.neighbour.message.UnreadSummary;
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.view.PostReplyView;
import com.torterel.neighbour.view.PullToRefreshListView;
import com.torterel.neighbour.view.TopNavView;

import java.util.ArrayList;

public class ListPostActivity extends Activity {

	PostReplyView postReplyView;
	PostAdapter postAdapter;
	PullToRefreshListView postListView;
	PopupWindow filterPopup;
	
	int zoneId;
	boolean listOwn = false;
	private View headerView;
	
	int page = 1;
	/**
	 * Filter codes 1 to 4 for the popup's options, with currentFilter starting as filterAll (1).
	 * They are plain instance ints rather than constants, so each activity holds its own copy.
	 */
	int filterAll = 1;
	int filterFollow = 2;
	int filterFriend = 3;
	int filterNeighbour = 4;
	int currentFilter = filterAll;
	
	/**
	 * Starts a LoadPostTask in the background for this screen and the given page.
	 */
	public void loadPosts(int zoneId, int page){
		new LoadPostTask(this, page).execute();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only RESULT_OK is acted on. A cancelled or failed result falls through both switches and
		// changes nothing.
		switch (resultCode) {// resultCode为回传的标记
		case RESULT_OK:
			switch (requestCode) {
				// Request 3022 returns a path in the photoPathName extra. It is forwarded with
				// this screen's zoneId to NewPostActivity, which is started for result with code
				// 999 so that its success lands in the next case.
				case 3022:// 返回照片路径
					Bundle extras = data.getExtras();
					String photoPathName = extras.get("photoPathName").toString();
					Intent openNewPost = new Intent(this, NewPostActivity.class);
					openNewPost.putExtra("zoneId", zoneId);
					openNewPost.putExtra("photoPathName", photoPathName);
					startActivityForResult(openNewPost, 999);
					break;
				case 999:// 新鲜事发表成功后
					// After a successful post the list reloads from the top through its own
					// refresh path.
					postListView.onRefreshing();
					break;
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_post);
		// 绑定导航栏
		((TopNavView) findViewById(R.id.top_nav)).setTitle("圈子").hideReturnButton();
		postListView = (PullToRefreshListView) findViewById(R.id.list_container);
		postReplyView = (PostReplyView) findViewById(R.id.post_reply);
		// The reply box is set up once for every post. It hides after sending or when the soft
		// keyboard closes, and it stays single-line. Replies are typed as post replies in the
		// signed-in user's zone from the session, not the zoneId passed in the intent.
		postReplyView.setHideAfterPost(true);
		postReplyView.setHideAfterSoftInputDisappear(true);
		postReplyView.getReply().setZoneId(CommonUtils.getUserSession().getZoneId());
		postReplyView.getReply().setUser(CommonUtils.getUserSession());
		postReplyView.getReply().setReplyType(ReplyApi.POST_REPLY_TYPE);
		postReplyView.setGetResultId(true);
		postReplyView.setAllowMultipleLines(false);
		// getExtras() is read without a null check, so the starting intent must carry extras.
		// zoneId has no default and reads as 0 when absent.
		zoneId = getIntent().getExtras().getInt("zoneId");
		listOwn = getIntent().getExtras().getBoolean("listOwn", false);
		// add listeners to list
		postListView.setOnRefreshListener(new PostPageResetListener(this));
		postListView.setOnClickFooterRefreshListener(new PostNextPageListener(this));
		// The compose button is added only when the shown zone is the user's own zone.
		if (zoneId == CommonUtils.getUserSession().getZoneId()) {
			Button topRight = new Button(this);
			LayoutParams topRightParams = new LayoutParams(CommonUtils.dpToPx(this, 50), LayoutParams.FILL_PARENT);
			int margin = CommonUtils.dpToPx(this, 2);
			topRightParams.setMargins(0, margin, margin, margin);
			topRight.setLayoutParams(topRightParams);
			topRight.setText("");
			topRight.setBackgroundResource(R.drawable.new_button_style);
			topRight.setOnClickListener(new SelectPhotoClickListener(this));
			LinearLayout topNavRight = (LinearLayout) findViewById(R.id.top_nav).findViewById(R.id.top_nav_right);
			topNavRight.addView(topRight);
		}
		// 绑定listview，设置第一条
		headerView = LayoutInflater.from(this).inflate(R.layout.post_header, null);
		ImageLoader il = new ImageLoader();
		il.displayImage(CommonUtils.getUserSession().getHeadPic(), (ImageView) headerView.findViewById(R.id.post_user_head_pic));
		headerView.findViewById(R.id.post_user_head_pic).setOnClickListener(new OpenAlbumListener(this));
		// 贴子筛选
		final TextView postFilter = (TextView) headerView.findViewById(R.id.post_filter);
		// bind popup window
		View filterView = getLayoutInflater().inflate(R.layout.post_filter, null, false);
		// The popup is 150 dp wide but 330 raw pixels tall, and the third argument true makes it
		// focusable.
		filterPopup = new PopupWindow(filterView, CommonUtils.dpToPx(this, 150), 330, true);
		filterView.setOnTouchListener(new DismissPopupTouchListener(this));
		// the popup menu
		filterView.findViewById(R.id.filter_all).setOnClickListener(new FilterAllListener(this, postFilter));
		filterView.findViewById(R.id.filter_follow).setOnClickListener(new FilterFollowListener(this, postFilter));
		filterView.findViewById(R.id.filter_friend).setOnClickListener(new FilterFriendListener(this, postFilter));
		filterView.findViewById(R.id.filter_neighbour).setOnClickListener(new FilterNeighbourListener(this, postFilter));
		// the show popup up menu handler
		postFilter.setOnClickListener(new ShowDropdownListener(this));
		// bind adapters
		postAdapter = new PostAdapter(this, (new ArrayList<>()), postReplyView);
		postListView.setDividerHeight(0);
		// The header is added before setAdapter because older Android versions reject
		// addHeaderView once an adapter is set.
		postListView.addHeaderView(headerView);
		postListView.setAdapter(postAdapter);
		// The first load starts through the list's refresh path rather than a direct loadPosts
		// call.
		postListView.onRefreshing();
		AbstractWeibo.initSDK(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The avatar is reloaded on each resume, not only in onCreate, so a head picture changed
		// elsewhere shows when the user returns.
		ImageLoader il = new ImageLoader();
		il.displayImage(CommonUtils.getUserSession().getHeadPic(), (ImageView) headerView.findViewById(R.id.post_user_head_pic));
		UnreadSummary unreadSummary = CustomMessage.getUnreadSummary();
		// The banner shows only for a non-null summary with a positive count. For example,
		// totalCount 3 gives a title of 3 followed by the new-messages text, while a count of 0 or
		// a null summary hides the banner.
		if (unreadSummary != null && unreadSummary.totalCount > 0) {
			LinearLayout remindLayout = (LinearLayout) headerView.findViewById(R.id.reminder);
			remindLayout.setVisibility(View.VISIBLE);
			TextView remindTitle = (TextView) headerView.findViewById(R.id.remind_title);
			remindTitle.setText(unreadSummary.totalCount + "条新消息");
			ImageView remindPic = (ImageView) headerView.findViewById(R.id.remind_pic);
			new ImageLoader().displayRoundedImage(UserInfo.toSmallAvatarUrl(unreadSummary.picUrl), remindPic, 5);
			headerView.findViewById(R.id.reminder).setOnClickListener(new OpenRemindListener(this));
		} else {
			LinearLayout remindLayout = (LinearLayout) headerView.findViewById(R.id.reminder);
			remindLayout.setVisibility(View.GONE);
		}
		// Inside the home tabs the parent is a HomePageActivity; opened alone (ZonePostsClickListener)
		// it has none.
		HomePageActivity parent = (HomePageActivity) getParent();
		if (parent != null)
			parent.setPostBadgeVisible(false);
	}

}
