package com.velvilin.jxbfield.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * Drop-down list under an anchor. A tap on a row reports its position and closes the list. With
 * no rows it does not show.
 */
public class CommonListPopupWindow extends PopupWindow {

    private final ListView mListView;
    private OnListItemClickListener mListener;

    public CommonListPopupWindow(Context context) {
        super(context);
        mListView = new ListView(context);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                mListener.onItemClick(position);
            }
            dismiss();
        });
        setContentView(mListView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows the list under the anchor, widthScale times the anchor's width and at most
     * maxVisibleRows rows high (it scrolls beyond that).
     */
    public void show(View anchor, int maxVisibleRows, float widthScale) {
        ListAdapter adapter = mListView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int width = (int) (anchor.getWidth() * widthScale);
        View row = adapter.getView(0, null, mListView);
        row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int rows = Math.min(maxVisibleRows, adapter.getCount());
        setWidth(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(adapter.getCount() > maxVisibleRows
                ? rows * (row.getMeasuredHeight() + mListView.getDividerHeight())
                : ViewGroup.LayoutParams.WRAP_CONTENT);
        showAsDropDown(anchor);
    }

    public interface OnListItemClickListener {
        void onItemClick(int position);
    }
}
