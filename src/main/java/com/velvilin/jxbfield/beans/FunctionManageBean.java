/*
 * Holds a title and a list of FunctionManageChildBean children, with setters that return this so
 * both can be set in one chained expression.
 */
package com.velvilin.jxbfield.beans;

import java.util.List;

public class FunctionManageBean {
    private String functionTitle;
    private int functionName;
    private int functionIcon;
    private List<FunctionManageChildBean> child;

    public String getFunctionTitle() {
        return functionTitle;
    }

    public FunctionManageBean setFunctionTitle(String functionTitle) {
        this.functionTitle = functionTitle;
        return this;
    }

    public List<FunctionManageChildBean> getChild() {
        return child;
    }

    /**
     * Stores the list reference as given, not a copy, so later changes to the caller's list show
     * up through getChild.
     */
    public FunctionManageBean setChild(List<FunctionManageChildBean> child) {
        this.child = child;
        return this;
    }
}
