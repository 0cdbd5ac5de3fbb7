/*
 * Compound view that lists the replies to a target and loads them page by page. loadReplies
 * records type, target and page in fields and runs a ReplyLoadTask built with this view. The
 * show-more label's LoadMoreClickListener also receives this view. addReplies inflates one row per
 * Reply and appends it to the reply container. Each row's avatar opens UserProfileClickListener,
 * and its body opens ReplyItemClickListener when a ReplyItemCallback was set first.
 */
package com.torterel.neighbour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.image.ImageLoader;
import com.torterel.neighbour.model2.Reply;

import java.util.ArrayList;
import java.util.List;

public class ReplyView extends LinearLayout {
    private LinearLayout replyContainer;
    View loadingCircle;
    TextView showMoreView;
    private ImageLoader imageLoader = new ImageLoader();
    /**
     * Checked while each row is built, so setOnClickReplyItem must come before replies are added
     * for their rows to be clickable.
     */
    ReplyItemCallback replyItemListener = null;

    /**
     * Parameters of the most recent loadReplies call; the page starts at 1.
     */
    int replyPage = 1;
    int replyTargetId;
    int replyType;
    
    public ReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout.
        inflater.inflate(R.layout.cmp_reply, this);
        this.replyContainer = (LinearLayout)this.findViewById(R.id.reply_container);
        this.loadingCircle  = this.findViewById(R.id.loading_circle);
        this.showMoreView   = (TextView)this.findViewById(R.id.show_more);
        this.showMoreView.setOnClickListener(new LoadMoreClickListener(this));
    }
    
    void addReplies(List<Reply> replies){
    	for(Reply reply : replies){
	    	 View replyView = LayoutInflater.from(this.getContext()).inflate(R.layout.cmp_reply_item, null);
	    	 
	    	 // A reply addressed to someone gets a prefix naming that person before its content;
	    	 // otherwise the content stands alone.
	    	 String subject = DateStringUtils.isBlank(reply.getReplyToName()) ? "" : "回复 " + reply.getReplyToName() + ": ";
	    	 ((TextView)replyView.findViewById(R.id.cmp_reply_user_name)).setText(reply.getUser().getName());
	    	 ((TextView)replyView.findViewById(R.id.cmp_reply_content)).setText(subject + reply.getContent());
	    	 ((TextView)replyView.findViewById(R.id.cmp_reply_time)).setText(DateStringUtils.formatDateTime(reply.getCreateTime()));
	    	 imageLoader.displayImage(reply.getUser().getAvatarUrl(), (ImageView)replyView.findViewById(R.id.cmp_reply_user_header));
	    	 replyView.findViewById(R.id.cmp_reply_user_header).setOnClickListener(new UserProfileClickListener(this, reply));
	    	 
	    	 if(this.replyItemListener != null)
	    		 replyView.setOnClickListener(new ReplyItemClickListener(this, reply));
	    	 
	    	 this.replyContainer.addView(replyView);
    	}
    }
    
	public ReplyView(Context context) {
		super(context);
	}

	/**
	 * The page is kept in replyPage and passed to the task together with type and targetId.
	 */
	public void loadReplies(int type, int targetId, int page){
		this.replyPage = page;
		this.replyTargetId = targetId;
		this.replyType = type;
		
		ReplyLoadTask replyTask = new ReplyLoadTask(this, type, targetId, page);
		replyTask.execute();
	}
	
	/**
	 * Wraps one reply in a list so it goes through the same row-building path and lands after the
	 * existing rows.
	 */
	public void addReply(Reply reply){
		List<Reply> replies = new ArrayList<Reply>();
		replies.add(reply);
		addReplies(replies);
	}
	
	public void setOnClickReplyItem(ReplyItemCallback listener){
		this.replyItemListener = listener;
	}
}
