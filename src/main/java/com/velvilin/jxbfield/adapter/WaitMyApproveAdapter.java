/*
 * Binds pending approval requests into a RecyclerView, each row showing the applicant's name,
 * province and organisation and a look button. All buttons share one click listener. It reads the
 * row position from the button's tag and passes it to OnLookDetailListener, if one is set.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.WaitMyApproveBean;

import java.util.List;

public class WaitMyApproveAdapter extends
        BaseRecyclerViewAdapter<WaitMyApproveBean> {

    /**
     * May be null, in which case look taps are ignored.
     */
    private OnLookDetailListener mListener;

    public WaitMyApproveAdapter(Context context,
            List<WaitMyApproveBean> dataList) {
        super(context, R.layout.item_wait_my_approve, dataList);
    }

    @Override
    protected void convert(ViewHolder holder, WaitMyApproveBean bean,
            int pos) {
        holder.setText(R.id.item_name_tv, bean.getUserName());
        // Province and organisation are joined by a hyphen, so province P and org O show as "P-O".
        holder.setText(R.id.item_org_tv,
                bean.getProvinceName() + "-" + bean.getOrgName());
        Button lookBtn = holder.getView(R.id.item_look_btn);
        // The tag is refreshed on each bind so a recycled button reports its current position.
        lookBtn.setTag(pos);
        lookBtn.setOnClickListener(lookDetail);
    }

    /**
     * One instance serves every row, so it relies on the tag alone for the position.
     */
    private View.OnClickListener lookDetail = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onLookDetail((Integer) v.getTag());
            }
        }
    };

    public void setOnLookDetailListener(OnLookDetailListener listener) {
        this.mListener = listener;
    }

    public interface OnLookDetailListener {
        void onLookDetail(int pos);
    }
}
