/*
 * Shows a centered dialog that lists product names from the given list and closes on a touch
 * outside it. The caller's item click listener is attached straight to the list view, so the
 * caller handles what a tap on a row does. Each time a row is bound, the inner adapter reads the
 * outer flag. With flag 1 it shows a checked icon only for beans marked checked. With any other
 * flag it centers the name and hides the icon. The constructor calls show() itself, so building
 * the dialog is enough to display it.
 */
package com.velvilin.jxbfield.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseListViewAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.CommonViewHolder;
import com.velvilin.jxbfield.beans.SendGoodsProductBean;
import com.velvilin.jxbfield.utils.PhoneUtil;

import java.util.List;

/**
 * com.velvilin.jxbfield.dialog
 * 物流商品名称列表Dialog
 */
public class LogisticsProductNameDialog extends Dialog {

    public List<SendGoodsProductBean> mProductList;
    /**
     * Only the value 1 turns on check marks, and any other value gives centered names with no
     * icon. The adapter reads this field on every bind, so changing it affects only rows bound
     * afterwards.
     */
    public int mFlag;

    public LogisticsProductNameDialog(Activity activity, List<SendGoodsProductBean> productList, AdapterView.OnItemClickListener onItemClickListener, int flag) {
        super(activity, R.style.DialogStyle);
        mProductList = productList;
        mFlag = flag;
        View rootView = View.inflate(activity, R.layout.dialog_logistics_product_name_layout, null);
        ListView listView = (ListView) rootView.findViewById(R.id.logistics_dialog_List_view);
        // The adapter holds the same list reference as mProductList, so rows reflect whatever
        // checked state the beans have when they are bound.
        listView.setAdapter(new ProductListAdapter(activity, mProductList));
        listView.setOnItemClickListener(onItemClickListener);
        setContentView(rootView);
        // The width is the screen width minus 70 pixels, so a 1080-pixel screen gives 1010, and
        // the height wraps the list.
        getWindow().setLayout(PhoneUtil.getScreenWidth(activity) - 70, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        show();
        // This is set after show(), which is enough for it to apply to any later touch outside the
        // window.
        setCanceledOnTouchOutside(true);
    }

    class ProductListAdapter extends BaseListViewAdapter<SendGoodsProductBean> {

        public ProductListAdapter(Context context, List<SendGoodsProductBean> list) {
            super(context, R.layout.item_logistics_scan_code_product_name, list);
        }

        @Override
        public void convert(CommonViewHolder holder, SendGoodsProductBean res, int position) {
            TextView productNameTV = holder.getView(R.id.product_name_tv);
            ImageView checkIV = holder.getView(R.id.product_checked_iv);
            productNameTV.setText(res.getProductName());
            if (mFlag == 1) {
                if (res.isChecked()) {
                    checkIV.setVisibility(View.VISIBLE);
                    checkIV.setImageResource(R.drawable.ic_check_box_checked);
                } else {
                    // Unchecked rows hide the icon with GONE, so the icon also gives up its space
                    // in the row.
                    checkIV.setVisibility(View.GONE);
                }
            } else {
                // Outside the check mode the name is centered, since no icon shares the row with
                // it.
                productNameTV.setGravity(Gravity.CENTER);
                checkIV.setVisibility(View.GONE);
            }
        }
    }
}
