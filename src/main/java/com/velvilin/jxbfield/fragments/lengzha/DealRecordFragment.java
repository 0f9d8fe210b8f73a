/*
 * Loads a paged list of records from a server and shows them in a recycler view with
 * pull-to-refresh and load-more. onCreateView binds the view and calls initAdapter, which wires
 * the listeners and makes the first request. onRefresh and onLoadMore let BaseFragment update its
 * paging state and then request again. Each response's "content" array is parsed into
 * LengZhaRecordBean items and handed to the base class's success handler, while failures stop the
 * refresh indicator. The inner adapter turns each record's JSON detail string into two code lists
 * joined for display.
 */
package com.velvilin.jxbfield.fragments.lengzha;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.LengZhaRecordBean;
import com.velvilin.jxbfield.fragments.BaseFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealRecordFragment extends BaseFragment {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    /**
     * Created once in initAdapter over an empty list; rows arrive only through setRVSuccessStatus.
     */
    private LengZhaDealRecordAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvilin.jxbfield.fragments.lengzha.DealRecordFragment", container);
        View view = inflater.inflate(R.layout.fragment_lengzha_deal_result, container,
                false);
        ButterKnife.bind(this,view);

        initAdapter();

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvilin.jxbfield.fragments.lengzha.DealRecordFragment");
        return view;
    }

    private void initAdapter() {
        // Starts with an empty list so the recycler view can be shown before the first response
        // arrives.
        mAdapter = new LengZhaDealRecordAdapter(getActivity(),R.layout.item_lengzha_record_list,new ArrayList<LengZhaRecordBean>());
        mRecyclerView.setLayoutManager(getActivity(),mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        // The scroll listener comes from BaseFragment and is tied to this recycler view and
        // adapter.
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(getActivity(),mRecyclerView,mAdapter));
        // The first page is requested only after the adapter and listeners are in place, so even a
        // fast response finds everything wired.
        getRecordList();
    }

    /**
     * Sends the page index and page size kept by BaseFragment as query parameters; each call
     * fetches one page, which the base success handler receives along with this adapter.
     */
    public void getRecordList(){
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("pageNumber",mPageIndex);
        paramsMap.put("pageSize",mPageSize);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/qr/logistics/getKickBrokenList", paramsMap, new OkHttpCallback() {

            @Override
            public Activity getActivity() {
                // Returns the fragment's current host activity each time it is asked, rather than
                // one captured when the request was made.
                return DealRecordFragment.this.getActivity();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The base handler runs first, then the refresh indicator is stopped so it does
                // not keep spinning after a failed request.
                super.onFailure(errorCode, msg);
                mRecyclerView.stopRefresh();
            }

            @Override
            public void onSuccess(String responseMsg, String resultMsg) {
                // Stopped before parsing so the indicator ends even when the body cannot be
                // parsed.
                mRecyclerView.stopRefresh();
                List<LengZhaRecordBean> recordBeanList;
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(responseMsg);
                    // getJSONArray throws JSONException when "content" is missing or not an array,
                    // which lands in the catch below.
                    JSONArray jsonArray = jsonObject.getJSONArray("content");
                    recordBeanList = GsonUtil.parseJsonArrayWithGson(NBSJSONArrayInstrumentation.toString(jsonArray), LengZhaRecordBean.class);
                    // Receives the parsed page with the recycler view and adapter; whether the
                    // page is appended or replaces the rows is decided in BaseFragment.
                    setRVSuccessStatus(getActivity(),recordBeanList,mRecyclerView,mAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body goes to the base fail handler instead of leaving the list
                    // silently unchanged.
                    setRVFailStatus(mRecyclerView);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // super runs before the request, so any paging state it changes is in place when
        // getRecordList reads mPageIndex.
        super.onRefresh();
        getRecordList();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        getRecordList();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Only the base behavior runs; tapping a record opens nothing here.
        super.onItemClick(view, holder, position);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.velvilin.jxbfield.fragments.lengzha.DealRecordFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.fragments.lengzha.DealRecordFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.velvilin.jxbfield.fragments.lengzha.DealRecordFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvilin.jxbfield.fragments.lengzha.DealRecordFragment");
    }

    /**
     * Fills one item_lengzha_record_list row from a LengZhaRecordBean; the two code fields come
     * from the JSON in getDetail and the rest come straight from the bean.
     */
    class LengZhaDealRecordAdapter extends BaseRecyclerViewAdapter<LengZhaRecordBean> {

        public LengZhaDealRecordAdapter(Context context, int layoutId, List<LengZhaRecordBean> data) {
            super(context, layoutId, data);
        }

        @Override
        protected void convert(ViewHolder holder, LengZhaRecordBean item, int position) {
            TextView codeTv = (TextView) holder.getView(R.id.lengzha_product_record_code_tv);
            TextView nameTv = (TextView) holder.getView(R.id.lengzha_product_record_name_tv);
            TextView caseCodeTv = (TextView) holder.getView(R.id.lengzha_product_record_case_code_tv);
            TextView pingCodeTv = (TextView) holder.getView(R.id.lengzha_product_record_ping_code_tv);
            TextView replaceCodeTv = (TextView) holder.getView(R.id.lengzha_product_record_replace_code_tv);
            final TextView dealTimeTv = (TextView) holder.getView(R.id.lengzha_product_record_deal_time_tv);
            try {
                String obj = item.getDetail();
                JSONObject object = NBSJSONObjectInstrumentation.init(obj);
                // A missing "outqrBroken" or "outqrPerfect" key throws JSONException. Both code
                // fields are then cleared, but the plain fields below are still set.
                JSONArray brocken = (JSONArray) object.get("outqrBroken");
                JSONArray perfect = (JSONArray) object.get("outqrPerfect");
                String brockenCodeList = "";
                // Joins the codes with "、" and leaves no trailing separator: ["A","B","C"] gives
                // "A、B、C", a single entry gives just that entry, and an empty array gives "".
                for (int i = 0; i < brocken.length(); i++) {
                    if (i == brocken.length() - 1) {
                        brockenCodeList += brocken.get(i);
                    } else {
                        brockenCodeList += brocken.get(i) + "、";
                    }
                }
                String perfectCodeList = "";
                // Same joining rule as above, applied to the outqrPerfect codes.
                for (int i = 0; i < perfect.length(); i++) {
                    if (i == perfect.length() - 1) {
                        perfectCodeList += perfect.get(i);
                    } else {
                        perfectCodeList += perfect.get(i) + "、";
                    }
                }
                pingCodeTv.setText(brockenCodeList);
                replaceCodeTv.setText(perfectCodeList);
            } catch (JSONException e) {
                e.printStackTrace();
                pingCodeTv.setText("");
                replaceCodeTv.setText("");
            }

            codeTv.setText(item.getProductCode());
            nameTv.setText(item.getProductName());
            caseCodeTv.setText(item.getCaseCode());
            dealTimeTv.setText(item.getCreateTime());
        }
    }
}
