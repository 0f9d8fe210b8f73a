/*
 * Base of the single-layout ListView adapters. getView gets a recycled or new CommonViewHolder for
 * mLayoutId and hands it, with the item and position, to the subclass's convert. A null list
 * becomes an empty one in the constructor and in update, so getCount never sees null.
 */
package com.velvilin.jxbfield.adapter.listviewadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout list adapter: subclasses fill a row in convert.
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;

    public BaseListViewAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        // The caller's list is kept by reference, so later changes to it show once
        // notifyDataSetChanged runs.
        mDatas = datas == null ? new ArrayList<>() : datas;
    }

    public abstract void convert(CommonViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void update(List<T> datas) {
        mDatas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // List.remove(int) throws IndexOutOfBoundsException for a position outside the list, and
        // it needs a modifiable list.
        mDatas.remove(position);
        notifyDataSetChanged();
    }
}
