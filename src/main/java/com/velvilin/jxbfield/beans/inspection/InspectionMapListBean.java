/*
 * Extends ClientListBean with two fields, so it carries every inherited client field plus orgName
 * and unusualInfo.
 */
package com.velvilin.jxbfield.beans.inspection;

import com.velvilin.jxbfield.beans.ClientListBean;

import java.util.List;

/** 巡检网点清单里的一个网点（merchant/getPatrolMerchantList 的 rows）：客户字段，加归属组织与异常标签。 */
public class InspectionMapListBean extends ClientListBean {
    private String orgName;
    /**
     * Null until set, which is not the same as an empty list; check for null before showing the
     * tags.
     */
    private List<String> unusualInfo;

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public List<String> getUnusualInfo() {
        return unusualInfo;
    }

    public void setUnusualInfo(List<String> unusualInfo) {
        this.unusualInfo = unusualInfo;
    }
}
