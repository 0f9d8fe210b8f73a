/*
 * Holds one competing product as four strings through plain accessors: a product code and name,
 * and the brand code and name it belongs to. Nothing checks that codes and names match or are
 * non-null, so a product can be held with a null brand.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 可添加的竞品。
 */
public class CompeteProductBean extends BaseBean {
    private String productCode;
    private String productName;
    private String brandCode;
    private String brandName;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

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
