/*
 * Holds one product line of an order: ordered, delivered and undelivered quantities, claim and
 * out-store counts, position numbers, material and unit codes, and several short code strings. On
 * top of those, counters for input and scanned case, ping and material amounts have setters and
 * start at 0, so they can be raised as entries come in. Many server-side values have only getters,
 * so they can be set only by reflection. The static productSpec helper turns a spec JSON string
 * into a ProductSpecBean through GsonUtil. Fields are not checked against each other; for example,
 * nothing stops scanCaseCount from exceeding quantity.
 */
package com.velvilin.jxbfield.beans.distillerybeans;

import android.text.TextUtils;

import com.velvilin.jxbfield.beans.BaseBean;
import com.velvilin.jxbfield.beans.ProductSpecBean;
import com.velvilin.jxbfield.utils.GsonUtil;

public class OrderProductBean extends BaseBean {

        private int quantity;
        private String goodsId;
        private String guid;
        private int hasClaimNum;
        private int meterialCode;
        private int posnr;
        /**
         * specCount, quantity and deliverNums have setters, but undeliverNums has only a getter
         * and is never recomputed: with quantity 10, moving deliverNums from 4 to 6 leaves
         * undeliverNums at whatever value it already held.
         */
        private int specCount;
        private int subposnr;
        private int deliverNums;
        private int undeliverNums;
        private String projectCode;
        private String wideSpec;
        private String bearType;
        private String minunitName;
        private String minunitCode;
        private String kostl;
        private String lgort;
        private String werks;
        private String classifyFlag;
        private String name;

    /**
     * The scan counters have no initializer, but as int fields they still start at 0, the same as
     * the explicitly zeroed input counters below.
     */
    private int scanCaseCount;
    private String sn;
    private int canSendCount;
    private int scanPingCount;
    /**
     * The input counters are changed only through their setters; the explicit = 0 matches the JVM
     * default.
     */
    private int inputCaseCount = 0;//装箱数
    private int inputPingCount = 0;
    private int thisTimeClaimNum;
    private int hasOutStoreNum;
    private String caseName;
    private String pingName;
    private String shipFactory;
    private String specDetail;
    private String title;
    private int inputMaterialCount = 0;
    private int scanMaterialCount = 0;

    public String getTitle() {
        return  title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public int getUndeliverNums() {
        return undeliverNums;
    }

    public int getDeliverNums() {
        return deliverNums;
    }

    public void setDeliverNums(int deliverNums) {
        this.deliverNums = deliverNums;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }


    public int getInputCaseCount() {
        return inputCaseCount;
    }

    public void setInputCaseCount(int inputCaseCount) {
        this.inputCaseCount = inputCaseCount;
    }

    public int getInputPingCount() {
        return inputPingCount;
    }

    public void setInputPingCount( int inputPingCount) {
        this.inputPingCount = inputPingCount;
    }

    public int getSpecCount() {
        return specCount;
    }

    public void setSpecCount(int specCount) {
        this.specCount = specCount;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getPingName() {
        return pingName;
    }

    public void setPingName(String pingName) {
        this.pingName = pingName;
    }

    public int getCanSendCount() {
        return canSendCount;
    }

    public void setCanSendCount(int canSendCount) {
        this.canSendCount = canSendCount;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getThisTimeClaimNum() {
        return thisTimeClaimNum;
    }


    public int getHasOutStoreNum() {
        return hasOutStoreNum;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getHasClaimNum() {
        return hasClaimNum;
    }

    /**
     * 解析规格JSON，为空时返回null
     *
     * @param productSpec
     * @return
     */
    public static ProductSpecBean productSpec(String productSpec) {
        // TextUtils.isEmpty treats null and "" alike, so both skip parsing; any non-empty string
        // goes to GsonUtil, and the result for malformed JSON depends on how GsonUtil handles it.
        // The method is static and uses no instance state.
        ProductSpecBean productSpecBean = null;
        if (!TextUtils.isEmpty(productSpec)) {
            productSpecBean = GsonUtil.parseJsonWithGson(productSpec, ProductSpecBean.class);
        }
        return productSpecBean;
    }

    public String getName() {
        return name;
    }


    public int getMeterialCode() {
        return meterialCode;
    }

    public String getMinunitName() {
        return minunitName;
    }

    public String getWideSpec() {
        return wideSpec;
    }

    public String getClassifyFlag() {
        return classifyFlag;
    }

    public void setClassifyFlag(String classifyFlag) {
        this.classifyFlag = classifyFlag;
    }

    public int getPosnr() {
        return posnr;
    }

    public void setPosnr(int posnr) {
        this.posnr = posnr;
    }

    public int getSubposnr() {
        return subposnr;
    }

    public String getLgort() {
        return lgort;
    }

    public String getMfrgr() {
        return mfrgr;
    }

    public String getKostl() {
        return kostl;
    }

    /**
     * These fields are declared after the getters that read them; field position inside a class
     * does not affect access.
     */
    private String mfrgr;
    private String scanStatus;
    /**
     * processtitle is public, so it can be written directly even though only a getter is offered.
     */
    public String processtitle;

    public String getScanStatus() {
        return scanStatus;
    }

    public void setScanStatus(String scanStatus) {
        this.scanStatus = scanStatus;
    }

    public String getProcesstitle() {
        return processtitle;
    }


    public int getScanCaseCount() {
        return scanCaseCount;
    }

    public void setScanCaseCount(int scanCaseCount) {
        this.scanCaseCount = scanCaseCount;
    }

    public int getScanPingCount() {
        return scanPingCount;
    }

    public void setScanPingCount( int scanPingCount){
        this.scanPingCount = scanPingCount;
    }

    public String getWerks() {
        return werks;
    }

    public String getShipFactory() {
        return shipFactory;
    }

    public String getSpecDetail() {
        return specDetail;
    }

    public String getBearType() {
        return bearType;
    }

    public int getInputMaterialCount() {
        return inputMaterialCount;
    }

    public void setInputMaterialCount(int inputMaterialCount) {
        this.inputMaterialCount = inputMaterialCount;
    }

    public String getMinunitCode() {
        return minunitCode;
    }

    public int getScanMaterialCount() {
        return scanMaterialCount;
    }

    public void setScanMaterialCount(int scanMaterialCount) {
        this.scanMaterialCount = scanMaterialCount;
    }

    public boolean isShowDivider() {
        return isShowDivider;
    }

    public void setShowDivider(boolean showDivider) {
        isShowDivider = showDivider;
    }

    /**
     * Starts false; setShowDivider and isShowDivider are its only accessors besides direct access
     * inside the class.
     */
    private boolean isShowDivider;

    public String getProjectCode() {
        return projectCode;
    }
}
