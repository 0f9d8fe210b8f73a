/*
 * Holds one start-of-visit photo record: a numeric id plus three path strings, namely the uploaded
 * one, the local file and the alternate path some device models report. It is a plain mutable
 * holder, and every accessor reads or writes one field with no checks.
 */
package com.velvilin.jxbfield.beans;

/**
 * 開始拜訪封面像实体类
 */
public class StartVisitPhotoBean extends BaseBean {

    private long visitPhotoId;//id
    private String startVisitPath;//上传的拍照路径
    private String localStartVisitPath;//本地照片的路径
    private String localTakeStartVisitPath;//部分机型获取的路径

    /**
     * Stores all four values as given, in parameter order; null or empty paths are kept without
     * checks, so a reader cannot assume any of the three paths is set.
     */
    public StartVisitPhotoBean(long visitPhotoId, String startVisitPath, String localStartVisitPath, String localTakeStartVisitPath) {
        this.visitPhotoId = visitPhotoId;
        this.startVisitPath = startVisitPath;
        this.localStartVisitPath = localStartVisitPath;
        this.localTakeStartVisitPath = localTakeStartVisitPath;
    }

    /**
     * Leaves visitPhotoId at 0 and all three paths null until the setters run.
     */
    public StartVisitPhotoBean() {
    }

    public long getVisitPhotoId() {
        return visitPhotoId;
    }

    public void setVisitPhotoId(long visitPhotoId) {
        this.visitPhotoId = visitPhotoId;
    }

    public String getStartVisitPath() {
        return startVisitPath;
    }

    public void setStartVisitPath(String startVisitPath) {
        this.startVisitPath = startVisitPath;
    }

    public String getLocalStartVisitPath() {
        return localStartVisitPath;
    }

    public void setLocalStartVisitPath(String localStartVisitPath) {
        this.localStartVisitPath = localStartVisitPath;
    }

    public String getLocalTakeStartVisitPath() {
        return localTakeStartVisitPath;
    }

    public void setLocalTakeStartVisitPath(String localTakeStartVisitPath) {
        this.localTakeStartVisitPath = localTakeStartVisitPath;
    }


}
