/*
 * Lets a user walk an organisation tree level by level and list the client merchants under the
 * chosen level. requestOrgFramework fetches one level; OrgFrameworkCallback shows its children in
 * a new ClientPatrolFragment and pushes the level's id and name onto mOrgIdList and
 * mOrgNavigationList, which the horizontal breadcrumb list draws. Breadcrumb taps and the back key
 * pop back stack entries and, through backFragment, the same number of list entries, keeping both
 * in step. A keyboard search hides the tree and pages clients of the current org through
 * requestClientList; tapping a client opens one of two detail screens by merchant type.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.ClientListAdapter;
import com.velvilin.jxbfield.adapter.OrgNavigationAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.MultiItemTypeAdapter;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.beans.OrgFrameworkBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.fragments.ClientPatrolFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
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
 * Relies on the base activity for mLoadingDialog, mPageSize, mPageIndex and the list status
 * helpers, and registers itself both as the breadcrumb click listener and as the client list's
 * refresh listener.
 */
public class ClientPatrolActivity extends BaseAppCompatActivity {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;
    @BindView(R.id.search_input_et)
    EditText mSearchInputET;
    @BindView(R.id.search_clear_ib)
    ImageButton mSearchClearIB;
    @BindView(R.id.client_patrol_search_layout)
    LinearLayout mSearchLayout;
    @BindView(R.id.client_patrol_org_container_layout)
    FrameLayout mContainerLayout;
    @BindView(R.id.client_patrol_org_recycler_view)
    RecyclerView mOrgRecyclerView;
    @BindView(R.id.client_patrol_client_recycler_view)
    CustomRecyclerView mRecyclerView;

