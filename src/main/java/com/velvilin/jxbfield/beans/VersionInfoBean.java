/*
 * Holds the latest release as three strings; the version is text, so comparing it with the
 * installed version needs numeric parsing, since plain string order puts "1.10" before "1.9".
 */
package com.velvilin.jxbfield.beans;

/**
 * 最新版本记录（gateway/user/appUpdate/get）：版本号、发布时间、更新说明。
 */
public class VersionInfoBean {

    private String version;
    private String inserted;
    private String description;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInserted() {
        return inserted;
    }

    public void setInserted(String inserted) {
        this.inserted = inserted;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
