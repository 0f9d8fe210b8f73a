/*
 * Collects a batch value, case and ping counts, and optionally manufacture and expiry dates, in a
 * centered dialog. Callers create it with get(), chain the setters to load values and the confirm
 * listener, then call display(). display() inflates the views, wires the buttons, fills them from
 * the stored fields and shows the dialog. The confirm button only runs the caller's listener, so
 * the dialog stays open unless that listener dismisses it; cancel just dismisses. The getters read
 * the views, so they return values only after display().
 */
package com.velvilin.jxbfield.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.popup.DatePickerPopupWindow;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;

public class DistilleryModifyBatchDialog extends Dialog {

    /**
     * setViewValue treats the value 1 as the mode that can show read-only batch and bar code info;
     * any other value always offers the editable batch field.
     */
    public int mEnterFlag;
    public String mDuoCode, mBatch, mBarCode;
    private int mCaseCount;
    private int mPingCount;
    private boolean isInputDate;
    private String mManufactureDate;
    private String mExpireDate;
    private Context mContext;
    private View mView;
    private TextView mInfoTV;
    private EditText mBatchET, mCaseCountET, mPingCountET;
    private TextView mManufactureDateTV;
    private TextView mExpireDateTV;
    /**
     * Both date pickers share this field. Each tap on a date view replaces it with a new popup,
     * and the popup's callback reads the chosen date back through it.
     */
    private DatePickerPopupWindow mDatePopupWindow;
    private View.OnClickListener mConfirmListener;
    /**
     * Defaults to true, so the batch field is shown unless a caller passes false.
     */
    private boolean isBatchExist = true;

    public DistilleryModifyBatchDialog(Context context) {
        super(context, R.style.DialogStyle);
        mContext = context;
    }

    public static DistilleryModifyBatchDialog get(Context context) {
        return new DistilleryModifyBatchDialog(context);
    }

    public DistilleryModifyBatchDialog enterFlag(int enterFlag) {
        mEnterFlag = enterFlag;
        return this;
    }

    public DistilleryModifyBatchDialog duoCode(String duoCode) {
        mDuoCode = duoCode;
        return this;
    }

    public DistilleryModifyBatchDialog batch(String batch) {
        mBatch = batch;
        return this;
    }

    public DistilleryModifyBatchDialog barCode(String barCode) {
        mBarCode = barCode;
        return this;
    }

    public DistilleryModifyBatchDialog caseCount(int caseCount) {
        mCaseCount = caseCount;
        return this;
    }

    public DistilleryModifyBatchDialog pingCount(int pingCount) {
        mPingCount = pingCount;
        return this;
    }

    public DistilleryModifyBatchDialog isInputDate(boolean isInputDate) {
        this.isInputDate = isInputDate;
        return this;
    }

    public DistilleryModifyBatchDialog manufactureDate(String manufactureDate) {
        // Keeps the argument only when FieldUtil.isTextEmpty returns false, and "" otherwise.
        // setViewValue applies the same test, so the date view shows either this value or "".
        mManufactureDate = FieldUtil.isTextEmpty(manufactureDate) ? "" : manufactureDate;
        return this;
    }

    public DistilleryModifyBatchDialog expireDate(String expireDate) {
        mExpireDate = FieldUtil.isTextEmpty(expireDate) ? "" : expireDate;
        return this;
    }

