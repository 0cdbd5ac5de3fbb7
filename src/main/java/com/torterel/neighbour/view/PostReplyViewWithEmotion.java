/*
 * A reply bar with an emoticon panel and a picture button. The super constructor inflates this
 * class's layout through the overridden initViews; initEmotionViews then finds the panel, adds
 * tabs through initEmotionProviders and wires the buttons. A returned photo is compressed and sent
 * at once as the reply content.
 */
package com.torterel.neighbour.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;

import com.torterel.neighbour.R;
import com.torterel.neighbour.emoticon.CommonEmoticonTab;
import com.torterel.neighbour.emoticon.StickerTab;
import com.torterel.neighbour.image.BitmapUtil;

/**
 * 带表情的回复区域
 */
public class PostReplyViewWithEmotion extends PostReplyView {
	protected EmotionView emotionView;
	/**
	 * Package-visible, so other classes in the package can set it; while it is true, a growing
	 * bottom edge does not hide the bar.
	 */
	boolean emotionOpen = false;

	public PostReplyViewWithEmotion(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initEmotionViews();
	}

	private void initEmotionViews() {
		emotionView = (EmotionView) this.findViewById(R.id.emotion_container);
		
		((Button) findViewById(R.id.add_emotion))
				.setOnClickListener(new EmotionToggleClickListener(this));
		// Tabs are added before the selection callback is set; subclasses choose the tabs by
		// overriding this hook.
		initEmotionProviders();
		emotionView.setSelectedCallback(new EmotionSelectedListener(this));
		((Button) findViewById(R.id.add_pic)).setOnClickListener(new AddPicClickListener(this));
	}

	@Override
	protected void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.post_reply_with_emotion, this);
		contentEditText = (EditText) findViewById(R.id.cmp_reply_content);
	}

	@Override
	protected void onKeyboardLayout(int left, int top, int right, int bottom) {
		if (this.isHideAfterSoftInputDisappear() && lastBottom != 0
				&& lastBottom < bottom && !emotionOpen) {
			this.setVisibility(GONE);
			lastBottom = 0;
		} else {
			lastBottom = bottom;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK){
			switch(requestCode){
			// For request 3022 the photo path extra is compressed, written into the input as an
			// [img_path:...] marker and sent by clicking the send button.
			case 3022:
				String pathName = data.getExtras().get("photoPathName").toString();
				
				String fileName = BitmapUtil.compressImage(context, pathName);								
				contentEditText.setText("[img_path:" + fileName + "]");
				((Button)findViewById(R.id.cmp_send_reply)).performClick();
				
				break;
			}
		}
	}
	
	protected void initEmotionProviders(){
		this.emotionView.addTab(new CommonEmoticonTab(this.context));
		this.emotionView.addTab(new StickerTab(this.context));
	}
	
}
