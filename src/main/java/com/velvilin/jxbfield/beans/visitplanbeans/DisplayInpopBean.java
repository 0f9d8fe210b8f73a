/*
 * Keeps aiNum and num side by side with no link between them, so aiNum 5 beside num 7 is stored as
 * given; both default to 0.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 新增项弹窗里的一行陈列数据：AI 识别数与实际数。
 */
public class DisplayInpopBean extends BaseBean {
    private String name;
    private int aiNum;
    private int num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAiNum() {
        return aiNum;
    }

    public void setAiNum(int aiNum) {
        this.aiNum = aiNum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
