/*
 * Runs the community group chat screen on top of MessageActivity. onCreate titles the top nav and
 * adds a group-edit icon button. It sets groupId from the current user, wires the send button,
 * starts LoadGroupMessagesTask and prepares a sent-message sound. sendReply rejects blank input,
 * then sends either an image message (content with an image-path tag) or a plain text message
 * through its own task. showMessages sorts loaded messages and adds a view for each. onResume and
 * onPause pair up: each resume turns the cache flag off and registers a new receiver, and each
 * pause turns it back on and unregisters that receiver.
 */
package com.torterel.neighbour.activity;

import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torterel.neighbour.AppConfig;
import com.torterel.neighbour.Constants;
import com.torterel.neighbour.MainApplication;
import com.torterel.neighbour.R;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.image.ImageLoader;
import com.torterel.neighbour.image.SmileyUtils;
import com.torterel.neighbour.message.GroupChatMessage;
import com.torterel.neighbour.view.TopNavView;

import java.util.Collections;
import java.util.List;

public class ListGroupChatMessageActivity extends MessageActivity {
  private int groupId;
  private ImageLoader imageLoader = new ImageLoader();
  private MessageReceiver messageReceiver;
  MediaPlayer player;

  private void sendEncodedMessage(String content) {
    // Reduces the tagged content to the extracted image path before it is handed to the image
    // task.
    String pureContent = SmileyUtils.extractImagePath(content);
    SendGroupImageMessageTask sendGroupMessageTask = new SendGroupImageMessageTask(
        ListGroupChatMessageActivity.this, pureContent);
    sendGroupMessageTask.execute();
  }

  void showMessages(List list) {
    // Sorts the passed list in place. Every element must be a GroupChatMessage, or the cast in the
    // loop throws ClassCastException.
    Collections.sort(list, new MessageOrderComparator(ListGroupChatMessageActivity.this));
    for (GroupChatMessage msg : (List<GroupChatMessage>) list) {
      addMessageView(msg.getId(), msg.getUserId(), msg.getAvatarUrl(), msg.getContent(),
          msg.getDate());
    }

    // The message area is revealed and the progress indicator hidden only after all views are
    // added, then the view scrolls to the newest message.
    findViewById(R.id.msg_scroll).setVisibility(View.VISIBLE);
    findViewById(R.id.load_progress).setVisibility(View.GONE);
    scrollToBottom();
  }

  private void sendPlainMessage(String message) {
    SendGroupTextMessageTask sendGroupMessageTask = new SendGroupTextMessageTask(ListGroupChatMessageActivity.this, message);
    sendGroupMessageTask.execute();
  }

  final void sendReply() {
    String content = ((EditText) findViewById(R.id.cmp_reply_content)).getText()
        .toString();
    // Empty or whitespace-only input shows a toast and sends nothing.
    if (DateStringUtils.isBlank(content)) {
      DialogUtils.showToast(this, "消息不能为空");
      return;
    }

    // Tagged content takes the image path. Any other text is sent unchanged as plain text.
    if (SmileyUtils.containsImagePathTag(content)) {
      sendEncodedMessage(content);
    } else {
      sendPlainMessage(content);
    }
  }

  private void loadMessages() {
    LoadGroupMessagesTask loadGroupMessagesTask = new LoadGroupMessagesTask(ListGroupChatMessageActivity.this);
    loadGroupMessagesTask.execute();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    TopNavView topNavView = (TopNavView) findViewById(R.id.top_nav);
    topNavView.setTitle("社区群聊");
    ImageView btnAdd = new ImageView(ListGroupChatMessageActivity.this);
    btnAdd.setImageResource(R.drawable.ui_icon_editgroups_res);
    
    LinearLayout.LayoutParams buttonLP = new LinearLayout.LayoutParams(CommonUtils.dpToPx(this, 50), ViewGroup.LayoutParams.MATCH_PARENT);
    int margin = CommonUtils.dpToPx(this, 2);
    buttonLP.setMargins(0, margin, margin, margin);
    btnAdd.setLayoutParams(buttonLP);
    btnAdd.setClickable(true);
    btnAdd.setFocusable(true);
    btnAdd.setOnClickListener(new NeighbourEntryClickListener(ListGroupChatMessageActivity.this));
    View topNav = findViewById(R.id.top_nav);
    LinearLayout topNavRight = (LinearLayout) topNav.findViewById(R.id.top_nav_right);
    topNavRight.addView(btnAdd);
    
    getIntent();
    // Takes its value from the current user's userId, not from an intent extra.
    groupId = ((MainApplication)getApplication()).getCurrentUser().getUserId();
    
    Button btnSend = (Button) findViewById(R.id.cmp_send_reply);
    btnSend.setOnClickListener(new GroupChatActionListener(ListGroupChatMessageActivity.this));
    loadMessages();
    
    // Creates a one-shot player for the sent-message sound. setLooping(false) stops it from
    // repeating.
    player = MediaPlayer.create(this, R.raw.sent_message);
    player.setLooping(false);
  }

  @Override
  protected void onPause() {
    AppConfig.enableCache = true;

    // Stays null until the first onResume registers a receiver, so the null check avoids
    // unregistering one that was never registered.
    if (messageReceiver != null) {
      unregisterReceiver(messageReceiver);
    }

    super.onPause();
  }

  private void registerMessageReceiver() {
    messageReceiver = new MessageReceiver(this);
    IntentFilter intentFilter = new IntentFilter();
    // High priority puts this receiver ahead of lower-priority receivers for ordered broadcasts of
    // the group chat action.
    intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
    intentFilter.addAction(Constants.groupChatMessageReceivedAction);
    registerReceiver(messageReceiver, intentFilter);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The cache flag stays off for as long as the chat screen is in the foreground.
    AppConfig.enableCache = false;

    registerMessageReceiver();
  }
}
