/*
 * Backs the main message list with a list of MessageStore items and draws each as a msg_item row.
 * getView reuses row views through a MessageListViewHolder stored as the view's tag. It then fills
 * in the icon, time, title, content preview and unread badge from the item. markRead and
 * removeItem change the backing list in place, and neither notifies the list view itself.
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
import com.torterel.neighbour.image.SmileyUtils;

import java.util.List;

class MessageListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * This is the caller's own list, stored by reference, so changes made here or by the caller
     * are seen by both.
     */
    private List items;
    private ImageLoader imageLoader;
    final MainMessageActivity activity;

    public MessageListAdapter(
            MainMessageActivity activity,
            Context context, List items) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.items = items;
        imageLoader = new ImageLoader();
    }

    /**
     * Zeroes the unread count of the first item with this message id. If nothing matches, nothing
     * changes; later duplicates of the same id keep their count.
     */
    public void markRead(int msgId) {
        for (MessageStore message : (List<MessageStore>) items) {
            if (message.getMsgId() == msgId) {
                message.setHasNewMsg(0);
                break;
            }
        }
    }

    public void removeItem(int index) {
        items.remove(index);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The row position doubles as the id, so ids shift when an item is removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MessageListViewHolder holder;
        MessageStore item = (MessageStore) items.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.msg_item, null);
            holder = new MessageListViewHolder(activity);
            holder.title = (TextView) convertView
                    .findViewById(R.id.msg_title);
            holder.time = (TextView) convertView
                    .findViewById(R.id.msg_time);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.msg_pic);
            holder.content = (TextView) convertView
                    .findViewById(R.id.msg_content);
            holder.badge = (TextView) convertView
                    .findViewById(R.id.tab_host_item_badge);
            // The position is recorded only when the row is first built; a recycled row keeps that
            // first position.
            holder.position = position;
            convertView.setTag(holder);
        } else {
            holder = (MessageListViewHolder) convertView.getTag();
        }
        // System, group chat and merchant entries use built-in icons. Every other type loads the
        // item's picture URL with corner radius 10 and also stores that URL as the icon's tag.
        if (item.getType() == MessageStore.TYPE_SYSTEM) {
            holder.icon.setImageBitmap(BitmapUtil.getRoundedBitmap(
                    R.drawable.icon_recent_sysmsg, 10));
        } else if (item.getType() == MessageStore.TYPE_GROUP_CHAT) {
            holder.icon.setImageBitmap(BitmapUtil.getRoundedBitmap(
                    R.drawable.mass_send_icon, 10));
        } else if (item.getType() == MessageStore.TYPE_MERCHANT) {
            holder.icon.setImageResource(R.drawable.youhui);
        } else {
            holder.icon.setTag(item.getPicUrl());
            imageLoader.displayRoundedImage(item.getPicUrl(),
                    holder.icon, 10);
        }
        holder.time.setText(DateStringUtils
                .formatDate(item.getDate()));
        holder.title.setText(item.getTitle());
        // Content with an image URL tag is previewed as the word for picture instead of the raw
        // tag. Other text goes through emoticon substitution.
        if (SmileyUtils.containsImageUrlTag(item.getContent())) {
            holder.content.setText("[图片]");
        } else {
            holder.content.setText(SmileyUtils.applyEmoticons(activity,
                    item.getContent()));
        }
        // Every branch sets the badge's visibility, so a recycled row never keeps a badge from an
        // earlier item.
        if (item.getHasNewMsg() > 0) {
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setText(String.valueOf(item.getHasNewMsg()));
        } else {
            holder.badge.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
