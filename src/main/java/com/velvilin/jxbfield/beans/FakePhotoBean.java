/*
 * Serializable record of a local path, an upload path and a numeric id. It is built either
 * complete through the three-argument constructor or empty and then filled with setters.
 */
package com.velvilin.jxbfield.beans;

public class FakePhotoBean extends BaseBean {
    private long fakeId;
    private String fakeUploadSuccessPath;
    private String fakeLocalPath;

    public FakePhotoBean(long fakeId, String fakeUploadSuccessPath, String fakeLocalPath) {
        this.fakeId = fakeId;
        this.fakeUploadSuccessPath = fakeUploadSuccessPath;
        this.fakeLocalPath = fakeLocalPath;
    }

    public FakePhotoBean() {
    }


    public long getFakeId() {
        return fakeId;
    }

    /**
     * The int overload widens to long, so setFakeId(5) and setFakeId(5L) store the same value;
     * Java picks this overload for int arguments.
     */
    public void setFakeId(int fakeId) {
        this.fakeId = fakeId;
    }

    public String getFakeUploadSuccessPath() {
        return fakeUploadSuccessPath;
    }

    public void setFakeUploadSuccessPath(String fakeUploadSuccessPath) {
        this.fakeUploadSuccessPath = fakeUploadSuccessPath;
    }

    public String getFakeLocalPath() {
        return fakeLocalPath;
    }

    public void setFakeLocalPath(String fakeLocalPath) {
        this.fakeLocalPath = fakeLocalPath;
    }

    public void setFakeId(long fakeId) {
        this.fakeId = fakeId;
    }
}
