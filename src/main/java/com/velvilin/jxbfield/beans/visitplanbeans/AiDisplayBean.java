/*
 * Holds one cached display-inspection record: an id plus seven String fields covering recognition
 * output, display parameters, products, a picture location, a summary, a copy flag and
 * coordinates. Values come in through the all-args constructor or the setters and leave through
 * the matching getters with no checks or conversion, so callers must parse any structure inside
 * the strings. The class extends BaseBean.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 陈列巡检缓存Bean
 */
public class AiDisplayBean extends BaseBean {
    /**
     * This is a boxed Long, not a long, so a bean built with the no-arg constructor reports a null
     * id, not 0. Unboxing it into a long before it is set throws NullPointerException.
     */
    private Long           id;
    //陈列结果
    private String         recognitionResults;
    //陈列产品
    private String         displayParamArray;
    //陈列网点
    private String         products;
    //图片地址
    private String         netPicture;
    //陈列结果总结
    private String         resultString;
    //是否为复制添加的图片
    private String         isCopyPicture;
    //相对于原图的坐标
    private String         coordinateData;

    /**
     * The arguments are positional and all but the first are Strings, so swapping two of them
     * still compiles. The order is id, recognitionResults, displayParamArray, products,
     * netPicture, resultString, isCopyPicture, coordinateData.
     */
    public AiDisplayBean(Long id, String recognitionResults, String displayParamArray, String products, String netPicture, String resultString, String isCopyPicture, String coordinateData) {
        this.id = id;
        this.recognitionResults = recognitionResults;
        this.displayParamArray = displayParamArray;
        this.products = products;
        this.netPicture = netPicture;
        this.resultString = resultString;
        this.isCopyPicture = isCopyPicture;
        this.coordinateData = coordinateData;
    }

    /**
     * Leaves every field null; callers fill them through the setters.
     */
    public AiDisplayBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRecognitionResults() {
        return recognitionResults;
    }

    public void setRecognitionResults(String recognitionResults) {
        this.recognitionResults = recognitionResults;
    }

    public String getDisplayParamArray() {
        return displayParamArray;
    }

    public void setDisplayParamArray(String displayParamArray) {
        this.displayParamArray = displayParamArray;
    }

    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public String getNetPicture() {
        return netPicture;
    }

    public void setNetPicture(String netPicture) {
        this.netPicture = netPicture;
    }

    public String getResultString() {
        return resultString;
    }

    public void setResultString(String resultString) {
        this.resultString = resultString;
    }

    public String getIsCopyPicture() {
        return isCopyPicture;
    }

    /**
     * isCopyPicture is a String, not a boolean, so whatever marker values callers store in it are
     * compared as text.
     */
    public void setIsCopyPicture(String isCopyPicture) {
        this.isCopyPicture = isCopyPicture;
    }

    public String getCoordinateData() {
        return coordinateData;
    }

    public void setCoordinateData(String coordinateData) {
        this.coordinateData = coordinateData;
    }
}
