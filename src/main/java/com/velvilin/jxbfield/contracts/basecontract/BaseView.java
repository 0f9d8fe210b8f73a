/*
 * View contract a presenter uses to show messages, toggle the search-clear control's visibility,
 * and reach the list widget and the current page index.
 */
package com.velvilin.jxbfield.contracts.basecontract;

import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

public interface BaseView {
    void showToast(String msg);

    void setSearchClearVisibility(int visibility);

    CustomRecyclerView recyclerView();

    int pageIndex();
}
