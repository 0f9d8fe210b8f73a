/*
 * Holds one photo's address and name as a mutable pair; both start null, and nothing here checks
 * the address format.
 */
package com.velvilin.jxbfield.beans;

/** 照片网格的一张照片：地址及其名称（CommonPhotoAdapter 显示）。 */
public class CommonPhotoBean extends BaseBean {
    private String imgUrl;
    private String imgName;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }
}
