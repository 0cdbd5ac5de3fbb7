/*
 * Adapts a list of Banner entries to notice rows with an image, a title, a text line and a
 * formatted time. Rows are reused through holders kept in their tags. The list returned by
 * getItems is the one LoadNoticeTask appends pages to before notifying.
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
import com.torterel.neighbour.model2.Banner;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.image.ImageLoader;

import java.util.List;

class NoticeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List items;
    private ImageLoader imageLoader;

    public NoticeAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.imageLoader = new ImageLoader();
    }

    public List getItems() {
        return items;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Reads the entry one place before the given position, so position 1 returns the first entry.
     */
    public Object getItem(int position) {
        return items.get(position - 1);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Banner notice = (Banner) items.get(position);
        NoticeViewHolder holder;
        // Only a fresh row is inflated and has its four views looked up. A recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cmp_list_notice_item, null);
            holder = new NoticeViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.notice_image);
            holder.contentView = (TextView) convertView.findViewById(R.id.notice_content);
            holder.userNameView = (TextView) convertView.findViewById(R.id.notice_user_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.notice_time);
            convertView.setTag(holder);
        }
        else {
            holder = (NoticeViewHolder) convertView.getTag();
        }

        // Fields map as the code reads them: title to the content view, url to the user-name view,
        // position to the time view and subtitle to the image address.
        holder.contentView.setText(notice.getTitle());
        holder.userNameView.setText(notice.getUrl());
        holder.timeView.setText(DateStringUtils.formatDateTime(notice.getPosition()));
        imageLoader.displayImage(notice.getSubtitle(), holder.imageView);
        return convertView;
    }
}
