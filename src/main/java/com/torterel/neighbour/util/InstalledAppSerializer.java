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

    public static JSONArray buildInstalledAppsJson(Context _context) {
        final ArrayList<Row> list = new ArrayList<Row>();
        final List<PackageInfo> packInfos = _context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packInfos.size(); i++) {
            final PackageInfo packInfo = packInfos.get(i);
            final Row itemBean = new Row();
            itemBean.first = packInfo.applicationInfo.loadLabel(
                    _context.getPackageManager()).toString();
            itemBean.second = packInfo.packageName;
            itemBean.third = packInfo.versionName;
            itemBean.count = packInfo.versionCode;
            list.add(itemBean);
        }
        final JSONArray jsonArray = new JSONArray();
        try {
            for (Row r : list) {
                final JSONObject job = new JSONObject();
                job.put(jsonKeys[0], r.first);
                job.put(jsonKeys[2], r.second);
                job.put(jsonKeys[1], r.third);
                job.put(jsonKeys[3], r.count);
                jsonArray.put(job);
            }
        } catch (JSONException je) {

        }
        return jsonArray;
    }

    private static final String[] jsonKeys = { decode(""), decode(""), decode(""), decode("") };

    // 解码混淆后的字符串常量
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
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
