/*
 * Lists supervision records. Each row shows the result status, the date and time, the opinion, the
 * inspector number and a grid of the record's photos. Rows of type 2 also show the charge-off flow
 * and the inspector name, and tapping such a row opens the charge-off detail screen with the
 * record id. Data arrives through setData, which swaps in the caller's list.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.supervise.SuperviseChargeOffRecordADetailActivity;
import com.velvilin.jxbfield.beans.SuperviseRecordItemBean;
import com.velvilin.jxbfield.beans.activebean.ActivePhotoBean;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class SuperviseDetailListAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    private List<SuperviseRecordItemBean> list = new ArrayList<>();

    public SuperviseDetailListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Takes the caller's list as is and does not redraw, so rows update only after
     * notifyDataSetChanged; a null list gives a count of zero.
     */
    public void setData(List superviseRecordItemBeans) {
        list = superviseRecordItemBeans;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    class ViewHolder {
        LinearLayout mRootLl;
        TextView mSuperviseResult, mSuperviseDate, mSuperviseTime;
        TextView mSuperviseOption, mInspectorNum;
        GridView mSuperviseGridView;
        LinearLayout mChargeFlowLl, mSuperviseNameLl;
        TextView mChargeFlowTv, mSuperviseNameTv;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_supervise_detail, viewGroup, false);
            holder.mRootLl = convertView.findViewById(R.id.root_ll);
            holder.mChargeFlowLl = convertView.findViewById(R.id.charge_flow_ll);
            holder.mSuperviseNameLl = convertView.findViewById(R.id.supervise_name_ll);
            holder.mChargeFlowTv = convertView.findViewById(R.id.charge_flow_tv);
            holder.mSuperviseNameTv = convertView.findViewById(R.id.supervise_name_tv);
            holder.mSuperviseResult = convertView.findViewById(R.id.active_supervise_result_tv);
            holder.mSuperviseDate = convertView.findViewById(R.id.active_supervise_date_tv);
            holder.mSuperviseTime = convertView.findViewById(R.id.active_supervise_time_tv);
            holder.mInspectorNum = convertView.findViewById(R.id.inspector_num_tv);
            holder.mSuperviseOption = convertView.findViewById(R.id.supervise_option);
            holder.mSuperviseGridView = convertView.findViewById(R.id.supervise_gridView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Status 1 and 2 give blue labels, while 3 and 0 give red ones. Any other value sets
        // nothing, so the text and color from whichever record this recycled view showed earlier
        // remain.
        int isSupervise = list.get(position).getStatus();
        if (isSupervise == 1) {
            holder.mSuperviseResult.setText("合格");
            holder.mSuperviseResult.setTextColor(context.getResources().getColor(R.color.blue_color));
        } else if (isSupervise == 2) {
            holder.mSuperviseResult.setText("待整改");
            holder.mSuperviseResult.setTextColor(context.getResources().getColor(R.color.blue_color));
        } else if (isSupervise == 3) {
            holder.mSuperviseResult.setText("不合格");
            holder.mSuperviseResult.setTextColor(context.getResources().getColor(R.color.red_color));
        } else if (isSupervise == 0) {
            holder.mSuperviseResult.setText("0");
            holder.mSuperviseResult.setTextColor(context.getResources().getColor(R.color.red_color));
        }

        // Both extra rows are shown for type 2 and hidden otherwise, so a recycled row never keeps
        // them from another record.
        if (list.get(position).getType() == 2) {
            // 消码抽查展示“冲销流向”和“冲销巡查员”
            holder.mChargeFlowLl.setVisibility(View.VISIBLE);
            holder.mSuperviseNameLl.setVisibility(View.VISIBLE);
            // Concatenation turns both values into text before they are set.
            holder.mChargeFlowTv.setText(list.get(position).getWrittenOffNum() + "");
            holder.mSuperviseNameTv.setText(list.get(position).getUserName() + "");
        } else {
            holder.mChargeFlowLl.setVisibility(View.GONE);
            holder.mSuperviseNameLl.setVisibility(View.GONE);

        }

        String time = list.get(position).getCreateTime();
        // createTime holds a date and a time joined by a space: the part before the first space
        // goes to the date view and the part after it to the time view.
        String[] timeSplit = time.split(" ");

        holder.mSuperviseDate.setText("" + timeSplit[0]);
        holder.mSuperviseTime.setText("" + timeSplit[1]);
        holder.mSuperviseOption.setText("" + list.get(position).getOpinion());
        holder.mInspectorNum.setText("" + list.get(position).getInspectorNum());

        // Each photo URL string is wrapped in an ActivePhotoBean for the grid adapter; a null or
        // empty photo list leaves the grid with no items.
        List<ActivePhotoBean> photoBeanList = new ArrayList<>();
        if (list.get(position).getPhoto() != null) {
            if (list.get(position).getPhoto().size() > 0) {
                photoBeanList.clear();
                for (int j = 0; j < list.get(position).getPhoto().size(); j++) {
                    ActivePhotoBean activePhotoBean = new ActivePhotoBean();
                    activePhotoBean.setUrl(list.get(position).getPhoto().get(j));
                    photoBeanList.add(activePhotoBean);
                }
            }
        }

        // A new grid adapter is built on every bind, and setGridViewHeight then sizes the grid
        // from its items.
        ActiveGridViewPhotoAdapter activeGridViewPhotoAdapter = new ActiveGridViewPhotoAdapter(context, photoBeanList);
        holder.mSuperviseGridView.setAdapter(activeGridViewPhotoAdapter);
        ListViewUtils.setGridViewHeight(holder.mSuperviseGridView);

        // The listener is set again on every bind and reads the record at the position of that
        // bind. Only type 2 records start the detail screen; other taps do nothing beyond the
        // instrumentation enter and exit calls.
        holder.mRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SuperviseRecordItemBean item = list.get(position);

                if (item.getType() == 2) {
                    // The detail screen receives the record id under the inspectorId key.
                    Intent intent = new Intent(context, SuperviseChargeOffRecordADetailActivity.class);
                    intent.putExtra("inspectorId", item.getId());
                    context.startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        return convertView;
    }
}
