/*
 * Holds the result of one cap-exchange scan: the outcome code, its message and the product name.
 * All three are settable, so the object can also be built by hand.
 */
package com.velvilin.jxbfield.beans.shop;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 瓶盖兑换扫码结果（customerAd/capRedeem/fieldScan）：code 1 首次扫码，2 多次扫码，3 非核销产品，4 未知产品，5 疑似串货。
 */
public class ConversionScanResultBean extends BaseBean {
    /**
     * Defaults to 0, which is outside the listed codes 1 to 5.
     */
    private int code;
    private String message;
    private String productName;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
