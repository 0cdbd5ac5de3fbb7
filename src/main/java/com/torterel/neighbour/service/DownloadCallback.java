package com.torterel.neighbour.service;

/**
 * What a DownloadTask reports, from its own thread.
 */
public interface DownloadCallback {
    /** The download ended without a file: 1 cancelled, 2 error, 3 skipped. */
    void onFinished(int type);

    /** The checked file is at path; cached when it was there already. */
    void onResult(String path, boolean cached);
}
