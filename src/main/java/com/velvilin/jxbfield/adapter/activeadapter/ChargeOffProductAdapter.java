/*
 * Lists the products of a charge-off so a quantity can be chosen for each one, using minus and
 * plus buttons or typed input. Every change is written straight into the row's ProductListBean
 * through setProductNum, so getData returns the same list with the chosen quantities in it. Each
 * product's getMaxAllowDeductNum is the upper bound for the plus button and for typed values.
 * setData has to be called before any row is drawn, because getView reads the list without a null
 * check.
 */
package com.velvilin.jxbfield.adapter.activeadapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.activebean.ChargeOffProductBean;
import com.velvilin.jxbfield.commonlistener.CommonClickListener;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.ToastUtil;

import java.util.List;

/**
 * 核销记录adapter
 */

public class ChargeOffProductAdapter extends BaseAdapter {


    /**
     * Stays null until setData is called; getCount reports 0 while it is null.
     */
    private List<ChargeOffProductBean.ProductListBean> mProductList;
    private Context mContext;

    @Override
    public int getCount() {
        return mProductList == null ? 0 : mProductList.size();
    }

    public ChargeOffProductAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the reference only and does not call notifyDataSetChanged, so the caller must refresh
     * the list view.
     */
    public void setData(List<ChargeOffProductBean.ProductListBean> productList) {
        mProductList = productList;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Each call inflates a fresh row, so the text watcher below is attached to a new EditText
        // and watchers never pile up on a reused one.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_charge_off_product_list, null);
        final EditText productNum = (EditText) view.findViewById(R.id.product_num_et);
        TextView subTv = (TextView) view.findViewById(R.id.product_sub_tv);//减
        TextView addTv = (TextView) view.findViewById(R.id.product_add_tv);//加
        LinearLayout detailNumLl = (LinearLayout) view.findViewById(R.id.product_detail_num_ll);//明细数量
        TextView detailNumTv = (TextView) view.findViewById(R.id.product_detail_num_tv);
        ImageView productImg = (ImageView) view.findViewById(R.id.product_img_tv);
        TextView productNameTv = (TextView) view.findViewById(R.id.product_name_tv);
        TextView productSpecTv = (TextView) view.findViewById(R.id.product_spec_tv);
        TextView productUnitTv = (TextView) view.findViewById(R.id.product_unit_tv);
        LinearLayout canLl = (LinearLayout) view.findViewById(R.id.can_ll);
        TextView chargeOffNumTv = (TextView) view.findViewById(R.id.charge_off_num_tv);
        TextView financeNumTv = (TextView) view.findViewById(R.id.finance_num_tv);
        TextView canNumTv = (TextView) view.findViewById(R.id.can_num_tv);
        canLl.setVisibility(View.VISIBLE);
        productNameTv.setText(mProductList.get(position).getName());
        productSpecTv.setText(mProductList.get(position).getProductSpec());
        productUnitTv.setText(mProductList.get(position).getMinunitName());
        GlideUtil.displayProductIcon(mProductList.get(position).getSketchMap(), productImg);
        // The "" + prefix turns the int into a String. Passing a bare int to setText would treat
        // it as a string resource id.
        productNum.setText("" + mProductList.get(position).getProductNum());
        chargeOffNumTv.setText("" + mProductList.get(position).getWrittenOffNum());
        financeNumTv.setText("" + mProductList.get(position).getFinanceDeductNum());
        canNumTv.setText("" + mProductList.get(position).getMaxAllowDeductNum());

        // Minus lowers the quantity but not below 0. An empty field does nothing. The setText call
        // also fires the text watcher, which stores the same number again.
        subTv.setOnClickListener(new CommonClickListener() {
            @Override
            protected void onSingleClick() {
                String s = productNum.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    int num = Integer.parseInt(s);
                    if (num > 0) {
                        num--;
                        mProductList.get(position).setProductNum(num);
                        productNum.setText("" + num);
                    }
                }

            }

            @Override
            protected void onFastClick() {

            }
        });

        addTv.setOnClickListener(new CommonClickListener() {

            @Override
            protected void onSingleClick() {
                String s = productNum.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    int num = Integer.parseInt(s);
                    // Plus checks the incremented value against the product's maximum. With the
                    // field at "4" and a maximum of 5, the quantity becomes 5. With the field at
                    // "5", the sum 6 is over the maximum, so a toast is shown instead.
                    int maxNum = num + 1;
                    if (maxNum <= mProductList.get(position).getMaxAllowDeductNum()) {
                        num = num + 1;
                        mProductList.get(position).setProductNum(num);
                        productNum.setText("" + num);
                    } else {
                        ToastUtil.show(mContext, "数量不能超过可扣除数量");
                    }
                } else {
                    // An empty field counts as 0, so plus tries 1. That value is accepted only
                    // when the maximum is at least 1.
                    int num = 1;
                    if (num <= mProductList.get(position).getMaxAllowDeductNum()) {
                        mProductList.get(position).setProductNum(num);
                        productNum.setText("" + num);
                    } else {
                        ToastUtil.show(mContext, "数量不能超过可扣除数量");
                    }

                }

            }

            @Override
            protected void onFastClick() {

            }
        });


        // Checks typed text as it changes. A whole number up to the maximum is stored. Text that
        // fails parsing or is over the maximum resets the stored quantity to 0 and clears the
        // field. Clearing the field yourself leaves the stored quantity unchanged.
        productNum.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                if (!TextUtils.isEmpty(s)) {
                    int num = 0;
                    boolean tooLarge = false;
                    try {
                        num = Integer.parseInt(s);
                    } catch (NumberFormatException e) {
                        // Any NumberFormatException sets this flag, including digits beyond int
                        // range.
                        tooLarge = true;
                    }
                    if (!tooLarge && num <= mProductList.get(position).getMaxAllowDeductNum()) {
                        mProductList.get(position).setProductNum(num);
                    } else {
                        mProductList.get(position).setProductNum(0);
                        // The watcher is removed around setText("") so that clearing the field
                        // does not run this same callback again from inside itself.
                        productNum.removeTextChangedListener(this);
                        ToastUtil.show(mContext, "数量不能超过可扣除数量");
                        productNum.setText("");
                        productNum.addTextChangedListener(this);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Returns the list reference held by the adapter, including every quantity edited in the rows.
     */
    public List<ChargeOffProductBean.ProductListBean> getData() {
        return mProductList;
    }
}
