/*
 * A list adapter for friends, with a letter header above each group that shares the first
 * uppercase letter of the nickname's pinyin. Headers come out once per letter only when the list
 * is sorted by that letter, because each row checks just the row before it. Rows reuse
 * FriendViewHolder through the view tag, and the current user's row takes its avatar from the
 * session.
 */
package com.torterel.neighbour;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.ImageLoader;
import com.torterel.neighbour.image.PinyinHelper;
import com.torterel.neighbour.model2.UserInfo;

import java.util.List;

public class FriendListAdapter extends BaseAdapter implements SectionIndexer {
    private List friends;
    private Context context;

    public FriendListAdapter(Context context, List friends) {
        this.context = context;
        this.friends = friends;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads the element one before position, so position 0 is out of range here; getView reads
        // friends at position without this shift.
        return friends.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Compares section with the first uppercase pinyin letter of each nickname and returns the
     * first match plus one, or -1 when nothing matches.
     */
    @Override
    public int getPositionForSection(int section) {
        // this reserved section value always maps to the top of the list
        if (section == 39030) {
            return 0;
        }

        for (int i = 0; ; i++) {
            if (i >= this.getCount()) {
                break;
            }
            // With names Bai, Chen and Cui, section 'C' matches at i = 1 and the method returns 2.
            if (PinyinHelper.getPinyin(((UserInfo) this.friends.get(i)).getNickName()).toUpperCase().charAt(0) != section) {
                continue;
            }
            return i + 1;
        }

        return -1;
    }

    /**
     * Gives 0 for every position, and getSections supplies no labels.
     */
    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendViewHolder holder;
        // Views are only looked up when inflating; recycled rows get the holder back from the tag.
        if (convertView == null) {
            holder = new FriendViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_friend_item, null);

            holder.nickName = convertView
                    .findViewById(R.id.post_nick);
            holder.zoneName = convertView
                    .findViewById(R.id.post_zoneName);
            holder.avatar = convertView
                    .findViewById(R.id.post_image);
            holder.catalog = convertView
                    .findViewById(R.id.catalog);

            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }

        UserInfo friend;

        friend = (UserInfo) this.friends.get(position);
        String initial = String.valueOf(PinyinHelper.getPinyin(friend.getNickName()).toUpperCase().charAt(0));
        // The first row always shows its letter; later rows show it only when it differs from the
        // row above.
        if (position == 0) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(initial);
        } else {
            String previousInitial = String.valueOf(PinyinHelper.getPinyin(((UserInfo) this.friends.get(position - 1)).getNickName()).toUpperCase().charAt(0));
            if (initial.equals(previousInitial)) {
                holder.catalog.setVisibility(View.GONE);
            } else {
                holder.catalog.setVisibility(View.VISIBLE);
                holder.catalog.setText(initial);
            }

        }

        holder.nickName.setText(friend.getNickName());
        holder.zoneName.setText(friend.getZoneName());
        ImageLoader loader = new ImageLoader();

        // The session avatar URL is used for the user's own entry, so a change to their picture
        // shows here even when the friend record holds an older URL.
        if (friend.getId() == CommonUtils.getUserSession().getId()) {
            loader.displayImage(CommonUtils.getUserSession().getAvatarUrl(),holder.avatar);
        } else {
            loader.displayImage(friend.getAvatarUrl(),holder.avatar);
        }

        return convertView;
    }
}
