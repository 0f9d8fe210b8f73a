/*
 * Binds lunch scan records into rows of the scan code layout, hiding the stack flag and tinting
 * rows whose background type is 1. What the two text views show depends on mFlag, set through
 * setFlag before binding: 0 gives job code and time with a meal or coffee label, any other value
 * gives a day and a count.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.LunchScanCodeBean;

import java.util.List;

public class LunchScanCodeAdapter extends BaseRecyclerViewAdapter<LunchScanCodeBean> {

    /**
     * @param mContext 上下文
     * @param datas    数据
     */
    public LunchScanCodeAdapter(Context mContext, List<LunchScanCodeBean> datas) {
        super(mContext, R.layout.item_logistics_scan_code, datas);
    }

    /**
     * Only 0 is tested; every other value, not just 1, takes the day-and-count branch.
     */
    private int mFlag; //0 : 获取的二维码或者优惠码，1：获取的是打卡记录

    public void setFlag(int flag) {
        mFlag = flag;
    }

    @Override
    protected void convert(final ViewHolder holder, LunchScanCodeBean bean, int position) {
        holder.setVisible(R.id.duo_code_flag_tv, false);

        LinearLayout layoutItem = holder.getView(R.id.item_layout);

        if (bean.getBgType() == 1) {
            // Both branches set a background, so a recycled row never keeps the other colour.
            layoutItem.setBackgroundColor(Color.parseColor("#C7DCF1"));
        } else {
            layoutItem.setBackgroundResource(R.color.white_color);
        }
        TextView barCodeTv = holder.getView(R.id.show_bar_code_tv);
        TextView duoCodeTv = holder.getView(R.id.show_duo_bar_code_tv);
        duoCodeTv.setVisibility(View.VISIBLE);

        if (mFlag == 0) {
            barCodeTv.setText(bean.getJobCode() + "        " + bean.getTime());
            int type = bean.getType();
            // Types 1 and 3 are labelled 吃饭; every other type, unknown ones included, falls to 咖啡.
            if (type == 1 || type == 3)
                duoCodeTv.setText("吃饭");
            else
                duoCodeTv.setText("咖啡");
        } else {
            barCodeTv.setText(bean.getDay());
            duoCodeTv.setText((bean.getCount()) + "次");
        }
    }
}
