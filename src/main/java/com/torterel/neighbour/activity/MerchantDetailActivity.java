/*
 * Shows one merchant's detail page. onCreate either builds the Merchant from intent extras and
 * calls showMerchantInfo at once, or, when a non-zero "merchantId" extra is present, starts
 * MerchantDetailLoadTask with that id instead. showMerchantInfo needs merchant set and
 * itemContainer found. It adds three rows to the container, then fills in the summary, title, logo
 * and first photo from the merchant.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.BitmapUtil;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.image.ImageLoader;
import com.torterel.neighbour.model2.Merchant;
import com.torterel.neighbour.view.ItemContainerView;
import com.torterel.neighbour.view.ItemHolder;
import com.torterel.neighbour.view.TopNavView;

import java.util.List;

public class MerchantDetailActivity extends Activity {
	/**
	 * Set by onCreate only in the extras path; in the id path onCreate leaves it null.
	 */
	Merchant merchant;

	private ItemContainerView itemContainer;

	final void showMerchantInfo() {
		View subItem = LayoutInflater.from(MerchantDetailActivity.this).inflate(
				R.layout.profile_toggle_item, null);
		((TextView) subItem.findViewById(R.id.profile_item_title)).setText("接收消息");
		((TextView) subItem.findViewById(R.id.profile_item_value)).setText("");
		// The toggle icon mirrors the merchant's current subscription state, and
		// SubscribeClickListener receives the activity to handle taps on it.
		if (merchant.hasSub()) {
			((ImageView) subItem.findViewById(R.id.toggle)).setImageResource(R.drawable.btn_check_on_normal);
		} else {
			((ImageView) subItem.findViewById(R.id.toggle)).setImageResource(R.drawable.btn_check_off_normal);
		}
		subItem.findViewById(R.id.toggle).setOnClickListener(new SubscribeClickListener(this));
		ItemHolder subItemHolder = new ItemHolder();
		subItemHolder.setView(subItem);
		itemContainer.addItem(subItemHolder);

		View messageItem = LayoutInflater.from(MerchantDetailActivity.this).inflate(
				R.layout.profile_item, null);
		((TextView) messageItem.findViewById(R.id.profile_item_title)).setText("查看消息");
		((TextView) messageItem.findViewById(R.id.profile_item_value)).setText("");
		messageItem.findViewById(R.id.item_sub_indicator).setVisibility(View.VISIBLE);
		ItemHolder messageItemHolder = new ItemHolder();
		messageItemHolder.setView(messageItem);
		// The two navigating rows get a row listener and a visible sub indicator; the toggle row
		// reacts through its toggle image instead.
		messageItemHolder.setListener(new MerchantDetailActionListener(this));
		itemContainer.addItem(messageItemHolder);

		View memberBonusItem = LayoutInflater.from(MerchantDetailActivity.this).inflate(
				R.layout.profile_item, null);
		((TextView) memberBonusItem.findViewById(R.id.profile_item_title)).setText("会员权益查询");
		// Gives this row's title a fixed width of 180, unlike the other two rows; LayoutParams
		// sizes are raw pixels, not dp.
		memberBonusItem.findViewById(R.id.profile_item_title).setLayoutParams(new LinearLayout.LayoutParams(180,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		((TextView) memberBonusItem.findViewById(R.id.profile_item_value)).setText("");
		memberBonusItem.findViewById(R.id.item_sub_indicator).setVisibility(View.VISIBLE);
		ItemHolder memberBonusItemHolder = new ItemHolder();
		memberBonusItemHolder.setView(memberBonusItem);
		memberBonusItemHolder.setListener(new MerchantBonusOpener(this));
		itemContainer.addItem(memberBonusItemHolder);
		// Runs after the last addItem, so it sees all three rows.
		itemContainer.applyBottomBackground();

		// A blank summary hides the view entirely instead of setting empty text.
		if (DateStringUtils.isBlank(merchant.getSummary())) {
			findViewById(R.id.post_summary).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.post_summary)).setText(merchant.getSummary());
		}
		((TextView) findViewById(R.id.post_title)).setText(merchant.getTitle());
		new ImageLoader().displayImage(merchant.getLogoUrl(), ((ImageView) findViewById(R.id.post_logo)));

		// Only the first image is displayed, at the "post.big" size key. The whole list goes to
		// PhotoGalleryOpener, and the picture is made clickable only when at least one photo
		// exists.
		if (merchant.getImages().size() > 0) {
			List<String> photoList = (List<String>) merchant.getImages();
			String firstPhoto = photoList.get(0);
			ImageView merchantPic = (ImageView) findViewById(R.id.merchant_pic);
			new ImageLoader().displayImage(BitmapUtil.buildImageUrl(firstPhoto, "post.big"), merchantPic);
			merchantPic.setFocusable(true);
			merchantPic.setClickable(true);
			merchantPic.setOnClickListener(new PhotoGalleryOpener(this, photoList));
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.merchant_detail);

		((TopNavView) findViewById(R.id.top_nav)).setTitle("商家详情");

		itemContainer = (ItemContainerView) findViewById(R.id.set_list);

		Intent myIntent = getIntent();
		// An absent or zero merchantId selects the extras path. For example, merchantId 42 skips
		// it and loads merchant 42 through the task, with the two strings passed alongside.
		if (myIntent.getIntExtra("merchantId", 0) == 0) {
			merchant = new Merchant();
			merchant.setId(myIntent.getIntExtra("id", 0));
			merchant.setName(myIntent.getStringExtra("name"));
			merchant.setPhone(myIntent.getStringExtra("phone"));
			merchant.setAddress(myIntent.getStringExtra("address"));
			merchant.setImagePaths(myIntent.getStringExtra("picUrl"));

			merchant.setTitle(myIntent.getStringExtra("title"));
			merchant.setLogo(myIntent.getStringExtra("logo"));
			merchant.setSummary(myIntent.getStringExtra("summary"));
			merchant.setMemberBonus(myIntent.getStringExtra("memberBonus"));
			showMerchantInfo();
		} else {
			int merchantId = myIntent.getIntExtra("merchantId", 0);
			new MerchantDetailLoadTask(this, this, "稍候", "读取信息", merchantId).execute();
		}
	}
}
