/*
 * Lists outlets for inspection and, in drill-down mode, lets the user walk an organisation tree
 * before reaching a list. onCreate reads the launch extras through initView. It then either
 * fetches the current org's children (requestOrgFramework) or loads the first page of outlets
 * (requestClientList), and it always loads the level filter options. Each org response pushes one
 * fragment, one id and one name onto three lists that must stay in step. The back key and
 * breadcrumb taps pop these lists together with the fragment back stack. Filter choices come back
 * from picker activities as strings and are sent only while the filter button is checked.
 */
package com.velvilin.jxbfield.activities.inspection;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.ClientTypeActivity;
import com.velvilin.jxbfield.activities.FiltrateGroupingSupplierActivity;
import com.velvilin.jxbfield.activities.OrgFrameworkActivity;
import com.velvilin.jxbfield.activities.TerminalClientDetailActivity;
import com.velvilin.jxbfield.adapter.ClientLevelAdapter;
import com.velvilin.jxbfield.adapter.OrgNavigationAdapter;
import com.velvilin.jxbfield.adapter.inspectionadapter.CheckListOfOutletAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.MultiItemTypeAdapter;
import com.velvilin.jxbfield.beans.ClientLevelBean;
import com.velvilin.jxbfield.beans.OrgFrameworkBean;
import com.velvilin.jxbfield.beans.inspection.InspectionMapListBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.fragments.inspection.InspectionClientPatrolFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.CustomRadioButton;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the breadcrumb click, pull-to-refresh and permission listener. It relies on
 * inherited paging fields (mPageSize, mPageIndex), mLoadingDialog and the
 * setRVSuccessStatus/setRVFailStatus helpers.
 */
