/*
 * Mutable holder of two independent int pairs, myNum with myPosition and myNumTwo with
 * myPositionTwo, plus a vineName string; every field has a plain getter and setter.
 */
package com.velvilin.jxbfield.beans;

/**
 * 货柜第一层数据
 */
public class RepertoryListNumBean extends BaseBean {

    private int myNum;
    private int myPosition;        //酒托
    private String vineName;
    /**
     * The second pair is stored separately and never derived from the first; unset ints read as 0.
     */
    private int myNumTwo;
    private int myPositionTwo;        //酒托

    public int getMyPositionTwo() {
        return myPositionTwo;
    }

    public void setMyPositionTwo(int myPositionTwo) {
        this.myPositionTwo = myPositionTwo;
    }

    public int getMyNumTwo() {
        return myNumTwo;
    }

    public void setMyNumTwo(int myNumTwo) {
        this.myNumTwo = myNumTwo;
    }

    public String getVineName() {
        return vineName;
    }

    public void setVineName(String vineName) {
        this.vineName = vineName;
    }

    public int getMyPosition() {
        return myPosition;
    }

    public void setMyPosition(int myPosition) {
        this.myPosition = myPosition;
    }

    public int getMyNum() {
        return myNum;
    }

    public void setMyNum(int myNum) {
        this.myNum = myNum;
    }
}
