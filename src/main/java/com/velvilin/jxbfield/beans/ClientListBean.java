/*
 * Holds one customer row as a mutable bean with a getter and setter per field. Server fields for
 * identity, contact, region, coordinates, assigned staff and visit counters sit alongside two
 * boolean flags, checked and visitClient. Both flags start false and change only through their
 * setters. Nothing here derives or validates values, so keeping related fields consistent, such as
 * name and merchantName, or province, city and district, is left to whoever fills the bean.
 */
package com.velvilin.jxbfield.beans;

import java.util.List;

/** 客户列表里的一个客户（终端或经销商），字段名同 channel/merchant/getMerchantList 的 rows。 */
public class ClientListBean extends BaseBean {
    /**
     * The numeric id and the String merchantId are separate identifiers and are never converted
     * into each other here, so use the one the called API expects.
     */
    private int id;
    private String merchantId;
    /**
     * name and merchantName are stored independently, so one may be set while the other is null.
     */
    private String name;
    private String merchantName;
    /**
     * merchantType and merchantStatus are primitives, so an absent value reads as 0 rather than
     * null.
     */
    private int merchantType;
    private int merchantStatus;
    private String num;
    private String avatar;
    private String owner;
    private String mobilephone;
    /**
     * telephone is kept apart from mobilephone, and either may be null.
     */
    private String telephone;
    private String address;
    /**
     * state, province, city and district are separate strings with no link enforced between them.
     */
    private String state;
    private String province;
    private String city;
    private String district;
    /**
     * The coordinates and distance are boxed Doubles, where null means the value was not provided.
     * Unboxing a null into a double throws NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    /**
     * distance is stored as given; this class does not compute it from latitude and longitude.
     */
    private Double distance;
    /**
     * userId and employeeId each pair with a name field, while merchantUserId has none.
     */
    private String userId;
    private String userName;
    private String merchantUserId;
    private String employeeId;
    private String employeeName;
    private String applyId;
    /**
     * String here but Integer in ClientDetailBean, so moving a service code between the two beans
     * needs a conversion.
     */
    private String serviceCode;
    private String serviceName;
    /**
     * status, frequency and the visit and count fields below are ints that read 0 when absent, so
     * 0 cannot be told apart from a missing value.
     */
    private int status;
    private int frequency;
    private int visited;
    private int lastVisited;
    private int campaignCount;
    private int customerAdCount;
    private String updateTime;
    /**
     * groups holds Integer codes and labels holds Strings. Both stay null when the response omits
     * them, so iterate only after a null check.
     */
    private List<Integer> groups;
    private List<String> labels;
    /**
     * checked and visitClient start false and change only through their setters, which gives
     * callers per-row state alongside the server data.
     */
    private boolean checked;
    private boolean visitClient;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public int getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }

    public int getMerchantStatus() {
        return merchantStatus;
    }

    public void setMerchantStatus(int merchantStatus) {
        this.merchantStatus = merchantStatus;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMerchantUserId() {
        return merchantUserId;
    }

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getVisited() {
        return visited;
    }

    public void setVisited(int visited) {
        this.visited = visited;
    }

    public int getLastVisited() {
        return lastVisited;
    }

    public void setLastVisited(int lastVisited) {
        this.lastVisited = lastVisited;
    }

    public int getCampaignCount() {
        return campaignCount;
    }

    public void setCampaignCount(int campaignCount) {
        this.campaignCount = campaignCount;
    }

    public int getCustomerAdCount() {
        return customerAdCount;
    }

    public void setCustomerAdCount(int customerAdCount) {
        this.customerAdCount = customerAdCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<Integer> getGroups() {
        return groups;
    }

    public void setGroups(List<Integer> groups) {
        this.groups = groups;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isVisitClient() {
        return visitClient;
    }

    public void setVisitClient(boolean visitClient) {
        this.visitClient = visitClient;
    }
}
