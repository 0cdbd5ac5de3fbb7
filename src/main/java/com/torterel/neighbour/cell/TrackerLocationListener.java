/*
 * Forwards LocationManager callbacks to its LocationTracker. A new fix goes to updateFromLocation,
 * and a disabled provider clears the summary and unregisters. An enabled provider re-runs
 * startListening, which picks the best enabled provider again. Status changes are ignored.
 */
package com.torterel.neighbour.cell;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class TrackerLocationListener implements LocationListener {
    final LocationTracker tracker;

    TrackerLocationListener(LocationTracker locationTracker) {
        tracker = locationTracker;
    }

    @Override
    public final void onLocationChanged(Location location) {
        tracker.updateFromLocation(location);
    }

    @Override
    public final void onProviderDisabled(String provider) {
        tracker.updateFromLocation(null);
        tracker.stopListening();
    }

    @Override
    public final void onProviderEnabled(String provider) {
        tracker.startListening();
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

}
