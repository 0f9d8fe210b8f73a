/*
 * Shows the user's visit plan for today, or the assist-visit plan for subordinates, as a tabbed
 * and searchable list, and sends each tapped entry to the visit, assist, record or client-detail
 * screen. onCreate binds the views, builds the four tabs and the list, and then requests location
 * permissions. A granted request starts location, and setLocationPosition receives the result,
 * stores the coordinates and calls onRefresh. onRefresh clears the search box and calls
 * getSignDetail, which caches the in-progress visit and assist state and only on success calls
 * requestVisitPlanList. That callback splits the response by status into four cached lists that
 * the tabs and the search read from. Item taps depend on the cached sign-in fields, and
 * onActivityResult refreshes after child screens and sets isFirst, which decides whether the
 * completion popup may appear.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.LocationClient;
import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.AgencyDetailInternationalActivity;
import com.velvilin.jxbfield.activities.AgencyNewDetailActivity;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.TerminalClientDetailActivity;
import com.velvilin.jxbfield.activities.VisitPlanActivity;
import com.velvilin.jxbfield.activities.assistvisit.AssistActivity;
import com.velvilin.jxbfield.activities.visitingrecord.VisitRecordActivity;
import com.velvilin.jxbfield.adapter.visit.VisitMenuBean;
import com.velvilin.jxbfield.adapter.visit.VisitPlanListAdapter;
import com.velvilin.jxbfield.adapter.visit.VisitTabSelectAdapter;
import com.velvilin.jxbfield.beans.VisitPlanListItemBean;
import com.velvilin.jxbfield.beans.visitplanbeans.JsonsRootBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.map.ScanCodePromotionBDLocationListener;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.popup.VisitCompletePopupWindow;
import com.velvilin.jxbfield.utils.DataManagerUtil;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.libaoutils.KeyboardUtils;
import com.velvilin.jxbfield.widget.HorizontalListView;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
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

/**
 * 立即拜访客户列表
 */
