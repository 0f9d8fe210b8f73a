/*
 * One scanned cap-exchange row, reduced to the product name and its creation time. Both are kept
 * as received strings and can only be read through getters.
 */
package com.velvilin.jxbfield.beans.shop;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 瓶盖兑换明细的一行（customerAd/capRedeem/listFieldScan 的 rows）。
 */
public class ConversionDetailNewBean extends BaseBean {
    private String productName;
    private String createTime;

    public String getProductName() {
        return productName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
