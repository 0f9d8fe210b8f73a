/*
 * Shows, read-only, the deduction items of a charge record. Each row takes its label from a fixed
 * array by position and its checkbox state from the bean's isSelect flag. The amount and remark
 * rows appear only when the item is selected. setData replaces both the list and the status
 * without notifying, so the caller must refresh the view.
 */
package com.velvilin.jxbfield.adapter.advertsadapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.advertsbean.ChargeDetailBean;

import java.util.ArrayList;

public class ChargeDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Activity context;
    /**
     * Only the value 3 has an effect: it makes the money icon visible.
     */
    private int inspectorStatus;
    private ArrayList<ChargeDetailBean> list = new ArrayList<>();
    /**
     * Eleven labels indexed by row position, so the list must follow this order and hold at most
     * eleven items; otherwise getView throws ArrayIndexOutOfBoundsException.
     */
    String[] names = {"材料延期(主观、客观)", "批量物料未报备", "计算错误（单价、面积、周长、数量等）", "照片问题（无照片/照片与核报不一致）", "物料浪费（主观、客观）", "虚报（材质造假，未制作，数量不足）", "尺寸误差", "VI不达标", "未安装", "店名/地址有误", "其他"};

    public ChargeDetailAdapter(Activity context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setData(ArrayList<ChargeDetailBean> list, int inspectorStatus) {
        this.list = list;
        this.inspectorStatus = inspectorStatus;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, so when the status is not 3 the money icon keeps its
        // layout default and is not left visible from another row.
        View view = inflater.inflate(R.layout.item_charge_detail, null);
        ImageView selectIv = view.findViewById(R.id.is_select_tv);
        TextView deductMoneyTv = view.findViewById(R.id.deductMoney_tv);
        ImageView deductMoneyIv = view.findViewById(R.id.deductMoney_iv);
        TextView deductTypeTv = view.findViewById(R.id.deductType_tv);
        TextView remarkTv = view.findViewById(R.id.remark_tv);
        LinearLayout deductMoneyLl = view.findViewById(R.id.deductMoney_ll);
        LinearLayout remarkLl = view.findViewById(R.id.remark_ll);
        if (inspectorStatus == 3) {
            deductMoneyIv.setVisibility(View.VISIBLE);
        }
        // Selected items expand to show the amount and remark; unselected items collapse to just
        // the checkbox and label.
        if (list.get(position).isSelect()) {
            selectIv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_box_checked));
            deductMoneyLl.setVisibility(View.VISIBLE);
            remarkLl.setVisibility(View.VISIBLE);
        } else {
            selectIv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_box_normal));
            deductMoneyLl.setVisibility(View.GONE);
            remarkLl.setVisibility(View.GONE);
        }

        // The amount is shown after a yuan sign, for example 50 becomes "￥50".
        deductMoneyTv.setText("￥" + list.get(position).getDeductMoney());
        // A null or empty remark is shown as an empty string instead of "null".
        remarkTv.setText(!TextUtils.isEmpty(list.get(position).getRemark()) ? list.get(position).getRemark() : "");
        deductTypeTv.setText(names[position]);
        return view;
    }
}
