/*
 * Read-only dialog that lists six fee and fund amounts from one product entry. Each line is a
 * Chinese label followed by a value from the ProductInfoListBean getters. The dialog is centred,
 * shown during construction, and closes on an outside touch. It keeps no reference to the bean
 * once the text is set.
 */
package com.velvilin.jxbfield.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.ProductBean;

public class SupplierRelationDetailDialog extends Dialog {

    public SupplierRelationDetailDialog(Activity activity, ProductBean.ProductInfoListBean productInfoBean) {
        super(activity, R.style.DialogTransparentStyle);
        View contentView = View.inflate(activity, R.layout.dialog_supplier_relation_detail, null);
        // The text views are filled on the inflated view before setContentView, so lookups go
        // through that view rather than through the dialog's findViewById.
        initView(contentView, productInfoBean);
        setContentView(contentView);
        getWindow().setGravity(Gravity.CENTER);
        show();
        setCanceledOnTouchOutside(true);
    }

    // 初始化视图
    private void initView(View view, ProductBean.ProductInfoListBean productInfoBean) {
        // productInfoBean must not be null, because every line below calls a getter on it. Values
        // are joined to their labels by string concatenation, so a getter that returns a null
        // object shows the text null.
        TextView loanTv = (TextView) view.findViewById(R.id.dialog_loan_tv);
        TextView freightTv = (TextView) view.findViewById(R.id.dialog_freight_tv);
        TextView msgFreTv = (TextView) view.findViewById(R.id.dialog_msg_fre_tv);
        TextView takeGoodsFundTv = (TextView) view.findViewById(R.id.dialog_take_goods_fund_tv);
        TextView againTakeGoodsFundTv = (TextView) view.findViewById(R.id.dialog_again_take_goods_fund_tv);
        TextView assessmentFundTv = (TextView) view.findViewById(R.id.dialog_assessment_fund_tv);

        loanTv.setText("货款：" + productInfoBean.getGoodsPrice());
        freightTv.setText("运费：" + productInfoBean.getLogisticsCosts());
        msgFreTv.setText("信息费：" + productInfoBean.getMessageFee());
        takeGoodsFundTv.setText("提货基金：" + productInfoBean.getFund());
        againTakeGoodsFundTv.setText("再提货基金：" + productInfoBean.getDiscount());
        assessmentFundTv.setText("考核基金：" + productInfoBean.getCheckFund());
    }
}
