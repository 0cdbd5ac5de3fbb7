/*
 * Shows shake-activity results: onCreate sets the layout, then loadShakeResult titles the nav bar
 * and hands the work to a ShakeResultLoadTask run with this activity.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.torterel.neighbour.R;
import com.torterel.neighbour.view.TopNavView;

public class ListShakeResultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_shake_result);
		loadShakeResult();
	}

	private void loadShakeResult() {
		TopNavView topNavView = (TopNavView) findViewById(R.id.top_nav);
		topNavView.setTitle("摇一摇活动结果");
		ShakeResultLoadTask task = new ShakeResultLoadTask(this);
		task.execute();
	}

}
