/*
 * Lets the user browse an organisation tree one level at a time and pick a person or a department,
 * then returns that choice to the calling screen. onCreate reads the entry flag and picks a
 * starting org id. requestOrgFramework then fetches that org's sub-units. For most flags,
 * OrgFrameworkCallback goes on to call requestUserList, and OrgFrameworkUserCallback merges the
 * sub-units and the users into one list. setAdapterData shows each level in a new
 * OrgFrameworkFragment and pushes the level's name and id onto parallel lists that drive the
 * horizontal breadcrumb. Back presses and breadcrumb taps pop fragments and the matching list
 * entries together, while the static mCheckedList holds a multi-selection across levels.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.workclockin.ClockInRecordNewActivity;
import com.velvilin.jxbfield.adapter.OrgNavigationAdapter;
import com.velvilin.jxbfield.beans.OrgFrameworkBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.fragments.OrgFrameworkFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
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

/**
 * Registered as the breadcrumb adapter's item click listener in initViewAdapter; onItemClick
 * overrides the base handler to jump back to an earlier level.
 */
public class OrgFrameworkActivity extends BaseAppCompatActivity {

    // 主客户归属
    public static int EXTRA_CLIENT_BELONG = 1;
    // 辅助拜访计划
    public static int EXTRA_ASSIST_VISIT_PLAN = 2;
    // 工作量统计
    public static int EXTRA_CLOCK_IN_RECORD_PLAN = 3;
    // 官网申请计划
    public static int EXTRA_WEBSITE_APPLY_PLAN = 4;
    // 活动督导计划
    public static int EXTRA_SUPERVISE_ACTIVE_PLAN = 5;
    // 欠款稽核
    public static int EXTRA_OWE_MONEY = 6;

    // 任务管理的组织布局
    public static int EXTRA_TASK_MANAGE_LAUNCH = 7;

    // 任务管理的组织布局(广告督导)
    public static int EXTRA_ADVERTS_SUPERVISE_LAUNCH = 8;

    public NBSTraceUnit _nbs_trace;

    /**
     * Read once in initViewAdapter and defaults to EXTRA_CLIENT_BELONG when the intent carries no
     * flag. It decides the starting org, whether users are fetched after the org reply, and what a
     * tap on a person does.
     */
    private int mEnterFlag; // 1.主管户归属、2.辅助拜访计划、3.工作量统计、4.官网申请计划

