/*
 * Loads pages of terminals (merchantType 1) from the merchant-list endpoint, lets the user pick
 * one, and opens a scan screen with the picked bean. BaseSearchActivity supplies the search box
 * and the paging fields read here (mPageIndex, mPageSize, isRefresh). searchRequestData, onRefresh
 * and onLoadMore all end in requestTerminal. The selection lives in each bean's checked flag
 * inside the adapter data, and toScan reads it from there. createAdapter and scanActivity are
 * protected hooks, so a subclass can reuse this flow with another row adapter and another scan
 * screen.
 */
package com.velvilin.jxbfield.activities.conversion;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseSearchActivity;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.shop.ConversionTerminalAdapter;
import com.velvilin.jxbfield.beans.shop.ConversionCustomerBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 瓶盖兑换：选择终端后进入扫码（ConversionScanActivity），每行可查看该终端的兑换明细；两元换购（ConversionTerminalActivity）同样选择终端
 */
public class ConversionClientActivity extends BaseSearchActivity {

    private CustomRecyclerView mRecyclerView;
    private BaseRecyclerViewAdapter<ConversionCustomerBean> mAdapter;

    /**
     * Null until the first search. While it is empty or null, keyword is left out of the request,
     * so the list is not filtered by name.
     */
    private String mSearchKey; // 搜索关键字

    @Override
    public int layoutView() {
        return R.layout.activity_conversion_terminal;
    }

    @Override
    public String titleText() {
        return "瓶盖兑换";
    }

    @Override
    public String searchHint() {
        return "请输入终端名称";
    }

    @Override
    public void initView() {
        mRecyclerView = findViewById(R.id.custom_recycler_view);
        mAdapter = createAdapter();
        mRecyclerView.setLayoutManager(this, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));
        findViewById(R.id.conversion_scan_btn).setOnClickListener(v -> toScan());
        // Requests the first page as soon as the list is wired up. The scan button works on
        // whatever rows have loaded by the time it is pressed.
        onRefresh();
    }

    // 终端行：可查看该终端的兑换明细
    protected BaseRecyclerViewAdapter<ConversionCustomerBean> createAdapter() {
        return new ConversionTerminalAdapter(this, 0, new ArrayList<ConversionCustomerBean>());
    }

    // 选中终端后的扫码页
    protected Class<? extends Activity> scanActivity() {
        return ConversionScanActivity.class;
    }

    @Override
    public void searchRequestData(String key) {
        // The new key is stored before onRefresh, so the refresh request already carries it.
        mSearchKey = key;
        onRefresh();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // 单选：只保留本次点击的终端
        List<ConversionCustomerBean> list = mAdapter.getData();
        // With three rows and position 1, rows 0 and 2 become unchecked and row 1 checked, so at
        // most one bean is checked. notifyDataSetChanged redraws all rows because any of them may
        // have changed.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(i == position);
        }
        mAdapter.notifyDataSetChanged();
    }

    // 带着选中的终端去扫码
    private void toScan() {
        // Sends the first checked bean; onItemClick keeps at most one checked. With none checked,
        // including an empty list, only the toast is shown. The bean is put in the intent as an
        // extra, so its class must be Serializable or Parcelable.
        for (ConversionCustomerBean bean : mAdapter.getData()) {
            if (bean.isChecked()) {
                Intent intent = new Intent(this, scanActivity());
                intent.putExtra("conversionCustomerBean", bean);
                startActivity(intent);
                return;
            }
        }
        ToastUtil.show("请选择终端");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestTerminal();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        requestTerminal();
    }

    // 获取终端列表
    private void requestTerminal() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", UserInfoUtil.getUserId());
            // pageNo and pageSize come from the base class fields as they stand after super in
            // onRefresh or onLoadMore, so one method serves both paths.
            jsonObject.put("pageNo", mPageIndex);
            jsonObject.put("pageSize", mPageSize);
            jsonObject.put("merchantType", 1); // 终端
            if (!TextUtils.isEmpty(mSearchKey)) {
                jsonObject.put("keyword", mSearchKey);
            }
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/merchant/getMerchantList", jsonObject.toString(), new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return ConversionClientActivity.this;
                }

                @Override
                public void onFailure(int code, String msg) {
                    super.onFailure(code, msg);
                    // On failure the list is put in its failed state, and setNoData receives -1
                    // instead of a real row count.
                    setRVFailStatus(mRecyclerView);
                    mRecyclerView.setNoData(isRefresh, -1);
                }

                @Override
                public void onSuccess(String json, String msg) {
                    // The refresh indicator is stopped before parsing. If the body is not valid
                    // JSON, the exception is only printed and the list data is left unchanged.
                    mRecyclerView.stopRefresh();
                    try {
                        JSONObject content = new JSONObject(json);
                        List<ConversionCustomerBean> list = GsonUtil.parseJsonArrayWithGson(content.optString("rows"), ConversionCustomerBean.class);
                        setRVSuccessStatus(ConversionClientActivity.this, list, mRecyclerView, mAdapter);
                        // setNoData gets the size of the page just parsed, together with
                        // isRefresh, so an empty load-more page is handled apart from an empty
                        // first page.
                        mRecyclerView.setNoData(isRefresh, list.size());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            // A JSONException while building the body is only printed, and no request is sent.
            e.printStackTrace();
        }
    }
}
