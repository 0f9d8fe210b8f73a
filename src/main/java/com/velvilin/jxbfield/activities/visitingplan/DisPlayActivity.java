/*
 * Shows a merchant's display materials as a grouped list whose groups always stay open, lets the
 * user enter counts, and on confirm stores the edited list locally and returns it to the caller.
 * onCreate reads the intent extras, then getSerialList either shows a list passed in as
 * displayActivityBackData (the same extra this screen returns) or loads the material groups from
 * the server. After that load, getMaterialIntegral fetches the merchant's last-visit counts, and
 * initData merges them into the same bean objects. mAdapter is shared across these steps and is
 * replaced on each load; the confirm handler needs it to be non-null.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.ExpandableListViewDisplayAdapter;
import com.velvilin.jxbfield.beans.AtmosphereListBean;
import com.velvilin.jxbfield.beans.VisitPlanListItemBean;
import com.velvilin.jxbfield.beans.visitplanbeans.DisplayLastVisitBean;
import com.velvilin.jxbfield.beans.visitplanbeans.MaterialParamBean;
import com.velvilin.jxbfield.beans.visitplanbeans.VisitPlanLocalListData;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DisPlayActivity extends BaseAppCompatActivity implements View.OnClickListener{

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_right_tv)
    TextView mConfirm;
    @BindView(R.id.visit_plan_display_expand_lv)
    ExpandableListView mExpandableListView;

    /**
     * Null until the first list is shown; each load replaces it with a new adapter, and confirm
     * refuses to save while it is null.
     */
    private ExpandableListViewDisplayAdapter mAdapter;
    private String userId;
    private VisitPlanListItemBean mVisitPlanListItemBean;
    /**
     * When non-empty, this list is shown as it is and no network request is made.
     */
    private List<AtmosphereListBean> displayActivityBackData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_play);
        // Order matters: the views must be bound before the toolbar and initView use them, and
        // getdata must fill the fields before getSerialList reads them.
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.visit_plan_display_activity);
        initView();
        getdata();
        getSerialList();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mConfirm.setVisibility(View.VISIBLE);
        mConfirm.setText(R.string.confirm);
        mConfirm.setTextColor(getResources().getColor(R.color.middle_text_color));
        // The confirm text view is wired here rather than by the binding, so onClick sees
        // toolbar_right_tv only through this listener.
        mConfirm.setOnClickListener(this);
        // Passing null removes the expand/collapse arrow, which fits groups that never collapse.
        mExpandableListView.setGroupIndicator(null);
    }

    private void getdata() {
        // A missing extra yields null here; a null or empty displayActivityBackData sends
        // getSerialList to the server.
        userId = getIntent().getStringExtra("userId");
        mVisitPlanListItemBean = (VisitPlanListItemBean) getIntent().getSerializableExtra("visitPlanListItemBean");
        displayActivityBackData = (List<AtmosphereListBean>) getIntent().getSerializableExtra("displayActivityBackData");
    }

    /**
     * 获取氛围题
     */
    private void getSerialList() {
        // An empty list counts the same as a missing one, so a returned list of size 0 triggers a
        // fresh load.
        if (displayActivityBackData != null && displayActivityBackData.size() > 0) {
            mAdapter = new ExpandableListViewDisplayAdapter(DisPlayActivity.this);
            mAdapter.setData(displayActivityBackData);
            mExpandableListView.setAdapter(mAdapter);
            int groupCount = mAdapter.getGroupCount();
            // Groups are expanded only after the adapter is set, because expandGroup relies on the
            // adapter's groups.
            for (int i = 0; i < groupCount; i++) {
                mExpandableListView.expandGroup(i);
            }
            //禁止Group点击事件
            mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                            long id) {
                    // Returning true consumes the click, so the list never toggles a group and the
                    // groups expanded above stay open.
                    return true;
                }
            });
        } else {
            // The progress dialog opened here is closed in both callbacks of this request.
            showDialog(DisPlayActivity.this);
            try {
                JSONObject jsonObject = new JSONObject();
                // The office id is sent as a number, parsed from the stored province id string.
                jsonObject.put("officeId", Integer.valueOf(UserInfoUtil.getProvinceId()));
                jsonObject.put("userId", userId);
                // The request body is the text of the JSON object holding officeId and userId.
                OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/product/api/v1/material/getDisplayList", jsonObject.toString(), new OkHttpCallback() {
                    @Override
                    public Activity getActivity() {
                        return DisPlayActivity.this;
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        cancelDialog();
                        // Passes isRefresh and the error number, along with the three status
                        // views, to the base class's status helper.
                        showLoadFailStatus(isRefresh, errorNo, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
                    }

                    @Override
                    public void onSuccess(String strMsg, String strResult) {
                        cancelDialog();
                        try {
                            // strMsg carries the response payload here and is parsed as a JSON
                            // array of groups.
                            List<AtmosphereListBean> mList = GsonUtil.parseJsonArrayWithGson(strMsg, AtmosphereListBean.class);
                            // Passing null materials sets every count to 0, so the list appears
                            // before the last-visit counts arrive.
                            List<AtmosphereListBean> grps = initData(mList, null);
                            mAdapter = new ExpandableListViewDisplayAdapter(DisPlayActivity.this);
                            mAdapter.setData(grps);
                            mExpandableListView.setAdapter(mAdapter);
                            int groupCount = mAdapter.getGroupCount();
                            for (int i = 0; i < groupCount; i++) {
                                mExpandableListView.expandGroup(i);
                            }
                            //禁止Group点击事件
                            mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                @Override
                                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                                            long id) {
                                    return true;
                                }
                            });
                            // The second request runs only after a successful parse, and redraws
                            // the list with last-visit counts when it succeeds.
                            getMaterialIntegral(mList);
                        } catch (Exception e) {
                            // Any failure while parsing or building the list, such as a null group
                            // list, shows the no-data status instead.
                            mLoadDataFailStatusView.setVisibility(View.VISIBLE);
                            mLoadNoDataTV.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }

                    }
                });
            } catch (JSONException e) {
                // Only errors from put are caught here, and the request has not been sent when
                // this runs.
                e.printStackTrace();
            }
        }
    }


    /**
     * 获取该商户上一次拜访的物料数量
     */

    private void getMaterialIntegral(final List<AtmosphereListBean> atmosphereListBeans) {

        Map<String, Object> map = new HashMap<>();
        // The merchant id is the only query parameter.
        map.put("merchantId", mVisitPlanListItemBean.getMerchantId());

        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/visitLog/getLastMaterial", map, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return DisPlayActivity.this;
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // On failure, the list built with zero counts stays on screen.
                cancelDialog();
            }

            @Override
            public void onSuccess(String strMsg, String strResult) {
                try {
                    // The response payload is mapped onto DisplayLastVisitBean, and its material
                    // list is then matched by id.
                    DisplayLastVisitBean bean = NBSGsonInstrumentation.fromJson(new Gson(), strMsg, DisplayLastVisitBean.class);
                    List<MaterialParamBean> materials = bean.getMaterials();
                    // initData runs again over the same bean objects as the first pass, so counts
                    // from that pass are overwritten rather than duplicated.
                    List<AtmosphereListBean> grps = initData(atmosphereListBeans, materials);
                    // A fresh adapter is set and the groups are expanded again, since setAdapter
                    // discards the previous expansion state.
                    mAdapter = new ExpandableListViewDisplayAdapter(DisPlayActivity.this);
                    mAdapter.setData(grps);
                    mExpandableListView.setAdapter(mAdapter);
                    int groupCount = mAdapter.getGroupCount();
                    for (int i = 0; i < groupCount; i++) {
                        mExpandableListView.expandGroup(i);
                    }
                } catch (Exception e) {
                    // If parsing fails, the earlier zero-count list stays on screen.
                    e.printStackTrace();
                }

                //禁止Group点击事件
                mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                                long id) {
                        // Installed outside the try, so group clicks stay blocked even when this
                        // response fails to parse.
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Builds a new list holding the same group objects in input order. It resets each dimension's
     * count, stores its index within its dimension list and, when materials are given, sets the
     * count to the num of the material with the same id. Example: a dimension with id 7 at index 2
     * and materials [{id 7, num 3}] ends with position 2 and count 3, while one with id 8 ends
     * with 0. The beans are changed in place, so the caller's list sees the same values.
     */
    private List<AtmosphereListBean> initData(List<AtmosphereListBean> mList, List<MaterialParamBean> materials) {
        List<AtmosphereListBean> grps = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            AtmosphereListBean atmosphereListBean = mList.get(i);
            for (int j = 0; j < atmosphereListBean.getBrandMaterialList().size(); j++) {
                AtmosphereListBean.AtmosphereFirstFloor atmosphereFirstFloor = atmosphereListBean.getBrandMaterialList().get(j);
                for (int k = 0; k < atmosphereFirstFloor.getDimensionList().size(); k++) {
                    AtmosphereListBean.AtmosphereFirstFloor.AtmosphereSecondFloor atmosphereSecondFloor = atmosphereFirstFloor.getDimensionList().get(k);
                    atmosphereSecondFloor.setMyNum(0);
                    atmosphereSecondFloor.setPosition(k);
                    //设置上一次
                    if (materials != null && materials.size() > 0) {
                        // Every material is compared, so if two share an id, the later one's num
                        // is kept.
                        for (int l = 0; l < materials.size(); l++) {
                            int id = atmosphereSecondFloor.getId();
                            MaterialParamBean paramBean = materials.get(l);
                            int id1 = paramBean.getId();
                            if (id == id1) {
                                atmosphereSecondFloor.setMyNum(paramBean.getNum());
                            }
                        }
                    }else {
                        atmosphereSecondFloor.setMyNum(0);
                    }
                }
            }
            // The group object itself is added, not a copy.
            grps.add(atmosphereListBean);
        }
        return grps;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh repeats getSerialList, which still prefers the intent list when that list is
        // non-empty.
        getSerialList();
    }

    @OnClick(R.id.load_reload_tv)
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.load_reload_tv:
                // The failure view is hidden before the reload; a new failure shows it again.
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
            case R.id.toolbar_right_tv:
                if (mAdapter != null) {
                    // The adapter supplies the edited groups, which are stored as JSON and also
                    // returned to the caller.
                    List<AtmosphereListBean> atmosphereBackLists = mAdapter.saveDisplayDataToLocal();
                    String s = JSON.toJSONString(atmosphereBackLists);
                    // All stored rows are loaded but only the first is updated; when there are
                    // none, a new row is created.
                    List<VisitPlanLocalListData> visitPlanLocalListData = DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().loadAll();
                    if (visitPlanLocalListData != null && visitPlanLocalListData.size() > 0) {
                        visitPlanLocalListData.get(0).setDisplayActivityBackData(s);
                        // The completion flag is the text of the visit_plan_already_hint resource.
                        visitPlanLocalListData.get(0).setmDesplayIsComplete(getResources().getString(R.string.visit_plan_already_hint));
                        DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().insertOrReplace(visitPlanLocalListData.get(0));
                    } else {
                        VisitPlanLocalListData visitPlanLocalListData1 = new VisitPlanLocalListData();
                        visitPlanLocalListData1.setDisplayActivityBackData(s);
                        visitPlanLocalListData1.setmDesplayIsComplete(getResources().getString(R.string.visit_plan_already_hint));
                        DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().insertOrReplace(visitPlanLocalListData1);
                    }
                    Intent i = new Intent();
                    // The list is passed as a Serializable extra, so its runtime type must be
                    // serializable.
                    i.putExtra("displayActivityBackData", (Serializable) atmosphereBackLists);
                    // The caller receives result code 2 with the extra displayActivityBackData;
                    // opening this screen again with that extra shows the list without a network
                    // load.
                    setResult(2, i);
                    finish();
                } else {
                    // Without an adapter nothing is saved and the screen stays open.
                    ToastUtil.show(this, getResources().getString(R.string.visit_plan_not_get_display_info));
                }
                break;
        }
        // The exit call runs after every branch, pairing with the enter call above.
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * These lifecycle overrides only add instrumentation calls around the superclass behaviour.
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
