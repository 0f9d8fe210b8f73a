/*
 * Binds one charge-off record detail row, showing either a product or a gift from the same bean. A
 * non-empty name marks the row as a product: it shows that name, the spec as the unit and the
 * deduction as a count. Otherwise the gift name is shown and the same deduction number appears as
 * money. An optional title line sits above the row.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseListViewAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.CommonViewHolder;
import com.velvilin.jxbfield.beans.SuperviseChargeOffRecordADetailBean;
import com.velvilin.jxbfield.utils.GlideUtil;

import java.util.List;

public class SuperviseChargeOffRecordADetailAdapter extends BaseListViewAdapter<SuperviseChargeOffRecordADetailBean> {
    public SuperviseChargeOffRecordADetailAdapter(Context context, List<SuperviseChargeOffRecordADetailBean> data) {
        super(context, R.layout.item_supervise_charge_off_record_detail, data);
    }

    @Override
    public void convert(CommonViewHolder holder, SuperviseChargeOffRecordADetailBean item, int position) {
        TextView chargeOffProductTitle = holder.getView(R.id.item_charge_off_product_title_tv);
        ImageView avatarImageView = holder.getView(R.id.item_product_avatar_iv);
        TextView productUnit = holder.getView(R.id.item_product_unit_tv);
        TextView deductCount = holder.getView(R.id.item_deduct_count_tv);
        TextView deductMoney = holder.getView(R.id.item_deduct_money_tv);

        // The sketch map is used when present; an empty one falls back to the gift picture URL.
        String pictureUrl = TextUtils.isEmpty(item.getSketchMap()) ? item.getGiftPicUrl() : item.getSketchMap();
        GlideUtil.displayProductIcon(pictureUrl, avatarImageView);

        String productName = item.getName();
        boolean isProductTypeComming = !TextUtils.isEmpty(productName);

        holder.setText(R.id.item_product_name_tv, isProductTypeComming ? productName : item.getGiftName());

        String chargeOffTitle = item.getTitle();
        // The title line is hidden when the title is empty, so a recycled row does not keep an
        // earlier title.
        if (!TextUtils.isEmpty(chargeOffTitle)) {
            chargeOffProductTitle.setVisibility(View.VISIBLE);
            chargeOffProductTitle.setText(chargeOffTitle);
        } else {
            chargeOffProductTitle.setVisibility(View.GONE);
        }


        if (isProductTypeComming) {
            productUnit.setVisibility(View.VISIBLE);
            deductCount.setVisibility(View.VISIBLE);
            deductMoney.setVisibility(View.GONE);

            // Both branches format getInspectorDeductNum, each with its own string resource, so
            // the same number reads as a count for a product and as an amount for a gift.
            deductCount.setText(mContext.getResources().getString(R.string.supervise_charge_off_deduct_count, item.getInspectorDeductNum()));
            productUnit.setText(item.getProductSpec());
        } else {
            productUnit.setVisibility(View.GONE);
            deductCount.setVisibility(View.GONE);
            deductMoney.setVisibility(View.VISIBLE);

            deductMoney.setText(mContext.getResources().getString(R.string.supervise_charge_off_deduct_money, item.getInspectorDeductNum()));
        }

    }
}
