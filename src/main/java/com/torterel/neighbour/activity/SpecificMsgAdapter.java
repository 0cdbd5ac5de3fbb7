/*
 * Backs the message list with one row per stored message: a picture chosen by message type, the
 * formatted time, title, content and an unread-count badge. Rows are recycled through a
 * MsgViewHolder kept in the view's tag, so each bind sets the row's fields again.
 */
package com.torterel.neighbour.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.message.MessageStore;
import com.torterel.neighbour.image.BitmapUtil;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.image.ImageLoader;

import java.util.List;

class SpecificMsgAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;
	private ImageLoader imageLoader;
	final ListSpecificMsgActivity activity;

	public SpecificMsgAdapter(ListSpecificMsgActivity activity, Context context, List items) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.items = items;
		imageLoader = new ImageLoader();
	}

	/**
	 * Changes only the in-memory list; the adapter is not notified here.
	 */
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
		MessageStore message = (MessageStore) items.get(position);
		MsgViewHolder holder;
		// The holder is created and tagged only when a new row is inflated; recycled rows reuse
		// it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.msg_item, null);
			holder = new MsgViewHolder(activity);
			holder.title = (TextView) convertView.findViewById(R.id.msg_title);
			holder.time = (TextView) convertView.findViewById(R.id.msg_time);
			holder.picture = (ImageView) convertView.findViewById(R.id.msg_pic);
			holder.content = (TextView) convertView.findViewById(R.id.msg_content);
			holder.badge = (TextView) convertView.findViewById(R.id.tab_host_item_badge);
			holder.position = position;
			convertView.setTag(holder);
		} else {
			holder = (MsgViewHolder) convertView.getTag();
		}
		// Friend requests and chats load a remote picture with corner radius 10, while system and
		// group messages use bundled icons. Any other type leaves whatever picture the row showed
		// before.
		if (message.getType() == MessageStore.TYPE_FRIEND_REQUEST) {
			imageLoader.displayRoundedImage(message.getPicUrl(), holder.picture, 10);
		} else if (message.getType() == MessageStore.TYPE_SYSTEM) {
			holder.picture.setImageBitmap(BitmapUtil.getRoundedBitmap(R.drawable.icon_recent_sysmsg, 10));
		} else if(message.getType()==MessageStore.TYPE_CHAT){
			holder.picture.setTag(message.getPicUrl());
			imageLoader.displayRoundedImage(message.getPicUrl(), holder.picture, 10);
		}else if(message.getType()==MessageStore.TYPE_GROUP_CHAT){
			holder.picture.setImageBitmap(BitmapUtil.getRoundedBitmap(R.drawable.mass_send_icon, 10));
		}
		holder.time.setText(DateStringUtils.formatDateTime(message.getDate()));
		holder.title.setText(message.getTitle());
		holder.content.setText(message.getContent());
		// A count above 0 shows the number, so 3 shows "3"; otherwise the badge turns invisible
		// but keeps its space in the layout.
		if (message.getHasNewMsg() > 0) {
			holder.badge.setVisibility(View.VISIBLE);
			holder.badge.setText(String.valueOf(message.getHasNewMsg()));
		} else {
			holder.badge.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
