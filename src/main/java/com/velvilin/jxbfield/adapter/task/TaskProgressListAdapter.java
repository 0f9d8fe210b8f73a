/*
 * Shows delivery progress for a performance task as list rows, each with a label, "done/planned"
 * counts, a percent text and a progress bar. setData copies the statistical type and the brand
 * list out of the bean, and getCount and getView both branch on that type. Type 1 gives one row
 * per brand, any other type gives a single row, and type 2 fills that row with the bean's totals.
 * Every getView call inflates a new row instead of reusing the recycled view.
 */
package com.velvilin.jxbfield.adapter.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.task.PerformanceTaskDetailBean;
import com.velvilin.jxbfield.widget.ApproveTaskProgressBar;

import java.util.List;

public class TaskProgressListAdapter extends BaseAdapter {

    private Context mContext;
    private PerformanceTaskDetailBean.DeliveryBrandInfoBean mDeliveryBrandInfoBean;
    /**
     * Copied from the bean in setData; before setData it is 0, so getCount reports one row that
     * getView leaves as inflated from the layout.
     */
    private int statisticalType;
    /**
     * Read only when the statistical type is 1; for other types the row data comes from
     * mDeliveryBrandInfoBean directly.
     */
    private List<PerformanceTaskDetailBean.DeliveryBrandInfoBean.BrandsBean> mBrands;

    public TaskProgressListAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(PerformanceTaskDetailBean.DeliveryBrandInfoBean deliveryBrandInfoBean) {
        this.mDeliveryBrandInfoBean = deliveryBrandInfoBean;
        statisticalType = mDeliveryBrandInfoBean.getStatisticalType();
        mBrands = deliveryBrandInfoBean.getBrands();
    }

    @Override
    public int getCount() {
        if (statisticalType == 1) {
            return mBrands == null ? 0 : mBrands.size();
        } else {
            return 1;
        }

    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_task_brand_progress, null);
        ApproveTaskProgressBar progressBar = (ApproveTaskProgressBar) itemView.findViewById(R.id.task_progress_bar);
        TextView brandTv = (TextView) itemView.findViewById(R.id.progress_brand_tv);
        TextView caseTv = (TextView) itemView.findViewById(R.id.progress_case_tv);
        TextView numTv = (TextView) itemView.findViewById(R.id.progress_num_tv);

        if (statisticalType == 1) {
            brandTv.setText(mBrands.get(i).getBrandName());
            // Counts show as done then planned with the unit suffix, e.g. num 12 and planNum 30
            // give "12件/30件".
            caseTv.setText(mBrands.get(i).getNum() + "件" + "/" + mBrands.get(i).getPlanNum() + "件");
            // The percent string is parsed and printed again as a double, so "45" shows as "45.0%"
            // and "45.67" as "45.67%"; an empty string shows nothing.
            numTv.setText(TextUtils.isEmpty(mBrands.get(i).getCompletePercent()) ? "" : Double.parseDouble(mBrands.get(i).getCompletePercent()) + "%");

            String completePercent = mBrands.get(i).getCompletePercent();
            // An empty value or the exact string "0.00" skips parsing and sets the bar to 0;
            // otherwise the int cast truncates, e.g. "45.67" sets progress 45.
            if (!TextUtils.isEmpty(completePercent) && !completePercent.equals("0.00")) {
                progressBar.setProgress((int) Double.parseDouble(completePercent));
            } else {
                progressBar.setProgress(0);
            }
        } else if (statisticalType == 2) {
            brandTv.setText("所有商品");
            // Same formatting as the brand rows, but from the bean-wide total and plan total under
            // a fixed label.
            caseTv.setText(mDeliveryBrandInfoBean.getTotal() + "件" + "/" + mDeliveryBrandInfoBean.getPlanTotal() + "件");
            numTv.setText(TextUtils.isEmpty(mDeliveryBrandInfoBean.getCompletePercent()) ? "" : Double.parseDouble(mDeliveryBrandInfoBean.getCompletePercent()) + "%");

            String completePercent = mDeliveryBrandInfoBean.getCompletePercent();
            if (!TextUtils.isEmpty(completePercent) && !completePercent.equals("0.00")) {
                progressBar.setProgress((int) Double.parseDouble(completePercent));
            } else {
                progressBar.setProgress(0);
            }
        }

        return itemView;
    }
}
