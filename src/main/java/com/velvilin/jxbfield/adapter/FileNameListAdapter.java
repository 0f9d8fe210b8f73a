/*
 * Lists the names of attached files and, depending on the flag given at construction, offers a
 * delete button on each row that passes the row's position to the presenter. The flag decides
 * whether delete is shown (only for 0 and 3) and which presenter subclass the shared
 * BaseFileNamePresenter is cast to, so a caller must pass a presenter of the matching type.
 * setData takes the caller's list by reference and does not notify.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.task.PerformanceTaskDetailBean;
import com.velvilin.jxbfield.presenter.BaseFileNamePresenter;
import com.velvilin.jxbfield.presenter.MakePlusPointsPresenter;
import com.velvilin.jxbfield.presenter.PerformanceTaskCompletePresenter;

import java.util.ArrayList;
import java.util.List;

public class FileNameListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private BaseFileNamePresenter mPresenter;
    private List<PerformanceTaskDetailBean.FileBean> list = new ArrayList<>();
    /**
     * When true, getView makes the extra text view of each bound row visible.
     */
    private boolean isView = false;
    private int mFlag;

    public FileNameListAdapter(Context context, BaseFileNamePresenter presenter, int flag) {
        inflater = LayoutInflater.from(context);
        mPresenter = presenter;
        mFlag = flag;
    }

    public void setData(List<PerformanceTaskDetailBean.FileBean> list) {
        this.list = list;
    }

    public void setView(boolean isView){
        this.isView = isView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so setData(null) yields no rows.
        if(null == list || list.size() == 0){
            return 0;
        }
        return list.size();
    }

    @Override
    public PerformanceTaskDetailBean.FileBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        View view;
        if (convertView == null) {
            vh = new ViewHolder();
            view = inflater.inflate(R.layout.item_file_upload_file_name, null);
            vh.view = view.findViewById(R.id.zan_tv);
            vh.mName = (TextView) view.findViewById(R.id.file_name_tv);
            vh.mDelete = (ImageView) view.findViewById(R.id.delete_iv);
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }

        if (mFlag != 0 && mFlag != 3) {
            vh.mDelete.setVisibility(View.GONE);
        } else {
            vh.mDelete.setVisibility(View.VISIBLE);
            // The position is stored on the button and read back at click time, so a listener on a
            // recycled row uses that row's current position.
            vh.mDelete.setTag(position);
            vh.mDelete.setOnClickListener(v -> {
                int p = (int) v.getTag();
                // Flag 0 sends the delete to PerformanceTaskCompletePresenter and flag 3 to
                // MakePlusPointsPresenter; a presenter of any other type makes the cast throw
                // ClassCastException.
                if (mFlag == 0) {
                    ((PerformanceTaskCompletePresenter) mPresenter).delFile(p);
                } else if (mFlag == 3) {
                    ((MakePlusPointsPresenter) mPresenter).delFile(p);
                }
            });
        }

        if (null != list && list.size() > 0) {
            vh.mName.setText(list.get(position).getName());
        }

        if(isView){
            vh.view.setVisibility(View.VISIBLE);
        }
        return view;
    }

    static class ViewHolder {
        ImageView mDelete;
        TextView view, mName;
    }

}
