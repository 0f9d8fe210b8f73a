/*
 * Loads and shows a terminal client's visit records, either as a paged list for one merchant or as
 * a single record fetched by log id, and lets the user expand records, view photos, open comments
 * or inspection reports and post a comment. onCreateView wires the list, then onRefresh and
 * onLoadMore both go through requestVisitRecord, which sends a GET and hands the parsed records to
 * the base fragment's setRVSuccessStatus. mClientId and mLogId, set through setClientId, are
 * shared by the request and by the adapter, and whether mLogId is empty decides the mode in both
 * places. Posting a comment sends a POST, then refreshes the list and opens the comment and task
 * screen.
 */
package com.velvilin.jxbfield.fragments.terminalclientdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.visitingrecord.CommentAndTaskActivity;
import com.velvilin.jxbfield.activities.visitingrecord.VisitRecordDetailActivity;
import com.velvilin.jxbfield.adapter.CommonPhotoAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.adapter.visit.VisitRecordScoreListAdapter;
import com.velvilin.jxbfield.beans.SummaryScoresBean;
import com.velvilin.jxbfield.commonlistener.CommonClickListener;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.fragments.BaseFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.libaoutils.KeyboardUtils;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.velvilin.jxbfield.widget.NoScrollListView;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网点拜访记录
 */

public class TerminalClientDetailVisitRecordFragment extends BaseFragment {

    /**
     * Bound by ButterKnife in onCreateView; the recycler view owns the refresh and load-more
     * indicators that requestVisitRecord starts and its callbacks stop.
     */
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    /**
     * Status overlay for failure or empty results; it is hidden before a manual reload and on
     * every successful response, and otherwise left to showLoadFailStatus together with the two
     * views below.
     */
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;

    /**
     * Cast from getActivity in onCreateView, so a host that is not a BaseAppCompatActivity throws
     * ClassCastException there.
     */
    private BaseAppCompatActivity mActivity;
    private VisitRecordAdapter mAdapter;

    /**
     * Sent as merchantId when the list is requested; unused in detail mode.
     */
    private String mClientId;
    /**
     * A non-empty value switches both the request and the row binding into single-record detail
     * mode.
     */
    private String mLogId;

    /**
     * Must be called before the view is created, because onCreateView starts the first request at
     * once; otherwise mLogId is null and list mode runs with a null merchantId.
     */
    public void setClientId(String clientId, String logId) {
        mClientId = clientId;
        mLogId = logId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_terminal_client_detail_visit_record, container, false);

        ButterKnife.bind(this, rootView);

        // Taken after binding so the adapter, layout manager and request callbacks all share this
        // activity reference.
        mActivity = (BaseAppCompatActivity) getActivity();

        // Starts with an empty list; rows arrive only through setRVSuccessStatus in the request
        // callback.
        mAdapter = new VisitRecordAdapter(mActivity, new ArrayList<>());

