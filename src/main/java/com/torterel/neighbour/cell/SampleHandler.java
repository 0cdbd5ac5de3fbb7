/*
 * Drives the reporter's sampling cycle through message codes. Message 1 resets the best sample,
 * and 2 samples the cell provider every 600 ms while the reporter is in state 2. Message 5 ends
 * sampling and builds a FetchTask in state 3, and 10 checks in state 1 whether the serving cells
 * changed enough to request a new location. One round keeps the cell JSON with the highest
 * getAccuracy() score and passes it, with a Wi-Fi scan, to the fetch task. WifiScanReceiver and
 * FetchTask post 5 and 10 to the owner's handler, and a message is dropped unless this instance is
 * still owner.handler.
 */
package com.torterel.neighbour.cell;

import android.os.Handler;
import android.os.Message;

import com.torterel.neighbour.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

final class SampleHandler extends Handler {
    private static final String[] strings = {decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};

    /**
     * Best cell sample of the current round and its score; message 1 resets both.
     */
    private float bestScore;
    private JSONArray bestResult;
    final LocationReporter owner;

    private SampleHandler(LocationReporter locationReporter) {
        owner = locationReporter;
    }

    /**
     * The byte argument is ignored; it only selects this constructor.
     */
    SampleHandler(LocationReporter locationReporter, byte b) {
        this(locationReporter);
    }

    // Strings are kept XOR-masked with a repeating five-value key.
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 33;
                    break;
                case 1:
                    key = 113;
                    break;
                case 2:
                    key = 83;
                    break;
                case 3:
                    key = 98;
                    break;
                default:
                    key = 59;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
        }
        return new String(chars).intern();
    }

    @Override
    public final void handleMessage(Message message) {
        // A handler that the owner has replaced ignores its queued messages.
        if (owner.handler == this) {
            switch (message.what) {
                case 1:
                    bestResult = null;
                    // Float.MIN_VALUE is the smallest positive float, so only a sample with
                    // positive accuracy can become the best; a score of 0.0 is never kept.
                    bestScore = Float.MIN_VALUE;
                    // break, not return: messages 1 and 2 go on to the sampling step after the
                    // switch.
                    break;
                case 2:
                    break;
                case 5:
                    if (owner.state == 2) {
                        // Stops the sampling loop and any pending change check before switching to
                        // state 3.
                        removeMessages(2);
                        removeMessages(10);
                        owner.state = 3;
                        if (owner.fetchTask != null) {
                            // Cancelling the previous task, together with the owner.fetchTask ==
                            // this check in FetchTask, keeps an older lookup from overwriting the
                            // new one.
                            owner.fetchTask.cancel(true);
                        }
                        // Neighbour IDs are captured only on GSM; on other networks the task gets
                        // null.
                        int[] neighbourCellIds = owner.cellProvider.isGsm() ? owner.cellProvider
                                .getNeighbourCellIds() : null;
                        int baseStationId = owner.cellProvider.getBaseStationId();
                        owner.fetchTask = new FetchTask(owner, neighbourCellIds, baseStationId);
                        // Slot 0 holds the best cell sample, null if none scored. Slot 1 holds a
                        // Wi-Fi scan only when Wi-Fi is on.
                        JSONArray[] samples = new JSONArray[2];
                        samples[0] = bestResult;
                        if (owner.wifiProvider.isWifiEnabled()) {
                            samples[1] = owner.wifiProvider.scanToJson();
                        }
                        if (bestResult != null) {
                            new StringBuilder(strings[4]).append(bestResult.toString()).toString();
                            Logger.debug();
                            owner.setCellArray(bestResult);
                        }
                        if (samples[1] != null) {
                            new StringBuilder(strings[5]).append(samples[1].toString()).toString();
                            Logger.debug();
                            owner.setWifiArray(samples[1]);
                        }
                        owner.log(strings[2]);
                        // The task runs only when autoLocate is set. Otherwise owner.fetchTask
                        // holds an unstarted task and the state stays 3.
                        if (owner.autoLocate) {
                            owner.fetchTask.execute(samples);
                            return;
                        }
                    }
                    return;
                case 10:
                    // The change check runs only in state 1 with no request pending.
                    if (owner.state == 1 && !owner.pending) {
                        if (!owner.cellProvider.isGsm()) {
                            // On non-GSM networks, a changed base station ID reschedules the check
                            // without requesting. An unchanged ID falls through to
                            // requestLocation.
                            if (owner.baseStationId != owner.cellProvider.getBaseStationId()) {
                                sendEmptyMessageDelayed(10, LocationReporter.intervalMs);
                                return;
                            }
                        } else {
                            // Without stored neighbour IDs the check ends and nothing is
                            // rescheduled.
                            if (owner.neighbourCellIds == null || owner.neighbourCellIds.length == 0) {
                                return;
                            }
                            int[] currentCellIds = owner.cellProvider.getNeighbourCellIds();
                            // A null or empty current list skips the comparison and leads to
                            // requestLocation.
                            if (currentCellIds != null && currentCellIds.length != 0) {
                                // With the same first entry, the entries at indexes 0, 2, 4 of
                                // both arrays are compared. For example, previous {A,B,C} and
                                // current {A,B,D} give kept 2, removed 1, added 1; 2 > 2 is false,
                                // so nothing is logged. Either way this path returns without
                                // requesting or rescheduling.
                                if (owner.neighbourCellIds[0] == currentCellIds[0]) {
                                    List<Integer> previousIds = new ArrayList<>(owner.neighbourCellIds.length / 2);
                                    List<Integer> currentIds = new ArrayList<>(currentCellIds.length / 2);
                                    int length = owner.neighbourCellIds.length;
                                    for (int i2 = 0; i2 < length; i2 += 2) {
                                        previousIds.add(Integer.valueOf(owner.neighbourCellIds[i2]));
                                    }
                                    for (int i2 = 0; i2 < currentCellIds.length; i2 += 2) {
                                        currentIds.add(Integer.valueOf(currentCellIds[i2]));
                                    }
                                    int kept = 0;
                                    for (Integer num : previousIds) {
                                        if (currentIds.contains(num)) {
                                            kept++;
                                        }
                                    }
                                    int removed = previousIds.size() - kept;
                                    int added = currentIds.size() - kept;
                                    if (removed + added > kept) {
                                        StringBuilder append = new StringBuilder(String
                                                .valueOf(removed)).append(strings[1]);
                                        append.append(added).append(strings[3]);
                                        owner.log(append.append(kept).toString());
                                    }
                                    return;
                                }
                                // A different first entry is logged and then leads to
                                // requestLocation.
                                owner.log(strings[0]);
                            }
                        }
                        owner.requestLocation();
                    }
                    return;
                default:
                    return;
            }
            // Sampling step for messages 1 and 2. It runs only in state 2 and reschedules itself
            // every 600 ms, so the loop ends once message 5 moves the state on. A null cell JSON
            // never replaces the best sample.
            if (owner.state == 2) {
                JSONArray jsonArray = owner.cellProvider.toJsonArray();
                float accuracy = owner.cellProvider.getAccuracy();
                if (jsonArray != null && accuracy > bestScore) {
                    bestResult = jsonArray;
                    bestScore = accuracy;
                }
                sendEmptyMessageDelayed(2, 600L);
            }
        }
    }

}