    /**
     * Must be set before display(), because initView attaches it to the confirm button at that
     * moment; a listener set afterwards is never used.
     */
    public DistilleryModifyBatchDialog confirmListener(View.OnClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public DistilleryModifyBatchDialog isBatchExist(boolean isBatchExist) {
        this.isBatchExist = isBatchExist;
        return this;
    }

    public DistilleryModifyBatchDialog display() {
        // initView must run first, because setViewValue writes into the views that initView looks
        // up.
        initView();
        setViewValue();
        // The context is cast to Activity, so the dialog must be built with an Activity. The width
        // subtracts HintDialog.screenBorder, so a 1080-wide screen gives 1080 - 120 = 960.
        int screenWidth = PhoneUtil.getScreenWidth((Activity) mContext);
        getWindow().setLayout(screenWidth - HintDialog.screenBorder(screenWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(mView);
        show();
        return this;
    }

    public void initView() {
        mView = View.inflate(mContext, R.layout.dialog_distillery_modify_batch, null);

        mInfoTV = mView.findViewById(R.id.dialog_info_tv);
        mManufactureDateTV = mView.findViewById(R.id.dialog_manufacture_date_tv);
        mExpireDateTV = mView.findViewById(R.id.dialog_expire_date_tv);
        mBatchET = mView.findViewById(R.id.dialog_modify_batch_et);
        mCaseCountET = mView.findViewById(R.id.dialog_modify_case_count_et);
        mPingCountET = mView.findViewById(R.id.dialog_modify_ping_count_et);

        TextView cancelTv = mView.findViewById(R.id.cancel_tv);
        TextView confirmTv = mView.findViewById(R.id.confirm_tv);

        confirmTv.setOnClickListener(mConfirmListener);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //出厂日期 ——日期选择
        mManufactureDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                PhoneUtil.hideKeyboard(mContext, mBatchET);
                // The keyboard is hidden via the batch field before the popup opens. The popup's
                // confirm callback copies the picked date into the view and closes the popup.
                mDatePopupWindow = new DatePickerPopupWindow(mContext, mView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mManufactureDateTV.setText(mDatePopupWindow.getStandardDate());
                        mDatePopupWindow.dismiss();
                    }
                });
            }
        });
        //保质期 ——日期选择
        mExpireDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                PhoneUtil.hideKeyboard(mContext, mBatchET);
                mDatePopupWindow = new DatePickerPopupWindow(mContext, mView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mExpireDateTV.setText(mDatePopupWindow.getStandardDate());
                        mDatePopupWindow.dismiss();
                    }
                });
            }
        });
    }

    public void setViewValue() {
        // Counts are filled in as decimal text, so a count that was never set shows "0".
        mCaseCountET.setText(mCaseCount + "");
        mPingCountET.setText(mPingCount + "");

        // When isInputDate is false, the date views keep the layout's visibility and no stored
        // date is written to them.
        if (isInputDate) {
            mManufactureDateTV.setVisibility(View.VISIBLE);
            mExpireDateTV.setVisibility(View.VISIBLE);

            mManufactureDateTV.setText(!FieldUtil.isTextEmpty(mManufactureDate) ? mManufactureDate : "");
            mExpireDateTV.setText(!FieldUtil.isTextEmpty(mExpireDate) ? mExpireDate : "");
        }

        if (mEnterFlag == 1) {
            mBatchET.setText(mBatch);
            // If either the batch or the bar code is empty, the batch field is shown or hidden by
            // isBatchExist, and mInfoTV keeps its layout visibility.
            if (FieldUtil.isTextEmpty(mBatch) || FieldUtil.isTextEmpty(mBarCode)) {
                if (isBatchExist) {
                    mBatchET.setVisibility(View.VISIBLE);
                } else {
                    mBatchET.setVisibility(View.GONE);
                }
            } else {
                // In this branch both batch and bar code are non-empty, so the info always has
                // those two lines, and the mDuoCode line is added only when it is set. For
                // example, batch "A1" with bar code "123" and no mDuoCode gives two lines.
                String info = "";
                if (!FieldUtil.isTextEmpty(mBatch)) {
                    info = "批次号：" + mBatch;
                }
                if (!FieldUtil.isTextEmpty(mBarCode)) {
                    info += "\n条   码：" + mBarCode;
                }
                if (!FieldUtil.isTextEmpty(mDuoCode)) {
                    info += "\n垛   码：" + mDuoCode;
                }
                mInfoTV.setText(info);

                mInfoTV.setVisibility(View.VISIBLE);
                mBatchET.setVisibility(View.GONE);
            }

        } else {
            mInfoTV.setVisibility(View.GONE);

            if (isBatchExist) {
                mBatchET.setVisibility(View.VISIBLE);
            } else {
                mBatchET.setVisibility(View.GONE);
            }
        }
    }

    public String getBatch() {
        // Empty trimmed text yields "". Otherwise the text goes through FieldUtil.replaceSpace and
        // is returned upper-cased.
        String batch = mBatchET.getText().toString().trim();
        if (!TextUtils.isEmpty(batch)) {
            batch = FieldUtil.replaceSpace(batch);
            return batch.toUpperCase();
        } else {
            return "";
        }
    }

    public int getCaseCount() {
        // Empty text gives 0; otherwise the text is parsed, so "24" gives 24. Text that is not a
        // whole int makes Integer.valueOf throw NumberFormatException.
        String caseCount = mCaseCountET.getText().toString().trim();
        if (!TextUtils.isEmpty(caseCount)) {
            caseCount = FieldUtil.replaceSpace(caseCount);
            return Integer.valueOf(caseCount);
        } else {
            return 0;
        }
    }

    public int getPingCount() {
        // Same parsing as getCaseCount, applied to the ping count field.
        String pingCount = mPingCountET.getText().toString().trim();
        if (!TextUtils.isEmpty(pingCount)) {
            pingCount = FieldUtil.replaceSpace(pingCount);
            return Integer.valueOf(pingCount);
        } else {
            return 0;
        }
    }

    /**
     * Returns whatever the view currently shows: the value filled in by setViewValue, or the date
     * last picked.
     */
    public String getManufactureDate() {
        return  mManufactureDateTV.getText().toString().trim();
    }

    public String getExpireDate() {
        return  mExpireDateTV.getText().toString().trim();
    }
}
