/*
 * Adds a String merchantId to ActiveListBean's sub-campaign entry, keeping all its fields and
 * getters.
 */
package com.velvilin.jxbfield.beans.activebean;

public class SupplierActiveListBean extends ActiveListBean.CampaignSubListBean {
    private String merchantId;

    public String getMerchantId() {
        return merchantId;
    }
}
