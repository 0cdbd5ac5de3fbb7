/*
 * Shows a pageable, pull-to-refresh list of goods for a zone. onCreate reads the zone, user and
 * list-mode flags from the intent. It adds a "new item" button only when the zone and user are the
 * session's own. It then attaches first-page, next-page and item-click listeners to the list view
 * and starts a refresh. loadGoods runs a GoodsLoadTask for a zone and page. openGoodsDetail copies
 * a Product into extras for GoodsDetailActivity.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.model2.Product;
import com.torterel.neighbour.model2.Zone;
import com.torterel.neighbour.view.PullToRefreshListView;
import com.torterel.neighbour.view.TopNavView;

public class ListGoodsActivity extends Activity {

  PullToRefreshListView adapterView;
  GoodsAdapter adapter;
  int userId;
  boolean listOwn = false;
  boolean listFavourite = false;
  /**
   * Static, so one value is shared by every instance of this activity.
   */
  static Zone currentZone;
  int page = 1;
  
  

  /**
   * Each extra key is filled from the getter on its own line, for example "price" from
   * getThumbnail and "userId" from getCategoryId. Changing either side changes what arrives under
   * that key.
   */
  final void openGoodsDetail(Product product) {
    Intent intent = new Intent(ListGoodsActivity.this, GoodsDetailActivity.class);
    intent.putExtra("id", product.getId());
    intent.putExtra("title", product.getLogo());
    intent.putExtra("content", product.getSummary());
    intent.putExtra("price", product.getThumbnail());
    intent.putExtra("mobile", product.getAddress());
    intent.putExtra("picUrl", product.getImagePaths());
    intent.putExtra("userId", product.getCategoryId());
    intent.putExtra("userName", product.getDescription());
    intent.putExtra("creatdTime", product.getStock());
    intent.putExtra("zoneId", product.getSortOrder());
    intent.putExtra("zoneName", product.getTitle());
    ListGoodsActivity.this.startActivity(intent);
  }

  public void loadGoods(int zoneId, int pageIndex) {
    GoodsLoadTask task = new GoodsLoadTask(ListGoodsActivity.this, zoneId, pageIndex);
    task.execute();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.list_goods);

    int zoneId = getIntent().getIntExtra("zoneId", CommonUtils.getUserSession()
        .getZoneId());

    // Calls getExtras() directly, so the launching intent must carry an extras bundle. A missing
    // key gives false.
    listOwn = getIntent().getExtras().getBoolean("listOwn", false);
    listFavourite = getIntent().getExtras().getBoolean("listFavourite", false);
    userId = getIntent().getIntExtra("userId", CommonUtils.getUserSession()
        .getUserId());
    // Top nav
    TopNavView topNavView = (TopNavView) findViewById(R.id.top_nav);
    topNavView.setTitle("物品置换");

    // The add button appears only when the screen is showing the logged-in user's own zone and own
    // user id.
    if (zoneId == CommonUtils.getUserSession().getZoneId()
        && userId == CommonUtils.getUserSession().getUserId()) {
      // Add button for a new item
      Button btnAdd = new Button(ListGoodsActivity.this);
       // 50 dp wide, full top-nav height, with a 2 dp margin on every side except the left.
       LinearLayout.LayoutParams buttonLP = new LinearLayout.LayoutParams(CommonUtils.dpToPx(this, 50), ViewGroup.LayoutParams.MATCH_PARENT);
      int margin = CommonUtils.dpToPx(this, 2);
      buttonLP.setMargins(0, margin, margin, margin);
      btnAdd.setLayoutParams(buttonLP);
      btnAdd.setText("");
      btnAdd.setBackgroundResource(R.drawable.new_button_style);
      btnAdd.setOnClickListener(new NewGoodsClickListener(ListGoodsActivity.this));
      LinearLayout topNavRight = (LinearLayout) topNavView.findViewById(R.id.top_nav_right);
      topNavRight.addView(btnAdd);
    }

    adapterView = (PullToRefreshListView) findViewById(R.id.goods_list_view);
    // Pulling down goes to the first-page listener. Tapping the footer goes to the next-page
    // listener. Both are bound to this zoneId.
    adapterView.setOnRefreshListener(new GoodsFirstPageListener(ListGoodsActivity.this, zoneId));
    adapterView.setOnClickFooterRefreshListener(new GoodsNextPageListener(ListGoodsActivity.this,
        zoneId));
    adapterView.setOnItemClickListener(new GoodsItemClickListener(ListGoodsActivity.this));
    // Clears any adapter before the first refresh is started on the next line.
    adapterView.setAdapter(null);
    adapterView.onRefreshing();
  }
  
  @Override
  public void onRestart() {
    // Each restart after the activity was stopped starts the list refresh again.
    super.onRestart();
    System.out.println("-----------restart------------");
    adapterView.onRefreshing();
  }
}
