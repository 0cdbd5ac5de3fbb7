/*
 * Supplies rows for the nearby-users list, turning each UserInfo in the backing list into a row
 * with the nickname, the zone name and a picture fetched by ImageLoader. A row is inflated only
 * when no view is offered for reuse, and its widgets are kept in an AroundUserViewHolder stored in
 * the view tag. AroundUserLoadTask appends to the list returned by getItems and then notifies the
 * adapter, so the adapter and the task share one list. Tapping a row opens that user's profile.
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
import com.torterel.neighbour.image.ImageLoader;

import java.util.List;

// 附近用户项目
class AroundUserAdapter extends BaseAdapter {

	final ListAroundUserActivity activity;
	/**
	 * Backing list of UserInfo objects, changed directly by callers through getItems.
	 */
	private List items;
	private LayoutInflater inflater;

	private ImageLoader imageLoader;

	public AroundUserAdapter(ListAroundUserActivity activity, Context context, List items) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
        this.items = items;
        imageLoader = new ImageLoader();
    }

    public List getItems() {
        return items;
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
    	UserInfo user = (UserInfo)items.get(position);
        View view;

        // 用户项目
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_around_friend_item, null);
            view.setBackgroundResource(R.drawable.list_pressed_style);
            AroundUserViewHolder holder = new AroundUserViewHolder(this);
            holder.image = ((ImageView)view.findViewById(R.id.post_image));
            holder.nick =((TextView)view.findViewById(R.id.post_nick));
            holder.zoneName = ((TextView)view.findViewById(R.id.post_zoneName));
            view.setTag(holder);
        } else {
            view = convertView;
        }
        // The holder is read from the tag in both branches, so a recycled row reuses the widget
        // references found when it was first inflated.
        AroundUserViewHolder holder = (AroundUserViewHolder)view.getTag();

        TextView bLine = ((TextView)view.findViewById(R.id.b_line));
        // The divider line is hidden on every bind, whether the row is new or recycled.
        bLine.setVisibility(View.GONE);
        

        // 设定值
        holder.nick.setText(user.getNickName());
        holder.zoneName.setText(user.getZoneName());
        // 图像显示
        holder.image.setTag(user.getPicUrl());
        imageLoader.displayImage(user.getPicUrl(), holder.image);

        // 跳转到用户资料页面
        view.setOnClickListener(new AroundUserItemClickListener(this, position));

        return view;
    }
}
