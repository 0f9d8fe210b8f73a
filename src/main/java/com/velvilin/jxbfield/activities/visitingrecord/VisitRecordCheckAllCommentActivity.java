/*
 * Shows the comments of one visit log in a refreshable list. onCreate binds the views, sets up the
 * toolbar and builds an empty adapter, then fetches the list from the server with the log id taken
 * from the launching intent. A successful reply hands the parsed rows to the inherited
 * setRVSuccessStatus and showLoadFailStatus helpers, while a failure or a bad reply shows the
 * error views. Pull-to-refresh and the reload button both run the same request again.
 */
package com.velvilin.jxbfield.activities.visitingrecord;

import android.app.Activity;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.visit.VisitRecordAllCommentAdapter;
import com.velvilin.jxbfield.beans.VisitRecordAllCommentBean;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitRecordCheckAllCommentActivity extends BaseAppCompatActivity {

    /**
     * These three status views are always passed together to showLoadFailStatus, which chooses
     * which of them to show.
     */
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;

    /**
     * Created empty in initRecyclerView and filled through setRVSuccessStatus in the request
     * callback.
     */
    private VisitRecordAllCommentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_record_check_all_comment);
        // Binding has to come after setContentView, because the generated binding searches the
        // inflated window for each id.
        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.terminal_client_detail_visit_record_comment);

        initView();
        // The adapter must exist before the request starts, since the success callback passes
        // mAdapter on.
        initRecyclerView();
        requestVisitPlanList();
    }

    private void requestVisitPlanList() {
        // A missing or empty extra is sent as an empty string, so the "logId" parameter is present
        // in every request.
        String visitLogId=getIntent().getStringExtra("logId");

        // Called at the start of every request, including the one triggered by onRefresh.
        mRecyclerView.stopRefresh();
        Map<String, Object> params = new HashMap<>();
        if (TextUtils.isEmpty(visitLogId)) {
            params.put("logId", "");
        } else {
            params.put("logId", visitLogId);
        }
        OkHttpHelper.getInstance().doGetRequest(URLConstant.VISIT_RECORD_COMMENT_LIST_URL, params,
                new OkHttpCallback() {
                    @Override
                    public Activity getActivity() {
                        // The callback gets this activity from here.
                        return VisitRecordCheckAllCommentActivity.this;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // The dialog is dismissed before the status views change, and the server's
                        // error code is passed through unchanged.
                        cancelDialog();
                        showLoadFailStatus(isRefresh, code, mLoadDataFailStatusView, mLoadNoDataTV,
                                mLoadNetworkExcLLayout);
                   }

                    @Override
                    public void onSuccess(String result, String msg) {
                        try {
                            JSONObject object = new JSONObject(result);

                            // Only the "rows" array is read from the response. If "rows" is
                            // absent, getString throws JSONException, which is caught below, and
                            // then the failure view with its reload button is shown.
                            List<VisitRecordAllCommentBean> list = GsonUtil.parseJsonArrayWithGson(object.getString("rows"),
                                    VisitRecordAllCommentBean.class);

                            setRVSuccessStatus(VisitRecordCheckAllCommentActivity.this, list, mRecyclerView, mAdapter);
                            // The list size goes in the code slot, so the same helper decides the
                            // status from the row count; for example, 0 rows and 5 rows are passed
                            // as 0 and 5.
                            showLoadFailStatus(isRefresh, list.size(), mLoadDataFailStatusView, mLoadNoDataTV,
                                    mLoadNetworkExcLLayout);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // -1 marks a reply that could not be parsed.
                            showLoadFailStatus(isRefresh, -1, mLoadDataFailStatusView, mLoadNoDataTV,
                                    mLoadNetworkExcLLayout);
                        }
                    }
                });
        }

    /**
     * 初始化RecyclerView相关
     */
    private void initRecyclerView() {
        // Starts with an empty list so the RecyclerView has an adapter before any data arrives.
        mAdapter = new VisitRecordAllCommentAdapter(VisitRecordCheckAllCommentActivity.this, new ArrayList<>());
        mRecyclerView.setLayoutManager(this, mAdapter);
        // The activity listens for item clicks and refreshes itself, and the scroll listener built
        // by initRecyclerLoadMore handles loading more rows.
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Item clicks only reach the inherited handler and open nothing here.
        super.onItemClick(view, holder, position);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The inherited refresh step runs first, and then the whole list is requested again.
        requestVisitPlanList();
    }

    @OnClick({R.id.load_reload_tv})
    public void onClick(View view) {
        if (view.getId() == R.id.load_reload_tv) {
            // Hides the failure view before the request, and the callback shows it again if the
            // new request fails too.
            mLoadDataFailStatusView.setVisibility(View.GONE);
            onRefresh();
        }
    }

    private void initView() {
    }
}
