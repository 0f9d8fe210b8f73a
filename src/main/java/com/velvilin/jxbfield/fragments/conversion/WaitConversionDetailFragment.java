/*
 * Lists a customer's items waiting for exchange, lets the user select some, and submits their
 * exchange ids. The root view is built once: the first onCreateView binds views, sets up the
 * adapter and starts requestWaitConversionList, and later calls return the cached view. Selection
 * lives in each bean's checked flag, and mTotalCount mirrors how many are checked. Row taps, the
 * adapter's checkbox callback and the all-choose box all update that count and then call
 * setChooseTotalCount to refresh the total label and the confirm button.
 * WaitConversionListCallback serves both the list load and the submit, chosen by its flag, and a
 * successful submit resets the selection and reloads the list.
 */
package com.velvilin.jxbfield.fragments.conversion;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.shop.WaitConversionDetailAdapter;
import com.velvilin.jxbfield.beans.shop.ConversionRecordBean;
import com.velvilin.jxbfield.beans.shop.WaitConversionDetailBean;
import com.velvilin.jxbfield.fragments.BaseFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:
 * 待兑换 fragment
 */
public class WaitConversionDetailFragment extends BaseFragment implements WaitConversionDetailAdapter.OnCheckBoxListener {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.client_avatar_iv)
    ImageView mAvatarIV;
    @BindView(R.id.client_name_tv)
    TextView mNameTV;
    @BindView(R.id.conversion_head_view)
    View mHeadView;

    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;

    @BindView(R.id.bottom_rl)
    RelativeLayout mBottomRLayout;

    // 全选
    @BindView(R.id.all_choose_cb)
    CheckBox mAllChooseCB;
    // 合计
    @BindView(R.id.total_count_tv)
    TextView mTotalCountTV;
    // 确认
    @BindView(R.id.confirm_btn)
    Button mConfirmBtn;


    private BaseAppCompatActivity mActivity;
    private ConversionRecordBean mConversionRecordBean;
    private String mClientId;
    private WaitConversionDetailAdapter mAdapter;
    /**
     * Number of checked rows, reset to 0 after a successful submit; confirm is ignored while it is
     * 0.
     */
    private int mTotalCount = 0;

    // 缓存根布局，只加载一次
    protected View view;
    /**
     * Starts false, is only ever set to true in this class and is exposed through isBackRefresh();
     * nothing here clears it.
     */
    private boolean isBackRefresh;

    /**
     * The same "conversionRecordBean" key is read back and dereferenced in onCreate, so the
     * fragment must be created with these arguments.
     */
    public static WaitConversionDetailFragment getInstance(ConversionRecordBean conversionRecordBean) {
        WaitConversionDetailFragment fragment = new WaitConversionDetailFragment();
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
                "com.velvilin.jxbfield.fragments.conversion.WaitConversionDetailFragment", container);
        // Only the first call inflates and loads. mActivity and the adapter are set only here, so
        // they last as long as the cached view across later calls.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_wait_conversion_detail, container, false);
            ButterKnife.bind(this, view);
            mActivity = (BaseAppCompatActivity) getActivity();
            GlideUtil.displayClientAvatar(mConversionRecordBean.getAvatar(), mAvatarIV);
            mNameTV.setText(mConversionRecordBean.getCustomerName());
            mHeadView.setBackgroundColor(getResources().getColor(R.color.white_color));

            initAdapter();

            // The list loads here and again after each successful submit; no other path requests
            // it.
            requestWaitConversionList();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvilin.jxbfield.fragments.conversion.WaitConversionDetailFragment");
        return view;
    }

    private void initAdapter() {
        // Starts empty; rows arrive through setRVSuccessStatus in the list callback.
        mAdapter = new WaitConversionDetailAdapter(mActivity, new ArrayList());
        mRecyclerView.setLayoutManager(mActivity, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnCheckBoxListener(this);

        // Pull-to-refresh is turned off, so the list reloads only through the code paths above.
        mRecyclerView.setSwipeRefreshLayoutIsEnable(false);
    }

    /**
     * RecyclerView 的 item 点击事件，选中 checkbox
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(view, viewHolder, position);

        // Flips the row's bean, mirrors the new state on the row's checkbox, then reuses
        // chooseCheckBox so the count moves by one in the same direction.
        CheckBox checkBox = view.findViewById(R.id.item_conversion_cb);
        WaitConversionDetailBean bean = mAdapter.getData().get(position);
        bean.setChecked(!bean.isChecked());
        checkBox.setChecked(bean.isChecked());
        chooseCheckBox(bean.isChecked());
    }

    /**
     * 兑换成功后 isBackRefresh 置为 true
     */
    public boolean isBackRefresh() {
        return isBackRefresh;
    }

    /**
     * 每个 checkbox 点击监听事件
     */
    @Override
    public void chooseCheckBox(boolean isChecked) {
        // The count moves by one for each toggle, so every call must match a real change of one
        // bean. For example, with 3 rows and 2 checked, checking the third makes the count 3,
        // which equals the list size, so the all-choose box turns on; unchecking any row drops the
        // count to 2 and turns the box off.
        if (isChecked) {
            mTotalCount++;
        } else {
            mTotalCount--;
        }

        // The count > 0 test keeps the all-choose box off when the list is empty and the count is
        // 0.
        if (mTotalCount > 0 && mTotalCount == mAdapter.getData().size()) {
            mAllChooseCB.setChecked(true);
        } else {
            mAllChooseCB.setChecked(false);
        }

        setChooseTotalCount();
    }

    @OnClick({R.id.all_choose_cb, R.id.confirm_btn})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.all_choose_cb:
                List<WaitConversionDetailBean> dataList = mAdapter.getData();
                // Reads the box after the click has toggled it, applies that state to every row,
                // and sets the count to the full size or to 0.
                boolean isChecked = mAllChooseCB.isChecked();
                if (isChecked) {
                    mTotalCount = dataList.size();
                } else {
                    mTotalCount = 0;
                }
                for (WaitConversionDetailBean bean : dataList) {
                    bean.setChecked(isChecked);
                }

                // Redraws all rows so each checkbox shows its bean's new state.
                mAdapter.notifyDataSetChanged();
                setChooseTotalCount();
                break;
            case R.id.confirm_btn:
                // With no selection there is nothing to submit; the exit hook still runs, so the
                // enter hook is matched before returning.
                if (mTotalCount == 0) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Submits only after the user confirms in the hint dialog; a JSON error while
                // building the request is printed and no request is sent.
                new HintDialog(mActivity).setContent("确认兑换吗?").setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            submitConversion();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).display();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 选中项 合计
     */
    private void setChooseTotalCount() {
        // The confirm button shows the active background only while at least one row is checked.
        // Its enabled state is not changed here; the click handler checks the count instead.
        if (mTotalCount > 0) {
            mConfirmBtn.setBackgroundResource(R.drawable.shape_solid_blue_bg);
        } else {
            mConfirmBtn.setBackgroundResource(R.drawable.shape_solid_disable_btn_bg);
        }
        mTotalCountTV.setText("共计" + mTotalCount + "项");
    }

    /**
     * 请求待兑换列表
     */
    private void requestWaitConversionList() {
        try {
            // Shows the list's refresh indicator, which both flag-1 callback paths stop.
            mRecyclerView.startRefresh();

            JSONObject params = new JSONObject();
            params.put("customerId", mClientId);
            // Every load sends the same fixed yearMonth, status 1, page 1 and a page size of 500,
            // so up to 500 rows arrive in one page and no further pages are requested.
            params.put("yearMonth", "2020-08");
            params.put("exchangeStatus", 1);
            params.put("pageNo", 1);
            params.put("pageSize", 500);

            // Flag 1 marks the callback as a list load.
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/customerAd/redeem/customerExchangeDetail",
                    NBSJSONObjectInstrumentation.toString(params), new WaitConversionListCallback(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交兑换
     */
    private void submitConversion() throws JSONException {
        // The loading dialog stays up until the submit callback closes it, on success or failure.
        mActivity.showDialog(mActivity);

        List<WaitConversionDetailBean> dataList = mAdapter.getData();

        JSONArray exchangeIdArr = new JSONArray();

        // Only checked rows are sent, in list order; confirm has already required mTotalCount to
        // be above 0.
        for (WaitConversionDetailBean bean : dataList) {
            if (bean.isChecked()) {
                exchangeIdArr.put(bean.getExchangeId());
            }
        }

        JSONObject params = new JSONObject();
        params.put("exchangeIdList", exchangeIdArr);
        params.put("userId", UserInfoUtil.getUserId());

        // Flag 2 makes the shared callback treat the response as a submit result.
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/customerAd/redeem/exchange",
                NBSJSONObjectInstrumentation.toString(params), new WaitConversionListCallback(2));
    }

    class WaitConversionListCallback extends OkHttpCallback {

        /**
         * 1 for a list load and 2 for a submit; any value other than 1 takes the submit branches.
         */
        private int mFlag;

        public WaitConversionListCallback(int flag) {
            this.mFlag = flag;
        }

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            // The base failure handling runs first. Then a list load stops the refresh indicator
            // and shows the empty state with the error code, while a submit only closes its
            // dialog.
            super.onFailure(errorCode, errorMsg);
            if (mFlag == 1) {
                mRecyclerView.stopRefresh();
                mRecyclerView.setNoData(isRefresh, errorCode);
            } else {
                mActivity.cancelDialog();
            }
        }

        @Override
        public void onSuccess(String json, String msg) {
            if (mFlag == 1) {
                try {
                    mRecyclerView.stopRefresh();
                    JSONObject root = NBSJSONObjectInstrumentation.init(json);
                    String rows = root.optString("rows");
                    List<WaitConversionDetailBean> dataList = GsonUtil.parseJsonArrayWithGson(rows, WaitConversionDetailBean.class);

                    // Hands the parsed rows to the base helper that fills the adapter, then sets
                    // the no-data view from the row count.
                    setRVSuccessStatus(mActivity, dataList, mRecyclerView, mAdapter);
                    mRecyclerView.setNoData(isRefresh, dataList.size());

                    // The bottom bar with the all-choose box, total label and confirm button is
                    // shown only when a load returns rows.
                    if (dataList.size() > 0) {
                        mBottomRLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                mActivity.cancelDialog();
                // Resets the count, the all-choose box and the total label before the reload, so
                // no earlier selection carries over to the new rows.
                mTotalCount = 0;
                mAllChooseCB.setChecked(false);
                setChooseTotalCount();
                // 兑换成功后，再次调用请求待兑换列表的
                requestWaitConversionList();
                isBackRefresh = true;
                ToastUtil.show(mActivity, "兑换成功");
            }
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    /**
     * As in the other lifecycle overrides, the base call sits between the tracing hooks' begin and
     * end calls.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.velvilin.jxbfield.fragments.conversion.WaitConversionDetailFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.fragments.conversion.WaitConversionDetailFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.velvilin.jxbfield.fragments.conversion.WaitConversionDetailFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvilin.jxbfield.fragments.conversion.WaitConversionDetailFragment");
    }
}
