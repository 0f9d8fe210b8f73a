/*
 * Shows the competing products from the server as a three-level tree in a ListView: grade 1 rows
 * keyed by brand code, grade 2 rows by class id, and grade 3 product rows the user can tick. The
 * activity returns the chosen products to its caller. onCreate loads earlier choices from the
 * intent into mCheckedList and mCheckedIdList, then requestClientType posts the request.
 * CompeteCallback.onSuccess parses the nested JSON, pre-ticks products already chosen, and keeps
 * grade 1 rows visible while grades 2 and 3 wait in mDataList. Taps either toggle a product
 * through checkedResult or expand and collapse rows through getSubGrade and removeChild, which
 * copy rows between mDataList and mCompeteProductList.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.CompeteProductAdapter;
import com.velvilin.jxbfield.beans.CompeteProductBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加门店竞品选择界面
 */
public class CompeteProductActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener {

    public NBSTraceUnit _nbs_trace;

    // Toolbar 部分
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;

    // 列表
    @BindView(R.id.compete_product_list_view)
    ListView mListView;

    // 正在加载进度条
    @BindView(R.id.load_bottle_iv)
    ImageView mLoadBottleIV;
    @BindView(R.id.load_bottle_view)
    View mLoadBottleView;
    // 加载失败提示
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    // 加载失败后显示的无数据提示
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    // 加载失败后显示的网络连接异常提示
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    // 二级、三级数据
    private ArrayList<CompeteProductBean> mDataList = new ArrayList<>();

    // 当前数据
    private ArrayList<CompeteProductBean> mCompeteProductList = new ArrayList<>();

    /**
     * Shows mCompeteProductList directly, so each change to that list needs notifyDataSetChanged
     * before the ListView reflects it.
     */
    private CompeteProductAdapter mAdapter;

