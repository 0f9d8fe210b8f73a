/*
 * Mutable holder for one selectable entry on a filter page. It carries the fields of several kinds
 * of entry at once, so a given entry fills only some of them and the rest keep their defaults of
 * 0, false or null. It has no logic: every method reads or writes one field.
 */
package com.velvilin.jxbfield.beans;

import java.util.ArrayList;

/** 筛选页的一项：分组、供应商、拜访频次或标签。 */
public class FiltrateGroupingSupplierBean extends BaseBean {
    private int id;
    private int groupId;
    private String name;
    private String description;
    private String merchantId;
    private String merchantName;
    /**
     * Boxed, so it can be null when no frequency was given, whereas the int fields id and groupId
     * read 0 when unset.
     */
    private Integer frequency;
    /**
     * Kept apart from checkedClientIdList: nothing here sets it from that list's size, so whoever
     * changes one must update the other. The list getter returns the stored list itself, so edits
     * through it change this bean.
     */
    private int checkedCount;
    private boolean checked;
    private ArrayList<String> checkedClientIdList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ArrayList<String> getCheckedClientIdList() {
        return checkedClientIdList;
    }

    public void setCheckedClientIdList(ArrayList<String> checkedClientIdList) {
        this.checkedClientIdList = checkedClientIdList;
    }
}
