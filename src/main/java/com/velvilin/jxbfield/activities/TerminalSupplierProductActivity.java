/*
 * Shows the products that a set of suppliers, passed in by the launching Intent, are authorized
 * for, in a tree view. onCreate reads the supplier list and the mode flag, attaches an adapter
 * over the still-empty mSupplierList, and calls requestSupplierProduct, which posts the supplier
 * ids to one of two endpoints depending on the mode. ProductCallback copies the returned product
 * names and types into the beans of mTempList and drops products that got no name, counting them
 * for a toast. For a full-product user it also drops products whose productType is not 1, then
 * appends every supplier to mSupplierList and refreshes the adapter.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.TerminalSupplierProductAdapter;
import com.velvilin.jxbfield.beans.SupplierBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.TreeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TerminalSupplierProductActivity extends BaseAppCompatActivity {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    @BindView(R.id.tree_view)
    TreeView mTreeView;
    /**
     * Suppliers from the "suppliersProduct" extra; the callback edits these beans and their
     * product lists in place before copying them into mSupplierList.
     */
    private ArrayList<SupplierBean> mTempList;
    /**
     * This same instance is given to the adapter, and the callback fills it with addAll rather
     * than replacing it, followed by notifyDataSetChanged.
     */
    private ArrayList<SupplierBean> mSupplierList = new ArrayList<>();
    private TerminalSupplierProductAdapter mAdapter;
    private boolean isTerminalSupplierProduct; //是否是查看厂商产品信息
    /**
     * Read once in onCreate; when true, the callback keeps only products whose productType is 1.
     */
    boolean isFullJxb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns as the last
        // step of onCreate.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_supplier_prodcut);
        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.product);

        // Defaults to false when the extra is missing, which selects the custIds request and
        // id-based matching.
        isTerminalSupplierProduct = getIntent().getBooleanExtra("isTerminalSupplierProduct", false);
        isFullJxb = UserInfoUtil.isFullJxb();
        mTempList = (ArrayList<SupplierBean>) getIntent().getSerializableExtra("suppliersProduct");
        mAdapter = new TerminalSupplierProductAdapter(mTreeView, this, mSupplierList);
        mTreeView.setAdapter(mAdapter);
        requestSupplierProduct();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void requestSupplierProduct() {
        try {
            // When FieldUtil.listIsNull is true, the method returns before the dialog is shown, so
            // no request goes out and the tree stays empty.
            if (FieldUtil.listIsNull(mTempList)) {
                return;
            }
            // The dialog is shown only once a request will be sent; the callback's success and
            // failure paths both cancel it.
            showDialog(this);
            JSONObject paramsJson = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // Supplier ids go into the array in list order, e.g. suppliers "A" and "B" give
            // ["A","B"].
            for(SupplierBean bean : mTempList) {
                jsonArray.put(bean.getSupplierId());
            }
            String url;
            // The same id array is sent under "merchantId" in this mode and under "custIds"
            // otherwise; the callback then matches on productId or on id to fit the endpoint
            // chosen here.
            if (isTerminalSupplierProduct) {
                paramsJson.put("merchantId", jsonArray);
                url = "https://api.fieldsales.example/gateway/product/api/v1/product/getCustAuthList";
            } else {
                paramsJson.put("custIds", jsonArray);
                url = "https://api.fieldsales.example/gateway/product/api/v1/product/getCustAuthInfoList";
            }
            OkHttpHelper.getInstance().doPostRequest(url, NBSJSONObjectInstrumentation.toString(paramsJson),
                    new ProductCallback());
        }  catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This and the following lifecycle overrides only wrap the superclass call with
     * instrumentation hooks.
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

    class ProductCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return TerminalSupplierProductActivity.this;
        }

        @Override
        public void onFailure(int statusCode, String msg) {
            // Base failure handling runs first, then the dialog is dismissed; mSupplierList is not
            // touched, so the tree stays empty.
            super.onFailure(statusCode, msg);
            TerminalSupplierProductActivity.this.cancelDialog();
        }

        @Override
        public void onSuccess(String result, String msg) {
            TerminalSupplierProductActivity.this.cancelDialog();
            try {
                // In merchant mode, each supplier's products are first cut down to those with
                // getType() equal to 1, so only these can be named and shown.
                if (isTerminalSupplierProduct) {
                    for(SupplierBean bean : mTempList) {
                        List<SupplierBean.ProductBean> productList = bean.getProduct();
                        ArrayList<SupplierBean.ProductBean> list = new ArrayList<>();
                        for(SupplierBean.ProductBean productBean : productList) {
                            if (productBean.getType() == 1) {
                                list.add(productBean);
                            }
                        }
                        bean.setProduct(list);
                    }
                }
                JSONArray jsonArray = NBSJSONArrayInstrumentation.init(result);

                // The response is a JSON array of objects, each holding a custId and its
                // productInfoList.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    String custId = jsonObject.optString("custId");

                    JSONArray productInfoList = jsonObject.optJSONArray("productInfoList");
                    for (int j = 0; j < productInfoList.length(); j++) {
                        JSONObject productObject = productInfoList.optJSONObject(j);
                        String productName = productObject.optString("name");
                        // A product is updated only when its supplier id equals custId and its
                        // productId (merchant mode) or id (other mode) matches, e.g. custId "A",
                        // productId 5, name "X" names only supplier A's product 5.
                        if (isTerminalSupplierProduct) {
                            int productId = productObject.optInt("productId");
                            for(SupplierBean bean : mTempList) {
                                for(SupplierBean.ProductBean productBean : bean.getProduct()) {
                                    if (custId.equals(bean.getSupplierId()) && productBean.getProductId() == productId) {
                                        productBean.setName(productName);
                                        productBean.setProductType(productObject.optInt("productType"));
                                    }
                                }
                            }
                        } else {
                            int productId = productObject.optInt("id");
                            for(SupplierBean bean : mTempList) {
                                for(SupplierBean.ProductBean productBean : bean.getProduct()) {
                                    if (custId.equals(bean.getSupplierId()) && productId == productBean.getId()) {
                                        productBean.setName(productName);
                                        productBean.setProductType(productObject.optInt("productType"));
                                    }
                                }
                            }
                        }
                    }
                }
                // cnt counts products left without a name, i.e. with no match in the response,
                // across all suppliers; e.g. three products with one unmatched gives cnt 1 and a
                // toast formatted with 1.
                int cnt = 0;
                for(SupplierBean bean : mTempList) {
                    List<SupplierBean.ProductBean> productList = bean.getProduct();
                    ArrayList<SupplierBean.ProductBean> list = new ArrayList<>();
                    for (SupplierBean.ProductBean productBean : productList) {
                        if (TextUtils.isEmpty(productBean.getName())) {
                            cnt ++;
                            continue;
                        }
                        if (isFullJxb) { //  全品小白外勤
                            if (productBean.getProductType() == 1) {
                                list.add(productBean);
                            }
                        } else {
                            list.add(productBean);
                        }
                    }
                    // The filtered copy replaces the supplier's product list, so unnamed products
                    // are gone from the beans added below.
                    bean.setProduct(list);
                }

                if (cnt > 0) {
                    String format = getString(R.string.terminal_client_detail_cancel_product_auth_hint);
                    String hint = String.format(format, cnt);
                    ToastUtil.show(TerminalSupplierProductActivity.this, hint);
                }
                // Suppliers are appended, not swapped in, so the tree shows whatever this callback
                // has added to the list.
                mSupplierList.addAll(mTempList);
                mAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
