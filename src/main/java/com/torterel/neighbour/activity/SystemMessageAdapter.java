/*
 * Backs the system message list: each row shows the message time and renders its HTML content in a
 * web view. Each bind attaches fresh listeners tied to the current message and position, so links
 * open in a separate screen, touches on the web content reach the row container, and the container
 * gets its own context menu.
 */
package com.torterel.neighbour.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.message.SystemMessageTable;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.image.ImageLoader;

import java.util.List;

class SystemMessageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;
	private ImageLoader imageLoader;
	final ListSystemMessageActivity activity;

	public SystemMessageAdapter(ListSystemMessageActivity activity, Context context, List items) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.items = items;
		imageLoader = new ImageLoader();
	}

	public void removeItem(int position) {
		items.remove(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SystemMessageTable message = (SystemMessageTable) items.get(position);
		SystemMessageViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_systemmsg_item, null);
			holder = new SystemMessageViewHolder(this);
			holder.container = (LinearLayout) convertView.findViewById(R.id.content_container);
			holder.time = (TextView) convertView.findViewById(R.id.msg_time);
			holder.content = (WebView) convertView.findViewById(R.id.webView_content);
			convertView.setTag(holder);
		} else {
			holder = (SystemMessageViewHolder) convertView.getTag();
		}
		holder.time.setText(DateStringUtils.formatDateTime(message.getDate()));
		// The content is given inline as HTML text with an empty base URL and UTF-8 encoding.
		holder.content.getSettings().setDefaultTextEncodingName("utf-8");
		holder.content.setWebViewClient(new SystemMessageWebViewClient(this));
		holder.content.loadDataWithBaseURL("", message.getContent(), "text/html", "utf-8", null);
		// Listeners are replaced on each bind because a recycled row would otherwise act on the
		// message it showed before.
		holder.content.setOnTouchListener(new ForwardTouchListener(this, holder.container));
		holder.container.setOnCreateContextMenuListener(new SystemMessageContextMenuListener(this, message, position));
		return convertView;
	}
}
