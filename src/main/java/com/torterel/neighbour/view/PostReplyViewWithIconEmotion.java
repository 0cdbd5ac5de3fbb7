/*
 * The same emoticon reply bar, but initEmotionProviders adds only the common emoticon tab and
 * leaves out the sticker tab.
 */
package com.torterel.neighbour.view;

import android.content.Context;
import android.util.AttributeSet;

import com.torterel.neighbour.emoticon.CommonEmoticonTab;

public class PostReplyViewWithIconEmotion extends PostReplyViewWithEmotion {
	public PostReplyViewWithIconEmotion(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void initEmotionProviders(){				
		this.emotionView.addTab(new CommonEmoticonTab(this.context));
	}

}
