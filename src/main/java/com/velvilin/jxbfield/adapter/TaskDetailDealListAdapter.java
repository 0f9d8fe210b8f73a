/*
 * Lists the processing log entries of a task, one row per entry, each showing its operation date
 * and time, an optional reply and a grid of the entry's images. Rows come from
 * item_comment_task_detail and are reused through a ViewHolder tag. Each bind turns the entry's
 * image URL strings into ActivePhotoBean objects and gives the grid a new
 * ActiveGridViewPhotoAdapter over them. The grid is then sized through ListViewUtils.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.visitingrecord.TaskDetailData;
import com.velvilin.jxbfield.beans.activebean.ActivePhotoBean;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailDealListAdapter extends BaseAdapter {

    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Package-visible and empty at first; setData swaps in the caller's list reference, and a null
     * list counts as zero rows.
     */
    List<TaskDetailData.TaskLogBean> list = new ArrayList<TaskDetailData.TaskLogBean>();

    public TaskDetailDealListAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Stores the reference only; nothing here refreshes the view.
     */
    public void setData(List list){
        this.list = list;
    }
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;

        if(convertView == null){

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_comment_task_detail, null);
            holder.mSuperviseDate = (TextView) convertView.findViewById(R.id.active_supervise_date_tv);
            holder.mSuperviseTime = (TextView) convertView.findViewById(R.id.active_supervise_time_tv);

            holder.mInspectorNum = (TextView) convertView.findViewById(R.id.inspector_num_tv);
            holder.mInspectorNumLl = (LinearLayout) convertView.findViewById(R.id.inspector_num_ll);

            holder.mSuperviseGridView = (GridView) convertView.findViewById(R.id.supervise_gridView);

            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }

        // operationTime must hold a date and a time separated by a space: for "A B" temp is [A,
        // B]. A value without a space yields one element, and temp[1] then throws
        // ArrayIndexOutOfBoundsException. With "A B C" the time view shows only B.
        String[] temp = list.get(position).getOperationTime().split(" ");
        holder.mSuperviseDate.setText(temp[0] +"");
        holder.mSuperviseTime.setText(temp[1]+"");

        // An empty or null reply hides the whole reply row, and any other reply shows it. Both
        // branches set the visibility, so a recycled row never keeps the previous entry's state.
        if (TextUtils.isEmpty(list.get(position).getReply())) {
            holder.mInspectorNumLl.setVisibility(View.GONE);
        } else {
            holder.mInspectorNumLl.setVisibility(View.VISIBLE);
            holder.mInspectorNum.setText(list.get(position).getReply() + "");
        }
        // Each bind builds a fresh photo list, so an entry whose imgUrl is null or empty gets an
        // empty grid instead of the recycled row's earlier photos.
        List<ActivePhotoBean> photoBeans = new ArrayList<>();
        if (list.get(position).getImgUrl() != null && list.get(position).getImgUrl().size() > 0) {
            photoBeans.clear();
            for (int i = 0; i < list.get(position).getImgUrl().size(); i++) {
                ActivePhotoBean photoBean = new ActivePhotoBean();
                photoBean.setUrl(list.get(position).getImgUrl().get(i));
                photoBeans.add(photoBean);
            }
        }
        // Setting a new adapter on each bind replaces whatever photos the grid of a recycled row
        // showed before.
        ActiveGridViewPhotoAdapter gridViewAdapter = new ActiveGridViewPhotoAdapter(context, photoBeans);
        holder.mSuperviseGridView.setAdapter(gridViewAdapter);
        // Runs after setAdapter, so the grid already holds this entry's photos when its height is
        // set.
        ListViewUtils.setGridViewHeight(holder.mSuperviseGridView);

        return convertView;
    }

    class ViewHolder{

        TextView mSuperviseDate;
        TextView mSuperviseTime;

        TextView mInspectorNum;
        LinearLayout mInspectorNumLl;

        GridView mSuperviseGridView;

    }
}
