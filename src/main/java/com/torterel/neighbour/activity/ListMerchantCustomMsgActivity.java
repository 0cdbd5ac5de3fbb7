/*
 * Shows a merchant's custom messages. onCreate sets the layout, title and dividerless list, and
 * reads merchantId (0 when the extra is absent). It adds a top-nav button handled by
 * MerchantDetailClickListener, then starts LoadCustomMessagesTask with this activity.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.view.TopNavView;

public class ListMerchantCustomMsgActivity extends Activity {
  ListView listView;
  CustomMessageAdapter adapter;
  int merchantId;

  private void loadMessages() {
    LoadCustomMessagesTask task = new LoadCustomMessagesTask(
        ListMerchantCustomMsgActivity.this);
    task.execute();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.list_merchant_custom_msg);
    TopNavView topNavView = (TopNavView) findViewById(R.id.top_nav);
    topNavView.setTitle("商家信息");
    
    listView = (ListView) findViewById(R.id.message_list);

    listView.setDividerHeight(0);
    // Defaults to 0 when the launching intent has no "merchantId" extra.
    merchantId = getIntent().getIntExtra("merchantId", 0);
    ((TopNavView) findViewById(R.id.top_nav)).addRightButton(
        R.drawable.tab_icon_contact_selected, 50, -1, new MerchantDetailClickListener(this));

    loadMessages();
  }
}
