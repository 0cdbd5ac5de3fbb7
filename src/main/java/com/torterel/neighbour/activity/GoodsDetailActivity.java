/*
 * Shows one goods post with its title, text, price, phone, images, replies, poster and a favourite
 * button. onCreate either fills a Product from intent extras and calls bindPost at once, or hands
 * the intent to GoodsDetailLoadTask when a goodId extra is present. bindPost fills the views from
 * post and starts GoodsDetailInitTask with the favourite button. bindPoster reads the poster,
 * isFriend and isSelf fields, and setFavourButton sets the button's look and listener. Every
 * listener and task here receives this activity, and they share the post, poster, isFriend and
 * isSelf fields.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.onekeyshare.ShareAllGird;

import com.torterel.neighbour.MainApplication;
import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.ReplyApi;
import com.torterel.neighbour.image.BitmapUtil;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.ImageLoader;
import com.torterel.neighbour.model2.Product;
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.view.PostReplyView;
import com.torterel.neighbour.view.ReplyView;
import com.torterel.neighbour.view.TopNavView;

import java.util.List;

public class GoodsDetailActivity extends Activity {
	/**
	 * bindPost reads the logo as the title, summary as the body, thumbnail as the price, address
	 * as the phone, sortOrder as the zone id and images as picture URLs.
	 */
	Product post;
	/**
	 * Profile shown by bindPoster; it has to be set before that method is called.
	 */
	UserInfo poster;
	Boolean isFriend;
	Boolean isSelf;

	/**
	 * FriendRequestActivity reads this id from the userId extra.
	 */
	void openFriendRequest(int userId) {
		Intent intent = new Intent(this,FriendRequestActivity.class);
		intent.putExtra("userId", userId);
		startActivity(intent);
	}
	/**
	 * Starts ShareAllGird with the post title as text, the given url as image and the post's first
	 * image URL as image_url.
	 */
	void sharePost(String url) {
		Intent intent = new Intent(this,ShareAllGird.class);
        intent.putExtra("notif_icon", R.drawable.icon);
        intent.putExtra("notif_title", this.getString(R.string.app_name));
        intent.putExtra("title", "分享");
        intent.putExtra("text", this.post.getLogo());
        intent.putExtra("image", url);
        intent.putExtra("image_url", (String) this.post.getImages().get(0));
        intent.putExtra("silent",false);
        this.startActivity(intent);
	}
	final void bindPost() {
		TopNavView topNav = (TopNavView)findViewById(R.id.top_nav);

		String postTitle = this.post.getLogo();
		
		
		// Titles over 14 characters are shown in full on their own line, and the top bar gets the
		// first 12 characters plus an ellipsis; a 20-character title appears there as 15
		// characters.
		if (postTitle.length() > 14) {
			((LinearLayout)this.findViewById(R.id.post_title_line)).setVisibility(View.VISIBLE);
			((TextView)this.findViewById(R.id.post_title)).setText(postTitle);
			postTitle = postTitle.substring(0, 12) + "...";
		} else {
			((LinearLayout)this.findViewById(R.id.post_title_line)).setVisibility(View.GONE);
		}
		topNav.setTitle(postTitle);
		
		// The favourite button is built in code with the plain favour style and no click listener;
		// setFavourButton is what assigns a style together with a listener.
		Button favour = new Button(this);
		
		// 50 dp wide and full height, with a 2 dp margin on top, right and bottom and none on the
		// left.
		LinearLayout.LayoutParams favourLayoutParam = new LinearLayout.LayoutParams(CommonUtils.dpToPx(this,50), ViewGroup.LayoutParams.MATCH_PARENT);
		int margin = CommonUtils.dpToPx(this,2);
		favourLayoutParam.setMargins(0,margin,margin,margin);
		favour.setLayoutParams(favourLayoutParam);
		favour.setText("");
		favour.setBackgroundResource(R.drawable.favour_button_style);
		((LinearLayout)topNav.findViewById(R.id.top_nav_right)).addView(favour);
		
		// The task is given this activity and the exact button instance just added to the top bar.
		GoodsDetailInitTask task = new GoodsDetailInitTask(this,favour);
		task.execute();
		
		((TextView)this.findViewById(R.id.post_content)).setText(this.post.getSummary());
		((TextView)this.findViewById(R.id.post_price)).setText(this.post.getThumbnail()+"元");
		((TextView)this.findViewById(R.id.post_mobile)).setText("Tel："+this.post.getAddress());

		
		// Points the reply box at this post: the zone from sortOrder, the target from id, the
		// goods type and the application's current user, with a limit of 100.
		PostReplyView postReplyView = (PostReplyView)this.findViewById(R.id.post_reply);
		postReplyView.getReply().setZoneId(post.getSortOrder());
		postReplyView.getReply().setTargetId(post.getId());
		postReplyView.getReply().setType(ReplyApi.TYPE_GOODS);
		postReplyView.getReply().setUser(((MainApplication)this.getApplication()).getCurrentUser());
		postReplyView.setMaxWords(100);

		ReplyView replyView = (ReplyView)findViewById(R.id.reply_list);

		// Loads the first page of goods replies for this post. Tapping a reply item goes to
		// ReplyHintListener with the reply box, and the box is linked back to this list.
		replyView.loadReplies(ReplyApi.TYPE_GOODS,post.getId(),1);
		replyView.setOnClickReplyItem(new ReplyHintListener(this,postReplyView));
		postReplyView.setReplyListView(replyView);
		// Both image rows are emptied before filling, so running bindPost again does not add
		// duplicate images.
		if (this.post.getImages().size() > 0) {
			try {
				final List<String> list = this.post.getImages();
				((LinearLayout)this.findViewById(R.id.post_images_1)).removeAllViews();
				((LinearLayout)this.findViewById(R.id.post_images_2)).removeAllViews();
				
				// The index picks the row: with five images, indices 0 to 2 go to row one and 3
				// and 4 to row two, which only becomes visible once index 3 is reached.
				for (int i = 0; i < list.size(); i++) {
					String picUrl = list.get(i);
					
					ImageView imgView = new ImageView(this);
					imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					ImageLoader loader = new ImageLoader();
					// A single image loads the post.big size and wraps its content, centred on row
					// one; with several images, each loads post.mid inside a fixed 150 by 150
					// pixel box.
					if(list.size()==1)
					{
						loader.displayImage(BitmapUtil.buildImageUrl(picUrl, "post.big"), imgView);
					}
					else
					{
						loader.displayImage(BitmapUtil.buildImageUrl(picUrl, "post.mid"), imgView);	
					}

					imgView.setFocusable(true);
					imgView.setClickable(true);

					
					// The listener gets the whole list and this image's index.
					imgView.setOnClickListener(new PhotoClickListener(this,list, i) );
					imgView.setScaleType(ImageView.ScaleType.FIT_XY);
					LinearLayout imgLayout = new LinearLayout(this);
					if(list.size()>1)
					{
						imgLayout.setLayoutParams(new LinearLayout.LayoutParams(150,150));
					}
					else
					{
						imgLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
						((LinearLayout)this.findViewById(R.id.post_images_1)).setGravity(Gravity.CENTER_HORIZONTAL);
					}
					imgLayout.setPadding(5, 5, 5, 5);
					imgLayout.addView(imgView);
					// the first three images go into the first row
					if (i < 3) {
						((LinearLayout)this.findViewById(R.id.post_images_1)).addView(imgLayout);
						((LinearLayout)this.findViewById(R.id.post_images_1)).setVisibility(View.VISIBLE);
						((LinearLayout)this.findViewById(R.id.post_images_2)).setVisibility(View.GONE);
					} else {
						((LinearLayout)this.findViewById(R.id.post_images_2)).addView(imgLayout);
						((LinearLayout)this.findViewById(R.id.post_images_1)).setVisibility(View.VISIBLE);
						((LinearLayout)this.findViewById(R.id.post_images_2)).setVisibility(View.VISIBLE);
					}
					
				}
			} catch (Exception e) {
				// An exception anywhere in the loop stops the remaining images from being added
				// and is only printed.
				e.printStackTrace();
			}
		} else {
			((LinearLayout)this.findViewById(R.id.post_images_1)).setVisibility(View.GONE);
			((LinearLayout)this.findViewById(R.id.post_images_2)).setVisibility(View.GONE);
		}
		((TextView)this.findViewById(R.id.post_nick)).setOnClickListener(new OwnerProfileClickListener(this));
		((ImageView)this.findViewById(R.id.post_image)).setOnClickListener(new SellerProfileClickListener(this));
	}
	
	/**
	 * isFriend and isSelf must be non-null before this runs, since unboxing a null Boolean throws.
	 * Both buttons are hidden for the user's own post; otherwise send_msg shows when isFriend and
	 * the friend request button when not.
	 */
	public void bindPoster() {
		((TextView)this.findViewById(R.id.post_nick)).setText(this.poster.getNick());
		ImageLoader postImageLoader = new ImageLoader();
		postImageLoader.displayImage(this.poster.getAvatarUrl(),
				(ImageView)this.findViewById(R.id.post_image));
		if (CommonUtils.getUserSession().getUserId() != this.poster.getUserId() && !isSelf) {
			if (!isFriend) {
				this.findViewById(R.id.send_msg).setVisibility(View.GONE);
				this.findViewById(R.id.send_friend_request).setVisibility(View.VISIBLE);
			} else {
				this.findViewById(R.id.send_msg).setVisibility(View.VISIBLE);
				this.findViewById(R.id.send_friend_request).setVisibility(View.GONE);
			}
		} else {
			this.findViewById(R.id.send_msg).setVisibility(View.GONE);
			this.findViewById(R.id.send_friend_request).setVisibility(View.GONE);
		}
		((Button)this.findViewById(R.id.send_msg)).setOnClickListener(new SendMessageClickListener(this));
		((Button)this.findViewById(R.id.send_friend_request)).setOnClickListener(new ReloadClickListener(this));
	}
	
	/**
	 * Only the exact string onFav gives the active style with a cancel listener. Any other value,
	 * empty included, gives the plain style with an add listener, and a null status throws on
	 * equals.
	 */
	public void setFavourButton(Button favour,final String favourStatus) {
		if (favourStatus.equals("onFav")) {
			favour.setBackgroundResource(R.drawable.favour_on_button_style);
			favour.setOnClickListener(new CancelFavourClickListener(this,favour));
		} else {
			favour.setBackgroundResource(R.drawable.favour_button_style);
			favour.setOnClickListener(new AddFavourClickListener(this,favour));
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.goods_detail);
		
		Intent intent=getIntent();
		
		int goodId = intent.getIntExtra("goodId", 0);
		// Without a goodId, the post is built from extras by key: id to id, userId to categoryId,
		// userName to description, content to summary, picUrl to image paths, createdTime to
		// stock, zoneId to sortOrder, title to logo, price to thumbnail and mobile to address.
		if (goodId == 0) {
			this.post = new Product();
			post.setId(intent.getIntExtra("id", 0));
			post.setCategoryId(intent.getIntExtra("userId", 0));

			post.setDescription(intent.getStringExtra("userName"));
			post.setSummary(intent.getStringExtra("content"));
			post.setImagePaths(intent.getStringExtra("picUrl"));
			post.setStock(intent.getIntExtra("createdTime", 0));
			post.setSortOrder(intent.getIntExtra("zoneId", 0));
			post.setLogo(intent.getStringExtra("title"));
			post.setThumbnail(intent.getStringExtra("price"));
			post.setAddress(intent.getStringExtra("mobile"));
			bindPost();
		} else {
			// With a goodId, the whole intent goes to GoodsDetailLoadTask, and bindPost is not
			// called here.
			GoodsDetailLoadTask task = new GoodsDetailLoadTask(this,intent);
			task.execute();
		}
		this.findViewById(R.id.share).setOnClickListener(new ShareClickListener(this));
		// Initialises the ShareSDK framework with this activity as context.
		AbstractWeibo.initSDK(this);
	}

}
