/*
 * Reads the phone's cell towers through TelephonyManager. getCells is the single source for the
 * cells in view. getNeighbourCellIds flattens them into an int array, and toJsonArray regroups
 * that array into pairs. getBaseStationId reads the serving cell separately. Nothing is cached, so
 * each call queries the service again.
 */
package com.torterel.neighbour.cell;

import android.content.Context;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The cells the phone sees, as LocationReporter's cellProvider.
 */
final class CellScanner {
    private final TelephonyManager telephony;

    CellScanner(Context context) {
        // getSystemService can return null; every method below checks for that before use.
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    final boolean isGsm() {
        return telephony != null && telephony.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM;
    }

    /** The cells in view with their identities (none without permission). */
    final List<CellInfo> getCells() {
        try {
            // getAllCellInfo can return null, which becomes an empty list, just as a missing
            // permission does.
            List<CellInfo> cells = telephony == null ? null : telephony.getAllCellInfo();
            return cells == null ? new ArrayList<CellInfo>() : cells;
        } catch (SecurityException e) {
            return new ArrayList<CellInfo>();
        }
    }

    /** Whether the cells in view are known by identity, so they can be queried as they are. */
    final boolean isLocated() {
        return !getCells().isEmpty();
    }

    /** Pairs of cell id and signal (dBm) of the GSM and LTE cells in view. */
    final int[] getNeighbourCellIds() {
        List<Integer> pairs = new ArrayList<Integer>();
        // Only GSM and LTE cells are kept. For example, GSM cid 100 at -80 dBm and LTE ci 200 at
        // -95 dBm give [100, -80, 200, -95].
        for (CellInfo cell : getCells()) {
            if (cell instanceof CellInfoGsm) {
                CellIdentityGsm id = ((CellInfoGsm) cell).getCellIdentity();
                pairs.add(id.getCid());
                pairs.add(((CellInfoGsm) cell).getCellSignalStrength().getDbm());
            } else if (cell instanceof CellInfoLte) {
                CellIdentityLte id = ((CellInfoLte) cell).getCellIdentity();
                pairs.add(id.getCi());
                pairs.add(((CellInfoLte) cell).getCellSignalStrength().getDbm());
            }
        }
        int[] ids = new int[pairs.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = pairs.get(i);
        }
        return ids;
    }

    /** The serving cell: a CDMA base station id or a GSM cell id; -1 when unknown. */
    final int getBaseStationId() {
        try {
            CellLocation location = telephony == null ? null : telephony.getCellLocation();
            // A CDMA location gives its base station id and a GSM one its cid; anything else,
            // including null, falls through to -1.
            if (location instanceof CdmaCellLocation) {
                return ((CdmaCellLocation) location).getBaseStationId();
            }
            if (location instanceof GsmCellLocation) {
                return ((GsmCellLocation) location).getCid();
            }
        } catch (SecurityException e) {
            // unknown
        }
        return -1;
    }

    /** The cells in view as [id, signal] pairs; null when none. */
    final JSONArray toJsonArray() {
        int[] ids = getNeighbourCellIds();
        if (ids.length == 0) {
            return null;
        }
        JSONArray cells = new JSONArray();
        // Steps by two over the even-length array, so ids[i + 1] is always in range; for example,
        // [100, -80, 200, -95] becomes [[100,-80],[200,-95]].
        for (int i = 0; i < ids.length; i += 2) {
            cells.put(new JSONArray().put(ids[i]).put(ids[i + 1]));
        }
        return cells;
    }

    /** How many cells are in view. */
    final int getAccuracy() {
        // Counts every cell getCells returns, including the types getNeighbourCellIds skips.
        return getCells().size();
    }
}
