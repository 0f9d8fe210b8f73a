/*
 * Lists a task's operation records, one row per OperationBean, showing the date and time parts of
 * its operation time, then the operator and the operation text. Rows reuse convertView through a
 * ViewHolder kept in the view's tag.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.visitingrecord.TaskDetailData;

import java.util.ArrayList;
import java.util.List;

public class TaskOperatorAdapter extends BaseAdapter {


    private List<TaskDetailData.OperationBean> list = new ArrayList<>();

    private Context context = null;
    private LayoutInflater inflater = null;

    public TaskOperatorAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

    }

    /**
     * Replaces the reference without calling notifyDataSetChanged, so the caller refreshes the
     * list; a null list shows zero rows.
     */
    public void setData(List list){
        this.list = list;
    }


    @Override
    public int getCount() {
        return this.list == null ? 0 : list.size();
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
        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // run only for newly inflated rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_task_operate_record, null);
            holder.date_tv = convertView.findViewById(R.id.date_tv);
            holder.time_tv = convertView.findViewById(R.id.time_tv);
            holder.content_tv = convertView.findViewById(R.id.content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String operationTime = list.get(position).getOperationTime();
        // operationTime must contain a space. A value shaped "<date> <time>" fills date_tv with
        // the part before the first space and time_tv with the part after it; with no space there
        // is no split[1].
        String[] split = operationTime.split(" ");
        String date = split[0];
        String time = split[1];

        holder.date_tv.setText("" + date);
        holder.time_tv.setText("" + time);

        // Operator and operation are joined by two spaces in one text view.
        holder.content_tv.setText(list.get(position).getOperator() + "  " + list.get(position).getOperation());

        return convertView;
    }

    class ViewHolder {
        TextView date_tv;
        TextView time_tv;
        TextView content_tv;
    }

}
