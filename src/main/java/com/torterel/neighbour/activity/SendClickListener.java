/*
 * Forwards each click on the view it is set on to SendMessageActivity.sendReply.
 */
package com.torterel.neighbour.activity;

import android.view.View;

class SendClickListener implements View.OnClickListener {
	final SendMessageActivity activity;
	
	SendClickListener(SendMessageActivity act) {
		this.activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.sendReply();
	}
}
