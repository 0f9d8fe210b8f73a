/*
 * Declares one UI-refresh callback that takes an untyped Object payload.
 */
package com.velvilin.jxbfield.contracts;

public interface ActiveDetailContract {

    /**
     * 更新ui
     */
    void updateUI(Object obj);
}
