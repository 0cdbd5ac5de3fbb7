/*
 * Reads the permission names that this app's own manifest requests, through PackageManager with
 * the GET_PERMISSIONS flag.
 */
package com.torterel.neighbour.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 許可リストの取得に必要な関数を集めた静的クラス
 */
public final class PermissionHelper {

    /**
     * APKのマニフェストから許可リストを取得する
     * @param context Context
     * @return 許可リスト（取得できない場合はnull）
     */
    public static String[] getRequestedPermissions(Context context) {
        String[] result = null;
        final PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            // Android leaves requestedPermissions null when the manifest requests none, so a null
            // result can mean that or a missing package.
            result = packageInfo.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            // 自パッケージが見つからない場合はnullを返す
            Logger.tracePackageNotFound();
        }
        return result;
    }
}
