/*
 * Holds recognition results per brand, storing each measure twice: once as the actual count and
 * once as the recognized count.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import com.velvilin.jxbfield.beans.BaseBean;
import java.io.Serializable;

/**
 * 陈列识别结果（拜访、巡检记录详情里按品牌显示的识别数与实际数）。
 */
public class AiRecognitionResultBean extends BaseBean {

    /**
     * Each of kind, face and shelf has a plain field and an ai-prefixed twin. The two are
     * independent ints that read 0 until set, and nothing here ties them together or compares
     * them. Implements Serializable so brand rows can go through Java serialization.
     */
    public static class BrandListBean implements Serializable {
        /**
         * The brand name is the only label for a row; this class has no brand code.
         */
        private String brandName;
        private int kindNum;
        private int aiKindNum;
        private int faceNum;
        private int aiFaceNum;
        private int shelfNum;
        private int aiShelfNum;

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public int getKindNum() {
            return kindNum;
        }

        public void setKindNum(int kindNum) {
            this.kindNum = kindNum;
        }

        public int getAiKindNum() {
            return aiKindNum;
        }

        public void setAiKindNum(int aiKindNum) {
            this.aiKindNum = aiKindNum;
        }

        public int getFaceNum() {
            return faceNum;
        }

        public void setFaceNum(int faceNum) {
            this.faceNum = faceNum;
        }

        public int getAiFaceNum() {
            return aiFaceNum;
        }

        public void setAiFaceNum(int aiFaceNum) {
            this.aiFaceNum = aiFaceNum;
        }

        public int getShelfNum() {
            return shelfNum;
        }

        public void setShelfNum(int shelfNum) {
            this.shelfNum = shelfNum;
        }

        public int getAiShelfNum() {
            return aiShelfNum;
        }

        public void setAiShelfNum(int aiShelfNum) {
            this.aiShelfNum = aiShelfNum;
        }
    }
}
