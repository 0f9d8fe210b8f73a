/*
 * Binds each WaitCheckBean to an item_wait_check row, filling action name, title, creator,
 * creation time and process number. A status label is shown only when the adapter was built with
 * enterFlag 2, and its look follows the bean's control state.
 */
package com.velvilin.jxbfield.adapter.flowadapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.flowbean.WaitCheckBean;

import java.util.List;

/**
 * 描述：待处理 列表适配器
 */

public class WaitCheckAdapter extends BaseRecyclerViewAdapter<WaitCheckBean> {

    //为2时显示处理状态
    private int mEnterFlag;

    public WaitCheckAdapter(Context context, List<WaitCheckBean> datas, int enterFlag) {

        super(context, R.layout.item_wait_check, datas);
        mEnterFlag = enterFlag;
    }

    @Override
    protected void convert(ViewHolder holder, WaitCheckBean waitCheckBean, int position) {
        holder.setText(R.id.item_flow_type_tv, waitCheckBean.getActionName());
        holder.setText(R.id.item_flow_title_tv, waitCheckBean.getProcessTitle());
        holder.setText(R.id.item_apply_person_tv, waitCheckBean.getCreateUserName());
        holder.setText(R.id.item_start_time_tv, waitCheckBean.getCreateTime());
        holder.setText(R.id.item_flow_code_tv, waitCheckBean.getProcessNumber());

        //准备一个TV用来存放结束和处理中的状态
        TextView tv = holder.getView(R.id.item_flow_statue_tv);
        // Any other flag hides the label, so only that list shows the processing state.
        if (mEnterFlag == 2) {
            tv.setVisibility(View.VISIBLE);
            String controlState = waitCheckBean.getControlState();
            tv.setText(waitCheckBean.getControlStateName());
            // "active" and "terminate" each get their own background with white text; any other
            // state gets no background and the normal text colour. The control state must not be
            // null, since equals is called on it.
            if (controlState.equals("active")) {
                tv.setBackgroundResource(R.drawable.shape_wait_check_bg);
                tv.setTextColor(mContext.getResources().getColor(R.color.white_color));

            } else if (controlState.equals("terminate")) {
                tv.setBackgroundResource(R.drawable.shape_wait_check_back_bg);
                tv.setTextColor(mContext.getResources().getColor(R.color.white_color));

            } else {
                // Resource id 0 clears any background; every branch sets both background and
                // colour, so the label's look depends only on this row's state.
                tv.setBackgroundResource(0);
                tv.setTextColor(mContext.getResources().getColor(R.color.big_text_color));
            }
            //其他列表不显示这个TV
        } else {
            tv.setVisibility(View.GONE);
        }
    }
}
