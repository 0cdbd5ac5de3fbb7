/*
 * A static check on download addresses that relies entirely on the platform's URLUtil.
 */
package com.torterel.neighbour.model;

import android.webkit.URLUtil;

public final class DownloadValidator {

    /** Whether url is an http or https address that can be fetched. */
    public static boolean isValid(String url) {
        return URLUtil.isNetworkUrl(url);
    }
}
