/*
 * Holds one menu entry as a title and three independent booleans, all false until set. Nothing
 * stops already from being true while sign is false, so any order between signing in and finishing
 * a step is kept by the caller.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 拜访步骤菜单的一项：need 必做，already 已完成，sign 已签到。
 */
public class StartVisitMenuNewBean extends BaseBean {
    private String title;
    private boolean need;
    private boolean already;
    private boolean sign;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isNeed() {
        return need;
    }

    public void setNeed(boolean need) {
        this.need = need;
    }

    public boolean isAlready() {
        return already;
    }

    public void setAlready(boolean already) {
        this.already = already;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }
}
