/*
 * Receives the shake message (what 10) posted by ShakeSensorListener and starts the lottery. It
 * plays the sound, shows progress text and calls startLottery, then unregisters the sensor
 * listener so that later shakes are ignored.
 */
package com.torterel.neighbour.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class ShakeHandler extends Handler {
    final ShakeLuckyActivity activity;
    ShakeHandler(ShakeLuckyActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        switch (msg.what) {
        case 10:
            activity.mediaPlayer.start();
            activity.infoView.setText("正在参与...");
            activity.startLottery();
            activity.sensorManager.unregisterListener(activity.sensorListener);
            break;
        }
    }
}
