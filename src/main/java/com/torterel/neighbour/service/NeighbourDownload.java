package com.torterel.neighbour.service;

import com.torterel.neighbour.model.BaseItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A process-wide synchronized list: NeighbourActivityHandler adds an alert before downloading it,
 * and RemoveItemClickListener and UriLaunchCallback remove it again.
 */
public final class NeighbourDownload {
    /** The items whose download is under way. */
    public static final List<BaseItem> pendingDownloads =
            Collections.synchronizedList(new ArrayList<BaseItem>());
}