public class ImmediatelyVisitActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    /**
     * Every view below is injected by ButterKnife.bind in onCreate, so none of them can be used
     * before that call.
     */
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    /**
     * Right-hand toolbar text. initView makes it visible and labels it, and onClick opens the plan
     * or assist-plan screen from it.
     */
    @BindView(R.id.toolbar_right_tv)
    TextView mConfirm;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    /**
     * Failure or empty-state container that showLoadFailStatus fills. The reload button inside it
     * hides it again.
     */
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;
    @BindView(R.id.toolbar_search_input_et)
    EditText mToolbarSearchInputET;
    @BindView(R.id.toolbar_search_ib)
    ImageButton mSearchIb;
    @BindView(R.id.horizontal_lv)
    HorizontalListView mHorizontalLv;

    /**
     * Created in initRecyclerView. Every tab switch, search result and refreshed list is pushed
     * into it through setRVSuccessStatus, and onItemClick reads the tapped bean back from it by
     * position.
     */
    private VisitPlanListAdapter mAdapter;
    /**
     * location() creates this listener once and reuses it on later calls. unregisterMapClient
     * detaches it before stopping the client.
     */
    private ScanCodePromotionBDLocationListener scanCodePromotionBDLocationListener;
    private LocationClient locationClient;
    // 百度地图定位成功之后调用
    private double mLatitude, mLongitude;
    /**
     * Bean of the most recently tapped row. requestUserLocation reads its merchant type to choose
     * which detail endpoint to call.
     */
    private VisitPlanListItemBean mClientBean;
    private int enterFlag;//根据入口判断现在是立即拜访（1111）还是 下级协访（1110）
    //此处标识判断是否签到成功
    private boolean isSignDetailSuccess = false;
    /**
     * Adapter for the horizontal tab strip. The success callback resets its data on every load so
     * the tab counts stay current.
     */
    private VisitTabSelectAdapter tabSelectAdapter;
    /**
     * reClick stops the plain start-visit branch from launching StartVisitActivity twice, and
     * onResume clears it. isFirst starts false and is set only in onActivityResult, so the first
     * load never shows the completion popup.
     */
    private boolean reClick = false, isFirst;

    /**
     * The four caches are rebuilt together on each successful plan response. Switching tabs and
     * searching read from them locally and send no new request.
     */
    private ArrayList<VisitPlanListItemBean> rowList = new ArrayList<>();//全部
    private ArrayList<VisitPlanListItemBean> notList = new ArrayList<>();//未拜访
    private ArrayList<VisitPlanListItemBean> loseList = new ArrayList<>();//失访
    private ArrayList<VisitPlanListItemBean> visitedList = new ArrayList<>();//已拜访

    /**
     * Tab labels chosen by enterFlag. The tab click handler matches them by their text, so each
     * index lines up with the rowList, notList, loseList, visitedList order.
     */
    private String[] menuStr;
    /**
     * One tab bean per label, carrying its selected state and the item count that the success
     * callback fills in.
     */
    private ArrayList<VisitMenuBean> menus = new ArrayList<>();

    //签到信息  schedule：拜访中，assistSchedule：协访中，scheduleType：拜访1，临时拜访2
    private int scheduleType;
    /**
     * In-progress flags filled from getSignDetail. schedule is an ongoing visit and assistSchedule
     * an ongoing assist visit, and together with scheduleType they choose the warning text in
     * onItemClick.
     */
    private boolean schedule, assistSchedule;
    /**
     * Filled from the sign-in detail. onItemClick compares these ids against the tapped merchant's
     * id to decide whether a visit can start without a warning.
     */
    private String scheduleMerchantId,//拜访门店id
            assistMerchantId,
            assistMerchantName;

    /**
     * Request codes for onActivityResult. VISIT_PLAN and MAKE_ASSIST_VISIT_PLAN refresh whatever
     * the result is, while the two START codes refresh only on RESULT_OK.
     */
    public static final int VISIT_PLAN = 1;
    public static final int VISIT_PLAN_START = 2;
    public static final int ASSIST_VISIT_PLAN_START = 3;
    public static final int MAKE_ASSIST_VISIT_PLAN = 4;

    /**
     * permissionSuccess and permissionFail use this code to tell the location request apart from
     * other permission requests coming through the adapter.
     */
    private static final int LOCATION_REQUEST_CODE = 1;
    private String scheduleMerchantName;
    /**
     * Index of the selected tab, 0 by default, matching the first tab marked selected in initView.
     * It picks the list that searches and the success callback display.
     */
    private int menuPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing instrumentation wraps creation. startTracing runs first, and
        // activityCreateEndIns runs last.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immediately_visit);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        // initView has to run before initPermission because the permission callbacks lead to
        // setLocationPosition and onRefresh, which use mAdapter and the bound views.
        initView();

        initPermission();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        // When the extra is missing, the screen defaults to the immediate-visit mode, 1111.
        enterFlag = getIntent().getIntExtra("enterFlag", 1111);

        mConfirm.setVisibility(View.VISIBLE);
        mConfirm.setTextColor(getResources().getColor(R.color.middle_text_color));
        if (enterFlag == 1111) {
            mToolbarTitleTV.setText(R.string.visit_plan_immediately);
            mConfirm.setText(R.string.visit_plan_title);
            menuStr = new String[]{"计划拜访", "未拜访", "失访", "已拜访"};
        } else if (enterFlag == 1110) {
            mToolbarTitleTV.setText(R.string.home_fragment_at_once_assist);
            mConfirm.setText(R.string.visit_plan_assist_title);
            menuStr = new String[]{"计划协访", "未协访", "失访", "已协访"};
        }

        mToolbarSearchInputET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mToolbarSearchInputET.requestFocus();
                return false;
            }
        });
        mConfirm.setOnClickListener(this);
        mSearchIb.setOnClickListener(this);

        //init menu
        for (int i = 0; i < menuStr.length; i++) {
            VisitMenuBean bean = new VisitMenuBean();
            bean.setName(menuStr[i]);
            if (i == 0) {
                bean.setStatus(true);
            } else {
                bean.setStatus(false);
            }
            menus.add(bean);
        }

        if (tabSelectAdapter == null) {
            tabSelectAdapter = new VisitTabSelectAdapter(this);
        }
        // Maps the tapped tab's label to a list index. For example, "未协访" gives 1, which is
        // notList, and "失访" falls to the last branch, which gives 2.
        tabSelectAdapter.setOnVisitMenuItemClickListener(new VisitTabSelectAdapter.OnVisitMenuItemClickListener() {
            @Override
            public void onItemClick(int position) {
                menuPosition = position;
                String menuName = menus.get(menuPosition).getName();
                if ("计划拜访".equals(menuName) || "计划协访".equals(menuName)) {
                    getDifferentStatusPlan(0);
                } else if ("已拜访".equals(menuName) || "已协访".equals(menuName)) {
                    getDifferentStatusPlan(3);
                } else if ("未拜访".equals(menuName) || "未协访".equals(menuName)) {
                    getDifferentStatusPlan(1);
                } else {
                    getDifferentStatusPlan(2);
                }
            }
        });
        mHorizontalLv.setAdapter(tabSelectAdapter);
        initRecyclerView();
    }

    /**
     * With an empty search box, the whole cached list for the chosen index is shown. With text
     * entered, that list is filtered by name instead, using menuPosition, which the tab handler
     * has just set to the same index.
     */
    private void getDifferentStatusPlan(int position) {
        if (TextUtils.isEmpty(mToolbarSearchInputET.getText().toString().trim())) {
            switch (position) {
                case 0:
                    setRVSuccessStatus(this, rowList, mRecyclerView, mAdapter);
                    break;
                case 1:
                    setRVSuccessStatus(this, notList, mRecyclerView, mAdapter);
                    break;
                case 2:
                    setRVSuccessStatus(this, loseList, mRecyclerView, mAdapter);
                    break;
                case 3:
                    setRVSuccessStatus(this, visitedList, mRecyclerView, mAdapter);
                    break;
                default:
                    break;
            }
        } else {
            switch (menuPosition) {
                case 0:
                    searchDifferentClient(rowList);
                    break;
                case 1:
                    searchDifferentClient(notList);
                    break;
                case 2:
                    searchDifferentClient(loseList);
                    break;
                case 3:
                    searchDifferentClient(visitedList);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks for coarse and fine location plus phone state under LOCATION_REQUEST_CODE. The outcome
     * arrives in permissionSuccess or permissionFail, and both of those lead to a data load.
     */
    private void initPermission() {
        PermissionHelper.requestPermission(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, this, LOCATION_REQUEST_CODE);
    }

    /**
     * 开始百度地图定位
     */
    private void location() {
        // Reuses the listener on repeated calls and hands it this activity. The client that
        // startLocation returns is kept so that unregisterMapClient can release it.
        if (scanCodePromotionBDLocationListener == null) {
            scanCodePromotionBDLocationListener = new ScanCodePromotionBDLocationListener();
        }
        scanCodePromotionBDLocationListener.setData(this, 11);
        locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(), 0, scanCodePromotionBDLocationListener);
    }

    // 百度地图定位成功之后回调
    public void setLocationPosition(double latitude, double longitude, String locationTime) {
        // When the time argument carries the failure marker, the previous coordinates are kept
        // (0.0 before any fix). The list is refreshed either way, so a failed fix still loads
        // data.
        if (!"定位失败".equals(locationTime)) {
            mLatitude = latitude;
            mLongitude = longitude;
        }
        mAdapter.setLatitude(mLatitude);
        onRefresh();
    }

    /**
     * The listener is unregistered before stop(), and the client is then nulled, so a second call
     * does nothing.
     */
    public void unregisterMapClient() {
        if (locationClient != null) {
            if (scanCodePromotionBDLocationListener != null) {
                locationClient.unRegisterLocationListener(scanCodePromotionBDLocationListener);
            }
            locationClient.stop();
            locationClient = null;
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        //从拜访页面回到当前页面时，恢复点击
        reClick = false;
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The adapter starts empty and is filled only after the plan request. This activity is its
     * permission listener and item-click listener, and it is also the list's refresh listener.
     */
    private void initRecyclerView() {
        mAdapter = new VisitPlanListAdapter(this, new ArrayList<VisitPlanListItemBean>());
        mAdapter.setOnPermissionListener(this);
        mAdapter.setVisitType(enterFlag);

        mRecyclerView.setLayoutManager(this, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);

        // The cursor stays hidden until the field is touched. This touch listener shows the cursor
        // and returns false so normal touch handling continues.
        mToolbarSearchInputET.setCursorVisible(false);
        mToolbarSearchInputET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mToolbarSearchInputET.setCursorVisible(true);
                return false;
            }
        });

        // Clearing the search text does not just unfilter the list locally. It calls onRefresh,
        // which downloads the sign-in detail and the plan list again.
        mToolbarSearchInputET.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (TextUtils.isEmpty(s.toString())) {
                    onRefresh();
                }
            }
        });

        //输入框搜索按钮的监听
        mToolbarSearchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action filters the list of the current tab and consumes
                // the event. Any other editor action returns false and is left to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(mSearchIb);
                    switch (menuPosition) {
                        case 0:
                            searchDifferentClient(rowList);
                            break;
                        case 1:
                            searchDifferentClient(notList);
                            break;
                        case 2:
                            searchDifferentClient(loseList);
                            break;
                        case 3:
                            searchDifferentClient(visitedList);
                            break;
                        default:
                            break;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 搜索列表
     */
    private void searchDifferentClient(ArrayList<VisitPlanListItemBean> visitPlanListBeans) {

        // Keeps the items whose name contains the trimmed input, matched case-sensitively as a
        // substring. For example, the input "Shop" matches "Shop 12" but not "shop 12". Empty
        // input shows a toast and leaves the list unchanged. Zero matches shows a toast but still
        // displays the empty result. An empty source list shows only the no-data toast.
        ArrayList<VisitPlanListItemBean> checkList = new ArrayList<>();
        if (visitPlanListBeans != null && visitPlanListBeans.size() > 0) {
            for (int i = 0; i < visitPlanListBeans.size(); i++) {
                String inputName = mToolbarSearchInputET.getText().toString().trim();
                if (TextUtils.isEmpty(inputName)) {
                    ToastUtil.show(this, getResources().getString(R.string.visit_plan_immediately_input_keywords));
                    return;
                }
                if (visitPlanListBeans.get(i).getName().contains(inputName)) {
                    checkList.add(visitPlanListBeans.get(i));
                }
            }
            if (checkList.size() == 0) {
                ToastUtil.show(this, getResources().getString(R.string.visit_plan_immediately_not_check_data));
            }
            setRVSuccessStatus(this, checkList, mRecyclerView, mAdapter);
        } else {
            ToastUtil.show(this, getResources().getString(R.string.visit_plan_immediately_not_check_data));
        }
    }

    private void requestVisitPlanList() {
        // The refresh indicator is started here only if a pull-to-refresh or load-more is not
        // already running, so it is never started twice.
        if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
            mRecyclerView.startRefresh();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        params.put("day", DateTimeUtil.getDate());
        params.put("latitude", mLatitude);
        params.put("longitude", mLongitude);
        // Page index comes from the base class. With a page size of 500, the whole day's plan
        // arrives in one response.
        params.put("pageNo", mPageIndex);
        params.put("pageSize", 500);
        // The endpoint depends on enterFlag. 1111 uses the visit schedule path, and any other
        // value uses the assist schedule path. The response goes to VisitPlanListCallback.
        OkHttpHelper.getInstance().doGetRequest(enterFlag == 1111 ? "https://api.fieldsales.example/gateway/channel/schedule/v2/getScheduleByDay" : "https://api.fieldsales.example/gateway/channel/assistSchedule/v2/getScheduleByDay", params, new VisitPlanListCallback());
    }

    /**
     * Turns the plan response into the four cached lists, the visible list and the tab counts, and
     * also decides whether the completion popup appears.
     */
    class VisitPlanListCallback extends OkHttpCallback {
        List<VisitPlanListItemBean> visitPlanListBeans;
        String rows;

        @Override
        public void onFailure(int code, String message) {
            // Stops the spinner first, then lets the base callback handle the error, marks the
            // list as failed and shows the failure view for this code.
            mRecyclerView.stopRefresh();
            super.onFailure(code, message);
            setRVFailStatus(mRecyclerView);
            showLoadFailStatus(isRefresh, code, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
        }

        @Override
        public void onSuccess(String response, String totalPageCount) {
            mRecyclerView.stopRefresh();
            mLoadDataFailStatusView.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                // The four totals are read as strings and parsed to int. They feed only the
                // completion popup.
                int totalSchedule = Integer.parseInt(jsonObject.optString("totalSchedule"));
                int visited = Integer.parseInt(jsonObject.optString("visited"));
                int noVisit = Integer.parseInt(jsonObject.optString("noVisit"));
                int loseVisit = Integer.parseInt(jsonObject.optString("loseVisit"));
                if (isFirst && enterFlag == 1111) {
                    showVisitPopWindow(totalSchedule, visited, noVisit, loseVisit);
                }
                visitPlanListBeans = new ArrayList<>();
                // The two modes get differently shaped responses. The visit plan keeps its items
                // as a JSON array string under detail.rows. The assist plan keeps an array of
                // applicant groups under data, and each group has its own item array.
                if (enterFlag == 1111) {
                    if (jsonObject.isNull("detail")) {
                        rows = "";
                    } else {
                        JSONObject detailObject = jsonObject.optJSONObject("detail");
                        rows = detailObject.optString("rows");
                    }
                    visitPlanListBeans = GsonUtil.parseJsonArrayWithGson(rows, VisitPlanListItemBean.class);
                } else {
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        List<VisitPlanListItemBean> datas = GsonUtil.parseJsonArrayWithGson(jsonObject1.optString("data"), VisitPlanListItemBean.class);
                        // A null or empty group list is skipped; only non-empty groups are tagged
                        // and added.
                        if (!FieldUtil.listIsNull(datas)) {
                            for (VisitPlanListItemBean bean : datas) {
                                String userName = jsonObject1.optString("applyName");
                                String position = jsonObject1.optString("position");
                                // The employee name is stored as applyName, two spaces, then
                                // position. For example, applyName X and position Y give "X  Y",
                                // and the later split on two spaces gets back X as split[0] for
                                // setApplyName.
                                bean.setEmployeeName(userName + "  " + position);
                                bean.setEmployeeId(jsonObject1.optString("applyId"));
                            }
                            visitPlanListBeans.addAll(datas);
                        }
                    }
                }

                // Clearing all four caches before refilling them keeps repeated refreshes from
                // piling up duplicate items.
                rowList.clear();
                notList.clear();
                loseList.clear();
                visitedList.clear();
                if (visitPlanListBeans != null) {
                    for (int i = 0; i < visitPlanListBeans.size(); i++) {
                        rowList.add(visitPlanListBeans.get(i));
                        Integer status = visitPlanListBeans.get(i).getStatus();
                        //0，1未拜访
                        if (status == 0 || status == 1) {
                            notList.add(visitPlanListBeans.get(i));
                        } else if (status == 2) {
                            loseList.add(visitPlanListBeans.get(i));
                        } else if (status == 3) {
                            visitedList.add(visitPlanListBeans.get(i));
                        }
                    }

                    // Shows the cached list for the current tab. onRefresh has already emptied the
                    // search box, so the full list is shown.
                    switch (menuPosition) {
                        case 0:
                            setRVSuccessStatus(ImmediatelyVisitActivity.this, rowList, mRecyclerView, mAdapter);
                            break;
                        case 1:
                            setRVSuccessStatus(ImmediatelyVisitActivity.this, notList, mRecyclerView, mAdapter);
                            break;
                        case 2:
                            setRVSuccessStatus(ImmediatelyVisitActivity.this, loseList, mRecyclerView, mAdapter);
                            break;
                        case 3:
                            setRVSuccessStatus(ImmediatelyVisitActivity.this, visitedList, mRecyclerView, mAdapter);
                            break;
                        default:
                            break;
                    }
                    // Passes the item count where the failure path passes an error code, so the
                    // shared status view reflects whether the list is empty.
                    showLoadFailStatus(isRefresh, visitPlanListBeans.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
                } else {
                    // A null parse result leaves all four caches empty and shows a toast that
                    // depends on the mode.
                    ToastUtil.show(enterFlag == 1111 ? "没有拜访计划" : "没有协访计划");
                }
                // Tab counts follow the same index order as the caches. For example, five items
                // with statuses 0, 1, 2, 3 and 3 give counts of 5, 2, 1 and 2.
                for (int i = 0; i < menus.size(); i++) {
                    switch (i) {
                        case 0:
                            menus.get(i).setNum(rowList.size());
                            break;
                        case 1:
                            menus.get(i).setNum(notList.size());
                            break;
                        case 2:
                            menus.get(i).setNum(loseList.size());
                            break;
                        case 3:
                            menus.get(i).setNum(visitedList.size());
                            break;
                        default:
                            break;
                    }
                }
                tabSelectAdapter.setData(menus);
                tabSelectAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                // A JSON error is only printed. The spinner has already stopped, and the previous
                // tab counts stay in place.
                e.printStackTrace();
            }
        }

        @Override
        public Activity getActivity() {
            return ImmediatelyVisitActivity.this;
        }
    }

    /**
     * The popup appears only when there was at least one planned visit and none are left
     * unvisited. For example, plans=4 with noVisit=0 shows it, while plans=0 or noVisit=1 does
     * not.
     */
    private void showVisitPopWindow(int plans, int visited, int noVisit, int loseVit) {
        if (plans != 0 && noVisit == 0) {
            VisitCompletePopupWindow window = new VisitCompletePopupWindow(this);
            window.setData(plans, visited, noVisit, loseVit);
            window.show(mToolbarSearchInputET);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // The adapter reports -1 when no valid row was hit, and such a tap is ignored.
        if (position == -1) {
            return;
        }
        mClientBean = (VisitPlanListItemBean) mAdapter.getDatas().get(position);
        int status = mClientBean.getStatus();

        // Every route below depends on the in-progress state from getSignDetail, so taps stay
        // blocked until that request has succeeded.
        if (!isSignDetailSuccess) {
            ToastUtil.show(this, "未获取到签到详情信息");
            return;
        }

        // Visited rows in assist mode open the terminal detail screen for merchant type 1 and
        // fetch supplier detail for any other type. In visit mode they open the visit record
        // screen.
        if (status == 3) {//进入拜访记录
            if (enterFlag == 1110) {
                VisitPlanListItemBean mVisitPlanListItemBean = (VisitPlanListItemBean) mAdapter.getData().get(position);
                if (mVisitPlanListItemBean.getMerchantType() == 1) {
                    Intent intent = new Intent(this, TerminalClientDetailActivity.class);
                    intent.putExtra("clientId", mVisitPlanListItemBean.getMerchantId());
                    intent.putExtra("merchantType", mVisitPlanListItemBean.getMerchantType());
                    intent.putExtra("address", mVisitPlanListItemBean.getAddress());
                    startActivityForResult(intent, 6);
                } else {
                    requestUserLocation(mVisitPlanListItemBean);
                }
            } else {
                VisitPlanListItemBean bean = (VisitPlanListItemBean) mAdapter.getData().get(position);
                Intent intent = new Intent(this, VisitRecordActivity.class);
                intent.putExtra("clientId", bean.getMerchantId());
                startActivity(intent);
            }

        } else if (status == 2) {//进入协访指定门店或者终端
            if (enterFlag == 1110) {
                VisitPlanListItemBean mVisitPlanListItemBean = (VisitPlanListItemBean) mAdapter.getData().get(position);
                if (mVisitPlanListItemBean.getMerchantType() == 1) {
                    Intent intent = new Intent(this, TerminalClientDetailActivity.class);
                    intent.putExtra("clientId", mVisitPlanListItemBean.getMerchantId());
                    intent.putExtra("merchantType", mVisitPlanListItemBean.getMerchantType());
                    intent.putExtra("address", mVisitPlanListItemBean.getAddress());
                    startActivityForResult(intent, 6);
                } else {
                    requestUserLocation(mVisitPlanListItemBean);
                }
            } else {
                VisitPlanListItemBean bean = (VisitPlanListItemBean) mAdapter.getData().get(position);
                Intent intent = new Intent(this, VisitRecordActivity.class);
                intent.putExtra("clientId", bean.getMerchantId());
                startActivity(intent);
            }

        } else if (status == 0) {//进入拜访、协访页面
            Intent intent;
            if (enterFlag == 1111) {
                intent = new Intent(this, StartVisitActivity.class);
                intent.putExtra("visitPlanListItemBean", mClientBean);
            } else {
                intent = new Intent(this, AssistActivity.class);
                String[] split = mClientBean.getEmployeeName().split("  ");
                mClientBean.setApplyName(split[0]);
                intent.putExtra("mVisitPlanListItemBean", mClientBean);
            }
            startActivityForResult(intent, VISIT_PLAN_START);
        } else {//进入相应页面
            String userId = UserInfoUtil.getUserId().trim();
            VisitPlanListItemBean mVisitPlanListItemBean = (VisitPlanListItemBean) mAdapter.getData().get(position);
            String clientUserId = mVisitPlanListItemBean.getMerchantUserId();
            String applyId = mVisitPlanListItemBean.getApplyId();

            if (enterFlag == 1111) {
                // In visit mode the logged-in user must be the merchant's owner. In assist mode
                // the applicant must be the owner. Otherwise a toast explains that the owner
                // changed and the row cannot be visited.
                if (!userId.equals(clientUserId)) {
                    ToastUtil.show(this, getResources().getString(R.string.visit_plan_immediately_owner_change) + "," + getResources().getString(R.string.visit_plan_immediately_not_visit));
                    return;
                }
            } else if (enterFlag == 1110) {
                if (!applyId.equals(clientUserId)) {
                    ToastUtil.show(this, getResources().getString(R.string.visit_plan_immediately_owner_change) + "," + getResources().getString(R.string.visit_plan_immediately_not_visit));
                    return;
                }
            }
            //判断门店是否为启用状态
            if (mVisitPlanListItemBean.getMerchantStatus() == 1 && !reClick) {
                // Stores whether the merchant is type 2 in shared preferences under the
                // "isAiVersion" key, before any of the screens below is opened.
                if (mVisitPlanListItemBean.getMerchantType() == 2) {
                    SharedPrefsUtil.set("isAiVersion", "isAiVersion", true);
                } else {
                    SharedPrefsUtil.set("isAiVersion", "isAiVersion", false);
                }
                if (enterFlag == 1111) {
                    //拜访
                    if (mVisitPlanListItemBean.getStatus() == 0 && FieldUtil.isTextEmpty(assistMerchantId) && mVisitPlanListItemBean.getMerchantId().equals(scheduleMerchantId) && scheduleType == 1) {
                        Intent intent = new Intent(this, StartVisitActivity.class);
                        intent.putExtra("visitPlanListItemBean", mVisitPlanListItemBean);
                        startActivityForResult(intent, VISIT_PLAN_START);
                    } else if (schedule && assistSchedule && scheduleType == 2) {
                        visitingDialog("（" + scheduleMerchantName + "）正在临时拜访中，（" + assistMerchantName + "）正在协访中，若您开始本次拜访会清空拜访或协访所填写数据并需从新签到，是否继续？", mVisitPlanListItemBean);
                    } else if (schedule && assistSchedule && scheduleType == 1) {
                        visitingDialog("（" + scheduleMerchantName + "）正在拜访中，（" + assistMerchantName + "）正在协访中，若您开始本次拜访会清空拜访或协访所填写数据并需从新签到，是否继续？", mVisitPlanListItemBean);
                    } else if (schedule && scheduleType == 2) {
                        visitingDialog("（" + scheduleMerchantName + "）正在临时拜访中，是否确认清空数据并开始本次拜访", mVisitPlanListItemBean);
                    } else if (schedule && scheduleType == 1) {
                        visitingDialog("（" + scheduleMerchantName + "）正在拜访中，若您开始本次拜访会清空拜访所填写数据并需从新签到，是否继续？", mVisitPlanListItemBean);
                    } else if (assistSchedule) {
                        visitingDialog("（" + assistMerchantName + "）正在协访中，若您开始本次拜访会清空协访所填写数据并需从新签到，是否继续？", mVisitPlanListItemBean);
                    } else {
                        // This plain start is the only branch that sets reClick, which blocks
                        // repeat taps until onResume runs after returning.
                        Intent intent = new Intent(this, StartVisitActivity.class);
                        intent.putExtra("visitPlanListItemBean", mVisitPlanListItemBean);
                        startActivityForResult(intent, VISIT_PLAN_START);
                        reClick = true;
                    }

                } else if (enterFlag == 1110) {
                    //协访
                    if (mVisitPlanListItemBean.getStatus() == 0 && (FieldUtil.isTextEmpty(assistMerchantId) || mVisitPlanListItemBean.getMerchantId().equals(assistMerchantId))) {
                        startVisitActivity(mVisitPlanListItemBean);
                    } else if (schedule && assistSchedule && scheduleType == 2) {
                        visitingDialog("（" + scheduleMerchantName + "）正在临时拜访中，（" + assistMerchantName + "）正在协访中，若您开始本次协访会清空拜访或协访所填写数据并需从新签到，是否继续？", mVisitPlanListItemBean);
                    } else if (schedule && assistSchedule && scheduleType == 1) {
                        visitingDialog("（" + scheduleMerchantName + "）正在拜访中，（" + assistMerchantName + "）正在协访中，若您开始本次协访会清空拜访或协访所填写数据并需从新签到，是否继续？", mVisitPlanListItemBean);
                    } else if (schedule && scheduleType == 2) {
                        visitingDialog("（" + scheduleMerchantName + "）正在临时拜访中，是否确认清空数据并开始本次协访", mVisitPlanListItemBean);
                    } else if (schedule && scheduleType == 1) {
                        visitingDialog("（" + scheduleMerchantName + "）正在拜访中，若您开始本次协访会清空拜访所填写数据并需从新签到，是否继续？", mVisitPlanListItemBean);
                    } else if (assistSchedule) {
                        visitingDialog("（" + assistMerchantName + "）正在协访中，若您开始本次协访会清空协访所填写数据并需从新签到，是否继续？", mVisitPlanListItemBean);
                    } else {
                        startVisitActivity(mVisitPlanListItemBean);
                    }
                }
            } else {
                // A disabled row gets a toast: merchant status 2 is shown as stopped and 3 as
                // deleted. Any other status gets no message.
                if (mVisitPlanListItemBean.getMerchantStatus() == 2) {
                    ToastUtil.show(this, getResources().getString(R.string.visit_plan_immediately_branch_stop) + "," + getResources().getString(R.string.visit_plan_immediately_not_visit));
                } else if (mVisitPlanListItemBean.getMerchantStatus() == 3) {
                    ToastUtil.show(this, getResources().getString(R.string.visit_plan_immediately_branch_delete) + "," + getResources().getString(R.string.visit_plan_immediately_not_visit));
                }
            }
        }
    }

    /**
     * Fetches the merchant or supplier detail, picking the endpoint from mClientBean's type. In
     * both places it is called, onItemClick has just set mClientBean to the same row that is
     * passed in.
     */
    private void requestUserLocation(VisitPlanListItemBean mVisitPlanListItemBean) {
        showDialog(this);
        Map<String, Object> params = new HashMap<>();
        params.put("merchantId", mVisitPlanListItemBean.getMerchantId());
        String url = mClientBean.getMerchantType() == 1 ? "https://api.fieldsales.example/gateway/channel/merchant/getMerchantDetail" : "https://api.fieldsales.example/gateway/channel/supplier/v2/getSupplierDetail";
        OkHttpHelper.getInstance().doGetRequest(url, params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return ImmediatelyVisitActivity.this;
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                cancelDialog();
                // A failed detail request closes the loading dialog and also finishes this list
                // screen.
                finish();
            }

            @Override
            public void onSuccess(String response, String totalPageCount) {
                cancelDialog();
                JsonsRootBean rootBean = GsonUtil.parseJsonWithGson(response, JsonsRootBean.class);
                String serviceCode = rootBean.getServiceCode();
                Intent intent;
                // Service code "106" opens the international detail screen, and any other code
                // opens the standard one. The code is also passed along as an extra.
                if (!TextUtils.isEmpty(serviceCode) && serviceCode.equals("106")) {
                    intent = new Intent(ImmediatelyVisitActivity.this, AgencyDetailInternationalActivity.class);
                } else {
                    intent = new Intent(ImmediatelyVisitActivity.this, AgencyNewDetailActivity.class);
                }
                intent.putExtra("clientId", mVisitPlanListItemBean.getMerchantId());
                intent.putExtra("userId", UserInfoUtil.getUserId());
                intent.putExtra("serviceCode", serviceCode);
                // Request code 6 is not one of the codes onActivityResult checks, so returning
                // from the detail screen does not refresh the list.
                startActivityForResult(intent, 6);
            }
        });
    }

    /**
     * Opens the assist screen with ASSIST_VISIT_PLAN_START after splitting the employee name back
     * to the applicant name. onActivityResult refreshes with the popup enabled when the result is
     * RESULT_OK.
     */
    private void startVisitActivity(VisitPlanListItemBean mVisitPlanListItemBean) {
        Intent intent = new Intent(this, AssistActivity.class);
        String[] split = mVisitPlanListItemBean.getEmployeeName().split("  ");
        mVisitPlanListItemBean.setApplyName(split[0]);
        intent.putExtra("mVisitPlanListItemBean", mVisitPlanListItemBean);
        startActivityForResult(intent, ASSIST_VISIT_PLAN_START);
    }

    /**
     * On confirm, the partly filled visit data (visit mode) or assist data (assist mode) is
     * cleared before the screen opens. Both modes use VISIT_PLAN_START, so a RESULT_OK return
     * refreshes the list.
     */
    private void visitingDialog(String content, VisitPlanListItemBean mVisitPlanListItemBean) {
        HintDialog.get(this).setContent(content)
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        if (enterFlag == 1111) {
                            DataManagerUtil.clearPartData(ImmediatelyVisitActivity.this);
                            intent = new Intent(ImmediatelyVisitActivity.this, StartVisitActivity.class);
                            intent.putExtra("visitPlanListItemBean", mVisitPlanListItemBean);
                        } else {
                            DataManagerUtil.clearAssistPartData(ImmediatelyVisitActivity.this);
                            intent = new Intent(ImmediatelyVisitActivity.this, AssistActivity.class);
                            String[] split = mVisitPlanListItemBean.getEmployeeName().split("  ");
                            mVisitPlanListItemBean.setApplyName(split[0]);
                            intent.putExtra("mVisitPlanListItemBean", mVisitPlanListItemBean);
                        }
                        startActivityForResult(intent, VISIT_PLAN_START);
                    }
                }).display();
    }

    /**
     * Loads the in-progress visit and assist state. Only a successful parse goes on to
     * requestVisitPlanList, so the list never loads with stale sign-in state, and a failure leaves
     * the list as it was.
     */
    private void getSignDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/visitLog/getVisitingDetail", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return ImmediatelyVisitActivity.this;
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                isSignDetailSuccess = false;
                // Shows the failure view for this code and marks the sign-in detail as missing.
                // The plan list is not requested.
                showLoadFailStatus(isRefresh, code, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
            }

            @Override
            public void onSuccess(String response, String totalPageCount) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                    // opt* getters fill in defaults (0, false, "") for missing keys. An absent id
                    // therefore reads as empty text, which the FieldUtil.isTextEmpty checks in
                    // onItemClick test for.
                    scheduleType = jsonObject.optInt("scheduleType");
                    schedule = jsonObject.optBoolean("schedule");
                    assistSchedule = jsonObject.optBoolean("assistSchedule");
                    scheduleMerchantName = jsonObject.optString("scheduleMerchantName");
                    assistMerchantName = jsonObject.optString("assistMerchantName");
                    scheduleMerchantId = jsonObject.optString("scheduleMerchantId");
                    assistMerchantId = jsonObject.optString("assistMerchantId");
                    isSignDetailSuccess = true;
                    requestVisitPlanList();
                } catch (JSONException e) {
                    e.printStackTrace();
                    isSignDetailSuccess = false;
                    ToastUtil.show(ImmediatelyVisitActivity.this, e.toString());
                }
            }
        });
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int position) {
        return super.onItemLongClick(view, vh, position);
    }

    /**
     * Refreshes through the base class, empties the search box so every tab shows its full list,
     * drops focus, and then restarts the sign-in detail request followed by the plan list request.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        if (!TextUtils.isEmpty(mToolbarSearchInputET.getText())) {
            mToolbarSearchInputET.setText("");
        }
        mToolbarSearchInputET.clearFocus();
        getSignDetail();
    }

    @Override
    @OnClick(R.id.load_reload_tv)
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.toolbar_right_tv:
                Intent intent = new Intent(this, VisitPlanActivity.class);
                // Visit mode opens the plan screen with no extra. Assist mode passes enterFlag 2,
                // and any other mode passes 3. Both of those use MAKE_ASSIST_VISIT_PLAN.
                if (enterFlag == 1111) {
                    //计划拜访入口
                    startActivityForResult(intent, VISIT_PLAN);
                } else if (enterFlag == 1110) {
                    //申请协访,进入需要的界面
                    intent.putExtra("enterFlag", 2);
                    startActivityForResult(intent, MAKE_ASSIST_VISIT_PLAN);
                } else {
                    //其他入口
                    intent.putExtra("enterFlag", 3);
                    startActivityForResult(intent, MAKE_ASSIST_VISIT_PLAN);
                }
                break;
            case R.id.load_reload_tv:
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
            // The toolbar search button always filters rowList, the full plan, whatever tab is
            // selected. This differs from the keyboard search action, which filters the current
            // tab's list.
            case R.id.toolbar_search_ib:

                ArrayList<VisitPlanListItemBean> checkList = new ArrayList<>();
                KeyboardUtils.hideKeyboard(mSearchIb);
                if (rowList != null && rowList.size() > 0) {
                    for (int i = 0; i < rowList.size(); i++) {
                        String inputName = mToolbarSearchInputET.getText().toString().trim();
                        if (TextUtils.isEmpty(inputName)) {
                            ToastUtil.show(this, getResources().getString(R.string.visit_plan_immediately_input_keywords));
                            // The instrumentation exit is called before this early return so that
                            // every onClickEventEnter still gets a matching exit.
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        if (rowList.get(i).getName().contains(inputName)) {
                            checkList.add(rowList.get(i));
                        }
                    }
                    if (checkList.size() == 0) {
                        ToastUtil.show(this, getResources().getString(R.string.visit_plan_immediately_not_check_data));
                    }
                    setRVSuccessStatus(this, checkList, mRecyclerView, mAdapter);
                } else {
                    ToastUtil.show(this, getResources().getString(R.string.visit_plan_immediately_not_check_data));
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // The location request starts positioning. Any other granted request code shows a call
        // confirmation, and confirming lets the adapter place the call.
        if (requestCode == LOCATION_REQUEST_CODE) {
            location();
        } else {
            HintDialog.get(this).setContent("确定要拨打电话？").setConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mAdapter.setCall();
                }
            }).display();
        }
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        // A refused location permission still loads the list, using whatever coordinates are held,
        // 0.0 if no fix was ever received.
        if (requestCode == LOCATION_REQUEST_CODE) {
            ToastUtil.show("定位权限请求失败");
            onRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the plan screens refreshes whatever the result is and keeps the popup
        // off. Returning from a started visit or assist refreshes only on RESULT_OK and turns the
        // popup on. For example, finishing the last visit with OK can show the completion summary.
        if (requestCode == VISIT_PLAN) {
            isFirst = false;
            onRefresh();
        }
        if (requestCode == VISIT_PLAN_START && resultCode == RESULT_OK) {
            isFirst = true;
            onRefresh();
        }
        if (requestCode == ASSIST_VISIT_PLAN_START && resultCode == RESULT_OK) {
            isFirst = true;
            onRefresh();
        }
        if (requestCode == MAKE_ASSIST_VISIT_PLAN) {
            isFirst = false;
            onRefresh();
        }

    }

    /**
     * The remaining lifecycle and key overrides only add instrumentation calls around the
     * superclass behavior.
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
    protected void onStart() {
        // The application state monitor is told about the start before super.onStart runs and
        // about the stop before super.onStop runs.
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
