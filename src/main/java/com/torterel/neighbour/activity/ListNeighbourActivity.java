/*
 * Shows a grid of neighbours for a zone, with a favourite toggle in the top nav. onCreate reads
 * the zone, starts LoadNeighbourInfoTask and adds a favourite button in its off style. It then
 * hands that button to CheckFavoriteTask. setFavourButton switches the button between the on and
 * off style and listener. onResume reloads page 1 of neighbours each time the screen comes
 * forward.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.view.TopNavView;

public class ListNeighbourActivity extends Activity {
  GridView neighbourGrid;
  NeighbourAdapter adapter;
  int zoneId;
  private int page = 1;

  public void loadNeighbours(int zoneId, int pageIndex) {
    // Load users
    LoadNeighbourTask task = new LoadNeighbourTask(ListNeighbourActivity.this, zoneId, pageIndex);
    task.execute();
  }

  /**
   * "onFav" gives the on style with FavoriteClickListener. Any other string gives the off style
   * with ToggleFavoriteClickListener. A null flag throws NullPointerException.
   */
  public void setFavourButton(Button favourBtn, String flag) {
    if (flag.equals("onFav")) {
      favourBtn.setBackgroundResource(R.drawable.favour_on_button_style);
      favourBtn.setOnClickListener(new FavoriteClickListener(ListNeighbourActivity.this,
          favourBtn));
    } else {
      favourBtn.setBackgroundResource(R.drawable.favour_button_style);
      favourBtn.setOnClickListener(new ToggleFavoriteClickListener(ListNeighbourActivity.this,
          favourBtn));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.list_neighbour);
    neighbourGrid = (GridView) findViewById(R.id.list_container);

    
    // Without a "zoneId" extra, the session's own zone is used.
    zoneId = getIntent().getIntExtra("zoneId", CommonUtils.getUserSession()
        .getZoneId());

    // Top nav
    TopNavView topNavView = (TopNavView) findViewById(R.id.top_nav);
    topNavView.setTitle("");
    new LoadNeighbourInfoTask(ListNeighbourActivity.this).execute();

    // Add favourite button
    Button btnAdd = new Button(ListNeighbourActivity.this);
    LinearLayout.LayoutParams buttonLP = new LinearLayout.LayoutParams(CommonUtils.dpToPx(this, 50), ViewGroup.LayoutParams.MATCH_PARENT);
    int margin = CommonUtils.dpToPx(this, 2);
    buttonLP.setMargins(0, margin, margin, margin);
    btnAdd.setLayoutParams(buttonLP);
    btnAdd.setText("");
    // The button starts in the off style until CheckFavoriteTask, which receives the button, has
    // run.
    btnAdd.setBackgroundResource(R.drawable.favour_button_style);
    View topNav = findViewById(R.id.top_nav);
    LinearLayout topNavRight = (LinearLayout) topNav.findViewById(R.id.top_nav_right);
    topNavRight.addView(btnAdd);

    CheckFavoriteTask task = new CheckFavoriteTask(ListNeighbourActivity.this, btnAdd);
    task.execute();
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    
    // onResume also runs right after onCreate, so this is both the first load and the reload when
    // returning to the screen.
    loadNeighbours(zoneId, 1);
  }
}
