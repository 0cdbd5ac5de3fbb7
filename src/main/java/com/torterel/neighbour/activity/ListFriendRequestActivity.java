/*
 * Shows pending friend requests. onCreate removes the title bar, sets the layout and top nav
 * title, and hides list dividers. loadRequests then starts a FriendRequestLoadTask that is given
 * this activity.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.view.TopNavView;

public class ListFriendRequestActivity extends Activity {
  ListView listView;
  FriendRequestAdapter adapter;

  private void loadRequests() {
    FriendRequestLoadTask task = new FriendRequestLoadTask(ListFriendRequestActivity.this);
    task.execute();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.list_friend_request);
    
    listView = (ListView) findViewById(R.id.friend_request_list);
    
    TopNavView topNavView = (TopNavView) findViewById(R.id.top_nav);
    topNavView.setTitle("好友请求");
    
    // A divider height of 0 removes the lines between request rows.
    listView.setDividerHeight(0);
    loadRequests();
  }
}
