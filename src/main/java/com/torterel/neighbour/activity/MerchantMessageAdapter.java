/*
 * Feeds a ListView with merchant messages. Each row shows a formatted time, the message HTML in a
 * WebView, and a lucky button for messages whose extra info marks them. Rows are recycled through
 * a holder in the view's tag, and each bind resets the button, WebView settings, link client and
 * content, so nothing carries over from the row's previous message. Link taps open WebViewActivity
 * and lucky taps go to the activity's openMessage.
 */
package com.torterel.neighbour.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.message.MerchantMessageTable;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.image.ImageLoader;

import java.util.List;
import java.util.Map;

class MerchantMessageAdapter extends BaseAdapter {

    final ListMerchantMsgActivity activity;

    private LayoutInflater inflater;

    /**
     * Held by reference; LoadMerchantMessagesTask sorts it by id before handing it over.
     */
    private List<MerchantMessageTable> items;

    private ImageLoader imageLoader;

    public MerchantMessageAdapter(ListMerchantMsgActivity activity, Context context, List<MerchantMessageTable> items) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        imageLoader = new ImageLoader();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MerchantMessageTable merchantMessageTable = items.get(position);
        MerchantMessageViewHolder holder;
        // Inflation and view lookup happen only for new rows; recycled rows reuse the holder kept
        // in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_merchant_msg_item, null);
            holder = new MerchantMessageViewHolder(this);
            holder.timeView = (TextView) convertView.findViewById(R.id.msg_time);
            holder.contentView = (WebView) convertView.findViewById(R.id.webView_content);
            holder.luckyButton = (Button) convertView.findViewById(R.id.shake_lucky);
            convertView.setTag(holder);
        } else {
            holder = (MerchantMessageViewHolder) convertView.getTag();
        }

        // The extra info string is parsed into a map on every bind.
        Map<String, String> infoMap = CommonUtils.parseJsonToMap(merchantMessageTable.getExtraInfo());
        // Extra info with a non-null shake entry shows the button; otherwise the button is hidden.
        // Hiding it is needed because a recycled row may still show the button from an earlier
        // message.
        if (infoMap.get("shake") != null) {
            holder.luckyButton.setVisibility(View.VISIBLE);
            // The listener captures this row's message, so a tap opens the message bound here, not
            // one bound later.
            holder.luckyButton.setOnClickListener(new ShakeLuckyClickListener(this, merchantMessageTable));
        } else {
            holder.luckyButton.setVisibility(View.GONE);
        }

        holder.timeView.setText(DateStringUtils.formatDateTime(merchantMessageTable.getDate()));

        holder.contentView.getSettings().setDefaultTextEncodingName("utf-8");
        // JavaScript is turned off before the content loads.
        holder.contentView.getSettings().setJavaScriptEnabled(false);
        holder.contentView.setWebViewClient(new MerchantMessageWebViewClient(this));
        // With an empty base URL, text/html and utf-8, the stored content string is rendered as
        // the page.
        holder.contentView.loadDataWithBaseURL("", merchantMessageTable.getContent(), "text/html",
                "utf-8", null);

        return convertView;
    }

}
