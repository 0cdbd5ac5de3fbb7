/*
 * Adapts stored peer messages to rows showing sender name, time, content and a small avatar. Rows
 * are reused through a holder in each row's tag. The list passed in is kept and has no setter, so
 * LoadPeerMessageTask builds a new adapter for each load.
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
import com.torterel.neighbour.message.PeerMessageTable;
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.image.ImageLoader;

import java.util.List;

class PeerMessageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List items;
    private ImageLoader imageLoader;

    public PeerMessageAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.imageLoader = new ImageLoader();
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
        // Each item is cast to PeerMessageTable, so the list must hold only those rows.
        PeerMessageTable msg = (PeerMessageTable) items.get(position);
        PeerMessageViewHolder holder;
        // Inflation and the four view lookups happen only for a fresh row. A recycled row takes
        // its holder from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_peer_msg_item, null);
            holder = new PeerMessageViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.msg_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.msg_time);
            holder.imageView = (ImageView) convertView.findViewById(R.id.user_pic);
            holder.contentView = (TextView) convertView.findViewById(R.id.msg_content);
            convertView.setTag(holder);
        }
        else {
            holder = (PeerMessageViewHolder) convertView.getTag();
        }

        holder.timeView.setText(DateStringUtils.formatDateTime(msg.getDate()));
        holder.titleView.setText(msg.getUserName());
        holder.contentView.setText(msg.getContent());
        // The tag and the image request both use the small-avatar form of the sender's picture
        // URL.
        holder.imageView.setTag(UserInfo.toSmallAvatarUrl(msg.getUserPicUrl()));
        imageLoader.displayImage(UserInfo.toSmallAvatarUrl(msg.getUserPicUrl()), holder.imageView);
        return convertView;
    }

}
