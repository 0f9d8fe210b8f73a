/*
 * Holds the organisation name, province, user id and user name of one visit-plan entry that is
 * awaiting approval or was rejected. All four fields are read-only through getters.
 */
package com.velvilin.jxbfield.beans;

/**
 * <p>
 * 拜访计划待审批/被拒绝bean
 * </p>
 */

public class WaitMyApproveBean extends BaseBean{

    private String orgName; //营销机构名称
    private String provinceName; //省份
    private String userId; //用户id
    private String userName; //用户名称

    public String getOrgName() {
        return orgName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
