/*
 * Pairs a terminal's details, which have getters only, with a checked flag that the list screen
 * flips through setChecked. That flag is the only state that can be written through a method.
 */
package com.velvilin.jxbfield.beans.shop;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 兑换终端：channel/merchant/getMerchantList 的一行，另加列表里的勾选状态。
 */
public class ConversionCustomerBean extends BaseBean {
    private String merchantId;
    private String name;
    private String mobilephone;
    private String address;
    private String avatar;
    /**
     * Defaults to false, so a row starts unselected unless the data sets it.
     */
    private boolean checked;

    public String getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
