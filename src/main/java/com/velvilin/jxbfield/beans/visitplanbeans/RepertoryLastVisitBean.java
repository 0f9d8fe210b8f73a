/*
 * Wraps a list of InventoryParamBean entries under products. The list is null until it is set, and
 * the getter returns the stored list itself.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;

import java.util.List;

public class RepertoryLastVisitBean extends BaseBean {
    private List<InventoryParamBean> products;

    public List<InventoryParamBean> getProducts() {
        return products;
    }

    public void setProducts(List<InventoryParamBean> products) {
        this.products = products;
    }
}
