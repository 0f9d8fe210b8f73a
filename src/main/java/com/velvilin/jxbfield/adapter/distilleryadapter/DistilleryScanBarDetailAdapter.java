/*
 * A RecyclerView adapter for scanned code rows. Each row shows text built from whichever of
 * barCode, duoCode and batch are set, and a count line whose form depends on duoCode and the
 * material flag. With setShowCheckBoxView(true), each row shows a CheckBox. A click on it flips
 * the bean's checked flag and moves mChooseAmount up or down by one.
 */
package com.velvilin.jxbfield.adapter.distilleryadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.LogisticsScanCodeBean;

import java.util.List;

/**
 * 扫码明细列表的adapter
 */
public class DistilleryScanBarDetailAdapter extends BaseRecyclerViewAdapter<LogisticsScanCodeBean> {

    /**
     * Changes only by one per toggle in setChecked. It starts at 0, and nothing here resets it
     * when the data changes.
     */
    public int mChooseAmount;//选中的数量总和

    public boolean isShowCheckBoxView;
    public boolean isMaterial;
    private String mMaterialUnit;

    public DistilleryScanBarDetailAdapter(Context context, List<LogisticsScanCodeBean> logisticsScanCodeBeans) {
        super(context, R.layout.item_logistics_scan_code, logisticsScanCodeBeans);
    }

    public void setShowCheckBoxView(boolean showCheckBoxView) {
        isShowCheckBoxView = showCheckBoxView;
    }

    /**
     * For material rows without a duoCode, the count line is pingCount followed by this unit.
     */
    public void isMaterial(boolean isMaterial, String unit) {
        this.isMaterial = isMaterial;
        mMaterialUnit = unit;
    }

    @Override
    protected void convert(ViewHolder holder, LogisticsScanCodeBean logisticsScanCodeBean, int position) {
        CheckBox checkBox = holder.getView(R.id.check_box);
        //是否需要显示 CheckBox
        if (isShowCheckBoxView) {
            checkBox.setVisibility(View.VISIBLE);
            //先清空 OnCheckedChangeListener,防止复用时触发旧的回调
            checkBox.setOnCheckedChangeListener(null);
            // The position tag lets CheckBoxListener find the bean.
            checkBox.setTag(position);
            checkBox.setChecked(logisticsScanCodeBean.isChecked());
            // A click listener is used rather than a checked-change listener, so the setChecked
            // calls made while binding never touch mChooseAmount.
            checkBox.setOnClickListener(new CheckBoxListener());
            if (logisticsScanCodeBean.isChecked()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            checkBox.setVisibility(View.GONE);
        }

        // The flag view is always hidden.
        holder.setVisible(R.id.duo_code_flag_tv, false);
        //数量
        TextView duoBarCodeTv = holder.getView(R.id.show_duo_bar_code_tv);
        //码
        TextView barCodeTv = holder.getView(R.id.show_bar_code_tv);
        String barCode = logisticsScanCodeBean.getBarCode();
        String duoCode = logisticsScanCodeBean.getDuoCode();
        String batch = logisticsScanCodeBean.getBatch();
        int count = logisticsScanCodeBean.getCount();
        int pingCount = logisticsScanCodeBean.getPingCount();
        //条码、垛码和批次都不为空
        if (!TextUtils.isEmpty(barCode) && !TextUtils.isEmpty(duoCode) && !TextUtils.isEmpty(batch)) {
            barCodeTv.setText("垛码：" + duoCode + "\n" + "条码：" + barCode + "\n" +
                    "批次：" + batch);
        } else if (!TextUtils.isEmpty(barCode) && !TextUtils.isEmpty(batch)) {
            barCodeTv.setText("条码：" + barCode + "\n" + "批次：" + batch);
        } else {
            // Any other case, including a duoCode without a barCode, shows only the batch line,
            // even when batch is empty.
            barCodeTv.setText("批次：" + batch);
        }

        duoBarCodeTv.setVisibility(View.VISIBLE);
        // With a duoCode, the line reads cases per stack plus bottles. Without one, it reads
        // pingCount with the material unit, or cases plus bottles.
        if (!TextUtils.isEmpty(duoCode)) {
            //有垛码
            duoBarCodeTv.setText(count + "箱/垛" + pingCount + "瓶");
        } else {
            if (isMaterial) {
                duoBarCodeTv.setText(pingCount + mMaterialUnit);
            } else {
                duoBarCodeTv.setText(count + "箱" + pingCount + "瓶");
            }

        }
    }

    class CheckBoxListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Reads the position stored at bind.
            int position = (int) v.getTag();
            setChecked((CheckBox) v, position);
        }
    }

    /**
     * Works from the bean's flag rather than the box's state: it flips the flag, sets the box to
     * match, and changes the total by one. For example, an unchecked bean becomes checked and
     * mChooseAmount goes from 2 to 3.
     */
    public void setChecked(CheckBox checkBox, int position) {
        LogisticsScanCodeBean logisticsScanCodeBean = getData().get(position);
        if (logisticsScanCodeBean.isChecked()) {
            logisticsScanCodeBean.setChecked(false);
            checkBox.setChecked(false);
            mChooseAmount--;
        } else {
            logisticsScanCodeBean.setChecked(true);
            checkBox.setChecked(true);
            mChooseAmount++;
        }
    }
}
