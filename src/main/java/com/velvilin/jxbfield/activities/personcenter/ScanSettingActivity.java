/*
 * Lists the user's function settings and reports language changes back to the caller. getData
 * reads the scan-verify flag and the stored language from shared preferences. initView then builds
 * the menu rows from those values, adding each row only when the user has the matching function,
 * and hands them to PersonCenterFunctionSettingAdapter. The adapter's languageChanged callback
 * stores a count, which survives recreation through the saved-instance bundle and decides whether
 * leaving the screen sets result code 88. A row with id 2 goes through a confirmation dialog and a
 * storage-permission request to a barcode export.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.personcenteradapter.PersonCenterFunctionSettingAdapter;
import com.velvilin.jxbfield.beans.PersonCenterMenuBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.BarcodeUtil;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

public class ScanSettingActivity extends BaseAppCompatActivity implements View.OnClickListener, PersonCenterFunctionSettingAdapter.OnLanguageChangedListener, AdapterView.OnItemClickListener {

    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.function_setting_lv)
    ListView mFunctionSettingLv;


    /**
     * 功能设置列表，根据权限列表
     */
    private ArrayList<PersonCenterMenuBean> functionNames;

    /**
     * Scan-verify state read from preferences and used as the status of the row with id 0.
     */
    private boolean isOpen = false;
    /**
     * Status of the language row (id 1). getData sets it true only when the stored language is
     * "en".
     */
    private boolean isZh = true;
    /**
     * Stays -1 until the adapter reports a language change; a value of 0 or 1 makes leaving the
     * screen set result 88.
     */
    private int mCount = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_setting);

        ButterKnife.bind(this);

        // getData must run first because initView copies isOpen and isZh into the row beans.
        getData();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void initView() {
        mToolbarBackIB.setOnClickListener(this);
        mToolbarTitleTV.setText(R.string.person_center_function);

        functionNames = new ArrayList<>();

        if (UserInfoUtil.isHaveFunction(Constant.SCAN_VERIFY_PERMISSION)) {
            PersonCenterMenuBean bean = new PersonCenterMenuBean();
            // Rows are told apart by id, not by position. A missing function drops its row and
            // shifts the positions of the rows after it.
            bean.setId(0L);
            bean.setStatus(isOpen);
            bean.setMenuName(getResources().getString(R.string.person_center_scan_code_setting));
            functionNames.add(bean);
        }

        if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
            PersonCenterMenuBean bean = new PersonCenterMenuBean();
            bean.setId(1L);
            bean.setStatus(isZh);
            bean.setMenuName(getResources().getString(R.string.person_center_language_switch));
            functionNames.add(bean);
        }


        PersonCenterFunctionSettingAdapter adapter = new PersonCenterFunctionSettingAdapter(this, functionNames);
        adapter.setOnLanguageChangedListener(this);
        mFunctionSettingLv.setAdapter(adapter);
        mFunctionSettingLv.setOnItemClickListener(this);
    }

    private void getData() {

        //扫码校验
        isOpen = SharedPrefsUtil.getBoolean(this,"person_center","scan_verify");

        //语言切换
        String language = SharedPrefsUtil.getString(this, "language", "language");
        // Maps the stored value to isZh: "zh" gives false, "en" gives true, and any other value
        // gives false.
        if ("zh".equals(language)) {
            isZh = false;
        } else if ("en".equals(language)) {
            isZh = true;
        } else {
            isZh = false;
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.toolbar_back_ib:
                // Uses the same check as onBackPressed, so both ways out report a language change
                // with result 88; otherwise no result is set.
                if (mCount == 0 || mCount == 1) {
                    setResult(88);
                }
                finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps mCount across recreation, so a change reported before a rotation still produces
        // result 88.
        outState.putInt("extra_count", mCount);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState == null) {
            mCount = -1;
        } else {
            mCount = savedInstanceState.getInt("extra_count");
        }

    }

    @Override
    public void onBackPressed() {
        if (mCount == 0 || mCount == 1) {
            setResult(88);
        }
        super.onBackPressed();
    }

    @Override
    public void languageChanged(int count) {
        // Only the latest count is kept; each report overwrites the one before it.
        mCount = count;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // position indexes functionNames directly, so this list must stay in the same order as the
        // one given to the adapter.
        if (functionNames.get(position).getId() == 2) {
            HintDialog.get(this).setContent("确定导出条码？").setConfirmText("导出").setConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Asks for both external-storage permissions with request code 0, passing this
                    // activity as the callback.
                    PermissionHelper.requestPermission(ScanSettingActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, ScanSettingActivity.this, 0);
                }
            }).display();
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // requestCode is not checked, so any permission success that reaches this method starts
        // the export.
        BarcodeUtil.exportBarcode(this);
    }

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
