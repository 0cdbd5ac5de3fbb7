/*
 * Adapter that shows merchant search results for SearchMerchantActivity, one row per Merchant.
 * Each row shows the merchant's title and a logo image loaded by ImageLoader from the logo URL
 * plus a size suffix.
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

/**
 * 搜索商家结果列表适配器
 */
class MerchantResultAdapter extends BaseAdapter {

    final SearchMerchantActivity activity;

    private Context context;

    /**
     * Every element must be a Merchant, since getView casts it.
     */
    private List merchants;

    private LayoutInflater inflater;

    public MerchantResultAdapter(SearchMerchantActivity activity, Context context, List merchants){
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.merchants = merchants;
    }

    @Override
    public int getCount() {
        return this.merchants.size();
    }

    @Override
    public Object getItem(int position) {
        return this.merchants.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Merchant merchant = (Merchant)(this.merchants.get(position));
        if(convertView==null) {
            convertView = inflater.inflate(R.layout.search_result_merchant_list_item, null);
        }
        // The background is set on every call, so new and recycled rows look the same.
        convertView.setBackgroundResource(R.drawable.list_pressed_style);
        try {
            ((TextView) convertView.findViewById(R.id.post_title)).setText(merchant.getTitle());
            // A new ImageLoader is created each time a row is displayed.
            ImageLoader imageLoader = new ImageLoader();
            // The suffix is appended to the stored logo URL, so a logo at .../a.png is requested
            // as .../a.png!post.small.
            imageLoader.displayImage(merchant.getLogoUrl() + "!post.small", (ImageView) convertView.findViewById(R.id.post_image));
        }catch(Exception e){
            // Any failure while filling the row is printed, and the partly filled row is still
            // returned.
            e.printStackTrace();
        }

        return convertView;
    }

}
