/*
 * Single-layout base of the recycler adapters. It supplies mLayoutId to MultiItemTypeAdapter and
 * adds edits on mDatas, each followed by notifyDataSetChanged so the whole list rebinds. A null
 * list becomes an empty one in the constructor and in updata.
 */
package com.velvilin.jxbfield.adapter.recyclerviewadpater;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout recycler adapter: subclasses fill a row in convert. updata replaces the rows,
 * addAllItem appends a page.
 */
public abstract class BaseRecyclerViewAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;

    public BaseRecyclerViewAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas == null ? new ArrayList<>() : datas);
        mLayoutId = layoutId;
    }

    @Override
    protected int getLayoutId() {
        return mLayoutId;
    }

    public void updata(List<T> datas) {
        mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    public void addAllItem(List<T> datas) {
        if (datas != null) {
            // A null page still triggers a refresh. The held list must accept adds, for example
            // not one made by Arrays.asList, and this applies to lists passed to the constructor
            // or to updata.
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /** Replaces the rows, like updata. */
    public void addAll(List<T> datas) {
        updata(datas);
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void clearOrNotify() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        mDatas.add(item);
        notifyDataSetChanged();
    }

    public void addItem(int position, T item) {
        mDatas.add(position, item);
        notifyDataSetChanged();
    }

    public void addItemAll(int position, List<T> items) {
        mDatas.addAll(position, items);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    /** Puts item in place of the row at position. */
    public void removeAddItem(int position, T item) {
        // Removing and then adding at the same index keeps the size; with [a, b, c],
        // removeAddItem(1, x) gives [a, x, c].
        mDatas.remove(position);
        mDatas.add(position, item);
        notifyDataSetChanged();
    }
}
