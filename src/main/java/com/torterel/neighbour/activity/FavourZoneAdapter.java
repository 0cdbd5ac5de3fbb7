/*
 * Wraps a raw List of Zone objects that FavourZoneLoadTask fills through getItems, and builds each
 * row from the zone's name, resident count and image. Row views are reused when the list passes
 * one back, but their text, image and both listeners are set again on every getView call. A
 * confirmed long press passes the zone id to activity.cancelFavourZone.
 */
package com.torterel.neighbour.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.ImageLoader;
import com.torterel.neighbour.model2.Zone;

import java.util.List;

/**
 * Rows of the favourite zone list (the around-zone row layout). A tap opens the zone's
 * neighbours; a long press offers to remove the zone from the favourites.
 */
class FavourZoneAdapter extends BaseAdapter {

	final FavourZoneListActivity activity;
	/**
	 * Raw list; every element must be a Zone, because getView casts it.
	 */
	private List items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public FavourZoneAdapter(FavourZoneListActivity activity, Context context, List items) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		imageLoader = new ImageLoader();
	}

	/**
	 * Returns the live list, so callers that add to it must then call notifyDataSetChanged.
	 */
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
		final Zone zone = (Zone) items.get(position);
		View view = convertView;
		if (view == null) {
			// The pressed background is set only when a row is inflated; reused rows already have
			// it.
			view = inflater.inflate(R.layout.list_around_zone_item, null);
			view.setBackgroundResource(R.drawable.list_pressed_style);
		}
		((TextView) view.findViewById(R.id.post_zoneName)).setText(zone.getName());
		((TextView) view.findViewById(R.id.post_userCount)).setText(zone.getUserCount() + "位居民");
		ImageView image = (ImageView) view.findViewById(R.id.post_image);
		// The image view is tagged with the same URL it is asked to load.
		image.setTag(zone.toImageUrl(zone.getImagePath()));
		imageLoader.displayImage(zone.toImageUrl(zone.getImagePath()), image);

		// The listeners are bound on every call, so a recycled row acts on the zone it now shows.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ListNeighbourActivity.class);
				// The zone goes to the neighbour screen as the "zoneId" extra.
				intent.putExtra("zoneId", zone.getId());
				activity.startActivity(intent);
			}
		});
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				new AlertDialog.Builder(activity)
						.setMessage("取消收藏" + zone.getName() + "？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								activity.cancelFavourZone(zone.getId());
							}
						})
						.setNegativeButton("取消", null)
						.show();
				// Returning true consumes the long press, so no ordinary click fires after it.
				return true;
			}
		});
		return view;
	}
}
