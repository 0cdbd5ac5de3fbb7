package com.torterel.neighbour.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.MerchantApi;
import com.torterel.neighbour.message.MerchantMessageTable;
import com.torterel.neighbour.view.TopNavView;

public class ListMerchantMsgActivity extends Activity {
  ListView listView;
  MerchantMessageAdapter adapter;
  int merchantId;

  private void loadMessages() {
    LoadMerchantMessagesTask task = new LoadMerchantMessagesTask(ListMerchantMsgActivity.this);
    task.execute();
  }

  /**
   * A message already shaken (flag 1) or whose shake is over opens the results with msgId only.
   * isShakeOver is not called when the flag is already 1. Otherwise the shake screen also gets
   * the merchant's name for its title.
   */
  final void openMessage(MerchantMessageTable msg) {
    if (msg.getHasShaked() == 1 || MerchantApi.isShakeOver(msg)) {
      // If already shake, show the result
      Intent intent = new Intent(ListMerchantMsgActivity.this, ListShakeResultActivity.class);
      intent.putExtra("msgId", msg.getId());
      ListMerchantMsgActivity.this.startActivity(intent);
    } else {
      Intent intent = new Intent(ListMerchantMsgActivity.this, ShakeLuckyActivity.class);
      intent.putExtra("msgId", msg.getId());
      intent.putExtra("merchantName", msg.getMerchantName());
      ListMerchantMsgActivity.this.startActivity(intent);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.list_merchant_msg);
    ((TopNavView) findViewById(R.id.top_nav)).setTitle("商家优惠");
    listView = (ListView) findViewById(R.id.message_list);
    listView.setDividerHeight(0);
    // Defaults to 0 when absent. It must be set before loadMessages, since the task is given this
    // activity.
    merchantId = getIntent().getIntExtra("merchantId", 0);
    ((TopNavView) findViewById(R.id.top_nav)).addRightButton(
        R.drawable.tab_icon_contact_selected, 50, -1, new MerchantMessageDetailClickListener(this));

    loadMessages();
  }
}
