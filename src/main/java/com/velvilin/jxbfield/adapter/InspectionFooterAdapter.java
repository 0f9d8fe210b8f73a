/*
 * Shows display rows for recognised products, each with last display and stock figures and two
 * number fields. Edits to those fields are written straight back into the bean at that position.
 * setData must supply the list before rows are bound, and setOnDeleteListener must be called
 * before a delete icon is tapped. The adapter never removes rows itself; it only reports the
 * position. Each bean's isEdit flag decides whether its fields accept input and whether its delete
 * icon shows.
 */
package com.velvilin.jxbfield.adapter;

import android.app.Activity;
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
import com.velvilin.jxbfield.activities.visitingplan.AiRecognitionResultBeanNew;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;

import java.util.List;

/**
 * 巡店页面陈列列表适配器
 */

public class InspectionFooterAdapter extends BaseAdapter{

    private Context mContext;
    private List<AiRecognitionResultBeanNew.ProductListBean> mFooterDatas;
    private OnDeleteListener mOnDeleteListener;

    public InspectionFooterAdapter(Activity context) {
        mContext = context;
    }

    /**
     * Stores the caller's list without notifying; getCount returns 0 while the list is null.
     */
    public void setData(List<AiRecognitionResultBeanNew.ProductListBean> mFooterDatas) {
        this.mFooterDatas = mFooterDatas;
    }

    @Override
    public int getCount() {
        return mFooterDatas == null ? 0 : mFooterDatas.size();
    }

    @Override
    public AiRecognitionResultBeanNew.ProductListBean getItem(int position) {
        return mFooterDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Because a fresh view is inflated on each call, each EditText gets exactly one pair of
        // watchers, both bound to this position.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_inspection_recognition_footer, null);
        ImageView delete_product_iv = (ImageView) convertView.findViewById(R.id.delete_product_iv);
        TextView product_name_tv = (TextView) convertView.findViewById(R.id.product_name_tv);
        EditText side_number_et = (EditText) convertView.findViewById(R.id.side_number_et);
        EditText product_number_et = (EditText) convertView.findViewById(R.id.product_number_et);
        TextView last_display_number_tv = (TextView) convertView.findViewById(R.id.last_display_number_tv);
        TextView last_inventory_number_tv = (TextView) convertView.findViewById(R.id.last_inventory_number_tv);
        last_display_number_tv.setText("" + mFooterDatas.get(position).getLastDisplayNum());
        last_inventory_number_tv.setText("" + mFooterDatas.get(position).getLastRepertoryNum());

        if (mFooterDatas.get(position).getLastDisplayNum() == 0){
            last_display_number_tv.setHint("0");
        }else {
            last_display_number_tv.setText(mFooterDatas.get(position).getLastDisplayNum() + "");
        }

        // The short name is preferred, falling back to the full name when the short name is null
        // or empty.
        product_name_tv.setText(TextUtils.isEmpty(mFooterDatas.get(position).getMdmShortName()) ? mFooterDatas.get(position).getMdmName() : mFooterDatas.get(position).getMdmShortName());
        // Zero is shown as a hint rather than as text, leaving the field empty; the watchers below
        // map empty text back to 0.
        if (mFooterDatas.get(position).getSkuNum() == 0) {
            side_number_et.setHint("0");
        } else {
            side_number_et.setText(mFooterDatas.get(position).getSkuNum() + "");
        }

        if (mFooterDatas.get(position).getProductNum() == 0) {
            product_number_et.setHint("0");
        } else {
            product_number_et.setText(mFooterDatas.get(position).getProductNum() + "");
        }



        // position is captured per row, so the listener reports the index this row was bound for.
        delete_product_iv.setOnClickListener(v -> {
            mOnDeleteListener.onDelete(position);
        });

        //是否可编辑
        if (mFooterDatas.get(position).isEdit()) {
            delete_product_iv.setVisibility(View.VISIBLE);
            side_number_et.setBackgroundResource(R.drawable.shape_solid_gray_bg);
            product_number_et.setBackgroundResource(R.drawable.shape_solid_gray_bg);
            side_number_et.setEnabled(true);
            product_number_et.setEnabled(true);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            delete_product_iv.setVisibility(View.INVISIBLE);
            side_number_et.setBackgroundResource(0);
            product_number_et.setBackgroundResource(0);
            side_number_et.setEnabled(false);
            product_number_et.setEnabled(false);
        }


        // The watchers are attached after the fields are filled, so the initial setText calls do
        // not write back into the bean.
        side_number_et.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                //将Text赋给数据
                if (!TextUtils.isEmpty(s.toString())) {
                    // Integer.parseInt takes the whole field text, and an empty field stores 0.
                    // The same rule applies to the product count below.
                    mFooterDatas.get(position).setSkuNum(Integer.parseInt(s.toString()));
                } else {
                    mFooterDatas.get(position).setSkuNum(0);
                }
            }
        });
        product_number_et.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                //将Text赋给数据
                if (!TextUtils.isEmpty(s.toString())) {
                    mFooterDatas.get(position).setProductNum(Integer.parseInt(s.toString()));
                } else {
                    mFooterDatas.get(position).setProductNum(0);
                }
            }
        });

        return convertView;
    }

    /**
     * 设置删除监听
     */
    public void setOnDeleteListener(OnDeleteListener listener) {
        mOnDeleteListener = listener;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
