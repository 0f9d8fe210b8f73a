/*
 * Binds address entries into rows and wires their edit and delete buttons back to the hosting
 * screen. convert fills the text, shows a section title on the first two rows and, for non-default
 * addresses, calls editStatus, which stores the bean in each button's tag and attaches listeners.
 * Edit opens AddReceiveAddressActivity for a result with the bean and mEnterFlag; delete asks for
 * confirmation, then calls delAddress on the hosting MyAddressActivity. Both listeners cast
 * mContext to MyAddressActivity, so the adapter must be built with that activity as its context.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.AddReceiveAddressActivity;
import com.velvilin.jxbfield.activities.MyAddressActivity;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.MyAddressBean;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class MyAddressAdapter extends BaseRecyclerViewAdapter<MyAddressBean> {

    /**
     * Passed to the edit screen as the type extra; the values 3 and 5 also make editing depend on
     * isAgencyAndCompanyRelation.
     */
    private int mEnterFlag;

    public MyAddressAdapter(Context context, List<MyAddressBean> data, int enterFlag) {
        super(context, R.layout.item_my_address, data);
        this.mEnterFlag = enterFlag;
    }

    private boolean isAgencyAndCompanyRelation;

    /**
     * 是否是 业代与营销公司的附属关系
     *
     * @param agencyAndCompanyRelation
     */
    public void setAgencyAndCompanyRelation(boolean agencyAndCompanyRelation) {
        isAgencyAndCompanyRelation = agencyAndCompanyRelation;
    }

    @Override
    protected void convert(ViewHolder holder, MyAddressBean bean, int position) {

        String telephone = bean.getTelephone();
        String phone = bean.getMobilephone();
        // Null numbers become empty strings; otherwise string concatenation would print the word
        // null in the row.
        if (telephone == null) {
            telephone = "";
        }
        if (phone == null) {
            phone = "";
        }
        holder.setText(R.id.item_my_address_name_tv, bean.getConsignee() + "   " + phone + "   " + telephone);
        holder.setText(R.id.item_my_address_tv, bean.getProvince() + "  " + bean.getCity() + "  " + bean.getDistrict() + "  " + bean.getAddress());
        TextView defaultTv = holder.getView(R.id.item_my_address_default_tv);
        TextView delTv = holder.getView(R.id.item_my_address_del_tv);
        TextView titleTv = holder.getView(R.id.item_my_address_title_tv);
        TextView editTv = holder.getView(R.id.item_my_address_edit_tv);
        // Only positions 0 and 1 get a title, and its text is picked below from the default flag,
        // so a non-default entry at position 0 is titled as a receive address.
        if (position == 0 || position == 1) {
            titleTv.setVisibility(View.VISIBLE);
        } else
            titleTv.setVisibility(View.GONE);

        if (bean.isDefaultAddress()) {
            titleTv.setText(R.string.my_address_client_address);
            defaultTv.setVisibility(View.VISIBLE);
            delTv.setVisibility(View.GONE);
            editTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(R.string.my_address_receive_address);
            defaultTv.setVisibility(View.GONE);
            // With flag 3 or 5 and the relation flag set, editStatus is skipped, so the delete and
            // edit views get no listener and no visibility change here; any other flag allows
            // editing.
            if (mEnterFlag == 3) {
                if (!isAgencyAndCompanyRelation) {
                    editStatus(delTv, editTv, bean);
                }
            } else if (mEnterFlag == 5) {
                if (!isAgencyAndCompanyRelation) {
                    editStatus(delTv, editTv, bean);
                }
            } else {
                editStatus(delTv, editTv, bean);
            }
        }
    }

    /**
     * The bean travels in the view tag, so the listener classes know which address was tapped
     * without holding a position.
     */
    private void editStatus(TextView delTv, TextView editTv, MyAddressBean bean) {
        delTv.setTag(bean);
        editTv.setTag(bean);
        delTv.setVisibility(View.VISIBLE);
        editTv.setVisibility(View.VISIBLE);
        delTv.setOnClickListener(new DelAddressListener());
        editTv.setOnClickListener(new EditAddressListener());
    }

    class EditAddressListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            MyAddressBean bean = (MyAddressBean) v.getTag();
            // The result is requested with the new-address request code, while the enterFlag extra
            // marks this as a modification.
            Intent intent = new Intent(mContext, AddReceiveAddressActivity.class);
            intent.putExtra("addressBean", bean);
            intent.putExtra("type", mEnterFlag);
            intent.putExtra("enterFlag", AddReceiveAddressActivity.EXTRA_MODIFY_ADDRESS);
            ((MyAddressActivity) mContext).startActivityForResult(intent, AddReceiveAddressActivity.EXTRA_NEW_ADD_ADDRESS);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    class DelAddressListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The delete call sits only in the dialog's confirm callback, and it reads the bean
            // from the button's tag when that callback runs.
            new HintDialog(mContext, R.string.my_address_del_address_hint, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ((MyAddressActivity) mContext).delAddress((MyAddressBean) v.getTag());
                }
            });
            NBSActionInstrumentation.onClickEventExit();
        }
    }

}
