/*
 * Runs a shake-to-join lottery screen for one merchant. onCreate loads the layout, and initViews
 * gathers the sensor, vibrator and sound services and builds a ShakeSensorListener and a
 * ShakeHandler around this activity. The accelerometer listener is registered in onResume and
 * removed in onStop, so readings arrive only while the screen is showing. startLottery launches
 * LotteryResultTask. showLotteryJoined shows the joined message, opens ListShakeResultActivity for
 * the same msgId and closes this screen.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Window;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.view.TopNavView;

public class ShakeLuckyActivity extends Activity {
	SensorManager sensorManager;
	SensorEventListener sensorListener;
	Vibrator vibrator;
	Handler handler;
	
	MediaPlayer mediaPlayer;
	TextView infoView;

	final void showLotteryJoined() {
		infoView.setText("恭喜，已经加入抽奖列表，请稍候查看抽奖结果");
		
		Intent intent = new Intent(this, ListShakeResultActivity.class);
		
		// A missing "msgId" extra gives 0, and that 0 is forwarded unchanged.
		int msgId = this.getIntent().getIntExtra("msgId", 0);
		
		intent.putExtra("msgId", msgId);
		
		startActivity(intent);
		// Finishing removes the shake screen from the back stack, so Back from the result list
		// does not return here.
		this.finish();
	}

	final void startLottery() {
		new LotteryResultTask(this).execute();
	}

	public void initViews() {
		infoView = (TextView) findViewById(R.id.info);
		((TopNavView)findViewById(R.id.top_nav)).setTitle(getIntent().getStringExtra("merchantName"));
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
		mediaPlayer = MediaPlayer.create(this, R.raw.shake_sound_male);
		// With looping off, each start plays the clip once.
		mediaPlayer.setLooping(false);
		
		sensorListener = new ShakeSensorListener(this);
		handler = new ShakeHandler(this);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because Android throws if the
		// content is already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shake_lucky);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getSystemService returns null when the service is absent, and registration is then
		// skipped.
		if (sensorManager != null) {
			sensorManager.registerListener(
					sensorListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL
					);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
	}
}
