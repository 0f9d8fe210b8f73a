/*
 * Mutable holder for one badge on the wall: id, name, wall picture URL and two ints, grade and
 * gradeTotal, each with a plain getter and setter.
 */
package com.velvilin.jxbfield.activities.badge;

/**
 * 勋章墙上的一枚勋章（getBadgeList 的 zjhz / slhz 两组）。
 */
public class BadgeWallListBean {

    private int badgeId;
    private String badgeName;
    private String pictureUrlWall;
    /**
     * grade and gradeTotal are set independently; nothing keeps grade within gradeTotal, and both
     * are 0 until set.
     */
    private int grade;
    private int gradeTotal;

    public int getBadgeId() {
        return badgeId;
    }

    public void setBadgeId(int badgeId) {
        this.badgeId = badgeId;
    }

    public String getBadgeName() {
        return badgeName;
    }

    public void setBadgeName(String badgeName) {
        this.badgeName = badgeName;
    }

    public String getPictureUrlWall() {
        return pictureUrlWall;
    }

    public void setPictureUrlWall(String pictureUrlWall) {
        this.pictureUrlWall = pictureUrlWall;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getGradeTotal() {
        return gradeTotal;
    }

    public void setGradeTotal(int gradeTotal) {
        this.gradeTotal = gradeTotal;
    }
}