    /**
     * Each entry has the form "productId==className  spec", with two spaces. onSuccess reads only
     * the part before the first "==", and checkedResult removes by the exact same string, so both
     * places must build it the same way.
     */
    private ArrayList<String> mCheckedList = new ArrayList<>();
    /**
     * Product ids as strings, kept in step with mCheckedList. Removal matches by String equality,
     * so "105" and "0105" would count as different ids.
     */
    private ArrayList<String> mCheckedIdList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compete_product);

        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);

        mToolbarTitleTV.setText(R.string.new_add_client_compete_product);
        mToolbarRightTV.setVisibility(View.VISIBLE);
        mToolbarRightTV.setText(R.string.confirm);

        // The ids are read under the key "mCompeteProductIdList", but onClick returns them under
        // "competeProductIdList". A caller must use each key on its own side.
        ArrayList<String> competeProductList = getIntent().getStringArrayListExtra("competeProductList");
        ArrayList<String> mCompeteProductIdList = getIntent().getStringArrayListExtra("mCompeteProductIdList");
        // Elements are copied into this activity's own lists, so later ticks and unticks change
        // those lists and never the intent extras.
        if (!FieldUtil.listIsNull(competeProductList))
            mCheckedList.addAll(competeProductList);
        if (!FieldUtil.listIsNull(mCompeteProductIdList))
            mCheckedIdList.addAll(mCompeteProductIdList);

        // The list is still empty here. Rows first appear when onSuccess fills it and parentGrade
        // notifies the adapter.
        mAdapter = new CompeteProductAdapter(this, mCompeteProductList);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(this);

        // This must run after the checked lists are seeded, because onSuccess compares every
        // parsed product against mCheckedList to pre-tick it.
        requestClientType();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Both bound views land here and are told apart by view id.
     */
    @OnClick({R.id.toolbar_right_tv, R.id.load_reload_tv})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.toolbar_right_tv:
                Intent intent = new Intent();
                intent.putExtra("competeProductList", mCheckedList);
                intent.putExtra("competeProductIdList", mCheckedIdList);
                // The result code is the literal 1, not RESULT_OK (-1), so the caller has to test
                // for 1.
                setResult(1, intent);
                finish();
                break;
            case R.id.load_reload_tv:
                // The failure panel is hidden before retrying so the loading animation is not
                // covered.
                mLoadDataFailStatusView.setVisibility(View.GONE);
                requestClientType();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The position indexes mCompeteProductList directly, because the adapter shows that same
        // list in the same order.
        CompeteProductBean bean = mCompeteProductList.get(position);
        // Only grade 3 rows are tickable. Grade 1 and grade 2 rows act as expand and collapse
        // toggles.
        if (bean.getGrade() == 3) {
            CheckBox multitudeCheckBox = (CheckBox) view.findViewById(R.id.item_multitude_check_box);
            if (!multitudeCheckBox.isChecked()) {
                multitudeCheckBox.setChecked(true);
            } else {
                multitudeCheckBox.setChecked(false);
            }
            // The bean takes its state from the toggled checkbox, so the row and the model agree
            // before checkedResult reads isChecked().
            mCompeteProductList.get(position).setChecked(multitudeCheckBox.isChecked());
            checkedResult(position);
        } else {
            // An expanded row collapses its whole subtree, and a collapsed row re-inserts its
            // direct children.
            if (bean.isExpand()) {
                removeChild(position, bean);
            } else {
                getSubGrade(position, bean);
            }
            // Only the expand and collapse branch notifies here. The tick branch relies on
            // checkedResult, which notifies once it finds the parent grade 2 row.
            mAdapter.notifyDataSetChanged();
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    private void requestClientType() {
        try {
            // CompeteCallback hides this animation again in both onFailure and onSuccess.
            showBottleLoading(mLoadBottleView, mLoadBottleIV);

            JSONObject paramsObj = new JSONObject();
            // The server receives the province id from UserInfoUtil under the name officeId.
            paramsObj.put("officeId", UserInfoUtil.getProvinceId());

            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/product/api/v1/competing/getOfficeProduct", NBSJSONObjectInstrumentation.toString(paramsObj), new CompeteCallback());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This callback writes straight into the activity's lists and views, so it relies on the outer
     * activity instance.
     */
    class CompeteCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return CompeteProductActivity.this;
        }

        @Override
        public void onFailure(int state, String message) {
            // The failure panel shows the no-data or the network message, chosen by state inside
            // showLoadFailStatus.
            super.onFailure(state, message);
            cancelBottleLoading(mLoadBottleView);
            showLoadFailStatus(state, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
        }

        @Override
        public void onSuccess(String json, String date) {
            try {
                mLoadDataFailStatusView.setVisibility(View.GONE);
                cancelBottleLoading(mLoadBottleView);
                ArrayList<CompeteProductBean> childList = new ArrayList<>();
                // The body is an array of grade 1 objects. Each may carry a brandList of grade 2
                // objects, and each of those may carry a productList of grade 3 objects.
                JSONArray dataArray = NBSJSONArrayInstrumentation.init(json);
                for (int firstIndex = 0; firstIndex < dataArray.length(); firstIndex++) {
                    JSONObject firstObj = dataArray.optJSONObject(firstIndex);
                    CompeteProductBean firstBean = GsonUtil.parseJsonWithGson(NBSJSONObjectInstrumentation.toString(firstObj), CompeteProductBean.class);
                    // An empty parentId marks a grade 1 row, and parentGrade and checkedResult
                    // skip rows whose parentId is empty. The flag expand=true matches parentGrade
                    // showing every grade 1 row's children at once.
                    firstBean.setParentId("");
                    firstBean.setGrade(1);
                    firstBean.setExpand(true);
                    // Grade 1 rows go straight into the visible list, while their descendants are
                    // collected in childList.
                    mCompeteProductList.add(firstBean);
                    JSONArray firstBrandList = firstObj.optJSONArray("brandList");
                    if (null != firstBrandList && firstBrandList.length() > 0) {
                        firstBean.setHasChild(true);
                        for (int secondIndex = 0; secondIndex < firstBrandList.length(); secondIndex++) {
                            JSONObject secondObj = firstBrandList.optJSONObject(secondIndex);
                            CompeteProductBean secondBean = GsonUtil.parseJsonWithGson(NBSJSONObjectInstrumentation.toString(secondObj), CompeteProductBean.class);
                            // Grade 2 rows point at their brand code. They are not marked
                            // expanded, so their products stay hidden until the row is tapped.
                            secondBean.setParentId(firstBean.getBrandCode());
                            secondBean.setGrade(2);
                            childList.add(secondBean);
                            JSONArray productList = secondObj.optJSONArray("productList");
                            if (null != productList && productList.length() > 0) {
                                secondBean.setHasChild(true);
                                secondBean.setChildCount(productList.length());
                                int resultCount = 0;
                                for (int thirdIndex = 0; thirdIndex < productList.length(); thirdIndex++) {
                                    JSONObject thirdObj = productList.optJSONObject(thirdIndex);
                                    CompeteProductBean thirdBean = GsonUtil.parseJsonWithGson(NBSJSONObjectInstrumentation.toString(thirdObj), CompeteProductBean.class);
                                    // The product's parent key combines brand and class, so brand
                                    // "B1" with class 7 gives "B1==7". getSubGrade rebuilds this
                                    // key from a grade 2 row, and checkedResult splits it back
                                    // apart.
                                    thirdBean.setParentId(firstBean.getBrandCode() + "==" + secondBean.getClassId());
                                    // Brand, class id and class name are copied down so
                                    // checkedResult can build the selection string without looking
                                    // up the parent.
                                    thirdBean.setBrandCode(firstBean.getBrandCode());
                                    thirdBean.setClassId(secondBean.getClassId());
                                    thirdBean.setClassName(secondBean.getClassName());
                                    thirdBean.setGrade(3);
                                    childList.add(thirdBean);
                                    // Each saved entry is split at "==" and its first part is
                                    // compared with productId as an int. So "105==Cola  500ml"
                                    // ticks product 105, and a duplicated entry counts twice in
                                    // resultCount.
                                    for (String checkedStr : mCheckedList) {
                                        String[] arr = checkedStr.split("==");
                                        // A saved entry whose first part is not a number throws
                                        // NumberFormatException, which the JSONException handler
                                        // below does not catch.
                                        if (thirdBean.getProductId() == Integer.valueOf(arr[0])) {
                                            thirdBean.setChecked(true);
                                            resultCount++;
                                        }
                                    }
                                }
                                // This seeds the per-class tick count that checkedResult later
                                // moves up or down by one.
                                secondBean.setCheckedCount(resultCount);
                            }
                        }
                    }
                }
                // Grade 2 and grade 3 beans are stored in parse order, which sets the order in
                // which getSubGrade re-inserts children.
                mDataList.addAll(childList);
                parentGrade();
            } catch (JSONException e) {
                e.printStackTrace();
                // Grade 1 rows parsed before the error stay in mCompeteProductList, but
                // parentGrade is not called for them.
                mLoadDataFailStatusView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更新选中列表，并修改所属二级数据的选中数量
     */
    public void checkedResult(int position) {
        CompeteProductBean parentBean;
        CompeteProductBean bean = mCompeteProductList.get(position);
        if (bean.isChecked()) {
            // The entry is added without checking for an existing match.
            mCheckedList.add(bean.getProductId() + "==" + bean.getClassName() + "  " + bean.getSpec());
            mCheckedIdList.add("" + bean.getProductId());
        } else {
            // List.remove deletes only the first equal string, so one duplicate survives each
            // untick.
            mCheckedList.remove(bean.getProductId() + "==" + bean.getClassName() + "  " + bean.getSpec());
            mCheckedIdList.remove("" + bean.getProductId());
        }
        // The product's parentId "brand==class" splits into arr[0] = brand code and arr[1] = class
        // id.
        String gradeId = bean.getParentId();
        String[] arr = gradeId.split("==");
        // The search targets the visible grade 2 row whose parentId equals the brand and whose
        // classId equals the class. Grade 1 rows fail the empty-parentId test, and grade 3 rows
        // normally fail because their parentId itself contains "==".
        for (int i = 0; i < mCompeteProductList.size(); i++) {
            parentBean = mCompeteProductList.get(i);
            String parentGradeId = parentBean.getParentId();
            int parentBrandCode = parentBean.getClassId();
            if (!(TextUtils.isEmpty(parentGradeId))) {
                // Rows with class id 0 are skipped before Integer.valueOf(arr[1]) is compared.
                if (parentBrandCode != 0) {
                    if (parentGradeId.equals(arr[0]) && Integer.valueOf(arr[1]) == parentBrandCode) {
                        int checkedCount = parentBean.getCheckedCount();
                        if (bean.isChecked()) {
                            checkedCount = checkedCount + 1;
                        } else {
                            checkedCount = checkedCount - 1;
                        }
                        parentBean.setCheckedCount(checkedCount);
                        mAdapter.notifyDataSetChanged();
                        // Only the first matching grade 2 row is adjusted.
                        break;
                    }
                }
            }
        }
    }

    /**
     * 将二级数据插入到对应一级数据之后
     */
    private void parentGrade() {
        CompeteProductBean firstBean;
        ArrayList<CompeteProductBean> list = new ArrayList<>();
        // Each grade 1 row is followed by every mDataList bean whose parentId equals its brand
        // code. For an ordinary brand code only grade 2 beans match, so the result shows brands
        // and classes with the products hidden.
        for (int i = 0; i < mCompeteProductList.size(); i++) {
            firstBean = mCompeteProductList.get(i);
            list.add(firstBean);
            CompeteProductBean secondBean;
            for (int s = 0; s < mDataList.size(); s++) {
                secondBean = mDataList.get(s);
                String gradeId = secondBean.getParentId();
                if (!(TextUtils.isEmpty(gradeId))) {
                    if (firstBean.getBrandCode().equals(gradeId)) {
                        list.add(secondBean);
                    }
                }
            }
        }
        // The list is refilled in place rather than replaced, so the adapter keeps showing the
        // same instance.
        mCompeteProductList.clear();
        mCompeteProductList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 展开一级或二级数据的子项
     */
    private void getSubGrade(int position, CompeteProductBean firstBean) {
        CompeteProductBean secondBean;
        boolean isExpand = false;
        // Starting at offset 1 puts the children directly below the tapped row, in the order they
        // have in mDataList.
        int listIndex = 1;
        for (int s = 0; s < mDataList.size(); s++) {
            secondBean = mDataList.get(s);
            // A grade 1 row matches its children by brand code. A grade 2 row rebuilds the product
            // key: parentId "B1" with classId 7 matches products whose parentId is "B1==7".
            if (firstBean.getGrade() == 1) {
                if (firstBean.getBrandCode().equals(secondBean.getParentId())) {
                    mCompeteProductList.add(position + listIndex, secondBean);
                    listIndex++;
                    isExpand = true;
                }
            } else {
                if ((firstBean.getParentId() + "==" + firstBean.getClassId()).equals(secondBean.getParentId())) {
                    mCompeteProductList.add(position + listIndex, secondBean);
                    listIndex++;
                    isExpand = true;
                }
            }
        }
        // The expand flag is set only when at least one child was inserted, so a row without
        // children stays collapsed. Re-inserted children keep the expand=false that removeChild
        // gave them.
        firstBean.setExpand(isExpand);
    }

    /**
     * 删除子菜单
     */
    private void removeChild(int position, CompeteProductBean parentDate) {
        parentDate.setExpand(false);
        ArrayList<CompeteProductBean> list = new ArrayList<>();
        // This collects the run of rows after the tapped one that have a higher grade, which is
        // the whole visible subtree. It stops at the next row of the same or lower grade.
        for (int i = 1; position + i < mCompeteProductList.size(); i++) {
            int grade = parentDate.getGrade();
            if (grade < mCompeteProductList.get(position + i).getGrade()) {
                // Descendants are marked collapsed too, so re-expanding a brand shows its classes
                // without their products.
                mCompeteProductList.get(position + i).setExpand(false);
                list.add(mCompeteProductList.get(position + i));
            } else {
                break;
            }
        }
        mCompeteProductList.removeAll(list);
    }

    /**
     * This override and the lifecycle overrides below only wrap the base behaviour with the
     * instrumentation hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
