/*
 * Holds one address-search hit as an immutable value: every field is set once in the constructor
 * and only read afterwards.
 */
package com.velvilin.jxbfield.beans;

/** 地址搜索的一条结果。 */
public class ClientLocationSearchResultBean extends BaseBean {
    private String key;
    private String city;
    private String district;
    /**
     * These are primitive doubles, so every result carries a coordinate and there is no null state
     * for a missing location.
     */
    private double lat;
    private double lng;

    public ClientLocationSearchResultBean(String key, String city, String district, double lat, double lng) {
        this.key = key;
        this.city = city;
        this.district = district;
        this.lat = lat;
        this.lng = lng;
    }

    public String getKey() {
        return key;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
