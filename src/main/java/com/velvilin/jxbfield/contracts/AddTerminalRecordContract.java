/*
 * Exposes a photo string list, an int-message toast and an adapter refresh for a record form's
 * view.
 */
package com.velvilin.jxbfield.contracts;

import java.util.List;

public interface AddTerminalRecordContract {

    /**
     * 获取图片list
     */
    List<String> photoList();

    /**
     * @param msg 提示
     */
    void showToast(int msg);

    /**
     * 更新adapter
     */
    void notifyAdapter();

}
