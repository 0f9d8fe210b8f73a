/*
 * Holds one deduction item from an inspection: its type, its whole-number amount and a remark,
 * plus a select flag kept alongside them.
 */
package com.velvilin.jxbfield.beans.advertsbean;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 督查扣款的一项（customerAd/inspector/getInspector 的 deductList，fastjson 读入）。
 */
public class ChargeDetailBean extends BaseBean {
    /**
     * Because types start at 1, the default 0 left by a missing key never names a real type.
     */
    private int deductType;//扣款类型，从 1 起
    /**
     * Being an int, the amount cannot hold a fractional value.
     */
    private int deductMoney;
    private String remark;
    /**
     * This is false unless the JSON has a true select key or setSelect is called.
     */
    private boolean select;

    public int getDeductType() {
        return deductType;
    }

    public void setDeductType(int deductType) {
        this.deductType = deductType;
    }

    public int getDeductMoney() {
        return deductMoney;
    }

    public void setDeductMoney(int deductMoney) {
        this.deductMoney = deductMoney;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
