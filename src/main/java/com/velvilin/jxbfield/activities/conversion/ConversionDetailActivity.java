/*
 * Shows one customer's redemption records for a chosen month, in a paged list that supports
 * refresh and load-more. initView reads the customer from the intent and defaults the month to the
 * current one. It then wires the recycler and adapter callbacks to this activity and triggers the
 * first load. onRefresh and onLoadMore both go through requestConversionRecord, which posts the
 * user, merchant, page and month, then feeds the parsed rows into the shared list and status
 * helpers. The date picker accepts only months up to the current one, and an accepted pick
 * replaces the month and reloads.
 */
package com.velvilin.jxbfield.activities.conversion;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.adapter.shop.ConversionDetailNewAdapter;
import com.velvilin.jxbfield.beans.shop.ConversionCustomerBean;
import com.velvilin.jxbfield.beans.shop.ConversionDetailNewBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.popup.DatePickerPopupWindow;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversionDetailActivity extends BaseActivity {

    private LinearLayout mDateLl;
    private TextView mDateTv;
    private TextView mClientNameTv;
    private ImageView mClientAvatarIv;
    private CustomRecyclerView mRecyclerView;
    private ConversionDetailNewAdapter mTerminalAdapter;

    /**
     * Supplied by the caller as the "conversionCustomerBean" extra; its name, avatar and merchant
     * id drive the header and every request.
     */
    private ConversionCustomerBean conversionCustomerBean;

    private String date;
    /**
     * The month sent as "month" and shown in mDateTv, starting as the current month.
     */
    private String selectDate;
    private DatePickerPopupWindow mDatePicker;
    private String mStandardDate;
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;// 加载失败视图
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;// 无数据
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;// 网络异常


    @Override
    public String titleText() {
        return "兑换明细";
    }

    @Override
    public int layoutView() {
        return R.layout.activity_conversion_record_new;
    }

    @Override
    public void initView() {
        date = DateTimeUtil.getDate();
        mStandardDate = DateTimeUtil.getStandardDate(date);
        // The code reads the year from characters 0–3 and the month from 5–6, so the first seven
        // characters are year, separator and month.
        selectDate = mStandardDate.substring(0, 7);
        // A missing extra leaves this null, and the header lines below then throw.
        conversionCustomerBean = (ConversionCustomerBean) getIntent().getSerializableExtra("conversionCustomerBean");
        mDateLl = (LinearLayout) findViewById(R.id.date_ll);
        mDateTv = (TextView) findViewById(R.id.date_tv);
        mClientNameTv = (TextView) findViewById(R.id.client_name_tv);
        mClientAvatarIv = (ImageView) findViewById(R.id.client_avatar_iv);
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.custom_recycler_view);
        mTerminalAdapter = new ConversionDetailNewAdapter(this, 0, new ArrayList<ConversionDetailNewBean>());
        mRecyclerView.setLayoutManager(this, mTerminalAdapter);
        // The scroll listener from the base class drives onLoadMore when the list nears its end.
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mTerminalAdapter));
        mTerminalAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mDateTv.setText(selectDate);
        mClientNameTv.setText(conversionCustomerBean.getName());
        GlideUtil.displayUserAvatar(conversionCustomerBean.getAvatar(), mClientAvatarIv);
        mDateLl.setOnClickListener(view -> {
            showDatePop();
        });
        // Loads the first page for the default month once the views are ready.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Base refresh handling runs before the request, so the request uses the page state it
        // leaves in mPageIndex.
        super.onRefresh();
        requestConversionRecord();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Load-more uses the same request, differing only in the page state the base class sets.
        requestConversionRecord();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the page request; a JSONException is only logged, and the request still goes out with
     * whatever fields were already added.
     */
    private void requestConversionRecord() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", UserInfoUtil.getUserId());
            jsonObject.put("merchantId", conversionCustomerBean.getMerchantId());
            jsonObject.put("pageNo", mPageIndex);
            jsonObject.put("pageSize", mPageSize);
            // Sends the same selectDate value that the header shows.
            jsonObject.put("month", selectDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/customerAd/capRedeem/listFieldScan", jsonObject.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                // The refresh indicator is stopped whenever the callback helper asks for its
                // activity.
                mRecyclerView.stopRefresh();
                return null;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // The error code and refresh flag pick which failure view the shared helper shows.
                showLoadFailStatus(isRefresh, errorCode, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
            }

            @Override
            public void onSuccess(String json, String msg) {
                mRecyclerView.stopRefresh();
                mLoadDataFailStatusView.setVisibility(View.GONE);
                try {
                    JSONObject content = new JSONObject(json);

                    // These casts expect pageNum and total to be plain integers in the response.
                    int pageNum = (int) content.opt("pageNum");
                    int total = (int) content.opt("total");
                    List<ConversionDetailNewBean> conversionCustomerBeans = GsonUtil.parseJsonArrayWithGson(
                            content.opt("rows").toString(), ConversionDetailNewBean.class);
                    // The base helper merges or replaces adapter rows, using pageNum to tell a
                    // first page from a later one.
                    setRVSuccessStatus(ConversionDetailActivity.this, conversionCustomerBeans, pageNum, mRecyclerView, mTerminalAdapter);

                    // Reuses the status helper with the record total, so an empty result can show
                    // the no-data view.
                    showLoadFailStatus(isRefresh, total, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

    }

    public void showDatePop() {
            // A new popup is built on each tap, and the listener reads the year and month from
            // that instance.
            mDatePicker = new DatePickerPopupWindow(this, mDateLl, 2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int year = mDatePicker.getYear();
                    int month = mDatePicker.getMonth();
                    // Parsed from the current date, so the limit is the present month, not the
                    // month already selected.
                    int standardYear = Integer.parseInt(mStandardDate.substring(0, 4));
                    int standardMonth = Integer.parseInt(mStandardDate.substring(5, 7));

                    // Only months up to the current one can be selected
                    if (year < standardYear) {
                        selectDate = mDatePicker.getStandardDate();
                        mDateTv.setText("" + selectDate);
                        onRefresh();
                    } else if (year == standardYear) {
                        // If the current month is 5, picking month 5 of this year reloads, while
                        // picking month 6 only shows a warning and keeps the old selection.
                        if (month <= standardMonth) {
                            selectDate = mDatePicker.getStandardDate();
                            mDateTv.setText("" + selectDate);
                            onRefresh();
                        } else {
                            ToastUtil.show("选择日期不能超过当前月份");
                        }
                    } else {
                        ToastUtil.show("选择日期不能超过当前年份");
                    }
                    // Dismissed on every path, including rejected picks.
                    mDatePicker.dismiss();
                }
            });
    }
}
