/*
 * Wraps a list of MaterialParamBean entries under materials. The list is null until it is set, and
 * the getter returns the stored list itself.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;

import java.util.List;

public class DisplayLastVisitBean extends BaseBean {
    private List<MaterialParamBean> materials;

    public List<MaterialParamBean> getMaterials() {
        return materials;
    }

    public void setMaterials(List<MaterialParamBean> materials) {
        this.materials = materials;
    }
}
