/*
 * Lists the charge-off records of one merchant for the month value passed in, and opens a Flutter
 * detail page for a tapped record. initView reads the "customerId" and "date" extras, sets up the
 * list and calls onRefresh. onRefresh posts both values as a form request, then either fills the
 * adapter from the JSON array in the reply or shows the server message as a toast. A row tap first
 * asks for the camera permission, and only a granted request sends the record on to Flutter. The
 * lifecycle overrides wrap each super call in NBS instrumentation calls.
 */
package com.velvilin.jxbfield.activities.salary;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.adapter.salary.SalaryChargeOffRecordAdapter;
import com.velvilin.jxbfield.beans.BaseBean;
import com.velvilin.jxbfield.beans.salary.SalaryChargeOffRecordListBean;
import com.velvilin.jxbfield.flutter.FlutterChannelActivity;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description : 核销记录列表
 */
public class ChargeOffListActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Filled by ChargeOffListActivity_ViewBinding from R.id.custom_recycler_view, and set back to
     * null when that binding is unbound.
     */
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;

    private SalaryChargeOffRecordAdapter mAdapter;

    /**
     * Both are set once in initView from the launching Intent and are null when the extra is
     * absent. They feed the request body, and mCustomerId is also copied into the tapped record.
     */
    private String mCustomerId, date;

    @Override
    public int layoutView() {
        return R.layout.activity_charge_off_list;
    }

    @Override
    public void initView() {
        // These keys match the extras MergencyListActivity puts when it starts this screen.
        mCustomerId = getIntent().getStringExtra("customerId");
        date = getIntent().getStringExtra("date");
        initRecyclerView();
    }

    @Override
    public String titleText() {
        return "核销流程";
    }

    /**
     * The adapter starts empty, and the activity itself is both the item click and refresh
     * listener. No scroll listener is attached, so this screen never calls onLoadMore. The closing
     * onRefresh performs the first load.
     */
    private void initRecyclerView() {
        mAdapter = new SalaryChargeOffRecordAdapter(this, new ArrayList());
        mRecyclerView.setLayoutManager(this, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestChargeRecordList();
    }

    private void requestChargeRecordList() {
        // The indicator is started only when neither a pull-to-refresh nor a load-more is already
        // showing, so a user-started refresh is not restarted.
        if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore())
            mRecyclerView.startRefresh();
        JSONObject params = null;
        try {
            // org.json's put returns the same object, which allows the chain, and a null value
            // removes the key. So a missing "date" extra sends no hxMonth entry at all.
            params = new JSONObject()
                    .put("hxMonth", date)
                    .put("merchantId", mCustomerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request body is the JSON text of params. The instanceof branch routes that text
        // through the NBS wrapper's toString.
        OkHttpHelper.getInstance().doPostFormRequest("https://bpm.corpflow.example/r/jd?cmd=com.awspaas.user.utilController.getWagesHxInfo", params instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(params) : params.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return ChargeOffListActivity.this;
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                // The indicator is stopped after the base failure handling, so the list does not
                // stay in its loading state.
                mRecyclerView.stopRefresh();
            }

            @Override
            public void onSuccess(String data, String msg) {
                mRecyclerView.stopRefresh();
                List<SalaryChargeOffRecordListBean> list = null;
                // An empty data string skips parsing and leaves list null. Both that case and a
                // reply of "[]" fall through to the toast with the server message.
                if (!TextUtils.isEmpty(data)) {
                    list = GsonUtil.parseJsonArrayWithGson(data, SalaryChargeOffRecordListBean.class);
                }
                // setRVSuccessStatus from BaseActivity puts the parsed records into the adapter
                // and recycler view.
                if (list != null && list.size() > 0)
                    setRVSuccessStatus(ChargeOffListActivity.this, list, mRecyclerView, mAdapter);
                else
                    ToastUtil.show(ChargeOffListActivity.this, msg);
            }
        });
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(v, viewHolder, position);
        // The listener captures position, so the record is read from the adapter only after the
        // permission result arrives, using request code 0.
        PermissionHelper.requestPermission(this, new String[]{Manifest.permission.CAMERA}, new PermissionHelper.OnPermissionListener() {
            @Override
            public void permissionSuccess(int requestCode) {
                // getDatas gives an untyped list, so the row is cast back to its bean type.
                SalaryChargeOffRecordListBean listBean = (SalaryChargeOffRecordListBean) mAdapter.getDatas().get(position);
                // This sets the id on the adapter's own record object, so it stays on that row
                // after the Flutter page opens.
                listBean.setCustomerId(mCustomerId);
                ParamBean paramBean = new ParamBean();
                paramBean.setType(1);
                paramBean.setObj(listBean);
                // fastjson writes ParamBean through its getters, giving text shaped like
                // {"type":1,"obj":{...record fields...}}. Any fields coming from BaseBean are
                // written as well.
                String paramBeanStr = JSON.toJSONString(paramBean);
                Log.e("paramBean",paramBeanStr);
                // "inspector_detail" names the Flutter page to open, and the JSON string is passed
                // to it as its argument.
                FlutterChannelActivity.startFlutterActivity(ChargeOffListActivity.this, "inspector_detail", paramBeanStr);
            }

            @Override
            public void permissionFail(int requestCode) {
                ToastUtil.show(ChargeOffListActivity.this, "请先获取拍照权限");
            }
        }, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the base creation work falls inside the
        // trace, and the end marker follows it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
        // The NBS state monitor is told about the stop before the base onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * A static nested class, also used by SalaryListActivity; fastjson serialises it through its
     * getters. obj holds any bean and is written as nested JSON.
     */
    public static class ParamBean extends BaseBean {
        /**
         * Set to 1 by onItemClick above.
         */
        private int type;
        /**
         * Holds any bean. fastjson writes it as a nested JSON object under "obj".
         */
        private Object obj;//需要传递的参数

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Object getObj() {
            return obj;
        }

        public void setObj(Object obj) {
            this.obj = obj;
        }
    }

    /**
     * This inner class is non-static, so an instance needs an enclosing activity. It keeps
     * superviseId as a String, unlike the top-level ParamBeanTwo, which uses an int.
     */
    public class ParamBeanTwo extends BaseBean {
        private String superviseId;

        public String getSuperviseId() {
            return superviseId;
        }

        public void setSuperviseId(String superviseId) {
            this.superviseId = superviseId;
        }
    }
}
