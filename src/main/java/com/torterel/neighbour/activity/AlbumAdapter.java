/*
 * Feeds UserAlbumActivity's album list, where each Post row shows its created day and month, its
 * content, its first picture and its picture count. When footerView is non-null it takes position
 * 0 and shifts every post down by one, so getCount, getItem and getView all subtract the same
 * offset. Rows reuse an AlbumViewHolder stored as the view's tag, so the child views are looked up
 * only once per inflated row. LoadAlbumPostsTask fills the list through getItems.
 */
package com.torterel.neighbour.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.image.ImageLoader;
import com.torterel.neighbour.model2.Post;

import java.util.ArrayList;
import java.util.List;

class AlbumAdapter extends BaseAdapter {
	final UserAlbumActivity activity;
	/**
	 * Raw list of Post objects; getItems returns this same list, so callers append to it directly
	 * and must then call notifyDataSetChanged.
	 */
	private List items = new ArrayList();
	private View footerView;
	private Context context;
	private ImageLoader imageLoader = new ImageLoader();

	public AlbumAdapter(UserAlbumActivity activity, Context context) {
		this.activity = activity;
		items = new ArrayList();
		this.context = context;
	}

	public List getItems() {
		return items;
	}

	@Override
	public int getCount() {
		// One extra row for the footer: 5 posts plus a footer gives a count of 6.
		return items.size() + (footerView == null ? 0 : 1);
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty list instead of throwing; PostItemClickListener checks for
		// that null. With a footer, position 3 gives items.get(2), as in getView.
		return (items.size() == 0) ? null : items.get(position - (footerView == null ? 0 : 1));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0 && footerView != null) {
			return footerView;
		}
		AlbumViewHolder holder;	
		// A recycled view without a holder tag is inflated afresh rather than cast.
		if (convertView == null || convertView.getTag() == null) {
			convertView = activity.inflater.inflate(R.layout.album_item, null);
			holder = new AlbumViewHolder(this);
			holder.dayText = (TextView) convertView.findViewById(R.id.post_day);
			holder.monthText = (TextView) convertView.
					findViewById(R.id.post_month);
			holder.contentText = (TextView) convertView.
					findViewById(R.id.post_content);
			holder.picCountText = (TextView) convertView.
					findViewById(R.id.post_pic_count);
			holder.image = (ImageView) convertView.
					findViewById(R.id.post_image);
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}
		int index = position - (footerView == null ? 0 : 1);
		final Post post = (Post) items.get(index);
		holder.dayText.setText(DateStringUtils.formatDay(post.getCreatedTime()));
		holder.monthText.setText(DateStringUtils.formatMonth(post.getCreatedTime()) + "月");
		holder.contentText.setText(post.getContent());
		// Only the first picture URL is loaded; with no pictures the image is cleared, so a
		// recycled row does not keep an earlier post's picture.
		if (post.getPicUrls().size() > 0)
		{
			imageLoader.displayImage((String) post.getPicUrls().get(0), holder.image);
		} else {
			holder.image.setImageDrawable(null);
		}
		holder.picCountText.setText("共" + post.getPicUrls().size() + "张");
		return convertView;
	}
}
