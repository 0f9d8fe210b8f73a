/*
 * Holds four strings exposed only through getters. Nothing in the class assigns them, so they stay
 * null unless filled reflectively, for example by deserialization.
 */
package com.velvilin.jxbfield.beans;

public class ClockInExceptionPersonBean extends BaseBean {
    private String username;
    private String position;
    private String orgName;
    private String attendance;

    public String getUsername() {
        return username;
    }

    public String getPosition() {
        return position;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getAttendance() {
        return attendance;
    }
}
