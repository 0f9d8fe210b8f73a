/*
 * Pairs a long id with one string of storefront photo addresses, kept as given. It does not extend
 * BaseBean, and its no-arg constructor leaves id at 0 and the string null.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

public class StorefrontPhotoLocalBean {

    private long   id;
    //门头图地址
    private String storefrontPhotoStrings;

    public StorefrontPhotoLocalBean(long id, String storefrontPhotoStrings) {
        this.id = id;
        this.storefrontPhotoStrings = storefrontPhotoStrings;
    }

    public StorefrontPhotoLocalBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStorefrontPhotoStrings() {
        return storefrontPhotoStrings;
    }

    public void setStorefrontPhotoStrings(String storefrontPhotoStrings) {
        this.storefrontPhotoStrings = storefrontPhotoStrings;
    }
}
