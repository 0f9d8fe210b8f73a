/*
 * Lists pending exchange items, each showing its name, time and a checkbox. A tap on a checkbox
 * writes the new state back to the matching bean in getData() and then reports the state through
 * OnCheckBoxListener. The rows stay in step because convert reads isChecked from the same beans.
 */
package com.velvilin.jxbfield.adapter.shop;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.shop.WaitConversionDetailBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 类描述：待兑换明细适配器
 */

public class WaitConversionDetailAdapter extends BaseRecyclerViewAdapter<WaitConversionDetailBean> {

    /**
     * CheckBox的选择状态改变监听器
     */
    private OnCheckBoxListener mOnCheckBoxListener;

    public WaitConversionDetailAdapter(Context context, List<WaitConversionDetailBean> conversionDetailList) {
        super(context, R.layout.item_wait_conversion_detail, conversionDetailList);
    }

    @Override
    protected void convert(ViewHolder helper, WaitConversionDetailBean item, int position) {
        CheckBox conversionCB = (CheckBox) helper.getView(R.id.item_conversion_cb);
        helper.setText(R.id.item_name_tv, item.getProductShortName());
        helper.setText(R.id.item_time_tv, item.getTime());
        conversionCB.setChecked(item.isChecked());
        // The row position is stored in the tag so the shared listener can find the bean that
        // belongs to this checkbox.
        conversionCB.setTag(position);
        conversionCB.setOnClickListener(chooseListener);
    }

    /**
     * Writes the checkbox's state into the bean at the tagged index, so later rebinds show the
     * same state, and then tells the registered listener if there is one.
     */
    private View.OnClickListener chooseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The enter and exit calls bracket the whole handler and have to stay paired around
            // its body.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            int index = (int) view.getTag();
            boolean flag = ((CheckBox) view).isChecked();
            getData().get(index).setChecked(flag);

            if (mOnCheckBoxListener != null)
                mOnCheckBoxListener.chooseCheckBox(flag);
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Optional. When no listener is set, taps still update the bean but no callback runs.
     */
    public void setOnCheckBoxListener(OnCheckBoxListener onCheckBoxListener) {
        this.mOnCheckBoxListener = onCheckBoxListener;
    }

    /**
     * 类描述：CheckBox的选择状态改变监听器
     */
    public interface OnCheckBoxListener {
        /**
         * 每次点击都会回调此函数
         *
         * @param flag 是否选中
         */
        void chooseCheckBox(boolean flag);
    }
}
