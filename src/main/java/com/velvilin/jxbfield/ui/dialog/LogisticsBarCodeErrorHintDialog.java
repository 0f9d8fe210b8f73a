/*
 * A dialog that lists products together with the pack codes and case codes that failed, and offers
 * close, cancel and confirm buttons. The caller obtains it through get or the constructor, sets a
 * title, list, button texts and listeners, then calls display. display inflates the layout, binds
 * the list through an inner adapter, sizes the window and shows it. When more than 20 codes are
 * listed, the window height is capped at 600 pixels. The context is cast to Activity, so it must
 * be one.
 */
package com.velvilin.jxbfield.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseListViewAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.CommonViewHolder;
import com.velvilin.jxbfield.beans.ErrorBarCodeBean;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class LogisticsBarCodeErrorHintDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String mTitle;
    private String mCancelText;
    private String mConfirmText;
    private DialogInterface.OnClickListener mCancelListener;
    private DialogInterface.OnClickListener mConfirmListener;
    /**
     * This must be set before display: dialogHeight iterates it and the adapter reads it.
     */
    private List<ErrorBarCodeBean> mDataList;


    public LogisticsBarCodeErrorHintDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.mContext = context;
    }

    public static LogisticsBarCodeErrorHintDialog get(Context context) {
        return new LogisticsBarCodeErrorHintDialog(context);
    }

    public LogisticsBarCodeErrorHintDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * @param list 列表数据
     * @return 返回dialog
     */
    public LogisticsBarCodeErrorHintDialog setList(List<ErrorBarCodeBean> list) {
        mDataList = list;
        return this;
    }

    public LogisticsBarCodeErrorHintDialog setCancelText(String cancelText) {
        mCancelText = cancelText;
        return this;
    }

    public LogisticsBarCodeErrorHintDialog setConfirmText(String confirmText) {
        mConfirmText = confirmText;
        return this;
    }

    public LogisticsBarCodeErrorHintDialog setCancelListener(DialogInterface.OnClickListener cancelListener) {
        mCancelListener = cancelListener;
        return this;
    }

    public LogisticsBarCodeErrorHintDialog setConfirmListener(DialogInterface.OnClickListener confirmListener) {
        mConfirmListener = confirmListener;
        return this;
    }

    /**
     * Each call inflates a new view and shows the dialog again.
     */
    public LogisticsBarCodeErrorHintDialog display() {
        initView();
        return this;
    }

    /**
     * Wires the three buttons, binds the adapter, then applies the window size through
     * dialogProperty. The close button only dismisses; the other two go through onClick.
     */
    private void initView() {
        View view = View.inflate(mContext, R.layout.dialog_logistics_product_name_layout, null);
        ImageButton closeBtn = view.findViewById(R.id.close_dialog_ib);
        TextView titleTv = view.findViewById(R.id.logistics_dialog_title_tv);
        ListView listView = view.findViewById(R.id.logistics_dialog_List_view);
        LinearLayout btnLl = view.findViewById(R.id.logistics_dialog_btn_ll);
        Button cancelTv = view.findViewById(R.id.logistics_dialog_log_upload_tv);
        Button confirmTv = view.findViewById(R.id.logistics_dialog_clear_error_code_tv);

        closeBtn.setVisibility(View.VISIBLE);
        closeBtn.setOnClickListener(v -> dismiss());

        // The title view is made visible only when a title was given.
        if (!TextUtils.isEmpty(mTitle)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(mTitle);
        }

        //事件
        btnLl.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mCancelText)) {
            cancelTv.setText(mCancelText);
        }
        if (!TextUtils.isEmpty(mConfirmText)) {
            confirmTv.setText(mConfirmText);
        }
        // Both buttons route to onClick, which tells them apart by view id.
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);

        ProductListAdapter productListAdapter = new ProductListAdapter(mContext, mDataList);
        listView.setAdapter(productListAdapter);
        setContentView(view);
        dialogProperty((Activity) mContext, mDataList);
    }

    /**
     * Uses a fixed 70-pixel total margin rather than screenBorder and has no isFinishing check
     * before show. Outside touches close the dialog.
     */
    private void dialogProperty(Activity context, List<ErrorBarCodeBean> list) {
        int screenWidth = PhoneUtil.getScreenWidth(context);
        int border = 70;
        getWindow().setLayout(screenWidth - border, dialogHeight(list));
        getWindow().setGravity(Gravity.CENTER);
        show();
        setCanceledOnTouchOutside(true);
    }

    /**
     * Adds up the pack codes and case codes of every bean; lists that FieldUtil.listIsNull reports
     * are skipped. Above 20 codes the height is 600 pixels, otherwise it wraps the content. For
     * example, three beans with 5 pack and 3 case codes each give 24, so 600; exactly 20 still
     * wraps.
     */
    public int dialogHeight(List<ErrorBarCodeBean> list) {
        int totalSize = 0;
        for (ErrorBarCodeBean bean : list) {
            List<String> caseCode = bean.getCaseCode();
            if (!FieldUtil.listIsNull(caseCode)) {
                totalSize += caseCode.size();
            }
            List<String> packCode = bean.getPackCode();
            if (!FieldUtil.listIsNull(packCode)) {
                totalSize += packCode.size();
            }
        }
        int height;
        if (totalSize > 20) {
            height = 600;
        } else {
            height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        return height;
    }

    /**
     * The confirm listener belongs to the clear-error-code button and the cancel listener to the
     * log-upload button. Each button dismisses first, then calls its listener with which = 0.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.logistics_dialog_clear_error_code_tv:
                dismiss();
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(this, 0);
                }
                break;
            case R.id.logistics_dialog_log_upload_tv:
                dismiss();
                if (mCancelListener != null) {
                    mCancelListener.onClick(this, 0);
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Binds one row per bean using the shared product-name row layout.
     */
    class ProductListAdapter extends BaseListViewAdapter<ErrorBarCodeBean> {
        public ProductListAdapter(Context context, List<ErrorBarCodeBean> lists) {
            super(context, R.layout.item_logistics_scan_code_product_name, lists);
        }

        @Override
        public void convert(CommonViewHolder holder, ErrorBarCodeBean bean, int position) {
            TextView productNameTv = holder.getView(R.id.product_name_tv);
            productNameTv.setGravity(Gravity.CENTER);
            List<String> packList = bean.getPackCode();
            List<String> caseList = bean.getCaseCode();
            StringBuilder buffer = new StringBuilder();
            buffer.append(bean.getProductName() + "\n");

            if (!FieldUtil.listIsNull(packList)) {
                setStringBuffer(packList, buffer);
            }
            if (!FieldUtil.listIsNull(caseList)) {
                // Pack codes end without a newline, so one is added before the case codes. When
                // the pack codes were skipped, the name's own newline is already there and none is
                // added.
                if (buffer.charAt(buffer.length() - 1) != '\n') {
                    buffer.append("\n");
                }
                setStringBuffer(caseList, buffer);
            }
            productNameTv.setText(buffer.toString());
            ImageView checkedIv = holder.getView(R.id.product_checked_iv);
            // The check mark from the shared row layout is never used in this list.
            checkedIv.setVisibility(View.GONE);
        }

        /**
         * Joins the codes with newlines and adds no trailing one: [a, b] appends "a\nb".
         */
        public void setStringBuffer(List<String> list, StringBuilder buffer) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                buffer.append(list.get(i));
                if (i != size - 1) {
                    buffer.append("\n");
                }
            }
        }
    }

}
