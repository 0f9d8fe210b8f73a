/*
 * Builder-style dialog for editing batch, case and bottle counts and optional dates. Callers start
 * with get(context), chain setters and finish with display, which inflates the layout, fills it
 * from the stored values, shows it and sizes the window. Every setter, and above all
 * confirmListener, must run before display because only display reads the values. The getters read
 * the edited views back, so they work only after display. Confirm never dismisses the dialog here;
 * the caller's listener has to do it.
 */
package com.velvilin.jxbfield.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.ui.popup.DatePickerPopupWindow;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class DistilleryModifyBatchDialog extends Dialog {
    private TextView mInfoTV;   //包装信息
    private TextView mManufactureDateTV;    //生产日期
    private TextView mExpireDateTV; //过期日期
    private EditText mBatchET;  //批次号
    private EditText mCaseCountET;   //箱规
    private EditText mPingCountET;   //瓶规
    private TextView mCaseNameTV;    //箱单位名称
    private TextView mPingNameTV;    //瓶单位名称
    private DatePickerPopupWindow mDatePopupWindow;
    private View mView;
    /**
     * Only the value 1 takes the package-info path in setViewValue; any other value takes the
     * editable-batch path.
     */
    public int mEnterFlag;  //进入方式（ 1：码商品    2：不码商品）
    private int mCaseCount;   //箱规
    private int mPingCount;   //瓶规
    private View.OnClickListener mConfirmListener;  //确定按钮监听事件
    public String mBatch;   //批次号
    public String mDuoCode; //垛码
    public String mBarCode; //条码
    private String mMaterialUnit;   //物料单位
    private boolean isInputDate;    //是否输入日期
    private String mManufactureDate;    //生产日期
    private String mExpireDate; //过期日期
    private boolean isMaterial;    //是否为物料
    private Context mContext;
    /**
     * Defaults to true, so the batch field is shown unless a caller turns it off.
     */
    private boolean isBatchExist = true;    //批次号是否有

    public DistilleryModifyBatchDialog(Context context){
        super(context, R.style.DialogStyle);
        this.mContext = context;
    }

    public static DistilleryModifyBatchDialog get(Context context){
        return new DistilleryModifyBatchDialog(context);
    }

    public DistilleryModifyBatchDialog enterFlag(int flag){
        this.mEnterFlag = flag;
        return this;
    }

    public DistilleryModifyBatchDialog duoCode(String duoCode){
        this.mDuoCode = duoCode;
        return this;
    }

    public DistilleryModifyBatchDialog batch(String batch){
        this.mBatch = batch;
        return this;
    }

    public DistilleryModifyBatchDialog barCode(String barCode){
        this.mBarCode = barCode;
        return this;
    }

    public DistilleryModifyBatchDialog caseCount(int caseCount){
        this.mCaseCount = caseCount;
        return this;
    }

    public DistilleryModifyBatchDialog pingCount(int pingCount){
        this.mPingCount = pingCount;
        return this;
    }

    public DistilleryModifyBatchDialog isInputDate(boolean isInputDate){
        this.isInputDate = isInputDate;
        return this;
    }

    public DistilleryModifyBatchDialog manufactureDate(String manufactureDate){
        // Empty input is stored as "", so setViewValue never receives null from this setter.
        this.mManufactureDate = FieldUtil.isTextEmpty(manufactureDate) ? "" : manufactureDate;
        return this;
    }

    public DistilleryModifyBatchDialog expireDate(String expireDate){
        this.mExpireDate = FieldUtil.isTextEmpty(expireDate) ? "" : expireDate;
        return this;
    }

    public DistilleryModifyBatchDialog confirmListener(View.OnClickListener listener){
        this.mConfirmListener = listener;
        return this;
    }

    public DistilleryModifyBatchDialog isBatchExist(boolean batchExist){
        this.isBatchExist = batchExist;
        return this;
    }

    public DistilleryModifyBatchDialog isMaterial(boolean isMaterial){
        this.isMaterial = isMaterial;
        return this;
    }

    public DistilleryModifyBatchDialog materialUnit(String materialUnit){
        this.mMaterialUnit = materialUnit;
        return this;
    }

    /**
     * Order matters: initView creates the views and listeners, and setViewValue fills them and
     * calls setContentView, so show comes after both.
     */
    public DistilleryModifyBatchDialog display(){
        initView();
        setViewValue();
        show();
        // The context must be an Activity here or the cast throws ClassCastException.
        int phoneWidth = PhoneUtil.getScreenWidth((Activity) mContext);
        // Window width is screen width minus HintDialog.screenBorder of that width, with height
        // wrapping the content.
        getWindow().setLayout(phoneWidth - HintDialog.screenBorder(phoneWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        return this;
    }

    public void initView(){
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        mView = layoutInflater.inflate(R.layout.dialog_distillery_modify_batch, null);
        mInfoTV = (TextView) mView.findViewById(R.id.dialog_info_tv);
        mManufactureDateTV = (TextView) mView.findViewById(R.id.dialog_manufacture_date_tv);
        mExpireDateTV = (TextView) mView.findViewById(R.id.dialog_expire_date_tv);
        mBatchET = (EditText) mView.findViewById(R.id.dialog_modify_batch_et);
        mCaseCountET = (EditText) mView.findViewById(R.id.dialog_modify_case_count_et);
        mPingCountET = (EditText) mView.findViewById(R.id.dialog_modify_ping_count_et);
        mCaseNameTV = (TextView) mView.findViewById(R.id.dialog_case_name_tv);
        mPingNameTV = (TextView) mView.findViewById(R.id.dialog_ping_name_tv);
        TextView cancelTV = (TextView) mView.findViewById(R.id.cancel_tv);
        TextView confirmTV = (TextView) mView.findViewById(R.id.confirm_tv);
        // The listener is attached when the views are inflated, so calling confirmListener after
        // display has no effect.
        confirmTV.setOnClickListener(mConfirmListener);
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mManufactureDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                PhoneUtil.hideKeyboard(mContext, mBatchET);
                // Each tap makes a new picker and overwrites mDatePopupWindow, and the inner
                // handler reads that field, so it always uses the latest picker.
                mDatePopupWindow = new DatePickerPopupWindow(mContext, mView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        mManufactureDateTV.setText(mDatePopupWindow.getStandardDate());
                        mDatePopupWindow.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mExpireDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                PhoneUtil.hideKeyboard(mContext, mBatchET);
                // Same pattern as the manufacture date, writing the picked date into the expiry
                // view instead.
                mDatePopupWindow = new DatePickerPopupWindow(mContext, mView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        mExpireDateTV.setText(mDatePopupWindow.getStandardDate());
                        mDatePopupWindow.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setViewValue(){
        // Material mode hides the case unit and count, caps the bottle count at 7 characters and
        // labels it with mMaterialUnit.
        if(isMaterial){
            mCaseNameTV.setVisibility(View.GONE);
            mCaseCountET.setVisibility(View.GONE);
            mPingCountET.setFilters(new InputFilter[]{FieldUtil.lengthFilter(7)});    //设置输入文字最大长度
            mPingNameTV.setText(mMaterialUnit);
            // Counts that were never set show as "0".
            mPingCountET.setText(mPingCount + "");
        } else {
            mCaseCountET.setText(mCaseCount + "");
            mPingCountET.setText(mPingCount + "");
        }
        // The date views are made visible only here; otherwise they keep the layout's visibility.
        if(isInputDate){
            mManufactureDateTV.setVisibility(View.VISIBLE);
            mExpireDateTV.setVisibility(View.VISIBLE);
            mManufactureDateTV.setText(FieldUtil.isTextEmpty(mManufactureDate) ? "" : mManufactureDate);
            mExpireDateTV.setText(FieldUtil.isTextEmpty(mExpireDate) ? "" : mExpireDate);
        }

        if(mEnterFlag == 1){    //进入方式为扫码入库（显示包装信息）
            mBatchET.setText(mBatch);
            // The edit box is used when either batch or barcode is empty. For example, batch "A1"
            // with an empty barcode gives the edit box. Batch "A1" with barcode "B2" and no stack
            // code gives two info lines and hides the edit box.
            if(FieldUtil.isTextEmpty(mBatch) || FieldUtil.isTextEmpty(mBarCode)){ //包装信息为空时，显示编辑框
                if(isBatchExist){   //当传入的批次为存在的时，显示编辑框
                    mBatchET.setVisibility(View.VISIBLE);
                } else {
                    mBatchET.setVisibility(View.GONE);
                }
            } else {    //包装信息不为空时，显示包装信息
                String info = "";
                if(!FieldUtil.isTextEmpty(mBatch)){
                    info = info + "批次号：" + mBatch;
                }
                if(!FieldUtil.isTextEmpty(mBarCode)){
                    info = info + "\n条    码：" + mBarCode;
                }
                if(!FieldUtil.isTextEmpty(mDuoCode)){
                    info = info + "\n垛    码：" + mDuoCode;
                }
                if(!TextUtils.isEmpty(info) && info.startsWith("\\n")){
                    info = info.substring(2);
                }
                mInfoTV.setText(info);
                mInfoTV.setVisibility(View.VISIBLE);
                mBatchET.setVisibility(View.GONE);
            }
        } else {    //不码入库时，显示编辑框
            mInfoTV.setVisibility(View.GONE);
            if(isBatchExist){   //当传入的批次为存在的时，显示编辑框
                mBatchET.setVisibility(View.VISIBLE);
            } else {
                mBatchET.setVisibility(View.GONE);
            }
        }
        // The content view is set only here, at the end of filling, so display must keep calling
        // setViewValue before show.
        setContentView(mView);
    }

    /**
     * 获取批次号
     * @return
     */
    public String getBatch(){
        // The text is trimmed, passed through FieldUtil.replaceSpace and upper-cased; blank input
        // returns "".
        String batchStr = mBatchET.getText().toString().trim();
        if(!TextUtils.isEmpty(batchStr)){
            batchStr = FieldUtil.replaceSpace(batchStr);
            batchStr = batchStr.toUpperCase();
        } else {
            batchStr = "";
        }
        return batchStr;
    }

    /**
     * 获取箱规
     * @return
     */
    public int getCaseCount(){
        // Empty input gives 0. Text that is not an integer, or is outside int range, makes
        // Integer.valueOf throw NumberFormatException.
        String caseCountStr = mCaseCountET.getText().toString().trim();
        if(!TextUtils.isEmpty(caseCountStr)){
            caseCountStr = FieldUtil.replaceSpace(caseCountStr);
            return Integer.valueOf(caseCountStr);
        } else {
            return 0;
        }
    }

    /**
     * 获取瓶规
     * @return
     */
    public int getPingCount(){
        // Same rules as getCaseCount, applied to the bottle count field.
        String pingCountStr = mPingCountET.getText().toString().trim();
        if(!TextUtils.isEmpty(pingCountStr)){
            pingCountStr = FieldUtil.replaceSpace(pingCountStr);
            return Integer.valueOf(pingCountStr);
        } else {
            return 0;
        }
    }

    /**
     * Returns "" if no date was set or picked.
     */
    public String getManufactureDate(){
        return mManufactureDateTV.getText().toString().trim();
    }

    public String getExpireDate(){
        return mExpireDateTV.getText().toString().trim();
    }

}
