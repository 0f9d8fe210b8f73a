package com.velvilin.jxbfield.activities.shop;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseSearchActivity;
import com.velvilin.jxbfield.adapter.shop.TerminalAdapter;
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
 * 两元换购：选择终端后进入扫码（ScanActivity），右上角进入兑换记录
 */
public class ConversionTerminalActivity extends BaseSearchActivity {

    private CustomRecyclerView mRecyclerView;
    private TerminalAdapter mAdapter;

    private String mSearchKey; // 搜索关键字

    @Override
    public int layoutView() {
        return R.layout.activity_conversion_terminal;
    }

    @Override
    public String titleText() {
        return "两元换购";
    }

    @Override
    public String toolbarRightText() {
        return "兑换记录";
    }

    @Override
    public String searchHint() {
        return "请输入终端名称";
    }

    @Override
    public void initView() {
        mRecyclerView = findViewById(R.id.custom_recycler_view);
        mAdapter = new TerminalAdapter(this, 0, new ArrayList<ConversionCustomerBean>());
        mRecyclerView.setLayoutManager(this, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));
        mToolbarRightTV.setOnClickListener(v -> startActivity(new Intent(this, ConversionRecordActivity.class)));
        findViewById(R.id.conversion_scan_btn).setOnClickListener(v -> toScan());
        onRefresh();
    }

    @Override
    public void searchRequestData(String key) {
        mSearchKey = key;
        onRefresh();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // 单选：只保留本次点击的终端
        List<ConversionCustomerBean> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(i == position);
        }
        mAdapter.notifyDataSetChanged();
    }

    // 带着选中的终端去扫码
    private void toScan() {
        for (ConversionCustomerBean bean : mAdapter.getData()) {
            if (bean.isChecked()) {
                Intent intent = new Intent(this, ScanActivity.class);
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
            jsonObject.put("pageNo", mPageIndex);
            jsonObject.put("pageSize", mPageSize);
            jsonObject.put("merchantType", 1); // 终端
            if (!TextUtils.isEmpty(mSearchKey)) {
                jsonObject.put("keyword", mSearchKey);
            }
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/merchant/getMerchantList", jsonObject.toString(), new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return ConversionTerminalActivity.this;
                }

                @Override
                public void onFailure(int code, String msg) {
                    super.onFailure(code, msg);
                    setRVFailStatus(mRecyclerView);
                    mRecyclerView.setNoData(isRefresh, -1);
                }

                @Override
                public void onSuccess(String json, String msg) {
                    mRecyclerView.stopRefresh();
                    try {
                        JSONObject content = new JSONObject(json);
                        List<ConversionCustomerBean> list = GsonUtil.parseJsonArrayWithGson(content.optString("rows"), ConversionCustomerBean.class);
                        setRVSuccessStatus(ConversionTerminalActivity.this, list, mRecyclerView, mAdapter);
                        mRecyclerView.setNoData(isRefresh, list.size());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
