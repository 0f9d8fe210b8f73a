/*
 * Holds one selectable item with a product short name, exchange id and time string; isChecked
 * alone has a setter, so it is the value callers toggle, and it starts false.
 */
package com.velvilin.jxbfield.beans.shop;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 描述:待转台  选择的商品数量
 */

public class WaitConversionDetailBean  extends BaseBean{
  private String  productShortName;
    private String exchangeId,time;
    private boolean isChecked;
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getExchangeId() {
        return exchangeId;
    }

    public String getTime() {
        return time;
    }

    public String getProductShortName() {
        return productShortName;
    }
}
