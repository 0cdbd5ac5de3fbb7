/*
 * Shows shake results as a ranked list. Each row shows the user's picture, name, zone and a
 * one-based rank. The logged-in user's row is highlighted. Rows are reused through
 * ShakeResultViewHolder kept in the view tag, and every bind resets colours so a reused row does
 * not keep another user's highlight.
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
import com.torterel.neighbour.model2.ShakeResult;
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class ShakeResultAdapter extends BaseAdapter {

    final ListShakeResultActivity activity;
    private LayoutInflater inflater;
    private List items;
    private ImageLoader imageLoader;

    public ShakeResultAdapter(ListShakeResultActivity aActivity, Context context, List items) {
        activity = aActivity;
        inflater = LayoutInflater.from(context);
        this.items = items;

        // A null list, as from a failed load, becomes empty so getCount returns 0 and the list
        // shows no rows.
        if (this.items == null){
            this.items = new ArrayList();
        }

        imageLoader = new ImageLoader();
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

        ShakeResult user = (ShakeResult) items.get(position);

        ShakeResultViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_shake_result_item, null);
            holder = new ShakeResultViewHolder(this);

            holder.headPic = (ImageView) convertView.findViewById(R.id.user_head_pic);
            holder.name = (TextView) convertView.findViewById(R.id.user_name);
            holder.zone = (TextView) convertView.findViewById(R.id.user_zone);
            holder.order = (TextView) convertView.findViewById(R.id.user_order);

            convertView.setTag(holder);
        } else {
            holder = (ShakeResultViewHolder) convertView.getTag();
        }

        holder.name.setText(user.getUserName());
        holder.headPic.setTag(UserInfo.toSmallAvatarUrl(user.getHeadPicUrl()));
        imageLoader.displayImage(UserInfo.toSmallAvatarUrl(user.getHeadPicUrl()), holder.headPic);
        holder.zone.setText(user.getZone());
        // The rank is the position plus one, so the first row shows "1"; it follows the list
        // order, which the loading task sorts beforehand.
        holder.order.setText(String.valueOf(position + 1));

        // Both branches set background and text colour; a recycled row that was once the current
        // user's would otherwise stay orange.
        if (CommonUtils.getUserSession().getUserId() == user.getUserId()){
            convertView.setBackgroundColor(activity.getBaseContext().getResources().getColor(R.color.orange));
            holder.name.setTextColor(activity.getBaseContext().getResources().getColor(R.color.white));
        } else {
            convertView.setBackgroundColor(activity.getBaseContext().getResources().getColor(R.color.white));
            holder.name.setTextColor(activity.getBaseContext().getResources().getColor(R.color.black));
        }

        return convertView;
    }
}
