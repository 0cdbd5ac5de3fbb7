/*
 * Adapter that shows pending friend requests, each row with the sender's name, message, formatted
 * date and avatar plus accept and ignore buttons. Row views are recycled through a
 * FriendRequestViewHolder kept in the view tag. Each bind attaches fresh click listeners that
 * carry the request and its current position, and those listeners call removeRequest to drop the
 * entry.
 */
package com.torterel.neighbour.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.message.FriendRequestMessage;
import com.torterel.neighbour.image.ImageLoader;
import com.torterel.neighbour.image.DateStringUtils;

import java.util.List;

class FriendRequestAdapter extends BaseAdapter {
	
	/**
	 * Read by the click listeners and tasks to start activities and show dialogs.
	 */
	ListFriendRequestActivity activity;
	
	private LayoutInflater inflater;
	private List requests;
	private ImageLoader imageLoader;

	public FriendRequestAdapter(ListFriendRequestActivity activity, Context context, List requests) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.requests = requests;
		imageLoader = new ImageLoader();
	}

	/**
	 * Removes by index, so later entries move up by one. notifyDataSetChanged makes the list
	 * rebind its rows, which gives their buttons listeners with the new positions.
	 */
	public void removeRequest(int position) {
		requests.remove(position);
		notifyDataSetChanged();
	}

	public int getCount() {
		return requests.size();
	}

	public Object getItem(int position) {
		return requests.get(position);
	}

	/**
	 * The row position doubles as the id.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FriendRequestViewHolder holder;
		FriendRequestMessage request = (FriendRequestMessage) requests.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_friend_request_item, null);
			holder = new FriendRequestViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.msg_title);
			holder.time = (TextView) convertView.findViewById(R.id.msg_time);
			holder.avatar = (ImageView) convertView.findViewById(R.id.user_pic);
			holder.acceptButton = (Button) convertView
					.findViewById(R.id.accept);
			holder.content = (TextView) convertView
					.findViewById(R.id.msg_content);
			holder.ignoreButton = (Button) convertView
					.findViewById(R.id.ignore);
			convertView.setTag(holder);
		} else {
			holder = (FriendRequestViewHolder) convertView.getTag();
		}
		holder.time
				.setText(DateStringUtils.formatDateTime(request.getDate()));
		holder.title.setText(request.getUserName());
		holder.content.setText(request.getContent());
		holder.avatar.setTag(request.getUserPicUrl());
		imageLoader.displayImage(request.getUserPicUrl(), holder.avatar);
		// New listeners are attached on every bind because convertView may come from another row;
		// listeners left from that row would act on its request instead.
		holder.acceptButton.setOnClickListener(new AcceptClickListener(this, request, position));
		holder.ignoreButton.setOnClickListener(new IgnoreClickListener(this, request, position));
		holder.avatar.setOnClickListener(new ProfileClickListener(this, request));
		return convertView;
	}
}
