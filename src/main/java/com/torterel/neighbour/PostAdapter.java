/*
 * Binds each post row through a PostViewHolder kept in the row's tag, so recycled rows skip the
 * findViewById lookups. Every getView call clears and rebuilds the picture strip and the reply
 * list, splits the replies into one like line and separate reply items, and hides whichever
 * sections end up empty. Avatars and pictures all load through one shared ImageLoader.
 */
package com.torterel.neighbour;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.image.ImageLoader;
import com.torterel.neighbour.image.SmileyUtils;
import com.torterel.neighbour.model2.Post;
import com.torterel.neighbour.model2.Reply;
import com.torterel.neighbour.view.PostReplyView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * List adapter of posts: each row shows the author, the text, the pictures, who liked it and the
 * replies, and a button for replying and liking. All rows share one reply box. The list's header
 * takes position 0, so getItem(position) is the post at getView's position - 1.
 */
public class PostAdapter extends BaseAdapter {
	final Activity activity;
	/**
	 * The reply box the rows open; ReplyClickListener points it at a post.
	 */
	final PostReplyView replyView;
	private ArrayList<Post> posts;
	private LayoutInflater inflater;
	/**
	 * Shared by every row, for avatars and pictures alike.
	 */
	private ImageLoader imageLoader = new ImageLoader();

	public PostAdapter(Activity activity, ArrayList<Post> posts, PostReplyView replyView) {
		this.activity = activity;
		this.posts = posts;
		this.replyView = replyView;
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * The live list; loaders add pages to it and then call notifyDataSetChanged.
	 */
	public ArrayList<Post> getPosts() {
		return posts;
	}

	@Override
	public int getCount() {
		// The count is the number of posts; the header row is not part of it.
		return posts.size();
	}

	/**
	 * Shifted by the list's header: position 1 is the first post.
	 */
	@Override
	public Object getItem(int position) {
		return posts.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PostViewHolder holder;
		// A new row inflates the layout and caches its child views in a holder; a recycled row
		// gets its holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_post_item, null);
			holder = new PostViewHolder(this);
			holder.avatarView = convertView.findViewById(R.id.post_item_avatar);
			holder.nameView = convertView.findViewById(R.id.post_item_name);
			holder.dateView = convertView.findViewById(R.id.post_item_date);
			holder.contentView = convertView.findViewById(R.id.post_item_content);
			holder.imageLayout = convertView.findViewById(R.id.post_item_images);
			holder.actionLayout = convertView.findViewById(R.id.post_item_actions);
			holder.likeView = convertView.findViewById(R.id.post_item_likes);
			holder.replyLayout = convertView.findViewById(R.id.post_item_replies);
			holder.replyButton = convertView.findViewById(R.id.post_item_reply);
			convertView.setTag(holder);
		} else {
			holder = (PostViewHolder) convertView.getTag();
		}
		// A recycled row changes position, so the holder is updated on every bind.
		holder.position = position;
		Post post = posts.get(position);

		// Each image view is tagged with the URL it is asked to load; the picture views below do
		// the same.
		holder.avatarView.setTag(post.getUser().getSmallAvatarUrl());
		imageLoader.displayImage(post.getUser().getSmallAvatarUrl(), holder.avatarView);
		holder.nameView.setText(post.getUser().getName());
		holder.dateView.setText(DateStringUtils.formatDateTime(post.getCreatedTime()));
		holder.contentView.setText(SmileyUtils.applyEmoticons(activity, post.getContent()));

		// Emptied first, or a recycled row would keep the previous post's pictures next to the new
		// ones.
		holder.imageLayout.removeAllViews();
		// Each thumbnail is a 70 dp square with a 4 dp right margin, converted to pixels for this
		// screen.
		int size = CommonUtils.dpToPx(activity, 70);
		for (Object url : post.getPicUrls()) {
			ImageView imageView = new ImageView(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(0, 0, CommonUtils.dpToPx(activity, 4), 0);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setTag(url);
			// Each URL is cast to String, so getPicUrls must hold only strings.
			imageLoader.displayImage((String) url, imageView);
			holder.imageLayout.addView(imageView);
		}
		// A post with no pictures takes up no space.
		holder.imageLayout.setVisibility(post.getPicUrls().size() > 0 ? View.VISIBLE : View.GONE);

		// Likes come first, then the replies in the order they were made.
		Collections.sort(post.getReplies(), new ReplyComparator(this));
		// Likers' names are joined into one line: likes from users A and B give "♥ A, B".
		StringBuilder likes = new StringBuilder();
		// Cleared for the same reason as the picture strip.
		holder.replyLayout.removeAllViews();
		for (Reply reply : post.getReplies()) {
			// A reply whose content is the like marker adds a name to the like line and gets no
			// reply item.
			if (reply.getContent().equals(Constants.likeMarker)) {
				likes.append(likes.length() == 0 ? "♥ " : ", ").append(reply.getUser().getName());
				continue;
			}
			View replyItem = inflater.inflate(R.layout.cmp_post_reply_item, null);
			// A blank reply-to name gives "name:"; otherwise the label reads "name回复 other:".
			String subject = DateStringUtils.isBlank(reply.getReplyToName()) ? "" : "回复 " + reply.getReplyToName();
			((TextView) replyItem.findViewById(R.id.cmp_reply_user_name)).setText(reply.getUser().getName() + subject + ":");
			((TextView) replyItem.findViewById(R.id.cmp_reply_content)).setText(SmileyUtils.applyEmoticons(activity, reply.getContent()));
			holder.replyLayout.addView(replyItem);
		}
		holder.likeView.setText(likes);
		holder.likeView.setVisibility(likes.length() > 0 ? View.VISIBLE : View.GONE);
		holder.replyLayout.setVisibility(holder.replyLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
		// The action area holds both likes and replies, so it shows when either one has content.
		holder.actionLayout.setVisibility(likes.length() > 0 || holder.replyLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);

		// A new listener on every bind carries this row's post and position, so a recycled row
		// never acts on the post it showed before.
		holder.replyButton.setOnClickListener(new PostActionsClickListener(this, post, position));
		return convertView;
	}
}
