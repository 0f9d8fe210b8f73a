/*
 * Shows a paged, searchable list of clients fetched from a server and sends each tapped row to a
 * different screen depending on how the activity was opened. The "enterFlag" and
 * "singleRepertoryData" intent extras set the mode: it hides controls in onCreate and decides the
 * branch in onItemClick. Filter choices come back through onActivityResult and are kept in fields.
 * The current coordinates come from the location listener. getBodyParam reads all of these when it
 * builds each request. Refresh and load-more both go through requestClientList, and
 * ClientListCallback hands the rows to paging helpers in the base class.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.adverts.TerminalAdvertsMakeActivity;
import com.velvilin.jxbfield.activities.fake.CheckClientActivity;
import com.velvilin.jxbfield.activities.inventoryreport.NewRepertoryActivity;
import com.velvilin.jxbfield.activities.inventoryreport.RepertoryActivity;
import com.velvilin.jxbfield.adapter.ClientLevelAdapter;
import com.velvilin.jxbfield.adapter.ClientListAdapter;
import com.velvilin.jxbfield.beans.ClientLevelBean;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.beans.RepertoryOutLayerBean;
import com.velvilin.jxbfield.beans.VisitPlanListItemBean;
import com.velvilin.jxbfield.beans.advertsbean.ChannelAndBrandsBean;
import com.velvilin.jxbfield.beans.visitplanbeans.VisitPlanLocalListData;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.map.BaseLocationListener;
import com.velvilin.jxbfield.navigation.Navigator;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.popup.MenuTopRightPopupWindow;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ClientListActivity extends BaseAppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Request codes for the chooser and detail screens; onActivityResult tells the results apart
     * by these values, so each one must stay distinct.
     */
    public static int REQUEST_CHOOSE_LABEL = 1;

    public static int REQUEST_CHOOSE_GROUPING = 2;

    public static int REQUEST_CHOOSE_SUPPLIER = 3;

    public static int REQUEST_CHOOSE_CLIENT_TYPE = 4;

    public static int REQUEST_CHOOSE_CLIENT_BELONGER = 5;

    public static int REQUEST_CLIENT_DETAIL = 6;

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;

    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;

    @BindView(R.id.search_input_et)
    EditText mToolbarSearchInputET;

    @BindView(R.id.client_list_navigation_rg)
    RadioGroup mNavigationRG;

    @BindView(R.id.client_list_name_sort_rb)
    RadioButton mNameSortRB;

    @BindView(R.id.client_list_nearly_client_rb)
    RadioButton mNearlyClientRB;

    @BindView(R.id.client_list_nearly_filtrate_rb)
    RadioButton mFiltrateRB;

    @BindView(R.id.client_list_total_count_tv)
    TextView mTotalClientCount;

    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;

    @BindView(R.id.client_list_filtrate_include)
    View mFiltrateInclude;

    @BindView(R.id.client_list_level_gv)
    NoScrollGridView mLevelGV;

    @BindView(R.id.client_list_filtrate_start_time_tv)
    TextView mStartTimeTV;

    @BindView(R.id.client_list_filtrate_end_time_tv)
    TextView mEndTimeTV;

    @BindView(R.id.client_list_choose_group_ll)
    LinearLayout mGroupLLayout;

    @BindView(R.id.client_list_choose_group_tv)
    TextView mGroupTV;

    @BindView(R.id.client_list_choose_client_type_tv)
    TextView mClientTypeTV;

    @BindView(R.id.client_list_choose_supplier_ll)
    LinearLayout mSupplierLLayout;

    @BindView(R.id.client_list_choose_supplier_tv)
    TextView mSupplierTV;

    @BindView(R.id.client_list_choose_client_belogner_tv)
    TextView mClientBelongerTV;

    @BindView(R.id.client_list_label_tv)
    TextView mLabelTV;

    @BindView(R.id.client_list_choose_client_belogner_ll)
    LinearLayout mClientBelongerLLayout;

    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;

    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;

    /**
     * Filled once by requestClientLevel and shown in the level grid, whose adapter holds each
     * bean's checked flag; getBodyParam reads the checked levels and resetFiltrate clears them.
     */
    private List<ClientLevelBean> mLevelList = new ArrayList<>();
    private ClientLevelAdapter mLevelAdapter;

    private ClientListAdapter mAdapter;

    private BaseLocationListener mLocationListener;

    private LocationClient mLocationClient;

    /**
     * 当前位置经纬度
     */
    private double mLat, mLng;

    /**
     * 0 means the name-sort tab and 1 the nearby tab; onCheckedChanged uses it to put the radio
     * selection back when a switch is refused during a load.
     */
    private int mNavigationPosition;

    /**
     * Label filter as JSON array text from the chooser screen; getBodyParam parses it with new
     * JSONArray, and an empty or null value means no filter.
     */
    private String mLabelParam;

    private String mGroupingParam;

    private String mSupplierParam;

    private String mClientTypeParam;

    /**
     * A single user id, not a JSON array; it is sent as subordinateId.
     */
    private String mClientBelongerParam;

    /**
     * Zero means unset; any other value is sent as merchantType.
     */
    private int mAgencyClientType;

    /**
     * Values of the "enterFlag" extra; the default 0 is normal browsing, which is the only mode
     * that enables the tab bar and detail screens.
     */
    public static final int MENU_ENTER_FLAG = 1;

    public static final int FAKE_REPORTED_FLAG = 2;

    public static final int TERMINAL_ADVERTS_FLAG = 3; //广告提报客户选择
    /**
     * 进入方式标识
     */
    private int mEnterFlag;

    /**
     * When non-empty, onItemClick opens the stock report screens whatever mEnterFlag is, because
     * that branch is tested first.
     */
    private String singleRepertoryData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts the performance trace for this screen; activityCreateEndIns at the end of the
        // method closes it.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_list);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);

        /*
         * 库存提报进入
         */
        singleRepertoryData = getIntent().getStringExtra("singleRepertoryData");

        // Each mode hides what it cannot use. Menu mode and fake-report mode hide the tab bar. Ad
        // mode hides the right-hand button and, for advertising specialists, the tab bar as well,
        // because their list comes from a province query that sends no sort.
        mEnterFlag = getIntent().getIntExtra("enterFlag", 0);
        if (mEnterFlag == MENU_ENTER_FLAG) {
            mToolbarRightTV.setText(R.string.client_list_my_menu);
            mNavigationRG.setVisibility(View.GONE);
        } else if (mEnterFlag == FAKE_REPORTED_FLAG) {
            mNavigationRG.setVisibility(View.GONE);
            mToolbarRightTV.setVisibility(View.INVISIBLE);
        }else if (mEnterFlag == TERMINAL_ADVERTS_FLAG){
            mToolbarRightTV.setVisibility(View.INVISIBLE);
            if (UserInfoUtil.isHaveFunction(Constant.ADVERTISING_SPECIALIST_PERMISSION)){
                mNavigationRG.setVisibility(View.GONE);
            }
        } else {
            // In the default mode, agency and storekeeper users lose the belonger, supplier and
            // grouping filters and the batch menu, since getBodyParam already fixes their
            // supplierId. Other users without org permission lose only the belonger filter. Only
            // this mode registers the tab listener.
            if (UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_PERMISSION)
                    || UserInfoUtil.isHaveFunction(Constant.STOREKEEPER_CLIENT_PERMISSION)) {
                mClientBelongerLLayout.setVisibility(View.GONE);
                mSupplierLLayout.setVisibility(View.GONE);
                mGroupLLayout.setVisibility(View.GONE);
                mToolbarRightTV.setVisibility(View.INVISIBLE);
            } else if (!UserInfoUtil.isHaveFunction(Constant.ORG_PERMISSION)) {
                mClientBelongerLLayout.setVisibility(View.GONE);
            }
            mNavigationRG.setOnCheckedChangeListener(this);
        }
        // 加载服务器时间（用于判断库存提报的有效时间）
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/attendance/getSystemTime", new HashMap<>(), new WorkClockInCallback());

        //提报进的从客户列表 隐藏右上角制单按钮
        if (!TextUtils.isEmpty(singleRepertoryData)) {
            // A list opened for a stock report never shows the make-order or batch menu button.
            mToolbarRightTV.setVisibility(View.INVISIBLE);
        }
        // The level list is requested before initRecyclerView, and initRecyclerView starts the
        // first client load.
        requestClientLevel();
        initRecyclerView();

        mToolbarSearchInputET.setHint(R.string.client_list_toolbar_search_hint);
        // The search key only loads when the keyword is non-blank; a blank keyword still returns
        // true so the key is consumed without a request. Clearing the text is handled by the
        // watcher added in initRecyclerView.
        mToolbarSearchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(mToolbarSearchInputET.getText().toString().trim())) {
                        return true;
                    }
                    onRefresh();
                    PhoneUtil.hideKeyboard(ClientListActivity.this);
                    return true;
                }
                return false;
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initRecyclerView() {
        // The adapter starts empty and ClientListCallback fills it. It reports permission results
        // to this activity, and those arrive in permissionSuccess with a code other than 1.
        mAdapter = new ClientListAdapter(this, new ArrayList<>(), ClientListAdapter.CLIENT_LIST_FLAG);
        mAdapter.setOnPermissionListener(this);

        mRecyclerView.setLayoutManager(this, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        // The base class builds the scroll listener that calls onLoadMore near the end of the
        // list.
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));

        // First page load, sent with whatever tab and filters are set at that moment.
        onRefresh();

        // Reloads the full list once the search box becomes empty, for example after searching for
        // "abc" and deleting it, because getBodyParam then sends no keyword.
        mToolbarSearchInputET.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (TextUtils.isEmpty(s.toString())) {
                    onRefresh();
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A tab switch is refused while a refresh or load-more is running, so rows from two sort
        // orders are never mixed. Calling setChecked to restore the old tab fires this method
        // again with the other id, and that call finds the list still busy and returns too.
        switch (checkedId) {
            case R.id.client_list_nearly_client_rb:
                if (mRecyclerView.isRefreshing() || mRecyclerView.isLoadingMore()) {
                    if (mNavigationPosition == 0) {
                        mNameSortRB.setChecked(true);
                    }
                    return;
                }
                // The tab position and cleared rows are set before the location request, so the
                // nearby list starts empty until a location fix arrives.
                mNavigationPosition = 1;
                mAdapter.clearOrNotify();

                hideKeyboard();

                checkedNavigationItem(1);

                // Request code 1 marks the location request. When permission is granted,
                // permissionSuccess starts locating, and DBLocationListener then calls onRefresh
                // with the new coordinates. The nearby list therefore loads only after a fix.
                PermissionHelper.requestPermission(this, new String[]{
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.READ_PHONE_STATE"
                }, this, 1);
                break;
            case R.id.client_list_name_sort_rb:
                // Mirrors the nearby case: while busy, the nearby tab is re-checked if it was the
                // current one, and the position is recorded as 0.
                if (mRecyclerView.isRefreshing() || mRecyclerView.isLoadingMore()) {
                    if (mNavigationPosition == 1) {
                        mNearlyClientRB.setChecked(true);
                    }
                    mNavigationPosition = 0;
                    return;
                }
                mNavigationPosition = 0;
                mAdapter.clearOrNotify();

                hideKeyboard();

                checkedNavigationItem(0);

                onRefresh();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.toolbar_right_tv, R.id.client_list_no_visit_day_count_tv,
            R.id.client_list_visit_complete_ratio_tv, R.id.client_list_label_ll,
            R.id.client_list_choose_group_ll, R.id.client_list_choose_supplier_ll,
            R.id.client_list_choose_client_type_ll, R.id.client_list_choose_client_belogner_ll,
            R.id.client_list_filtrate_reset_btn, R.id.client_list_filtrate_btn,
            R.id.client_list_filtrate_start_time_tv, R.id.client_list_filtrate_end_time_tv,
            R.id.load_reload_tv, R.id.client_list_nearly_filtrate_rb})
    public void onClick(View v) {
        // Click tracing wraps the whole handler; every early return below calls onClickEventExit
        // so enter and exit calls stay paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.toolbar_right_tv:
                // In menu mode the button opens order making with enterFlag 3. Otherwise it shows
                // four batch-edit entries, which TopMenuClick maps by position.
                if (mEnterFlag == MENU_ENTER_FLAG) { // 跳转到 （制单）
                    Intent intent = new Intent(this, MenuMakeActivity.class);
                    intent.putExtra("enterFlag", 3);
                    startActivity(intent);
                } else {
                    String[] item = {getString(R.string.supplier), getString(R.string.frequency),
                            getString(R.string.grouping), getString(R.string.tags)};
                    MenuTopRightPopupWindow.get(this).setItem(item).setAnchor(mToolbarRightTV)
                            .setOnItemClickListener(new TopMenuClick()).display();
                }
                break;
            case R.id.client_list_filtrate_btn:
                // Dates are checked only while the filter tab is selected. Both dates or neither
                // must be given, and a start later than the end is refused. In each refused case a
                // toast is shown and the panel stays open.
                if (mFiltrateRB.isChecked()) {
                    String vsForStartTime = mStartTimeTV.getText().toString().trim();
                    String vsForEndTime = mEndTimeTV.getText().toString().trim();
                    if (TextUtils.isEmpty(vsForStartTime) && !TextUtils.isEmpty(vsForEndTime)) {
                        ToastUtil.show(this, getString(R.string.client_list_filtrate_begin_date_hint));
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (!TextUtils.isEmpty(vsForStartTime) && TextUtils.isEmpty(vsForEndTime)) {
                        ToastUtil.show(this, getString(R.string.client_list_filtrate_end_date_hint));
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (!TextUtils.isEmpty(vsForStartTime) && !TextUtils.isEmpty(vsForEndTime)) {
                        // Both dates are turned into timestamps so they compare as numbers; equal
                        // dates pass.
                        long startSTime = DateTimeUtil.dateTime2TimeStamp(vsForStartTime);
                        long endSTime = DateTimeUtil.dateTime2TimeStamp(vsForEndTime);
                        if (startSTime > endSTime) {
                            ToastUtil.show(this, getString(R.string.client_list_filtrate_begin_gt_end_data_hint));
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                    }
                }
                // The panel is hidden before the reload. The filter tab stays checked, so
                // getBodyParam still adds the filter fields.
                mFiltrateInclude.setVisibility(View.GONE);
                onRefresh();
                break;
            case R.id.client_list_choose_group_ll:
                Intent groupIntent = new Intent(this, FiltrateGroupingSupplierActivity.class);
                groupIntent.putExtra("enterFlag", FiltrateGroupingSupplierActivity.EXTRA_CHOOSE_GROUPING_FLAG);
                startActivityForResult(groupIntent, REQUEST_CHOOSE_GROUPING);
                break;
            case R.id.client_list_choose_supplier_ll:
                Intent supplierIntent = new Intent(this, FiltrateGroupingSupplierActivity.class);
                supplierIntent.putExtra("enterFlag", FiltrateGroupingSupplierActivity.EXTRA_CHOOSE_SUPPLIER_FLAG);
                startActivityForResult(supplierIntent, REQUEST_CHOOSE_SUPPLIER);
                break;
            case R.id.load_reload_tv:
                // Hides the error view before retrying with the same page state and parameters.
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
            case R.id.client_list_choose_client_type_ll:
                startActivityForResult(new Intent(this, ClientTypeActivity.class), REQUEST_CHOOSE_CLIENT_TYPE);
                break;
            case R.id.client_list_filtrate_start_time_tv:
                // Both date fields use the shared date picker and get the search box as well as
                // the field to fill.
                datePicker(mToolbarSearchInputET, mStartTimeTV);
                break;
            case R.id.client_list_filtrate_end_time_tv:
                datePicker(mToolbarSearchInputET, mEndTimeTV);
                break;
            case R.id.client_list_filtrate_reset_btn:
                // Clears the filter values only; the list is not reloaded until the filter button
                // is pressed.
                resetFiltrate();
                break;
            case R.id.client_list_label_ll:
                Intent labelIntent = new Intent(this, FiltrateGroupingSupplierActivity.class);
                labelIntent.putExtra("enterFlag", FiltrateGroupingSupplierActivity.EXTRA_CHOOSE_LABEL_FLAG);
                startActivityForResult(labelIntent, REQUEST_CHOOSE_LABEL);
                break;
            case R.id.client_list_choose_client_belogner_ll:
                startActivityForResult(new Intent(this, OrgFrameworkActivity.class), REQUEST_CHOOSE_CLIENT_BELONGER);
                break;
            // The filter tab is handled here as a click, because onCheckedChanged ignores its id.
            // It only opens the panel; loading waits for the filter button.
            case R.id.client_list_nearly_filtrate_rb:
                hideKeyboard();
                checkedNavigationItem(2);
                mFiltrateInclude.setVisibility(View.VISIBLE);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Tabs 0 and 1 close the filter panel, and tab 2 leaves the panel as the caller set it.
     */
    private void checkedNavigationItem(int position) {
        switch (position) {
            case 0:
            case 1:
                mFiltrateInclude.setVisibility(View.GONE);
                break;
            case 2:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The base handler runs first, then the request is built from the mPageIndex and mPageSize
        // fields that the base class holds.
        super.onRefresh();
        requestClientList();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        requestClientList();
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(v, holder, position);

        // Rows in the adapter are the ClientListBean objects parsed in ClientListCallback, so the
        // cast matches what was loaded.
        ClientListBean bean = (ClientListBean) mAdapter.getData().get(position);
        int merchantType = bean.getMerchantType();

        if (!TextUtils.isEmpty(singleRepertoryData)) {
            // A saved stock draft belongs to one merchant. Picking a different merchant deletes
            // every local draft row, so an old draft is never opened for the wrong client.
            String singleRepertoryMerchantId = SharedPrefsUtil.getString("SingleRepertoryMerchantId", "singlerepertorymerchantId");
            if (!TextUtils.isEmpty(singleRepertoryMerchantId)) {
                if (!singleRepertoryMerchantId.equals(bean.getMerchantId())) {
                    DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().deleteAll();
                }
            }

            VisitPlanListItemBean visitPlanListItemBean = new VisitPlanListItemBean();
            visitPlanListItemBean.setMerchantId(bean.getMerchantId());
            visitPlanListItemBean.setName(bean.getName());

            // Merchant type 2 marks a distributor (as the branch comments say) and uses the new
            // stock screen; any other type uses the client stock screen.
            if (bean.getMerchantType() != 2) {
                //客户
                Intent intent = new Intent(ClientListActivity.this, RepertoryActivity.class);
                intent.putExtra("singleRepertoryData", singleRepertoryData);
                // Only the first saved draft row is restored. Its stored JSON is parsed into a
                // RepertoryOutLayerBean list and passed as repertoryActivityBackData.
                List<VisitPlanLocalListData> all = DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().loadAll();
                if (all != null && all.size() > 0) {
                    VisitPlanLocalListData visitPlanLocalListData = all.get(0);
                    List<RepertoryOutLayerBean> repertoryOutLayerBeans = JSONObject.parseArray(visitPlanLocalListData.getRepertoryOutLayerBeans(), RepertoryOutLayerBean.class);
                    intent.putExtra("repertoryActivityBackData", (Serializable) repertoryOutLayerBeans);
                }
                intent.putExtra("InventoryReportEnum", 0);
                intent.putExtra("visitPlanListItemBean", visitPlanListItemBean);
                startActivity(intent);
            } else {
                //经销商
                final Intent intent = new Intent(ClientListActivity.this, NewRepertoryActivity.class);
                intent.putExtra("visitPlanListItemBean", visitPlanListItemBean);


                // The server time is split at the space, and the third dash-separated part of the
                // date is read as the day of the month. A day from 6 to 24 needs the user to
                // confirm first: day 15 shows the dialog, while day 25 or day 3 opens the screen
                // at once. If the server time never arrived, the screen opens with no check.
                if (!FieldUtil.isTextEmpty(mServerTime)) {
                    String[] split = mServerTime.split(" ");

                    String s = split[0];

                    String[] dateParts = s.split("-");
                    int day = Integer.valueOf(dateParts[2]);
                    if (day < 25 && day > 5) {
                        HintDialog dialog = new HintDialog(this);
                        dialog.setContent("经销商库存提报有效时间为本月25号-次月5号之前，确定要继续提报库存么？");
                        dialog.setConfirmListener((dialog1, which) -> {
                            startActivity(intent);
                            dialog.dismiss();
                        });
                        dialog.display();
                    } else {
                        startActivity(intent);
                    }
                } else {
                    startActivity(intent);
                }
            }
            /*
             * 制单进入
             */
        } else if (mEnterFlag == MENU_ENTER_FLAG) {
            // In menu mode only merchant type 1 can have an order made; other types get a toast.
            if (merchantType == 1) {
                Intent intent = new Intent(this, MenuMakeActivity.class);
                intent.putExtra("merchantId", bean.getMerchantId());
                intent.putExtra("enterFlag", 1);
                startActivity(intent);
            } else {
                ToastUtil.show(this, getString(R.string.client_list_no_menu_make_hint));
            }
        } else if (mEnterFlag == FAKE_REPORTED_FLAG) {
            Intent intent = new Intent(this, CheckClientActivity.class);
            intent.putExtra("clientListBean", bean);
            intent.putExtra(Constant.EXTRA_ENTER_FLAG, 1);
            startActivity(intent);
        }else if (mEnterFlag == TERMINAL_ADVERTS_FLAG){ //选择广告提报客户
            // Ad mode first loads the client's channels; getChannel decides whether the ad screen
            // opens.
            getChannel(bean);
        } else if (merchantType == 1) {
            // The default mode opens a detail screen for a result. Type 1 goes to terminal detail;
            // other types go to agency detail, or to the international variant when serviceCode is
            // "106". A RESULT_OK reply reloads the list.
            Intent intent = new Intent(this, TerminalClientDetailActivity.class);
            intent.putExtra("clientId", bean.getMerchantId());
            intent.putExtra("merchantType", bean.getMerchantType());
            intent.putExtra("address", bean.getAddress());
            startActivityForResult(intent, REQUEST_CLIENT_DETAIL);
        } else {
            Intent intent;
            String serviceCode = bean.getServiceCode();
            if (!TextUtils.isEmpty(serviceCode) && serviceCode.equals("106")) {
                intent = new Intent(this, AgencyDetailInternationalActivity.class);
            } else {
                intent = new Intent(this, AgencyNewDetailActivity.class);
            }
            intent.putExtra("clientId", bean.getMerchantId());
            intent.putExtra("userId", bean.getUserId());
            intent.putExtra("serviceCode", bean.getServiceCode());
            startActivityForResult(intent, REQUEST_CLIENT_DETAIL);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three chooser screens count only when they reply with CLIENT_FILTRATE_ENTER; any
        // other result code leaves the filters unchanged.
        if ((requestCode == REQUEST_CHOOSE_LABEL || requestCode == REQUEST_CHOOSE_GROUPING
                || requestCode == REQUEST_CHOOSE_SUPPLIER) && resultCode == FiltrateGroupingSupplierActivity.CLIENT_FILTRATE_ENTER) {
            resultParam(requestCode, data);
        } else if (requestCode == REQUEST_CHOOSE_CLIENT_BELONGER && resultCode == 100) {
            String userId = data.getStringExtra("userId");
            if (!TextUtils.isEmpty(userId)) {
                mClientBelongerTV.setText(R.string.client_list_filtrate_choose);
                mClientBelongerParam = userId;
            } else {
                mClientBelongerTV.setText("");
                mClientBelongerParam = "";
            }
        } else if (requestCode == REQUEST_CHOOSE_CLIENT_TYPE && resultCode == 1) { // 跳转选择代理类型界面后的结果
            // The type filter counts as chosen when the JSON text is non-empty or agencyType is
            // positive. With neither, the label is cleared, while a negative agencyType stays in
            // the field and is still sent.
            mClientTypeParam = data.getStringExtra("clientTypeParam");
            mAgencyClientType = data.getIntExtra("agencyType", 0);
            if (TextUtils.isEmpty(mClientTypeParam) && mAgencyClientType <= 0) {
                mClientTypeTV.setText("");
            } else {
                mClientTypeTV.setText(R.string.client_list_filtrate_choose);
            }
        }else if (requestCode == REQUEST_CLIENT_DETAIL && resultCode == RESULT_OK){
            // Only a RESULT_OK reply reloads, so backing out of a detail screen keeps the list and
            // its scroll position.
            onRefresh();
        }
    }

    /**
     * A non-empty result is stored and its label shows "chosen". An empty or null result is stored
     * as it came and clears the label, and getBodyParam then leaves that key out.
     */
    private void resultParam(int requestCode, Intent data) {
        String resultData = data.getStringExtra("resultData");
        if (!TextUtils.isEmpty(resultData)) {
            if (requestCode == REQUEST_CHOOSE_LABEL) {
                mLabelParam = resultData;
                mLabelTV.setText(R.string.client_list_filtrate_choose);
            } else if (requestCode == REQUEST_CHOOSE_GROUPING) {
                mGroupingParam = resultData;
                mGroupTV.setText(R.string.client_list_filtrate_choose);
            } else if (requestCode == REQUEST_CHOOSE_SUPPLIER) {
                mSupplierParam = resultData;
                mSupplierTV.setText(R.string.client_list_filtrate_choose);
            }
        } else {
            if (requestCode == REQUEST_CHOOSE_LABEL) {
                mLabelParam = resultData;
                mLabelTV.setText("");
            } else if (requestCode == REQUEST_CHOOSE_GROUPING) {
                mGroupingParam = resultData;
                mGroupTV.setText("");
            } else if (requestCode == REQUEST_CHOOSE_SUPPLIER) {
                mSupplierParam = resultData;
                mSupplierTV.setText("");
            }
        }
    }

    private void requestClientList() {
        try {
            // The refresh spinner starts only when no load is running, so a load-more keeps its
            // own footer state.
            if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
                mRecyclerView.startRefresh();
            }

            // Advertising specialists in ad mode get a GET by province that sends only paging and
            // "keywords"; no tab or filter field applies to it.
            if (mEnterFlag == TERMINAL_ADVERTS_FLAG && UserInfoUtil.isHaveFunction(Constant.ADVERTISING_SPECIALIST_PERMISSION)){
                Map<String,Object> params = new HashMap<>();
                params.put("provinceId", UserInfoUtil.getProvinceId());
                params.put("pageNo", mPageIndex);
                params.put("pageSize", mPageSize);
                String keyword = mToolbarSearchInputET.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    params.put("keywords", keyword);
                }
                OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/campaign/report/getMerchantByProvince",params,new ClientListCallback());
            }else {
                String param = getBodyParam();
                // Fake-report mode reads the simple merchant list; every other mode reads the full
                // one. Both take the same JSON body.
                String url = mEnterFlag == FAKE_REPORTED_FLAG ? "https://api.fieldsales.example/gateway/channel/merchant/getSimpleMerchantList" : "https://api.fieldsales.example/gateway/channel/merchant/getMerchantList";
                OkHttpHelper.getInstance().doPostRequest(url, param, new ClientListCallback());
            }

        } catch (JSONException e) {
            // A bad JSON filter value ends here, and in that case no request is sent.
            e.printStackTrace();
        }
    }

    private String getBodyParam() throws JSONException {
        org.json.JSONObject json = new org.json.JSONObject();
        // Every request carries the user id and the page fields from the base class.
        json.put("userId", UserInfoUtil.getUserId())
                .put("pageSize", mPageSize).put("pageNo", mPageIndex);

        // Users with the special agency permission are not tied to a supplier. Agency and
        // storekeeper users without it are limited to their own supplier, with dataType 2. A
        // supplier filter added later replaces this value.
        if (!UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_SPECIAL_PERMISSION)) {
            if (UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_PERMISSION) || UserInfoUtil.isHaveFunction(Constant.STOREKEEPER_CLIENT_PERMISSION)) {
                json.put("supplierId", new JSONArray().put(UserInfoUtil.getSupplierId()));
                json.put("dataType", 2);
            }
        }

        String keyword = mToolbarSearchInputET.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            json.put("keyword", keyword);
        }
        // Name sort sends sort 1. Nearby sends sort 2 with the last fix, which is 0,0 until
        // DBLocationListener has run. The filter tab sends no sort.
        if (mNameSortRB.isChecked()) {
            json.put("sort", 1);
        }
        if (mNearlyClientRB.isChecked()) {
            json.put("sort", 2).put("latitude", mLat).put("longitude", mLng);
        }
        // Filter values last across tab switches but are only sent while the filter tab is
        // checked.
        if (mFiltrateRB.isChecked()) {
            String beginTime = mStartTimeTV.getText().toString().trim();
            String endTime = mEndTimeTV.getText().toString().trim();
            if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
                json.put("beginTime", beginTime).put("endTime", endTime);
            }
            // Each checked level adds all of its codes. For example, checked levels with codes
            // [1,2] and [5] send [1,2,5]. With none checked, an empty array is still sent once
            // levels have loaded.
            if (!FieldUtil.listIsNull(mLevelList)) {
                JSONArray jsonArray = new JSONArray();
                for (ClientLevelBean bean : mLevelList) {
                    if (bean.isChecked()) {
                        for (Integer code : bean.getCode()) {
                            jsonArray.put(code);
                        }
                    }
                }
                json.put("level", jsonArray);
            }
            if (!TextUtils.isEmpty(mLabelParam)) {
                // These values must be valid JSON array text; a parse error is thrown out to
                // requestClientList.
                json.put("labels", new JSONArray(mLabelParam));
            }
            if (!TextUtils.isEmpty(mGroupingParam)) {
                json.put("groups", new JSONArray(mGroupingParam));
            }
            if (!TextUtils.isEmpty(mSupplierParam)) {
                json.put("supplierId", new JSONArray(mSupplierParam));
            }
            if (!TextUtils.isEmpty(mClientTypeParam)) {
                json.put("serviceCode", new JSONArray(mClientTypeParam));
            }
            if (!TextUtils.isEmpty(mClientBelongerParam)) {
                json.put("subordinateId", mClientBelongerParam);
            }
            if (mAgencyClientType != 0) {
                json.put("merchantType", mAgencyClientType);
            }
        }
        // Fake-report lists always add type "1" and status "1" as strings.
        if (mEnterFlag == FAKE_REPORTED_FLAG) {
            json.put("type", "1");
            json.put("status","1");
        }
        return json.toString();
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Code 1 is the location request; any other code comes from the adapter's call button and
        // asks for confirmation before dialing.
        if (requestCode == 1) {
            // The spinner starts now and stops in DBLocationListener, either when a failed fix
            // shows a toast or when the success path's refresh completes.
            mRecyclerView.startRefresh();
            mLocationListener = new DBLocationListener();
            mLocationClient = BDMapLocationHelper.startLocation(mLocationListener);
        } else {
            //拨打电话
            HintDialog.get(this).setContent("确定要拨打电话？").setConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mAdapter.setCall();
                }
            }).display();
        }
    }

    /**
     * Loaded once from onCreate. addAll appends, so a second call would list every level twice.
     * The adapter is created only when the list is non-empty.
     */
    private void requestClientLevel() {
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/mdm/api/common/rank/selectAllLevel", new HashMap<>(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return ClientListActivity.this;
            }

            @Override
            public void onSuccess(String params, String msg) {
                List<ClientLevelBean> datas = GsonUtil.parseJsonArrayWithGson(params, ClientLevelBean.class);
                if (!FieldUtil.listIsNull(datas)) {
                    mLevelList.addAll(datas);
                    mLevelAdapter = new ClientLevelAdapter(ClientListActivity.this, mLevelList);
                    mLevelGV.setAdapter(mLevelAdapter);
                }
            }
        });
    }

    /**
     * Posts the merchant id and reads a list of channels with brands. If any entry's channel
     * equals one of the two names tested below, the ad form opens with the whole list. An empty
     * response, an empty list or no match shows the same toast instead.
     */
    public void getChannel(ClientListBean clientListBean) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("merchantId", clientListBean.getMerchantId());
        String param = jsonObject.toString();
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/customerAd/apply/listBrandByMerchant", param, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return ClientListActivity.this;
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }

            @Override
            public void onSuccess(String params, String msg) {
                if(FieldUtil.isTextEmpty(params)){
                    ToastUtil.show("该客户与示例饮品集团（江小白）、示例饮品集团（新酒饮）暂无供货关系不可提报广告，请联系相应营销经理增加供货关系后重试。");
                    return;
                }
                List<ChannelAndBrandsBean> channelAndBrandsBeans = JSONObject.parseArray(params, ChannelAndBrandsBean.class);
                boolean haveXJB = false;
                if (channelAndBrandsBeans != null && channelAndBrandsBeans.size() > 0) {
                    for (int i = 0; i < channelAndBrandsBeans.size(); i++) {
                        if ("江小白".equals(channelAndBrandsBeans.get(i).getChannel()) || "新酒饮".equals(channelAndBrandsBeans.get(i).getChannel())) {
                            haveXJB = true;
                            break;

                        }
                    }

                    if (haveXJB) {
                        Intent intent = new Intent(ClientListActivity.this, TerminalAdvertsMakeActivity.class);
                        intent.putExtra("clientId", clientListBean.getMerchantId());
                        intent.putExtra("merchantType", clientListBean.getMerchantType());
                        intent.putExtra("channels", (Serializable) channelAndBrandsBeans);
                        startActivity(intent);
                    } else {
                        ToastUtil.show("该客户与示例饮品集团（江小白）、示例饮品集团（新酒饮）暂无供货关系不可提报广告，请联系相应营销经理增加供货关系后重试。");
                    }

                } else {
                    ToastUtil.show("该客户与示例饮品集团（江小白）、示例饮品集团（新酒饮）暂无供货关系不可提报广告，请联系相应营销经理增加供货关系后重试。");
                }
            }
        });
    }

    /**
     * 重置筛选条件
     */
    private void resetFiltrate() {
        // Clears every filter field and label and unchecks all levels. The grid is redrawn only if
        // its adapter exists. No reload happens here.
        mStartTimeTV.setText("");
        mEndTimeTV.setText("");
        mEndTimeTV.setText("");
        if (!FieldUtil.listIsNull(mLevelList)) {
            for (ClientLevelBean bean : mLevelList) {
                bean.setChecked(false);
            }
            if (mLevelAdapter != null) {
                mLevelAdapter.notifyDataSetChanged();
            }
        }
        mLabelTV.setText("");
        mGroupTV.setText("");
        mSupplierTV.setText("");
        mClientTypeTV.setText("");
        mClientBelongerTV.setText("");


        mLabelParam = "";
        mGroupingParam = "";
        mSupplierParam = "";
        mClientTypeParam = "";
        mClientBelongerParam = "";
        mAgencyClientType = 0;
    }

    /**
     * 关闭键盘
     */
    private void hideKeyboard() {
        // Focus is cleared as well as the keyboard hidden, so the search box does not pop the
        // keyboard back up.
        PhoneUtil.hideKeyboard(this, mToolbarSearchInputET);
        mToolbarSearchInputET.clearFocus();
    }

    /**
     * Shared by refresh and load-more. isRefresh comes from the base class and tells which of the
     * two produced this reply.
     */
    class ClientListCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return ClientListActivity.this;
        }

        @Override
        public void onFailure(int code, String msg) {
            super.onFailure(code, msg);
            // The error view is picked from isRefresh and the failure code, so a failed load-more
            // can be handled differently from a failed refresh.
            setRVFailStatus(mRecyclerView);
            showLoadFailStatus(isRefresh, code, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
        }

        @Override
        public void onSuccess(String params, String msg) {
            // The spinner stops before parsing, so a malformed reply does not leave it running.
            mRecyclerView.stopRefresh();
            try {
                org.json.JSONObject dataJSONObject = new org.json.JSONObject(params);
                if (isRefresh) {
                    // Only a refresh updates the total, so later pages keep the count from the
                    // first page.
                    mTotalClientCount.setText(getString(R.string.client_list_total_count) + "   " + dataJSONObject.optString("total"));
                }
                // Rows are parsed from the "rows" array. pageNum goes to the base helper, which
                // appends or replaces rows and manages further loading.
                List<ClientListBean> datas = GsonUtil.parseJsonArrayWithGson(dataJSONObject.optString("rows"), ClientListBean.class);
                setRVSuccessStatus(ClientListActivity.this, datas, dataJSONObject.optInt("pageNum"), mRecyclerView, mAdapter);
                // The row count is passed where the failure path passes an error code, so zero
                // rows on a refresh can show the empty-data view.
                showLoadFailStatus(isRefresh, datas.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
            } catch (JSONException e) {
                e.printStackTrace();
                setRVFailStatus(mRecyclerView);
            }
        }
    }

    /**
     * Receives the fix started in permissionSuccess. A failure stops the spinner and shows a
     * toast. A success stores the coordinates and reloads, and getBodyParam sends them while the
     * nearby tab is checked.
     */
    class DBLocationListener extends BaseLocationListener {

        @Override
        public void receiveLocation(boolean success, BDLocation location) {
            if (!success) {
                mRecyclerView.stopRefresh();
                ToastUtil.show(ClientListActivity.this, "获取位置失败");
                return;
            }
            mLat = location.getLatitude();
            mLng = location.getLongitude();

            onRefresh();
        }
    }


    class TopMenuClick implements MenuTopRightPopupWindow.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, pos, this);
            // Positions follow the popup's item order: 0 supplier, 1 frequency, 2 grouping, and
            // any other position means tags. When the batch screen returns, the list reloads.
            int item = pos == 0 ? BatchModifyActivity.EXTRA_CHOOSE_SUPPLIER_FLAG :
                    pos == 1 ? BatchModifyActivity.EXTRA_CHOOSE_FREQUENCY_FLAG :
                            pos == 2 ? BatchModifyActivity.EXTRA_CHOOSE_GROUPING_FLAG : BatchModifyActivity.EXTRA_CHOOSE_TAGS_FLAG;
            Navigator.INSTANCE.toBatchModify(ClientListActivity.this, item, bundle -> {
                onRefresh();
                return null;
            });
            NBSActionInstrumentation.onItemClickExit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to the tracing library, then handled normally.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client started for the nearby tab and drops both references so the listener
        // cannot reach this activity afterwards.
        BDMapLocationHelper.stopLocation(mLocationClient, mLocationListener);
        mLocationClient = null;
        mLocationListener = null;
    }

    /*
     * 服务器时间
     */
    private String mServerTime;

    /**
     * Fetched once in onCreate. It stores the server's "currentTime", which gates the distributor
     * stock warning. optString gives an empty string when the key is absent, and a failed request
     * leaves the field null; either way the check is skipped.
     */
    class WorkClockInCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return ClientListActivity.this;
        }

        @Override
        public void onFailure(int code, String msg) {
            super.onFailure(code, msg);
        }

        @Override
        public void onSuccess(String params, String msg) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(params);
                mServerTime = jsonObject.optString("currentTime");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onRestart() {
        // Lifecycle calls from here down are wrapped with tracing begin and end hooks around the
        // normal super calls.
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
