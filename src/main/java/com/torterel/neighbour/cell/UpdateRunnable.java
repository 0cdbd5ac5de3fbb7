/*
 * Refreshes the reporter's stored lookups in one pass, each step gated by its own permission
 * check. The Wi-Fi upload goes into the cache JSON, then the cell lookup into locationJson, then
 * the cached address into the address JSON. onLocationReady runs at the end in every case,
 * whatever the permissions allowed.
 */
package com.torterel.neighbour.cell;

import com.torterel.neighbour.util.NeighbourHelper;

import org.json.JSONArray;

final class UpdateRunnable implements Runnable {
    private static final String[] strings = {decode(""), decode(""), decode(""), decode(""), decode("")};

    final LocationReporter owner;

    UpdateRunnable(LocationReporter locationReporter) {
        this.owner = locationReporter;
    }

    // Strings are kept XOR-masked with a repeating five-value key.
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 121;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 98;
                    break;
                default:
                    key = 33;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
        }
        return new String(chars).intern();
    }

    @Override
    public final void run() {
        // Both uploads share one array, so when the first permission check passes, the cell upload
        // under strings[3] also carries the Wi-Fi array in slot 1.
        JSONArray[] arrays = new JSONArray[2];
        if (NeighbourHelper.hasPermission(this.owner.context, strings[4])) {
            arrays[1] = this.owner.getWifiArray();
            this.owner.setCacheJson(LocationReporter.uploadData(arrays, strings[0]));
        }
        if (NeighbourHelper.hasPermission(this.owner.context, strings[1])) {
            // A located cell provider is queried directly; otherwise the stored cell array is
            // uploaded.
            if (this.owner.cellProvider.isLocated()) {
                this.owner.locationJson = this.owner.queryCells(this.owner.cellProvider.getCells());

            } else {
                arrays[0] = this.owner.getCellArray();
                this.owner.locationJson = LocationReporter.uploadData(arrays, strings[3]);
            }
        }
        if (NeighbourHelper.hasPermission(this.owner.context, strings[2])) {
            this.owner.setAddressJson(this.owner.loadCachedAddress());
        }
        this.owner.onLocationReady();
    }

}
