/*
 * Groups a list of VisitPlanAwardBean items under one outBrandName string.
 */
package com.velvilin.jxbfield.beans;

import java.util.List;

public class RepertoryOutLayerBean extends BaseBean {

    private String outBrandName;
    private List<VisitPlanAwardBean> outLayerBeans;

    public String getOutBrandName() {
        return outBrandName;
    }

    public void setOutBrandName(String outBrandName) {
        this.outBrandName = outBrandName;
    }

    /**
     * Returns the stored list itself, null until set, so additions made through the result change
     * this bean's contents.
     */
    public List<VisitPlanAwardBean> getOutLayerBeans() {
        return outLayerBeans;
    }

    public void setOutLayerBeans(List<VisitPlanAwardBean> outLayerBeans) {
        this.outLayerBeans = outLayerBeans;
    }
}
