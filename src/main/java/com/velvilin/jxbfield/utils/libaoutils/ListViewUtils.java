package com.velvilin.jxbfield.utils.libaoutils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 嵌在滚动布局里的 ListView/GridView 按内容量出高度
 */
public class ListViewUtils {

    /**
     * 每行额外加的高度（像素），由 setExtraListViewHeight 设置
     */
    private static int sExtraHeight = 0;

    public static void setExtraListViewHeight(int extraHeight) {
        sExtraHeight = extraHeight;
    }

    private static int measureRows(ListView listView, int extraPerRow) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int width = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight() + extraPerRow;
        }
        if (adapter.getCount() > 1) {
            total += listView.getDividerHeight() * (adapter.getCount() - 1);
        }
        return total;
    }

    private static void applyHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * 按所有行（含表头表尾行）量高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        applyHeight(listView, measureRows(listView, 0));
    }

    /**
     * 按数据行量高度，每行加上额外高度
     */
    public static void setListViewHeightNoHeader(ListView listView) {
        applyHeight(listView, measureRows(listView, sExtraHeight));
    }

    public static void setListViewHeightNoHeaderNoExtra(ListView listView) {
        applyHeight(listView, measureRows(listView, 0));
    }

    /**
     * 数据行高度加上给定的表头、表尾高度
     */
    public static void setListViewHeightWithFooterOrHeader(ListView listView, int headerHeight, int footerHeight) {
        applyHeight(listView, measureRows(listView, 0) + headerHeight + footerHeight);
    }

    /**
     * 按列数折成行，逐行取最高的一格
     */
    public static void setGridViewHeight(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int columns = Math.max(gridView.getNumColumns(), 1);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int total = 0;
        for (int row = 0; row * columns < adapter.getCount(); row++) {
            int rowHeight = 0;
            for (int i = row * columns; i < Math.min((row + 1) * columns, adapter.getCount()); i++) {
                View item = adapter.getView(i, null, gridView);
                item.measure(unspecified, unspecified);
                rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
            }
            total += rowHeight;
            if (row > 0) {
                total += gridView.getVerticalSpacing();
            }
        }
        applyHeight(gridView, total + gridView.getPaddingTop() + gridView.getPaddingBottom());
    }

    public static void setGridViewHeightAtTask(GridView gridView) {
        setGridViewHeight(gridView);
    }
}
