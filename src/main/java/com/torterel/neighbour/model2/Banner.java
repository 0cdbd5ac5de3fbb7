/*
 * Holds banner data: id, type, title, subtitle, version, url and position, plus zone name and
 * remark. setContent, setUserId and setZoneId share storage with setTitle, setType and setVersion.
 * Reading back through getTitle, getType or getVersion therefore returns whichever value was
 * written last through either name.
 */
package com.torterel.neighbour.model2;

public class Banner {

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    public int getPosition() {
        return position;
    }

    private int id;

    private int type;

    private String title;

    private String subtitle;

    private int version;

    private String url;

    private int position;

    private String zoneName;

    private String remark;

    // A notice is kept in a Banner: title is the content, subtitle the picture URL, type the
    // user id, url the user name, position the time and version the zone id.
    public void setContent(String content) {
        // Shares title with setTitle, so calling setTitle after this replaces the content, and the
        // reverse is also true.
        this.title = content;
    }

    public void setUserId(int userId) {
        // Shares type with setType, so after this call getType returns the user id.
        this.type = userId;
    }

    public void setZoneId(int zoneId) {
        // Shares version with setVersion; the last call wins.
        this.version = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
