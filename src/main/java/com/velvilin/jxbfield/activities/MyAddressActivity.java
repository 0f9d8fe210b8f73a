/*
 * Shows the receive addresses of the client whose id arrives in the "clientId" extra, and lets the
 * user delete or add addresses, or pick one to return to the caller. The "enterFlag" extra chooses
 * the mode: it picks whether a supplier relation is read from the intent, fetched from the server
 * first, or ignored, and what tapping a row does. Each load goes through onRefresh into
 * requestAddressList. Both the list request and the delete request report to AddressCallback,
 * which tells them apart by its flag. A successful delete starts a fresh load, so the list is
 * reloaded from the server.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.MyAddressAdapter;
import com.velvilin.jxbfield.beans.MyAddressBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAddressActivity extends BaseAppCompatActivity {

    /**
     * Picking a row in this mode returns the address bean itself as the result and closes the
     * screen.
     */
    public static final int NEW_ADD_PRODUCT_FLAG = 2;

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;

    @BindView(R.id.my_address_add_receive_address_btn)
    Button mNewAddAddressBtn;

    @BindView(R.id.my_address_relation_fl)
    FrameLayout mRelationFLayout;

    private MyAddressAdapter mAdapter;
    private String mClientId;

    //2: entered when adding a product, the picked address is returned as the bill address
    private int mEnterFlag;
    /**
     * Modes 3 and 5 may switch the screen into relation mode. In modes 5 and 6, a picked row goes
     * back as a JSON string. Mode 1 is used when the intent carries no flag.
     */
    public static final int AGENCY_FLAG = 3;
    public static final int AGENCY_INTERNATIONAL_FLAG = 4;
    public static final int WEB_AGENCY_ORDER_REPORTED_FLAG = 5;
    public static final int WEB_TERMINAL_ORDER_REPORTED_FLAG = 6;
    public static final int TERMINAL_CLIENT_FLAG = 1;

    /**
     * When true, initAdapter hides the add button and shows the relation frame. Nothing in this
     * class sets it back to false or reverses those views.
     */
    private boolean isAgencyAndCompanyRelation;

    /**
     * Created by delAddress and dismissed by the non-list branches of AddressCallback, so it
     * belongs to one delete request at a time.
     */
    private LoadingDialog mLoadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_address);
        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.my_address_title);
        mClientId = getIntent().getStringExtra("clientId");
        mEnterFlag = getIntent().getIntExtra("enterFlag", TERMINAL_CLIENT_FLAG);
        // Starts empty; rows only appear once the first list response reaches AddressCallback.
        mAdapter = new MyAddressAdapter(this, new ArrayList<MyAddressBean>(), mEnterFlag);
        mRecyclerView.setLayoutManager(this, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);


        // In agency mode the relation comes from the caller, so the views are set up before
        // loading. In web agency mode it must be asked of the server. Every other mode loads the
        // list at once.
        if (mEnterFlag == AGENCY_FLAG) {
            isAgencyAndCompanyRelation = getIntent().getBooleanExtra("isAgencyAndCompanyRelation", false);
            initAdapter();
            onRefresh();
        } else if (mEnterFlag == WEB_AGENCY_ORDER_REPORTED_FLAG) {
            //the relation is checked first, the list is loaded afterwards
            requestRelation();
        } else {
            onRefresh();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Must run before the list shows so the adapter renders rows for the right relation state; it
     * is called after the relation value is known.
     */
    private void initAdapter() {
        mAdapter.setAgencyAndCompanyRelation(isAgencyAndCompanyRelation);
        if (isAgencyAndCompanyRelation) {
            mNewAddAddressBtn.setVisibility(View.GONE);
            mRelationFLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.my_address_add_receive_address_btn})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.my_address_add_receive_address_btn) {
            Intent intent = new Intent(this, AddReceiveAddressActivity.class);
            intent.putExtra("clientId", mClientId);
            intent.putExtra("enterFlag", AddReceiveAddressActivity.EXTRA_NEW_ADD_ADDRESS);
            intent.putExtra("isAgency", mEnterFlag == AGENCY_FLAG);
            // The request code is matched again in onActivityResult.
            startActivityForResult(intent, AddReceiveAddressActivity.EXTRA_NEW_ADD_ADDRESS);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(itemView, viewHolder, position);
        // The position indexes the adapter data, so when a default address exists it is position
        // 0.
        MyAddressBean addressBean = mAdapter.getData().get(position);

        if (mEnterFlag == NEW_ADD_PRODUCT_FLAG) {
            Intent intent = new Intent();
            intent.putExtra("myAddressBean", addressBean);
            setResult(RESULT_OK, intent);
            finish();
        } else if (mEnterFlag == WEB_AGENCY_ORDER_REPORTED_FLAG || mEnterFlag == WEB_TERMINAL_ORDER_REPORTED_FLAG) {
            Intent intent = new Intent();
            intent.putExtra("myAddressJson", GsonUtil.toJsonWithSerializeNulls(addressBean));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 from the add screen triggers a reload; RESULT_OK or a cancel leaves
        // the list as it was.
        if (requestCode == AddReceiveAddressActivity.EXTRA_NEW_ADD_ADDRESS && resultCode == 100) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestAddressList();
    }


    /**
     * Asks for a single page of up to 100 addresses, using the page index kept by the base class.
     * The spinner is started here only if a pull-to-refresh has not already started it.
     */
    private void requestAddressList() {
        if (!mRecyclerView.isRefreshing()) mRecyclerView.startRefresh();
        Map<String, Object> params = new HashMap<>();
        params.put("merchantId", mClientId);
        params.put("pageNo", mPageIndex);
        params.put("pageSize", 100);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/address/getList", params, new AddressCallback(1));

    }

    /**
     * Deletes by posting a modify request with status 2 for the address id and its merchant id.
     * Flag 2 sends the reply to the dialog-and-reload branch of AddressCallback.
     */
    public void delAddress(final MyAddressBean addressBean) {
        try {
            mLoadingDialog = new LoadingDialog(this);
            JSONObject object = new JSONObject().put("id", addressBean.getId()).put("status", 2).put("merchantId", addressBean.getMerchantId());
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/address/modify", NBSJSONObjectInstrumentation.toString(object), new AddressCallback(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The server answers with the literal string "true" when the relation exists; any other text
     * leaves the flag false. This code loads the list only from the success path.
     */
    public void requestRelation() {
        Map<String, Object> params = new HashMap<>();
        params.put("merchantId", mClientId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/relation/getSupplierType", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return MyAddressActivity.this;
            }

            @Override
            public void onSuccess(String response, String message) {
                if ("true".equals(response)) {
                    MyAddressActivity.this.isAgencyAndCompanyRelation = true;
                }
                MyAddressActivity.this.initAdapter();
                MyAddressActivity.this.onRefresh();
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Flag 1 marks the list request; any other value is treated as the delete request, which owns
     * mLoadingDialog.
     */
    class AddressCallback extends OkHttpCallback {

        private int mFlag;

        public AddressCallback(int flag) {
            this.mFlag = flag;
        }

        @Override
        public Activity getActivity() {
            return MyAddressActivity.this;
        }

        @Override
        public void onSuccess(String response, String message) {

            if (mFlag == 1) {
                // The spinner is stopped before parsing, so a JSON error still clears it.
                mRecyclerView.stopRefresh();
                try {
                    JSONObject object = NBSJSONObjectInstrumentation.init(response);
                    // The rows sit under addressList.rows; a missing addressList gives null rather
                    // than an exception.
                    JSONArray addressArray = object.optJSONObject("addressList") == null ? null : object.optJSONObject("addressList").optJSONArray("rows");
                    JSONObject defaultAddressObject = object.optJSONObject("defaultAddress");
                    List<MyAddressBean> myAddressBeans = new ArrayList<>();
                    // The default address is put first and marked. For example, a default address
                    // plus 3 rows gives a 4-item list with the default at index 0.
                    if (defaultAddressObject != null) {
                        MyAddressBean defaultBillAddressBean = GsonUtil.parseJsonWithGson(NBSJSONObjectInstrumentation.toString(defaultAddressObject), MyAddressBean.class);
                        defaultBillAddressBean.setDefaultAddress(true);
                        myAddressBeans.add(defaultBillAddressBean);
                    }
                    if (addressArray != null) {
                        myAddressBeans.addAll(GsonUtil.parseJsonArrayWithGson(NBSJSONArrayInstrumentation.toString(addressArray), MyAddressBean.class));
                    }

                    mAdapter.updata(myAddressBeans);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                mLoadingDialog.dismiss();
                // A successful delete reloads the whole list, not just the removed row.
                MyAddressActivity.this.onRefresh();
            }
        }

        @Override
        public void onFailure(int error_code, String msg) {
            super.onFailure(error_code, msg);
            // Failure only clears the progress UI of the matching request; the current list stays
            // on screen.
            if (mFlag == 1) {
                mRecyclerView.stopRefresh();
            } else {
                mLoadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override wraps the super call in begin and end tracing calls, so timing
        // covers only the framework work.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
