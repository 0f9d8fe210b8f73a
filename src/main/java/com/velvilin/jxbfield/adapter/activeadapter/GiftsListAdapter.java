/*
 * Shows the gifts inside a charge-off record and lets the gift count be edited. A row is editable
 * only when the enter flag is 1 and the user lacks the driver permission. Every text change
 * notifies the OnDataChanged callback with code 5 and then writes the parsed count into the row's
 * CampaignGiftsBean. getGiftsList returns the same list with these edits in it. setmDatas must be
 * called before rows are drawn.
 */
package com.velvilin.jxbfield.adapter.activeadapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.activebean.ChargeOffRecordDetailBeanNew;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;

import java.util.List;

/**
 * 活动核销中赠品列表的适配器
 */
class GiftsListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ChargeOffRecordDetailBeanNew.CampaignGiftsBean> list;

    /**
     * Any value other than 1 disables the count field.
     */
    private int mEnterFlag;//为1时数量可编辑
    private ActiveAddChargeOffRecordAdapter.OnDataChanged onDataChanged;

    public GiftsListAdapter(Context context, ActiveAddChargeOffRecordAdapter.OnDataChanged onDataChanged) {
        this.mContext = context;
        // When null is passed, the field stays null and the watcher skips the callback.
        if (onDataChanged != null) {
            this.onDataChanged = onDataChanged;
        }

    }

    /**
     * Replaces the list and the flag without notifying the list view.
     */
    public void setmDatas(List<ChargeOffRecordDetailBeanNew.CampaignGiftsBean> mDatas, int mEnterFlag) {
        this.list = mDatas;
        this.mEnterFlag = mEnterFlag;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ChargeOffRecordDetailBeanNew.CampaignGiftsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflated anew on each call, so each EditText gets only one watcher.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_layout_gidfs, null);
        TextView giftsTv = (TextView) convertView.findViewById(R.id.gifts_tv);
        TextView unitTv = (TextView) convertView.findViewById(R.id.unit_tv);//单位
        ImageView giftsIv = (ImageView) convertView.findViewById(R.id.gifts_iv);
        EditText giftsNumEt = (EditText) convertView.findViewById(R.id.gifts_num_et);
        GlideUtil.displayRectImage(list.get(position).getPicUrl(), giftsIv);
        //显示赠品名称和单位
        giftsTv.setText(list.get(position).getName() + "");
        unitTv.setText(list.get(position).getUnit() + "");

        // A zero count is shown as the hint "0" instead of as text.
        if (list.get(position).getGiftNum() == 0) {
            giftsNumEt.setHint(list.get(position).getGiftNum() + "");
        } else {
            giftsNumEt.setText(list.get(position).getGiftNum() + "");
        }
        if (mEnterFlag == 1) {
            giftsNumEt.setEnabled(true);
        } else {
            giftsNumEt.setEnabled(false);
        }
        // Checked after the enter flag, so this permission disables editing even when the flag is
        // 1.
        if (UserInfoUtil.isHaveFunction(Constant.DRIVER_NEW_PERMISSION)) {//有此权限时不能编辑
            giftsNumEt.setEnabled(false);
        }
        // Added after the initial text is set, so only later changes trigger it.
        giftsNumEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String valueStr = s.toString();
                ChargeOffRecordDetailBeanNew.CampaignGiftsBean itemData = getItem(position);
                if (onDataChanged != null) {
                    // The callback runs before parsing, so it fires with code 5 on every change,
                    // including text that fails to parse.
                    onDataChanged.onchange(5);
                }
                // Text that fails parsing, such as digits beyond int range, keeps the previous
                // count.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        int i = Integer.parseInt(valueStr);
                        itemData.setGiftNum(i);
                    } catch (NumberFormatException e) {
                        // Text beyond int range keeps the last stored count.
                    }
                } else {
                    // An emptied field stores 0, so clearing the field resets the count.
                    itemData.setGiftNum(0);
                }

            }
        });
        return convertView;
    }

    public List<ChargeOffRecordDetailBeanNew.CampaignGiftsBean> getGiftsList() {
        return list;
    }
}
