/*
 * Carries the outcome of one exchange scan. scanResult holds the outcome code listed above, and
 * the other fields carry the text and identifiers returned with it; all of them can be set by
 * hand.
 */
package com.velvilin.jxbfield.beans.shop;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 两元换购扫码结果（customerAd/redeem/scan）：scanResult 1 首次扫码，2 多次扫码，3 非换购产品，4 未知产品。
 */
public class ConversionResultBean extends BaseBean {
    /**
     * A primitive int that defaults to 0, which matches none of the codes 1 to 4, so a value that
     * was never set falls outside every listed case.
     */
    private int scanResult;
    private String message;
    private String exchangeId;
    private String productName;
    private String productShortName;

    public int getScanResult() {
        return scanResult;
    }

    public void setScanResult(int scanResult) {
        this.scanResult = scanResult;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(String exchangeId) {
        this.exchangeId = exchangeId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductShortName() {
        return productShortName;
    }

    public void setProductShortName(String productShortName) {
        this.productShortName = productShortName;
    }
}
