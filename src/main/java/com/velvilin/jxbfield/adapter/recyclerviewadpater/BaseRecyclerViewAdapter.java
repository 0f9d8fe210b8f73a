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
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }
}
