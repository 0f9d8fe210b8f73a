/*
 * Holds one clock-in statistic entry: the int icRes and titleRes values, a title given either as
 * titleRes or as the string titleStr, a person count, an optional type and a list of
 * ClockInExceptionPersonBean entries. The three constructors decide which title form is filled and
 * whether type is set. After construction, only the person count, the type and the person list can
 * change, through their setters.
 */
package com.velvilin.jxbfield.beans;

import java.util.List;

public class WorkClockInStatisticBean extends BaseBean {
    private String type;

    private int icRes;
    private int titleRes;
    private int personCount;
    /**
     * Only the (icRes, titleStr, personCount) constructor sets this. The other two constructors
     * leave it null, and that third constructor leaves titleRes at 0.
     */
    private String titleStr;

    /**
     * Every constructor leaves this null. Only setUserDayAttendances fills it, and it stores the
     * given list as is.
     */
    private List<ClockInExceptionPersonBean> userDayAttendances;

    public WorkClockInStatisticBean(int icRes, int titleRes, int personCount) {
        this.icRes = icRes;
        this.titleRes = titleRes;
        this.personCount = personCount;
    }

    /**
     * Same as the first constructor but also sets type, which otherwise stays null until setType
     * is called.
     */
    public WorkClockInStatisticBean(int icRes, int titleRes, int personCount, String type) {
        this.icRes = icRes;
        this.titleRes = titleRes;
        this.personCount = personCount;
        this.type = type;
    }

    public WorkClockInStatisticBean(int icRes, String titleStr, int personCount) {
        this.icRes = icRes;
        this.personCount = personCount;
        this.titleStr = titleStr;
    }

    public int getIcRes() {
        return icRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ClockInExceptionPersonBean> getUserDayAttendances() {
        return userDayAttendances;
    }

    public void setUserDayAttendances(List<ClockInExceptionPersonBean> userDayAttendances) {
        this.userDayAttendances = userDayAttendances;
    }
}
