/*
 * Backs the nearby-zone ListView set up by LoadNearbyZonesTask. It renders each Store of the
 * already sorted list as one list_select_house_item row showing its name. The list is held, not
 * copied, so later changes to it appear after notifyDataSetChanged.
 */
package com.torterel.neighbour.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.model2.Store;

import java.util.List;

class ZoneListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Must hold only Store objects, because getView casts each shown element.
	 */
	private List zones;

	public ZoneListAdapter(Context context, List zones) {
		this.inflater = LayoutInflater.from(context);
		this.zones = zones;
	}
	
	@Override
	public int getCount() {
		return zones.size();
	}

	@Override
	public Object getItem(int position) {
		return zones.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow list order, not the zone.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Store zone = (Store) zones.get(position);
		ZoneListViewHolder holder;
		
		// Only new rows are inflated; recycled rows carry their ZoneListViewHolder in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_select_house_item, null);
			holder = new ZoneListViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.post_name);
			convertView.setTag(holder);
		} else {
			holder = (ZoneListViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText(zone.getName());
		return convertView;
	}
}