    /**
     * Names of the levels shown so far, root first; the breadcrumb adapter reads this list
     * directly, so each change to it must be followed by notifyDataSetChanged.
     */
    private List<String> mOrgNavigationList = new ArrayList<>();
    /**
     * Org ids parallel to mOrgNavigationList: index i holds the id of breadcrumb item i, and the
     * last entry is the level now on screen.
     */
    private List<Integer> mOrgIdList = new ArrayList<>();
    private OrgNavigationAdapter mNavigationAdapter;
    private ClientListAdapter mAdapter;
    private ClientPatrolFragment mFragment;
    /**
     * One entry per level, parallel to the two lists above, and popped with them in backFragment.
     */
    private List<ClientPatrolFragment> mFragmentList = new ArrayList<>();
    /**
     * Org used by the next request: set to a tapped child before its tree is fetched, and put back
     * to the top level by restoreCurrentOrg when that fetch fails.
     */
    private int mOrgId;
    private String mOrgName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_patrol);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.client_patrol_title);
        // Starts at the user's own department, which becomes the root level once its tree arrives.
        mOrgName = UserInfoUtil.getDepartment();
        mOrgId = UserInfoUtil.getOrgId();
        initView();
        // A screen made anew after its tree was shown gets its fragments back from the fragment
        // manager and its levels from onRestoreInstanceState, so it asks for the root only once.
        if (savedInstanceState == null || savedInstanceState.getBoolean("isFirstLoad", true)) {
            requestOrgFramework();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal so the breadcrumb reads root to current from left to right.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mOrgRecyclerView.setLayoutManager(linearLayoutManager);
        mNavigationAdapter = new OrgNavigationAdapter(this, mOrgNavigationList);
        mOrgRecyclerView.setAdapter(mNavigationAdapter);
        mNavigationAdapter.setOnItemClickListener(this);

        // The client list starts empty and is filled only by ClientListCallback through the base
        // paging helpers.
        mAdapter = new ClientListAdapter(this, new ArrayList<ClientListBean>(), ClientListAdapter.CLIENT_PATROL_FLAG);
        mRecyclerView.setLayoutManager(this, mAdapter);
        mAdapter.setOnItemClickListener(new ClientItemOnClick());
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));
        mSearchInputET.setHint(R.string.client_list_toolbar_search_hint);
        mSearchInputET.addTextChangedListener(new SearchInputListener());
        mSearchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is consumed here; a blank or all-space query is swallowed
                // without a request, so the tree stays visible.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(mSearchInputET.getText().toString().trim())) {
                        return true;
                    }
                    // Swaps the tree for the client list before refreshing, so results for the
                    // current mOrgId and the typed keywords show in place of the tree.
                    mContainerLayout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    onRefresh();
                    PhoneUtil.hideKeyboard(ClientPatrolActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putString("mOrgName", mOrgName);
        outState.putBoolean("isFirstLoad", isFirstLoad);
        outState.putInt("mOrgId", mOrgId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mOrgName", mOrgName);
        outState.putBoolean("isFirstLoad", isFirstLoad);
        outState.putInt("mOrgId", mOrgId);
        // Bundles take ArrayList, so the lists are copied into new ones; their root-first order is
        // kept.
        outState.putIntegerArrayList("mOrgIdList", new ArrayList<>(mOrgIdList));
        outState.putStringArrayList("mOrgNavigationList", new ArrayList<>(mOrgNavigationList));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        mOrgName = savedInstanceState.getString("mOrgName");
        isFirstLoad = savedInstanceState.getBoolean("isFirstLoad", isFirstLoad);
        mOrgId = savedInstanceState.getInt("mOrgId", mOrgId);
        // The levels come back with the fragments the fragment manager restored. Only the top
        // level's fragment is at hand, and it stands for each level in mFragmentList.
        mOrgIdList.addAll(savedInstanceState.getIntegerArrayList("mOrgIdList"));
        mOrgNavigationList.addAll(savedInstanceState.getStringArrayList("mOrgNavigationList"));
        mFragment = (ClientPatrolFragment) getSupportFragmentManager().findFragmentById(R.id.client_patrol_org_container_layout);
        // Pads the fragment list to one entry per level. Example: three saved levels with one
        // restored fragment give mFragmentList three references to it, so later pops still remove
        // one entry per level.
        while (mFragmentList.size() < mOrgIdList.size()) {
            mFragmentList.add(mFragment);
        }
        mNavigationAdapter.notifyDataSetChanged();
    }

    /**
     * Used only for the root level: its fragment is added without a back stack entry, so the back
     * stack count stays one less than the number of levels.
     */
    private void initFragment(List<OrgFrameworkBean> data) {
        mFragment = ClientPatrolFragment.getInstance(data);
        mFragmentList.add(mFragment);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.client_patrol_org_container_layout, mFragment)
                .commit();
    }

    /**
     * Each deeper level replaces the shown fragment and records a back stack entry, so popping
     * that entry brings back the parent's fragment.
     */
    private void addFragmentToBackStack(List<OrgFrameworkBean> data) {
        mFragment = ClientPatrolFragment.getInstance(data);
        mFragmentList.add(mFragment);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.client_patrol_org_container_layout, mFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Called with a tapped child org: id and name change at once, while the level lists grow only
     * when the request succeeds; on failure restoreCurrentOrg resets id and name.
     */
    public void itemClick(OrgFrameworkBean bean) {
        mOrgId = bean.getInsideCode();
        mOrgName = bean.getInsideName();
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

    @OnClick({R.id.search_clear_ib})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.search_clear_ib:
                PhoneUtil.hideKeyboard(this, mSearchInputET);
                // Setting empty text runs SearchInputListener's empty branch, which hides the
                // client list and shows the tree again.
                mSearchInputET.setText("");
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Typing anything empties the client list so results of an earlier query never show under new
     * text; an empty field hides the list and brings the tree back.
     */
    class SearchInputListener extends CommonTextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            if (!TextUtils.isEmpty(editable.toString())) {
                mSearchClearIB.setVisibility(View.VISIBLE);
                mAdapter.updata(new ArrayList<ClientListBean>());
            } else {
                mSearchClearIB.setVisibility(View.GONE);
                mContainerLayout.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Breadcrumb tap at position p: the root has no back stack entry, so count entries means
     * count+1 levels, and keeping p entries leaves level p on top. Example: count 3 and a tap on
     * position 1 pop 2 entries, leaving levels 0 and 1. A tap on the last item pops nothing.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        if (count > position) {
            int backStackCount = count - position;
            for (int i = 0; i < backStackCount; i++) {
                // The lists are popped once per back stack entry so their sizes keep matching the
                // fragments.
                backFragment();
                fragmentManager.popBackStack();
            }
            mNavigationAdapter.notifyDataSetChanged();
        }
        // Clearing the search also returns the screen to the tree view through the text watcher.
        mSearchInputET.setText("");
    }

    /**
     * Asks for node mOrgId with a JSON body whose code array holds that single id, e.g.
     * {"code":[42]}. The loading dialog made here is dismissed by OrgFrameworkCallback on both
     * success and failure.
     */
    private void requestOrgFramework() {
        try {
            mLoadingDialog = new LoadingDialog(this);
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(mOrgId);
            jsonObject.put("code", jsonArray);
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/mdm/api/inside/getByCodes", jsonObject.toString(), new OrgFrameworkCallback());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the current org at the base class's page; keywords is sent only when the trimmed
     * search text is non-empty, so a blank field sends no keyword filter.
     */
    private void requestClientList() {
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", mOrgId);
        params.put("pageSize", mPageSize);
        params.put("pageNo", mPageIndex);
        String keywords = mSearchInputET.getText().toString().trim();
        if (!TextUtils.isEmpty(keywords)) {
            params.put("keywords", keywords);
        }
        // Starts the refresh indicator only when neither a refresh nor a load more is running, so
        // a load-more request keeps its own indicator.
        if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
            mRecyclerView.startRefresh();
        }
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/merchant/getMerchantListByUsers", params, new ClientListCallback());
    }

    /**
     * Undoes a drill-down whose fetch failed: mOrgId and mOrgName go back to the last level
     * actually pushed. With empty lists, e.g. when the root fetch fails, both keep their values.
     */
    private void restoreCurrentOrg() {
        if (!mOrgIdList.isEmpty() && !mOrgNavigationList.isEmpty()) {
            mOrgId = mOrgIdList.get(mOrgIdList.size() - 1);
            mOrgName = mOrgNavigationList.get(mOrgNavigationList.size() - 1);
        }
    }

    /**
     * Pops one level from the three parallel lists and makes the new top level current. Callers
     * run it only while a back stack entry exists, so at least two levels are present before the
     * pop.
     */
    private void backFragment() {
        mOrgNavigationList.remove(mOrgNavigationList.size() - 1);
        mOrgName = mOrgNavigationList.get(mOrgNavigationList.size() - 1);
        mOrgIdList.remove(mOrgIdList.size() - 1);
        mOrgId = mOrgIdList.get(mOrgIdList.size() - 1);
        mFragmentList.remove(mFragmentList.size() - 1);
    }

    /**
     * Back key handling: with a back stack entry, returns to the parent level; at the root, leaves
     * the screen through the default back behaviour.
     */
    private void closeFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // The back key is handled entirely by closeFragment.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeFragment();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These lifecycle overrides only wrap the super calls with the tracing hooks' begin and end
     * markers.
     */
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
     * True until the first org tree is shown; the success callback uses it to pick add without
     * back stack for the root or replace with back stack for deeper levels, and it is saved so a
     * recreated screen skips the root request.
     */
    boolean isFirstLoad = true;

    class OrgFrameworkCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return ClientPatrolActivity.this;
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            super.onFailure(errorCode, errorMsg);
            mLoadingDialog.dismiss();
            restoreCurrentOrg();
        }

        @Override
        public void onSuccess(String response, String message) {
            try {
                mLoadingDialog.dismiss();
                JSONArray array = new JSONArray(response);
                // The response is read as an array whose first object is the requested node; a
                // missing sub array counts as empty, so a leaf still becomes a level with an empty
                // fragment.
                if (array != null && array.length() > 0) {
                    JSONArray arraySub = array.optJSONObject(0).optJSONArray("sub");
                    if (arraySub == null) arraySub = new JSONArray();
                    List<OrgFrameworkBean> data = GsonUtil.parseJsonArrayWithGson(arraySub.toString(), OrgFrameworkBean.class);
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        initFragment(data);
                    } else {
                        addFragmentToBackStack(data);
                    }
                    // The pushed name is the server's insideName for the node, and the id pushed
                    // is mOrgId; e.g. a root of id 42 leaves mOrgIdList as [42].
                    mOrgName = array.optJSONObject(0).optString("insideName");
                    mOrgIdList.add(mOrgId);
                    mOrgNavigationList.add(mOrgName);
                    // Keeps the newest breadcrumb item in view.
                    mOrgRecyclerView.scrollToPosition(mOrgIdList.size() - 1);
                    mNavigationAdapter.notifyDataSetChanged();
                } else {
                    // An empty array means no node came back, so the screen stays on the previous
                    // level.
                    restoreCurrentOrg();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                restoreCurrentOrg();
            }
        }
    }

    /**
     * Handles a page of clients; paging and list status are left to the base class helpers.
     */
    class ClientListCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return ClientPatrolActivity.this;
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            super.onFailure(errorCode, errorMsg);
            setRVFailStatus(mRecyclerView);
        }

        @Override
        public void onSuccess(String response, String message) {
            // The indicator stops before parsing, so it also stops when parsing fails.
            mRecyclerView.stopRefresh();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // rows holds the clients of this page and pageNum the page the server answered,
                // both passed on for paging.
                List<ClientListBean> data = GsonUtil.parseJsonArrayWithGson(jsonObject.optString("rows"), ClientListBean.class);
                int pageIndex = jsonObject.optInt("pageNum");
                setRVSuccessStatus(ClientPatrolActivity.this, data, pageIndex, mRecyclerView, mAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
                setRVFailStatus(mRecyclerView);
            }
        }
    }

    /**
     * Opens the detail screen of a tapped client: type 1 goes to the terminal detail with its
     * address, any other type to the agency detail with user id and service code.
     */
    class ClientItemOnClick implements MultiItemTypeAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Positions index the adapter's current data, the same list shown on screen.
            ClientListBean clientListBean = (ClientListBean) mAdapter.getData().get(position);
            if (clientListBean.getMerchantType() == 1) {//终端客户
                Intent intent = new Intent(ClientPatrolActivity.this, TerminalClientDetailActivity.class);
                intent.putExtra("clientId", clientListBean.getMerchantId());
                intent.putExtra("enterFlag", TerminalClientDetailActivity.CLIENT_PATROL_FLAG);
                intent.putExtra("merchantType", clientListBean.getMerchantType());
                intent.putExtra("address", clientListBean.getAddress());
                startActivity(intent);
            } else {
                Intent intent = new Intent(ClientPatrolActivity.this, AgencyDetailInternationalActivity.class);
                intent.putExtra("clientId", clientListBean.getMerchantId());
                intent.putExtra("userId", clientListBean.getUserId());
                intent.putExtra("enterFlag", TerminalClientDetailActivity.CLIENT_PATROL_FLAG);
                intent.putExtra("serviceCode", clientListBean.getServiceCode());
                startActivity(intent);
            }
        }

        /**
         * Long presses are not consumed.
         */
        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }
}
