package com.velvilin.jxbfield.beans.flowbean;

/**
 * One entry of the approval filter grids: a flow type or a state, built from the key and the name
 * of the actionInfo / stateInfo maps, with the checked state the grid shows.
 */
public class FlowTypeBean {

    private String typeId;
    private String name;
    private boolean checked;

    public FlowTypeBean(String typeId, String name) {
        this.typeId = typeId;
        this.name = name;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
