/*
 * Lets a canteen operator scan employee job codes against one of four meal types: lunch, coffee,
 * dinner or wine benefit. Codes come from the scanner hook or from the numeric input field.
 * barcodeJudge posts each one at once through requestParam and SubmitCallback. If no type box is
 * checked and there is no network, the code is instead saved to the local DAO and shown in the
 * list for a later batch upload. The toolbar submit sends that batch through submitParam and
 * clears the table on success. mEetType drives both the requests and the checkboxes,
 * isRequestServer lets only one single-scan post run at a time, and mSubmitCount is seeded by
 * ScanCountCallback and then raised on each accepted scan.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.logistics.BaseScannerActivity;
import com.velvilin.jxbfield.adapter.LunchScanCodeAdapter;
import com.velvilin.jxbfield.beans.LunchScanCodeBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.callback.BaseOkHttpCallback;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.repo.db.beandao.LunchScanCodeBeanDao;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.NetworkUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用餐扫码
 */

public class LunchScanCodeActivity extends BaseScannerActivity {


    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitle;
    @BindView(R.id.lunch_scan_code_coffee_cb)
    CheckBox mCoffeeCB;
    @BindView(R.id.dinner_scan_code_eat_cb)
    CheckBox mDinnerCB;
    @BindView(R.id.lunch_scan_code_eat_cb)
    CheckBox mLunchCB;
    @BindView(R.id.lunch_scan_code_wine_cb)
    CheckBox mWineCB;
    @BindView(R.id.lunch_scan_code_input_et)
    EditText mInputET;
    @BindView(R.id.lunch_scan_code_recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.lunch_scan_code_offline_count_tv)
    TextView mOfflineCountTV;
    @BindView(R.id.toolbar_right_tv)
    TextView mSubmitTV;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.lunch_count_tv)
    TextView mLunchCountTV;
    @BindView(R.id.dinner_count_TV)
    TextView mDinnerCountTV;
    @BindView(R.id.dinner_person_count_TV)
    TextView mDinnerPersonCountTV;

    /**
     * Holds the first eight characters of the latest valid scan. requestParam reads it, including
     * when dinnerFailDialog resends the same code with the ignore flag set.
     */
    private String mScannerResult;
    //用餐类型(1:中餐，2：咖啡，3:晚餐，4:酒水福利)
    private int mEetType = 1;
    /**
     * Numeric codes sent as "type" to the server and compared against mEetType. They must match
     * the values the server and LunchScanCodeBean.getType() use.
     */
    private static int LUNCH_TYPE = 1;
    private static int COFFEE_TYPE = 2;
    private static int DINNER_TYPE = 3;
    private static int WINE_TYPE = 4;
    /**
     * Shows unsubmitted offline records for lunch and dinner, or the server history list for
     * coffee and wine, depending on the flag set by setView or ScanCountCallback.
     */
    private LunchScanCodeAdapter mAdapter;
    /**
     * Set before a single-scan post and cleared in both SubmitCallback paths and on a JSON build
     * error. While it is true, further scans are refused with a toast.
     */
    private boolean isRequestServer;
    /**
     * Count of locally stored, not yet submitted scans shown as "未交". It is recomputed from the
     * adapter size after a delete and incremented on each offline save.
     */
    private int mOfflineCount;
    /**
     * Server-side count for the current lunch or dinner type. ScanCountCallback resets it to zero
     * and then seeds it, and each successful live submit adds one.
     */
    private int mSubmitCount;
    /**
     * Sent as "ignore" in every employee entry. dinnerFailDialog sets it to true to resend after a
     * 405, and the next barcodeJudge call resets it to false.
     */
    private boolean isDinnerIgnore = false;
    public NBSTraceUnit _nbs_trace;

    /**
     * Wires the views, loads the stored offline records in the background, and fetches history for
     * the initial type. The NBS tracing calls bracket the body.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lunch_scaner_code);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitle.setText("用餐扫码");
        mSubmitTV.setText("提交");
        mInputET.setHint("请扫工号");
        mSubmitTV.setVisibility(View.VISIBLE);
        // The activity itself is the text watcher, so afterTextChanged below sees every change to
        // the input, including ones typed or injected by a keyboard-wedge scanner.
        mInputET.addTextChangedListener(this);
        mInputET.setTextSize(14);
        mInputET.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Returns focus to the input field 100 ms after it is lost, so scanner keystrokes keep
        // landing in this field after the user taps elsewhere.
        mInputET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    mInputET.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mInputET.requestFocus();
                        }
                    }, 100);
                }
            }
        });
        // Starts with an empty list. ReadJobCodeAsyncTask fills it from the database once the
        // query finishes.
        mAdapter = new LunchScanCodeAdapter(this, new ArrayList<LunchScanCodeBean>());
        mRecyclerView.setLayoutManager(this, mAdapter);
        mRecyclerView.setSwipeRefreshLayoutIsEnable(false);
        mAdapter.setOnItemClickListener(this);
        // Offline rows survive restarts in the DAO, so they are reloaded here on every creation.
        new ReadJobCodeAsyncTask().executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
        // Requests history for mEetType, which starts as LUNCH_TYPE or holds whatever value a
        // later restore sets.
        requestDrinkCoffeeHistoryRecord();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Keys must match those read in onRestoreInstanceState, including the "mOfflieCount" spelling.
     * This overload does not store isRequestServer, so a restore through it reads false.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mOfflieCount", mOfflineCount);
        outState.putInt("mEetType", mEetType);
        outState.putInt("mSubmitCount", mSubmitCount);
    }

    /**
     * Same state as the single-argument overload, plus isRequestServer.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putInt("mOfflieCount", mOfflineCount);
        outState.putBoolean("isRequestServer", isRequestServer);
        outState.putInt("mEetType", mEetType);
        outState.putInt("mSubmitCount", mSubmitCount);
    }

    /**
     * Restores counters and the meal type only. The checkbox states and adapter contents are not
     * rebuilt here.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            mOfflineCount = savedInstanceState.getInt("mOfflieCount");
            isRequestServer = savedInstanceState.getBoolean("isRequestServer");
            mEetType = savedInstanceState.getInt("mEetType");
            mSubmitCount = savedInstanceState.getInt("mSubmitCount");
        }
    }

    /**
     * One handler for the four type checkboxes, the clear button and the toolbar submit text. A
     * type is changed only by clicking a box other than the current one.
     */
    @OnClick({R.id.dinner_scan_code_eat_cb, R.id.lunch_scan_code_eat_cb,
            R.id.lunch_scan_code_coffee_cb,R.id.lunch_scan_code_wine_cb,
            R.id.lunch_scan_code_clear_et_img_btn, R.id.toolbar_right_tv})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.dinner_scan_code_eat_cb:
                //晚餐
                if (mEetType == DINNER_TYPE){
                    // The click has already toggled the current type's box off, so it is forced
                    // back on to keep exactly one type selected.
                    mDinnerCB.setChecked(true);
                    return;
                }
                // Called while mEetType still holds the old type, so setView resets the list only
                // when leaving coffee or wine.
                setView();
                mEetType = DINNER_TYPE;
                setChecked();
                // Reloads counts for the new type. The dinner branch also fetches the number of
                // people who registered for dinner.
                requestDrinkCoffeeHistoryRecord();
                requestPersonCount();
                break;
            case R.id.lunch_scan_code_eat_cb:
                //中餐
                if (mEetType == LUNCH_TYPE){
                    mLunchCB.setChecked(true);
                    return;
                }
                setView();
                mEetType = LUNCH_TYPE;
                setChecked();
                requestDrinkCoffeeHistoryRecord();
                break;
            case R.id.lunch_scan_code_coffee_cb:
                //咖啡
                if (mEetType == COFFEE_TYPE) {
                    mCoffeeCB.setChecked(true);
                    return;
                }
                // Lunch or dinner rows in the adapter are unsubmitted offline scans. Switching to
                // coffee or wine would replace the list with history, so the switch is refused
                // until those rows are submitted.
                if ((mEetType == DINNER_TYPE || mEetType == LUNCH_TYPE) && mAdapter.getItemCount() > 0) {
                    mCoffeeCB.setChecked(false);
                    ToastUtil.show(this, "请提交数据，再切换咖啡");
                    return;
                }
                mEetType = COFFEE_TYPE;
                setChecked();
                // Coffee and wine lists are server history, not local records, so there is nothing
                // to batch-submit and the button is hidden.
                mSubmitTV.setVisibility(View.GONE);
                requestDrinkCoffeeHistoryRecord();
                break;
            case R.id.lunch_scan_code_wine_cb:
                if (mEetType == WINE_TYPE) {
                    mWineCB.setChecked(true);
                    return;
                }
                if ((mEetType == DINNER_TYPE || mEetType == LUNCH_TYPE) && mAdapter.getItemCount() > 0) {
                    mWineCB.setChecked(false);
                    ToastUtil.show(this, "请提交数据，再切换酒水福利");
                    return;
                }
                mEetType = WINE_TYPE;
                setChecked();
                mSubmitTV.setVisibility(View.GONE);
                requestDrinkCoffeeHistoryRecord();
                break;
            case R.id.lunch_scan_code_clear_et_img_btn:
                //clear et
                mInputET.setText("");
                break;
            case R.id.toolbar_right_tv:
                List<LunchScanCodeBean> list = mAdapter.getDatas();
                // With no rows there is nothing to upload, so no confirmation dialog is shown.
                if (list.size() == 0) return;
                HintDialog.get(this).setTitle(getString(R.string.dialog_hint_title))
                        .setContent("确定提交？")
                        .setConfirmListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submitParam();
                            }
                        }).display();
                break;
            default:
                break;
        }
    }

    /**
     * Makes the checkboxes match mEetType, with exactly one checked. Any value other than 1, 2 or
     * 4 falls into the dinner branch, which is also the only branch that shows the dinner
     * head-count view.
     */
    private void setChecked() {
        mDinnerPersonCountTV.setVisibility(View.GONE);
        if (mEetType == LUNCH_TYPE) {
            mLunchCB.setChecked(true);
            mDinnerCB.setChecked(false);
            mCoffeeCB.setChecked(false);
            mWineCB.setChecked(false);
        } else if (mEetType == COFFEE_TYPE) {
            mLunchCB.setChecked(false);
            mDinnerCB.setChecked(false);
            mWineCB.setChecked(false);
            mCoffeeCB.setChecked(true);
        } else if (mEetType == WINE_TYPE) {
            mLunchCB.setChecked(false);
            mDinnerCB.setChecked(false);
            mCoffeeCB.setChecked(false);
            mWineCB.setChecked(true);
        }else {
            mDinnerPersonCountTV.setVisibility(View.VISIBLE);
            mDinnerCB.setChecked(true);
            mLunchCB.setChecked(false);
            mCoffeeCB.setChecked(false);
            mWineCB.setChecked(false);
        }
    }

    /**
     * Leaving coffee or wine: shows the submit button again and empties the history list. Flag 0
     * puts the adapter back into its offline-record display.
     */
    private void setView() {
        if (mEetType == DINNER_TYPE || mEetType == LUNCH_TYPE) return;
        mSubmitTV.setVisibility(View.VISIBLE);
        mAdapter.clearOrNotify();
        mAdapter.setFlag(0);
    }

    /**
     * Batch upload of every stored offline row. JSON is built off the main thread, then posted
     * with flag 2 so that SubmitCallback deletes the table and closes the screen on a 200
     * response.
     */
    private void submitParam() {
        new MyAsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showDialog(LunchScanCodeActivity.this);
            }

            @Override
            protected String doInBackground(Void... voids) {
                try {
                    // Reads the whole table, not just the adapter rows, so every stored type is
                    // included. Each entry carries its own type and saved time.
                    List<LunchScanCodeBean> list = getDao().queryBuilder().list();
                    // Every entry in the batch gets the current isDinnerIgnore value from
                    // bodyParamJA.
                    JSONObject bodyParamJO = bodyParamJO();
                    JSONArray bodyParamJA = new JSONArray();
                    for (LunchScanCodeBean bean : list) {
                        bodyParamJA(bodyParamJA, bean.getJobCode(), bean.getType(), bean.getTime());
                    }
                    bodyParamJO.put("employeeIds", bodyParamJA);
                    return NBSJSONObjectInstrumentation.toString(bodyParamJO);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                cancelDialog();
                if (s.equals("1")) {
                    ToastUtil.show(LunchScanCodeActivity.this, "读取数据错误");
                } else if (s.equals("2")) {
                    ToastUtil.show(LunchScanCodeActivity.this, "Json解析错误");
                } else {
                    requestSubmit(s, 2);
                }
            }
        }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Deletion is only offered while lunch or dinner is checked, because only then does the
     * adapter hold local database rows. The row is removed from both the DAO, by id, and the
     * adapter.
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, final int position) {
        if (mLunchCB.isChecked() || mDinnerCB.isChecked()) {
            final LunchScanCodeBean bean = mAdapter.getData().get(position);
            HintDialog.get(this)
                    .setContent("确定要删除 " + bean.getJobCode() + " 工作号？")
                    .setConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            List<LunchScanCodeBean> list = getDao().queryBuilder().where(LunchScanCodeBeanDao.Properties.Id.eq(bean.getId())).list();
                            getDao().deleteInTx(list);
                            mAdapter.getData().remove(position);
                            mAdapter.notifyDataSetChanged();
                            ToastUtil.show(LunchScanCodeActivity.this, "删除成功");
                            // Taking the count from the adapter size keeps the label in step with
                            // the visible rows after removal.
                            mOfflineCount = mAdapter.getData().size();
                            mOfflineCountTV.setText("未交：" + mOfflineCount);
                        }
                    }).display();
        }
        // The parent handler runs whether or not the dialog was shown.
        return super.onItemLongClick(view, vh, position);
    }

    /**
     * Loads all stored offline scans on a pool thread, shows a progress dialog meanwhile, then
     * fills the list and the "未交" label.
     */
    class ReadJobCodeAsyncTask extends MyAsyncTask<Void, Void, List<LunchScanCodeBean>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(LunchScanCodeActivity.this);
        }

        @Override
        protected List<LunchScanCodeBean> doInBackground(Void... voids) {
            return getDao().queryBuilder().list();
        }

        @Override
        protected void onPostExecute(List<LunchScanCodeBean> beans) {
            super.onPostExecute(beans);
            cancelDialog();
            if (beans != null) {
                mOfflineCount = beans.size();
                mOfflineCountTV.setText("未交：" + mOfflineCount);
                mAdapter.updata(beans);
            }
        }
    }

    /**
     * Hardware scanner results and input-field text both end up in barcodeJudge through this
     * method.
     */
    @Override
    public void scannerResult(String result) {
        super.scannerResult(result);
        barcodeJudge(result);
    }

    /**
     * Once more than seven characters are in the field, the text is handled as a scan and the
     * field is cleared. For example, typing "12345678" triggers a scan on the eighth digit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        String str = s.toString();
        if (!TextUtils.isEmpty(str)) {
            if (str.length() > 7) {
                scannerResult(str);
                // Clearing the field calls afterTextChanged again with empty text, which the
                // isEmpty check ignores, so there is no loop.
                mInputET.setText("");
            }
        }
    }

    /**
     * Keeps only codes of at least eight characters and uses the first eight. For example,
     * "1234567890" becomes job code "12345678". Shorter codes get an error toast and the failure
     * sound.
     */
    private void barcodeJudge(String code) {
        //扫码成功
        if (!TextUtils.isEmpty(code) && code.length() > 7) {
            String substring = code.substring(0, 8);
            // Each new scan starts without the dinner override. Only a confirmed 405 dialog turns
            // it on for a resend.
            isDinnerIgnore = false;
            mScannerResult = substring;
            // With a type checked, scans are only accepted online. Offline, the scan is rejected
            // rather than stored.
            if (mCoffeeCB.isChecked() || mDinnerCB.isChecked() || mLunchCB.isChecked() || mWineCB.isChecked()) {
                //调用接口
                if (NetworkUtil.isNetworkConnected()) {
                    requestParam();
                } else {
                    playVoice(false);
                    ToastUtil.show(this, "上传失败，请开启网络");
                }
            } else {
                if (NetworkUtil.isNetworkConnected()) {
                    requestParam();
                } else {
                    // This offline save runs only when no type box is checked. The bean still
                    // records the current mEetType as its type.
                    LunchScanCodeBean LunchScanCodeBean = SaveData(substring);
                    getDao().insertInTx(LunchScanCodeBean);
                    mAdapter.addItem(0, LunchScanCodeBean);
                    mOfflineCount++;
                    mOfflineCountTV.setText("未交：" + mOfflineCount);
                }
            }
        } else {
            ToastUtil.show(this, "该条码已过期或是错误，" + code);
            playVoice(false);
        }
    }

    /**
     * 离线保存
     */
    private LunchScanCodeBean SaveData(String id) {
        LunchScanCodeBean bean = new LunchScanCodeBean();
        bean.setId(FieldUtil.getUUID());
        bean.setJobCode(id);
        bean.setTime(DateTimeUtil.getDateTime());
        bean.setType(mEetType);
        // New rows go to position 0, so the band colour alternates against the current top row. If
        // the top row has bgType 0, the new one gets 1; otherwise it gets 0, and an empty list
        // starts at 0.
        if (mAdapter.getDatas().size() > 0) {
            LunchScanCodeBean mBean = mAdapter.getDatas().get(0);
            if (mBean.getBgType() == 0) {
                bean.setBgType(1);
            } else {
                bean.setBgType(0);
            }
        }else {
            bean.setBgType(0);
        }
        return bean;
    }

    /**
     * Request envelope naming the logged-in user as the scanner. Callers add the "employeeIds"
     * array to it.
     */
    private JSONObject bodyParamJO() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("scanId", UserInfoUtil.getUserId()).put("scanName", UserInfoUtil.getUserName());
        return jsonObject;
    }

    /**
     * Appends one employee entry to the array passed in and returns that same array.
     */
    private JSONArray bodyParamJA(JSONArray jsonArray, String code, int type, String time) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("employeeId", code).put("type", type).put("ignore", isDinnerIgnore);
        // Live scans pass an empty time, so the field is left out for them. Offline rows send the
        // time captured in SaveData.
        if (!TextUtils.isEmpty(time))
        object.put("time",time);
        jsonArray.put(object);
        return jsonArray;
    }

    /**
     * Fetches the dinner registration count with no parameters and writes the returned data
     * straight into the label.
     */
    private void requestPersonCount() {
        String url = "https://api.fieldsales.example/gateway/user/canteen/getApplyNum";
        Map<String, Object> params = new HashMap<>();
        OkHttpHelper.getInstance().doGetRequest(url, params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return null;
            }

            @Override
            public void onSuccess(String data, String message) {
                mDinnerPersonCountTV.setText("报餐人数：" + data);
            }
        });
    }

    /**
     * Requests history or counts for the current type. Lunch and dinner ask for "day" 1, while
     * coffee and wine ask for "day" 10. ScanCountCallback reads mEetType when the reply arrives,
     * not the value at request time.
     */
    private void requestDrinkCoffeeHistoryRecord() {
        String url = "https://api.fieldsales.example/gateway/user/canteen/getCoffeeList";
        Map<String, Object> params = new HashMap<>();
        params.put("type", mEetType);
        //晚餐或者中餐
        if (mEetType == LUNCH_TYPE || mEetType == DINNER_TYPE) {
            params.put("day", 1);
        } else {
            params.put("day", 10);
        }
        OkHttpHelper.getInstance().doGetRequest(url, params, new ScanCountCallback());
    }

    /**
     * Sends the single latest scan, with no time, as a flag-1 submit. The isRequestServer guard
     * keeps a second scan from posting while one is still in flight.
     */
    private void requestParam() {
        try {
            if (!isRequestServer) {
                isRequestServer = true;
                JSONObject bodyParamJO = bodyParamJO();
                JSONArray bodyParamJA = new JSONArray();
                bodyParamJA(bodyParamJA, mScannerResult, mEetType, "");
                bodyParamJO.put("employeeIds", bodyParamJA);
                requestSubmit(NBSJSONObjectInstrumentation.toString(bodyParamJO), 1);
            } else {
                ToastUtil.show(this, "正在请求服务，请稍后在扫描");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Building the JSON failed before any request was sent, so the guard is released here;
            // otherwise scanning would stay blocked.
            isRequestServer = false;
        }
    }

    /**
     * The same endpoint takes both single scans and the offline batch. sumbitType tells
     * SubmitCallback which follow-up to run.
     */
    private void requestSubmit(String param, int sumbitType) {
        Log.e("LunchScan", param);
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/user/canteen/addNew", param, new SubmitCallback(sumbitType));
    }

    ///创建查询数据库数据记录执行对象
    public static LunchScanCodeBeanDao getDao() {
        // Static, so the DAO can be reached without an activity instance. Each call asks the
        // DaoHelper singleton's session for it.
        return DaoHelper.getInstance().getDaoSession().getLunchScanCodeBeanDao();
    }

    /**
     * 获取系统当前表的日期
     */
    private String getCurrentDayDate() {
        long date = System.currentTimeMillis();
        // Six-digit string: two-digit year, then month, then day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd", Locale.CHINA);
        return sdf.format(date);
    }


    /**
     * A random UUID is 36 characters with four hyphens, so removing them leaves 32 hex characters.
     */
    public static String getUUID() {
        String str = UUID.randomUUID().toString();
        return str.replaceAll("-", "");
    }

    /**
     * Only the lunch and dinner labels exist. Any other type leaves both unchanged.
     */
    private void setOnLineCount(int type, int count) {
        if (type == LUNCH_TYPE) {
            mLunchCountTV.setText("午餐：" + count);
        } else if (type == DINNER_TYPE) {
            mDinnerCountTV.setText("晚餐：" + count);
        }
    }

    /**
     * Handles replies to requestSubmit. mFlag is 1 for a single live scan and 2 for the offline
     * batch.
     */
    class SubmitCallback extends BaseOkHttpCallback {
        private int mFlag;

        public SubmitCallback(int flag) {
            mFlag = flag;
        }

        @Override
        public void onFailure(int code, String message) {
            super.onFailure(code, message);
            isRequestServer = false;
            cancelDialog();
            playVoice(false);
            ToastUtil.show(LunchScanCodeActivity.this, message);
        }

        /**
         * Releases the scan guard before parsing, so a JSON error in the reply cannot leave
         * scanning blocked.
         */
        @Override
        public void onResponse(String response) {
            cancelDialog();
            try {
                isRequestServer = false;
                JSONObject responseObject = NBSJSONObjectInstrumentation.init(response);
                String code = responseObject.optString("code");
                if (code.equals("200")) {
                    // On a single-scan success, shows any server message. For lunch or dinner it
                    // raises the per-type counter; for coffee or wine it adds one to the count of
                    // the first history row.
                    if (mFlag == 1) {
                        String msg = responseObject.optString("data");
                        if (!TextUtils.isEmpty(msg))
                        ToastUtil.show(LunchScanCodeActivity.this, msg);
                        if (mEetType == LUNCH_TYPE) {
                            mSubmitCount++;
                            setOnLineCount(LUNCH_TYPE, mSubmitCount);
                        } else if (mEetType == DINNER_TYPE) {
                            mSubmitCount++;
                            setOnLineCount(DINNER_TYPE, mSubmitCount);
                        } else if (mCoffeeCB.isChecked() || mWineCB.isChecked()) {
                            List<LunchScanCodeBean> datas = mAdapter.getData();
                            if (!FieldUtil.listIsNull(datas)) {
                                LunchScanCodeBean bean = datas.get(0);
                                bean.setCount(bean.getCount() + 1);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (mFlag == 2) {
                        // The batch was accepted, so all stored offline rows are removed and the
                        // screen closes.
                        getDao().deleteAll();
                        finish();
                    }
                } else {
                    String message = responseObject.optString("msg");
                    // A 405 during lunch or dinner lets the operator resend the same code with the
                    // ignore flag. Other errors only show the message.
                    if (code.equals("405") && (mDinnerCB.isChecked() || mLunchCB.isChecked())) {
                        dinnerFailDialog(message);
                    } else {
                        ToastUtil.show(LunchScanCodeActivity.this, message);
                    }

                    playVoice(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles history and count replies. Coffee and wine replace the list contents; lunch and
     * dinner take the count from the first returned bean.
     */
    class ScanCountCallback extends BaseOkHttpCallback {
        @Override
        public void onFailure(int code, String message) {
            super.onFailure(code, message);
            cancelDialog();
            playVoice(false);
            ToastUtil.show(LunchScanCodeActivity.this, message);
            // After a failed load the counter restarts at zero, so later increments count only
            // this session's accepted scans.
            mSubmitCount = 0;
        }

        @Override
        public void onResponse(String response) {
            cancelDialog();
            try {
                // Reset first so an empty lunch or dinner result shows zero instead of a stale
                // count.
                mSubmitCount = 0;
                JSONObject responseObject = NBSJSONObjectInstrumentation.init(response);
                String code = responseObject.optString("code");
                if (code.equals("200")) {
                    List<LunchScanCodeBean> pagerBeans = GsonUtil.parseJsonArrayWithGson(responseObject.optString("data"), LunchScanCodeBean.class);
                    // Flags 1 and 3 switch the adapter to its coffee and wine history layouts.
                    // setView later sets flag 0 to leave them.
                    if (mEetType == COFFEE_TYPE) {
                        mAdapter.setFlag(1);
                        mAdapter.updata(pagerBeans);
                    } else if (mEetType == WINE_TYPE) {
                        mAdapter.setFlag(3);
                        mAdapter.updata(pagerBeans);
                    } else {
                        if (!FieldUtil.listIsNull(pagerBeans)) {
                            LunchScanCodeBean LunchScanCodeBean = pagerBeans.get(0);
                            mSubmitCount = LunchScanCodeBean.getCount();
                        }
                        setOnLineCount(mEetType, mSubmitCount);
                    }
                } else {
                    ToastUtil.show(LunchScanCodeActivity.this, responseObject.optString("msg"));
                    playVoice(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Offers to resend the last scan after a 405. Confirming sets isDinnerIgnore and calls
     * requestParam again with the stored mScannerResult, while cancelling sends nothing.
     */
    private void dinnerFailDialog(String message) {
        HintDialog.get(this)
                .setContent(message)
                .setCancelText("不允许")
                .setConfirmText("允许")
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isDinnerIgnore = true;
                        requestParam();
                    }
                }).display();

    }

    /**
     * The remaining overrides only report key and lifecycle events to the NBS agent, then defer to
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
