/*
 * Lists every package the PackageManager returns and turns each into a JSON object holding its
 * label, package name, version name and version code, all collected into a JSONArray. It first
 * copies these values into Row objects, then writes each Row under the four keys in jsonKeys,
 * which decode builds at class load.
 */
package com.torterel.neighbour.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * InstalledAppSerializer用于序列化安装的app程序
 * 
 */
public final class InstalledAppSerializer {

    public static JSONArray buildInstalledAppsJson(Context context) {
        final ArrayList<Row> list = new ArrayList<Row>();
        // Flag 0 requests no extra PackageInfo details; only the label and version fields are read
        // below.
        final List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packInfos.size(); i++) {
            final PackageInfo packInfo = packInfos.get(i);
            final Row row = new Row();
            // toString converts the CharSequence that loadLabel returns into a String for the
            // JSON.
            row.label = packInfo.applicationInfo.loadLabel(
                    context.getPackageManager()).toString();
            row.packageName = packInfo.packageName;
            row.versionName = packInfo.versionName;
            row.versionCode = packInfo.versionCode;
            list.add(row);
        }
        final JSONArray jsonArray = new JSONArray();
        try {
            for (Row r : list) {
                final JSONObject json = new JSONObject();
                // The keys are used out of array order: index 0 for the label, 1 for the version
                // name, 2 for the package name and 3 for the version code.
                json.put(jsonKeys[0], r.label);
                json.put(jsonKeys[2], r.packageName);
                json.put(jsonKeys[1], r.versionName);
                json.put(jsonKeys[3], r.versionCode);
                // If a JSONException occurs, the loop stops and the array built so far is
                // returned, possibly partial.
                jsonArray.put(json);
            }
        } catch (JSONException je) {

        }
        return jsonArray;
    }

    /**
     * Declared after the method, but static initialisers run before any call, so the keys are
     * ready by the time buildInstalledAppsJson runs.
     */
    private static final String[] jsonKeys = { decode(""), decode(""), decode(""), decode("") };

    // 解码混淆后的字符串常量
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The masks cycle every five characters through 92, 60, 43, 55 and 14, so index 5 uses
            // 92 again.
            switch (i % 5) {
                case 0:
                    mask = 92;
                    break;
                case 1:
                    mask = 60;
                    break;
                case 2:
                    mask = 43;
                    break;
                case 3:
                    mask = 55;
                    break;
                default:
                    mask = 14;
                    break;
            }
            chars[i] = (char) (mask ^ chars[i]);
        }
        return new String(chars).intern();
    }
}
