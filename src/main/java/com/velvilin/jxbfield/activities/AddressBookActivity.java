/*
 * Shows an organization tree as nested AddressBookFragment pages and, in a second mode, collects
 * user ids to build a group chat. Each level loads in two steps: an org request whose callback
 * stores the sub-organizations, then a user request whose callback merges them with that org's
 * users and opens a fragment. Opened levels are tracked in three parallel stacks of org id, title
 * and fragment, and the toolbar back button pops all three together. In selection mode, fragments
 * report checks through statisticChoosePerson into a shared id set, which confirm either returns
 * to the caller or posts to create a group.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.OrgFrameworkBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.fragments.AddressBookFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.ui.popup.MenuBottomMiddlePopupWindow;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressBookActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar_back_ib) ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv) TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_right_ib) ImageButton mToolbarRightIB;
    @BindView(R.id.search_input_et) EditText mSearchInputET;
    @BindView(R.id.search_clear_ib) ImageButton mSearchClearIB;
    @BindView(R.id.address_book_search_view) View mSearchView;
    @BindView(R.id.address_book_bottom_rl) RelativeLayout mBottomRLayout;
    @BindView(R.id.address_book_choose_count_tv) TextView mCountTV;
    @BindView(R.id.address_book_container_fl) FrameLayout mContainerFLayout;
    @BindView(R.id.address_book_search_container_fl) FrameLayout mSearchContainerFLayout;

    private AddressBookFragment mFragment;
    private int mOrgId;
    private String mOrgName;
    /**
     * Mode flag from the "enterFlag" extra, defaulting to 1 when absent. Mode 1 browses with
     * search and the create-group menu. Mode 2 is launched by that menu item and hides search in
     * favor of the bottom confirm bar.
     */
    private int mEnterFlag;
    /**
     * Sub-organizations from the latest org response; the user callback reads this to build the
     * merged list, so an org response must arrive before its user request.
     */
    private List<OrgFrameworkBean> mOrgFrameworkList;
    private MenuBottomMiddlePopupWindow mBottomPopup;
    public static final int REQUEST_ADDRESS_BOOK = 0x1;
    public static final int REQUEST_ADD_GROUP = 0x2;
    /**
     * When true, requestUserList queries by the typed username and the result goes to the separate
     * search container instead of opening a new level.
     */
    private boolean isSearch; // 是否搜索
    /**
     * In mode 2, the checked state of the tapped department row, passed to the next fragment when
     * it opens.
     */
    private boolean isCheckedDepartment; // 是否选择框选中部门
    /**
     * Index of the last tapped row, passed to each new fragment in mode 2.
     */
    private int mPosition;

    /**
     * Stack of org ids, one per opened level, with the shown level on top; kept the same length as
     * mTitleList and mFragmentList.
     */
    private List<Integer> mOrgIdList = new ArrayList<>(); // 存储 id
    private List<AddressBookFragment> mFragmentList = new ArrayList<>(); // 存储 fragment
    private List<String> mTitleList = new ArrayList<>();
    /**
     * Shared with each mode-2 fragment through setCheckedDepartmentList; when a level is popped,
     * that fragment's set is handed back to the previous one.
     */
    private Set<String> mCheckedDepartmentSet = new HashSet<>(); // 存储框选选中部门

    // 群聊
    private ArrayList<String> mMemberList; // 原有成员列表
    /**
     * A set, so an id reached through several checked departments counts once; its size drives the
     * count label, and an empty set makes confirm do nothing.
     */
    private Set<String> mUserIdSet = new HashSet<>(); // 存储选择成员 id 列表
    /**
     * True when the caller is adding to an existing group: confirm then returns the ids as a
     * result instead of creating a group, and list checks skip current members.
     */
    private boolean isAddMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing opens before super.onCreate and closes with activityCreateEndIns at the end,
        // bracketing the whole setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        // Binding must follow setContentView, because the bound views exist only after the layout
        // is inflated.
        ButterKnife.bind(this);

        mToolbarTitleTV.setText(R.string.address_book_title);

        mEnterFlag = getIntent().getIntExtra("enterFlag", 1);
        if (mEnterFlag == 1) {
            mToolbarRightIB.setVisibility(View.VISIBLE);
            mToolbarRightIB.setImageResource(R.mipmap.ic_address_book_add_group);
            mSearchInputET.setHint(R.string.org_framework_search_hint);
            mSearchInputET.addTextChangedListener(new SearchInputListener());
            // The root level starts at the user's province org.
            mOrgId = UserInfoUtil.getProvinceId();
            mOrgName = getString(R.string.address_book_title);

            mSearchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the IME search action is handled; blank input consumes the action
                    // without sending a request, and returning false for other actions leaves them
                    // to default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String inputStr = mSearchInputET.getText().toString().trim();
                        if (TextUtils.isEmpty(inputStr)) return true;
                        isSearch = true;
                        // A search skips the org request and goes straight to the user lookup.
                        requestUserList();
                        PhoneUtil.hideKeyboard(AddressBookActivity.this);
                        return true;
                    }
                    return false;
                }
            });

            // Starts the two-step load of the root level.
            requestOrgFramework();
        } else {
            // Existing group members, used only to filter list checks when isAddMember is true.
            mMemberList = getIntent().getStringArrayListExtra("groupMemberList");
            isAddMember = getIntent().getBooleanExtra("isAddMember", false);
            mSearchView.setVisibility(View.GONE);
            mBottomRLayout.setVisibility(View.VISIBLE);
            // The label starts at zero before anything is selected.
            showChooseCount(0);

            // 查询单个机构
            mOrgId = UserInfoUtil.getOrgId();
            mOrgName = UserInfoUtil.getDepartment();
            // Mode 2 uses an endpoint whose response is an object holding a "child" array, parsed
            // in OrgFrameworkCallback.
            requestGroupOrgFramework();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * True until the first level's fragment is added; it chooses add-without-back-stack over
     * replace-with-back-stack, and failure callbacks use it to show an empty root page.
     */
    boolean isFirstLoad = true;
    /**
     * The root page is added without a back stack entry, so at the root the entry count is 0 and
     * closeFragment leaves the activity.
     */
    private void initFragment(List<OrgFrameworkBean> list) {
        mFragment = AddressBookFragment.getInstance(list, mEnterFlag, true);
        mFragmentList.add(mFragment);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.address_book_container_fl, mFragment).commit();

        // In mode 2 the page receives the shared checked-department set, the current org id, the
        // tapped row's checked state and position, and the existing members only when adding to a
        // group.
        if (mEnterFlag == 2) {
            mFragment.setCheckedDepartmentList(mCheckedDepartmentSet, mOrgId, isCheckedDepartment, mPosition);
            if (isAddMember) {
                mFragment.setMemberList(mMemberList, isAddMember);
            }
        }
    }

    /**
     * Each deeper level replaces the container and adds a back stack entry, which closeFragment
     * later pops to return one level up.
     */
    private void addFragmentToBackStack(List<OrgFrameworkBean> list) {
        mFragment = AddressBookFragment.getInstance(list, mEnterFlag, false);
        mFragmentList.add(mFragment);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.address_book_container_fl, mFragment)
                .addToBackStack(null).commit();

        if (mEnterFlag == 2) {
            mFragment.setCheckedDepartmentList(mCheckedDepartmentSet, mOrgId, isCheckedDepartment, mPosition);
            if (isAddMember) {
                mFragment.setMemberList(mMemberList, isAddMember);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The cast collections are ArrayList and HashSet as initialized here, which are
        // Serializable.
        outState.putInt("mEnterFlag", mEnterFlag);
        outState.putInt("mOrgId", mOrgId);
        outState.putString("mOrgName", mOrgName);
        outState.putBoolean("isSearch", isSearch);
        outState.putBoolean("isCheckedDepartment", isCheckedDepartment);
        outState.putInt("mPosition", mPosition);
        outState.putSerializable("mOrgIdList", (Serializable) mOrgIdList);
        outState.putSerializable("mTitleList", (Serializable) mTitleList);
        outState.putSerializable("mUserIdSet", (Serializable) mUserIdSet);
        outState.putSerializable("mCheckedDepartmentSet", (Serializable) mCheckedDepartmentSet);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Keys mirror onSaveInstanceState; a missing key yields 0, false or null.
        mEnterFlag = savedInstanceState.getInt("mEnterFlag");
        mOrgId = savedInstanceState.getInt("mOrgId");
        mOrgName = savedInstanceState.getString("mOrgName");
        isSearch = savedInstanceState.getBoolean("isSearch");
        isCheckedDepartment = savedInstanceState.getBoolean("isCheckedDepartment");
        mPosition = savedInstanceState.getInt("mPosition");
        mOrgIdList = (List<Integer>) savedInstanceState.getSerializable("mOrgIdList");
        mTitleList = (List<String>) savedInstanceState.getSerializable("mTitleList");
        mUserIdSet = (Set<String>) savedInstanceState.getSerializable("mUserIdSet");
        mCheckedDepartmentSet = (Set<String>) savedInstanceState.getSerializable("mCheckedDepartmentSet");
    }

    /**
     * 点击 item，切换至该子机构
     */
    public void itemClick(int position, OrgFrameworkBean orgBean) {
        // Called by a fragment when a row is tapped; position and inside code are stored first,
        // and an inside code of 0 stops here with no request.
        mPosition = position;
        mOrgId = orgBean.getInsideCode();
        if (mOrgId == 0) return;

        // Tapping an org leaves search mode, so the load opens a new level instead of showing
        // search results.
        isSearch = false;
        mOrgName = orgBean.getInsideName();
        if (mEnterFlag == 1) {

            requestOrgFramework();
        } else {
            isCheckedDepartment = orgBean.isChecked();
            requestGroupOrgFramework();
        }
    }

    @OnClick({R.id.search_clear_ib, R.id.toolbar_right_ib, R.id.toolbar_back_ib,
            R.id.address_book_confirm_btn, R.id.address_book_cancel_btn})
    public void onClick(View view) {
        // Instrumentation enter and exit calls must pair, so the early return for an empty
        // selection calls onClickEventExit itself.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.search_clear_ib:
                mSearchInputET.setText("");
                break;
            case R.id.toolbar_right_ib: // 新建群组
                // Position 0 starts a new instance of this activity in mode 2; either choice
                // dismisses the popup.
                String[] items = new String[] {getString(R.string.address_book_create_group),
                        getString(R.string.cancel)};
                mBottomPopup = new MenuBottomMiddlePopupWindow(this, items, mToolbarTitleTV,
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                                if (position == 0) {
                                    Intent intent = new Intent(AddressBookActivity.this, AddressBookActivity.class);
                                    intent.putExtra("enterFlag", 2);
                                    startActivity(intent);
                                }
                                mBottomPopup.dismiss();
                                NBSActionInstrumentation.onItemClickExit();
                            }
                        });
                break;
            case R.id.address_book_confirm_btn: // 确定群组
                if (mUserIdSet.size() == 0) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // When adding members, the set is returned under "checkedMemberList" with
                // RESULT_OK; otherwise a new group is posted, and a JSON error there is only
                // printed.
                if (isAddMember) {
                    Intent intent = new Intent();
                    intent.putExtra("checkedMemberList", (Serializable) mUserIdSet);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    try {
                        submitAddGroup();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.toolbar_back_ib:
                // Goes up one level, or leaves the activity when the root is showing.
                closeFragment();
                break;
            case R.id.address_book_cancel_btn:
                finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void requestOrgFramework() {
        // Posts {"code":[mOrgId]}, e.g. {"code":[12]} for org 12; the dialog shown here stays open
        // until the user callback succeeds or either callback fails.
        try {
            showDialog(this);
            String url = "https://api.fieldsales.example/gateway/mdm/api/inside/getByCodes";
            JSONObject object = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(mOrgId);
            object.put("code", jsonArray);

            OkHttpHelper.getInstance().
                    doPostRequest(url, object.toString(), new OrgFrameworkCallback());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestGroupOrgFramework() {
        // Sends orgId as a GET parameter and shares OrgFrameworkCallback, whose mode-2 branch
        // reads the "child" array.
        showDialog(this);
        String url = "https://api.fieldsales.example/gateway/user/getOrgAndSubInfo";
        Map<String, Object> map = new HashMap<>();
        map.put("orgId", mOrgId);
        OkHttpHelper.getInstance().doGetRequest(url, map, new OrgFrameworkCallback());
    }

    private void requestUserList() {
        String url;
        Map<String, Object> map = new HashMap<>();

        // Outside search it fetches every user of the current org; in search it fetches users
        // matching the typed name within that org, and blank input returns without a request.
        if (!isSearch) {
            url = "https://api.fieldsales.example/gateway/user/getAllUserByOrgId";
            map.put("orgId", mOrgId);
        } else {
            String inputStr = mSearchInputET.getText().toString().trim();
            if (TextUtils.isEmpty(inputStr)) return;
            mLoadingDialog = new LoadingDialog(this);

            url = "https://api.fieldsales.example/gateway/user/getUserByUsername";
            map.put("username", inputStr);
            map.put("orgId", mOrgId);
        }

        OkHttpHelper.getInstance().doGetRequest(url, map, new OrgFrameworkUserCallback());
    }

    private void closeFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // A back stack entry means a level above the root is showing: one entry is popped and the
        // parallel stacks are synced; with none, normal back handling runs.
        int count = supportFragmentManager.getBackStackEntryCount();
        if (count > 0) {
            if (mFragmentList.size() > 0) {
                supportFragmentManager.popBackStack();
                removeItem();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void removeItem() {
        // Pops the top of each parallel stack and makes the new top current, e.g. ids [5,12,30]
        // become [5,12] with mOrgId 12 and the matching title.
        mOrgIdList.remove(mOrgIdList.size() - 1);
        mOrgId = mOrgIdList.get(mOrgIdList.size() - 1);

        mTitleList.remove(mTitleList.size() - 1);
        mOrgName = mTitleList.get(mTitleList.size() - 1);

        mToolbarTitleTV.setText(mOrgName);

        // Read from the page being removed before it leaves the list, because its selections must
        // survive the pop.
        AddressBookFragment fragment = mFragmentList.get(mFragmentList.size() - 1);
        Set<String> checkedDepartmentList = fragment.getCheckedDepartmentList();
        Set<String> currentCheckedDepUserSet = fragment.getCurrentCheckedDepUserSet();
        int position = fragment.getPosition();
        mFragmentList.remove(fragment);

        // 获取上一个 Fragment
        if (mEnterFlag == 2) {
            // The now-visible page receives the popped page's checked departments, the row
            // position it was opened from, and the users checked beneath it, so that parent row
            // reflects selections made below.
            AddressBookFragment fragmentBack = mFragmentList.get(mFragmentList.size() - 1);
            fragmentBack.setCheckedDepartmentList(checkedDepartmentList);
            fragmentBack.setSubBackCheckedId(position, currentCheckedDepUserSet);
        }
    }

    /**
     * Handles both org endpoints; on success it stores the sub-organizations and chains to
     * requestUserList, and on failure it closes the dialog and, on first load, shows an empty root
     * page.
     */
    class OrgFrameworkCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return AddressBookActivity.this;
        }

        @Override
        public void onFailure(int code, String message) {
            super.onFailure(code, message);
            cancelDialog();

            if (isFirstLoad) {
                initFragment(new ArrayList<>());
            }
        }

        @Override
        public void onSuccess(String data, String message) {
            try {
                JSONArray jsonArray;
                if (mEnterFlag == 1) {
                    // The mode-1 response is an array whose first object holds "sub", e.g.
                    // [{"sub":[...]}] gives the inner array; an empty outer array is kept as is.
                    jsonArray = new JSONArray(data);

                    if (jsonArray != null && jsonArray.length() > 0) {
                        jsonArray = jsonArray.optJSONObject(0).optJSONArray("sub");
                    }
                } else {
                    JSONObject jsonObject = new JSONObject(data);
                    jsonArray = jsonObject.optJSONArray("child");
                }
                // A missing "sub" or "child" array is treated as no sub-organizations.
                if (jsonArray == null) jsonArray = new JSONArray();

                mOrgFrameworkList = GsonUtil.parseJsonArrayWithGson(jsonArray.toString(), OrgFrameworkBean.class);

                requestUserList();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives users for the current org or search; success either opens a new level or shows
     * search results, and failure mirrors the org callback.
     */
    class OrgFrameworkUserCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return AddressBookActivity.this;
        }

        @Override
        public void onFailure(int code, String message) {
            super.onFailure(code, message);
            cancelDialog();

            if (isFirstLoad) {
                initFragment(new ArrayList<>());
            }
        }

        @Override
        public void onSuccess(String data, String message) {
            cancelDialog();
            List<OrgFrameworkBean> userList = GsonUtil.parseJsonArrayWithGson(data, OrgFrameworkBean.class);

            if (!isSearch) {
                // Orgs come first, then users, e.g. 3 sub-orgs and 5 users give 8 rows with orgs
                // at 0 to 2.
                List<OrgFrameworkBean> list = new ArrayList<>();
                list.addAll(mOrgFrameworkList);
                list.addAll(userList);

                if (isFirstLoad) {
                    isFirstLoad = false;
                    initFragment(list);
                } else {
                    addFragmentToBackStack(list);
                }

                // The stacks are pushed only after a page is shown, so a failed load leaves them
                // unchanged.
                mOrgIdList.add(mOrgId);
                mTitleList.add(mOrgName);

                mToolbarTitleTV.setText(mOrgName);
            } else {
                // Search results replace the search container's page with no back stack entry and
                // no stack push, so back navigation never steps through searches.
                mSearchContainerFLayout.setVisibility(View.VISIBLE);
                mContainerFLayout.setVisibility(View.GONE);

                AddressBookFragment fragment = AddressBookFragment.getInstance(userList, mEnterFlag, true);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.address_book_search_container_fl, fragment).commit();
            }
        }
    }

    class SearchInputListener extends CommonTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            // A non-empty input only reveals the clear button, since the search itself runs on the
            // IME action; clearing the text leaves search mode and shows the tree again.
            super.afterTextChanged(s);
            String str = s.toString();
            if (!TextUtils.isEmpty(str)) {
                mSearchClearIB.setVisibility(View.VISIBLE);
            } else {
                isSearch = false;
                mSearchClearIB.setVisibility(View.GONE);
                mSearchContainerFLayout.setVisibility(View.GONE);
                mContainerFLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showChooseCount(int count) {
        String countStr = String.format(getString(R.string.address_book_choose_total_person_count), count);
        SpannableString countSpan = new SpannableString(countStr);

        // The colored span runs from index 2 and grows by one per digit of count: 7 gives end 4,
        // 42 gives 5, 150 gives 6, and any count above 99 stays at 6.
        int endIndex = count > 99 ? 6 : count > 9 ? 5 : 4;
        countSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#4196ff")),
                2, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCountTV.setText(countSpan);
    }

    /**
     * 统计所选人员
     */
    public void statisticChoosePerson(boolean checked, ArrayList<String> list, String userId) {

        // A department check passes a list of ids, a person check passes one userId, and either
        // may be empty; checking adds, unchecking removes, then the label is refreshed. For
        // example, set {a} with list [a,b] checked becomes {a,b} and shows 2.
        if (!FieldUtil.listIsNull(list)) {
            if (checked) {
                // When adding to a group, ids already in mMemberList are not added from a list.
                if (isAddMember) {
                    for (String id : list) {
                        if (!mMemberList.contains(id)) {
                            mUserIdSet.add(id);
                        }
                    }
                } else {
                    mUserIdSet.addAll(list);
                }
            } else {
                for (String id : list) {
                    mUserIdSet.remove(id);
                }
            }
        }

        // The single-id path applies no member filter.
        if (!TextUtils.isEmpty(userId)) {
            if (checked) {
                mUserIdSet.add(userId);
            } else {
                mUserIdSet.remove(userId);
            }
        }

        showChooseCount(mUserIdSet.size());
    }

    // 新建群组
    private void submitAddGroup() throws JSONException {
        // The owner is the current user, with four fixed group settings; userList follows the
        // set's iteration order.
        showDialog(this);
        String url = "https://api.fieldsales.example/gateway/user/message/addGroup";
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("owner", UserInfoUtil.getUserId())
                .put("magree", "0")
                .put("joinmode", "0")
                .put("beinvitemode", "1")
                .put("invitemode", "1");
        JSONArray jsonArray = new JSONArray();
        for (String userId : mUserIdSet) {
            jsonArray.put(userId);
        }
        jsonObject.put("userList", jsonArray);
        OkHttpHelper.getInstance().doPostRequest(url, jsonObject.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return AddressBookActivity.this;
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                cancelDialog();
            }

            @Override
            public void onSuccess(String data, String message) {
                try {
                    JSONObject object = new JSONObject(data);
                    // On success MainActivity opens with flag 1 and the "tid" from the response,
                    // which optString turns into an empty string when absent.
                    Intent intent = new Intent(AddressBookActivity.this, MainActivity.class);
                    intent.putExtra("newIntentMainFlag", 1);
                    intent.putExtra("tid", object.optString("tid"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // These lifecycle and key overrides only add tracing calls around the superclass behavior.
        NBSActionInstrumentation.onKeyDownAction(keyCode,
                AddressBookActivity.this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AddressBookActivity.this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AddressBookActivity.this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AddressBookActivity.this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AddressBookActivity.this.getClass().getName());
        super.onStop();
    }

    public NBSTraceUnit _nbs_trace;
}
