/*
 * Handles broadcasts for the LocationReporter in two modes. When autoLocate is off or permissions
 * are missing, an intent whose strings[0] extra is 3 starts a Wi-Fi scan. The receiver then waits
 * for results, stores them as the owner's Wi-Fi array and unregisters owner.receiver. Otherwise,
 * while the reporter is sampling in state 2, a strings[2] broadcast schedules message 5 to end
 * sampling. A strings[1] broadcast with extra value 2 clears the Wi-Fi scanning flag.
 */
package com.torterel.neighbour.cell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;

import com.torterel.neighbour.util.Logger;

import java.util.List;

final class WifiScanReceiver extends BroadcastReceiver {
    private static final String[] strings = {decode(""), decode(""), decode("")};

    final LocationReporter owner;

    private WifiScanReceiver(LocationReporter locationReporter) {
        owner = locationReporter;
    }

    /**
     * The byte argument is ignored; it only selects this constructor.
     */
    WifiScanReceiver(LocationReporter locationReporter, byte b) {
        this(locationReporter);
    }

    // Strings are kept XOR-masked with a repeating five-value key.
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 123;
                    break;
                case 1:
                    key = 21;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 30;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
        }
        return new String(chars).intern();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!owner.autoLocate || !LocationReporter.hasPermissions(owner.context)) {
            // The extra defaults to 4 when absent, so only an explicit 3 starts a scan.
            if (intent.getIntExtra(strings[0], 4) == 3) {
                boolean scanStarted = owner.wifiProvider.getWifiManager().startScan();
                long currentTimeMillis = System.currentTimeMillis();
                // Poll until scan results arrive or ten seconds have passed.
                while (true) {
                    try {
                        // The intent's extra does not change between passes, so only the results
                        // or the clock end the loop. A false startScan returns at once, storing
                        // nothing and leaving the receiver registered.
                        if (!scanStarted || intent.getIntExtra(strings[0], 4) != 3) {
                            return;
                        }
                        List<ScanResult> scanResults = owner.wifiProvider.getWifiManager().getScanResults();
                        if (scanResults != null && scanResults.size() != 0) {
                            break;
                        }
                        // After 10000 ms without results, the current scan JSON is stored anyway,
                        // just as on the success path below.
                        if (System.currentTimeMillis() - currentTimeMillis > 10000L) {
                            owner.wifiArray = owner.wifiProvider.scanToJson();
                            owner.context.unregisterReceiver(owner.receiver);
                            // onLocationReady follows only when autoLocate is off. This branch can
                            // also be reached with autoLocate on when permissions are missing.
                            if (!owner.autoLocate) {
                                owner.onLocationReady();
                            }
                            return;
                        }
                    } catch (Exception e) {
                        Logger.error();
                        return;
                    }
                }
                owner.wifiArray = owner.wifiProvider.scanToJson();
                owner.context.unregisterReceiver(owner.receiver);
                if (!owner.autoLocate) {
                    owner.onLocationReady();
                }
            }
        } else if (owner.state == 2) {
            String action = intent.getAction();
            if (strings[2].equals(action)) {
                // Any pending message 5 is replaced, so only one is queued. If the last scan
                // started more than 4000 ms ago, the message is sent after 4000 ms. For example, a
                // scan 6000 ms ago gives a 4000 ms delay, while one 1000 ms ago sends it at once.
                owner.handler.removeMessages(5);
                if (System.currentTimeMillis() - owner.lastScanTime > 4000L) {
                    owner.handler.sendEmptyMessageDelayed(5, 4000L);
                } else {
                    owner.handler.sendEmptyMessage(5);
                }
            } else if (owner.wifiScanning) {
                action = intent.getAction();
                if (strings[1].equals(action) && intent
                        .getIntExtra(strings[0], 4) == 2) {
                    // Extra value 2 sets locating and turns Wi-Fi scanning off.
                    owner.locating = true;
                    owner.setWifiScanning(false);
                    Logger.info();
                }
            }
        }
    }

}
