/*
 * Serializable holder for a name string and two int values, myPosition and myNum, with plain
 * getters and setters. The ints read 0 and the name reads null until set. DisplayListNumBean has
 * the same fields.
 */
package com.velvilin.jxbfield.beans;

public class AwardListNumBean extends BaseBean {
    private String vineName;
    private int myPosition;
    private int myNum;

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
