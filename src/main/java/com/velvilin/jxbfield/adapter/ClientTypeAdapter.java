/*
 * Renders a flattened client-type tree in a ListView. Each row is indented by its grade; rows with
 * children show an expand or collapse arrow, and leaf rows show a checkbox. A leaf checkbox tap
 * updates the bean in the shared list and then calls back into the hosting ClientTypeActivity with
 * the position. Expansion state is only read here, from each bean.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.ClientTypeActivity;
import com.velvilin.jxbfield.beans.ClientTypeBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class ClientTypeAdapter extends BaseAdapter {

    private Context mContext;
    private List<ClientTypeBean> mDataList; // 客户类型数据

    public ClientTypeAdapter(Context context, List<ClientTypeBean> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holder;
        // View-holder pattern: views are inflated and looked up once, then reused through the tag.
        if (convertView == null) {
            holder = new HolderView();
            convertView = View.inflate(mContext, R.layout.item_client_type, null);
            holder.mMainLLayout = convertView.findViewById(R.id.item_client_type_ll);
            holder.nameTV = convertView.findViewById(R.id.item_client_type_name_tv);
            holder.checkBox = convertView.findViewById(R.id.item_multitude_check_box);
            holder.arrowIV = convertView.findViewById(R.id.item_client_type_arrow_iv);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        ClientTypeBean bean = mDataList.get(position);
        int grade = bean.getGrade();
        int paddingLeft;
        // Left indent in pixels: grade 1 gives 33 and other grades give 33 times the grade, so
        // grade 3 gives 99 and grade 0 gives 0.
        if (grade == 1) {
            paddingLeft = 33;
        } else {
            paddingLeft = 33 * grade;
        }
        // Only the left padding changes; the other sides keep the layout's values.
        holder.mMainLLayout.setPadding(paddingLeft, holder.mMainLLayout.getPaddingTop(), holder.mMainLLayout.getPaddingRight(),
                                    holder.mMainLLayout.getPaddingBottom());
        holder.nameTV.setText(bean.getName());

        // 如果有子目录不显示复选框，设置箭头
        if (bean.isHasChild()) {
            // Parent rows show a down arrow when expanded and a right arrow when collapsed, and no
            // checkbox.
            holder.checkBox.setVisibility(View.GONE);
            holder.arrowIV.setVisibility(View.VISIBLE);
            if (bean.isExpand()) {
                holder.arrowIV.setImageResource(R.mipmap.ic_down_arrow);
            } else {
                holder.arrowIV.setImageResource(R.mipmap.ic_right_arrow);
            }
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.arrowIV.setVisibility(View.GONE);
            holder.checkBox.setChecked(bean.isChecked());
            // The position is stored in the tag so the listener finds the right bean; a new
            // listener is attached on every bind.
            holder.checkBox.setTag(position);
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    int pos = (int) v.getTag();
                    CheckBox cb = (CheckBox) v;
                    ClientTypeBean b = mDataList.get(pos);
                    boolean isChecked = cb.isChecked();
                    // The bean is updated before the activity callback, so checkedResult sees the
                    // new state.
                    b.setChecked(isChecked);
                    ((ClientTypeActivity) mContext).checkedResult(pos);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        return convertView;
    }

    class HolderView {
        LinearLayout mMainLLayout;
        TextView nameTV;
        CheckBox checkBox;
        ImageView arrowIV;
    }

}
