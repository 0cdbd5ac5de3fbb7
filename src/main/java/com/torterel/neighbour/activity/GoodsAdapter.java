/*
 * Adapter for the goods list that binds each Product to a recycled row, with a GoodsViewHolder
 * kept in the view tag. getGoods exposes the backing list so GoodsLoadTask can append pages to it.
 * Distance text is worked out from ListGoodsActivity.currentZone, which GoodsLoadTask sets before
 * results arrive.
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
import com.torterel.neighbour.api2.ApiClient;
import com.torterel.neighbour.model2.Product;
import com.torterel.neighbour.image.ImageLoader;
import com.torterel.neighbour.image.BitmapUtil;

import java.util.List;

class GoodsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List goods;
	private ImageLoader imageLoader;

	public GoodsAdapter(Context context, List goods) {
		inflater = LayoutInflater.from(context);
		this.goods = goods;
		imageLoader = new ImageLoader();
	}

	/**
	 * Returns the live list itself. Callers must call notifyDataSetChanged after changing it.
	 */
	public List getGoods() {
		return goods;
	}

	public int getCount() {
		return goods.size();
	}

	public Object getItem(int position) {
		return goods.get(position - 1);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Product listItem = (Product) goods
				.get(position);
		GoodsViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_goods_item, null);
			convertView.setBackgroundResource(R.drawable.list_pressed_style);
			holder = new GoodsViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.post_image);
			holder.title = (TextView) convertView.findViewById(R.id.post_title);
			holder.price = (TextView) convertView.findViewById(R.id.post_price);
			holder.distance = (TextView) convertView
					.findViewById(R.id.post_distance);
			holder.user = (TextView) convertView.findViewById(R.id.post_user);
			holder.zone = (TextView) convertView.findViewById(R.id.post_zone);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}
		holder.title.setText(listItem.getLogo());
		holder.price.setText(listItem.getThumbnail() + "元");
		holder.user.setText(listItem.getDescription());
		holder.zone.setText(listItem.getTitle());
		// Distance is shown only when the product's getPrice() and the zone latitude are both
		// non-zero. Otherwise the text is cleared, so a recycled row shows no distance left over
		// from another product.
		if (listItem.getPrice() != 0 && ListGoodsActivity.currentZone.getLatitude() != 0) {
			double dis = ApiClient.getDistance(ListGoodsActivity.currentZone
							.getLatitude(), ListGoodsActivity.currentZone.getLongitude(),
					listItem.getPrice(), listItem.getOriginalPrice());
			System.out.println(dis);
			// Values above 1000 are shown in km to one decimal, e.g. 2340 gives "2.3km". Values
			// above 100 are rounded to the nearest hundred, e.g. 456 becomes 4.56, formats as "5"
			// and shows "500m". Anything else is shown in whole metres.
			if (dis > 1000) {
				dis /= 1000;
				String value = String.format("%.1f", dis);
				holder.distance.setText(value + "km");
			} else if (dis > 100) {
				dis /= 100;
				String value = String.format("%.0f", dis);
				holder.distance.setText(Integer.parseInt(value) * 100 + "m");
			} else {
				String value = String.format("%.0f", dis);
				holder.distance.setText(value + "m");
			}
		} else {
			holder.distance.setText("");
		}

		// Only the first image is used, through its "post.mid" URL from BitmapUtil. The same URL
		// is stored as the view tag and passed to imageLoader.
		holder.image
				.setTag(BitmapUtil.buildImageUrl((String) listItem
						.getImages().get(0), "post.mid"));
		imageLoader.displayImage(BitmapUtil.buildImageUrl((String) listItem
				.getImages().get(0), "post.mid"), holder.image);
		return convertView;
	}
}
