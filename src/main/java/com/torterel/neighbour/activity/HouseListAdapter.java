/*
 * Feeds a ListView from a raw list of Store objects, showing each one's name in a
 * list_select_house_item row and reusing rows through a HouseViewHolder kept in the view tag.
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

class HouseListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Raw list: every element that is shown must be a Store, or getView throws ClassCastException.
	 */
	private List houses;
	
	public HouseListAdapter(Context context, List houses) {
		inflater = LayoutInflater.from(context);
		this.houses = houses;
	}
	
	public int getCount()	{ return houses.size();	}
	public Object getItem(int i) { return houses.get(i); }
	/**
	 * The position doubles as the id, so ids move if items are inserted or removed.
	 */
	public long getItemId(int i) { return i; }
	
	public View getView(int position, View convertView, ViewGroup parent) {
		Store curr = (Store) houses.get(position);
		HouseViewHolder holder;
		
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.list_select_house_item, null);
			holder = new HouseViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.post_name);
			convertView.setTag(holder);
		}
		else {
			holder = (HouseViewHolder)convertView.getTag();
		}
		
		holder.nameView.setText(curr.getName());
		
		return convertView;
	}
}
