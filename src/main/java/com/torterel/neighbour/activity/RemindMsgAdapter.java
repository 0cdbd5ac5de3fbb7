/*
 * Binds reminder messages to list rows. Each item's content is a JSON string holding the replier's
 * name and picture, the reply text, the post's picture and the post id. Rows are inflated once and
 * then reused through RemindViewHolder kept in the view tag. Each bind fills every field and
 * installs a fresh RemindItemClickListener, so a reused row shows and opens the current message.
 */
package com.torterel.neighbour.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torterel.neighbour.Constants;
import com.torterel.neighbour.R;
import com.torterel.neighbour.message.CustomMessage;
import com.torterel.neighbour.model2.Post;
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.image.ImageLoader;
import com.torterel.neighbour.image.SmileyUtils;

import java.util.List;

import org.json.JSONObject;

class RemindMsgAdapter extends BaseAdapter {
    final ListRemindMsgActivity activity;
    private LayoutInflater inflater;
    private List items;
    private ImageLoader imageLoader;

    /**
     * The activity is kept for context and for starting activities from the click listener; the
     * context argument is only used for inflation.
     */
    public RemindMsgAdapter(ListRemindMsgActivity activity, Context context, List items) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.items = items;

        imageLoader = new ImageLoader();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // Each item must be a CustomMessage, or the cast throws.
        CustomMessage message = (CustomMessage) items.get(position);

        RemindViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_remind_msg_item, null);
            holder = new RemindViewHolder(this);

            holder.userPic = (ImageView) convertView.findViewById(R.id.remind_user_pic);
            holder.userName = (TextView) convertView.findViewById(R.id.remind_user_name);
            holder.content = (TextView) convertView.findViewById(R.id.remind_content);
            holder.time = (TextView) convertView.findViewById(R.id.remind_time);
            holder.postPic = (ImageView) convertView.findViewById(R.id.remind_post_pic);
            holder.replyLike = (ImageView) convertView.findViewById(R.id.post_reply_like);


            convertView.setTag(holder);
        } else {
            holder = (RemindViewHolder) convertView.getTag();
        }

        // Missing keys read through optString come back as an empty string, so a partial payload
        // shows blank text rather than failing.
        JSONObject json = CommonUtils.parseJsonObject(message.getContent());

        holder.userName.setText(json.optString("userName"));
        // A like is a reply whose text is the like marker. Both branches set both visibilities
        // because a recycled row may carry the other state.
        if(json.optString("replyContent").equals(Constants.likeMarker)){
            holder.replyLike.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.GONE);
        }else {
            holder.replyLike.setVisibility(View.GONE);
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(SmileyUtils.applyEmoticons(activity.getBaseContext(), json.optString("replyContent")));
        }
        holder.time.setText(DateStringUtils.formatDate(message.getCreatedTime()));
        // The view tag is set to the same URL that is then handed to the image loader for that
        // view.
        holder.userPic.setTag(UserInfo.toSmallAvatarUrl(json.optString("userPicUrl")));
        imageLoader.displayImage(UserInfo.toSmallAvatarUrl(json.optString("userPicUrl")), holder.userPic);

        holder.postPic.setTag(Post.toImageUrl(json.optString("postPic")));
        imageLoader.displayImage(Post.toImageUrl(json.optString("postPic")), holder.postPic);

        final int postId = json.optInt("postId");

        // A new listener is set on every bind because the view may be recycled from another
        // position with a different post id.
        convertView.setOnClickListener(new RemindItemClickListener(this, postId));

        return convertView;
    }
}
