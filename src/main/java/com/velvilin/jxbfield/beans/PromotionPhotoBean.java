/*
 * Holds one attendance photo slot for a promoter. Only name and photoUrl have setters, and
 * attendanceType is set by the two-argument constructor. id, attendanceTime, address and inserted
 * have no setter, so they can only be filled reflectively, as a JSON reader does.
 */
package com.velvilin.jxbfield.beans;

/**
 * 促销员打卡照片：attendanceType 1 上班打卡照，2 下班打卡照，3 工作照；
 * 打卡后 address 与 attendanceTime 才有值
 */
public class PromotionPhotoBean extends BaseBean {
    private String id;
    private String name;
    private String photoUrl;
    private int attendanceType;
    private String attendanceTime;
    private String address;
    private String inserted;

    public PromotionPhotoBean() {
    }

    /**
     * Builds a slot from just a name and type; id, photoUrl, attendanceTime, address and inserted
     * stay null until filled elsewhere.
     */
    public PromotionPhotoBean(String name, int attendanceType) {
        this.name = name;
        this.attendanceType = attendanceType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getAttendanceType() {
        return attendanceType;
    }

    public String getAttendanceTime() {
        return attendanceTime;
    }

    public String getAddress() {
        return address;
    }

    public String getInserted() {
        return inserted;
    }
}
