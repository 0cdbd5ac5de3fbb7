/*
 * Gathers cell and Wi-Fi samples for one location request and reports the outcome to a
 * LocationCallback. requestLocation marks the request pending and queues work on a SampleHandler.
 * When Wi-Fi is on, it also registers a WifiScanReceiver for scan results and starts a scan. The
 * samples arrive through the array setters, and onLocationReady ends the request by passing
 * latitude, longitude and locationJson to the listener. The handler and the receiver are both
 * built with this reporter.
 */
package com.torterel.neighbour.cell;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;

import com.torterel.neighbour.location.LocationCallback;
import com.torterel.neighbour.util.Logger;
import com.torterel.neighbour.util.NeighbourHelper;

import java.util.List;

import org.json.JSONArray;

/**
 * Locates the phone from the cells and Wi-Fi access points it sees: requestLocation samples them
 * (state 2), FetchTask hands them to uploadData (state 3), and the fix goes to the listener
 * (state 1). The server that turned them into a fix is unknown, so no fix comes back here: the
 * listener gets 0, 0.
 */
public final class LocationReporter {
    /** How long a fix holds before the cells are checked again. */
    static long intervalMs = 60000L;

    final Context context;
    final LocationCallback listener;
    final CellScanner cellProvider;
    final WifiScanner wifiProvider;
    /** The GPS fix, sent along with the samples. */
    final LocationTracker locationCache;
    final SampleHandler handler = new SampleHandler(this, (byte) 0);
    final WifiScanReceiver receiver = new WifiScanReceiver(this, (byte) 0);
    /** Which samples FetchTask sends; null sends both. */
    String sampleKind;
    boolean autoLocate = true;
    boolean forceWifi;
    /**
     * Set by requestLocation and cleared by onLocationReady.
     */
    boolean pending;
    boolean wifiScanning;
    boolean locating;
    /**
     * Starts at 1, and requestLocation moves it to 2.
     */
    int state = 1;
    FetchTask fetchTask;
    long startTime;
    /**
     * Wall-clock milliseconds of the last scan that actually started, stamped in setWifiScanning.
     */
    long lastScanTime;
    double latitude;
    double longitude;
    int retries;
    int baseStationId;
    int[] neighbourCellIds;
    String rawData;
    String locationJson;
    String cacheJson;
    String addressJson;
    /** The best cell sample. */
    JSONArray cellArray;
    /** The access points scanned. */
    JSONArray wifiArray;

    /**
     * Builds the cell scanner, the Wi-Fi scanner and the location tracker from the same context.
     * Nothing is sampled until requestLocation runs.
     */
    public LocationReporter(Context context, LocationCallback listener) {
        this.context = context;
        this.listener = listener;
        cellProvider = new CellScanner(context);
        wifiProvider = new WifiScanner(context);
        locationCache = new LocationTracker(context);
    }

    /** Sends the samples (cells, access points) of the given kind; no server, so no answer. */
    static String uploadData(JSONArray[] samples, String kind) {
        return null;
    }

    /**
     * True only when fine location and Wi-Fi state change are both granted. Either one missing
     * gives false.
     */
    static boolean hasPermissions(Context context) {
        return NeighbourHelper.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && NeighbourHelper.hasPermission(context, Manifest.permission.CHANGE_WIFI_STATE);
    }

    /** Samples the cells and scans for access points, then locates with what it found. */
    public final void requestLocation() {
        // pending and state are set before any message is queued, so any handling of those
        // messages already sees the request under way.
        pending = true;
        state = 2;
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessage(2);
        // The receiver is registered only when Wi-Fi is on. startScan's result is kept as
        // wifiScanning, and lastScanTime is stamped only when a scan began.
        if (wifiProvider.isWifiEnabled()) {
            context.registerReceiver(receiver,
                    new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            setWifiScanning(wifiProvider.getWifiManager().startScan());
        }
        // Queued 4000 ms later whether or not a Wi-Fi scan started.
        handler.sendEmptyMessageDelayed(5, 4000L);
    }

    /**
     * False when there is no connectivity service, no active network, or the active network is not
     * connected.
     */
    final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Asks for the place of cells known by identity; no server, so no answer. */
    final String queryCells(List<CellInfo> cells) {
        return null;
    }

    final String loadCachedAddress() {
        return locationCache.getSummary();
    }

    /**
     * pending is cleared before the callback runs, so a request the listener starts from inside
     * the callback keeps its pending flag. With no listener the request still ends.
     */
    final void onLocationReady() {
        pending = false;
        if (listener != null) {
            listener.onPlaceSelected(latitude, longitude, locationJson);
        }
    }

    final void log(String message) {
        Logger.logDebug(LocationReporter.class.getSimpleName(), message);
    }

    /**
     * A failed startScan leaves the previous lastScanTime in place.
     */
    final void setWifiScanning(boolean scanning) {
        wifiScanning = scanning;
        if (scanning) {
            lastScanTime = System.currentTimeMillis();
        }
    }

    final void setCacheJson(String json) {
        cacheJson = json;
    }

    final void setAddressJson(String json) {
        addressJson = json;
    }

    final JSONArray getWifiArray() {
        return wifiArray;
    }

    final void setWifiArray(JSONArray samples) {
        wifiArray = samples;
    }

    final JSONArray getCellArray() {
        return cellArray;
    }

    final void setCellArray(JSONArray samples) {
        cellArray = samples;
    }
}
