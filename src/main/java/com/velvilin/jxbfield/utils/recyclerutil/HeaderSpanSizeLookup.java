/*
 * Gives headers and footers of a HeaderAndFooterRecyclerViewAdapter the configured span count and
 * every other position one span, so in a grid they stretch across the row.
 */
package com.velvilin.jxbfield.utils.recyclerutil;

import androidx.recyclerview.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private HeaderAndFooterRecyclerViewAdapter adapter;
    private int mSpanSize = 1;

    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize) {
        this.adapter = adapter;
        mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        // Positions are those of the outer adapter, headers included. With span 3, a header at
        // position 0 returns 3 and an item at position 1 returns 1.
        boolean isHeaderOrFooter = adapter.isHeader(position) || adapter.isFooter(position);
        return isHeaderOrFooter ? mSpanSize : 1;
    }
}
