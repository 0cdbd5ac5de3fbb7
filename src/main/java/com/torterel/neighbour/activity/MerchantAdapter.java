/*
 * Backs the subscribed merchant list: each row shows a merchant's title and logo and opens that
 * merchant's details when clicked. The item list is handed out through getItems so the loading
 * task can append pages to it in place.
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
import com.torterel.neighbour.model2.Merchant;
import com.torterel.neighbour.image.ImageLoader;

import java.util.List;

class MerchantAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;
	private ImageLoader imageLoader;
	final ListSubscribedMerchantActivity activity;

	public MerchantAdapter(ListSubscribedMerchantActivity activity, Context context, List items) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.imageLoader = new ImageLoader();
	}

	/**
	 * Returns the list held by the adapter itself; callers append to it and then notify the
	 * adapter.
	 */
	public List getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an id follows the row's place in the list, not the merchant.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Merchant merchant = (Merchant) items.get(position);
		// A row is inflated only when no recycled view is offered; recycled rows are rebound in
		// full below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_result_merchant_list_item, null);
		}
		convertView.setBackgroundResource(R.drawable.list_pressed_style);
		TextView title = (TextView) convertView.findViewById(R.id.post_title);
		title.setText(merchant.getTitle());
		ImageLoader imgLoader = new ImageLoader();
		// A fixed suffix is appended to the logo URL before the image is loaded.
		imgLoader.displayImage(merchant.getLogoUrl() + "!post.small", (ImageView) convertView.findViewById(R.id.post_image));
		convertView.setClickable(true);
		convertView.setFocusable(true);
		// A new listener on each bind ties a recycled row to the merchant it now shows.
		convertView.setOnClickListener(new MerchantClickListener(this, merchant));
		return convertView;
	}
}
