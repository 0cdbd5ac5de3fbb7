/*
 * Shows a pageable, pull-to-refresh list of community notices. onCreate reads the zone from the
 * extras, attaches item-click, page-reset and next-page listeners, and adds a "new notice" button
 * handled by PostNoticeClickListener. It then starts a refresh. openNoticeDetail copies a Banner
 * into extras for NoticeDetailActivity. onActivityResult refreshes the list when a result comes
 * back with the matching request code and result code 1.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.torterel.neighbour.R;
import com.torterel.neighbour.model2.Banner;
import com.torterel.neighbour.view.PullToRefreshListView;
import com.torterel.neighbour.view.TopNavView;

public class ListNoticeActivity extends Activity {
  PullToRefreshListView noticeListView;
  NoticeAdapter adapter;
  int page = 1;
  /**
   * Static and public, so every instance and any caller share the same value, 1.
   */
  public static int requestCode = 1;

  /**
   * Extra keys are paired with Banner getters as written, for example "content" from getTitle and
   * "time" from getPosition.
   */
  final void openNoticeDetail(Banner notice) {
    Intent intent = new Intent(ListNoticeActivity.this, NoticeDetailActivity.class);
    intent.putExtra("id", notice.getId());
    intent.putExtra("content", notice.getTitle());
    intent.putExtra("picUrl", notice.getSubtitle());
    intent.putExtra("userId", notice.getType());
    intent.putExtra("userName", notice.getUrl());
    intent.putExtra("time", notice.getPosition());
    intent.putExtra("zoneId", notice.getVersion());
    ListNoticeActivity.this.startActivity(intent);
  }

  public void loadNotices(int zoneId, int pageIndex) {
    LoadNoticeTask task = new LoadNoticeTask(ListNoticeActivity.this, zoneId, pageIndex);
    task.execute();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Result code 1 is Activity.RESULT_FIRST_USER, not RESULT_OK (-1). A plain RESULT_OK result
    // does not trigger the reload.
    if (requestCode == ListNoticeActivity.requestCode && resultCode == 1) {
      // Reload the notice list
      noticeListView.onRefreshing();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.list_notice);
    
    TopNavView topNavView = (TopNavView) findViewById(R.id.top_nav);
    topNavView.setTitle("小区公告");
    
    noticeListView = (PullToRefreshListView) findViewById(R.id.notice_list_view);
    noticeListView.setDividerHeight(0);
    // Requires an extras bundle on the intent. A missing "zoneId" key yields 0.
    int zoneId = getIntent().getExtras().getInt("zoneId");

    noticeListView.setOnItemClickListener(new NoticeItemClickListener(ListNoticeActivity.this));
    noticeListView.setOnRefreshListener(new PageResetListener(ListNoticeActivity.this, zoneId));
    noticeListView.setOnClickFooterRefreshListener(new NextPageListener(ListNoticeActivity.this,
        zoneId));
    Button btnAdd = new Button(ListNoticeActivity.this);
    // RelativeLayout.LayoutParams takes pixels, so 70x40 and the 10 margin are raw pixels, not dp.
    RelativeLayout.LayoutParams buttonLP = new RelativeLayout.LayoutParams(70, 40);
    buttonLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    buttonLP.addRule(RelativeLayout.CENTER_VERTICAL);
    buttonLP.rightMargin = 10;
    btnAdd.setLayoutParams(buttonLP);
    btnAdd.setText("");
    btnAdd.setBackgroundResource(R.drawable.new_button_style);
    btnAdd.setOnClickListener(new PostNoticeClickListener(ListNoticeActivity.this));
    ((TopNavView) findViewById(R.id.top_nav)).addView(btnAdd);

    // Starts the first load as the last step of onCreate, after the listeners are attached.
    noticeListView.onRefreshing();
  }
  
}
