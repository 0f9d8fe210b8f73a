/*
 * Lays out a month's day cells in a seven-column grid and tracks one selected position. setData
 * stores the list, picks the selected index and calls bindCells. bindCells asks the adapter for a
 * view per bean, offering the child already at that index for reuse, and wires each cell's click
 * to onCellClick. onCellClick moves the selected state between child views and notifies the
 * listener, unless selection is locked or the view is disabled. The adapter must be set before
 * setData, because bindCells calls it directly.
 */
package com.velvilin.jxbfield.widget.calenderview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One month page: the day cells in rows of seven. A tap on a cell selects it (the cell view gets
 * the selected state) and is reported to the OnItemClickListener.
 */
public class CalendarView extends ViewGroup {

    private List<CalendarBean> mData;
    private CaledarAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private int mSelectPosition;
    private boolean mSelectLocked;

    public CalendarView(Context context) {
        super(context);
    }

    void setAdapter(CaledarAdapter adapter) {
        mAdapter = adapter;
    }

    void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /** While locked, taps on the days change nothing. */
    void setSelectLocked(boolean locked) {
        mSelectLocked = locked;
    }

    /** Shows the cells; the cell of the day "yyyy-MM-dd" is selected, or the first day of the month. */
    void setData(List<CalendarBean> data, String selectDate) {
        mData = data;
        // -1 means no candidate yet. The first cell with mothFlag 0 becomes the candidate, and a
        // later mothFlag 0 cell replaces it only when its standard date string equals selectDate.
        // With no mothFlag 0 cell, position 0 is used.
        int select = -1;
        for (int i = 0; i < data.size(); i++) {
            CalendarBean bean = data.get(i);
            if (bean.mothFlag == 0 && (select < 0 || CalendarUtil.getStandardDate(bean.year, bean.moth, bean.day).equals(selectDate))) {
                select = i;
            }
        }
        mSelectPosition = Math.max(select, 0);
        bindCells();
    }

    public List<CalendarBean> getData() {
        return mData;
    }

    /** The selected cell: {its view, its position, its CalendarBean}. */
    public Object[] getSelect() {
        return new Object[]{getChildAt(mSelectPosition), mSelectPosition, mData.get(mSelectPosition)};
    }

    int getSelectRow() {
        return mSelectPosition / 7;
    }

    int getRowCount() {
        // Rounds up, so 35 cells give 5 rows and 36 give 6.
        return (getChildCount() + 6) / 7;
    }

    private void bindCells() {
        for (int i = 0; i < mData.size(); i++) {
            // If the adapter returns a different view than the one offered, that view takes index
            // i in place of the old child.
            View convert = i < getChildCount() ? getChildAt(i) : null;
            View cell = mAdapter.getView(convert, this, mData.get(i));
            if (cell != convert) {
                if (convert != null) {
                    removeViewAt(i);
                }
                addView(cell, i);
            }
            final int position = i;
            cell.setSelected(i == mSelectPosition);
            cell.setOnClickListener(v -> onCellClick(v, position));
        }
        // Drops children left over from a longer previous list, so the child count matches mData.
        while (getChildCount() > mData.size()) {
            removeViewAt(getChildCount() - 1);
        }
        requestLayout();
    }

    private void onCellClick(View view, int position) {
        if (mSelectLocked || !isEnabled()) {
            return;
        }
        // Clears the previously selected child before marking the new one, so only one cell shows
        // the selected state.
        getChildAt(mSelectPosition).setSelected(false);
        mSelectPosition = position;
        view.setSelected(true);
        requestLayout();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, position, mData.get(position));
        }
    }

    /** Rows take the cells' height, or share an exact height given by the pager. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = width / 7;
        int rows = getRowCount();
        // An exact height from the pager is split evenly, so 600 px over 6 rows gives 100 px rows.
        // Otherwise each cell is measured at its layout height or unconstrained, and the tallest
        // cell sets the row height. A width of 1080 gives 154 px cells, leaving 2 px unused.
        boolean exact = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY && rows > 0;
        int rowHeight = exact ? MeasureSpec.getSize(heightMeasureSpec) / rows : 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int heightSpec = exact ? MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY)
                    : lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), heightSpec);
            if (!exact) {
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(width, exact ? MeasureSpec.getSize(heightMeasureSpec) : rowHeight * rows);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / 7;
        int rowHeight = getRowCount() == 0 ? 0 : (b - t) / getRowCount();
        for (int i = 0; i < getChildCount(); i++) {
            // Cell i goes to column i % 7 and row i / 7, so index 9 lands in row 1, column 2.
            int left = (i % 7) * cellWidth;
            int top = (i / 7) * rowHeight;
            getChildAt(i).layout(left, top, left + cellWidth, top + rowHeight);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, CalendarBean bean);
    }
}
