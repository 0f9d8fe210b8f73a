/*
 * Carries a single currenttime string, kept as text and returned unchanged; callers do any time
 * parsing.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;

public class ServerTimeBean extends BaseBean {

    private String currenttime;

    public void setCurrenttime(String currenttime) {
        this.currenttime = currenttime;
    }

    public String getCurrenttime() {
        return currenttime;
    }
}
