/*
 * Provides the base chat screen. addMessageView inflates one bubble per message and appends it to
 * container, choosing the outgoing or incoming layout by comparing userId with the session user.
 * Depending on tags in content, a bubble shows a remote image, a local image or emoticon text.
 * lastTime and lastSenderId carry state between calls, so messages must be added oldest first for
 * the time labels to come out right.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.BitmapUtil;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.image.ImageLoader;
import com.torterel.neighbour.image.SmileyUtils;
import com.torterel.neighbour.view.PostReplyView;

public class MessageActivity extends Activity {
	
	protected View container;
	
	/**
	 * Holds the publish time of the previous bubble. Because it starts at 0, the first message
	 * shows its time whenever its publishTime exceeds 120.
	 */
	protected int lastTime = 0;
	protected int lastSenderId = 0;
	
	protected View addMessageView(int senderId, int userId, String userHeadPic, String content, int publishTime) {
		int localUserId = CommonUtils.getUserSession().getUserId();
		ImageLoader imageLoader = new ImageLoader();
		imageLoader.setAnimationEnabled(false);
		View messageLayout = null;
		LayoutInflater inflater =  LayoutInflater.from(this);
		if (userId == localUserId) {
			messageLayout = inflater.inflate(R.layout.cmp_send_msg_from, null);
		} else {
			messageLayout = inflater.inflate(R.layout.cmp_send_msg_to, null);
		}
		
		// Head pictures are rounded with radius 10 and open that user's profile on tap.
		imageLoader.displayRoundedImage(userHeadPic, ((ImageView)messageLayout.findViewById(R.id.user_head_pic)), 10);
		messageLayout.findViewById(R.id.user_head_pic).setOnClickListener(new UserProfileOpener(this, userId));
		
		TextView msgContent = (TextView)messageLayout.findViewById(R.id.msg_content);
		ImageView msgImage = (ImageView)messageLayout.findViewById(R.id.chat_image);
		
		// The URL tag is checked before the path tag, so it wins when content has both; either
		// image branch hides the text view.
		if (SmileyUtils.containsImageUrlTag(content)) {
			msgContent.setVisibility(View.GONE);
			msgImage.setVisibility(View.VISIBLE);
			final String imgUrl = SmileyUtils.extractImageUrl(content);
			String imageUrl = BitmapUtil.buildImageUrl(imgUrl, "post.mid");
			imageLoader.displayImage(imageUrl, msgImage);
			// The gallery opener gets the whole content string rather than the extracted URL,
			// while the save menu gets the sized URL and senderId.
			msgImage.setOnClickListener(new SinglePhotoGalleryOpener(this, content));
			msgImage.setOnCreateContextMenuListener(new SavePhotoMenuListener(this, imageUrl, senderId));
		} else if (SmileyUtils.containsImagePathTag(content)) {
			msgContent.setVisibility(View.GONE);
			msgImage.setVisibility(View.VISIBLE);
			String path = SmileyUtils.extractImagePath(content);
			// Decodes the local file synchronously on the calling thread, unlike the loader-based
			// URL branch.
			Bitmap bitmap = BitmapUtil.decodeFile(path);
			msgImage.setImageBitmap(bitmap);
		} else {
			msgContent.setVisibility(View.VISIBLE);
			msgImage.setVisibility(View.GONE);
			msgContent.setText(SmileyUtils.applyEmoticons(this, content));
			msgContent.setMovementMethod(LinkMovementMethod.getInstance());
			if (SmileyUtils.containsStickerTag(content)) {
				// Resource id 0 removes the bubble background, so stickers show without it.
				msgContent.setBackgroundResource(0);
			}
			msgContent.setOnCreateContextMenuListener(new TextMenuListener(this));
		}
		
		// the time is shown only when it is more than 120 after the previous message
		if (publishTime - lastTime > 120) {
			((TextView)messageLayout.findViewById(R.id.msg_time)).setText(DateStringUtils.formatDateTime(publishTime));
		} else {
			messageLayout.findViewById(R.id.msg_time).setVisibility(View.INVISIBLE);
		}
		// The gap is measured from the immediately previous message, not from the last one that
		// showed a time. Times 1000, 1060 and 1200 show, hide and show the label, since 1200 −
		// 1060 = 140.
		lastTime = publishTime;
		
		((LinearLayout)container).addView(messageLayout);
		
		lastSenderId = senderId;

		// Posted to the ScrollView so the scroll runs after the new bubble has been laid out.
		scrollToBottom();
		return messageLayout;
	}

	protected void initLayout() {
		setContentView(R.layout.send_msg);

		container = findViewById(R.id.msg_container);

		findViewById(R.id.add_pic).setVisibility(View.VISIBLE);

	}

	protected void scrollToBottom() {
		final ScrollView scrollView = (ScrollView) findViewById(R.id.msg_scroll);
		scrollView.post(new MessageScrollToBottomRunnable(this, scrollView));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (findViewById(R.id.post_reply) != null) {
			((PostReplyView) findViewById(R.id.post_reply)).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initLayout();
	}
}
