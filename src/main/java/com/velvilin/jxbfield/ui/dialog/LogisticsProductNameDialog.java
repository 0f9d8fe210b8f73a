/*
 * A dialog that lists product names and shows itself as soon as it is constructed. The caller
 * supplies the list and an item click listener. The flag picks the row style: 1 shows a check mark
 * beside beans marked checked; any other value centers the name and hides the mark. The window is
 * the screen width minus 70 pixels and closes on outside touch.
 */
package com.velvilin.jxbfield.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

public class LogisticsProductNameDialog extends Dialog {
    /**
     * It is read by the adapter on every row bind, so it decides how every row looks.
     */
    public int mFlag;
    public List<SendGoodsProductBean> mProductList;

    public LogisticsProductNameDialog(Activity context, List<SendGoodsProductBean> list, AdapterView.OnItemClickListener listener,int flag) {
        super(context, R.style.DialogStyle);
        this.mProductList = list;
        this.mFlag = flag;
        View view = View.inflate(context, R.layout.dialog_logistics_product_name_layout, null);
        ListView listView = view.findViewById(R.id.logistics_dialog_List_view);
        // The adapter uses the caller's list, so positions passed to the item click listener index
        // into it.
        ProductListAdapter productListAdapter = new ProductListAdapter(context, this.mProductList);
        listView.setAdapter(productListAdapter);
        listView.setOnItemClickListener(listener);
        setContentView(view);
        int screenWidth = PhoneUtil.getScreenWidth(context);
        int border = 70;
        getWindow().setLayout(screenWidth - border, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        // The dialog is shown from inside its constructor; there is no separate show step for
        // callers.
        show();
        setCanceledOnTouchOutside(true);
    }

    class ProductListAdapter extends BaseListViewAdapter<SendGoodsProductBean> {
        public ProductListAdapter(Context context, List<SendGoodsProductBean> lists) {
            super(context, R.layout.item_logistics_scan_code_product_name, lists);
        }

        @Override
        public void convert(CommonViewHolder holder, SendGoodsProductBean bean, int position) {
            TextView productNameTv = holder.getView(R.id.product_name_tv);
            ImageView checkedIv = holder.getView(R.id.product_checked_iv);
            productNameTv.setText(bean.getProductName());
            // Both branches set the check mark's visibility explicitly because rows can be reused
            // for other beans. Only the non-1 branch sets the gravity.
            if(mFlag == 1) {
                if (bean.isChecked()) {
                    checkedIv.setVisibility(View.VISIBLE);
                    checkedIv.setImageResource(R.drawable.ic_check_box_checked);
                } else {
                    checkedIv.setVisibility(View.GONE);
                }
            }else {
                productNameTv.setGravity(Gravity.CENTER);
                checkedIv.setVisibility(View.GONE);
            }
        }
    }

}
