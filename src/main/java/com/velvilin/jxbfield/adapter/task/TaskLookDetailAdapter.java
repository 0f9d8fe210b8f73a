/*
 * Binds the progress rows of one task: each TaskLookDetailBean shows a brand or product name, done
 * and planned counts, percentage, system value, manual adjustment and a progress bar. When the
 * adapter was built with canAdjust true, each row also gets a fold-out form. Listeners write the
 * form's plus or minus choice, count, reason and open state into the row's bean, so recycled views
 * are redrawn from the bean. Submit validates those bean fields and posts the signed amount. The
 * record link fetches the adjustment log for a row and shows it in a LookDetailRecordPopup
 * anchored on mParentView. The last log fetched is kept for reuse while mRecordPosition still
 * names that row.
 */
package com.velvilin.jxbfield.adapter.task;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.task.TaskLookDetailActivity;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.task.TaskLookDetailBean;
import com.velvilin.jxbfield.beans.task.TaskLookDetailRecordBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.popup.LookDetailRecordPopup;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.ApproveTaskProgressBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskLookDetailAdapter extends BaseRecyclerViewAdapter<TaskLookDetailBean> {

    /**
     * Set by statisticalType(); sent in every submit, and when it is 1 the submit also carries the
     * brand code and name.
     */
    private int mStatisticalType;//统计类型
    private String mTaskId;
    private boolean isCanAdjust;
    /**
     * Anchor view for the adjustment record popup.
     */
    private View mParentView;//记录弹出框父布局
    private TaskLookDetailActivity mActivity;
    /**
     * Records from the last successful log request, reused while mRecordPosition still points at
     * the same row.
     */
    private List<TaskLookDetailRecordBean> mRecordList;

    public TaskLookDetailAdapter(Context context, List<TaskLookDetailBean> datas, View parentView,
                                 String id, boolean canAdjust) {
        super(context, R.layout.item_task_look_detail, datas);
        mParentView = parentView;
        mTaskId = id;
        isCanAdjust = canAdjust;
        // The context must be a TaskLookDetailActivity, or this cast throws; dialogs and item
        // clicks go through it.
        mActivity = (TaskLookDetailActivity) mContext;
    }

    public void statisticalType(int type) {
        mStatisticalType = type;
    }

    @Override
    protected void convert(ViewHolder holder, TaskLookDetailBean bean, int position) {
        LinearLayout progressLayout = holder.getView(R.id.item_progress_ll);
        final ApproveTaskProgressBar progressBar = holder.getView(R.id.item_progress_bar);
        TextView adjustRecord = holder.getView(R.id.item_adjust_record_tv);

        //当前点击的itemId
        progressLayout.setTag(position);
        // The position is read back from the view's tag at click time, and the activity handles
        // the item click.
        progressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                mActivity.onItemClick(position);
            }
        });

        setViewValue(holder, bean);

        adjustRecord.setTag(position);
        adjustRecord.setOnClickListener(new RecordOnClick());
        // A positive progress stored on the bean is drawn with setForbidProgress; otherwise
        // progress is computed from the percentage and stored, so later binds take the first
        // branch.
        int progress = bean.getProgress();
        if (progress > 0) {//改用本地值,当禁用拖拽时，在item回屏后progressBar会请求绘制数据，
            // 但在绘制前会再次调用setProgress使progressBar重绘
            progressBar.setForbidProgress(progress);//进度条
        } else {
            String completePercent = bean.getCompletePercent();
            // An empty or non-positive percentage gives 0, and other values are cut to an int,
            // e.g. "72.9" gives 72; text that is not a number throws here.
            int process = TextUtils.isEmpty(completePercent) ? 0 : (Double.valueOf(completePercent) <= 0 ? 0 : (int) Double.valueOf(completePercent).doubleValue());
            progressBar.setProgress(process);//进度条
            bean.setProgress(process);
        }

        // Only adjustable adapters fill and show the adjustment form; otherwise this method leaves
        // it as the layout defines it.
        if (isCanAdjust) {//可手动调整
            manualAdjustView(holder, bean, position);
        }
    }

    private void setViewValue(ViewHolder holder, TaskLookDetailBean bean) {
        holder.setText(R.id.item_product_name_tv, bean.getBrandName());//产品/品牌名字
        // Formats the done count and the planned count into one string resource.
        holder.setText(R.id.item_product_count_tv, mContext.getResources().getString(R.string.look_detail_product_count,bean.getNum(),bean.getPlanNum()));//完成数量/维度数量
        holder.setText(R.id.item_product_percentage_tv, bean.getCompletePercent() + "%");//完成百分点
        holder.setText(R.id.item_os_value_tv, mContext.getResources().getString(R.string.look_detail_os_value,bean.getSystemNum()));//系统出货值
        String manualNum = bean.getManualNum();
        // An empty manual value counts as 0, and a positive value gets a "+" sign: "5" becomes
        // "+5.0", "-3" becomes "-3.0" and empty becomes "0.0".
        double num = FieldUtil.isTextEmpty(manualNum) ? 0 : Double.valueOf(manualNum);
        String adjustValue = (num > 0) ? ("+" + num) : ("" + num);
        holder.setText(R.id.item_manual_adjust_tv, mContext.getResources().getString(R.string.look_detail_manual_adjust,adjustValue));//手动调整值
    }

    private void manualAdjustView(ViewHolder holder, TaskLookDetailBean bean, int position) {
        RelativeLayout manualAdjustRl = holder.getView(R.id.item_manual_adjust_rl);//手动调整布局
        CheckBox manualAdjustCB = holder.getView(R.id.item_manual_adjust_cb);//手动调整开关
        LinearLayout expandLinear = holder.getView(R.id.item_expand_ll);//展开lin布局
        RadioGroup modifiedRadioGr = holder.getView(R.id.item_modified_gr);//加减rg布局
        RadioButton plusRB = holder.getView(R.id.item_plus_rb);//加rb
        RadioButton subtractRb = holder.getView(R.id.item_subtract_rb);//减rb
        EditText adjustCountET = holder.getView(R.id.item_adjust_count_et);//调整数量et
        EditText adjustReasonET = holder.getView(R.id.item_adjust_reason_et);//调整原因et
        Button submitBtn = holder.getView(R.id.item_submit_btn);//提交btn

        manualAdjustRl.setVisibility(View.VISIBLE);
        //如果已打开下拉框数据状态
        boolean isExpand = bean.isExpand();
        // The open state comes from the bean, so a row scrolled away and back keeps its form open
        // or closed.
        manualAdjustCB.setChecked(isExpand);
        manualAdjustCB.setTag(position);
        manualAdjustCB.setOnClickListener(new ManualAdjustCBListener(expandLinear));

        //展开lin布局是否可见
        expandHide(expandLinear, isExpand);

        //加减rg布局
        modifiedRadioGr.setTag(position);
        // The listener is attached before the buttons are restored below. Restoring therefore
        // fires it and writes the same flag back. A flag of 0 clears the choice that a recycled
        // view may still show from its earlier row, and the cleared group writes 0 back.
        modifiedRadioGr.setOnCheckedChangeListener(new ModifiedRBListener());
        //是否选中    0：默认未选中； 1：加选中;2:减选项中
        int isModified = bean.getPlusSubtractFlag();
        if (isModified == 1) {
            plusRB.setChecked(true);
            subtractRb.setChecked(false);
        } else if (isModified == 2) {
            plusRB.setChecked(false);
            subtractRb.setChecked(true);
        } else {
            modifiedRadioGr.clearCheck();
        }
        //调整数量et
        // A recycled view still holds, in its tag, the watcher of the row it showed before. It is
        // removed before the text is set, so neither this binding text nor later typing reaches
        // the bean of that earlier row.
        adjustCountET.removeTextChangedListener((TextWatcher) adjustCountET.getTag());
        // The count is an int, so an untouched row shows "0".
        adjustCountET.setText(bean.getAdjustCount() + "");
        adjustCountET.setTag(new AdjustCountChangeListener(adjustCountET, position, 1));
        adjustCountET.addTextChangedListener((TextWatcher) adjustCountET.getTag());
        //调整原因et
        adjustReasonET.removeTextChangedListener((TextWatcher) adjustReasonET.getTag());
        adjustReasonET.setText(bean.getAdjustReason());
        adjustReasonET.setTag(new AdjustCountChangeListener(adjustReasonET, position, 2));
        adjustReasonET.addTextChangedListener((TextWatcher) adjustReasonET.getTag());
        // The reason field gets the touch listener that keeps the list from taking its scroll
        // gestures.
        adjustReasonET.setOnTouchListener(onTouchListener);

        // The position tag tells the shared submit listener which bean to validate and send.
        submitBtn.setTag(position);
        submitBtn.setOnClickListener(submitListener);
    }

    private void expandHide(LinearLayout expandLinear, boolean isExpand) {
        if (isExpand) {//展开
            expandLinear.setVisibility(View.VISIBLE);
        } else {//折叠
            expandLinear.setVisibility(View.GONE);
        }
    }

    /**
     * Row whose adjustment log is cached in mRecordList; -1 means no cache, which forces the next
     * record click to fetch.
     */
    private int mRecordPosition = -1;

    //调整记录请求
    private void requestAdjustRecord() {
        // Shows the activity's progress dialog; both callbacks below close it.
        mActivity.showDialog(mActivity);
        Map<String, Object> params = new HashMap<>();
        // Reads the row from mRecordPosition, so the caller must set that before calling.
        TaskLookDetailBean bean = getData().get(mRecordPosition);
        String productCode = bean.getBrandCode();//产品代码
        params.put("taskId", mTaskId);
        // The brand code is added only when present, so without it the request carries only the
        // task id.
        if (!TextUtils.isEmpty(productCode)) {
            params.put("brandCode", productCode);
        }
        String url = "https://api.fieldsales.example/gateway/channelTask/taskLog/getManualLog";
        OkHttpHelper.getInstance().doGetRequest(url, params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return (TaskLookDetailActivity) mContext;
            }

            @Override
            public void onFailure(int errCode, String message) {
                super.onFailure(errCode, message);
                // A failed fetch clears the cached row, so the next click on the same row fetches
                // again.
                mRecordPosition = -1;
                mActivity.cancelDialog();
            }

            @Override
            public void onSuccess(String result, String message) {
                mActivity.cancelDialog();
                // The parsed list is kept in mRecordList, so a second click on the same row shows
                // it without a new request.
                mRecordList = GsonUtil.parseJsonArrayWithGson(result, TaskLookDetailRecordBean.class);//解析

                new LookDetailRecordPopup(mContext, mParentView, mRecordList);
            }
        });
    }

    //提交手动调整数量请求
    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A JSONException while building the body is only printed; no request is sent and no
            // dialog is shown.
            int position = (int) v.getTag();
            try {
                requestAdjustCount(position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    //手动调整布局-展开布局开关监听
    class ManualAdjustCBListener implements View.OnClickListener {

        /**
         * The fold-out layout of the row this listener was created for, shown or hidden on each
         * click.
         */
        private LinearLayout expandLLayout;

        public ManualAdjustCBListener(LinearLayout expandLLayout) {
            super();
            this.expandLLayout = expandLLayout;
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            CheckBox checkBox = (CheckBox) v;
            boolean isChecked = checkBox.isChecked();
            // The new state is saved in the bean before the layout changes, so the row keeps it
            // after it is redrawn.
            mDatas.get(position).setExpand(checkBox.isChecked());
            expandHide(expandLLayout, isChecked);
        }
    }
    //加减监听
    class ModifiedRBListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Plus is stored as 1 and subtract as 2; a cleared group (-1) is stored as 0.
            int position = (int) group.getTag();
            int plusSubtractFlag = 0;
            if (checkedId == R.id.item_plus_rb) {
                plusSubtractFlag = 1;
            } else if (checkedId == R.id.item_subtract_rb) {
                plusSubtractFlag = 2;
            }
            TaskLookDetailBean bean = getData().get(position);
            bean.setPlusSubtractFlag(plusSubtractFlag);
        }
    }

    //    调整数量et || 调整原因et   监听
    class AdjustCountChangeListener extends CommonTextWatcher {
        /**
         * The field this watcher is attached to; its focus decides whether edits reach the bean.
         */
        private EditText adjustCountET;
        /**
         * Adapter position of the bean this watcher writes to.
         */
        private int mPosition;
        private int mInputFlag;//1：调整数量；2：调整原因

        public AdjustCountChangeListener(EditText adjustCountET, int position, int inputFlag) {
            this.adjustCountET = adjustCountET;
            mPosition = position;
            mInputFlag = inputFlag;
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);

            // Only text typed while the field has focus is written; changes made while it is
            // unfocused are ignored.
            if (!adjustCountET.isFocused()) {//如果未获取焦点直接返回
                return;
            }
            TaskLookDetailBean bean = getData().get(mPosition);
            String value = s.toString();

            // Clearing the field resets the matching bean field, count to 0 and reason to "", so
            // submit asks for it again.
            if (TextUtils.isEmpty(value)) {
                if (mInputFlag == 1) {//调整数量
                    bean.setAdjustCount(0);
                } else {//调整原因
                    bean.setAdjustReason("");
                }
                return;
            }

            if (mInputFlag == 1) {//调整数量
                // Text that is not an int, such as a decimal or a number outside int range,
                // counts as no count, so submit asks for one.
                try {
                    int adjustCount = Integer.valueOf(value);
                    bean.setAdjustCount(adjustCount);
                } catch (NumberFormatException e) {
                    bean.setAdjustCount(0);
                }
            } else {
                // The reason is stored as typed, with no trimming, so a reason of only spaces
                // passes the empty check on submit.
                bean.setAdjustReason(value);
            }
        }
    }

    //    查看调整记录
    class RecordOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // The cached list is shown only when it was fetched for this same row and is not
            // empty; otherwise this row is remembered and its log fetched.
            if (mRecordPosition == position && !FieldUtil.listIsNull(mRecordList)) {
                new LookDetailRecordPopup(mContext, mParentView, mRecordList);
            } else {
                mRecordPosition = position;
                requestAdjustRecord();
            }
        }
    }

    //监听到et输入
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While a finger is down the parent may not take the gesture, so the reason field can
            // scroll its own text; lifting the finger allows it again.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (MotionEvent.ACTION_UP == event.getAction()) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            // Returning false lets the EditText still handle the touch itself, such as focus and
            // cursor placement.
            return false;
        }
    };


    /**
     * Checks run in order: plus or minus chosen, count above 0, reason not empty; the first
     * failure shows a toast and nothing is sent.
     */
    private void requestAdjustCount(int position) throws JSONException {
        TaskLookDetailBean bean = getData().get(position);
        int isModified = bean.getPlusSubtractFlag();//是否选中    0：默认未选中
        if (isModified == 0) {
            ToastUtil.show(mContext, "请选择加或减");
            return;
        }

        int adjustCount = bean.getAdjustCount();//调整数量et
        if (adjustCount <= 0) {
            ToastUtil.show(mContext, "请选填写调整数量");
            return;
        }
        String adjustReason = bean.getAdjustReason();//调整原因et
        if (TextUtils.isEmpty(adjustReason)) {
            ToastUtil.show(mContext, "请填写原因");
            return;
        }
        // Subtract sends a negative amount: a count of 5 with flag 2 is posted as -5.
        if (bean.getPlusSubtractFlag() == 2) {
            adjustCount = 0 - adjustCount;
        }
        mActivity.showDialog(mActivity);
        String subUrl = "https://api.fieldsales.example/gateway/channelTask/taskLog/addManualNum";
        JSONObject obj = new JSONObject();
        // Only statistical type 1 carries the brand; other types send the task, user, amount and
        // reason without it.
        if (mStatisticalType == 1) {
            obj.put("brandCode", bean.getBrandCode()).put("brandName", bean.getBrandName());
        }
        obj.put("userId", UserInfoUtil.getUserId()).put("userName", UserInfoUtil.getUserName());
        obj.put("taskId", mTaskId).put("statisticalType", mStatisticalType);
        obj.put("amount", adjustCount).put("reason", adjustReason);

        OkHttpHelper.getInstance().doPostRequest(subUrl, obj.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return (TaskLookDetailActivity) mContext;
            }

            @Override
            public void onFailure(int errCode, String message) {
                super.onFailure(errCode, message);
                mActivity.cancelDialog();
            }

            @Override
            public void onSuccess(String result, String message) {

                mActivity.cancelDialog();
                // Clearing the cached row makes the next record click fetch a log that includes
                // this entry.
                mRecordPosition = -1;
                ToastUtil.show(mContext, "提交成功");
                //成功后，隐藏提交View并清空数量和说明
                bean.setAdjustCount(0);
                bean.setAdjustReason("");
                bean.setExpand(false);
                notifyDataSetChanged();
            }
        });
    }
}
