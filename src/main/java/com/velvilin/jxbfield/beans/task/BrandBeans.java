/*
 * A plain pair of brand code and brand name with getters and setters and no other behaviour.
 * RepertoryDealerBean has the same two fields, but neither type extends the other, so values move
 * between them field by field.
 */
package com.velvilin.jxbfield.beans.task;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * A brand as product/api/v1/product/getBrand lists it.
 */
public class BrandBeans extends BaseBean {
    private String brandCode;
    private String brandName;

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
}
