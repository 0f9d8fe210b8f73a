/*
 * Binds each AgreementListBean into an item_agreement_list row through the base adapter's convert
 * callback. Status codes become text through StatusUtil. A supervision status is appended only for
 * users holding the client patrol permission, which is checked once at construction.
 */
package com.velvilin.jxbfield.adapter.activeadapter;

import android.content.Context;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.activebean.AgreementListBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.utils.StatusUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;

import java.util.List;

/**
 * 协议列表适配器
 */
public class AgreementListAdapter extends BaseRecyclerViewAdapter<AgreementListBean> {

    /**
     * Read once in the constructor, so a permission change afterwards does not affect an adapter
     * that already exists.
     */
    private boolean isPatrol;

    public AgreementListAdapter(Context context, List<AgreementListBean> listBeans) {
        super(context, R.layout.item_agreement_list, listBeans);
        isPatrol = UserInfoUtil.isHaveFunction(Constant.CLIENT_PATROL_PERMISSION);
    }

    @Override
    protected void convert(ViewHolder holder, AgreementListBean item, int position) {
        holder.setText(R.id.item_active_name_tv, item.getCampaignName());
        holder.setText(R.id.item_sub_active_code_tv, item.getNum());
        holder.setText(R.id.item_sub_active_name_tv, item.getName());
        holder.setText(R.id.item_create_time_tv, item.getCreateTime());
        // Any count of zero or less shows "无" and any positive count shows "有".
        holder.setText(R.id.charge_off_record_tv, item.getWrittenOffCount() > 0 ? "有" : "无");
        holder.setText(R.id.item_agreement_status_tv, StatusUtil.agreementStatus(item.getStatus()));

        // Without the permission this view is not set here and keeps whatever text the layout
        // gives it.
        if (isPatrol) {
            // The leading "/" makes the text read as a continuation of the agreement status,
            // giving "/" followed by the supervise status text.
            holder.setText(R.id.item_supervise_status_tv, "/"
                    + StatusUtil.superviseStatus(item.getInspectorStatus()));
        }
    }
}
