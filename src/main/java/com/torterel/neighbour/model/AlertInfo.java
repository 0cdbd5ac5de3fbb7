/*
 * A BaseItem of kind 2 that describes a downloadable file. It answers the download url and MD5
 * from its own fields and always reports itself as simple.
 */
package com.torterel.neighbour.model;

/**
 * A download alert: the file at url, kept at filePath once downloaded.
 */
public class AlertInfo extends BaseItem {
    public String url;
    public String filePath;
    /** 1 when the file may be downloaded. */
    public int state;
    public String md5;

    public AlertInfo() {
        kind = 2;
    }

    @Override
    public String getDownloadUrl() {
        return url;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    @Override
    public boolean isSimple() {
        return true;
    }
}
