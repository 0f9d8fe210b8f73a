/*
 * Shows the products in an expandable two-level list, where a group is a product owner and its
 * children are the products, and lets the user filter them by typing, clear the search or retry a
 * failed load. Loading and searching are left to the presenter, which pushes results back through
 * setAdapterData and toggles the clear button through searchClearVisibility. The launching
 * intent's client id and checked product ids are exposed to the presenter through the view
 * contract. Tapping a product opens FakeReportCompleteActivity for a result, and a matching result
 * is relayed back to this screen's caller before it closes.
 */
package com.velvilin.jxbfield.activities.fake;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.fakeadapter.FakeReportedProductAdapter;
import com.velvilin.jxbfield.beans.AddFakeProductBean;
import com.velvilin.jxbfield.beans.ProductBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.contracts.FakeReportedProductContract;
import com.velvilin.jxbfield.presenter.FakeReportedProductPresenter;
import com.velvilin.jxbfield.widget.TreeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FakeReportedProductActivity extends BaseAppCompatActivity implements FakeReportedProductContract.IFakeReportedProductView, TextView.OnEditorActionListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;

    @BindView(R.id.tree_view)
    TreeView mTreeView;

    @BindView(R.id.search_input_et)
    EditText mSearchInputET;

    @BindView(R.id.search_clear_ib)
    ImageButton mSearchClearIB;

    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;

    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;

    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    private FakeReportedProductAdapter mAdapter;

    private FakeReportedProductPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns at the end,
        // so the whole creation is inside the traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake_reported_product);
        // Binding must follow setContentView because it looks the views up in the inflated layout.
        // Every @BindView field is null until then, and initAdapter depends on them.
        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);

        initAdapter();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initAdapter() {
        mToolbarTitleTV.setText(R.string.distillery_select_produce_title);
        // The adapter starts with an empty list, and rows appear only when the presenter calls
        // setAdapterData.
        mAdapter = new FakeReportedProductAdapter(mTreeView, this, new ArrayList<ProductBean>());
        mTreeView.setAdapter(mAdapter);
        FakeReportedProductActivity mActivity = this;
        // This activity handles both child and group clicks, so the click behaviour below applies
        // to the whole tree.
        mTreeView.setOnChildClickListener(mActivity);
        mTreeView.setOnGroupClickListener(mActivity);

        WeakReference<FakeReportedProductActivity> mActivityWR = new WeakReference<>(this);
        // The activity is passed as both constructor arguments.
        mPresenter = new FakeReportedProductPresenter(mActivityWR.get(), this);
        mSearchInputET.setOnEditorActionListener(this);
        // After every edit the whole current text is forwarded, not just the change.
        mSearchInputET.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                mPresenter.afterTextChanged(s.toString());
            }
        });
    }

    /**
     * A single handler serves both buttons, and it picks the action by view id.
     */
    @OnClick({R.id.search_clear_ib, R.id.load_reload_tv})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.load_reload_tv:
                // The failure view is hidden before the new request, so it does not stay over a
                // list that then loads.
                mLoadDataFailStatusView.setVisibility(View.GONE);
                mPresenter.requestFakeReportedProduct();
                break;
            case R.id.search_clear_ib:
                mSearchClearIB.setVisibility(View.GONE);
                // Setting empty text also fires the text watcher, so the presenter receives "" as
                // well.
                mSearchInputET.setText("");
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public ArrayList<Integer> getCheckedProductIdList() {
        // This is null when the launching intent carried no such extra.
        return this.getIntent().getIntegerArrayListExtra("checkedProductIdList");
    }

    @Override
    public String getClientId() {
        return this.getIntent().getStringExtra("clientId");
    }

    @Override
    public void searchClearVisibility(int visibility) {
        mSearchClearIB.setVisibility(visibility);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The action id decides what the presenter does, and its return value tells the framework
        // whether the key event was consumed.
        return mPresenter.searchProduct(mSearchInputET,i);
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
        // Here i is the group position and i1 the child position. The casts require the adapter's
        // groups to be ProductBean and its children ProductInfoListBean.
        final ProductBean.ProductInfoListBean mProductInfo = (ProductBean.ProductInfoListBean) this.mAdapter.getChild(i, i1);
        final ProductBean mProduct = (ProductBean) this.mAdapter.getGroup(i);

        Intent mIntent = new Intent(this, FakeReportCompleteActivity.class);
        mIntent.putExtra("productBean", mProductInfo);
        mIntent.putExtra("supplierName", mProduct.getCustName());
        // Request code 88 must match the check in onActivityResult.
        startActivityForResult(mIntent, 88);
        return false;
    }

    @Override
    public void setAdapterData(List<ProductBean> mData) {
        mAdapter.setAdapterData(mData);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pass the completed report back to the caller and close this screen
        if (requestCode == 88 && resultCode == 88) {
            // Both codes must be 88. Any other result, such as a cancel from the back key, leaves
            // this screen open for another choice.
            Intent mIntent = new Intent();
            // The two extras are copied into a fresh intent, so the caller receives only these
            // keys, under the same result code 88.
            AddFakeProductBean.ProductListBean mProductListBean = (AddFakeProductBean.ProductListBean) data.getSerializableExtra("productListBean");
            ProductBean.ProductInfoListBean mProductBean = (ProductBean.ProductInfoListBean) data.getSerializableExtra("productBean");
            mIntent.putExtra("productListBean", mProductListBean);
            mIntent.putExtra("productBean", mProductBean);
            setResult(88, mIntent);
            finish();
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // Returning true consumes every group tap, so groups are never expanded or collapsed by
        // tapping a header.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each lifecycle and key override reports to the tracing instrumentation and still defers
        // to the superclass.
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
