/*
 * Lists the members of one chat group in a paged, pull-to-refresh list. A click either opens a
 * member's detail or picks a member and returns it to the caller, depending on the enterFlag
 * extra. The group id, owner id and flag come from the launching intent and are saved across state
 * restore. Each list load posts them, with the inherited page size and page index, to the
 * member-list endpoint. A search from the keyboard sends a separate GET whose result replaces the
 * list. In mode 1, a toolbar action opens the address book with the loaded member ids, and the ids
 * it returns are posted to the add-member endpoint before the list is refreshed.
 */
package com.velvilin.jxbfield.activities.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.AddressBookActivity;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.GroupMemberBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberActivity extends BaseAppCompatActivity{

    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.search_input_et)
    EditText mSearchInputET;
    @BindView(R.id.search_clear_ib)
    ImageButton mSearchClearIB;
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    /**
     * Starts with an empty list; rows arrive only through setRVSuccessStatus in the request
     * callbacks below.
     */
    private GroupMemberAdapter mAdapter;
    private String mGroupId;

    /**
     * User id of the group owner, compared with each member's id both to show the owner label in
     * the adapter and to stop the owner being picked in onItemClick.
     */
    private String mOwner;
    /**
     * 1 selects browse mode: the add action is shown and a click opens member detail. Any other
     * value selects pick mode, including the default 0 when the extra is absent. In pick mode a
     * click returns the member id and finishes.
     */
    private int mEnterFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.chat_group_setting_member);

        mEnterFlag = getIntent().getIntExtra("enterFlag", 0);
        mGroupId = getIntent().getStringExtra("groupId");
        mOwner = getIntent().getStringExtra("owner");
        // Only mode 1 changes the toolbar right view; in other modes it keeps whatever visibility
        // the layout gives it.
        if (mEnterFlag == 1) {
            mToolbarRightTV.setText(R.string.group_member_add);
            mToolbarRightTV.setVisibility(View.VISIBLE);
            mToolbarRightTV.setTextColor(getResources().getColor(R.color.big_text_color));
        }

        mAdapter = new GroupMemberAdapter(this, new ArrayList<GroupMemberBean>());
        // The activity itself is the item-click, refresh and load-more listener, so these
        // callbacks arrive at the overrides below, and refresh and load-more both end in
        // requestGroupMember.
        mRecyclerView.setLayoutManager(this, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));

        mSearchInputET.setHint("按名称搜索");
        mSearchInputET.addTextChangedListener(new SearchInputListener());
        mSearchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search action with blank or whitespace-only text is still consumed (returns
                // true) but sends nothing; any other action returns false so the default handling
                // runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(mSearchInputET.getText().toString().trim())) {
                        return true;
                    } else {
                        requestSearch();
                        PhoneUtil.hideKeyboard(GroupMemberActivity.this);
                        return true;
                    }
                }
                return false;
            }
        });
        // Loads the first page as soon as the screen is created, without waiting for a pull.
        onRefresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys differ from the intent extra keys; only onRestoreInstanceState reads them
        // back.
        outState.putString("mGroupId", mGroupId);
        outState.putString("mOwner", mOwner);
        outState.putInt("mEnterFlag", mEnterFlag);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mGroupId = savedInstanceState.getString("mGroupId");
        mOwner = savedInstanceState.getString("mOwner");
        mEnterFlag = savedInstanceState.getInt("mEnterFlag");
    }

    @OnClick({R.id.toolbar_right_tv, R.id.search_clear_ib, R.id.load_reload_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right_tv:
                List<GroupMemberBean> data = mAdapter.getData();
                // With no members loaded, the add action does nothing at all.
                if (FieldUtil.listIsNull(data)) return;

                // Holds only the ids already loaded into the adapter, so members on pages not yet
                // fetched are not in the list sent to the address book.
                ArrayList<String> existedMembers = new ArrayList<>();
                for (GroupMemberBean bean :
                        data) {
                    existedMembers.add(bean.getUserId());
                }

                Intent intent = new Intent(this, AddressBookActivity.class);
                intent.putExtra("enterFlag", 2);
                intent.putExtra("groupMemberList", existedMembers);
                intent.putExtra("isAddMember", true);
                // Request code 1 is the value onActivityResult checks for before reading the
                // picked ids.
                startActivityForResult(intent, 1);
                break;
            case R.id.search_clear_ib:
                mSearchInputET.setText("");
                break;
            case R.id.load_reload_tv:
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The picked ids must arrive as a serialized Set under this key; an absent or empty
            // set sends no request.
            Set<String> addMembers = (Set<String>) data.getSerializableExtra("checkedMemberList");
            if (addMembers != null && addMembers.size() > 0) {
                try {
                    requestAddMember(addMembers);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // The page sent is whatever mPageIndex holds after the base class has handled the refresh.
        super.onRefresh();
        try {
            requestGroupMember();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        // Shares requestGroupMember with onRefresh; the two differ only in what the base class
        // does to the paging state first.
        super.onLoadMore();
        try {
            requestGroupMember();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // The position indexes straight into the adapter's data, so it must match the list the
        // adapter is showing.
        GroupMemberBean bean = mAdapter.getData().get(position);
        if (mEnterFlag == 1) {
            Intent intent = new Intent(this, MemberDetailActivity.class);
            intent.putExtra("userId", bean.getUserId());
            startActivity(intent);
        } else {
            // In pick mode the group owner, the one the adapter labels as group boss, cannot be picked.
            if (TextUtils.equals(mOwner, bean.getUserId())) return;
            Intent intent = new Intent();
            intent.putExtra(Constant.EXTRA_MEMBER_ID, bean.getUserId());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void requestSearch() {
        // Starts the refresh indicator only when neither a refresh nor a load-more is running, so
        // an indicator already shown is not restarted.
        if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
            mRecyclerView.startRefresh();
        }

        String text = mSearchInputET.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("tid", mGroupId);
        // The trimmed box text is sent as userName together with the group id under the key tid.
        params.put("userName", text);

        OkHttpHelper.getInstance().doGetRequest(URLConstant.GROUP_MEMBER_SEARCH_URL, params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return GroupMemberActivity.this;
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                // A failed search only stops the indicator; the fail-status view is left as it
                // was.
                mRecyclerView.stopRefresh();
            }

            @Override
            public void onSuccess(String result, String message) {
                mRecyclerView.stopRefresh();
                // The search endpoint answers with a bare JSON array of members, unlike the list
                // endpoint, which wraps its rows in an object.
                List<GroupMemberBean> memberBeanList = GsonUtil.parseJsonArrayWithGson(result, GroupMemberBean.class);
                setRVSuccessStatus(GroupMemberActivity.this, memberBeanList, mRecyclerView, mAdapter);
            }
        });
    }

    private void requestGroupMember() throws JSONException {
        if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
            mRecyclerView.startRefresh();
        }

        JSONObject params = new JSONObject();
        // The list endpoint takes the group id under tids and also the owner id; pageSize and
        // pageNo carry the paging state.
        params.put("tids", mGroupId).put("owner", mOwner);
        params.put("pageSize", mPageSize).put("pageNo", mPageIndex);//page

        OkHttpHelper.getInstance().doPostRequest(URLConstant.GROUP_MEMBER_LIST_URL, params.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return GroupMemberActivity.this;
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                mRecyclerView.stopRefresh();
                // The error code is passed in the same slot where onSuccess passes the row count.
                showLoadFailStatus(isRefresh, errorCode, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
            }

            @Override
            public void onSuccess(String result, String message) {
                mRecyclerView.stopRefresh();
                try {
                    JSONObject resultObj = new JSONObject(result);
                    if (isRefresh) {
                        // The member total goes into the title only on a refresh. For example, a
                        // total of 12 gives the title text followed by （12） in full-width
                        // brackets; later pages leave the title unchanged.
                        mToolbarTitleTV.setText(getString(R.string.chat_group_setting_member) + "（" + resultObj.optInt("total") + "）");
                    }
                    // optString yields an empty string when the response has no rows field.
                    List<GroupMemberBean> memberBeanList = GsonUtil.parseJsonArrayWithGson(resultObj.optString("rows"), GroupMemberBean.class);

                    setRVSuccessStatus(GroupMemberActivity.this, memberBeanList, mRecyclerView, mAdapter);
                    showLoadFailStatus(isRefresh, memberBeanList.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that is not a JSON object stops the list through setRVFailStatus
                    // instead of showing rows.
                    setRVFailStatus(mRecyclerView);
                }
            }
        });
    }

    /**
     * Shows a progress dialog, then posts the new ids as a JSON array in the set's iteration
     * order. The magree and joinmode fields are sent as the string "0". The dialog is cancelled on
     * both success and failure.
     */
    private void requestAddMember(Set<String> addMembers) throws JSONException {
        showDialog(this);
        JSONObject params = new JSONObject();
        params.put("tids", mGroupId).put("owner", mOwner);
        params.put("magree", "0").put("joinmode", "0");

        JSONArray userList = new JSONArray();
        for (String id : addMembers) {
            userList.put(id);
        }

        params.put("userList", userList);//user List

        OkHttpHelper.getInstance().doPostRequest(URLConstant.ADD_GROUP_MEMBER_URL, params.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return GroupMemberActivity.this;
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                cancelDialog();
            }

            @Override
            public void onSuccess(String result, String message) {
                ToastUtil.show(GroupMemberActivity.this, "添加成员成功");
                cancelDialog();
                // After a successful add, reloads the list so the new members and the updated
                // total in the title appear.
                onRefresh();
            }
        });
    }

    /**
     * Typing only toggles the clear button; the search itself is sent from the keyboard action.
     * When the text becomes empty, whether through the clear button or by deleting, the full
     * member list is reloaded.
     */
    class SearchInputListener extends CommonTextWatcher {

        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            if (!TextUtils.isEmpty(editable.toString())) {
                mSearchClearIB.setVisibility(View.VISIBLE);
            } else {
                mSearchClearIB.setVisibility(View.GONE);
                onRefresh();
            }
        }
    }

    /**
     * Binds each member into an item_group_member row: avatar, name and position, plus the owner
     * label that is shown or hidden per row.
     */
    class GroupMemberAdapter extends BaseRecyclerViewAdapter<GroupMemberBean> {

        public GroupMemberAdapter(Context context, List<GroupMemberBean> datas) {
            super(context, R.layout.item_group_member, datas);
        }

        @Override
        protected void convert(ViewHolder holder, GroupMemberBean item, int position) {
            ImageView avatarIV = holder.getView(R.id.item_avatar_iv);
            TextView nameTV = holder.getView(R.id.item_name_tv);
            TextView positionTV = holder.getView(R.id.item_position_tv);
            TextView groupBossTV = holder.getView(R.id.item_group_boss_tv);

            // Every branch sets the label's visibility explicitly, because recycled rows would
            // otherwise keep the state of the member they showed before.
            GlideUtil.displayUserAvatar(item.getAvatar(), avatarIV);
            nameTV.setText(item.getUsername());
            positionTV.setText(item.getPosition());

            // Only the row whose user id matches the owner gets the boss label.
            if (TextUtils.equals(mOwner, item.getUserId())) {
                groupBossTV.setVisibility(View.VISIBLE);
            } else {
                groupBossTV.setVisibility(View.GONE);
            }
        }
    }
}
