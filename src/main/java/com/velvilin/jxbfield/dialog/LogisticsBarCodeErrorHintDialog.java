/*
 * Lists ErrorBarCodeBean entries, one row each, in a centered dialog that is shown as soon as it
 * is constructed. The constructor reuses the product list layout, makes its title and clear button
 * visible, passes clear clicks straight to the caller's listener, and binds ProductListAdapter.
 * Each row shows the product name, followed by the bean's pack, user_pack and cases codes, one per
 * line.
 */
package com.velvilin.jxbfield.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseListViewAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.CommonViewHolder;
import com.velvilin.jxbfield.beans.ErrorBarCodeBean;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;

import java.util.List;

/***
 * 物流扫码错误条码提示框
 */

public class LogisticsBarCodeErrorHintDialog extends Dialog {

    public LogisticsBarCodeErrorHintDialog(Activity activity, List<ErrorBarCodeBean> dataList, View.OnClickListener clearClickListener) {
        super(activity, R.style.DialogStyle);

        View view = View.inflate(activity, R.layout.dialog_logistics_product_name_layout, null);
        TextView titleTv = view.findViewById(R.id.logistics_dialog_title_tv);

        //清空错误码
        Button clearErrorCodeTv = view.findViewById(R.id.logistics_dialog_clear_error_code_tv);
        ListView listView = view.findViewById(R.id.logistics_dialog_List_view);
        //显示标题
        titleTv.setVisibility(View.VISIBLE);

        //显示清空按钮
        clearErrorCodeTv.setVisibility(View.VISIBLE);
        // The dialog neither dismisses nor empties its list on this click; both are left to the
        // listener.
        clearErrorCodeTv.setOnClickListener(clearClickListener);

        ProductListAdapter productListAdapter = new ProductListAdapter(activity, dataList);
        listView.setAdapter(productListAdapter);
        // The width is the screen width minus 70, so 1080 gives 1010; the height wraps the list.
        setContentView(view);
        //设置宽
        getWindow().setLayout(PhoneUtil.getScreenWidth(activity) - 70, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        show();
        setCanceledOnTouchOutside(true);
    }

    class ProductListAdapter extends BaseListViewAdapter<ErrorBarCodeBean> {

        public ProductListAdapter(Context context, List<ErrorBarCodeBean> list) {
            super(context, R.layout.item_logistics_scan_code_product_name, list);
        }

        @Override
        public void convert(CommonViewHolder holder, ErrorBarCodeBean bean, int position) {
            TextView productNameTv = holder.getView(R.id.product_name_tv);
            productNameTv.setGravity(Gravity.CENTER);

            List<String> pack = bean.getPack();
            List<String> user_pack = bean.getUser_pack();
            List<String> cases = bean.getCases();

            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(bean.getProduct_name() + "\n");

            // Each of the three lists is appended only when FieldUtil.listIsNull returns false for
            // it.
            if (!FieldUtil.listIsNull(pack)) {
                setStringBuffer(pack, stringBuffer);
            }
            if (!FieldUtil.listIsNull(user_pack)) {
                setStringBuffer(user_pack, stringBuffer);
            }
            if (!FieldUtil.listIsNull(cases)) {
                setStringBuffer(cases, stringBuffer);
            }

            productNameTv.setText(stringBuffer.toString());
            ImageView checkedIv = holder.getView(R.id.product_checked_iv);
            checkedIv.setVisibility(View.GONE);
        }

        public void setStringBuffer(List<String> list, StringBuffer stringBuffer) {
            int size = list.size();
            // A newline goes before a list only when the text does not already end in one, and
            // codes are joined by newlines with none after the last. For example, name "X" with
            // pack ["a","b"] gives "X\na\nb". Adding cases ["c"] then sees "b" at the end, adds
            // "\n" and gives "X\na\nb\nc". An empty list adds nothing.
            if (size > 0 && stringBuffer.length() > 0 && stringBuffer.charAt(stringBuffer.length() - 1) != '\n') {
                stringBuffer.append("\n");
            }

            for (int i = 0; i < size; i++) {
                stringBuffer.append(list.get(i));

                if (i != (size - 1)) {
                    stringBuffer.append("\n");
                }
            }
        }
    }
}
