/*
 * Builds the main five-tab screen, where each tab's content is an activity intent and each
 * indicator is a custom icon view. onCreate adds the tabs and a tab change listener, registers an
 * AlertReceiver for message and update broadcasts, records a statistics event, prepares the bitmap
 * cache directory, sends an alias and zone tag through PushConstants and starts UpdateService. The
 * receiver registered in onCreate is released in onDestroy. onResume sets the message badge from
 * MessageStore, and badge changes are posted through a Handler.
 */
package com.torterel.neighbour.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.baidu.mobstat.StatService;
import com.torterel.neighbour.Constants;
import com.torterel.neighbour.R;
import com.torterel.neighbour.UpdateService;
import com.torterel.neighbour.api.PushConstants;
import com.torterel.neighbour.image.BitmapCache;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.message.MessageStore;

import java.util.LinkedHashSet;
import java.util.Set;

public class HomePageActivity extends TabActivity {
	TabHost tabHost;
	private AlertReceiver receiver;
	RelativeLayout messageTab = null;
	RelativeLayout postTab = null;
	/**
	 * Off and on icons follow tab order: messages, posts, neighbours, zone page, account. Only the
	 * messages tab starts with its on icon.
	 */
	int[] tabIconsOff = new int[] { R.drawable.xiaoxi_0, R.drawable.quanzi,
			R.drawable.lingju_0, R.drawable.xiaoqu_0, R.drawable.zhanghu_0 };
	int[] tabIconsOn = new int[] { R.drawable.xiaoxi_1, R.drawable.quanzi_1,
			R.drawable.lingju_1, R.drawable.xiaoqu_1, R.drawable.zhanghu_1 };

	/**
	 * Each tab is a fifth of the display width and 60 dp tall; on a 1080 pixel wide display that
	 * is 216 pixels.
	 */
	private View createTabView(final int iconRes) {
		View tab = getLayoutInflater().inflate(R.layout.home_page_tab_item,
				null);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
				this.getWindow().getWindowManager().getDefaultDisplay()
						.getWidth() / 5, CommonUtils.dpToPx(this, 60));
		tab.setLayoutParams(layout);

		ImageView img = (ImageView) tab.findViewById(R.id.img);
		img.setImageResource(iconRes);
		return tab;
	}

	private void registerActionReceiver() {
		receiver = new AlertReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		// SYSTEM_HIGH_PRIORITY places this receiver ahead of lower-priority receivers when these
		// three actions arrive as ordered broadcasts.
		intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		intentFilter.addAction(Constants.messageReceivedAction);
		intentFilter.addAction(Constants.peerMessageReceivedAction);
		intentFilter.addAction(Constants.availableUpdateKey);
		this.registerReceiver(receiver, intentFilter);
	}

	public void setMessageBadgeVisible(boolean visible) {
		// new Handler() binds to the calling thread's Looper, so the change is queued on that
		// thread instead of running inline; calling from a thread without a Looper throws.
		Handler mainHandler = new Handler();
		mainHandler
				.post(new MessageBadgeVisibilityRunnable(this, visible));

	}

	public void setPostBadgeVisible(boolean visible) {
		Handler mainHandler = new Handler();
		mainHandler.post(new PostBadgeVisibilityRunnable(this, visible));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.home_page);
		tabHost = (TabHost) this.findViewById(android.R.id.tabhost);

		Intent messageIntent = new Intent(this, MainMessageActivity.class);

		// Unlike the other three tab views, the messages and posts tab views are kept in fields.
		this.messageTab = (RelativeLayout) this.createTabView(tabIconsOn[0]);

		tabHost.addTab(tabHost.newTabSpec("messages")
				.setIndicator(this.messageTab)
				.setContent(new Intent(messageIntent)));

		Intent postIntent = new Intent(this, ListPostActivity.class);
		// The posts tab receives the session's zone id.
		postIntent.putExtra("zoneId", CommonUtils.getUserSession().getZoneId());
		this.postTab = (RelativeLayout) this.createTabView(tabIconsOff[1]);

		tabHost.addTab(tabHost.newTabSpec("posts").setIndicator(this.postTab)
				.setContent(postIntent));

		tabHost.addTab(tabHost
				.newTabSpec("neighbours")
				.setIndicator(this.createTabView(tabIconsOff[2]))
				.setContent(new Intent(this, ListFriendActivity.class)));

		Intent zonePageIntent = new Intent(this, ZonePageActivity.class);
		zonePageIntent.putExtra("zoneId", CommonUtils.getUserSession()
				.getZoneId());
		
		tabHost.addTab(tabHost.newTabSpec("zonePage")
				.setIndicator(this.createTabView(tabIconsOff[3]))
				.setContent(new Intent(this, MyZonePageActivity.class)));
		
		Intent accountIntent = new Intent(this, AccountActivity.class);
		// The account tab receives the current user's id.
		accountIntent.putExtra("userId", CommonUtils.getSessionHolder().getCurrentUser().getUserId());
		tabHost.addTab(tabHost
				.newTabSpec("account")
				.setIndicator(this.createTabView(tabIconsOff[4]))
				.setContent(new Intent(accountIntent)));
		tabHost.setOnTabChangedListener(new HomeTabChangeListener(this));

		registerActionReceiver();
		StatService.onEvent(this, "homepage", "init", 1);
		BitmapCache.initCacheDir(this);

		// The alias is the user id as a string, with a single tag zone_<zoneId>, so a user in zone
		// 12 gets the tag zone_12.
		Set<String> set = new LinkedHashSet<String>();
		set.add("zone_" + CommonUtils.getUserSession().getZoneId());
		PushConstants.setAliasAndTags(this, CommonUtils.getUserSession().getUserId()
				+ "", set);
		Intent updateService = new Intent(this, UpdateService.class);
		this.startService(updateService);
	}

	@Override
	public void onDestroy() {
		// Pairs with registerActionReceiver in onCreate, so the receiver does not outlive the
		// activity.
		unregisterReceiver(this.receiver);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		// Badge state is read again from MessageStore on every resume, so unread messages that
		// arrived while paused are shown.
		if (MessageStore.hasUnread()) {
			this.setMessageBadgeVisible(true);
		} else {
			this.setMessageBadgeVisible(false);
		}
		super.onResume();
		StatService.onResume(this);
	}
}
