/*
 * Groups one brand, by code and name, with the items reported under it in a dealer's inventory
 * report. The items reuse VisitPlanAwardBean and have no type of their own.
 */
package com.velvilin.jxbfield.beans.inventoryreport;

import com.velvilin.jxbfield.beans.BaseBean;
import com.velvilin.jxbfield.beans.VisitPlanAwardBean;
import java.util.List;

/** 经销商库存上报的一个品牌及其产品。 */
public class RepertoryDealerBean extends BaseBean {
    private String brandCode;
    private String brandName;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<VisitPlanAwardBean> list;

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<VisitPlanAwardBean> getList() {
        return list;
    }

    public void setList(List<VisitPlanAwardBean> list) {
        this.list = list;
    }
}
