/*
 * Lets the user pick clients for a visit plan by browsing them either by server-defined group or
 * by monthly visit frequency, then hands the chosen clients back to the caller. On start it
 * fetches the group list over HTTP, and GroupingCallback merges the incoming checked clients into
 * their groups before filling the grouping adapter. Tapping a row opens VisitPlanClientActivity
 * with that row's clients plus every other row's clients, and onActivityResult writes the edited
 * list back into the same row. After each change, distinctClient or distinctFrequencyClient
 * rebuilds the shared mClientId set from whichever adapter is active, and totalCount shows its
 * size. conFirm turns that set back into client objects.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.MultiItemTypeAdapter;
import com.velvilin.jxbfield.adapter.visit.FrequencyListAdapter;
import com.velvilin.jxbfield.adapter.visit.VisitPlanGroupingAdapter;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.beans.GroupingBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.popup.CommonMenuPopupWindow;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitPlanGroupingActivity extends BaseAppCompatActivity {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;

    @BindView(R.id.grouping_choose_count_tv)
    TextView mChooseCountTV;
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    VisitPlanGroupingAdapter mAdapter;
    FrequencyListAdapter frequencyListAdapter;
    private UpdateGroupingClientReceiver mUpdateClientReceiver;
    /**
     * Clients passed in by the caller, replaced in onCreate by the intent extra, so it can be
     * null; both modes check for that before reading it.
     */
    List<ClientListBean> mCheckedClientList = new ArrayList<>();
    /**
     * Deduplicated merchant IDs of every client in the active view; it drives both the count label
     * and the list that conFirm returns.
     */
    private Set<String> mClientId = new HashSet<>();
    /**
     * Grouping row whose picker is open, read back in onActivityResult for request code 1.
     */
    private int mPosition;
    /**
     * True while the frequency view is shown; the HTTP callback and the broadcast receiver check
     * it so they leave the frequency view alone.
     */
    boolean isFrequency;
    int mFrequencyPosition;
    ArrayList<GroupingBean> frequencyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_plan_grouping);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);

        mToolbarTitleTV.setText(R.string.grouping);
        mToolbarRightTV.setVisibility(View.VISIBLE);
        mToolbarRightTV.setText(R.string.confirm);

        // Missing extra yields null here, which the later null checks cover.
        mCheckedClientList = (List<ClientListBean>) getIntent().getSerializableExtra("checkedClientList");
        // setCompoundDrawables draws with the bounds as given, so the arrow needs bounds set to
        // its own size or it would not appear.
        Drawable drawableRight = getResources().getDrawable(R.mipmap.ic_trilateral_black_down);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        mToolbarTitleTV.setCompoundDrawables(null, null, drawableRight, null);
        // The title doubles as a menu that switches between the grouping view and the frequency
        // view.
        mToolbarTitleTV.setOnClickListener(v -> {
            String[] titles = new String[]{getString(R.string.grouping), getString(R.string.frequency)};
            CommonMenuPopupWindow.get(VisitPlanGroupingActivity.this)
                    .setItem(titles)
                    .setPopupWidth(120)
                    .setAnchor(mToolbarTitleTV)
                    .setOnItemClickListener(new CommonMenuPopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            NBSActionInstrumentation.onItemClickEnter(view, position, this);
                            mToolbarTitleTV.setText(titles[position]);
                            // Grouping chosen: empty the frequency rows, put the grouping adapter
                            // back and fetch groups again from the server.
                            if (position == 0) {
                                isFrequency = false;

                                if (frequencyListAdapter != null) {
                                    frequencyListAdapter.updata(new ArrayList<>());
                                }
                                mRecyclerView.setLayoutManager(VisitPlanGroupingActivity.this, mAdapter);
                                onRefresh();
                            } else {
                                isFrequency = true;

                                // Emptying the grouping rows makes the frequency view the only one
                                // holding clients.
                                mAdapter.updata(new ArrayList<>());

                                frequencyList = new ArrayList<>();
                                // Builds 32 buckets for frequencies 0 to 31 with the same label,
                                // so a bucket's list index equals its frequency value.
                                for (int i = 0; i < 32; i++) {
                                    GroupingBean groupingBean = new GroupingBean();
                                    groupingBean.setName("次/月");
                                    groupingBean.setFrequency(i);
                                    groupingBean.setClientList(new ArrayList<>());
                                    frequencyList.add(groupingBean);
                                }

                                // Each checked client goes into the bucket matching its frequency;
                                // a client with frequency 4 lands in bucket 4, and one outside 0
                                // to 31 lands in none.
                                if (mCheckedClientList != null) {
                                    for (int i = 0; i < mCheckedClientList.size(); i++) {
                                        for (int j = 0; j < frequencyList.size(); j++) {
                                            if (frequencyList.get(j).getFrequency() == mCheckedClientList.get(i).getFrequency()) {
                                                frequencyList.get(j).getClientList().add(mCheckedClientList.get(i));
                                            }
                                        }
                                    }
                                }

                                frequencyListAdapter = new FrequencyListAdapter(VisitPlanGroupingActivity.this, frequencyList);
                                mRecyclerView.setLayoutManager(VisitPlanGroupingActivity.this, frequencyListAdapter);
                                frequencyListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                        // Remembered so the result for request code 2 goes back
                                        // into this bucket.
                                        mFrequencyPosition = position;

                                        GroupingBean clientBean = (GroupingBean) frequencyListAdapter.getData().get(position);
                                        // Gathers clients from every other bucket, skipping those
                                        // flagged as visit clients, so the picker knows what is
                                        // already taken elsewhere.
                                        ArrayList<ClientListBean> elseClientList = new ArrayList<>();
                                        List<GroupingBean> totalData = frequencyListAdapter.getData();
                                        for (int i = 0; i < totalData.size(); i++) {
                                            if (i != position) {
                                                ArrayList<ClientListBean> clientList = totalData.get(i).getClientList();
                                                if (FieldUtil.listIsNull(clientList)) continue;
                                                for (ClientListBean client : clientList) {
                                                    if (!client.isVisitClient()) {
                                                        elseClientList.add(client);
                                                    }
                                                }
                                            }
                                        }

                                        Intent intent = new Intent(VisitPlanGroupingActivity.this, VisitPlanClientActivity.class);
                                        // The row position doubles as the frequency because the
                                        // buckets are built in frequency order.
                                        intent.putExtra("frequency", position);
                                        intent.putExtra("checkedClientList", clientBean.getClientList());
                                        intent.putExtra("elseClientList", elseClientList);
                                        // Request code 2 routes the result to the frequency branch
                                        // of onActivityResult.
                                        startActivityForResult(intent, 2);
                                    }

                                    @Override
                                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                        return false;
                                    }
                                });

                                mRecyclerView.setSwipeRefreshLayoutIsEnable(false);

                                // Rebuilds the ID set from the new buckets so the count reflects
                                // the frequency view.
                                distinctFrequencyClient();
                                totalCount();
                            }
                            NBSActionInstrumentation.onItemClickExit();
                        }
                    }).display();
        });
        mToolbarBackIB.setOnClickListener(v -> {
            // Result 99 tells the caller the user left without confirming, unlike 100 from
            // conFirm.
            setResult(99);
            finish();
        });

        mAdapter = new VisitPlanGroupingAdapter(this, new ArrayList<GroupingBean>());
        mRecyclerView.setLayoutManager(this, mAdapter);
        // The activity itself handles row taps through onItemClick.
        mAdapter.setOnItemClickListener(this);

        mRecyclerView.setSwipeRefreshLayoutIsEnable(false);
        // Starts the first group fetch; totalCount then shows zero until the callback fills
        // mClientId.
        onRefresh();
        totalCount();
        // Registered here and unregistered in onDestroy.
        initBroadcast();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the tapped row indexes are kept, so a result arriving after the activity is
        // recreated still targets the right row.
        outState.putInt("mPosition", mPosition);

        outState.putInt("mFrequencyPosition", mFrequencyPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Row data is refetched, not restored, so onActivityResult checks these indexes against
        // the current list size.
        mPosition = savedInstanceState.getInt("mPosition");

        mFrequencyPosition = savedInstanceState.getInt("mFrequencyPosition");
    }

    @OnClick({R.id.toolbar_right_tv, R.id.load_reload_tv})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.toolbar_right_tv:
                conFirm();
                break;
            case R.id.load_reload_tv:
                // Hides the failure view before retrying so the spinner and list can show again.
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Collects every client from the active adapter, then for each ID in mClientId keeps the first
     * matching client not flagged as a visit client. A client found in groups 1 and 3 is returned
     * once because of the break; an ID whose only copies are flagged is left out. Ends with result
     * 100.
     */
    private void conFirm() {
        List<GroupingBean> data;

        if (isFrequency) {
            data = frequencyListAdapter.getData();
        } else {
            data = mAdapter.getData();
        }

        ArrayList<ClientListBean> clientList = new ArrayList<>();
        for (GroupingBean bean : data) {
            ArrayList<ClientListBean> clients = bean.getClientList();
            if (!FieldUtil.listIsNull(clients)) {
                clientList.addAll(clients);
            }
        }

        ArrayList<ClientListBean> checkedClientList = new ArrayList<>();
        for (String id : mClientId) {
            for (ClientListBean client : clientList) {
                if (id.equals(client.getMerchantId()) && !client.isVisitClient()) {
                    checkedClientList.add(client);
                    break;
                }
            }
        }

        Intent intent = new Intent();
        intent.putExtra("checkedClientList", checkedClientList);
        setResult(100, intent);
        finish();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestGrouping();
    }

    /**
     * Remembers the row, gathers the clients of all other rows except visit clients, and opens the
     * picker with this group's ID and clients under request code 1.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        mPosition = position;

        ArrayList<ClientListBean> elseClientList = new ArrayList<>();
        List<GroupingBean> totalData = mAdapter.getData();
        for (int i = 0; i < totalData.size(); i++) {
            if (i != position) {
                ArrayList<ClientListBean> clientList = totalData.get(i).getClientList();
                if (FieldUtil.listIsNull(clientList)) continue;
                for (ClientListBean client : clientList) {
                    if (!client.isVisitClient()) {
                        elseClientList.add(client);
                    }
                }
            }
        }

        GroupingBean clientBean = (GroupingBean) mAdapter.getData().get(position);
        Intent intent = new Intent(this, VisitPlanClientActivity.class);
        intent.putExtra("groupId", clientBean.getGroupId());
        intent.putExtra("checkedClientList", clientBean.getClientList());
        intent.putExtra("elseClientList", elseClientList);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 100 applies edits; any other result leaves the rows as they were.
        if (resultCode == 100) {
            if (requestCode == 1) {
                // Guards against a stale index when the group list came back shorter after a
                // reload.
                if (mPosition >= mAdapter.getData().size()) return;
                GroupingBean clientBean = (GroupingBean) mAdapter.getData().get(mPosition);
                // Replaces the row's clients with the picker's list, then rebuilds the ID set and
                // count from all rows.
                clientBean.setClientList((ArrayList<ClientListBean>) data.getSerializableExtra("checkedClientList"));
                mAdapter.notifyDataSetChanged();
                distinctClient();
                totalCount();
            } else if (requestCode == 2) {
                // The frequency adapter exists only after frequency mode was entered at least
                // once.
                if (frequencyListAdapter == null || mFrequencyPosition >= frequencyListAdapter.getData().size()) return;
                GroupingBean clientBean = (GroupingBean) frequencyListAdapter.getData().get(mFrequencyPosition);
                clientBean.setClientList((ArrayList<ClientListBean>) data.getSerializableExtra("checkedClientList"));
                frequencyListAdapter.notifyDataSetChanged();
                distinctFrequencyClient();
                totalCount();
            }
        }
    }

    /**
     * Shows the number of distinct IDs, so a client sitting in two groups still counts once; three
     * IDs across four entries shows 3.
     */
    final void totalCount() {
        String totalCount = String.format(getString(R.string.visit_plan_grouping_checked_total_count), mClientId.size());
        mChooseCountTV.setText(totalCount);
    }

    /**
     * Shows the spinner unless one is already running, then asks for the user's groups;
     * GroupingCallback handles the answer.
     */
    private void requestGrouping() {
        if (!mRecyclerView.isRefreshing()) {
            mRecyclerView.startRefresh();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/group/getGroupList", params,
                new GroupingCallback());
    }

    /**
     * For each checked client and each group ID it lists, appends the client to every matching
     * group and flags it as a visit client. A client in groups 2 and 5 therefore shows in both
     * rows.
     */
    private void clientAddGrouping(List<GroupingBean> list) {
        if (!FieldUtil.listIsNull(mCheckedClientList)) {
            for (ClientListBean bean : mCheckedClientList) {
                List<Integer> groups = bean.getGroups();
                if (FieldUtil.listIsNull(groups)) continue;
                for (Integer group : groups) {
                    for (GroupingBean groupBean : list) {
                        if (group == groupBean.getGroupId()) {
                            ArrayList<ClientListBean> clientList = groupBean.getClientList();
                            // Groups that arrived without a client list get a new one, stored back
                            // through setClientList.
                            if (FieldUtil.listIsNull(clientList)) {
                                clientList = new ArrayList<>();
                            }
                            bean.setVisitClient(true);
                            clientList.add(bean);
                            groupBean.setClientList(clientList);
                        }
                    }
                }
            }
        }
    }

    private void distinctClient() {
        // Cleared first so clients removed from every row drop out of the count.
        mClientId.clear();
        for (GroupingBean bean : mAdapter.getData()) {
            List<ClientListBean> clientList = bean.getClientList();
            if (FieldUtil.listIsNull(clientList)) continue;
            for (ClientListBean client : clientList) {
                mClientId.add(client.getMerchantId());
            }
        }
    }

    /**
     * Reads frequencyListAdapter, so it runs only after frequency mode has built that adapter.
     */
    final void distinctFrequencyClient() {
        mClientId.clear();
        for (GroupingBean bean : frequencyListAdapter.getData()) {
            List<ClientListBean> clientList = bean.getClientList();
            if (FieldUtil.listIsNull(clientList)) continue;
            for (ClientListBean client : clientList) {
                mClientId.add(client.getMerchantId());
            }
        }
    }

    private void initBroadcast() {
        mUpdateClientReceiver = new UpdateGroupingClientReceiver();
        // The action string must match the one used by whoever sends the broadcast.
        IntentFilter intentFilter = new IntentFilter("com.velvilin.jxbfield.activities.VisitPlanGroupingActivity.UpdateGroupingClientReceiver");
        registerReceiver(mUpdateClientReceiver, intentFilter);
    }

    /**
     * Removes the client with the broadcast ID from every grouping row by rebuilding each list
     * without it; the count is refreshed only in grouping mode.
     */
    public class UpdateGroupingClientReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String clientId = intent.getStringExtra("clientId");
            for (GroupingBean bean : mAdapter.getData()) {
                ArrayList<ClientListBean> clientList = bean.getClientList();
                if (FieldUtil.listIsNull(clientList)) continue;
                ArrayList<ClientListBean> checkedClient = new ArrayList<>();
                for (ClientListBean client : clientList) {
                    if (!clientId.equals(client.getMerchantId())) {
                        checkedClient.add(client);
                    }
                }
                bean.setClientList(checkedClient);
            }
            mAdapter.notifyDataSetChanged();
            if (!isFrequency) {
                distinctClient();
                totalCount();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws if the receiver is not registered, so the failure is caught
        // and logged.
        try {
            unregisterReceiver(mUpdateClientReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    class GroupingCallback extends OkHttpCallback {
        @Override
        public Activity getActivity() {
            // Gives the shared callback base the activity it reports to.
            return VisitPlanGroupingActivity.this;
        }

        @Override
        public void onFailure(int errorCode, String des) {
            super.onFailure(errorCode, des);
            // Stops the list's loading state and shows the failure view chosen from the error
            // code.
            setRVFailStatus(mRecyclerView);
            showLoadFailStatus(isRefresh, errorCode, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
        }

        @Override
        public void onSuccess(String result, String des) {
            // The spinner stops first so it ends even when the response is ignored.
            mRecyclerView.stopRefresh();
            // If the user switched to frequency mode while the request ran, the response is
            // dropped so it does not refill the grouping rows.
            if (isFrequency) return;
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                String group = jsonObject.optString("group");
                // The "group" field holds a JSON array that is parsed into group beans.
                List<GroupingBean> list = GsonUtil.parseJsonArrayWithGson(group, GroupingBean.class);

                // Merging comes before updata so the adapter shows the groups with the checked
                // clients already inside.
                clientAddGrouping(list);
                mAdapter.updata(list);
                distinctClient();
                totalCount();

                // The row count goes to the status helper, which decides whether a no-data view
                // shows.
                showLoadFailStatus(isRefresh, list.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back returns the same 99 result as the toolbar back button.
        setResult(99);
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the tracing agent before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart is wrapped in begin and end trace calls.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Resume is wrapped in begin and end trace calls.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Application状态
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // Start is reported to the app-state monitor before super and marked finished after it.
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    protected void onStop() {
        // Application状态
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        // Stop is reported to the app-state monitor before the normal handling.
        super.onStop();
    }
}
