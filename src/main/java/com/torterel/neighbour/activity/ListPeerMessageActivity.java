/*
 * Shows a conversation with one user. onCreate sets the layout and title, reads fromUserId from
 * the intent, then starts LoadPeerMessageTask with this activity.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.view.TopNavView;

public class ListPeerMessageActivity extends Activity {
  ListView listView;
  PeerMessageAdapter adapter;
  int fromUserId;

  private void loadMessages() {
    LoadPeerMessageTask task = new LoadPeerMessageTask(ListPeerMessageActivity.this);
    task.execute();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.list_peer_msg);
    listView = (ListView) findViewById(R.id.message_list);
    TopNavView topNavView = (TopNavView) findViewById(R.id.top_nav);
    topNavView.setTitle("对话");
    // Defaults to 0 when the launching intent has no "fromUserId" extra.
    fromUserId = getIntent().getIntExtra("fromUserId", 0);

    loadMessages();
  }
}
