/*
 * Holds one brand's row in a task detail: brand code and name, completion and count strings, and
 * adjustment values. The seven strings are set in this class only by the second constructor and
 * have getters but no setters, while adjustCount, adjustReason, plusSubtractFlag, progress and the
 * expand flag change through setters. With the no-argument constructor the seven strings stay
 * null.
 */
package com.velvilin.jxbfield.beans.task;

import com.velvilin.jxbfield.beans.BaseBean;

public class TaskLookDetailBean extends BaseBean {

    public TaskLookDetailBean() {
    }
    /**
     * The seven parameters are all Strings in the order brandCode, brandName, completePercent,
     * manualNum, num, planNum, systemNum, so swapping two arguments still compiles and fills the
     * wrong fields.
     */
    public TaskLookDetailBean(String brandCode, String brandName, String completePercent, String manualNum, String num, String planNum, String systemNum) {
        this.brandCode = brandCode;
        this.brandName = brandName;
        this.completePercent = completePercent;
        this.manualNum = manualNum;
        this.num = num;
        this.planNum = planNum;
        this.systemNum = systemNum;
    }

    /**
                     *completePercent : 1.0
                     manualNum : 13
                     num : 13
                     planNum : 13
                     systemNum : 13

                     * brandCode : 100535
                    brandName : 嘟嘟熊
     */
    private boolean isExpand;

    private String brandCode;
    private String brandName;
    /**
     * completePercent is stored as given text; nothing here derives it from num or planNum, so it
     * stays as passed in.
     */
    private String completePercent;
    private String manualNum;
    private String num;
    private String planNum;
    private String systemNum;
    private String adjustReason;//调整原因

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public int getAdjustCount() {
        return adjustCount;
    }

    public void setAdjustCount(int adjustCount) {
        this.adjustCount = adjustCount;
    }

    private int adjustCount;//调整量
    /**
     * plusSubtractFlag and progress accept any int unchecked and read 0 until set, as adjustCount
     * does.
     */
    private int plusSubtractFlag;
    private int progress;

    public String getAdjustReason() {
        return adjustReason;
    }

    public void setAdjustReason(String adjustReason) {
        this.adjustReason = adjustReason;
    }

    public int getPlusSubtractFlag() {
        return plusSubtractFlag;
    }

    public void setPlusSubtractFlag(int plusSubtractFlag) {
        this.plusSubtractFlag = plusSubtractFlag;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCompletePercent() {
        return completePercent;
    }

    public String getManualNum() {
        return manualNum;
    }

    public String getNum() {
        return num;
    }

    public String getPlanNum() {
        return planNum;
    }

    public String getSystemNum() {
        return systemNum;
    }
}
