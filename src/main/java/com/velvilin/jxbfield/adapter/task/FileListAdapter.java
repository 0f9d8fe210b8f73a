/*
 * Backs a ListView of a task's attached files. Each row shows the file's name and a delete icon,
 * and a tap on that icon reports the row position to the OnDeleteListener. The adapter never
 * removes items itself, and setData only swaps the list reference without notifying the view, so
 * the caller does both the removal and the refresh.
 */
package com.velvilin.jxbfield.adapter.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.task.PerformanceTaskDetailBean;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends BaseAdapter {
    private List<PerformanceTaskDetailBean.FileBean> list = new ArrayList<>();
    private LayoutInflater inflater;
    private OnDeleteListener onDeleteListener;
    private int mFlag;

    public FileListAdapter(Context context,int flag) {
        inflater = LayoutInflater.from(context);
        mFlag = flag;
    }

    public void setData(List<PerformanceTaskDetailBean.FileBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so after setData(null) the ListView asks for no rows.
        if (list == null || list.size() == 0) return 0;
        return list.size();
    }

    @Override
    public PerformanceTaskDetailBean.FileBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is not reused, so each click
        // listener captures only this call's position.
        View mView = inflater.inflate(R.layout.item_file_list, null);
        TextView nameTv = mView.findViewById(R.id.file_name_tv);
        ImageView deleteIv = mView.findViewById(R.id.delete_iv);
        nameTv.setText(list.get(position).getName());
        deleteIv.setOnClickListener(v -> {
            // Precondition: setOnDeleteListener must be called before any delete icon is tapped,
            // because the listener is invoked directly.
            onDeleteListener.delete(position);
        });
        return mView;
    }

    public interface OnDeleteListener {
        void delete(int position);
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

}
