/*
 * Declares one callback that refreshes the view from an untyped Object payload.
 */
package com.velvilin.jxbfield.contracts;

public interface ActiveProtocolDetailContract {

    /**
     * 更新图片UI
     */
    void updateUI(Object obj);
}
