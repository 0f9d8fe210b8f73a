/*
 * Holds the outcome of the pre-sign-out check as two lists, inventory rows and material rows,
 * filled and read through the plain setters and getters. InventoryBean and MaterialBean carry the
 * same fields: a name, an integer count, a unit string and the newType flag, so code handling
 * either list can treat rows alike. The setters store the given list itself and the getters return
 * that same reference, so changes made through a returned list show up in the bean. Both lists
 * stay null until set.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * 签退前新增项检查的结果：库存与物料，newType 为 1 表示本次新增。
 */
public class VisitNewItemBean extends BaseBean {
    private List<InventoryBean> inventory;
    private List<MaterialBean> material;

    public List<InventoryBean> getInventory() {
        return inventory;
    }

    public void setInventory(List<InventoryBean> inventory) {
        this.inventory = inventory;
    }

    public List<MaterialBean> getMaterial() {
        return material;
    }

    public void setMaterial(List<MaterialBean> material) {
        this.material = material;
    }

    /**
     * num and newType are primitive ints, so a row whose values were never set reads 0 for both,
     * which cannot be told apart from an explicit 0.
     */
    public static class InventoryBean implements Serializable {
        private String name;
        private int num;
        private String unit;
        private int newType;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getNewType() {
            return newType;
        }

        public void setNewType(int newType) {
            this.newType = newType;
        }
    }

    /**
     * Same shape as InventoryBean but a separate type, so the two lists cannot be mixed at compile
     * time.
     */
    public static class MaterialBean implements Serializable {
        private String name;
        private int num;
        private String unit;
        private int newType;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getNewType() {
            return newType;
        }

        public void setNewType(int newType) {
            this.newType = newType;
        }
    }
}
