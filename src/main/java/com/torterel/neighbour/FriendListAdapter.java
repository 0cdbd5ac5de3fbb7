package com.torterel.neighbour;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.ImageLoader;
import com.torterel.neighbour.image.PinyinHelper;
import com.torterel.neighbour.model2.UserInfo;

import java.util.List;

public class FriendListAdapter extends BaseAdapter implements SectionIndexer {
    private List friends;
    private Context context;

    public FriendListAdapter(Context paramContext, List paramAlphabetList) {
        context = paramContext;
        friends = paramAlphabetList;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return friends.get(paramInt - 1);
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public int getPositionForSection(int paramInt) {
        // this reserved section value always maps to the top of the list
        if (paramInt == 39030) {
            return 0;
        }

        for (int i = 0; ; i++) {
            if (i >= this.getCount()) {
                break;
            }
            if (PinyinHelper.getPinyin(((UserInfo) this.friends.get(i)).getNickName()).toUpperCase().charAt(0) != paramInt) {
                continue;
            }
            return i + 1;
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int paramInt) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        FriendViewHolder localFriendViewHolder;
        if (paramView == null) {
            localFriendViewHolder = new FriendViewHolder();
            paramView = LayoutInflater.from(this.context).inflate(R.layout.list_friend_item, null);

            localFriendViewHolder.nickName = (TextView) paramView
                    .findViewById(R.id.post_nick);
            localFriendViewHolder.zoneName = (TextView) paramView
                    .findViewById(R.id.post_zoneName);
            localFriendViewHolder.avatar = (ImageView) paramView
                    .findViewById(R.id.post_image);
            localFriendViewHolder.catalog = (TextView) paramView
                    .findViewById(R.id.catalog);

            paramView.setTag(localFriendViewHolder);
        } else {
            localFriendViewHolder = (FriendViewHolder) paramView.getTag();
        }

        UserInfo friend;

        friend = (UserInfo) this.friends.get(paramInt);
        String str = String.valueOf(PinyinHelper.getPinyin(friend.getNickName()).toUpperCase().charAt(0));
        if (paramInt == 0) {
            localFriendViewHolder.catalog.setVisibility(View.VISIBLE);
            localFriendViewHolder.catalog.setText(str);
        } else {
            String str2 = String.valueOf(PinyinHelper.getPinyin(((UserInfo) this.friends.get(paramInt - 1)).getNickName()).toUpperCase().charAt(0));
            if (str.equals(str2)) {
                localFriendViewHolder.catalog.setVisibility(View.GONE);
            } else {
                localFriendViewHolder.catalog.setVisibility(View.VISIBLE);
                localFriendViewHolder.catalog.setText(str);
            }

        }

        localFriendViewHolder.nickName.setText(friend.getNickName());
        localFriendViewHolder.zoneName.setText(friend.getZoneName());
        ImageLoader loader = new ImageLoader();

        if (friend.getId() == CommonUtils.getUserSession().getId()) {
            loader.displayImage(CommonUtils.getUserSession().getAvatarUrl(),localFriendViewHolder.avatar);
        } else {
            loader.displayImage(friend.getAvatarUrl(),localFriendViewHolder.avatar);
        }

        return paramView;
    }
}
