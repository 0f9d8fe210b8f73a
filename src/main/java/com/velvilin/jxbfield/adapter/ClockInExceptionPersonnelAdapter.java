/*
 * Lists staff with clock-in exceptions. Each row shows the name, an org-position line and the
 * attendance text, which appears only when it is non-empty.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.ClockInExceptionPersonBean;
import com.velvilin.jxbfield.utils.FieldUtil;

import java.util.List;

public class ClockInExceptionPersonnelAdapter extends BaseRecyclerViewAdapter<ClockInExceptionPersonBean> {

    private String mType;

    public ClockInExceptionPersonnelAdapter(Context context, List<ClockInExceptionPersonBean> dataList, String type) {
        super(context, R.layout.item_clock_in_exception_personnel, dataList);
        mType = type;
    }

    @Override
    protected void convert(ViewHolder holder, ClockInExceptionPersonBean bean, int position) {
        TextView exceptionInfoTV = holder.getView(R.id.item_exception_info_tv);

        holder.setText(R.id.item_name_tv, bean.getUsername());
        // Organization and position are joined by a hyphen, e.g. "Sales" and "Manager" give
        // "Sales-Manager".
        holder.setText(R.id.item_department_tv, bean.getOrgName() + "-" + bean.getPosition());

        String statusInfo = bean.getAttendance();
        // Visibility is set in both branches, so a recycled row never keeps an earlier person's
        // exception text.
        if (!FieldUtil.isTextEmpty(statusInfo)) {
            exceptionInfoTV.setVisibility(View.VISIBLE);
            exceptionInfoTV.setText(statusInfo);
        } else {
            exceptionInfoTV.setVisibility(View.GONE);
        }
    }

}