        mRecyclerView.setLayoutManager(mActivity, mAdapter);
        // The fragment itself is the item click, refresh and scroll callback target, so pulling to
        // refresh and reaching the end route into onRefresh and onLoadMore below.
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(mActivity, mRecyclerView, mAdapter));

        // Five records per page in list mode; set before onRefresh so the very first request
        // already carries this page size.
        mPageSize = 5;
        onRefresh();
        return rootView;
    }

    @OnClick({R.id.load_reload_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry tap hides the status overlay first so the list is visible again while the new
            // request runs.
            case R.id.load_reload_tv:
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(view, viewHolder, position);
    }

    @Override
    public void onRefresh() {
        // super.onRefresh runs before the request, so whatever paging state the base keeps is
        // current when the request reads mPageIndex.
        super.onRefresh();
        requestVisitRecord();
    }

    @Override
    public void onLoadMore() {
        // Same request as refresh; the base class updates the page state first and the list-mode
        // parameters pick it up.
        super.onLoadMore();
        requestVisitRecord();
    }

    /**
     * Does nothing when there is no activity or no focused view, since the window token comes from
     * the focused view.
     */
    public void hideInputMethod() {
        if (mActivity != null && mActivity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void requestVisitRecord() {
        // Starts the refresh indicator only when neither pull-to-refresh nor load-more already
        // shows one, so a load-more does not also trigger the pull spinner.
        if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
            mRecyclerView.startRefresh();
        }
        String url;
        final Map<String, Object> params = new HashMap<>();
        // List mode sends merchantId, pageNo and pageSize; detail mode sends only logId and has no
        // paging.
        if (TextUtils.isEmpty(mLogId)) {
            params.put("merchantId", mClientId);
            params.put("pageNo", mPageIndex);
            params.put("pageSize", mPageSize);
            url = "https://api.fieldsales.example/gateway/channel/visitLog/getLogList";
        } else {
            params.put("logId", mLogId);
            url = "https://api.fieldsales.example/gateway/channel/visitLog/getVisitDetail";
        }

        // The callback asks for the activity through getActivity, and its success and failure
        // methods both stop the refresh indicator first.
        OkHttpHelper.getInstance().doGetRequest(url, params, new OkHttpCallback() {

            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                mRecyclerView.stopRefresh();
                // Passes isRefresh and the error code with the three status views so
                // showLoadFailStatus can choose which failure state to show.
                mActivity.showLoadFailStatus(isRefresh, errorCode, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
            }

            @Override
            public void onSuccess(String data, String msg) {
                mRecyclerView.stopRefresh();
                mLoadDataFailStatusView.setVisibility(View.GONE);
                // In list mode the body must be an object with a "rows" array and an integer
                // "pageNum" used as the total page count; a missing key throws JSONException and
                // ends in setRVFailStatus instead.
                if (TextUtils.isEmpty(mLogId)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONArray jsonArray = jsonObject.getJSONArray("rows");
                        int totalPage = jsonObject.getInt("pageNum");
                        List<SummaryScoresBean> list = GsonUtil.parseJsonArrayWithGson(jsonArray.toString(), SummaryScoresBean.class);
                        setRVSuccessStatus(mActivity, list, totalPage, mRecyclerView, mAdapter);
                        // Uses the row count where the failure path passes an error code, letting
                        // the same helper update the status views after a successful page.
                        mActivity.showLoadFailStatus(isRefresh, list.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setRVFailStatus(mRecyclerView);
                    }
                } else {
                    // In detail mode the body is one record, wrapped in a one-element list and
                    // passed to the overload without a page count; a null parse result leaves the
                    // list unchanged, and a null body only shows a toast.
                    if (data != null) {
                        SummaryScoresBean record = GsonUtil.parseJsonWithGson(data, SummaryScoresBean.class);
                        List<SummaryScoresBean> list = new ArrayList<>();
                        if (record != null) {
                            list.add(record);
                            setRVSuccessStatus(mActivity, list, mRecyclerView, mAdapter);
                            mActivity.showLoadFailStatus(isRefresh, list.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
                        }
                    } else {
                        ToastUtil.show(mActivity, "未获取到相应拜访记录");
                    }
                }
            }
        });
    }

    /**
     * Inner class so bindings can reach the fragment's mActivity, mLogId, onRefresh and
     * startActivity.
     */
    class VisitRecordAdapter extends BaseRecyclerViewAdapter<SummaryScoresBean> {

        /**
         * Trimmed comment text read when the publish button is tapped; one field shared by every
         * row, and used only for the empty check.
         */
        private String mComment;

        public VisitRecordAdapter(Context context, List<SummaryScoresBean> data) {
            super(context, R.layout.item_terminal_visit_record, data);
        }

        @Override
        protected void convert(ViewHolder holder, SummaryScoresBean bean, int position) {
            NoScrollListView scoreLv = holder.getView(R.id.visit_record_atmosphere_score_lv);
            TextView pickupDetailTv = holder.getView(R.id.visit_record_pickup_detail_tv);
            TextView expandDetailTv = holder.getView(R.id.visit_record_expand_detail_tv);
            TextView checkAllCommentTv = holder.getView(R.id.visit_record_check_all_comment_tv);
            final Button publicCommentBtn = holder.getView(R.id.visit_record_public_comment_btn);
            LinearLayout summaryLl = holder.getView(R.id.visit_record_summary_ll);
            LinearLayout totalDetailLl = holder.getView(R.id.visit_record_total_detail_ll);

            TextView nameTV = holder.getView(R.id.visit_record_name_tv);
            TextView timeTV = holder.getView(R.id.visit_record_time_tv);
            TextView timeLengthTV = holder.getView(R.id.visit_record_time_duration_tv);
            TextView addressTV = holder.getView(R.id.visit_record_address_tv);
            TextView summaryTv = holder.getView(R.id.visit_record_summary_tv);
            TextView plantStatusTv = holder.getView(R.id.visit_record_type);
            final EditText summaryContentET = holder.getView(R.id.visit_plan_summary_content_et);
            RelativeLayout summaryRl = holder.getView(R.id.visit_plan_summary_content_rl);
            TextView visitCommentNumTV = holder.getView(R.id.visit_record_comment_num_tv);
            TextView summaryReportTv = holder.getView(R.id.visit_record_detail_tv);
            NoScrollGridView photoGv = holder.getView(R.id.visit_record_photo_gv);

            nameTV.setText(bean.getUserName() + " " + bean.getOrgName());
            timeTV.setText(bean.getBeginTime());
            String minute = mContext.getResources().getString(R.string.visit_plan_record_minute);
            // Duration is inTime followed by the minute suffix string; for example, inTime 25 is
            // shown as "25" plus that suffix.
            timeLengthTV.setText(bean.getInTime() + minute);
            addressTV.setText(bean.getAddress());
            summaryTv.setText(bean.getSummary());
            // Type codes 1, 2 and 3 each set a status label; any other value leaves this view's
            // text untouched.
            if (bean.getType() == 1) {
                plantStatusTv.setText("计划拜访完成");
            } else if (bean.getType() == 2) {
                plantStatusTv.setText("临时拜访完成");
            } else if (bean.getType() == 3) {
                plantStatusTv.setText("计划拜访失访");
            }

            List<SummaryScoresBean.ScoreBean> scoreList = bean.getScore();
            scoreLv.setDividerHeight(0);
            // A new score adapter per bind, holding that record's score list.
            final VisitRecordScoreListAdapter scoreListAdapter = new VisitRecordScoreListAdapter(mActivity);
            scoreListAdapter.setData(scoreList);
            scoreLv.setAdapter(scoreListAdapter);

            // Styles the publish button as active while the input has text and as muted when it is
            // empty.
            summaryContentET.addTextChangedListener(new CommonTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (TextUtils.isEmpty(s.toString())) {
                        publicCommentBtn.setTextColor(getResources().getColor(R.color.middle2_text_color));
                        publicCommentBtn.setBackgroundResource(R.drawable.shape_stroke_black_bg);
                    } else {
                        publicCommentBtn.setTextColor(getResources().getColor(R.color.blue_color));
                        publicCommentBtn.setBackgroundResource(R.drawable.shape_stroke_blue_bg);
                    }
                }
            });

            // Each stored photo path is prefixed with BASE_DOWNLOAD_PIC_URL, so a path "a.jpg"
            // becomes that base followed by "a.jpg"; a null or empty list gives an empty grid.
            List<String> visitRecordPhotoList = bean.getPhotos();
            final ArrayList<String> photoList = new ArrayList<>();
            if (visitRecordPhotoList != null && visitRecordPhotoList.size() > 0) {
                int length = visitRecordPhotoList.size();
                for (int i = 0; i < length; i++) {
                    photoList.add(URLConstant.BASE_DOWNLOAD_PIC_URL + visitRecordPhotoList.get(i));
                }
            }
            // Grid cells of 102 by 74 dp are converted to pixels before being given to the photo
            // adapter.
            int columnWidth = PhoneUtil.dip2px(102);
            int columnHeight = PhoneUtil.dip2px(74);
            final CommonPhotoAdapter photoAdapter = new CommonPhotoAdapter(mActivity);
            photoAdapter.setProperty(false, false, columnWidth, columnHeight, 0, 0, 3, 0);
            photoAdapter.setData(photoList, null);
            photoGv.setAdapter(photoAdapter);
            // Preview opens on the tapped index within the same prefixed list that the grid shows.
            photoGv.setOnItemClickListener((parent, view, position1, id) -> {
                PreviewPhotoActivity.startActivity(mContext, photoList, position1);
            });

            // Count appended in full-width parentheses; for example, a count of 3 gives the label
            // text followed by "（3）".
            visitCommentNumTV.setText(mContext.getResources().getString(R.string.terminal_client_detail_visit_record_comment) + "（" + bean.getCommentCount() + "）");
            // Opens the comment screen in "comment" mode for this record's id.
            checkAllCommentTv.setOnClickListener(view -> {
                Intent intent = new Intent(mActivity, CommentAndTaskActivity.class);
                intent.putExtra("flag", "comment");
                intent.putExtra("logId", bean.getId());
                startActivity(intent);
            });

            // The report link appears only when detectionFlag equals 1; the click listener below
            // is attached either way.
            if (bean.getDetectionFlag() == 1) {    //1：有巡检报告
                summaryReportTv.setVisibility(View.VISIBLE);
            } else {
                summaryReportTv.setVisibility(View.GONE);
            }
            summaryReportTv.setOnClickListener(view -> {    //查看巡检报告
                Intent intent = new Intent(mActivity, VisitRecordDetailActivity.class);
                intent.putExtra("logId", bean.getId());
                startActivity(intent);
            });

            // Only detail mode expands the record on first bind. In list mode the record is shown
            // collapsed until the user taps expand.
            if (!TextUtils.isEmpty(mLogId)) {
                totalDetailLl.setVisibility(View.VISIBLE);
                pickupDetailTv.setVisibility(View.VISIBLE);
                expandDetailTv.setVisibility(View.GONE);
                // 79: 是否显示评论输入框（本人的拜访记录不显示）
                if (UserInfoUtil.isHaveFunction(Constant.VISIT_RECORD_COMMENT)) {
                    // Matched by user name: the record's name is compared with the logged-in
                    // user's name.
                    if (bean.getUserName().equals(UserInfoUtil.getUserName())) {
                        summaryRl.setVisibility(View.GONE);
                        publicCommentBtn.setVisibility(View.GONE);
                    } else {
                        summaryRl.setVisibility(View.VISIBLE);
                        publicCommentBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    summaryRl.setVisibility(View.GONE);
                    publicCommentBtn.setVisibility(View.GONE);
                }
            } else {
                // List mode starts collapsed and hides the comment box and publish button whatever
                // the permission; they appear only after the user taps expand.
                totalDetailLl.setVisibility(View.GONE);
                pickupDetailTv.setVisibility(View.GONE);
                expandDetailTv.setVisibility(View.VISIBLE);
                summaryRl.setVisibility(View.GONE);
                publicCommentBtn.setVisibility(View.GONE);
            }
            // Collapse toggles only the detail block and the two links; the comment box and
            // publish button keep whatever visibility they had.
            pickupDetailTv.setOnClickListener(view -> {
                totalDetailLl.setVisibility(View.GONE);
                pickupDetailTv.setVisibility(View.GONE);
                expandDetailTv.setVisibility(View.VISIBLE);
            });
            // Expanding applies the same visibility rules as detail mode, so an expanded list row
            // ends up looking like the detail view.
            expandDetailTv.setOnClickListener(view -> {
                totalDetailLl.setVisibility(View.VISIBLE);
                pickupDetailTv.setVisibility(View.VISIBLE);
                expandDetailTv.setVisibility(View.GONE);
                // 79: 是否显示评论输入框（本人的拜访记录不显示）
                if (UserInfoUtil.isHaveFunction(Constant.VISIT_RECORD_COMMENT)) {
                    if (bean.getUserName().equals(UserInfoUtil.getUserName())) {
                        summaryRl.setVisibility(View.GONE);
                        publicCommentBtn.setVisibility(View.GONE);
                    } else {
                        summaryRl.setVisibility(View.VISIBLE);
                        publicCommentBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    summaryRl.setVisibility(View.GONE);
                    publicCommentBtn.setVisibility(View.GONE);
                }
            });
            // Tapping the comment area opens the keyboard on its input.
            summaryRl.setOnClickListener(view -> {
                KeyboardUtils.showKeyboard(summaryContentET);
            });
            publicCommentBtn.setOnClickListener(new CommonClickListener() {
                @Override
                protected void onSingleClick() {
                    mComment = summaryContentET.getText().toString().trim();
                    // A blank or whitespace-only comment gives a toast and sends nothing;
                    // otherwise a dialog asks whether to turn the comment into a task.
                    if (!TextUtils.isEmpty(mComment)) {
                        HintDialog hintDialog = new HintDialog(mActivity);
                        hintDialog.setContent("是否将本条评论内容生成任务指派给本次拜访的网点归属人？");
                        hintDialog.setCancelText("否");
                        hintDialog.setConfirmText("是");
                        // Confirm posts with type 1 and cancel with type 2; the same value later
                        // picks the "task" or "comment" mode of the screen opened after success.
                        hintDialog.setConfirmListener((dialog, which) -> {
                            requestPublicComment(bean, summaryContentET, 1);
                        });
                        hintDialog.setCancelListener((dialog, which) -> {
                            requestPublicComment(bean, summaryContentET, 2);
                        });
                        hintDialog.display();
                    } else {
                        ToastUtil.show(mContext.getResources().getString(R.string.visit_plan_record_comment));
                    }
                }

                @Override
                protected void onFastClick() {

                }
            });
        }

        /**
         * Builds a body of type, userId, userName and a logComment object holding logId and the
         * comment, re-reading the input rather than mComment, and posts it as JSON.
         */
        private void requestPublicComment(SummaryScoresBean entity, EditText summaryContentEt, final int flag) {
            JSONObject jsonObject;
            try {
                JSONObject logComment = new JSONObject();
                logComment.put("logId", entity.getId());
                logComment.put("comment", summaryContentEt.getText().toString().trim());
                jsonObject = new JSONObject()
                        .put("type", flag)
                        .put("userId", UserInfoUtil.getUserId())
                        .put("userName", UserInfoUtil.getUserName())
                        .put("logComment", logComment);
                OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/visitLog/v2/addComment", jsonObject.toString(), new OkHttpCallback() {
                    @Override
                    public Activity getActivity() {
                        return mActivity;
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        // Failure only closes the activity's dialog; the typed comment stays in
                        // the input so the user can try again.
                        mActivity.cancelDialog();
                    }

                    @Override
                    public void onSuccess(String data, String msg) {
                        ToastUtil.show(msg);
                        summaryContentEt.setText("");
                        onRefresh();
                        Intent intent = new Intent(mActivity, CommentAndTaskActivity.class);
                        // Type 1 opens the screen on "task", while any other value opens it on
                        // "comment".
                        String flagStr = flag == 1 ? "task" : "comment";
                        intent.putExtra("flag", flagStr);
                        intent.putExtra("logId", entity.getId());
                        startActivity(intent);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
