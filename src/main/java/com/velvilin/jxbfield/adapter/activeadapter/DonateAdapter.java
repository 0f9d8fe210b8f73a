/*
 * Shows each gift of a charge-off with its picture, name, count with unit and finance deduction,
 * plus an editable price field. A typed price is parsed and written into the row's GiftListBean
 * through setGiftPrice, so getData returns the caller's list with the edited prices. setData must
 * be called before rows are drawn, because getView reads the list without a null check.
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
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.activebean.ChargeOffProductBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.utils.GlideUtil;

import java.util.List;

/**
 * 赠品显示的adapter
 */

public class DonateAdapter extends BaseAdapter {
    private List<ChargeOffProductBean.GiftListBean> mGiftList;
    private Context mContext;

    @Override
    public int getCount() {
        return mGiftList == null ? 0 : mGiftList.size();
    }

    public DonateAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the reference only; the caller must call notifyDataSetChanged to redraw.
     */
    public void setData(List<ChargeOffProductBean.GiftListBean> giftList) {
        mGiftList = giftList;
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
        // A fresh row is inflated on every call, so each price field gets exactly one watcher.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_layout_donate, null);
        TextView giftsTv = (TextView) view.findViewById(R.id.gifts_tv);
        ImageView giftsIv = (ImageView) view.findViewById(R.id.gifts_iv);
        TextView giftsNumTv = (TextView) view.findViewById(R.id.gifts_num_tv);
        EditText giftsPriceEt = (EditText) view.findViewById(R.id.gifts_price_et);
        TextView financeDeductNumTv = (TextView) view.findViewById(R.id.finance_deduct_num_tv);

        // A zero price appears as the hint "0", which leaves the field empty so the user can type
        // without deleting anything first.
        if (mGiftList.get(position).getGiftPrice() == 0) {
            giftsPriceEt.setHint("0");
        } else {
            giftsPriceEt.setText("" + mGiftList.get(position).getGiftPrice());
        }

        GlideUtil.displayProductIcon(mGiftList.get(position).getGiftPicUrl(), giftsIv);
        giftsTv.setText(mGiftList.get(position).getGiftName());
        financeDeductNumTv.setText("" + mGiftList.get(position).getFinanceDeductNum());
        // Count and unit are joined with no space; a count of 3 with unit "box" shows "3box".
        giftsNumTv.setText(mGiftList.get(position).getGiftNum() + mGiftList.get(position).getGiftUnit());

        // The watcher is added after the initial setText, so filling in the stored price does not
        // fire it.
        giftsPriceEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // Clearing the field does not reset the price, so the bean keeps the last valid
                // value.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        int num = Integer.parseInt(s);
                        mGiftList.get(position).setGiftPrice(num);
                    } catch (NumberFormatException e) {
                        // Text that is not a whole number in int range keeps the last stored price.
                    }
                }
            }
        });


        return view;
    }

    public List<ChargeOffProductBean.GiftListBean> getData() {
        return mGiftList;
    }
}
