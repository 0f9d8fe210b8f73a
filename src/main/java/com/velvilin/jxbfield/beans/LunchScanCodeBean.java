/*
 * Mutable record with a Long rowId, string id, JobCode, time and day, and int type, bgType and
 * count, built either empty or through the eight-argument constructor. Unlike the beans that
 * extend BaseBean, it declares no superclass, and most setters return this for chaining; setDay
 * and setRowId return void and so end a chain.
 */
package com.velvilin.jxbfield.beans;

public class LunchScanCodeBean {
    private Long rowId;
    private String id;
    private String JobCode;
    private String time;
    private int type;//1.上班打卡，2，下班打卡
    private int bgType;
    private String day;
    private int count;

    public LunchScanCodeBean(Long rowId, String id, String jobCode, String time, int type, int bgType, String day, int count) {
        this.rowId = rowId;
        this.id = id;
        // The field is named JobCode while the parameter is jobCode, so this assignment needs no
        // this prefix and still writes the field.
        JobCode = jobCode;
        this.time = time;
        this.type = type;
        this.bgType = bgType;
        this.day = day;
        this.count = count;
    }

    public LunchScanCodeBean() {

    }

    public String getId() {
        return id;
    }


    public LunchScanCodeBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getJobCode() {
        return JobCode;
    }

    public LunchScanCodeBean setJobCode(String jobCode) {
        JobCode = jobCode;
        return this;
    }

    public String getTime() {
        return time;
    }

    public LunchScanCodeBean setTime(String time) {
        this.time = time;
        return this;
    }

    public int getType() {
        return type;
    }

    public LunchScanCodeBean setType(int type) {
        this.type = type;
        return this;
    }

    public int getBgType() {
        return bgType;
    }

    public LunchScanCodeBean setBgType(int bgType) {
        this.bgType = bgType;
        return this;
    }

    public String getDay() {
        return day;
    }

    public int getCount() {
        return count;
    }

    public LunchScanCodeBean setCount(int count) {
        this.count = count;
        return this;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * Null until set, since rowId is a Long.
     */
    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }
}
