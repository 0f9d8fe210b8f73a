/*
 * Caches display-inspection data for one id as three strings: web picture addresses, recognition
 * results and original images. Each is stored and returned unchanged with no parsing. The class
 * extends BaseBean.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 陈列巡检本地数据缓存Bean
 */
public class DisplayAllAiDataBean extends BaseBean {

    /**
     * This is a primitive long, so the no-arg constructor leaves it at 0.
     */
    private long   id;
    //陈列网图地址
    private String photoUrlStrings;
    //陈列识别结果集
    private String localDataStrings;
    //陈列原图
    private String originalDataStrings;

    /**
     * Takes id first, then photoUrlStrings, localDataStrings and originalDataStrings in that
     * order. The three Strings can be swapped without a compile error, so argument order must be
     * kept by hand.
     */
    public DisplayAllAiDataBean(long id, String photoUrlStrings, String localDataStrings, String originalDataStrings) {
        this.id = id;
        this.photoUrlStrings = photoUrlStrings;
        this.localDataStrings = localDataStrings;
        this.originalDataStrings = originalDataStrings;
    }

    public DisplayAllAiDataBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPhotoUrlStrings() {
        return photoUrlStrings;
    }

    public void setPhotoUrlStrings(String photoUrlStrings) {
        this.photoUrlStrings = photoUrlStrings;
    }

    public String getLocalDataStrings() {
        return localDataStrings;
    }

    public void setLocalDataStrings(String localDataStrings) {
        this.localDataStrings = localDataStrings;
    }

    public String getOriginalDataStrings() {
        return originalDataStrings;
    }

    public void setOriginalDataStrings(String originalDataStrings) {
        this.originalDataStrings = originalDataStrings;
    }
}
