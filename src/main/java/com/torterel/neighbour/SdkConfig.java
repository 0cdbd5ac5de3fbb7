/*
 * Collects app-wide settings once per process. It sets up logging and SdkBootstrap, reads the
 * package's version, icon and label, and then reads appKey and channel from the manifest meta-data
 * into public static fields. The log texts come from lookupStrings, which the static block builds
 * when the class loads. init returns false when the app info can't be read or the app key is blank
 * or not 24 characters long; in those cases initialized stays false, so the next call runs the
 * whole sequence again.
 */
package com.torterel.neighbour;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.torterel.neighbour.util.Logger;
import com.torterel.neighbour.util.DigestUtil;
import com.torterel.neighbour.util.SdkBootstrap;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SdkConfig {
    private static final String[] lookupStrings;
    /**
     * Set only at the end of a successful init; once it is true, init returns true at once.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    public static String packageName;
    public static int versionCode;
    public static String versionName;
    public static int iconResId;
    public static String appLabel;
    public static String appKey;
    public static String channel;
    public static Context appContext;

    static {
        // Strings are kept XOR-masked and unmasked once when the class loads
        String[] strings = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        // Each character is XORed with a mask chosen by its position modulo 5, so the five masks
        // repeat in a cycle along the string.
        for (int index = 0; index < strings.length; index++) {
            char[] chars = strings[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                int mask;
                switch (position % 5) {
                    case 0:
                        mask = 6;
                        break;
                    case 1:
                        mask = 66;
                        break;
                    case 2:
                        mask = 106;
                        break;
                    case 3:
                        mask = 61;
                        break;
                    default:
                        mask = 3;
                        break;
                }
                chars[position] = (char) (mask ^ chars[position]);
            }
            // intern() makes each result the shared canonical instance of its text.
            strings[index] = new String(chars).intern();
        }
        lookupStrings = strings;
    }

    public SdkConfig() {
    }

    public static boolean init(Context context) {
        if (!initialized.get()) {
            // Logger.setup runs before any of the Logger calls below.
            Logger.setup();
            SdkBootstrap.init(context.getApplicationContext());
            ApplicationInfo applicationInfo = getAppInfo(context);
            // Without application info there is no icon or label to read, so init stops with false
            // and stays uninitialised.
            if (applicationInfo == null) {
                Logger.logError(lookupStrings[1], lookupStrings[8]);
                return false;
            }

            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = packageInfo.versionCode;
                versionName = packageInfo.versionName;
                // Capped at 30 characters: a 35-character name keeps its first 30.
                if (versionName.length() > 30) {
                    versionName = versionName.substring(0, 30);
                }
            } catch (Exception e) {
                // A failure while reading the package is only logged; init carries on with
                // whatever version fields were already set.
                Logger.logDebug(lookupStrings[1], lookupStrings[5]);
            }

            // The application context is kept rather than the caller's, so the static field never
            // holds on to an Activity.
            appContext = context.getApplicationContext();
            packageName = context.getPackageName();
            iconResId = applicationInfo.icon;
            appLabel = context.getPackageManager().getApplicationLabel(applicationInfo).toString();
            Bundle bundle = null;

            try {
                // Flag 128 is PackageManager.GET_META_DATA; without it, metaData is not filled in.
                ApplicationInfo applicationInfo1 = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
                if (applicationInfo1 != null) {
                    bundle = applicationInfo1.metaData;
                } else {
                    Logger.logDebug(lookupStrings[1], lookupStrings[13]);
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger.logWarningWithThrowable(lookupStrings[1], lookupStrings[0], e);
            }

            // Missing meta-data is not an error: init still succeeds and leaves appKey and channel
            // unset.
            if (bundle != null) {
                appKey = bundle.getString(lookupStrings[12]);
                if (DigestUtil.isBlank(appKey)) {
                    Logger.logError(lookupStrings[1], lookupStrings[3]);
                    return false;
                }

                // Only a key of exactly 24 characters is accepted; a key of 23 or 25 characters
                // fails init.
                if (appKey.length() != 24) {
                    Logger.logError(lookupStrings[1], lookupStrings[2] + appKey + lookupStrings[10]);
                    return false;
                }

                Logger.logDebug(lookupStrings[1], lookupStrings[11] + appKey);
                channel = bundle.getString(lookupStrings[4]);
                // A blank channel is only logged and does not fail init.
                if (DigestUtil.isBlank(channel)) {
                    Logger.logDebug(lookupStrings[1], lookupStrings[7]);
                } else {
                    Logger.logDebug(lookupStrings[1], lookupStrings[6] + channel);
                }
            } else {
                Logger.logDebug(lookupStrings[1], lookupStrings[9]);
            }

            // Reached only after every check has passed.
            initialized.set(true);
        }

        return true;
    }

    private static ApplicationInfo getAppInfo(Context context) {
        ApplicationInfo applicationInfo = null;

        try {
            // Flag 0 asks for the basic info only; a NameNotFoundException is logged and turned
            // into null, which init treats as failure.
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logErrorWithThrowable(lookupStrings[1], lookupStrings[0], e);
        }

        return applicationInfo;
    }

}
