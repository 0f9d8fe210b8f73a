/*
 * A small fluent builder over PopupWindow. The constructor is private, so each get call makes a
 * new menu. setItem wraps the strings in an ArrayAdapter using simple_list_item_1. The width stays
 * wrap-content until setPopupWidth converts dp to pixels. display drops the menu under whatever
 * anchor was stored, so setAnchor must come before it.
 */
package com.velvilin.jxbfield.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * Menu of text items dropped under an anchor, set up step by step:
 * get(context).setItem(...).setPopupWidth(dp).setAnchor(view).setOnItemClickListener(...).display().
 * A tap on an item goes to the listener and closes the menu.
 */
public class CommonMenuPopupWindow extends PopupWindow {

    private final Context mContext;
    private final ListView mListView;
    private android.view.View mAnchor;
    private OnItemClickListener mListener;

    /**
     * The white ListView is the whole content. Focusable plus outside-touchable with a transparent
     * background drawable lets a tap outside close the menu.
     */
    private CommonMenuPopupWindow(Context context) {
        super(context);
        mContext = context;
        mListView = new ListView(context);
        mListView.setBackgroundColor(Color.WHITE);
        // The listener is optional. The menu dismisses after every tap whether or not a listener
        // is set.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                mListener.onItemClick(parent, view, position, id);
            }
            dismiss();
        });
        setContentView(mListView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static CommonMenuPopupWindow get(Context context) {
        return new CommonMenuPopupWindow(context);
    }

    public CommonMenuPopupWindow setItem(String[] items) {
        mListView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, items));
        return this;
    }

    public CommonMenuPopupWindow setPopupWidth(int widthDp) {
        // Dp are converted to pixels and truncated. For example, 120 dp at density 2.5 gives 300
        // px.
        setWidth((int) (widthDp * mContext.getResources().getDisplayMetrics().density));
        return this;
    }

    public CommonMenuPopupWindow setAnchor(android.view.View anchor) {
        mAnchor = anchor;
        return this;
    }

    public CommonMenuPopupWindow setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Uses the anchor stored by setAnchor, so that call must come first.
     */
    public void display() {
        showAsDropDown(mAnchor);
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id);
    }
}
