/*
 * Lists the team groups the current user belongs to, fetched by a POST carrying the user's id, and
 * opens a team chat when a row is tapped. onCreate sets up the adapter over an empty list, turns
 * off swipe refresh and starts the first request; the reload link hides the failure view and
 * repeats the request. The request callback stops the refresh indicator and then either fills the
 * adapter or shows the shared load-failure view. That view holds both the no-data text and the
 * network error layout.
 */
package com.velvilin.jxbfield.activities.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.GroupListBean;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGroupListActivity extends BaseAppCompatActivity {
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;

    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    /**
     * Rows are read back from this adapter's data by position when an item is clicked, so it must
     * hold the same list the view shows.
     */
    private GroupListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group_list);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.my_group_list_title);

        mAdapter = new GroupListAdapter(this, new ArrayList<GroupListBean>());
        mRecyclerView.setLayoutManager(this, mAdapter);
        // Pull-to-refresh is off, so reloading happens only through the reload link in the failure
        // view.
        mRecyclerView.setSwipeRefreshLayoutIsEnable(false);
        // The activity itself is the listener, so clicks arrive in the overridden onItemClick
        // below.
        mAdapter.setOnItemClickListener(this);

        requestGroupList();
    }

    @OnClick({R.id.load_reload_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.load_reload_tv:
                mLoadDataFailStatusView.setVisibility(View.GONE);
                requestGroupList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // Opens the chat with the group's tid as the session account and Team as the session type.
        ChatActivity.startChatActivity(this, mAdapter.getData().get(position).getTid(), SessionTypeEnum.Team);
    }

    /* 请求群列表 */
    private void requestGroupList() {
        try {
            // Starts the indicator only when it is not already running, so a repeated call does
            // not restart it.
            if (!mRecyclerView.isRefreshing()) {
                mRecyclerView.startRefresh();
            }
            String url = URLConstant.MY_GROUP_LIST_URL;
            JSONObject jsonObject = new JSONObject();
            // The body is a JSON object such as {"fromUserId": "u42"}; put can throw the
            // JSONException caught below.
            jsonObject.put("fromUserId", UserInfoUtil.getUserId());
            OkHttpHelper.getInstance().doPostRequest(url, jsonObject.toString(), new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return MyGroupListActivity.this;
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    super.onFailure(errorCode, errorMessage);
                    mRecyclerView.stopRefresh();
                    // The HTTP error code decides which part of the failure view is shown.
                    showLoadFailStatus(isRefresh, errorCode, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
                }

                @Override
                public void onSuccess(String json, String result) {
                    // An empty object body means the user has no groups; rewriting it to "[]"
                    // gives the array parser an array, which yields an empty list.
                    if (json.equals("{}")) {
                        json = "[]";
                    }
                    mRecyclerView.stopRefresh();
                    List<GroupListBean> groupListBeanList = GsonUtil.parseJsonArrayWithGson(json, GroupListBean.class);
                    if (FieldUtil.listIsNull(groupListBeanList)) {
                        // For an empty list, the size 0 is passed in place of an error code to
                        // pick the no-data display.
                        showLoadFailStatus(isRefresh, groupListBeanList.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
                    } else {
                        // Non-empty results go to the adapter through updata.
                        mAdapter.updata(groupListBeanList);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class GroupListAdapter extends BaseRecyclerViewAdapter<GroupListBean> {
        public GroupListAdapter(Context mContext, List<GroupListBean> mDatas) {
            // Reuses the item_org_framework row layout; each row shows the default group avatar
            // and the team name.
            super(mContext, R.layout.item_org_framework, mDatas);
        }

        @Override
        protected void convert(ViewHolder holder, GroupListBean groupListBean, int position) {
            ImageView avatarIV = (ImageView) holder.getView(R.id.item_avatar_iv);
            TextView nameTV = (TextView) holder.getView(R.id.item_name_tv);
            avatarIV.setImageResource(R.mipmap.ic_group_default_avatar);
            nameTV.setText(groupListBean.getTname());
        }
    }
}
