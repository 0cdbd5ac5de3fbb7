/*
 * Base model for promoted items, Serializable so a whole item can be put into an intent extra.
 * Subclasses set kind in their constructors and override the download hooks. The defaults here
 * mean no download address, no MD5 check, and neither a single-file nor a page download.
 */
package com.torterel.neighbour.model;

import java.io.Serializable;
import java.util.List;

/**
 * A promoted item handed to NeighbourActivity in its intent: kind 0 is a card, 1 a link, 2 a
 * download alert.
 */
public class BaseItem implements Serializable {
    public String taskId;
    public String iconUrl;
    public int kind;
    public int priority;
    /** Attempts left for its download. */
    public int level;
    /** How a wall of items is laid out: 0 a grid, 1 a list. */
    public int limit;
    public int viewType;
    public int minVersion;
    public int maxVersion;
    public boolean enabled;
    /** The items of a wall. */
    public List items;

    /** The address its file is downloaded from; none by default. */
    public String getDownloadUrl() {
        return null;
    }

    /** The MD5 its downloaded file must have; none (no check) by default. */
    public String getMd5() {
        return null;
    }

    /** Downloads into a single file. */
    public boolean isSimple() {
        return false;
    }

    /** Downloads as page content. */
    public boolean isRich() {
        return false;
    }
}
