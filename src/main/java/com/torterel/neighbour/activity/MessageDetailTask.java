/*
 * Fetches a custom message by the activity's msgId in the background, then shows its formatted
 * creation time and renders its body in a WebView. The content is parsed as JSON, and only its
 * "content" entry is loaded, as UTF-8 HTML with JavaScript off. Clicked links go through
 * LinkOpenWebViewClient, and a null message leaves the screen unchanged.
 */
package com.torterel.neighbour.activity;

import android.os.AsyncTask;
import android.webkit.WebView;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.message.CustomMessage;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DateStringUtils;

import java.util.HashMap;

/**
 * 加载消息详情
 */
class MessageDetailTask extends AsyncTask<Void, Void, CustomMessage> {
	ListCustomNormalMsgActivity activity;

	MessageDetailTask(ListCustomNormalMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	protected CustomMessage doInBackground(Void... params) {
		return CustomMessage.findById(activity.msgId);
	}

	@Override
	protected void onPostExecute(CustomMessage message) {
		if (message != null) {
			System.out.println(message.getContent());
			TextView date = (TextView) activity.findViewById(R.id.msg_time);

			WebView msgContent = (WebView) activity
					.findViewById(R.id.webView_content);

			HashMap<String, Object> map = CommonUtils.parseJsonToMap(message
					.getContent());
			date.setText(DateStringUtils
					.formatDateTime(message.getCreatedTime()));
			msgContent.getSettings().setDefaultTextEncodingName("utf-8");
			msgContent.getSettings().setJavaScriptEnabled(false);
			// Set before loading, so the very first link tap already opens WebViewActivity.
			msgContent.setWebViewClient(new LinkOpenWebViewClient(this));
			msgContent.loadDataWithBaseURL("", (String) map.get("content"),
					"text/html", "utf-8", null);
		}
	}
}