public class Checklist0fOutletsActivity extends BaseAppCompatActivity {
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.search_clear_ib)
    ImageButton mSearchClearIB;
    @BindView(R.id.search_input_et)
    EditText mSearchInputET;


    @BindView(R.id.client_list_choose_supplier_ll)
    LinearLayout mSupplierLLayout;
    @BindView(R.id.client_list_choose_supplier_tv)
    TextView mSupplierTV;
    @BindView(R.id.client_list_choose_client_type_tv)
    TextView mClientTypeTV;
    @BindView(R.id.client_list_label_tv)
    TextView mLabelTV;
    @BindView(R.id.client_list_filtrate_time_ll)
    LinearLayout mClientListFiltrateTimeLL;
    @BindView(R.id.client_list_choose_group_ll)
    LinearLayout mGroupLLayout;
    @BindView(R.id.client_list_choose_group_tv)
    TextView mGroupTV;
    @BindView(R.id.client_list_choose_client_belogner_tv)
    TextView mClientBelongerTV;
    @BindView(R.id.client_list_choose_client_belogner_ll)
    LinearLayout mClientBelongerLLayout;
    @BindView(R.id.client_list_filtrate_include)
    View mClientListFiltrateInclude;
    @BindView(R.id.client_patrol_search_layout)
    LinearLayout mSearchLayout;
    @BindView(R.id.client_patrol_client_recycler_view)
    CustomRecyclerView mClientRecyclerView;
    @BindView(R.id.client_patrol_org_text)
    TextView mClientPatrolOrgText;
    @BindView(R.id.client_patrol_org_recycler_view)
    RecyclerView mOrgRecyclerView;
    @BindView(R.id.client_patrol_client_ll)
    LinearLayout mClientPatrolClientLl;
    @BindView(R.id.client_patrol_org_container_layout)
    FrameLayout mContainerLayout;
    @BindView(R.id.filter_bt)
    CustomRadioButton mFilterRB;
    @BindView(R.id.item_all_rb)
    RadioButton mItemAllRb;
    @BindView(R.id.item_abnormal_rb)
    RadioButton mItemAbnormalRb;
    @BindView(R.id.item_ordinary_rb)
    RadioButton mItemOrdinaryRb;
    @BindView(R.id.go_to_map_bt)
    Button mGoToMapBt;


    private OrgNavigationAdapter mNavigationAdapter;
    /**
     * Breadcrumb names, kept parallel to mOrgIdList: the name at index i belongs to the org id at
     * the same index, and the last entry is the level currently shown.
     */
    private List<String> mOrgNavigationList = new ArrayList<>(); // 组织导航列表数据源
    private int mOrgId;
    private String mOrgName;
    /**
     * Org ids of the levels pushed so far. Each one is added only after its org request succeeds,
     * so a failed request never leaves a stray entry.
     */
    private List<Integer> mOrgIdList = new ArrayList<>();
    private InspectionClientPatrolFragment mFragment;
    /**
     * The first successful org response adds the fragment without a back-stack entry, and later
     * responses replace it and push an entry. Because of this the back-stack count is always one
     * less than the number of breadcrumb levels.
     */
    boolean isFirstLoad = true;
    /**
     * Grows and shrinks together with mOrgIdList and mOrgNavigationList, one fragment per level.
     */
    private List<InspectionClientPatrolFragment> mFragmentList = new ArrayList<>();
    /**
     * Position from the launch intent, 0.0 when the extra is absent. It is sent unchanged with
     * every list request.
     */
    private double mLat;
    private double mLng;
    /**
     * True selects org drill-down mode; false shows the outlet list straight away for the user's
     * own org.
     */
    private boolean mBeyond;
    /**
     * Each of these holds JSON array text from a picker, parsed with new JSONArray when a request
     * is built. An empty string or null means the filter is unset. mClientBelongerParam is a
     * single id that gets wrapped into an array.
     */
    private String mSupplierParam;
    private String mClientTypeParam;
    /**
     * Zero means no agency type is selected, and the merchantType key is then left out of the
     * request.
     */
    private int mAgencyClientType;
    private String mLabelParam;
    private String mClientBelongerParam;
    private CheckListOfOutletAdapter mAdapter;
    /**
     * Set by the radio buttons: 0 for all, 1 for the abnormal button, 2 for the ordinary button.
     * It is sent as unusualType on every list request.
     */
    private int unusualType = 0;
    private int dataType;
    private List<InspectionMapListBean> inspectionMapBeans = new ArrayList<>();
    /**
     * Filled once by requestClientLevel. The checked flags are read by requestClientList and
     * cleared by resetFiltrate.
     */
    private List<ClientLevelBean> mLevelList = new ArrayList<>();
    private ClientLevelAdapter mLevelAdapter;
    @BindView(R.id.client_list_level_gv)
    NoScrollGridView mLevelGV;
    /**
     * Request codes for the filter pickers. onActivityResult checks each one against the result
     * code that its picker returns.
     */
    public static int REQUEST_CHOOSE_LABEL = 1;
    public static int REQUEST_CHOOSE_SUPPLIER = 3;
    public static int REQUEST_CHOOSE_CLIENT_TYPE = 4;
    public static int REQUEST_CHOOSE_CLIENT_BELONGER = 5;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // initView must run before the branch below because it is what reads mBeyond from the
        // intent; until then the flag is still false.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist_of_outlets);
        ButterKnife.bind(this);
        initView();
        if (mBeyond) {
            requestOrgFramework();
        } else {
            requestClientList();
        }
        // The level options are fetched in both modes because the filter panel is available in
        // either.
        requestClientLevel();
    }

    private void initView() {
        mToolbarTitleTV.setText("网点巡检");
        setCommonBack(mToolbarBackIB);
        // Missing extras fall back to 0.0 for the position and to 1 for dataType.
        mLat = getIntent().getDoubleExtra("mLat", 0.0);
        mLng = getIntent().getDoubleExtra("mLng", 0.0);
        dataType = getIntent().getIntExtra("dataType", 1);
        mBeyond = getIntent().getBooleanExtra("mBeyond", false);
        // Both modes start from the logged-in user's department, which becomes the first
        // breadcrumb level after the org request succeeds.
        mOrgName = UserInfoUtil.getDepartment();
        mOrgId = UserInfoUtil.getOrgId();
        // The supplier, time and group rows of the shared filter layout are not used on this
        // screen.
        mSupplierLLayout.setVisibility(View.GONE);
        mClientListFiltrateTimeLL.setVisibility(View.GONE);
        mGroupLLayout.setVisibility(View.GONE);
        // Drill-down mode shows the breadcrumb and the fragment container and hides the outlet
        // list and the map button. OrgFrameworkCallback switches back to the list once a level has
        // no children.
        if (mBeyond) {
            mGoToMapBt.setVisibility(View.GONE);
            mContainerLayout.setVisibility(View.VISIBLE);
            mClientPatrolOrgText.setVisibility(View.VISIBLE);
            mOrgRecyclerView.setVisibility(View.VISIBLE);
            // 设置水平线性布局管理器
            final LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mOrgRecyclerView.setLayoutManager(manager);
            mNavigationAdapter = new OrgNavigationAdapter(this, mOrgNavigationList);
            mOrgRecyclerView.setAdapter(mNavigationAdapter);
            // Breadcrumb taps arrive in this activity's onItemClick, where the position decides
            // how many levels to pop.
            mNavigationAdapter.setOnItemClickListener(this);
            mClientPatrolClientLl.setVisibility(View.GONE);
        } else {
            mContainerLayout.setVisibility(View.GONE);
            mClientPatrolOrgText.setVisibility(View.GONE);
            mOrgRecyclerView.setVisibility(View.GONE);
            mGoToMapBt.setVisibility(View.VISIBLE);
            mClientPatrolClientLl.setVisibility(View.VISIBLE);
        }
        // The adapter starts empty. Pages are delivered to it by setRVSuccessStatus from
        // ClientListCallback.
        mAdapter = new CheckListOfOutletAdapter(this, new ArrayList<InspectionMapListBean>());
        mClientRecyclerView.setLayoutManager(this, mAdapter);
        mAdapter.setOnPermissionListener(this);
        mAdapter.setOnItemClickListener(new ClientItemOnClick());
        mClientRecyclerView.setOnRefreshListener(this);
        // Pull-to-refresh calls onRefresh, and the scroll listener from initRecyclerLoadMore
        // drives onLoadMore; both end in requestClientList.
        mClientRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mClientRecyclerView, mAdapter));
        mSearchInputET.setHint(R.string.client_list_toolbar_search_hint1);
        mSearchInputET.addTextChangedListener(new SearchInputListener());
        mSearchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView textView, final int actionId, KeyEvent keyEvent) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // A blank or whitespace-only query consumes the search action without
                        // sending a request, so the keyboard stays open.
                        if (TextUtils.isEmpty(mSearchInputET.getText().toString().trim())) {
                            return true;
                        }
                        // A search always shows the outlet list, even in drill-down mode, and it
                        // searches within the current mOrgId.
                        mContainerLayout.setVisibility(View.GONE);
                        mClientPatrolClientLl.setVisibility(View.VISIBLE);
                        onRefresh();
                        PhoneUtil.hideKeyboard(Checklist0fOutletsActivity.this);
                        return true;
                }
                return false;
            }
        });
        // Clearing the box through any path, such as the clear button or a breadcrumb tap, reloads
        // the list without keywords.
        mSearchInputET.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                super.afterTextChanged(s);
                if (TextUtils.isEmpty(s.toString())) {
                    onRefresh();
                }
            }
        });
        // Request code 1 is routed back to permissionSuccess, which starts the refresh indicator.
        // Other codes there belong to the adapter's phone-call flow.
        PermissionHelper.requestPermission(this, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE}, this, 1);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mOrgName", mOrgName);
        outState.putBoolean("isFirstLoad", isFirstLoad);
        outState.putInt("mOrgId", mOrgId);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState, final PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putString("mOrgName", mOrgName);
        outState.putBoolean("isFirstLoad", isFirstLoad);
        outState.putInt("mOrgId", mOrgId);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        // The current field values act as defaults, so keys missing from the bundle change
        // nothing.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        mOrgName = savedInstanceState.getString("mOrgName");
        isFirstLoad = savedInstanceState.getBoolean("isFirstLoad", isFirstLoad);
        mOrgId = savedInstanceState.getInt("mOrgId", mOrgId);
    }

    /**
     * Adding without a back-stack entry keeps the root level in place when the back stack is
     * emptied. closeFragment then sees a count of 0 and lets the activity close.
     */
    private void initFragment(final List<OrgFrameworkBean> orgFrameworkBeans) {
        mFragment = InspectionClientPatrolFragment.getInstance(orgFrameworkBeans);
        mFragmentList.add(mFragment);
        getSupportFragmentManager().beginTransaction().add(R.id.client_patrol_org_container_layout, mFragment).commit();
    }

    /**
     * Each deeper level replaces the visible fragment and adds one back-stack entry, so popping
     * one entry returns exactly one level.
     */
    private void addFragmentToBackStack(final List<OrgFrameworkBean> orgFrameworkBeans) {
        mFragment = InspectionClientPatrolFragment.getInstance(orgFrameworkBeans);
        mFragmentList.add(mFragment);
        getSupportFragmentManager().beginTransaction().replace(R.id.client_patrol_org_container_layout, mFragment).addToBackStack(null).commit();
    }

    /**
     * Makes the tapped child org current and fetches its children. If that request fails or
     * returns nothing, restoreCurrentOrg puts back the id and name of the level still on top.
     */
    public void itemClick(final OrgFrameworkBean frameworkBean) {
        mOrgId = frameworkBean.getInsideCode();
        mOrgName = frameworkBean.getInsideName();
        requestOrgFramework();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestClientList();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        requestClientList();
    }

    @OnClick({R.id.load_reload_tv, R.id.client_list_choose_client_belogner_ll, R.id.client_list_choose_supplier_ll, R.id.client_list_filtrate_btn, R.id.client_list_filtrate_reset_btn, R.id.client_list_label_ll, R.id.filter_bt, R.id.item_ordinary_rb, R.id.item_all_rb, R.id.item_abnormal_rb, R.id.search_clear_ib, R.id.go_to_map_bt, R.id.client_list_choose_client_type_ll})
    public void onClick(final View v) {
        switch (v.getId()) {
            // Both pickers use the same request code. Their results are read the same way: result
            // code 100 with a "userId" extra.
            case R.id.client_list_choose_client_belogner_ll:
                if (UserInfoUtil.isHaveFunction(626/*获取当前用户是否有这项权限*/)) {
                    Intent intent = new Intent(Checklist0fOutletsActivity.this, SuperviseTheOwnerOfTheOutlet.class);
                    startActivityForResult(intent, REQUEST_CHOOSE_CLIENT_BELONGER);
                } else {
                    final Intent intent = new Intent(this, OrgFrameworkActivity.class);
                    startActivityForResult(intent, REQUEST_CHOOSE_CLIENT_BELONGER);
                }
                break;
            case R.id.client_list_choose_client_type_ll:
                Intent intent = new Intent(Checklist0fOutletsActivity.this, ClientTypeActivity.class);
                startActivityForResult(intent, REQUEST_CHOOSE_CLIENT_TYPE);
                break;
            case R.id.client_list_choose_supplier_ll:
                intent = new Intent(Checklist0fOutletsActivity.this, FiltrateGroupingSupplierActivity.class);
                intent.putExtra("enterFlag", FiltrateGroupingSupplierActivity.EXTRA_CHOOSE_SUPPLIER_FLAG);
                startActivityForResult(intent, REQUEST_CHOOSE_SUPPLIER);
                break;
            // Hides the panel and reloads. The panel's choices are applied only while mFilterRB is
            // checked.
            case R.id.client_list_filtrate_btn:
                mClientListFiltrateInclude.setVisibility(View.GONE);
                onRefresh();
                break;
            case R.id.client_list_filtrate_reset_btn:
                resetFiltrate();
                break;
            case R.id.client_list_label_ll:
                intent = new Intent(Checklist0fOutletsActivity.this, FiltrateGroupingSupplierActivity.class);
                intent.putExtra("enterFlag", FiltrateGroupingSupplierActivity.EXTRA_CHOOSE_LABEL_FLAG);
                startActivityForResult(intent, REQUEST_CHOOSE_LABEL);
                break;
            // Opening the panel resets every choice first, so each time it opens it starts with no
            // filters.
            case R.id.filter_bt:
                resetFiltrate();
                mClientListFiltrateInclude.setVisibility(View.VISIBLE);
                hideKeyboard();
                checkedNavigationItem(2);
                break;
            // Hands RESULT_OK with an empty intent back to the caller and closes, so the calling
            // screen decides what the map shows.
            case R.id.go_to_map_bt:
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                break;
            case R.id.item_abnormal_rb:
                // The adapter is cleared or notified before the reload so that rows of the
                // previous type do not linger while the request runs.
                unusualType = 1;
                mAdapter.clearOrNotify();
                hideKeyboard();
                checkedNavigationItem(0);
                onRefresh();
                break;
            case R.id.item_all_rb:
                unusualType = 0;
                mAdapter.clearOrNotify();
                hideKeyboard();
                checkedNavigationItem(0);
                onRefresh();
                break;
            case R.id.item_ordinary_rb:
                unusualType = 2;
                mAdapter.clearOrNotify();
                hideKeyboard();
                checkedNavigationItem(0);
                onRefresh();
                break;
            case R.id.load_reload_tv:
                onRefresh();
                break;
            // Setting the text to "" also fires both text watchers, which reload the list as well.
            case R.id.search_clear_ib:
                PhoneUtil.hideKeyboard(this, mSearchInputET);
                mSearchInputET.setText("");
                mContainerLayout.setVisibility(View.GONE);
                mClientPatrolClientLl.setVisibility(View.VISIBLE);
                onRefresh();
                break;
        }
    }

    @Override
    public void onItemClick(final View v, final RecyclerView.ViewHolder holder, final int position) {
        super.onItemClick(v, holder, position);
        mClientPatrolOrgText.setVisibility(View.VISIBLE);
        mContainerLayout.setVisibility(View.VISIBLE);
        mGoToMapBt.setVisibility(View.GONE);
        mOrgRecyclerView.setVisibility(View.VISIBLE);
        mClientPatrolClientLl.setVisibility(View.GONE);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // 弹出所点击导航层级之后的返回栈
        final int tempCount = fragmentManager.getBackStackEntryCount();
        if (tempCount > position) {
            final int count = tempCount - position;
            for (int i = 0; i < count; i++) {
                backFragment();
                fragmentManager.popBackStack();
            }
            mNavigationAdapter.notifyDataSetChanged();
        }
        // Clearing the search box fires the text watchers, so a request for the new current org
        // follows.
        mSearchInputET.setText("");
    }

    /**
     * Sends {"code":[mOrgId]} so that the response describes this org together with its "sub"
     * children. Both callback paths dismiss mLoadingDialog.
     */
    private void requestOrgFramework() {
        try {
            mLoadingDialog = new LoadingDialog(this);
            final JSONObject jsonObject = new JSONObject();
            final JSONArray jSONArray = new JSONArray();
            jSONArray.put(mOrgId);
            jsonObject.put("code", jSONArray);
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/mdm/api/inside/getByCodes", jsonObject.toString(), new OrgFrameworkCallback());
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one page request for the current org. The keywords key is always sent, as an empty
     * string when the box is blank. If a JSONException occurs, the body built up to that point is
     * still sent.
     */
    private void requestClientList() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dataType", dataType);
            jsonObject.put("pageSize", mPageSize);
            jsonObject.put("pageNo", mPageIndex);
            jsonObject.put("orgId", mOrgId);
            jsonObject.put("provinceId", UserInfoUtil.getProvinceId());
            jsonObject.put("unusualType", unusualType);
            jsonObject.put("latitude", mLat);
            jsonObject.put("longitude", mLng);
            jsonObject.put("showType", 1);
            jsonObject.put("sort", 2);
            final String content = mSearchInputET.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                jsonObject.put("keywords", content);
            } else {
                jsonObject.put("keywords", "");
            }
            // Filters are added only while the filter button is checked. Each one is added only
            // when it is set, and an unset filter leaves its key out.
            if (mFilterRB.isChecked()) {
                if (!FieldUtil.listIsNull(mLevelList)) {
                    final JSONArray jsonArray = new JSONArray();
                    // Flattens the codes of every checked level into one array. For example,
                    // checked levels with codes [1,2] and [5] and an unchecked level with [3] give
                    // level:[1,2,5]; no checked levels leaves the key out.
                    for (final ClientLevelBean levelBean : mLevelList) {
                        if (levelBean.isChecked()) {
                            for (final Integer code : levelBean.getCode()) {
                                jsonArray.put(code);
                            }
                        }
                    }
                    if (jsonArray.length() > 0) {
                        jsonObject.put("level", jsonArray);
                    }
                }
                if (!TextUtils.isEmpty(mLabelParam)) {
                    jsonObject.put("labels", new JSONArray(mLabelParam));
                }
                if (!TextUtils.isEmpty(mSupplierParam)) {
                    jsonObject.put("supplierId", new JSONArray(mSupplierParam));
                }
                if (!TextUtils.isEmpty(mClientTypeParam)) {
                    jsonObject.put("serviceCode", new JSONArray(mClientTypeParam));
                }
                if (!TextUtils.isEmpty(mClientBelongerParam)) {
                    final JSONArray jsonArray = new JSONArray();
                    jsonArray.put(mClientBelongerParam);
                    jsonObject.put("subordinateIds", jsonArray);
                }
                if (mAgencyClientType != 0) {
                    jsonObject.put("merchantType", mAgencyClientType);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The indicator is started only when neither a refresh nor a load-more is already running,
        // so a load-more page does not also show the pull indicator.
        if (!mClientRecyclerView.isRefreshing() && !mClientRecyclerView.isLoadingMore()) {
            mClientRecyclerView.startRefresh();
        }
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/v2/merchant/getPatrolMerchantList", jsonObject.toString(), new ClientListCallback());
    }

    @Override
    public void permissionSuccess(final int requestCode) {
        super.permissionSuccess(requestCode);
        if (requestCode == 1) {
            mClientRecyclerView.startRefresh();
        } else {
            HintDialog.get(this).setContent("确定要拨打电话？").setConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    mAdapter.setCall();
                }
            }).display();
        }
    }

    /**
     * A child org request that pushed no level leaves the current org on the top level shown.
     */
    private void restoreCurrentOrg() {
        // The tops of both lists hold the last org that loaded successfully. With ids [A, B] and a
        // failed request for C, mOrgId goes back to B. If nothing has loaded yet, the values set
        // by itemClick stay.
        if (!mOrgIdList.isEmpty() && !mOrgNavigationList.isEmpty()) {
            mOrgId = mOrgIdList.get(mOrgIdList.size() - 1);
            mOrgName = mOrgNavigationList.get(mOrgNavigationList.size() - 1);
        }
    }

    /**
     * Drops the top entry of all three lists and makes the new top current. It needs at least two
     * entries in the id and name lists, because it reads the new last element after removing.
     */
    private void backFragment() {
        mOrgNavigationList.remove(mOrgNavigationList.size() - 1);
        mOrgName = mOrgNavigationList.get(mOrgNavigationList.size() - 1);
        mOrgIdList.remove(mOrgIdList.size() - 1);
        mOrgId = mOrgIdList.get(mOrgIdList.size() - 1);
        mFragmentList.remove(mFragmentList.size() - 1);
    }


    /**
     * With an empty back stack, back behaves normally and leaves the activity. Otherwise it pops
     * exactly one org level and updates the breadcrumb.
     */
    private void closeFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        final int tempCount = fragmentManager.getBackStackEntryCount();
        if (tempCount > 0) {
            if (mOrgNavigationList.size() > 0 && mFragmentList.size() > 0) {
                fragmentManager.popBackStack();
                backFragment();
                mNavigationAdapter.notifyDataSetChanged();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Every back key press goes through closeFragment, which either pops one level or calls
        // super.onBackPressed. False is returned in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeFragment();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the clear button only while the box has text, and reloads the list when the box
     * becomes empty.
     */
    class SearchInputListener extends CommonTextWatcher {
        @Override
        public void afterTextChanged(final Editable s) {
            super.afterTextChanged(s);
            if (TextUtils.isEmpty(s.toString())) {
                mSearchClearIB.setVisibility(View.GONE);
                onRefresh();
            } else {
                mSearchClearIB.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clearing focus as well stops the search box from reopening the keyboard after a radio button
     * or the filter button is tapped.
     */
    private void hideKeyboard() {
        PhoneUtil.hideKeyboard(this, mSearchInputET);
        mSearchInputET.clearFocus();
    }

    class ClientListCallback extends OkHttpCallback {
        @Override
        public Activity getActivity() {
            return Checklist0fOutletsActivity.this;
        }

        @Override
        public void onSuccess(final String text, final String success) {
            mClientRecyclerView.stopRefresh();
            JSONObject object = null;
            try {
                object = new JSONObject(text);
                final int pageNum = object.optInt("pageNum");
                final int pageSize = object.optInt("pageSize");
                final int total = object.optInt("total");
                final String response = object.optString("rows");
                inspectionMapBeans = com.alibaba.fastjson.JSONArray.parseArray(response, InspectionMapListBean.class);
                setRVSuccessStatus(Checklist0fOutletsActivity.this, inspectionMapBeans, pageNum, mClientRecyclerView, mAdapter);

            } catch (JSONException e) {
                e.printStackTrace();
                setRVFailStatus(mClientRecyclerView);
            }
        }

        @Override
        public void onFailure(final int errorCode, final String errorString) {
            if (errorCode == 477) {
                // 错误码 477 时不弹出错误提示
            } else {
                super.onFailure(errorCode, errorString);
            }
            setRVFailStatus(mClientRecyclerView);
        }
    }

    class OrgFrameworkCallback extends OkHttpCallback {
        @Override
        public Activity getActivity() {
            return Checklist0fOutletsActivity.this;
        }

        @Override
        public void onSuccess(final String text, final String success) {
            try {
                mLoadingDialog.dismiss();
                final JSONArray dataArray = new JSONArray(text);
                if (dataArray != null && dataArray.length() > 0) {
                    JSONArray jsonArray = dataArray.optJSONObject(0).optJSONArray("sub");
                    if (jsonArray == null) jsonArray = new JSONArray();
                    final List<OrgFrameworkBean> orgFrameworkBeans = GsonUtil.parseJsonArrayWithGson(jsonArray.toString(), OrgFrameworkBean.class);
                    // The first success adds the root fragment; every later one pushes a level.
                    // The id and name are appended only after the fragment, so the lists and the
                    // fragment list grow by one each.
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        initFragment(orgFrameworkBeans);
                    } else {
                        addFragmentToBackStack(orgFrameworkBeans);
                    }
                    mOrgName = dataArray.optJSONObject(0).optString("insideName");
                    mOrgIdList.add(mOrgId);
                    mOrgNavigationList.add(mOrgName);
                    mOrgRecyclerView.scrollToPosition(mOrgIdList.size() - 1);
                    mNavigationAdapter.notifyDataSetChanged();
                    // An org with no children is a leaf. The view switches to its outlet list and
                    // loads it, and in drill-down mode the breadcrumb stays visible so the user
                    // can go back up.
                    if (orgFrameworkBeans.size() == 0) {
                        mContainerLayout.setVisibility(View.GONE);
                        mClientPatrolOrgText.setVisibility(View.GONE);
                        mClientPatrolClientLl.setVisibility(View.VISIBLE);
                        mGoToMapBt.setVisibility(View.VISIBLE);
                        if (mBeyond) {
                            mOrgRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mOrgRecyclerView.setVisibility(View.GONE);
                        }
                        requestClientList();
                    }
                } else {
                    // An empty response or a parse error pushes nothing and puts the current org
                    // back to the top level.
                    restoreCurrentOrg();
                }
            } catch (final JSONException e) {
                e.printStackTrace();
                restoreCurrentOrg();
            }
        }

        @Override
        public void onFailure(final int errorCode, final String errorString) {
            super.onFailure(errorCode, errorString);
            mLoadingDialog.dismiss();
            restoreCurrentOrg();
        }
    }

    class ClientItemOnClick implements MultiItemTypeAdapter.OnItemClickListener {

        @Override
        public void onItemClick(final View view, final RecyclerView.ViewHolder holder, final int position) {
            final InspectionMapListBean mapListBean = mAdapter.getData().get(position);
            final Intent intent = new Intent(Checklist0fOutletsActivity.this, TerminalClientDetailActivity.class);
            intent.putExtra("inspection_supervision", 1);
            intent.putExtra("clientId", mapListBean.getMerchantId());
            intent.putExtra("enterFlag", TerminalClientDetailActivity.INSPECTION_LIST_FLAG);
            intent.putExtra("address", mapListBean.getAddress());
            startActivity(intent);
        }

        @Override
        public boolean onItemLongClick(final View view, final RecyclerView.ViewHolder holder, final int position) {
            return false;
        }
    }

    /**
     * Flags 0 and 1 hide the filter panel; any other flag leaves it as it is.
     */
    private void checkedNavigationItem(int flag) {
        switch (flag) {
            case 0:
                mClientListFiltrateInclude.setVisibility(View.GONE);
                break;
            case 1:
                mClientListFiltrateInclude.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void requestClientLevel() {
        // A GET with no parameters. A null or empty result leaves the grid without an adapter,
        // which is why resetFiltrate checks mLevelAdapter for null.
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/mdm/api/common/rank/selectAllLevel", new HashMap<String, Object>(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return Checklist0fOutletsActivity.this;
            }

            @Override
            public void onSuccess(final String text, final String success) {
                List<ClientLevelBean> levelBeans = GsonUtil.parseJsonArrayWithGson(text, ClientLevelBean.class);
                if (!FieldUtil.listIsNull(levelBeans)) {
                    mLevelList.addAll(levelBeans);
                    mLevelAdapter = new ClientLevelAdapter(Checklist0fOutletsActivity.this, mLevelList);
                    mLevelGV.setAdapter(mLevelAdapter);
                }
            }
        });
    }

    /**
     * Clears every choice to an empty string or 0, which the checks in requestClientList treat as
     * unset. The level flags are cleared in place and the grid is redrawn.
     */
    private void resetFiltrate() {
        mLabelTV.setText("");
        mGroupTV.setText("");
        mSupplierTV.setText("");
        mClientTypeTV.setText("");
        mClientBelongerTV.setText("");
        mLabelParam = "";
        mSupplierParam = "";
        mClientTypeParam = "";
        mClientBelongerParam = "";
        mAgencyClientType = 0;
        if (!FieldUtil.listIsNull(mLevelList)) {
            for (final ClientLevelBean levelBean : mLevelList) {
                levelBean.setChecked(false);
            }
            if (mLevelAdapter != null) {
                mLevelAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picker counts only with its own success code. Label and supplier need
        // CLIENT_FILTRATE_ENTER, the owner pickers need 100 and the client type picker needs 1.
        // Any other combination, such as a cancelled picker, leaves the current filter unchanged.
        if (requestCode == REQUEST_CHOOSE_LABEL && resultCode == FiltrateGroupingSupplierActivity.CLIENT_FILTRATE_ENTER
                || requestCode == REQUEST_CHOOSE_SUPPLIER && resultCode == FiltrateGroupingSupplierActivity.CLIENT_FILTRATE_ENTER) {
            resultParam(requestCode, data);
        } else if (requestCode == REQUEST_CHOOSE_CLIENT_BELONGER && resultCode == 100) {
            String resultData = data.getStringExtra("userId");
            if (!TextUtils.isEmpty(resultData)) {
                mClientBelongerTV.setText(R.string.client_list_filtrate_choose);
                mClientBelongerParam = resultData;
            } else {
                mClientBelongerTV.setText("");
            }
        } else if (requestCode == REQUEST_CHOOSE_CLIENT_TYPE && resultCode == 1) {
            mClientTypeParam = data.getStringExtra("clientTypeParam");
            mAgencyClientType = data.getIntExtra("agencyType", 0);
            // The label is cleared only when both values are unset. For example, clientTypeParam
            // "" with agencyType 2 still shows as chosen, because merchantType is then sent.
            if (TextUtils.isEmpty(mClientTypeParam) && mAgencyClientType <= 0) {
                mClientTypeTV.setText("");
            } else {
                mClientTypeTV.setText(R.string.client_list_filtrate_choose);
            }
        }
    }

    /**
     * Stores the returned array text for the label or supplier filter. An empty result clears both
     * the stored value and its label.
     */
    private void resultParam(int requestCode, Intent data) {
        String resultData = data.getStringExtra("resultData");
        if (!TextUtils.isEmpty(resultData)) {
            if (requestCode == REQUEST_CHOOSE_LABEL) {
                mLabelParam = resultData;
                mLabelTV.setText(R.string.client_list_filtrate_choose);
            } else if (requestCode == REQUEST_CHOOSE_SUPPLIER) {
                mSupplierParam = resultData;
                mSupplierTV.setText(R.string.client_list_filtrate_choose);
            }
        } else {
            if (requestCode == REQUEST_CHOOSE_LABEL) {
                mLabelParam = resultData;
                mLabelTV.setText("");
            } else if (requestCode == REQUEST_CHOOSE_SUPPLIER) {
                mSupplierParam = resultData;
                mSupplierTV.setText("");
            }
        }
    }
}
