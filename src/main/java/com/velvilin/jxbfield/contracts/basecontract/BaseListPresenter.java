/*
 * Presenter contract receiving the current search key on editor actions and on text changes.
 */
package com.velvilin.jxbfield.contracts.basecontract;

public interface BaseListPresenter {
    boolean onEditorAction(String searchKey, int actionId);

    void afterTextChanged(String searchKey);
}
