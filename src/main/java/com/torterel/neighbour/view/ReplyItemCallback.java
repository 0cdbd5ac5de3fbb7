/*
 * Called with the Reply that was tapped in a ReplyView.
 */
package com.torterel.neighbour.view;

import com.torterel.neighbour.model2.Reply;

public interface ReplyItemCallback {
    public void onReplySelected(Reply reply);
}
