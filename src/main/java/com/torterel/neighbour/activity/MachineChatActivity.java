/*
 * Shows a chat with the user named by BootMessageTable.DEFAULT_USER_NAME, built on
 * MessageActivity. initLayout sets the layout, fills the inherited container field, binds the send
 * button and replays recent stored messages, sorted by MachineChatComparator, through
 * addMessageView. sendReply starts SendMachineMessageTask only when the typed text is not blank.
 */
package com.torterel.neighbour.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.message.BootMessageTable;
import com.torterel.neighbour.view.TopNavView;

import java.util.Collections;
import java.util.List;

public class MachineChatActivity extends MessageActivity {

	private void showHistory(){
		List<BootMessageTable> allMessages = BootMessageTable.listRecent();
		Collections.sort(allMessages, new MachineChatComparator(this));
		for(BootMessageTable p : allMessages){
			addMessageView(p.getId(), p.getThreadId(), p.getUserPicUrl(), p.getContent(), p.getDate());
		}
	}

	final void sendReply() {
		String replyContent = ((EditText) findViewById(R.id.cmp_reply_content)).getText().toString();
		if(!DateStringUtils.isBlank(replyContent)){
			new SendMachineMessageTask(this).execute();
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.machine_chat);
		TopNavView topNavView = (TopNavView) findViewById(R.id.top_nav);
		topNavView.setTitle("和" + BootMessageTable.DEFAULT_USER_NAME + "聊天");
		container = findViewById(R.id.msg_container);
		Button sendBtn = (Button) findViewById(R.id.cmp_send_reply);
		sendBtn.setOnClickListener(new MachineChatSendClickListener(this));
		showHistory();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, and initLayout sets
		// one, so this call comes before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}
	
}
