/*
 * Detects a shake from the sensor's three axis values and reports it to ShakeLuckyActivity's
 * handler as a message with what 10.
 */
package com.torterel.neighbour.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Message;

class ShakeSensorListener implements SensorEventListener {
    final ShakeLuckyActivity activity;
    ShakeSensorListener(ShakeLuckyActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSensorChanged(SensorEvent e) {
        float xValue = e.values[0];
        float yValue = e.values[1];
        float zValue = e.values[2];
            
        // A shake needs |x| or |y| above 14, or |z| above 40. For example x = 15 triggers, while x
        // = 10, y = 10, z = 30 does not.
        if ((Math.abs(xValue) > 14 || Math.abs(yValue) > 14 || Math.abs(zValue) > 40)) {
            activity.vibrator.vibrate(500);
            Message msg = new Message();
            msg.what = 10;
            activity.handler.sendMessage(msg);
        }
    }
    
    @Override    
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}
}
