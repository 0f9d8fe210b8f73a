/*
 * Wraps the user's group list in one field, which stays null when the response omits it.
 */
package com.velvilin.jxbfield.beans;

import java.util.List;

/**
 * 当前用户的分组（gateway/channel/group/getGroupList 的 data）。
 */
public class UserGroupBean {

    private List<GroupingBean> group;

    public List<GroupingBean> getGroup() {
        return group;
    }

    public void setGroup(List<GroupingBean> group) {
        this.group = group;
    }
}
