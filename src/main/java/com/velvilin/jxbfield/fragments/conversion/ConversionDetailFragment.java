/*
 * Shows one customer's exchange details grouped by month in an expandable tree. The header shows
 * the customer from the ConversionRecordBean passed in the arguments, and initMonth builds the
 * month groups before initAdapter hands them to the adapter. Rows load lazily for each group: the
 * first expansion of a group, or a tap on the adapter's more control, sets mGroupPosition and
 * calls requestConversionList, which posts that group's year-month and page number.
 * ConversionListCallback appends the returned rows to the group it was created for, then either
 * advances that group's page or marks it complete, and refreshes the adapter.
 */
package com.velvilin.jxbfield.fragments.conversion;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.shop.ConversionDetailAdapter;
import com.velvilin.jxbfield.beans.shop.ConversionDetailBean;
import com.velvilin.jxbfield.beans.shop.ConversionRecordBean;
import com.velvilin.jxbfield.beans.shop.WaitConversionDetailBean;
import com.velvilin.jxbfield.fragments.BaseFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.widget.TreeView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:
 * 兑换明细 fragment
 */
public class ConversionDetailFragment extends BaseFragment implements ExpandableListView.OnGroupClickListener {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.client_avatar_iv)
    ImageView mAvatarIV;
    @BindView(R.id.client_name_tv)
    TextView mNameTV;

    @BindView(R.id.tree_view)
    TreeView mTreeView;

    private BaseAppCompatActivity mActivity;
    private ConversionRecordBean mConversionRecordBean;
    /**
     * Customer id taken from the record in onCreate and sent as customerId in every detail
     * request.
     */
    private String mClientId;
    // 分组数值
    private List<ConversionDetailBean> mDataList;
    private ConversionDetailAdapter mAdapter;
    // 点击分组下标
    private int mGroupPosition;


    /**
     * This is the way to build the fragment: onCreate reads the record back from the same
     * "conversionRecordBean" key and dereferences it, so a fragment created without these
     * arguments fails there.
     */
    public static ConversionDetailFragment getInstance(ConversionRecordBean conversionRecordBean) {
        ConversionDetailFragment fragment = new ConversionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("conversionRecordBean", conversionRecordBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mConversionRecordBean = (ConversionRecordBean) bundle.getSerializable("conversionRecordBean");
        mClientId = mConversionRecordBean.getCustomerId();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvilin.jxbfield.fragments.conversion.ConversionDetailFragment", container);
        View view = inflater.inflate(R.layout.fragment_conversion_detail, container, false);
        ButterKnife.bind(this, view);
        // The host must be a BaseAppCompatActivity, because it supplies the loading dialog and is
        // the activity the callback reports.
        mActivity = (BaseAppCompatActivity) getActivity();
        GlideUtil.displayClientAvatar(mConversionRecordBean.getAvatar(), mAvatarIV);
        mNameTV.setText(mConversionRecordBean.getCustomerName());


        // The month groups must exist before initAdapter runs, because the adapter receives
        // mDataList itself.
        initMonth();
        initAdapter();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvilin.jxbfield.fragments.conversion.ConversionDetailFragment");
        return view;
    }

    private void initAdapter() {
        mAdapter = new ConversionDetailAdapter(mActivity, mTreeView, mDataList);
        // The more control reports its group through its view tag; see moreListener.
        mAdapter.setOnMoreClickListener(moreListener);
        mTreeView.setAdapter(mAdapter);
        // Group taps go to onGroupClick, which triggers a group's first page load.
        mTreeView.setOnGroupClickListener(this);
    }

    /**
     * Builds at most six groups, newest first, starting at the current month and stepping back one
     * month on each pass, so the list begins with the current month.
     */
    private void initMonth() {
        mDataList = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        Date nowTime = new Date();
        calendar.setTime(nowTime);
        for (int i = 0; i < 6; i++) {
            if (i != 0) {
                // The first pass keeps the current month and later passes step back one month.
                // Calendar carries the change into the year, so stepping back from month 1 gives
                // month 12 of the previous year.
                calendar.add(Calendar.MONTH, -1);
            }

            ConversionDetailBean bean = new ConversionDetailBean();
            bean.setYear(calendar.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based, so adding 1 stores months as 1 to 12.
            bean.setMonth((calendar.get(Calendar.MONTH) + 1));
            mDataList.add(bean);


            // This check runs after the add, so the group for this fixed year and month is
            // included and no earlier month is ever listed.
            if (calendar.get(Calendar.YEAR) == 2020 && calendar.get(Calendar.MONTH) + 1 == 8) {
                break;
            }

            Date time = calendar.getTime();
            calendar.setTime(time);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // A group's first page loads only on its first expansion. The bean's expanded flag stays
        // true after the group collapses, so reopening it shows the rows already held and sends no
        // new request.
        boolean groupExpanded = parent.isGroupExpanded(groupPosition);
        mGroupPosition = groupPosition;
        ConversionDetailBean bean = mAdapter.getGroup(groupPosition);
        if (!groupExpanded && !bean.isExpanded()) {
            bean.setExpanded(true);
            requestConversionList();
        }
        // false 展开和收缩 true 不展开
        return false;
    }

    /**
     * more 监听事件
     */
    private View.OnClickListener moreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The adapter must tag the more view with its group index as an Integer, which this
            // cast unboxes. The request then fetches the group's current pageIndex, the page after
            // those already loaded.
            mGroupPosition = (int) v.getTag();
            requestConversionList();
        }
    };

    /**
     * 请求兑换明细列表
     */
    private void requestConversionList() {
        try {
            // The response callback keeps the group position of this request, so rows go to the
            // group requested here even if another group is selected meanwhile.
            ConversionDetailBean bean = mAdapter.getGroup(mGroupPosition);
            // Opens the loading dialog; both callback paths close it.
            mActivity.showDialog(mActivity);

            // The year-month string combines the group's year with its month as formatted by
            // DateTimeUtil.getStanderMonth. pageNo comes from the group's own pageIndex, so each
            // group pages independently.
            String yearMonth = bean.getYear() + "-" + DateTimeUtil.getStanderMonth(bean.getMonth() + "");

            JSONObject params = new JSONObject();
            params.put("customerId", mClientId);
            params.put("yearMonth", yearMonth);
            params.put("exchangeStatus", 2);
            params.put("pageNo", bean.getPageIndex());
            params.put("pageSize", mPageSize);

            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/customerAd/redeem/customerExchangeDetail",
                    NBSJSONObjectInstrumentation.toString(params), new ConversionListCallback(mGroupPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each lifecycle override calls the base method between the tracing hooks' begin and end
     * calls.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.velvilin.jxbfield.fragments.conversion.ConversionDetailFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.fragments.conversion.ConversionDetailFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.velvilin.jxbfield.fragments.conversion.ConversionDetailFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvilin.jxbfield.fragments.conversion.ConversionDetailFragment");
    }

    class ConversionListCallback extends OkHttpCallback {

        private final int mRequestGroupPosition;

        ConversionListCallback(int groupPosition) {
            mRequestGroupPosition = groupPosition;
        }

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            // On failure only the dialog is closed. The group keeps its pageIndex, so a later more
            // tap asks for the same page again.
            mActivity.cancelDialog();
        }

        @Override
        public void onSuccess(String json, String msg) {
            try {
                mActivity.cancelDialog();
                JSONObject root = NBSJSONObjectInstrumentation.init(json);
                // Rows come from the response's rows field, a JSON array string parsed into
                // WaitConversionDetailBean objects.
                String rows = root.optString("rows");
                List<WaitConversionDetailBean> dataList = GsonUtil.parseJsonArrayWithGson(rows, WaitConversionDetailBean.class);

                ConversionDetailBean bean = mAdapter.getGroup(mRequestGroupPosition);

                List<WaitConversionDetailBean> monthList = bean.getMonthList();
                // The first page becomes the group's list, and later pages are appended to it.
                if (monthList == null) {
                    bean.setMonthList(dataList);
                } else {
                    monthList.addAll(dataList);
                }

                // An empty or short page means there is no more data, and a full page moves
                // pageIndex on. For example, with a page size of 10, a page of 10 rows moves
                // pageIndex up by one (say from 1 to 2), while a page of 4 rows sets loadComplete.
                if (FieldUtil.listIsNull(dataList) || dataList.size() != mPageSize) {
                    bean.setLoadComplete(true);
                } else {
                    bean.setPageIndex(bean.getPageIndex() + 1);
                }

                // Redraws every group so the new rows and the loadComplete state appear.
                mAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
