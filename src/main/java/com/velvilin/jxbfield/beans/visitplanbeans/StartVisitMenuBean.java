/*
 * Pairs a long id with a visitMenuStrings text value, both stored and returned unchanged. It does
 * not extend BaseBean, so it cannot be passed where a BaseBean is expected.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

public class StartVisitMenuBean {
    private long   id;
    private String visitMenuStrings;

    public StartVisitMenuBean(long id, String visitMenuStrings) {
        this.id = id;
        this.visitMenuStrings = visitMenuStrings;
    }

    public StartVisitMenuBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVisitMenuStrings() {
        return visitMenuStrings;
    }

    public void setVisitMenuStrings(String visitMenuStrings) {
        this.visitMenuStrings = visitMenuStrings;
    }
}
