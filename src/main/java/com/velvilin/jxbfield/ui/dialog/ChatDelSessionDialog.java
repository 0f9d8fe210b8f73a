/*
 * Centered list dialog that builds and shows itself in its constructor from a list of strings. The
 * caller's AdapterView.OnItemClickListener goes straight to the ListView, so it receives raw
 * parent, view, position and id, and it must dismiss the dialog itself because no click here does.
 * Each row is restyled in code as centered text with its check icon hidden.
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
import com.velvilin.jxbfield.utils.PhoneUtil;

import java.util.List;

public class ChatDelSessionDialog extends Dialog {
    //所有产品列表
    public List<String> mDataList;

    public ChatDelSessionDialog(Activity context, List<String> list, AdapterView.OnItemClickListener listener) {
        super(context, R.style.DialogStyle);
        // The caller's list is kept by reference and passed to the adapter as the same object.
        this.mDataList = list;
        View inflate = View.inflate(context, R.layout.dialog_logistics_product_name_layout, null);

        ListView listView = (ListView) inflate.findViewById(R.id.logistics_dialog_List_view);
        ProductListAdapter adapter = new ProductListAdapter(context, mDataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        setContentView(inflate);
        // Width is screen width minus 180 pixels, e.g. 1080 gives 900; height wraps the content.
        getWindow().setLayout(PhoneUtil.getScreenWidth(context)-180, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        // Shown before setCanceledOnTouchOutside, which still takes effect for later outside
        // touches.
        show();
        setCanceledOnTouchOutside(true);
    }

    /**
     * 产品名称列表
     */
    class ProductListAdapter extends BaseListViewAdapter<String>{

        public ProductListAdapter(Context context, List<String> datas) {
            super(context, R.layout.item_logistics_scan_code_product_name, datas);
        }

        @Override
        public void convert(CommonViewHolder holder, String item, int position) {
            TextView productNameTV = (TextView) holder.getView(R.id.product_name_tv);
            ImageView checkedIv = (ImageView) holder.getView(R.id.product_checked_iv);
            // setPadding takes pixels, so 20 is 20 px above and below the text.
            productNameTV.setPadding(0,20,0,20);
            productNameTV.setText(item);
            productNameTV.setGravity(Gravity.CENTER);
            // A plain float size is read as sp.
            productNameTV.setTextSize(15);
            productNameTV.setTextColor(mContext.getResources().getColor(R.color.middle_text_color));
            checkedIv.setVisibility(View.GONE);

        }
    }



}
