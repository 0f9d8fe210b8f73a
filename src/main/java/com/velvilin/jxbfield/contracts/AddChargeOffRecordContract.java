/*
 * View callbacks for a record form: a data-change hook, an adapter refresh, read access to the
 * photo string list, and toasts keyed by an int message.
 */
package com.velvilin.jxbfield.contracts;

import java.util.List;

public interface AddChargeOffRecordContract {

    /**
     * 数据变化后回调
     */
    void onDataChanged();

    /**
     * 更新adapter
     */
    void notifyAdapter();

    /**
     * 获取图片list
     */
    List<String> photoList();

    /**
     * @param msg 提示
     */
    void showToast(int msg);
}
