/*
 * Keeps the latest device location fix from the Android LocationManager. startListening picks the
 * best enabled provider, seeds from its last known location and registers a
 * TrackerLocationListener. That listener passes each new fix to updateFromLocation, which stores
 * the coordinates, the fix time and a formatted summary for the public fields and getters.
 * stopListening removes that same listener, so start and stop work as a pair on one instance.
 */
package com.torterel.neighbour.cell;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

public final class LocationTracker {
    private static final String[] str = {decode(""), decode(""), decode("")};

    ReverseGeocodeTask geocodeTask;
    public double latitude;
    public double longitude;
    /**
     * A single listener for the tracker's lifetime, so removeUpdates in stopListening matches the
     * one registered in startListening.
     */
    private final LocationListener locationListener;
    /**
     * Stays 0 until the first fix arrives and is not reset when the provider goes away.
     */
    private long lastFixTime;
    private LocationManager locationManager;
    private String summary;
    private Location lastLocation;
    Context context;

    public LocationTracker(Context context) {
        this.geocodeTask = new ReverseGeocodeTask(this, (byte) 0);
        this.locationListener = new TrackerLocationListener(this);
        this.context = context;
        // The system service is looked up by the name in str[2] and cast to LocationManager.
        this.locationManager = (LocationManager) this.context
                .getSystemService(str[2]);
    }

    // Strings are kept XOR-masked with a repeating five-value key.
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 17;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 33;
                    break;
                case 3:
                    key = 25;
                    break;
                default:
                    key = 98;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
        }
        return new String(chars).intern();
    }

    /**
     * A null location clears only the summary; latitude, longitude and lastFixTime keep their last
     * values. The summary formats latitude, longitude, altitude, bearing and accuracy with the
     * pattern str[0].
     */
    final void updateFromLocation(Location location) {
        if (location != null) {
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
            this.lastFixTime = System.currentTimeMillis();
            this.summary = String.format(str[0], Double.valueOf(this.latitude), Double
                    .valueOf(this.longitude), Double.valueOf(location.getAltitude()), Float
                            .valueOf(location.getBearing()), Float.valueOf(location.getAccuracy()));
            return;
        }
        this.summary = "";
    }

    public final boolean isGpsEnabled() {
        return this.locationManager.isProviderEnabled(str[1]);
    }

    public final void startListening() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // Only enabled providers are considered, since the second argument is true. With none, the
        // method returns before registering the listener, so no updates arrive.
        String bestProvider = this.locationManager.getBestProvider(criteria, true);
        if (bestProvider == null) {
            return;
        }
        // Seeding from the last known fix gives coordinates at once instead of waiting for the
        // first callback.
        this.lastLocation = this.locationManager.getLastKnownLocation(bestProvider);
        if (this.lastLocation != null) {
            updateFromLocation(this.lastLocation);
        }
        // Asks for updates at least 2000 ms and 10 m apart.
        this.locationManager.requestLocationUpdates(bestProvider, 2000L, 10.0F, this.locationListener);
    }

    public final void stopListening() {
        this.locationManager.removeUpdates(this.locationListener);
    }

    public final String getSummary() {
        return this.summary;
    }

    public final long getLastFixTime() {
        return this.lastFixTime;
    }

}
