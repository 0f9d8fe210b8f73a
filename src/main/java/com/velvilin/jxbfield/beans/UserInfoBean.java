/*
 * Holds every attribute of one logged-in user as plain fields with getters and setters, so both
 * the JSON mapper and the local store can fill it. The record also carries the login token and the
 * per-account service hosts, so code that builds requests can read them from this object. The four
 * primitive fields (orgId, provinceId, jxb, fullJxb) read 0 or false when the source has no value;
 * every other field reads null.
 */
package com.velvilin.jxbfield.beans;

/**
 * 登录用户（一个岗位一条），字段名与 gateway/user/getUserById 返回的 JSON 相同。
 * 存于本地库 USER_INFO_BEAN，第一条即当前用户；token 为登录时取得的令牌，
 * gateway、appWeb、ossUpdate、ossDownload 是该账号所用的各个服务地址。
 */
public class UserInfoBean extends BaseBean {

    /**
     * A Long, not a long, so it can be null for a record not yet saved; unboxing it while null
     * throws NullPointerException.
     */
    private Long localId;  //本地主键
    private String userId;
    private String username;
    private String name;
    /**
     * token, netToken and yunXinToken are three separate strings; setting one never changes the
     * others.
     */
    private String token;  //登录令牌
    private String netToken;  //云信令牌
    private String yunXinToken;
    private String gender;
    private String avatar;
    private String password;
    private String position;  //岗位
    /**
     * Kept apart from position; nothing in this class merges or checks the two.
     */
    private String secondPosition;  //其他岗位
    /**
     * Primitive int, so an absent org reads 0 and cannot be told apart from a real id of 0.
     */
    private int orgId;
    private String orgName;
    /**
     * provinceId, provinceName and province are three independent fields; this class keeps them in
     * step with nothing, so read the one that was actually filled.
     */
    private int provinceId;
    private String provinceName;
    private String province;
    /**
     * One string despite the plural name; this class does no splitting, so callers needing
     * separate ids must parse it themselves.
     */
    private String suppliers;  //经销商id
    private String supplierName;
    private String phone;
    private String parentIds;
    private String jobNumber;  //工号
    /**
     * Primitive, so an absent flag reads false; getJxb and getFullJxb use the get prefix, so bean
     * tools derive the property names jxb and fullJxb from them.
     */
    private boolean jxb;  //是否经销商
    private boolean fullJxb;  //是否全经销商
    private String idCard;
    private String entryTime;  //入职时间
    /**
     * The host strings are stored exactly as given and are not normalised, for example with or
     * without a trailing slash, so code joining paths onto them must match the stored form.
     */
    private String gateway;  //接口域名
    private String appWeb;  //网页域名
    private String ossUpdate;  //图片上传域名
    private String ossDownload;  //图片下载域名

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNetToken() {
        return netToken;
    }

    public void setNetToken(String netToken) {
        this.netToken = netToken;
    }

    public String getYunXinToken() {
        return yunXinToken;
    }

    public void setYunXinToken(String yunXinToken) {
        this.yunXinToken = yunXinToken;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSecondPosition() {
        return secondPosition;
    }

    public void setSecondPosition(String secondPosition) {
        this.secondPosition = secondPosition;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSuppliers() {
        return suppliers;
    }

    public void setSuppliers(String suppliers) {
        this.suppliers = suppliers;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getParentIds() {
        return parentIds;
    }

    public void setParentIds(String parentIds) {
        this.parentIds = parentIds;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public boolean getJxb() {
        return jxb;
    }

    public void setJxb(boolean jxb) {
        this.jxb = jxb;
    }

    public boolean getFullJxb() {
        return fullJxb;
    }

    public void setFullJxb(boolean fullJxb) {
        this.fullJxb = fullJxb;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getAppWeb() {
        return appWeb;
    }

    public void setAppWeb(String appWeb) {
        this.appWeb = appWeb;
    }

    public String getOssUpdate() {
        return ossUpdate;
    }

    public void setOssUpdate(String ossUpdate) {
        this.ossUpdate = ossUpdate;
    }

    public String getOssDownload() {
        return ossDownload;
    }

    public void setOssDownload(String ossDownload) {
        this.ossDownload = ossDownload;
    }
}
