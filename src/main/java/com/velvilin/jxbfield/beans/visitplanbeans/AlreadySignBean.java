/*
 * Records one sign-in entry: a numeric signedId, the alreadySignMerchantId string, a time string
 * and an address, all stored as given. The class extends BaseBean.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;

public class AlreadySignBean extends BaseBean {
    /**
     * This is a primitive long, so it reads 0 until it is set.
     */
    private long   signedId;
    private String alreadySignMerchantId;
    private String mServerTime;
    private String address;

    public AlreadySignBean(long signedId, String alreadySignMerchantId, String mServerTime, String address) {
        this.signedId = signedId;
        this.alreadySignMerchantId = alreadySignMerchantId;
        this.mServerTime = mServerTime;
        this.address = address;
    }

    public AlreadySignBean() {
    }

    public long getSignedId() {
        return signedId;
    }

    public void setSignedId(long signedId) {
        this.signedId = signedId;
    }

    public String getAlreadySignMerchantId() {
        return alreadySignMerchantId;
    }

    public void setAlreadySignMerchantId(String alreadySignMerchantId) {
        this.alreadySignMerchantId = alreadySignMerchantId;
    }

    public String getmServerTime() {
        return mServerTime;
    }

    public void setmServerTime(String mServerTime) {
        this.mServerTime = mServerTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * This second getter/setter pair reads and writes the same mServerTime field as getmServerTime
     * and setmServerTime. A value stored through either pair is returned by both.
     */
    public String getMServerTime() {
        return mServerTime;
    }

    public void setMServerTime(String mServerTime) {
        this.mServerTime = mServerTime;
    }
}
