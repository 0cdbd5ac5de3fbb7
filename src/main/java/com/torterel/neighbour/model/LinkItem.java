/*
 * A link item: the constructor marks it kind 1, its download address is its url, and it always
 * counts as a rich (page) download.
 */
package com.torterel.neighbour.model;

/**
 * A link: openMode 0 shows the page inside the app, any other opens it outside.
 */
public class LinkItem extends BaseItem {
    public String url;
    /** The page saved for showing without the network, if any. */
    public String filePath;
    public int openMode;

    public LinkItem() {
        kind = 1;
    }

    @Override
    public String getDownloadUrl() {
        return url;
    }

    @Override
    public boolean isRich() {
        return true;
    }
}
