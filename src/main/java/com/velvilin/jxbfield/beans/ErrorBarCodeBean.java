/*
 * Holds product code data: single strings for spec, name and codes, plus two lists of code
 * strings. Unlike most beans here, it neither extends BaseBean nor implements Serializable.
 * packCodeSingle has a getter but no setter, so nothing in the class assigns it, and it stays null
 * unless filled reflectively.
 */
package com.velvilin.jxbfield.beans;

import java.util.List;

public class ErrorBarCodeBean {
    public String getSpec() {
        return spec;
    }

    public String getProductName() {
        return productName;
    }

    public String getPackCodeSingle() {
        return packCodeSingle;
    }

    public String getProductCode() {
        return productCode;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getPackCode() {
        return packCode;
    }

    public List<String> getCaseCode() {
        return caseCode;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setPackCode(List<String> packCode) {
        this.packCode = packCode;
    }

    public void setCaseCode(List<String> caseCode) {
        this.caseCode = caseCode;
    }

    private String spec;
    private String productName;
    private String packCodeSingle;
    private String productCode;
    private List<String> packCode;
    private List<String> caseCode;

}
