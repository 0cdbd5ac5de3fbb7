/*
 * Supplies rows for the nearby-zones list, showing each Zone as its name, its resident count and
 * an image that ImageLoader loads from the URL built by toImageUrl. A row is inflated only when no
 * view is offered for reuse, and its widgets are kept in a ZoneViewHolder stored in the view tag.
 * ZoneLoadTask appends to the list returned by getItems. Tapping a row opens the neighbour list
 * for that zone.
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
import com.torterel.neighbour.model2.Zone;
import com.torterel.neighbour.image.ImageLoader;

import java.util.List;

// 附近小区项目
class ZoneAdapter extends BaseAdapter {

	final ListAroundZoneActivity activity;
	/**
	 * Backing list of Zone objects, shared with callers through getItems.
	 */
	private List items;
	private LayoutInflater inflater;

	private ImageLoader imageLoader;

	public ZoneAdapter(ListAroundZoneActivity activity, Context context, List items) {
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
    	Zone zone = (Zone)items.get(position);
        View view;

        // 小区项目
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_around_zone_item, null);
            view.setBackgroundResource(R.drawable.list_pressed_style);
            ZoneViewHolder holder = new ZoneViewHolder(this);
            holder.image = ((ImageView)view.findViewById(R.id.post_image));
            holder.userCount =((TextView)view.findViewById(R.id.post_userCount));
            holder.zoneName = ((TextView)view.findViewById(R.id.post_zoneName));
            view.setTag(holder);
        } else {
            view = convertView;
        }
        // The holder is read from the tag for new and recycled rows alike. The count text below
        // appends 位居民, so 35 residents shows as 35位居民.
        ZoneViewHolder holder = (ZoneViewHolder)view.getTag();

        

        // 设定值
        holder.userCount.setText(zone.getUserCount() + "位居民");
        holder.zoneName.setText(zone.getName());
        // 图像显示
        holder.image.setTag(zone.toImageUrl(zone.getImagePath()));
        // The same URL is built twice: once for the image's tag and once for the load.
        imageLoader.displayImage(zone.toImageUrl(zone.getImagePath()), holder.image);

        // 跳转到邻居列表页面
        view.setOnClickListener(new ZoneItemClickListener(this, position));

        return view;
    }
}
