/*
 * Shows every client of one group, or of one supplier, each with a check box, and passes the
 * choice on. onCreate reads the mode, the group or supplier id, a whole-group flag and earlier
 * checked ids from the intent. requestClients then fetches the paged list one request after
 * another and marks each row checked from that flag or id set. Row check changes, the select-all
 * box and item taps all end in updateCount, which recounts from mClients. On confirm, group mode
 * returns clientTotal and the checked ids to the caller, while supplier mode builds a request body
 * and opens the submit screen itself.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.visit.VisitPlanClientAdapter;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批量修改：一个分组（或供应商）下的客户，逐个勾选。确定后把客户总数（clientTotal）和勾选的客户 id
 * （checkedClientIdList）交回批量修改页，结果码为 EXTRA_CHOOSE_GROUPING_FLAG；供应商模式下直接进入提交页。
 */
public class BatchModifyClientActivity extends BaseAppCompatActivity implements VisitPlanClientAdapter.OnCheckedListener,
        View.OnClickListener {

    private CustomRecyclerView mRecyclerView;
    private TextView mTotalCountTV;
    private CheckBox mAllCB;
    private VisitPlanClientAdapter mAdapter;

    /**
     * Picks supplier or group mode; when the extra is absent it defaults to group mode.
     */
    private int mEnterFlag;
    private int mGroupId;
    private String mSupplierId;
    /**
     * When true, every loaded row starts checked whatever mCheckedIds holds.
     */
    private boolean mAllChecked;
    /**
     * Ids checked on an earlier visit. They only pre-check rows as pages arrive and are not
     * updated afterwards; the rows' own check state is what counts.
     */
    private final Set<String> mCheckedIds = new HashSet<>();
    private final List<ClientListBean> mClients = new ArrayList<>();
    /**
     * Server total from the latest page. It decides when paging stops, and whether toSubmit sends
     * isAll 1.
     */
    private int mClientTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_modify_client);
        setCommonBack((ImageButton) findViewById(R.id.toolbar_back_ib));
        ((TextView) findViewById(R.id.toolbar_title_tv)).setText(R.string.distillery_client_title);
        findViewById(R.id.batch_modify_bottom_rl).setVisibility(View.VISIBLE);
        mRecyclerView = findViewById(R.id.custom_recycler_view);
        mTotalCountTV = findViewById(R.id.batch_modify_total_count_tv);
        mAllCB = findViewById(R.id.batch_modify_all_choose_cb);
        mAllCB.setOnClickListener(this);
        findViewById(R.id.batch_modify_confirm_btn).setOnClickListener(this);

        mEnterFlag = getIntent().getIntExtra("enterFlag", BatchModifyActivity.EXTRA_CHOOSE_GROUPING_FLAG);
        mGroupId = getIntent().getIntExtra("groupId", 0);
        mSupplierId = getIntent().getStringExtra("supplierId");
        mAllChecked = getIntent().getBooleanExtra("isGroupingAllChecked", false);
        ArrayList<String> checked = getIntent().getStringArrayListExtra("checkedClientIdList");
        if (checked != null) {
            mCheckedIds.addAll(checked);
        }

        // Starts empty; the adapter receives a copy of mClients only once paging has finished.
        mAdapter = new VisitPlanClientAdapter(this, new ArrayList<ClientListBean>());
        mAdapter.setOnCheckedListener(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(this, mAdapter);
        // Pull-to-refresh is off because the list is loaded in full just once.
        mRecyclerView.setSwipeRefreshLayoutIsEnable(false);
        requestClients(1);
    }

    /**
     * Loads every page of the group's (or supplier's) clients, so the returned ids cover the whole
     * group.
     */
    private void requestClients(int pageNo) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", UserInfoUtil.getUserId()).put("pageSize", mPageSize).put("pageNo", pageNo);
            // Supplier mode filters by a one-element supplierId array, and group mode by a
            // one-element groups array.
            if (mEnterFlag == BatchModifyActivity.EXTRA_CHOOSE_SUPPLIER_FLAG) {
                json.put("supplierId", new JSONArray().put(mSupplierId));
            } else {
                json.put("groups", new JSONArray().put(mGroupId));
            }
            // Only the first page starts the refresh indicator. Later pages run under it, and it
            // stays on until the last page or a failure.
            if (pageNo == 1) {
                mRecyclerView.startRefresh();
            }
            OkHttpHelper.getInstance().doPostRequest(URLConstant.BASE_JXB_URL + "gateway/channel/merchant/getMerchantList",
                    json.toString(), new OkHttpCallback() {
                        @Override
                        public Activity getActivity() {
                            return BatchModifyClientActivity.this;
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            super.onFailure(code, msg);
                            // A failed page ends the chain here without handing any loaded rows to
                            // the adapter.
                            mRecyclerView.stopRefresh();
                        }

                        @Override
                        public void onSuccess(String data, String msg) {
                            try {
                                JSONObject object = new JSONObject(data);
                                mClientTotal = object.optInt("total");
                                List<ClientListBean> rows = GsonUtil.parseJsonArrayWithGson(object.optString("rows"), ClientListBean.class);
                                for (ClientListBean bean : rows) {
                                    bean.setChecked(mAllChecked || mCheckedIds.contains(bean.getMerchantId()));
                                }
                                mClients.addAll(rows);
                                // Asks for the next page while the last page had rows and fewer
                                // than total have arrived. For example, with 45 in total and 20
                                // per page, pages 1, 2 and 3 load; after page 3, mClients holds
                                // 45, the check fails and the list is shown. An empty page ends
                                // the loop even if total is higher, and the early return skips the
                                // display update until the final page.
                                if (!rows.isEmpty() && mClients.size() < mClientTotal) {
                                    requestClients(pageNo + 1);
                                    return;
                                }
                            } catch (JSONException e) {
                                // A malformed response falls through and shows whatever was loaded
                                // so far.
                                e.printStackTrace();
                            }
                            mRecyclerView.stopRefresh();
                            mAdapter.updata(new ArrayList<>(mClients));
                            updateCount();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects ids from each row's own check state and skips rows with an empty id, so the result
     * can be shorter than the number of checked rows.
     */
    private ArrayList<String> checkedIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (ClientListBean bean : mClients) {
            if (bean.isChecked() && !TextUtils.isEmpty(bean.getMerchantId())) {
                ids.add(bean.getMerchantId());
            }
        }
        return ids;
    }

    /**
     * Select-all shows checked only for a non-empty list where every row counts: 3 of 3 checks it,
     * and an empty list leaves it unchecked.
     */
    private void updateCount() {
        int count = checkedIds().size();
        mTotalCountTV.setText(getString(R.string.clients_batch_checked_count, count, mClients.size()));
        mAllCB.setChecked(!mClients.isEmpty() && count == mClients.size());
    }

    @Override
    public void onChecked(ClientListBean bean) {
        updateCount();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // Toggles the tapped row through the adapter, using that item's own check box, then
        // recounts.
        mAdapter.checkedItem(view.findViewById(R.id.item_multitude_check_box), mAdapter.getData().get(position));
        updateCount();
    }

    @Override
    public void onClick(View v) {
        // The check box has already toggled itself when its click listener runs, so isChecked()
        // gives the new state, which is applied to every row.
        if (v.getId() == R.id.batch_modify_all_choose_cb) {
            for (ClientListBean bean : mClients) {
                bean.setChecked(mAllCB.isChecked());
            }
            mAdapter.notifyDataSetChanged();
            updateCount();
        } else if (v.getId() == R.id.batch_modify_confirm_btn) {
            // Supplier mode never sets a result; it hands off to the submit screen instead.
            if (mEnterFlag == BatchModifyActivity.EXTRA_CHOOSE_SUPPLIER_FLAG) {
                toSubmit();
                return;
            }
            Intent data = new Intent();
            // clientTotal is the server total, not mClients.size(); the two differ when paging
            // stopped early on an empty page.
            data.putExtra("clientTotal", mClientTotal);
            data.putStringArrayListExtra("checkedClientIdList", checkedIds());
            setResult(BatchModifyActivity.EXTRA_CHOOSE_GROUPING_FLAG, data);
            finish();
        }
    }

    /**
     * 供应商模式：批量修改页不收结果，勾选的客户（全选时即整个供应商）按批量修改页的请求体直接进入提交页。
     */
    private void toSubmit() {
        ArrayList<String> ids = checkedIds();
        // With nothing checked, or only rows without ids, it shows a hint and stays on this
        // screen.
        if (ids.isEmpty()) {
            ToastUtil.show(this, getString(R.string.batch_modify_no_client_error_hint));
            return;
        }
        try {
            JSONObject supplier = new JSONObject().put("groupId", mGroupId);
            // A count equal to the server total means the whole set. For example, 10 of 10 gives
            // isAll 1 with no list, and 4 of 10 gives isAll 2 plus those four ids.
            if (ids.size() == mClientTotal)
                supplier.put("isAll", 1);
            else
                supplier.put("isAll", 2).put("merchantList", new JSONArray(ids));
            // The outer isAll is always 2, and data holds the single entry built above.
            JSONObject body = new JSONObject().put("userId", UserInfoUtil.getUserId()).put("isAll", 2)
                    .put("data", new JSONArray().put(supplier));
            Intent intent = new Intent(this, BatchModifySubmitActivity.class);
            intent.putExtra("enterFlag", mEnterFlag);
            intent.putExtra("supplierId", mSupplierId);
            intent.putExtra("bodyParam", body.toString());
            startActivity(intent);
            // Finishing here takes this list off the back stack, so going back from the submit
            // screen skips it.
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
