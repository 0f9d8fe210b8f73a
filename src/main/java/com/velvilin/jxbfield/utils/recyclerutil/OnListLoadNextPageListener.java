/*
 * Callback a list calls to ask for its next page, passing a view the caller chooses.
 */
package com.velvilin.jxbfield.utils.recyclerutil;

import android.view.View;

public interface OnListLoadNextPageListener {
    void onLoadNextPage(View view);
}
