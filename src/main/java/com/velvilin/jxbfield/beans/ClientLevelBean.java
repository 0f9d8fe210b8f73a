/*
 * Holds one customer level for a picker: its name, codes and rule from data, plus a checked flag
 * for selection state.
 */
package com.velvilin.jxbfield.beans;

import java.util.List;

/** 客户等级：名称、筛选用的编码、新增时用的编码和规则。 */
public class ClientLevelBean extends BaseBean {
    private String level;
    /**
     * May hold several values or be null. addCode, by contrast, is a single int that reads 0 when
     * unset.
     */
    private List<Integer> code;
    private int addCode;
    private String rule;
    private boolean checked;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public List<Integer> getCode() {
        return code;
    }

    public void setCode(List<Integer> code) {
        this.code = code;
    }

    public int getAddCode() {
        return addCode;
    }

    public void setAddCode(int addCode) {
        this.addCode = addCode;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
