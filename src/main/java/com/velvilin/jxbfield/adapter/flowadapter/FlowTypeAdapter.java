/*
 * Shows a list of FlowTypeBean items as checkboxes and keeps one current choice: clicking a
 * checkbox unchecks the one clicked before it and copies the checkbox state into its bean. It then
 * reports to the hosting WaitCheckActivity the flag given to the constructor and the bean's type
 * id, or an empty string when the box was unchecked. The context passed in must be that activity,
 * since the listener casts it. Rows are drawn from each bean's checked flag, so the beans, not the
 * views, carry the selection across redraws.
 */
package com.velvilin.jxbfield.adapter.flowadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.flow.WaitCheckActivity;
import com.velvilin.jxbfield.beans.flowbean.FlowTypeBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class FlowTypeAdapter extends BaseAdapter {

    private Context mContext;
    private List<FlowTypeBean> mDatas;
    //记录GridView中点击的CB
    private CheckBox mFlowTypeCB = null;
    //记录GridView中点击的Bean
    private FlowTypeBean mFlowTypeBean = null;
    //回调onGridViewClick时传回的列表标记
    private int mTypeStatueFlag;

    /**
     * The list is kept by reference; addItemAll appends to this same list and getCount reads it.
     */
    public FlowTypeAdapter(Context context, List<FlowTypeBean> datas, int typeStatueFlag) {
        mContext = context;
        mDatas = datas;
        mTypeStatueFlag = typeStatueFlag;
    }

    public void addItemAll(List<FlowTypeBean> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public List<FlowTypeBean> getData() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public FlowTypeBean getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored, so the checkbox
        // state always comes from the bean.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_client_level, null);
        FlowTypeBean bean = mDatas.get(i);
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.client_list_filtrate_grade_a_cb);
        checkBox.setText(bean.getName());
        checkBox.setChecked(bean.isChecked());
        // The tag carries the bean, so the click listener can update it without looking up the
        // position.
        checkBox.setTag(bean);
        checkBox.setOnClickListener(new CheckBoxListener());

        return v;
    }

    class CheckBoxListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            CheckBox checkBox = (CheckBox) view;
            FlowTypeBean flowTypeBean = (FlowTypeBean) view.getTag();
            // A click on a different checkbox first clears the previous one in both view and bean;
            // clicking the same checkbox again skips this, so it simply toggles.
            if (mFlowTypeCB != null && mFlowTypeCB != checkBox) {
                //将先前点击的CB状态设为isChecked == false
                mFlowTypeCB.setChecked(false);
                mFlowTypeBean.setChecked(false);
                notifyDataSetChanged();
            }
            //重新刷新mFlowTypeCB
            mFlowTypeCB = checkBox;
            mFlowTypeBean = flowTypeBean;
            //设置当前点击的CB的isChecked状态
            flowTypeBean.setChecked(checkBox.isChecked());
            //选中时把类型id传给onGridViewClick,未选中时传空值
            if (checkBox.isChecked()) {
                ((WaitCheckActivity) mContext).onGridViewClick(mTypeStatueFlag, flowTypeBean.getTypeId());
            } else {
                ((WaitCheckActivity) mContext).onGridViewClick(mTypeStatueFlag, "");
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
