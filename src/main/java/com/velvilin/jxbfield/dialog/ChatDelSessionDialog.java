/*
 * Shows a centered dialog with a list of strings, one row per entry, and passes every row tap to
 * the caller's item listener. The constructor does all the work. It inflates the list layout,
 * binds ProductListAdapter to the list, sizes the window and shows the dialog, so no separate
 * display call is needed. The dialog never dismisses itself on a tap; that is left to the caller's
 * listener.
 */
package com.velvilin.jxbfield.dialog;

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
import com.velvilin.jxbfield.utils.PhoneUtil;

import java.util.List;

/**
 * 删除队援会话
 */
public class ChatDelSessionDialog extends Dialog {
    public List<String> mDataList;

    public ChatDelSessionDialog(Activity activity, List<String> dataList, AdapterView.OnItemClickListener itemClickListener) {
        super(activity, R.style.DialogStyle);
        mDataList = dataList;

        // The layout's title and clear button are left untouched here, so they keep whatever
        // visibility the layout gives them.
        final View view = View.inflate(activity, R.layout.dialog_logistics_product_name_layout, null);
        ListView listView = (ListView) view.findViewById(R.id.logistics_dialog_List_view);

        ProductListAdapter productListAdapter = new ProductListAdapter(activity, mDataList);
        listView.setAdapter(productListAdapter);
        listView.setOnItemClickListener(itemClickListener);
        // The width is set after setContentView to the screen width minus 180, so a 1080-wide
        // screen gives a 900-wide dialog; the height wraps the list.
        setContentView(view);
        //设置宽
        getWindow().setLayout(PhoneUtil.getScreenWidth(activity) - 180, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        show();
        setCanceledOnTouchOutside(true);
    }

    class ProductListAdapter extends BaseListViewAdapter<String> {

        public ProductListAdapter(Context context, List<String> list) {
            super(context, R.layout.item_logistics_scan_code_product_name, list);
        }

        @Override
        public void convert(CommonViewHolder holder, String bean, int position) {
            TextView productNameTv = holder.getView(R.id.product_name_tv);
            ImageView checkedIv = holder.getView(R.id.product_checked_iv);

            // Each row's text is centred, with 20 units of top and bottom padding and size 15 in
            // TextView's default scaled units, and the row's check image is hidden.
            productNameTv.setPadding(0, 20, 0, 20);
            productNameTv.setText(bean);
            productNameTv.setGravity(Gravity.CENTER);
            productNameTv.setTextSize(15);
            productNameTv.setTextColor(mContext.getResources().getColor(R.color.middle_text_color));
            checkedIv.setVisibility(View.GONE);
        }
    }
}
