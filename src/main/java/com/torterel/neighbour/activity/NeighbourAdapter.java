/*
 * Adapts a list of UserInfo to grid cells that show an avatar and a nickname. Cells are reused
 * through a view holder stored in each cell's tag. One image loader is created per adapter and
 * shared by all its cells, and each avatar gets a click listener bound to its current position.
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
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.ImageLoader;

import java.util.List;

class NeighbourAdapter extends BaseAdapter {

    final ListNeighbourActivity activity;
    private LayoutInflater inflater;
    private List items;
    private ImageLoader imageLoader;

    public NeighbourAdapter(ListNeighbourActivity activity, Context context, List items) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        imageLoader = new ImageLoader();
    }

    /**
     * Replaces the backing list without notifying observers. LoadNeighbourTask calls it before
     * attaching the adapter, so no notify is needed there.
     */
    public void setItems(List items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        UserInfo user = (UserInfo) items.get(position);
        NeighbourViewHolder holder;
        // A recycled cell skips inflation and the view lookups, because its holder already points
        // at the avatar and nickname views.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_neighbour_item, null);
            holder = new NeighbourViewHolder(this);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.post_image);
            holder.nickView = (TextView) convertView.findViewById(R.id.post_nick);
            convertView.setTag(holder);
        }
        else {
            holder = (NeighbourViewHolder) convertView.getTag();
        }

        holder.nickView.setText(user.getNickName());
        holder.avatarView.setTag(user.getAvatarUrl());

        // For the session user, the avatar comes from the session instead of the item, though the
        // tag still holds the item's URL.
        if (user.getUserId() == CommonUtils.getUserSession().getUserId()) {
            imageLoader.displayImage(CommonUtils.getUserSession().getAvatarUrl(), holder.avatarView);
        }
        else {
            imageLoader.displayImage(user.getAvatarUrl(), holder.avatarView);
        }
        // A new listener is bound on every call, so a recycled cell always reports its current
        // position.
        holder.avatarView.setOnClickListener(new NeighbourProfileClickListener(this, position));
        return convertView;
    }

}
