/*
 * Lists the unprocessed reminder messages from CustomMessage, sorted with RemindComparator, under
 * a nav bar that carries a RemindHandler and a clear button. The list is loaded and sorted once in
 * onCreate, and ClearRemindListener is handed the list view along with this activity.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.message.CustomMessage;
import com.torterel.neighbour.view.TopNavView;

import java.util.Collections;
import java.util.List;

public class ListRemindMsgActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_remind_msg);
		ListView remindsListView = (ListView) findViewById(R.id.remind_list_view);
		// The raw List from loadUnprocessed is sorted in place before it reaches the adapter, so
		// the adapter receives the comparator's order.
		List list = CustomMessage.loadUnprocessed();
		Collections.sort(list, new RemindComparator(this));
		remindsListView.setAdapter(new RemindMsgAdapter(this, this, list));
		TopNavView topNavView = (TopNavView) findViewById(R.id.top_nav);
		topNavView.setTitle("消息").setHandler(new RemindHandler(this));
		
		Button topRight = new Button(this);
		LayoutParams topRightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The right margin is 10 raw pixels; the button wraps its text and is centred vertically
		// in the bar.
		topRightParams.rightMargin = 10;
		topRightParams.gravity = Gravity.CENTER_VERTICAL;
		topRight.setTextColor(this.getResources().getColor(R.color.white));
		topRight.setBackgroundResource(R.drawable.btn_style_eight);
		topRight.setLayoutParams(topRightParams);
		topRight.setText(" 清 空 ");
		topRight.setOnClickListener(new ClearRemindListener(this, remindsListView));
		LinearLayout topNavRight = (LinearLayout) findViewById(R.id.top_nav).findViewById(R.id.top_nav_right);
		topNavRight.addView(topRight);
	}
}
