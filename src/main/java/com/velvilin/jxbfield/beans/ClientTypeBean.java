/*
 * Describes one node of a customer-type tree and mixes data fields with UI state. grade and
 * hasChild place the node in the tree, while expand and checked record whether it is opened and
 * selected.
 */
package com.velvilin.jxbfield.beans;

/** 客户类型树的一项：一级为渠道类型（tcode/tname），二级为类型（code/name）。 */
public class ClientTypeBean extends BaseBean {
    private int code;
    private String name;
    private String english;
    private String srcEnglish;
    /**
     * tcode is an int that reads 0 when unset, so a node built with the four-argument constructor
     * has tcode 0 and a null tname.
     */
    private int tcode;
    private String tname;
    private int grade;
    private boolean hasChild;
    private boolean expand;
    private boolean checked;

    /**
     * Leaves every field at its default: numbers are 0, strings are null and flags are false.
     */
    public ClientTypeBean() {
    }

    /**
     * Builds a node directly from hasChild, grade, code and name. english, srcEnglish, tcode and
     * tname stay unset, and expand and checked start false.
     */
    public ClientTypeBean(boolean hasChild, int grade, int code, String name) {
        this.hasChild = hasChild;
        this.grade = grade;
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getSrcEnglish() {
        return srcEnglish;
    }

    public void setSrcEnglish(String srcEnglish) {
        this.srcEnglish = srcEnglish;
    }

    public int getTcode() {
        return tcode;
    }

    public void setTcode(int tcode) {
        this.tcode = tcode;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
