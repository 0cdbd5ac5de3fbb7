/*
 * Runs one location lookup off the main thread. doInBackground sends the collected cell and Wi-Fi
 * samples, or a direct cell query, through the owning LocationReporter and parses coordinates from
 * each reply into its own fields. onPostExecute then copies those fields back into the reporter.
 * The value of owner.sampleKind decides which requests are made. SampleHandler creates the task
 * after moving the reporter to state 3. On completion the task returns the reporter to state 1 and
 * schedules the next change check as message 10.
 */
package com.torterel.neighbour.cell;

import android.os.AsyncTask;

import com.torterel.neighbour.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FetchTask extends AsyncTask<JSONArray, Void, Void> {
    private static final String[] strings = {decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode("")};
    /**
     * Neighbour cell IDs and base station ID captured when the task was built. They reach the
     * owner only on success, so the next message 10 check compares against the cells this fix came
     * from.
     */
    int[] neighbourCellIds;

    int baseStationId;

    /**
     * Replies are kept apart: primaryResponse from the cell request, secondaryResponse from the
     * strings[0] request, and response holding whichever accepted reply came last.
     */
    String primaryResponse = "";
    String response = "";
    String secondaryResponse = "";
    /**
     * Captured at construction, not at execution, and handed to owner.startTime on success.
     */
    long startTime = System.currentTimeMillis();
    /**
     * Filled by parseResult. Each successful parse overwrites all three, so when both requests run
     * the later reply wins. They stay 0 when nothing parses, which onPostExecute treats as
     * failure.
     */
    int threshold;
    double latitude;
    double longitude;
    final LocationReporter owner;

    public FetchTask(LocationReporter locationReporter, int[] neighbourCellIds, int baseStationId) {
        owner = locationReporter;
        this.neighbourCellIds = neighbourCellIds;
        this.baseStationId = baseStationId;
    }

    // Strings are kept XOR-masked with a repeating five-value key.
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 50;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 89;
                    break;
                case 3:
                    key = 42;
                    break;
                default:
                    key = 23;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
        }
        return new String(chars).intern();
    }

    /**
     * Results travel through fields, not the return value. Any exception thrown here is logged,
     * and the fields keep whatever was set before it.
     */
    private Void fetchInBackground(JSONArray... jsonArrays) {
        if (this.owner.isNetworkAvailable()) {
            try {
                String queryCells;
                // sampleKind is compared by reference against the interned decoded strings, so a
                // branch matches only if the owner holds that same instance. Any other value runs
                // both requests in the last branch.
                if (this.owner.sampleKind == strings[1]) {
                    // A located cell provider is queried directly with its cells; otherwise the
                    // raw samples are uploaded under kind strings[1].
                    if (this.owner.cellProvider.isLocated()) {
                        queryCells = this.owner.queryCells(this.owner.cellProvider.getCells());

                    } else {
                        queryCells = LocationReporter.uploadData(jsonArrays, strings[1]);

                    }
                    // Replies of three characters or fewer are dropped in this branch and the
                    // next. The combined branch below accepts any non-empty reply.
                    if (queryCells != null && !"".equals(queryCells) && queryCells.length() > 3) {
                        primaryResponse = queryCells;
                        response = queryCells;
                        parseResult(queryCells);
                    }
                } else if (this.owner.sampleKind == strings[0]) {
                    queryCells = LocationReporter.uploadData(jsonArrays, strings[0]);
                    if (queryCells != null && !"".equals(queryCells) && queryCells.length() > 3) {
                        secondaryResponse = queryCells;
                        response = queryCells;
                        // Only this branch stores the reply as the owner's cache JSON.
                        owner.setCacheJson(queryCells);
                        parseResult(queryCells);
                    }
                } else {
                    if (this.owner.cellProvider.isLocated()) {
                        queryCells = this.owner.queryCells(this.owner.cellProvider.getCells());

                    } else {
                        queryCells = LocationReporter.uploadData(jsonArrays, strings[1]);

                    }
                    if (queryCells != null && !"".equals(queryCells)) {
                        primaryResponse = queryCells;
                        response = queryCells;
                        parseResult(queryCells);
                    }
                    // The second request runs even if the first produced coordinates, so its parse
                    // replaces them when it succeeds.
                    queryCells = LocationReporter.uploadData(jsonArrays, strings[0]);
                    if (queryCells != null && !"".equals(queryCells)) {
                        secondaryResponse = queryCells;
                        response = queryCells;
                        parseResult(queryCells);
                    }
                    // A cached latitude of exactly 0.0 counts as no cache, and the address load is
                    // skipped.
                    if (this.owner.locationCache.latitude != 0.0d) {
                        this.owner.loadCachedAddress();
                    }
                }
            } catch (Exception e) {
                Logger.error();
            }
        }
        return null;
    }

    /**
     * Parses only replies containing strings[3] and reads the nested object under that key.
     * Latitude, longitude and threshold default to 0 when their fields are missing. A missing or
     * non-object key throws JSONException, which is logged and leaves the earlier values.
     */
    private void parseResult(String result) {
        if (result != null) {
            if (result.indexOf(strings[3]) >= 0) {
                try {
                    JSONObject json = new JSONObject(result);
                    latitude = json.getJSONObject(strings[3]).optDouble(strings[5],
                            0.0d);
                    longitude = json.getJSONObject(strings[3]).optDouble(strings[4],
                            0.0d);
                    threshold = json.getJSONObject(strings[3]).optInt(strings[6], 0);

                } catch (JSONException e) {
                    Logger.error();
                }
            }
        }
    }

    @Override
    public final Void doInBackground(JSONArray... samples) {
        return fetchInBackground(samples);
    }

    @Override
    public final void onPostExecute(Void result) {
        // Without network and without forceWifi, the owner is notified at once and its state is
        // left untouched.
        if (!owner.isNetworkAvailable() && !owner.forceWifi) {
            owner.onLocationReady();
        } else if (owner.state == 3 && owner.fetchTask == this) {
            // Either coordinate equal to exactly 0.0 means no usable fix. The task is released,
            // state returns to 1, and the check retries after 5000 ms instead of the normal
            // interval.
            if (latitude == 0.0d || longitude == 0.0d) {
                owner.fetchTask = null;
                owner.state = 1;
                owner.handler.sendEmptyMessageDelayed(10, 5000L);
                owner.onLocationReady();
                return;
            }
            owner.startTime = startTime;
            owner.latitude = latitude;
            owner.longitude = longitude;
            // The parsed threshold becomes the owner's retries count.
            owner.retries = threshold;
            owner.neighbourCellIds = neighbourCellIds;
            owner.baseStationId = baseStationId;
            owner.rawData = response;
            owner.locationJson = primaryResponse;
            owner.cacheJson = secondaryResponse;
            StringBuilder append = new StringBuilder(strings[2]);
            append.append(latitude).append("").append(longitude).append("");
            owner.log(append.toString());
            owner.state = 1;
            // Schedules the next change check (message 10) after the normal interval.
            owner.handler.sendEmptyMessageDelayed(10, LocationReporter.intervalMs);
            owner.onLocationReady();
        }
    }

}
