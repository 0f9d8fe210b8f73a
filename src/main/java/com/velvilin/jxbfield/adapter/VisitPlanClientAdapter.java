/*
 * Binds store rows in the task-plan store picker, a RecyclerView list built on
 * BaseRecyclerViewAdapter's convert hook. Each row shows avatar, contact details, a
 * visited-over-frequency ratio, a days-since-visit count and a checkbox. The checkbox mirrors and
 * toggles the item's checked flag. Stores already in the plan get a disabled checkbox, and each
 * toggle is reported through OnCheckedListener so the host can react to the new selection.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.utils.GlideUtil;

import java.util.List;

/**
 * 任务计划 门店选择 的适配器
 */
public class VisitPlanClientAdapter extends BaseRecyclerViewAdapter<ClientListBean> {

    /**
     * Must be set before any checkbox is tapped, because the tap handler calls it without a null
     * check.
     */
    private OnCheckedListener mListener;

    public VisitPlanClientAdapter(Context context, List<ClientListBean> data) {
        super(context, R.layout.item_client_list, data);
    }

    @Override
    protected void convert(ViewHolder holder, ClientListBean item, int position) {
        CheckBox multiCb = holder.getView(R.id.item_multitude_check_box);
        ImageView avatarIv = holder.getView(R.id.item_avatar_iv);
        TextView frequencyTv = holder.getView(R.id.item_frequency_tv);
        TextView noVisitDayNumTv = holder.getView(R.id.item_no_visit_day_num_tv);

        GlideUtil.displayClientAvatar(item.getAvatar(), avatarIv);
        holder.setText(R.id.item_client_name_tv, item.getName());
        holder.setText(R.id.item_client_phone_tv, item.getMobilephone());
        holder.setText(R.id.item_client_address_tv, item.getAddress());

        frequencyTv.setVisibility(View.VISIBLE);
        noVisitDayNumTv.setVisibility(View.VISIBLE);
        multiCb.setVisibility(View.VISIBLE);
        // The bean travels in the tag, so the shared listener flips the item now bound to this
        // recycled view.
        multiCb.setTag(item);
        multiCb.setOnClickListener(new OnCheckBoxListener());
        // Checked state is applied again from the item on every bind; the listener handles clicks
        // only, so this setChecked call is not reported back.
        multiCb.setChecked(item.isChecked());
        if (item.isVisitClient()) { // 已选门店
            multiCb.setEnabled(false);
        } else {
            multiCb.setEnabled(true);
        }

        // Shows visits done over visits required; for example, 2 visited of 4 reads as 2/4.
        frequencyTv.setText(item.getVisited() + "/" + item.getFrequency());
        String noVisitDayCount = mContext.getString(R.string.client_list_item_no_visit_day_count);
        // The last-visit value is followed by a localized suffix string.
        noVisitDayNumTv.setText(item.getLastVisited() + noVisitDayCount);

        avatarIv.setTag(R.id.client_list_item_avatar_id, item.getAvatar());
        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewPhotoActivity.startActivity(mContext,
                        (String) v.getTag(R.id.client_list_item_avatar_id));
            }
        });
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.mListener = listener;
    }

    class OnCheckBoxListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ClientListBean bean = (ClientListBean) v.getTag();
            // Flips the flag on the bean itself, so the next bind's setChecked matches what the
            // user tapped.
            if (bean.isChecked()) {
                bean.setChecked(false);
            } else {
                bean.setChecked(true);
            }
            mListener.onChecked(bean);
        }
    }

    public interface OnCheckedListener {
        void onChecked(ClientListBean item);
    }

}
