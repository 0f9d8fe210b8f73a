/*
 * Read-only record of one conversion entry: two int counters plus a customer's id, name, phone,
 * avatar, address and coordinates. With getters and no setters, the private fields can be filled
 * only by this class's own code or by reflection; unset counters read 0.
 */
package com.velvilin.jxbfield.beans.shop;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 描述:转台记录
 */

public class ConversionRecordBean extends BaseBean{
    /**count1 : 0
     * count2 : 0
     * mobilephone :
     * avatar :*/
    private  int count1;
    private  int count2;
    private String address,latitude,mobilephone,customerId,avatar,customerName,longitude;

    public int getCount1() {
        return count1;
    }

    public int getCount2() {
        return count2;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getLongitude() {
        return longitude;
    }
}
