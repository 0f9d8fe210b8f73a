/*
 * Runs the screen for creating or editing a supplier relation for one client. onCreate reads the
 * entry mode, a read-only flag, the client id and an optional existing relation from the launching
 * intent, then fills the labels and an initially empty product list. Picker and submit clicks go
 * to a presenter, which calls back through the view-interface methods here to set labels, replace
 * the product rows, read them back on demand and finish with RESULT_OK. The client id sits in a
 * static field shared by every instance, so an instance counter decides which instance may clear
 * it in onDestroy. Most lifecycle callbacks are wrapped in tracing calls around the super call.
 */
package com.velvilin.jxbfield.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseListViewAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.CommonViewHolder;
import com.velvilin.jxbfield.beans.ProductBean;
import com.velvilin.jxbfield.beans.SupplierRelationBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.contracts.SupplierRelationContract;
import com.velvilin.jxbfield.presenter.SupplierRelationPresenter;
import com.velvilin.jxbfield.ui.dialog.SupplierRelationDetailDialog;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.NoScrollListView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view side of the contract: the presenter pulls clientId, supplierRelationBean,
 * enterFlag and productList from it and pushes results back through the setters.
 */
public class SupplierRelationActivity extends BaseAppCompatActivity implements
            SupplierRelationContract.ISupplierRelationView {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    /**
     * Hint block that is made visible only in read-only agency mode.
     */
    @BindView(R.id.supplier_relation_hint_fl)
    FrameLayout mRelationFLayout;
    @BindView(R.id.supplier_relation_client_type_tv)
    TextView mClientTypeTV;
    @BindView(R.id.supplier_relation_contract_type_tv)
    TextView mContractTypeTV;
    @BindView(R.id.supplier_relation_supplier_name_tv)
    TextView mSupplierNameTV;
    @BindView(R.id.supplier_relation_product_lv)
    NoScrollListView mProductLV;
    @BindView(R.id.supplier_relation_submit_fl)
    FrameLayout mSubmitBtnFLayout;

    /**
     * Entry point for choosing authorised products; hidden in read-only agency mode.
     */
    @BindView(R.id.supplier_relation_auth_tv)
    TextView mAuthProductTV;
    @BindView(R.id.supplier_relation_client_type_ll)
    LinearLayout mClientTypeLLayout;
    @BindView(R.id.supplier_relation_supplier_name_ll)
    LinearLayout mSupplierNameLayout;

    private ProductAdapter mAdapter;
    /**
     * Read-only mode taken from the intent, false when the extra is absent; it shows the hint,
     * hides the product picker and submit area, disables the two picker rows, hides row delete
     * buttons and blocks submit in onClick.
     */
    private boolean isAgencyAndCompanyRelation;

    /**
     * Entry modes for EXTRA_ENTER_FLAG; a launch without that extra is treated as
     * NEW_ADD_RELATION.
     */
    public static int NEW_ADD_RELATION=1;
    public static int MODIFY_RELATION=2;

    private int mEnterFlag;
    /**
     * Static, so every instance reads and writes the same value; the newest onCreate overwrites it
     * and clientId() returns it.
     */
    public static String mClientId;
    private SupplierRelationBean mSupplierRelationBean;

    private SupplierRelationPresenter mPresenter;

    /**
     * Counts created instances so each one knows whether it is still the newest. Example: screen A
     * gets 1, screen B gets 2; when A is destroyed later, 1 != 2 and A leaves B's statics alone.
     */
    private static int sLatestInstanceNo;
    private int mInstanceNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_supplier_relation);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.supplier_relation_title);

        mEnterFlag = getIntent().getIntExtra(Constant.EXTRA_ENTER_FLAG, NEW_ADD_RELATION);
        isAgencyAndCompanyRelation = getIntent().getBooleanExtra("isAgencyAndCompanyRelation", false);
        // Must run in onCreate before anything can trigger onDestroy, so the comparison there sees
        // this instance's own number.
        mInstanceNo = ++sLatestInstanceNo;
        mClientId = getIntent().getStringExtra("clientId");
        // May be null for a new relation; only MODIFY_RELATION reads it during setup.
        mSupplierRelationBean = (SupplierRelationBean) getIntent().getSerializableExtra("supplierRelationBean");
        initView();

        WeakReference<SupplierRelationActivity> weakReference = new WeakReference<>(this);
        // The presenter is built after initView, so mAdapter already exists if the presenter calls
        // setAdapter or productList straight away.
        mPresenter = new SupplierRelationPresenter(weakReference.get(), this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    void initView(){
        if(isAgencyAndCompanyRelation){
            mRelationFLayout.setVisibility(View.VISIBLE);
            mAuthProductTV.setVisibility(View.GONE);
            mClientTypeLLayout.setEnabled(false);
            mSupplierNameLayout.setEnabled(false);
            mSubmitBtnFLayout.setVisibility(View.GONE);
        }

        // Precondition: a MODIFY_RELATION launch must carry a supplierRelationBean, because its
        // getters are called without a null check.
        if(mEnterFlag == MODIFY_RELATION){
            setClientType(mSupplierRelationBean.getServiceName());
            // The stored contract value is turned into display text by FieldUtil rather than shown
            // as is.
            setContractType(FieldUtil.getContractName(mSupplierRelationBean.getCompact()));
            setSupplierName(mSupplierRelationBean.getSupplierName());
        }

        // Starts empty; rows arrive only through setAdapter from the presenter.
        mAdapter = new ProductAdapter(this, new ArrayList<>());
        mProductLV.setAdapter(mAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the presenter sees the new intent; this activity keeps the fields it read in
        // onCreate.
        mPresenter.onNewIntent(intent);
    }

    @OnClick({R.id.supplier_relation_client_type_ll,
            R.id.supplier_relation_contract_type_ll, R.id.add_relation_btn,
            R.id.supplier_relation_auth_tv,R.id.supplier_relation_supplier_name_ll
    })
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.supplier_relation_client_type_ll:
                mPresenter.chooseClientType();
                break;
            case R.id.supplier_relation_contract_type_ll:
                mPresenter.chooseContractType();
                break;
            case R.id.add_relation_btn:
                // The submit area is already hidden in read-only mode, but this check still
                // refuses to submit and shows a fixed message if the button is clicked.
                if(isAgencyAndCompanyRelation){
                    ToastUtil.show(this,"客户与销售公司存在供货关系,不能修改.");
                }else{
                    mPresenter.requestSubmit();
                }
                break;
            case R.id.supplier_relation_auth_tv:
                mPresenter.chooseAuthProduct();
                break;
            case R.id.supplier_relation_supplier_name_ll:
                mPresenter.chooseSupplierName();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void setClientType(String clientType) {
        mClientTypeTV.setText(clientType);
    }

    @Override
    public void setContractType(String contractType) {
        mContractTypeTV.setText(contractType);
    }

    @Override
    public void setSupplierName(String supplierName) {
        mSupplierNameTV.setText(supplierName);
    }

    @Override
    public void setAdapter(List<ProductBean.ProductInfoListBean> datas) {
        // Replaces the adapter's rows with the presenter's list.
        mAdapter.update(datas);
    }

    @Override
    public String clientId() {
        return mClientId;
    }

    @Override
    public SupplierRelationBean supplierRelationBean() {
        return mSupplierRelationBean;
    }

    @Override
    public int enterFlag() {
        return mEnterFlag;
    }

    @Override
    public void showToast(int hintResId) {
        ToastUtil.show(this, getString(hintResId));
    }

    @Override
    public List<ProductBean.ProductInfoListBean> productList() {
        // The adapter is the one place the product rows are kept, so this reads them back from it
        // instead of from a separate copy.
        return mAdapter.getDatas();
    }

    @Override
    public void finishActivity() {
        // Shows the success hint, hands RESULT_OK to the caller, then closes this screen.
        showToast(R.string.supplier_relation_submit_success_hint);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These statics outlive the instance. Clearing them keeps a later screen from starting
        // with this one's supplier ids or client id. A newer screen owns them, so only the latest
        // instance clears them.
        if (mInstanceNo == sLatestInstanceNo) {
            SupplierRelationPresenter.mOriginalSupplierId = null;
            SupplierRelationPresenter.mSupplierId = null;
            mClientId=null;
        }
    }

    /**
     * Renders one row per authorised product, with a price label, an optional detail link and a
     * delete button.
     */
    class ProductAdapter extends BaseListViewAdapter<ProductBean.ProductInfoListBean> {

        /**
         * The permission is checked once, when the adapter is created, not for each row.
         */
        private boolean isLookDetail = UserInfoUtil.isHaveFunction(Constant.SUPPLIER_RELATION_DETAIL_PERMISSION);

        public ProductAdapter(Context context, List<ProductBean.ProductInfoListBean> data) {
            super(context, R.layout.item_supplier_relation_auth_product, data);
        }

        @Override
        public void convert(CommonViewHolder holder, ProductBean.ProductInfoListBean productBean, int position) {
            TextView productNameTV = (TextView) holder.getView(R.id.item_product_name_tv);
            TextView priceTV = (TextView) holder.getView(R.id.item_price_tv);
            ImageButton delIBtn = (ImageButton) holder.getView(R.id.item_product_del_tv);

            productNameTV.setText(productBean.getName());
            // The label is a fixed prefix followed by the product's customer selling price.
            priceTV.setText("分销售价："+productBean.getCustSellPrice());

            // The detail link is shown and wired only for users with the detail permission; its
            // tag carries the row's bean for the shared listener.
            if(isLookDetail){
                TextView detailTV = (TextView) holder.getView(R.id.item_detail_tv);
                detailTV.setTag(productBean);
                detailTV.setOnClickListener(detailListener);
                detailTV.setVisibility(View.VISIBLE);
            }
            if(isAgencyAndCompanyRelation){
                delIBtn.setVisibility(View.GONE);
            }else{
                // The row position is stored as the tag so one shared listener can tell which row
                // to remove.
                delIBtn.setTag(position);
                delIBtn.setOnClickListener(delListener);
            }
        }

        /**
         * One listener serves every row; it builds the detail dialog from the bean stored on the
         * clicked view.
         */
        private View.OnClickListener detailListener = (view) -> {
            ProductBean.ProductInfoListBean productBean = (ProductBean.ProductInfoListBean) view.getTag();
            new SupplierRelationDetailDialog(SupplierRelationActivity.this, productBean);
        };

        private View.OnClickListener delListener = (view) -> {
            // The tag was stored as an Integer position; the cast unboxes it to pick the row to
            // remove.
            int tag = (int) view.getTag();
            mAdapter.removeItem(tag);
        };

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to tracing, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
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
        NBSApplicationStateMonitor.getInstance().activityStopped((this.getClass().getName()));
        super.onStop();
    }
}
