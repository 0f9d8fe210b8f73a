/*
 * Extends SendGoodsProductBean with a list of scanned codes, each a BarCodeBean.
 */
package com.velvilin.jxbfield.beans;

import java.util.List;

public class OrderScanCodeRecordBean extends SendGoodsProductBean {
    private List<BarCodeBean> barCodeList;

    public List<BarCodeBean> getBarCodeList() {
        return barCodeList;
    }

    public void setBarCodeList(List<BarCodeBean> barCodeList) {
        this.barCodeList = barCodeList;
    }

    /**
     * Adds no members; it behaves as a LogisticsScanCodeBean under another name.
     */
    public static class BarCodeBean extends LogisticsScanCodeBean {
    }
}
