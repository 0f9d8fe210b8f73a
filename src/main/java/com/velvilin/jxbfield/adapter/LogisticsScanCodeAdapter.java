/*
 * Binds scanned code records into list rows, showing box, stack and batch codes with a quantity
 * label, and in edit mode lets rows be ticked. A tick goes through CheckBoxListener, which reads
 * the row position stored in the checkbox tag and passes it to setChecked. setChecked flips the
 * bean's checked flag and the box, adjusts the selected counter, then calls the registered
 * listener. The counter is changed only by setChecked and setChooseItemCount, so after the data is
 * replaced it is only correct if reset through setChooseItemCount.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.LogisticsScanCodeBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class LogisticsScanCodeAdapter extends BaseRecyclerViewAdapter<LogisticsScanCodeBean> {

    /**
     * @param mContext 上下文
     * @param datas    数据
     */
    public LogisticsScanCodeAdapter(Context mContext, List<LogisticsScanCodeBean> datas) {
        super(mContext, R.layout.item_logistics_scan_code, datas);
    }


    /**
     * Read on every bind, so after changing it the list must be rebound for checkboxes to appear
     * or hide.
     */
    private boolean isEditItem; //item 是否可以编辑

    /**
     * 是否是编辑状态
     *
     * @param editItem isEditItem
     */
    public void setEditItem(boolean editItem) {
        isEditItem = editItem;
    }

    /**
     * 是否为可编辑
     *
     * @return isEditItem
     */
    public boolean isEditItem() {
        return isEditItem;
    }

    /**
     * Has no bounds: each toggle moves it up or down by one, and it is never recomputed from the
     * beans.
     */
    private int mChooseItemAmount; //选择item 数量

    /**
     * 返回已选择的条码数量
     *
     * @return
     */
    public int chooseItemCount() {
        return mChooseItemAmount;
    }

    /**
     * 设置已选择的条码数量
     *
     * @param n 数量
     */
    public void setChooseItemCount(int n) {
        mChooseItemAmount = n;
    }

    @Override
    protected void convert(final ViewHolder holder, LogisticsScanCodeBean bean, int position) {
        CheckBox checkBox = holder.getView(R.id.check_box);
        if (isEditItem) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(bean.isChecked());
            // CheckBoxListener finds the bean through this position tag, so the tag is refreshed
            // on every bind as views are recycled.
            checkBox.setTag(position);
            checkBox.setOnClickListener(new CheckBoxListener());
        } else
            checkBox.setVisibility(View.GONE);

        holder.setVisible(R.id.duo_code_flag_tv, false);
        TextView duoCodeTv = holder.getView(R.id.show_duo_bar_code_tv);
        TextView barCodeTv = holder.getView(R.id.show_bar_code_tv);
        duoCodeTv.setVisibility(View.VISIBLE);

        String barCode, duoCode, batch;
        barCode = bean.getBarCode();
        duoCode = bean.getDuoCode();
        batch = bean.getBatch();
        int count = bean.getCount();
        int pingCount = bean.getPingCount();
        String text = "";
        if (!TextUtils.isEmpty(barCode)) {
            text = "箱码：" + barCode;
        }

        if (!TextUtils.isEmpty(duoCode)) {
            text += "\n垛码：" + duoCode;
        }

        if (!TextUtils.isEmpty(batch)) {
            text += "\n批次：" + batch;
        }

        // With no box code the text begins with a line break, which is stripped; e.g. stack code
        // D1 and batch B2 with no box code give two lines, 垛码：D1 then 批次：B2.
        if (!TextUtils.isEmpty(text) && text.startsWith("\n")) {
            text = text.substring(1);
        }
        barCodeTv.setText(text);

        /*为了区分显示箱数*/
        if (count > 1) {
            // Counts over one show as boxes per stack and ignore the bottle count, e.g. 3 gives
            // 3箱/垛.
            duoCodeTv.setText(count + "箱/垛");
        } else {
            // Count 1 with 2 bottles gives 1箱2瓶, count 0 with 5 bottles gives 5瓶, and with no
            // bottles the box count shows even when it is 0, as 0箱.
            if (count > 0 && pingCount > 0)
                duoCodeTv.setText(count + "箱" + pingCount + "瓶");
            else if (pingCount > 0)
                duoCodeTv.setText(pingCount + "瓶");
            else
                duoCodeTv.setText(count + "箱");
        }
    }

    class CheckBoxListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int position = (int) v.getTag();
            CheckBox src = (CheckBox) v;
            setChecked(src, position);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * 选项框选择后，执行效果
     *
     * @param src      选择框
     * @param position 选择框索引
     */
    public void setChecked(CheckBox src, int position) {
        // Toggles from the bean's stored flag, not the checkbox's, then sets the view to match;
        // position must be a valid index into mDatas. The listener runs after the counter changes,
        // so it can read the new total from chooseItemCount.
        LogisticsScanCodeBean bean = mDatas.get(position);
        if (bean.isChecked()) {
            bean.setChecked(false);
            src.setChecked(false);
            mChooseItemAmount--;
        } else {
            bean.setChecked(true);
            src.setChecked(true);
            mChooseItemAmount++;
        }

        if (mListener != null) {
            mListener.onChooseBarcode();
        }
    }

    private OnChooseItemCountListener mListener;

    /**
     * Item 被选择数量变化监听
     */
    public interface OnChooseItemCountListener {
        /**
         * Called after every toggle, for unchecks as well as checks.
         */
        void onChooseBarcode();
    }

    /**
     * Item 被选择数量变化监听
     *
     * @param listener 监听
     */
    public void setOnChooseBarcodeListener(OnChooseItemCountListener listener) {
        mListener = listener;
    }


}