    /**
     * Sub-units of the org last fetched by requestOrgFramework; the non-search user callback puts
     * them ahead of the users, so org rows come before person rows.
     */
    private List<OrgFrameworkBean> mOrgFrameworkList;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.org_framework_navigation_recycler_view)
    RecyclerView mNavigationRecyclerView;
    @BindView(R.id.org_framework_container_fl)
    FrameLayout mContainerFLayout;
    //person bottom
    @BindView(R.id.org_framework_person_bottom_rl)
    RelativeLayout mPersonBottomRLayout;
    @BindView(R.id.org_framework_person_total_count_tv)
    TextView mPersonTotalCountTV;
    // 是否多人任务
    public static int mMaxCount;
    /**
     * Created only in the two supervise modes and in task management, and set to null in
     * onDestroy, so in any other mode it is null unless another instance created it.
     */
    public static ArrayList<OrgFrameworkBean> mCheckedList;
    @BindView(R.id.confirm_btn)
    Button mConfirmBtn;

    // 搜索组织
    @BindView(R.id.search_include)
    View mSearchInclude;
    @BindView(R.id.org_framework_search_container_fl)
    FrameLayout mSearchContainerFLayout;
    @BindView(R.id.search_input_et)
    EditText mSearchInputET;
    @BindView(R.id.search_clear_ib)
    ImageButton mSearchClearIB;

    /**
     * Kept in step with mOrgIdList: setAdapterData appends one entry to each list per level and
     * removeItem drops one from each, so the last id belongs to the level on screen.
     */
    private List<String> mOrgNavigationList = new ArrayList<>();
    private List<Integer> mOrgIdList = new ArrayList<>();
    /**
     * One fragment per pushed level, in the same order; getFragment returns the last one.
     */
    private List<OrgFrameworkFragment> mFragmentList = new ArrayList<>();
    private String mYearMonthDay;
    /**
     * Only consulted in task management when no orgId extra is given, to start from the user's own
     * org instead of the province.
     */
    private boolean isCurrentOrg;
    /**
     * True while name-search results are showing. It switches requestUserList to the search
     * endpoint and makes OrgFrameworkUserCallback render into the search container instead of
     * pushing a level.
     */
    private boolean isSearch;

    private OrgNavigationAdapter mNavigationAdapter;
    /**
     * Fragment that receives selection changes; after a search it points at the search result
     * fragment, which is not in mFragmentList.
     */
    private OrgFrameworkFragment mFragment;
    /**
     * Org being requested. itemClick overwrites it with the tapped row's code, so after a person
     * tap it is restored from the top of mOrgIdList.
     */
    private int mOrgId;
    private String mOrgName;
    /**
     * Created in requestOrgFramework and before a search request. A non-search user request reuses
     * the dialog created by the org request that triggered it, and its callback dismisses that
     * one.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Puts only the entry flag, so maxCount, yearMonthDay, orgId, isCurrentOrg and the checked
     * list read in initViewAdapter take their defaults.
     */
    public static void startActivity(Activity activity, int enterFlag) {
        Intent intent = new Intent(activity, OrgFrameworkActivity.class);
        intent.putExtra("enterFlag", enterFlag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_framework);
        ButterKnife.bind(this);

        // Order matters: initViewAdapter sets mEnterFlag and mOrgId, which requestOrgFramework
        // sends and whose reply is interpreted by flag.
        initViewAdapter();
        initSearchView();
        requestOrgFramework();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void initViewAdapter() {
        setCommonBack(mToolbarBackIB);

        mToolbarTitleTV.setText(R.string.org_framework);

        mEnterFlag = getIntent().getIntExtra("enterFlag", EXTRA_CLIENT_BELONG);
        mMaxCount = getIntent().getIntExtra("maxCount", 0);
        mYearMonthDay = getIntent().getStringExtra("yearMonthDay");
        mYearMonthDay = getIntent().getStringExtra("yearMonthDay");
        isCurrentOrg = getIntent().getBooleanExtra("isCurrentOrg", false);
        // Starting breadcrumb label; the org reply replaces it with the fetched insideName before
        // the first level is shown.
        mOrgName = UserInfoUtil.getDepartment();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mNavigationRecyclerView.setLayoutManager(linearLayoutManager);
        mNavigationAdapter = new OrgNavigationAdapter(this, mOrgNavigationList);
        mNavigationRecyclerView.setAdapter(mNavigationAdapter);
        mNavigationAdapter.setOnItemClickListener(this);

        // OrgId
        if (UserInfoUtil.isHaveFunction(Constant.CLIENT_PATROL_PERMISSION)) {
            // With the patrol permission, both supervise modes start from a fixed root org, get a
            // fresh multi-select list, hide search and show the confirm button. Other modes start
            // from a fixed org when the user's parent ids contain the given code, and from the
            // province otherwise.
            if (mEnterFlag == EXTRA_SUPERVISE_ACTIVE_PLAN ||
                    mEnterFlag == EXTRA_ADVERTS_SUPERVISE_LAUNCH) { // 活动督导计划
                // 多选
                mCheckedList = new ArrayList<>();
                mToolbarTitleTV.setText(R.string.supervise_active_province_title);
                mNavigationRecyclerView.setBackgroundResource(R.color.white_color);
                mSearchInclude.setVisibility(View.GONE);
                mConfirmBtn.setVisibility(View.VISIBLE);
                mOrgId = 80000000;
                // Advert supervision relabels the button with the generic confirm text; activity
                // supervision keeps the layout's text.
                if (mEnterFlag == EXTRA_ADVERTS_SUPERVISE_LAUNCH){// 广告督导直接显示“确定”
                    mConfirmBtn.setText(R.string.confirm);
                }
            } else if (UserInfoUtil.getParentIds().contains("61002852")) {
                mOrgId = 80000081;
            } else {
                mOrgId = UserInfoUtil.getProvinceId();
            }
        } else if (mEnterFlag == EXTRA_WEBSITE_APPLY_PLAN) {
            mOrgId = UserInfoUtil.getProvinceId();
        } else if (mEnterFlag == EXTRA_TASK_MANAGE_LAUNCH) { // 任务管理
            // In task management, a non-zero orgId extra wins, then the user's own org when
            // isCurrentOrg is set, then the province. For example, orgId 0 with isCurrentOrg false
            // gives the province id.
            int orgId = getIntent().getIntExtra("orgId", 0);
            if (orgId != 0) {
                mOrgId = orgId;
            } else if (isCurrentOrg) {
                mOrgId = UserInfoUtil.getOrgId();
            } else {
                mOrgId = UserInfoUtil.getProvinceId();
            }
        } else {
            // Any mode not matched above starts from the user's own org, including both supervise
            // modes when the user lacks the permission.
            mOrgId = UserInfoUtil.getOrgId();
        }

        // Task management starts with an empty selection and copies in any checkedPersonCountList
        // passed by the caller, so earlier picks stay checked and are counted again.
        if (mEnterFlag == EXTRA_TASK_MANAGE_LAUNCH) {
            // 多选
            mCheckedList = new ArrayList<>();
            mPersonBottomRLayout.setVisibility(View.VISIBLE);

            ArrayList<OrgFrameworkBean> checkedPersonCountList = (ArrayList<OrgFrameworkBean>)
                    getIntent().getSerializableExtra("checkedPersonCountList");
            if (!FieldUtil.listIsNull(checkedPersonCountList)) {
                mCheckedList.addAll(checkedPersonCountList);
            }
        }
    }

    /**
     * Search runs only on the keyboard's search action with non-blank text; blank input consumes
     * the action without a request. Text edits go to SearchInputListener, which restores the tree
     * when the box is emptied.
     */
    private void initSearchView() {
        mSearchInputET.setHint(R.string.org_framework_search_hint);
        mSearchInputET.addTextChangedListener(new SearchInputListener());
        mSearchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(mSearchInputET.getText().toString().trim())) {
                        return true;
                    }

                    // Set before the request so requestUserList takes the search endpoint and the
                    // callback shows results in the search container.
                    isSearch = true;
                    requestUserList();

                    PhoneUtil.hideKeyboard(OrgFrameworkActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    // 添加顶层的组织布局Fragment
    private void initFragment(List<OrgFrameworkBean> list) {
        // The first level is added without a back-stack entry, so the back-stack count equals the
        // number of levels below the root; closeFragment and onItemClick both rely on that.
        mFragment = OrgFrameworkFragment.getInstance(list, mEnterFlag);
        mFragmentList.add(mFragment);
        getSupportFragmentManager().beginTransaction().add(R.id.org_framework_container_fl, mFragment).commitAllowingStateLoss();
    }

    /**
     * Selects initFragment for the first level and addFragmentToBackStack for every later one.
     */
    boolean isFirstLoad = true;

    /**
     * Each deeper level replaces the current one and adds exactly one back-stack entry.
     */
    private void addFragmentToBackStack(List<OrgFrameworkBean> list) {
        mFragment = OrgFrameworkFragment.getInstance(list, mEnterFlag);
        mFragmentList.add(mFragment);

        getSupportFragmentManager().beginTransaction().replace(R.id.org_framework_container_fl, mFragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Hidden in single-pick mode. For example, 2 checked with a maximum of 5 yields "已选择2人，可选5人"
     * with both numbers coloured by FieldUtil.changeHtml and rendered through Html.fromHtml.
     */
    public void showChoosePersonCount() {
        if (mMaxCount != 1) {
            StringBuilder sb = new StringBuilder();
            sb.append("已选择").append(FieldUtil.changeHtml(mCheckedList.size()+"", "#4196ff")).append("人，可选").append(FieldUtil.changeHtml(mMaxCount + "", "#4196ff"))
                    .append("人");
            mPersonTotalCountTV.setText(Html.fromHtml(sb.toString()));
        }
    }

    public void itemClick(OrgFrameworkBean bean, int position) { // 通过网络请求获取用户列表
        // A non-zero insideCode marks an organisation row; person rows carry 0.
        mOrgId = bean.getInsideCode();
        mOrgName = bean.getInsideName();
        if (mOrgId != 0) { // 组织
            isSearch = false;
            // Cleared so the user request that follows the org reply lists the tapped org's
            // members instead of searching.
            requestOrgFramework();
        } else { // 人
            // mOrgId was just set to the person's zero code, so it is reset to the org of the
            // level on screen.
            mOrgId = getOrgId();
            if (mEnterFlag == EXTRA_ASSIST_VISIT_PLAN) {
                // The logged-in user cannot be picked for an assist visit plan. Anyone else opens
                // the client picker, whose result comes back through onActivityResult.
                if (UserInfoUtil.getUserId().equals(bean.getUserId())) {
                    ToastUtil.show(this, getString(R.string.org_framework_choose_login_person_hint));
                } else {
                    Intent intent = getIntent(bean);
                    intent.setClass(this, VisitPlanClientActivity.class);
                    intent.putExtra("yearMonthDay", mYearMonthDay);
                    intent.putExtra("enterFlag", VisitPlanClientActivity.EXTRA_ASSIST_VISIT_PLAN);
                    startActivityForResult(intent, EXTRA_ASSIST_VISIT_PLAN);
                }
            } else if (mEnterFlag == EXTRA_CLOCK_IN_RECORD_PLAN) {
                // Opens the person's clock-in records with plain startActivity, so this screen
                // stays open underneath.
                Intent intent = getIntent(bean);
                intent.setClass(this, ClockInRecordNewActivity.class);
                intent.putExtra("userId", bean.getUserId());
                intent.putExtra("userName", bean.getUsername());
                intent.putExtra("position", bean.getPosition());
                intent.putExtra("avatar", bean.getAvatar());
                intent.putExtra("avatar", bean.getAvatar());
                intent.putExtra("department", bean.getOrgName());
                startActivity(intent);
            } else if (mEnterFlag == EXTRA_TASK_MANAGE_LAUNCH) { // 任务管理
                mOrgId = getOrgId();
                // Passes the toggled state to the current fragment; for example, an unchecked row
                // is sent true.
                mFragment.addCheckedData(bean.isChecked() ? false : true, position);
            } else {
                // Remaining modes return the picked person plus the current level's org id with
                // result code 100, then close.
                Intent intent = getIntent(bean);
                intent.putExtra("orgId", getOrgId());
                intent.putExtra("orgName", bean.getOrgName());
                setResult(100, intent);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the clients chosen in the visit plan screen to this screen's caller, again with
        // code 100. A cancelled or empty result leaves this screen open.
        if (requestCode == EXTRA_ASSIST_VISIT_PLAN && resultCode == RESULT_OK && data != null) {
            ArrayList<?> checkedClientList = (ArrayList<?>)
                    data.getSerializableExtra("checkedClientList");

            Intent intent = new Intent();
            intent.putExtra("checkedClientList", checkedClientList);

            setResult(100, intent);
            finish();
        }
    }

    /**
     * Static so other screens can build the same person extras. No target class is set, so callers
     * either set one or use the intent as a result.
     */
    public static Intent getIntent(OrgFrameworkBean bean) {
        Intent intent = new Intent();
        intent.putExtra("userId", bean.getUserId());
        intent.putExtra("userName", bean.getUsername());
        intent.putExtra("position", bean.getPosition());
        intent.putExtra("department", bean.getOrgName());
        intent.putExtra("avatar", bean.getAvatar());
        intent.putExtra("suppliers", bean.getSuppliers());
        return intent;
    }

    /**
     * Result for the supervise modes, carrying the name and code of a picked org row.
     */
    public static Intent getDepartmentIntent(OrgFrameworkBean bean) {
        Intent intent = new Intent();
        intent.putExtra("departmentName", bean.getInsideName());
        intent.putExtra("departmentCode", bean.getInsideCode());
        return intent;
    }

    @OnClick({R.id.org_framework_person_confirm_btn, R.id.search_clear_ib, R.id.confirm_btn})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            // Task management returns the whole selection with RESULT_OK, unlike the other results
            // here, which use 100.
            case R.id.org_framework_person_confirm_btn:
                Intent intent = new Intent();
                intent.putExtra("checkedPersonCountList", mCheckedList);

                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.search_clear_ib:
                mSearchInputET.setText("");
                break;
            // Returns only the first checked department; with none checked, it shows a prompt and
            // stays open.
            case R.id.confirm_btn:
                if (!FieldUtil.listIsNull(mCheckedList)) {
                    setResult(100, getDepartmentIntent(mCheckedList.get(0)));
                    finish();
                } else {
                    ToastUtil.show(this, "请选择部门");
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        FragmentManager fragmentManager = getSupportFragmentManager();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        if (backStackEntryCount > position) {
            int i = backStackEntryCount - position;
            for (int j = 0; j < i; j++) {
                removeItem();
                fragmentManager.popBackStack();
            }
            mNavigationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts mOrgId as a one-element code array; OrgFrameworkCallback handles the reply. A
     * JSONException is only printed, so nothing on screen changes.
     */
    private void requestOrgFramework() {
        try {
            mLoadingDialog = new LoadingDialog(this);
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(mOrgId);
            jsonObject.put("code", jsonArray);
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/mdm/api/inside/getByCodes",
                    NBSJSONObjectInstrumentation.toString(jsonObject), new OrgFrameworkCallback());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the members of mOrgId, or in search mode the users matching the typed name within
     * mOrgId. A blank search term returns without a request.
     */
    private void requestUserList() {
        Map<String, Object> params = new HashMap<>();
        String url;
        if (!isSearch) {
            params.put("orgId", mOrgId);
            url = "https://api.fieldsales.example/gateway/user/getAllUserByOrgId";
        } else {
            String username = mSearchInputET.getText().toString().trim();
            if (TextUtils.isEmpty(username)) {
                return;
            }
            mLoadingDialog = new LoadingDialog(this);
            params.put("username", username);
            params.put("orgId", mOrgId);
            url = "https://api.fieldsales.example/gateway/user/getUserByUsername";
        }

        OkHttpHelper.getInstance().doGetRequest(url, params, new OrgFrameworkUserCallback());
    }

    /**
     * Turns a user list reply into either the next tree level or a search result view.
     */
    class OrgFrameworkUserCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return OrgFrameworkActivity.this;
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            super.onFailure(errorCode, msg);
            mLoadingDialog.dismiss();
        }

        @Override
        public void onSuccess(String data, String msg) {
            mLoadingDialog.dismiss();
            List<OrgFrameworkBean> tempList = GsonUtil.parseJsonArrayWithGson(data, OrgFrameworkBean.class);
            List<OrgFrameworkBean> list = new ArrayList<>();
            // Runs before merging so task management drops the logged-in user and re-marks
            // already-selected people in the fresh rows.
            redoChecked(tempList);
            if (!isSearch) {
                // mOrgFrameworkList comes from the org reply that triggered this request, so org
                // rows precede people in the level shown.
                list.addAll(mOrgFrameworkList);
                list.addAll(tempList);
                setAdapterData(list);
            } else {
                mSearchContainerFLayout.setVisibility(View.VISIBLE);
                mContainerFLayout.setVisibility(View.GONE);
                // Search results go into their own container without a back-stack entry or
                // breadcrumb item; mFragment points at this fragment until the box is cleared.
                mFragment = OrgFrameworkFragment.getInstance(tempList, mEnterFlag);
                getSupportFragmentManager().beginTransaction().replace(R.id.org_framework_search_container_fl, mFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Only acts in task management. When viewing the user's own org, it removes the first row for
     * the logged-in user. It then checks every row whose userId matches a selected bean, compared
     * pairwise across both lists, and refreshes the count text.
     */
    public void redoChecked(List<OrgFrameworkBean> tempList) {
        if (mEnterFlag == EXTRA_TASK_MANAGE_LAUNCH) {
            if (mOrgId == UserInfoUtil.getOrgId()) { // 去掉自己
                String userId = UserInfoUtil.getUserId();
                for (OrgFrameworkBean bean : tempList) {
                    if (userId.equals(bean.getUserId())) {
                        // Removing inside the for-each is followed at once by break, so iteration
                        // ends before the list is read again.
                        tempList.remove(bean);
                        break;
                    }
                }
            }

            if (!FieldUtil.listIsNull(mCheckedList) && !FieldUtil.listIsNull(tempList)) {
                for (OrgFrameworkBean topBean : mCheckedList) {
                    for (OrgFrameworkBean bean : tempList) {
                        if (topBean.getUserId().equals(bean.getUserId())) {
                            bean.setChecked(true);
                        }
                    }
                }
            }
            showChoosePersonCount();
        }
    }

    /**
     * Handles the org lookup reply: the first element holds the org's name and its "sub" children.
     */
    class OrgFrameworkCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return OrgFrameworkActivity.this;
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            super.onFailure(errorCode, msg);
            mLoadingDialog.dismiss();
        }

        @Override
        public void onSuccess(String data, String msg) {
            try {
                JSONArray jsonArray = NBSJSONArrayInstrumentation.init(data);
                if (jsonArray != null && jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    JSONArray subArray = jsonObject.optJSONArray("sub");
                    // An org without a "sub" array yields an empty list instead of throwing.
                    if (subArray == null) subArray = new JSONArray();
                    mOrgFrameworkList = GsonUtil.parseJsonArrayWithGson(subArray.toString(), OrgFrameworkBean.class);
                    mOrgName = jsonArray.optJSONObject(0).optString("insideName");

                    // Supervise modes show only sub-units and fetch no users. The previous level's
                    // fragment is told to emptyOrgBean before the new level is pushed.
                    if (mEnterFlag == EXTRA_SUPERVISE_ACTIVE_PLAN ||
                            mEnterFlag == EXTRA_ADVERTS_SUPERVISE_LAUNCH) { // 活动督导、广告督导
                        if (!FieldUtil.listIsNull(mFragmentList)) {
                            mFragmentList.get(mFragmentList.size() - 1).emptyOrgBean();
                        }
                        mLoadingDialog.dismiss();
                        List<OrgFrameworkBean> list = new ArrayList<>();
                        list.addAll(mOrgFrameworkList);
                        setAdapterData(list);
                    } else {
                        // Other modes chain into the non-search user request, whose callback shows
                        // the combined level.
                        requestUserList();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first call creates the root fragment and later calls push a level. The label and id are
     * then appended together, keeping the breadcrumb and the org stack the same length.
     */
    public void setAdapterData(List<OrgFrameworkBean> list) {
        if (isFirstLoad) {
            isFirstLoad = false;
            initFragment(list);
        } else {
            addFragmentToBackStack(list);
        }

        mOrgNavigationList.add("" + mOrgName);
        mOrgIdList.add(mOrgId);
        mNavigationAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static selection is dropped so it does not carry into a later launch.
        mCheckedList = null;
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

    /**
     * Back handling: it pops one level and its breadcrumb entry while any back-stack entry exists,
     * and falls through to the normal back behaviour at the root.
     */
    private void closeFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        int backStackEntryCount = supportFragmentManager.getBackStackEntryCount();
        // 1.有fragment在返回栈中,pop出去当前fragment
        if (backStackEntryCount > 0) {
            if (mOrgNavigationList.size() > 0 && mFragmentList.size() > 0) {
                supportFragmentManager.popBackStack();
                removeItem();
                mNavigationAdapter.notifyDataSetChanged();
            }
        }
        // 2.没有fragment在返回栈中,关闭当前activity
        else {
            super.onBackPressed();
        }
    }

    /**
     * Drops the top org id, label and fragment, and makes the new top current. It needs at least
     * two org ids, because the new top is read after the removal.
     */
    private void removeItem() {
        // 集合索引更新
        mOrgIdList.remove(mOrgIdList.size() - 1);
        mOrgId = mOrgIdList.get(mOrgIdList.size() - 1);
        mOrgNavigationList.remove(mOrgNavigationList.size() - 1);
        mFragmentList.remove(mFragmentList.size() - 1);
        mFragment = getFragment();
        if (mEnterFlag == EXTRA_TASK_MANAGE_LAUNCH) {
            showChoosePersonCount();
        }
    }

    /**
     * Org of the level on screen, taken from the top of the id stack.
     */
    private int getOrgId() {
        return mOrgIdList.get(mOrgIdList.size() - 1);
    }

    public OrgFrameworkFragment getFragment() {
        return mFragmentList.get(mFragmentList.size() - 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeFragment();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the clear button while there is text. Emptying the box leaves search mode and swaps
     * the tree container back in.
     */
    class SearchInputListener extends CommonTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // 输入框清空时恢复组织列表
            if (!TextUtils.isEmpty(s.toString())) {
                mSearchClearIB.setVisibility(View.VISIBLE);
            } else {
                // After a task management search, the current level's rows are re-marked from
                // mCheckedList and redrawn, so picks made in the results show up in the tree.
                if (mEnterFlag == EXTRA_TASK_MANAGE_LAUNCH) {
                    if (isSearch) {
                        mFragment = getFragment();
                        List<OrgFrameworkBean> list = mFragment.getList();
                        redoChecked(list);
                        mFragment.notifyAdater();
                    }
                }
                isSearch = false;
                mSearchClearIB.setVisibility(View.GONE);
                mSearchContainerFLayout.setVisibility(View.GONE);
                mContainerFLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
