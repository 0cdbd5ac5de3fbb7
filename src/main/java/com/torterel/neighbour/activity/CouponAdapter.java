/*
 * Supplies rows for the nearby-coupons list, showing each CartItem as its name, its product's shop
 * name, address and phone, and a validity range. A row is inflated only when no view is offered
 * for reuse, and its widgets are kept in a CouponViewHolder stored in the view tag. CouponLoadTask
 * appends to the list returned by getItems, so the adapter and the task share one list.
 */
package com.torterel.neighbour.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.model2.CartItem;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.image.ImageLoader;

import java.util.List;

// 附近优惠券项目
class CouponAdapter extends BaseAdapter {

	final ListCouponActivity activity;
	/**
	 * Backing list of CartItem objects, changed directly by callers through getItems.
	 */
	private List items;
	private LayoutInflater inflater;

	private ImageLoader imageLoader;

	public CouponAdapter(ListCouponActivity activity, Context context, List items) {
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
        return items.get(position-1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	CartItem coupon = (CartItem)items.get(position);
        View view;

        // 优惠券项目
        if (convertView == null) {
            // A new row is inflated from list_coupon_item, and its six text views are stored in
            // the holder before the holder is tagged onto the row.
            view = inflater.inflate(R.layout.list_coupon_item, null);
            CouponViewHolder holder = new CouponViewHolder(this);
            holder.contentView = ((TextView)view.findViewById(R.id.coupon_content));
            holder.fromTime =((TextView)view.findViewById(R.id.coupon_from_time));
            holder.toTime = ((TextView)view.findViewById(R.id.coupon_to_time));
            holder.shop = ((TextView)view.findViewById(R.id.coupon_shop));
            holder.shopAddress =((TextView)view.findViewById(R.id.coupon_shop_address));
            holder.shopPhone = ((TextView)view.findViewById(R.id.coupon_shop_phone));
            view.setTag(holder);
        } else {
            view = convertView;
        }
        // The holder is fetched from the tag in both branches, so a recycled row keeps its
        // original widget references.
        CouponViewHolder holder = (CouponViewHolder)view.getTag();

        // 设定值
        holder.contentView.setText(coupon.getName());
        // getProduct() must be non-null for every coupon. Each shop line carries a fixed label before
        // the value.
        holder.shop.setText("店铺: "+coupon.getProduct().getShopName());
        holder.shopAddress.setText("地址: "+coupon.getProduct().getShopAddress());
        holder.shopPhone.setText("电话: "+coupon.getProduct().getShopPhone());
        // The validity range takes its start from getStock and its end from getSold, and
        // DateStringUtils.formatDate formats each value.
        holder.fromTime.setText("有效期: "+DateStringUtils.formatDate(coupon.getStock()));
        holder.toTime.setText(" 到 "+DateStringUtils.formatDate(coupon.getSold()));
        
        return view;
    }
}
