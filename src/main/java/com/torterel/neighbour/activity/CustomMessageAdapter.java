/*
 * Feeds a ListView with merchant custom messages, one row per list item, in the order of the list
 * it was given. Each row shows a formatted time and renders the message body as HTML in a WebView;
 * link taps open a separate web activity. Rows are recycled through a holder stored in the view's
 * tag, so every bind rewrites the WebView settings, client and content.
 */
package com.torterel.neighbour.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.message.MerchantCustomMessage;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.image.ImageLoader;

import java.util.List;

class CustomMessageAdapter extends BaseAdapter {

    /**
     * Read by the WebView client and the other row helpers so they can start activities from a
     * row.
     */
    final ListMerchantCustomMsgActivity activity;

    private LayoutInflater inflater;

    /**
     * Kept by reference, so the caller's sort before construction decides the row order.
     */
    private List<MerchantCustomMessage> items;

    private ImageLoader imageLoader;

    public CustomMessageAdapter(ListMerchantCustomMsgActivity activity, Context context,
            List<MerchantCustomMessage> items) {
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
        // The position doubles as the id, so an id follows the row position rather than the
        // message.
        return position;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MerchantCustomMessage merchantCustomMessage = items.get(position);
        CustomMessageViewHolder holder;
        // A row is inflated and its child views cached in a new holder only when no recycled view
        // is offered. Recycled rows reuse the holder kept in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_merchant_custom_msg_item, null);
            holder = new CustomMessageViewHolder(this);
            holder.timeView = (TextView) convertView.findViewById(R.id.msg_time);
            holder.contentView = (WebView) convertView.findViewById(R.id.webView_content);
            convertView.setTag(holder);
        } else {
            holder = (CustomMessageViewHolder) convertView.getTag();
        }

        holder.timeView.setText(DateStringUtils.formatDateTime(merchantCustomMessage.getDate()));
        holder.contentView.getSettings().setDefaultTextEncodingName("utf-8");
        // A new client is attached on every bind and tied to this adapter, so link taps start
        // activities from its activity.
        holder.contentView.setWebViewClient(new CustomMessageWebViewClient(this));
        // With an empty base URL, text/html and utf-8, the stored content string is rendered
        // directly as the page.
        holder.contentView.loadDataWithBaseURL("", merchantCustomMessage.getContent(), "text/html",
                "utf-8", null);
        holder.contentView.getSettings().setJavaScriptEnabled(false);
        holder.contentView.addJavascriptInterface(new HtmlOutInterface(this), "HTMLOUT");
        holder.contentView.setOnCreateContextMenuListener(new WebViewContextMenuListener(this, holder.contentView));
        return convertView;
    }

}
