/*
 * Represents one node of the competing-product tree with both data and UI state. grade places the
 * node and parentId links it to its parent. hasChild, childCount, checkedCount, expand and checked
 * let a tree list draw and select nodes. Nothing here keeps these counters consistent, so callers
 * must update them together.
 */
package com.velvilin.jxbfield.beans;

/** 竞品树的一项：品牌（1级）、品类（2级）、产品（3级）。 */
public class CompeteProductBean extends BaseBean {
    private String brandCode;
    private String brandName;
    /**
     * classId and productId are ints that read 0 when unset, so 0 cannot be told apart from a
     * missing value.
     */
    private int classId;
    private String className;
    private int productId;
    private String spec;
    private int grade;
    /**
     * parentId is a String while the ids above are ints, and this class does not convert between
     * them.
     */
    private String parentId;
    private boolean hasChild;
    /**
     * With 5 children of which 3 are selected, a caller would store childCount 5 and checkedCount
     * 3. This class accepts any pair of values.
     */
    private int childCount;
    private int checkedCount;
    private boolean expand;
    private boolean checked;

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

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
