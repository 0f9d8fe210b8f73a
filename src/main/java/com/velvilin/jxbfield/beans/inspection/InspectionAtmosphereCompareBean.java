/*
 * Holds one list of material rows, each pairing a current and previous quantity with a unit and a
 * status. Nothing is computed here, and the list stays null until setMaterial is called.
 */
package com.velvilin.jxbfield.beans.inspection;

import com.velvilin.jxbfield.beans.BaseBean;

import java.util.List;

/** 氛围步骤的对比结果：本次与上次的物料数。 */
public class InspectionAtmosphereCompareBean extends BaseBean {
    private List<MaterialBean> material;

    public List<MaterialBean> getMaterial() {
        return material;
    }

    public void setMaterial(List<MaterialBean> material) {
        this.material = material;
    }

    /**
     * Matches InspectionCompareBean.MaterialBean field for field but is a distinct type, so rows
     * from one cannot be placed in a list of the other without copying.
     */
    public static class MaterialBean extends BaseBean {
        private int id;
        private String brandCode;
        private String brandName;
        private String materialName;
        private String unit;
        /**
         * num and lastNum share the one unit string. status is kept apart and not derived from
         * them, so num 2 with lastNum 4 does not set any status by itself.
         */
        private int num;
        private int lastNum;
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getLastNum() {
            return lastNum;
        }

        public void setLastNum(int lastNum) {
            this.lastNum = lastNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
