/*
 * Exists so its lifetime can be seen from elsewhere: onCreate sets the static running flag and
 * onDestroy clears it. onBind returns null, so the service cannot be bound and runs only by being
 * started.
 */
package com.torterel.neighbour.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The component's service, started by SdkBootstrap. Logger writes only while it runs, and only
 * levels from minLogLevel up (android.util.Log levels).
 */
public class NeighbourService extends Service {
    public static boolean running;
    public static int minLogLevel;

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
