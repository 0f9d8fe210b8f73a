/*
 * Binds a list of supervision record beans to rows inflated from item_supervise_record, showing
 * each record's inspector number, creation time and a status label. The owning screen supplies the
 * rows through setData, which replaces the list reference. The list view then pulls row views
 * through getView, which reuses recycled rows through the ViewHolder stored as the view's tag.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.SuperviseRecordItemBean;

import java.util.ArrayList;
import java.util.List;

public class SuperviseRecordListAdapter extends BaseAdapter{

    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Starts empty so getCount returns 0 before setData is called; setData may also set it to
     * null, which getCount treats as zero rows.
     */
    private List<SuperviseRecordItemBean> list = new ArrayList<SuperviseRecordItemBean>();

    public SuperviseRecordListAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Takes a raw List and keeps the caller's reference without copying it; nothing here calls
     * notifyDataSetChanged, so the caller must trigger the refresh.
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

        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // three text views are looked up once and cached in the tag.
        if(convertView == null){

            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.item_supervise_record, null);

            holder.superviseStatus = (TextView) convertView.findViewById(R.id.supervise_status_tv);
            holder.num = (TextView) convertView.findViewById(R.id.supervise_num_tv);
            holder.createTime = (TextView) convertView.findViewById(R.id.supervise_createTime_tv);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.num.setText(list.get(position).getInspectorNum());

        int status = list.get(position).getStatus();

        // Status codes map to labels: 1 gives 合格, 2 gives 待整改, 3 gives 不合格, and 0 shows the digit
        // itself; any other code leaves the text view's current text as it is.
        if(status == 1){
            holder.superviseStatus.setText("合格");
        }else if(status == 2){
            holder.superviseStatus.setText("待整改");
        }else if(status == 3){
            holder.superviseStatus.setText("不合格");
        }else if(status == 0){
            holder.superviseStatus.setText("0");
        }

        holder.createTime.setText(list.get(position).getCreateTime());

        return convertView;
    }

    /**
     * Caches a row's text views so that recycled rows skip the findViewById lookups.
     */
    class ViewHolder{
        TextView superviseStatus;
        TextView num;
        TextView createTime;
    }
}
