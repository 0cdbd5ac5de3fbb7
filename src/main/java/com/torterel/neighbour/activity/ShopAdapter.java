/*
 * Binds shops to list rows, showing title, address, type, distance from the stored zone point and
 * the first picture. The backing list is exposed through getItems, so the loading task can append
 * pages to it directly. Rows are reused through ShopViewHolder kept in the view tag.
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
import com.torterel.neighbour.model2.Shop;
import com.torterel.neighbour.image.ImageLoader;

import java.util.List;

class ShopAdapter extends BaseAdapter {
    private List items;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public ShopAdapter(Context context, List items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        imageLoader = new ImageLoader();
    }

    public List getItems(){
        return this.items;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Maps list position p to index p - 1, so position 1 returns the first shop and position 0
     * throws; getView below uses the position without that shift.
     */
    public Object getItem(int position) {
        return items.get(position - 1);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // Each item must be a Shop, or the cast throws.
        Shop shop = (Shop) items.get(position);

        ShopViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_shop_item, null);

            convertView.setBackgroundResource(R.drawable.list_pressed_style);

            holder = new ShopViewHolder();

            holder.image = (ImageView) convertView.findViewById(R.id.post_image);
            holder.title = (TextView) convertView.findViewById(R.id.post_title);
            holder.address = (TextView) convertView.findViewById(R.id.post_address);
            holder.type = (TextView) convertView.findViewById(R.id.post_type);
            holder.distance = (TextView) convertView.findViewById(R.id.post_distance);

            convertView.setTag(holder);
        } else {
            holder = (ShopViewHolder) convertView.getTag();
        }

        holder.title.setText(shop.getTitle());
        holder.address.setText(shop.getAddress());
        holder.type.setText("类别：" + shop.getTypeName());

        // A latitude of 0 is taken as no position, and the distance cell is cleared, matching how
        // the sort places such shops last.
        if ( shop.getLatitude() != 0 ) {
            double distance = ApiClient.getDistance(ListShopActivity.zoneX,
                    ListShopActivity.zoneY,
                    shop.getLatitude(),
                    shop.getLongitude());
            String disStr = null;
            System.out.println(distance);
            // Over 1000 shows kilometres to one decimal, for example 2345 becomes "2.3km".
            if (distance > 1000) {
                disStr = String.format("%.1f", distance / 1000);
                holder.distance.setText(disStr + "km");
            } else if (distance > 100) {
                // Between 100 and 1000 the value rounds to hundreds: 389 gives "4" after dividing
                // by 100, then shows "400m".
                disStr = String.format("%.0f", distance / 100);
                holder.distance.setText(Integer.parseInt(disStr) * 100 + "m");
            } else {
                // Up to 100 shows whole metres, for example 57.6 becomes "58m".
                disStr = String.format("%.0f", distance);
                holder.distance.setText(disStr + "m");
            }
        } else {
            holder.distance.setText("");
        }
     
        // The first picture URL is used as both tag and image source, so getImageUrls must hold at
        // least one entry.
        holder.image.setTag(shop.getImageUrls().get(0));
        imageLoader.displayImage((String) shop.getImageUrls().get(0), holder.image);

        return convertView;
    }
}
