/*
 * Holds one node of the organization tree, either a department or a person. Some fields have no
 * setter and come only from the data source, while userId, username, subDepartmentId and the two
 * check flags can also be changed in the app.
 */
package com.velvilin.jxbfield.beans;

import java.util.ArrayList;
import java.util.Set;

/** 组织架构里的一个部门或人员。 */
public class OrgFrameworkBean extends BaseBean {
    private String avatar;
    private int insideCode;
    private String insideName;
    private String jobNumber;
    private String orgName;
    private String position;
    /**
     * A Set, so each sub-department id is held at most once.
     */
    private Set<String> subDepartmentId;
    private String suppliers;
    private String userId;
    private ArrayList<String> userIdList;
    private String username;
    /**
     * Two independent selection flags; nothing here ties checked to checkedMember, so each must be
     * set on its own.
     */
    private boolean checked;
    private boolean checkedMember;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getInsideCode() {
        return insideCode;
    }

    public String getInsideName() {
        return insideName;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPosition() {
        return position;
    }

    public Set<String> getSubDepartmentId() {
        return subDepartmentId;
    }

    public void setSubDepartmentId(Set<String> subDepartmentId) {
        this.subDepartmentId = subDepartmentId;
    }

    public String getSuppliers() {
        return suppliers;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ArrayList<String> getUserIdList() {
        return userIdList;
    }

    public String getUsername() {
        return username;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isCheckedMember() {
        return checkedMember;
    }

    public void setCheckedMember(boolean checkedMember) {
        this.checkedMember = checkedMember;
    }

    /**
     * Writes the username field even though the getter is getUsername; a tool that pairs accessors
     * by exact name treats these as two properties.
     */
    public void setUserName(String userName) {
        this.username = userName;
    }

}
