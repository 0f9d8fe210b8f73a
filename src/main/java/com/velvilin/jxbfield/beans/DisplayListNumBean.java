/*
 * Serializable holder with the same three fields as AwardListNumBean: a name string and the ints
 * myPosition and myNum, each read and written directly with no checks.
 */
package com.velvilin.jxbfield.beans;

public class DisplayListNumBean extends BaseBean {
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
