/*
 * Lists products for selection from one of two bean lists, chosen by the flag fixed at
 * construction. Flag 0 uses VisitPlanAwardBean and flag 1 uses CompeteProductBean. setData,
 * getCount, getItem and getView all branch on the same flag. With any other flag, setData stores
 * nothing, the count is 0 and getItem returns null.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.visitingplan.AddConditionActivity;
import com.velvilin.jxbfield.beans.VisitPlanAwardBean;
import com.velvilin.jxbfield.beans.visitplanbeans.CompeteProductBean;

import java.util.List;

/**
 * 产品选择列表     stockFlag     0 显示 VisitPlanAwardBean，1 显示 CompeteProductBean
 */
public class DisplayProductSelectAdapter extends BaseAdapter {
    private List<VisitPlanAwardBean> mVisitPlanAwardBeans;
    private List<CompeteProductBean> mCompeteVisitPlanAwardBeans;
    private Context mContext;
    private int mFlag;

    /**
     * The flag is taken once and never changes, so the adapter serves a single list type for its
     * lifetime.
     */
    public DisplayProductSelectAdapter(AddConditionActivity context, int stockFlag) {
        mContext = context;
        mFlag = stockFlag;
    }

    /**
     * The object is cast unchecked to the list type for the current flag; a list holding the wrong
     * beans fails only when a row reads its fields.
     */
    public void setData(Object data) {

        switch (mFlag) {
            case 0:
                mVisitPlanAwardBeans = (List<VisitPlanAwardBean>) data;
                break;
            case 1:
                mCompeteVisitPlanAwardBeans = (List<CompeteProductBean>) data;
                break;
        }
    }

    @Override
    public int getCount() {
        switch (mFlag) {
            case 0:
                return mVisitPlanAwardBeans == null ? 0 : mVisitPlanAwardBeans.size();
            case 1:
                return mCompeteVisitPlanAwardBeans == null ? 0 : mCompeteVisitPlanAwardBeans.size();
        }
        // Reached only for flags other than 0 or 1, which therefore show an empty list.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        switch (mFlag) {
            case 0:
                return mVisitPlanAwardBeans.get(position);
            case 1:
                return mCompeteVisitPlanAwardBeans.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_product_select, null);
        TextView productIdTV = (TextView) view.findViewById(R.id.product_id_tv);
        // Flag 0 shows the short name, falling back to the full product name when the short name
        // is null or empty. Any non-zero flag takes the else branch and reads the
        // competing-product list.
        if (mFlag == 0) {
            String shortName = mVisitPlanAwardBeans.get(position).getShortName();
            productIdTV.setText(TextUtils.isEmpty(shortName) ? mVisitPlanAwardBeans.get(position).getProductName() : mVisitPlanAwardBeans.get(position).getShortName());
        } else {
            // A competing product without a name shows the placeholder "商品名未知" instead of a blank
            // row.
            productIdTV.setText(TextUtils.isEmpty(mCompeteVisitPlanAwardBeans.get(position).getProductName()) ? "商品名未知" : mCompeteVisitPlanAwardBeans.get(position).getProductName());
        }
        return view;
    }
}
