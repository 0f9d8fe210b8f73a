/*
 * Holds one workbench summary entry that pairs a brand name with an integer score, both set and
 * read through plain accessors.
 */
package com.velvilin.jxbfield.beans;

/**
 * <p>
 * 工作台摘要item（额度，排期）
 * </p>
 * 
 */

public class SummaryListNumBean extends BaseBean{

    private String brandName; //品牌名
    /**
     * Stored as an int, so a ratio kept here has no fractional part.
     */
    private int score; //分值（比例）

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
