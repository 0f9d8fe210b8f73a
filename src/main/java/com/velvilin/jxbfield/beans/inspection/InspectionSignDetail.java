/*
 * Holds a single merchantId string, which stays null until setMerchantId is called.
 */
package com.velvilin.jxbfield.beans.inspection;

import com.velvilin.jxbfield.beans.BaseBean;

/** 当前用户在服务器上的巡检签到详情（visit/inspect/sign/in/detail）：签到所在的网点。 */
public class InspectionSignDetail extends BaseBean {
    /**
     * Kept as a String, so ids compare as text.
     */
    private String merchantId;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
