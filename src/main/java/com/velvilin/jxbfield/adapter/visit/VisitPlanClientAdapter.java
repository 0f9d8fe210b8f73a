/*
 * Binds client rows for choosing clients for a visit plan; each row has a checkbox, an avatar, the
 * visit frequency and the days since the last visit. Tapping a checkbox flips the bean's checked
 * flag through checkedItem and then reports the bean to the OnCheckedListener, so the selection is
 * held in the beans, not the views. setEnterFlag decides, together with each bean's id, whether
 * the plan tag shows.
 */
package com.velvilin.jxbfield.adapter.visit;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.VisitPlanClientActivity;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class VisitPlanClientAdapter extends BaseRecyclerViewAdapter<ClientListBean> {

    private OnCheckedListener mListener;
    /**
     * This stays 0 until setEnterFlag is called. It is compared with the activity's assist-plan
     * constant to decide whether plan tags show.
     */
    private int mEnterFlag;

    public VisitPlanClientAdapter(Context context, List<ClientListBean> datas) {
        super(context, R.layout.item_client_list, datas);
    }

    public void setEnterFlag(int enterFlag) {
        mEnterFlag = enterFlag;
    }

    @Override
    protected void convert(ViewHolder viewHolder, ClientListBean bean, final int position) {
        CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.item_multitude_check_box);
        ImageView avatarIv = (ImageView) viewHolder.getView(R.id.item_avatar_iv);
        TextView clientFrequencyTv = (TextView) viewHolder.getView(R.id.item_frequency_tv);
        TextView numberDaysTv = (TextView) viewHolder.getView(R.id.item_no_visit_day_num_tv);
        TextView planTagTv = (TextView) viewHolder.getView(R.id.item_client_plan_tag_tv);

        GlideUtil.displayClientAvatar(bean.getAvatar(), avatarIv);
        viewHolder.setText(R.id.item_client_name_tv,bean.getName());
        viewHolder.setText(R.id.item_client_phone_tv, bean.getMobilephone());
        viewHolder.setText(R.id.item_client_address_tv, bean.getAddress());

        //显示频率和未访天数
        clientFrequencyTv.setVisibility(View.VISIBLE);
        numberDaysTv.setVisibility(View.VISIBLE);
        checkBox.setVisibility(View.VISIBLE);

        // The bean travels as the tag so the shared listener class can find it. The checked state
        // is restored from the bean on every bind.
        checkBox.setTag(bean);
        checkBox.setOnClickListener(new OnCheckBoxListener());
        checkBox.setChecked(bean.isChecked());

        //协访计划中客户id大于0时显示计划标签
        if (mEnterFlag == VisitPlanClientActivity.EXTRA_ASSIST_VISIT_PLAN && bean.getId() > 0) {
            planTagTv.setVisibility(View.VISIBLE);
        } else {
            planTagTv.setVisibility(View.GONE);
        }

        //已经拜访的，不能取消
        if(bean.isVisitClient()){
            checkBox.setEnabled(false);
        }else{
            checkBox.setEnabled(true);
        }


        // Shows visits made over visits planned, so 2 of 4 reads "2/4". The day count is followed
        // by a text from resources.
        clientFrequencyTv.setText(bean.getVisited() + "/" +  bean.getFrequency());
        String day = mContext.getString(R.string.client_list_item_no_visit_day_count);
        numberDaysTv.setText(bean.getLastVisited() + day);

        avatarIv.setTag(R.id.client_list_item_avatar_id, bean.getAvatar());
        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                PreviewPhotoActivity.startActivity(mContext, (String) view.getTag(R.id.client_list_item_avatar_id));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        mListener = listener;
    }

    public interface OnCheckedListener {
        void onChecked(ClientListBean bean);
    }

    /**
     * Sets both the bean and the box to the opposite of the bean's flag. A click has already
     * toggled the box itself, so this also brings the box back in line with the bean.
     */
    public void checkedItem(View view, ClientListBean bean){
        CheckBox checkBox = (CheckBox) view;
        if (bean.isChecked()) {
            bean.setChecked(false);
            checkBox.setChecked(false);
        } else {
            bean.setChecked(true);
            checkBox.setChecked(true);
        }
    }

    class OnCheckBoxListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            ClientListBean bean = (ClientListBean) view.getTag();
            checkedItem(view,bean);
            // The listener is called without a null check, so setOnCheckedListener must run before
            // the first tap.
            mListener.onChecked(bean);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

}
