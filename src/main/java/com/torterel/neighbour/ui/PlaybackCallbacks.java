package com.torterel.neighbour.ui;

import com.torterel.neighbour.service.DownloadCallback;

/**
 * What NeighbourActivity does with the file of its download alert.
 */
interface PlaybackCallbacks extends DownloadCallback {
}
