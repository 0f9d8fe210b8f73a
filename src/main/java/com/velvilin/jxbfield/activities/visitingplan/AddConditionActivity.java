/*
 * Lets the user pick one product from a popup list, enter display counts, and hands both back to
 * the calling screen as an activity result. initData reads the "flag" extra to choose award mode
 * (0) or competing-product mode (1), hides the product-count row in mode 1, and starts one network
 * load that fills the matching list after removing entries whose ids the caller passed in. The
 * select row reads whichever list is filled at tap time and stores the tapped bean in a field. The
 * confirm button checks that field and the inputs, then returns a JSON string of the numbers plus
 * the bean with result code 1.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.DisplayProductSelectAdapter;
import com.velvilin.jxbfield.beans.VisitPlanAwardBean;
import com.velvilin.jxbfield.beans.visitplanbeans.CompeteProductBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.popup.CommonListPopupWindow;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddConditionActivity extends AppCompatActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * Award products for mode 0, already filtered. The list stays empty until the POST succeeds,
     * so tapping the select row before then only shows the "no products" toast.
     */
    private List<VisitPlanAwardBean> mVisitPlanAwardBeans = new ArrayList<>();
    /**
     * Competing products for mode 1, filled by the GET callback under the same rules as the award
     * list.
     */
    private List<CompeteProductBean> mCompeteVisitPlanAwardBeans = new ArrayList<>();
    /**
     * The award tapped in the popup. It stays null until a row is chosen, and confirm in mode 0
     * will not finish while it is null.
     */
    private VisitPlanAwardBean awardBean;
    /**
     * The competing product tapped in the popup. Confirm in mode 1 checks it the same way.
     */
    private CompeteProductBean competeAwardBean;
    /**
     * Set only in initData. Both the popup handler and the confirm handler branch on it.
     */
    private int mFlag;
    /**
     * Ids the caller already uses, as strings. They are compared with mainProductId (mode 0) or
     * productCode (mode 1) to drop those entries. Either one is null when its extra is absent, and
     * then nothing is filtered.
     */
    private ArrayList<String> products, competeProducts;
    /**
     * Row holding the product-count input. It is hidden in mode 1 because only display sides are
     * returned there.
     */
    private LinearLayout mProductLl;
    // 0:奖品 1:竞品

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts a trace for this screen; activityCreateEndIns at the end of onCreate closes it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_condition);

        final TextView productNameTv = findViewById(R.id.product_name_tv);
        final EditText sideNumEt = findViewById(R.id.side_num_et);
        final EditText productNumEt = findViewById(R.id.product_num_et);
        final LinearLayout selectProductLl = findViewById(R.id.select_product_ll);
        // Finishes without setResult, so the caller receives the default canceled result and no
        // bean.
        findViewById(R.id.close_activity_iv).setOnClickListener(v -> finish());
        Button confirmBtn = findViewById(R.id.confirm_btn);
        // A new popup and adapter are built on every tap, so the choices always match the list
        // contents at that moment.
        selectProductLl.setOnClickListener(v -> {

            CommonListPopupWindow window = new CommonListPopupWindow(AddConditionActivity.this);
            switch (mFlag) {
                case 0:
                    if (mVisitPlanAwardBeans.size() > 0) {
                        DisplayProductSelectAdapter adapter = new DisplayProductSelectAdapter(this, 0);
                        adapter.setData(mVisitPlanAwardBeans);
                        window.setAdapter(adapter);
                        // position indexes the adapter fed with mVisitPlanAwardBeans. The label is
                        // shortName when it is non-empty, else productName; for example an empty
                        // shortName with productName "Cola 500ml" shows "Cola 500ml".
                        window.setOnListItemClickListener(position -> {
                            awardBean = (VisitPlanAwardBean) adapter.getItem(position);
                            String productName = TextUtils.isEmpty(awardBean.getShortName()) ? awardBean.getProductName() : awardBean.getShortName();
                            productNameTv.setText(productName);
                        });
                    } else {
                        ToastUtil.show("没有可选择的商品");
                        // Returning here skips window.show, so no empty popup opens.
                        return;
                    }
                    break;
                case 1:
                    if (mCompeteVisitPlanAwardBeans.size() > 0) {
                        DisplayProductSelectAdapter adapter = new DisplayProductSelectAdapter(this, 1);
                        adapter.setData(mCompeteVisitPlanAwardBeans);
                        window.setAdapter(adapter);
                        window.setOnListItemClickListener(position -> {
                            competeAwardBean = (CompeteProductBean) adapter.getItem(position);
                            // Shows a placeholder label when the competing product has no name.
                            String productName = TextUtils.isEmpty(competeAwardBean.getProductName()) ? "商品名未知" : competeAwardBean.getProductName();
                            productNameTv.setText(productName);
                        });
                    } else {
                        ToastUtil.show("没有可选择的商品");
                        return;
                    }
                    break;
            }
            window.show(selectProductLl, 3, 1f);
        });

        // Tapping the blank area also closes the screen without a result.
        findViewById(R.id.blank_tv).setOnClickListener(v -> finish());

        // Checks run in order: product, then sides, then (mode 0 only) product count. The first
        // one that fails shows a toast and keeps the screen open.
        confirmBtn.setOnClickListener(v -> {
            switch (mFlag) {
                case 0:
                    if (awardBean == null) {
                        ToastUtil.show("请选择商品");
                        return;
                    }
                    if (TextUtils.isEmpty(sideNumEt.getText().toString())) {
                        ToastUtil.show("请填写陈列面数");
                        return;
                    }
                    if (TextUtils.isEmpty(productNumEt.getText().toString())) {
                        ToastUtil.show("请填写商品数量");
                        return;
                    }
                    // Both fields are known to be non-empty here. For example, sides "4" and count
                    // "12" become the JSON numbers sideNum 4 and productNum 12.
                    int sideN = Integer.parseInt(sideNumEt.getText().toString());
                    int productN = Integer.parseInt(productNumEt.getText().toString());

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("sideNum", sideN);
                        jsonObject.put("productNum", productN);
                        String result = jsonObject.toString();

                        Intent intent = new Intent();
                        intent.putExtra("result", result);
                        intent.putExtra("awardBean", awardBean);
                        // The caller reads result code 1 together with the extras "result" (the
                        // JSON string) and "awardBean".
                        setResult(1, intent);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    if (competeAwardBean == null) {
                        ToastUtil.show("请选择商品");
                        return;
                    }
                    if (TextUtils.isEmpty(sideNumEt.getText().toString())) {
                        ToastUtil.show("请填写陈列面数");
                        return;
                    }
                    // Mode 1 returns only sideNum; the hidden product-count field is ignored.
                    int sideNum = Integer.parseInt(sideNumEt.getText().toString());

                    JSONObject competeJsonObj = new JSONObject();
                    try {
                        competeJsonObj.put("sideNum", sideNum);
                        String competeResult = competeJsonObj.toString();

                        Intent intent = new Intent();
                        intent.putExtra("result", competeResult);
                        intent.putExtra("awardBean", competeAwardBean);
                        setResult(1, intent);
                        finish();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        });

        // Must be found before initData, which sets its visibility for the chosen mode.
        mProductLl = findViewById(R.id.product_ll);

        // Runs after every listener is attached. The lists fill later, when the network callbacks
        // arrive.
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {

        // Missing flag defaults to award mode.
        mFlag = getIntent().getIntExtra("flag", 0);
        switch (mFlag) {
            case 0:
                mProductLl.setVisibility(View.VISIBLE);
                // Unchecked cast of the caller's id list; null if the extra was not sent.
                products = (ArrayList<String>) getIntent().getSerializableExtra("products");
                getProductList();
                break;
            case 1:
                mProductLl.setVisibility(View.GONE);
                competeProducts = (ArrayList<String>) getIntent().getSerializableExtra("competeProducts");
                getCompeteProduct();
                break;
        }
    }

    /**
     * Posts a query for the user's province office, asking for page 1 with page size 100 and
     * useStatus 1. Rows beyond the first 100 are never offered.
     */
    private void getProductList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("officeId", UserInfoUtil.getProvinceId());
        jsonObject.put("pageNumber", 1);
        jsonObject.put("pageSize", 100);
        jsonObject.put("useStatus", 1);
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/product/api/v1/visit/getVisitProductList", jsonObject.toString(), new OkHttpCallback() {

            @Override
            public Activity getActivity() {
                return AddConditionActivity.this;
            }

            @Override
            public void onFailure(int code, String ex) {
                // Only the base handling runs, so the list stays empty and the select row shows
                // the toast.
                super.onFailure(code, ex);
            }

            @Override
            public void onSuccess(String result, String message) {
                JSONObject object = (JSONObject) JSON.parse(result);
                // The response wraps the products in a "rows" array, which is parsed into beans.
                List<VisitPlanAwardBean> list = JSON.parseArray(object.get("rows").toString(), VisitPlanAwardBean.class);
                if (list != null && list.size() > 0) {
                    if (products != null && products.size() > 0) {
                        // After a removal, i is stepped back so the element that shifted into
                        // index i is checked next. For example, with ids [5, 7, 9] and products
                        // ["7"], 7 is removed at i=1, i becomes 0, and the loop then checks 9 at
                        // index 1. Appending "" turns the id into a string to match the caller's
                        // strings.
                        for (int i = 0; i < list.size(); i++) {
                            String productId = list.get(i).getMainProductId() + "";
                            for (int j = 0; j < products.size(); j++) {
                                if (productId.equals(products.get(j))) {
                                    list.remove(i);
                                    i--;
                                }
                            }
                        }
                    }
                    // Clears and refills the same list object the popup reads. This only happens
                    // for a non-empty response, so an empty one leaves the list unchanged.
                    mVisitPlanAwardBeans.clear();
                    mVisitPlanAwardBeans.addAll(list);
                }
            }
        });
    }

    /**
     * Sends a GET with no parameters. Unlike the award call, the response body is a bare JSON
     * array.
     */
    private void getCompeteProduct() {
        HashMap<String, Object> map = new HashMap<>();
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/product/api/v1/competing/getAiCompeteProducts", map, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return AddConditionActivity.this;
            }

            @Override
            public void onSuccess(String result, String message) {
                List<CompeteProductBean> list = JSONArray.parseArray(result, CompeteProductBean.class);
                // A null parse result leaves the competing list unchanged.
                if (list == null) { return; }

                if (list.size() > 0 && competeProducts != null && competeProducts.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        String productSku = list.get(i).getProductCode() + "";
                        for (int j = 0; j < competeProducts.size(); j++) {
                            if (productSku.equals(competeProducts.get(j))) {
                                list.remove(i);
                                i--;
                            }
                        }
                    }
                }
                // Unlike award mode, an empty response still clears the list.
                mCompeteVisitPlanAwardBeans.clear();
                mCompeteVisitPlanAwardBeans.addAll(list);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The remaining overrides only wrap the super calls with tracing hooks.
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
