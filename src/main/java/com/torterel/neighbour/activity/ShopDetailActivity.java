/*
 * Shows one shop's detail page, rebuilt entirely from the launching intent's extras into a Shop
 * object. onCreate fills in the description, address, type and phone fields and adds a favourite
 * button to the top bar. It then starts FavouriteStatusTask with that button and LoadShopItemsTask
 * for coupon page 1, loads the reply list and prepares the reply box with the current user.
 * setFavouriteButton switches the button between its two looks and click handlers, and showCoupons
 * appends one row per coupon item to the coupon list.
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
import android.widget.TextView;

import com.torterel.neighbour.MainApplication;
import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.ReplyApi;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.ImageLoader;
import com.torterel.neighbour.model2.CartItem;
import com.torterel.neighbour.model2.Shop;
import com.torterel.neighbour.view.PostReplyView;
import com.torterel.neighbour.view.ReplyView;
import com.torterel.neighbour.view.TopNavView;

import java.util.List;

public class ShopDetailActivity extends Activity {
	Shop shop;
	LinearLayout couponList;

	/**
	 * The raw List's elements are cast to CartItem, so any other element type throws
	 * ClassCastException. An empty list adds nothing. Rows are appended, never replaced, so a
	 * second call adds to the rows already there.
	 */
	final void showCoupons(List couponItems) {
		for(int i=0, n=couponItems.size(); i<n; i++) {
			CartItem item = (CartItem)couponItems.get(i);

				View view = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.list_shop_coupon_item, null);

				TextView tv = (TextView) view.findViewById(R.id.post_content);

				tv.setText(item.getName());
				// Each row gets its own EmptyClickListener built around this activity.
				view.setOnClickListener(new EmptyClickListener(this));
				couponList.addView(view);

		}
	}

	public void loadCoupons(int shopId, int page) {
		new LoadShopItemsTask(this, shopId, page).execute();
	}

	public void setFavouriteButton(Button favButton, String onFav) {
		// Only the exact string "onFav" selects the favourite look with the cancel handler. Any
		// other value gives the plain look with the add handler. Each call replaces the previous
		// click listener.
		if (onFav.equals("onFav")) {
			favButton.setBackgroundResource(R.drawable.favour_on_button_style);
			favButton.setOnClickListener(new CancelShopFavoriteClickListener(this, favButton));
		} else {
			favButton.setBackgroundResource(R.drawable.favour_button_style);
			favButton.setOnClickListener(new AddFavoriteClickListener(this, favButton));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.shop_detail);

		Intent intent = getIntent();

		// Int extras default to 0. String extras are null when the extra is absent.
		shop = new Shop();

		shop.setId(intent.getIntExtra("id", 0));
		shop.setUserId(intent.getIntExtra("userId", 0));
		shop.setDesc(intent.getStringExtra("desc"));
		shop.setPic(intent.getStringExtra("pic"));
		shop.setType(intent.getIntExtra("type", 0));
		shop.setTypeName(intent.getStringExtra("typeName"));
		shop.setTitle(intent.getStringExtra("title"));
		shop.setAddress(intent.getStringExtra("address"));
		shop.setPhone(intent.getStringExtra("phone"));
		shop.setCityId(intent.getIntExtra("cityId", 0));

		couponList = (LinearLayout)findViewById(R.id.list_coupon);
		// The coupon container starts hidden.
		couponList.setVisibility(View.GONE);
		this.loadCoupons(shop.getId(), 1);

		TopNavView navView = (TopNavView)findViewById(R.id.top_nav);
		navView.setTitle(shop.getTitle());

		Button favButton = new Button(this);
		// The button is 50dp wide, converted to pixels for this screen, and as tall as the nav
		// bar. Its margins are 2dp on the top, right and bottom, with no left margin.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dpToPx(this,50), LinearLayout.LayoutParams.FILL_PARENT);
		int margin = CommonUtils.dpToPx(this, 2);
		params.setMargins(0,margin, margin, margin);
		favButton.setLayoutParams(params);
		favButton.setText("");

		// The button starts in the non-favourite look, and setFavouriteButton swaps it later.
		favButton.setBackgroundResource(R.drawable.favour_button_style);

		((LinearLayout)navView.findViewById(R.id.top_nav_right)).addView(favButton);

		new FavouriteStatusTask(this, favButton).execute();

		TextView postContent = (TextView) findViewById(R.id.post_content);

		postContent.setText(shop.getDesc());

		// An empty description hides the text view rather than leaving a blank gap.
		if (shop.getDesc().equals("")) {
			postContent.setVisibility(View.GONE);
		}

		((TextView) findViewById(R.id.post_address)).setText(shop.getAddress());

		((TextView) findViewById(R.id.post_type)).setText(shop.getTypeName());

		((TextView) findViewById(R.id.post_phone)).setText(shop.getPhone());

		ReplyView replyView = (ReplyView) findViewById(R.id.reply_list);

		// Replies are keyed by the shop's owner user id, not the shop id, starting at page 1.
		replyView.loadReplies(ReplyApi.TYPE_SHOP, shop.getUserId(), 1);

		PostReplyView postReplyView = (PostReplyView) findViewById(R.id.post_reply);
		// The reply is pre-filled with the current user's zone, the target owner id, the shop type
		// and the user, so posting only needs the text.
		postReplyView.getReply().setZoneId(((MainApplication)this.getApplication()).getCurrentUser().getZoneId());
		postReplyView.getReply().setTargetId(shop.getUserId());
		postReplyView.getReply().setType(ReplyApi.TYPE_SHOP);
		postReplyView.getReply().setUser(((MainApplication)this.getApplication()).getCurrentUser());
		postReplyView.setReplyListView(replyView);
		postReplyView.setMaxWords(100);

		// Only the first image URL is shown. Any exception while loading it is printed and the
		// rest of the page stays usable. With no URLs, the picture view is hidden.
		if (shop.getImageUrls().size() > 0) {
			try {

				new ImageLoader().displayImage((String) shop.getImageUrls().get(0),(ImageView) findViewById(R.id.post_pic));

				findViewById(R.id.post_pic).setOnClickListener(new PhotoGalleryClickListener(this));

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			findViewById(R.id.post_pic).setVisibility(View.GONE);
		}
	}
}
