/*
 * Holds one record's profile: location fields (province, city, district, address, latitude,
 * longitude), contact numbers, name and former name, level code and name, service code, English
 * name and service name, state, owner, avatar, frequency, a compact value, a user id, and three
 * lists of Competelist, Groups and Labels elements. Every member is a plain field with a getter
 * and setter, and nothing is validated or derived. The class extends BaseBean.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;

import java.util.List;

public class JsonsRootBean extends BaseBean {
    private String        address;
    private String        avatar;
    private String        city;
    /**
     * The three list fields are null until their setters run. Their getters return the stored list
     * itself, not a copy, so a caller that edits the returned list changes this bean.
     */
    private List<Competelist> competeList;
    private String        district;
    private String        formername;
    /**
     * frequency and compact are primitive ints, so they read 0 when never set and cannot be null.
     */
    private int           frequency;
    private List<Groups>  groups;
    private List<Labels>  labels;
    /**
     * latitude and longitude are doubles that default to 0.0, so a record whose coordinates were
     * never set reports 0.0, 0.0, the same as a real point at zero.
     */
    private double        latitude;
    private String        level;
    private String        levelname;
    private double        longitude;
    private String        mobilephone;
    private String        name;
    /**
     * num, level, state and tcode are Strings, so any numeric or coded value in them is compared
     * as text; for example "01" and "1" are different values.
     */
    private String        num;
    private String        owner;
    private String        province;
    private String        serviceCode;
    private String        serviceEng;
    private String        serviceName;
    private String        state;
    private String        tcode;
    private String        telephone;
    private String        userId;
    private int           compact;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCompact() {
        return compact;
    }

    public void setCompact(int compact) {
        this.compact = compact;
    }

    /**
     * The setters store the given reference with no checks, so null or empty strings are kept
     * exactly as passed in.
     */
    public void setAddress(String address) {
        this.address = address;
    }
    public String getAddress() {
        return address;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getAvatar() {
        return avatar;
    }

    public void setCity(String city) {
        this.city = city;
    }
    public String getCity() {
        return city;
    }

    public List<Competelist> getCompeteList() {
        return competeList;
    }

    public void setCompeteList(List<Competelist> competeList) {
        this.competeList = competeList;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
    public String getDistrict() {
        return district;
    }

    public void setFormername(String formername) {
        this.formername = formername;
    }
    public String getFormername() {
        return formername;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
    public int getFrequency() {
        return frequency;
    }

    public void setGroups(List<Groups> groups) {
        this.groups = groups;
    }
    public List<Groups> getGroups() {
        return groups;
    }

    public void setLabels(List<Labels> labels) {
        this.labels = labels;
    }
    public List<Labels> getLabels() {
        return labels;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public double getLatitude() {
        return latitude;
    }

    public void setLevel(String level) {
        this.level = level;
    }
    public String getLevel() {
        return level;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }
    public String getLevelname() {
        return levelname;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    public double getLongitude() {
        return longitude;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }
    public String getMobilephone() {
        return mobilephone;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setNum(String num) {
        this.num = num;
    }
    public String getNum() {
        return num;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
    public String getOwner() {
        return owner;
    }

    public void setProvince(String province) {
        this.province = province;
    }
    public String getProvince() {
        return province;
    }

    /**
     * serviceCode, serviceEng and serviceName are set independently; changing one does not update
     * the others.
     */
    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getServiceEng() {
        return serviceEng;
    }

    public void setServiceEng(String serviceEng) {
        this.serviceEng = serviceEng;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setState(String state) {
        this.state = state;
    }
    public String getState() {
        return state;
    }

    public void setTcode(String tcode) {
        this.tcode = tcode;
    }
    public String getTcode() {
        return tcode;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
    public String getTelephone() {
        return telephone;
    }

}
