/*
 * Shows a paged list of products, or of gift items, for the user to pick quantities from, and
 * returns the picks to the caller. onCreate reads the intent extras, sets up the views and
 * triggers the first call to requestProductInfo. That method posts a JSON query whose endpoint and
 * body depend on mEnterFlag. Its callback parses the reply, appends the rows to
 * distillerySelectProducts, copies quantities from any earlier selection onto rows with matching
 * product IDs, and refreshes the adapter. Scrolling to the footer requests the next page. The
 * complete button returns every row with a nonzero quantity through setResult.
 */
package com.velvilin.jxbfield.activities.distillery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.distilleryadapter.DistillerySelectProductAdapter;
import com.velvilin.jxbfield.beans.distillerybeans.DistillerySelectProduct;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistillerySelectProductActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    /**
     * Failure and empty-state views, handed to showLoadFailStatus or shown directly when a request
     * cannot be built.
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
     * The list that actually displays the products. It is found with findViewById in
     * initRecyclerView rather than bound.
     */
    private ListView mSelectProductLv;

    /**
     * Loading footer attached to the list. It is made visible only while a next page is requested
     * and is hidden again by both callbacks.
     */
    private View productFooter;

    /**
     * Accumulates rows across pages. Its size is compared with total to decide whether another
     * page exists.
     */
    List<DistillerySelectProduct> distillerySelectProducts;
    private DistillerySelectProductAdapter mAdapter;

    private TextView mComplete;

    /**
     * Chooses the endpoint and the reply format. It defaults to DISTILLERY_SELF_BUILD_ORDER_FLAG
     * when the extra is absent.
     */
    private int mEnterFlag;

    /**
     * Earlier selection passed in by the caller. It may be null, in which case no quantities are
     * restored.
     */
    private List<DistillerySelectProduct> selectProductList;

    private int mTotalPrice;
    private TextView mTotalPriceTv;
    private LinearLayout mTotalPriceLl;
    private String merchantId;
    /**
     * supplierId is the value the request sends under the key merchantId, in both request shapes.
     */
    private String supplierId;

    private int lastVisibleItemPosition;// 标记上次滑动位置
    private boolean scrollFlag = false;// 标记是否滑动
    private int pageNum; // 当前页
    /**
     * Set only from the paged reply. On the other endpoint it stays 0, so any idle stop at the
     * bottom there shows the no-more-data toast.
     */
    private int total; // 总条数
    private int productType;   //1.产品;2.赠品
    /**
     * Blocks a second next-page request while one is in flight, and tells the failure paths to
     * roll mPageIndex back.
     */
    private boolean isLoadingMore; // 是否正在加载下一页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distillery_select_product);
        // Binding must come before getUpPageData, which writes to mToolbarTitleTV.
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);

        // Order matters: getUpPageData sets productType, which initView reads to hide the price
        // row and initRecyclerView passes to the adapter.
        getUpPageData();
        initView();
        initRecyclerView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mComplete = ((TextView) findViewById(R.id.distillery_product_select_complete));
        mTotalPriceLl = ((LinearLayout) findViewById(R.id.distillery_donation_total_price_ll));
        mTotalPriceTv = ((TextView) findViewById(R.id.distillery_priduct_total_price_tv));
        // For gift items (productType 2) the total-price row is hidden with INVISIBLE, so it still
        // keeps its space in the layout.
        if (productType == 2) {
            mTotalPriceLl.setVisibility(View.INVISIBLE);
        }

        mComplete.setOnClickListener(this);
    }

    private void getUpPageData() {
        mEnterFlag = getIntent().getIntExtra("enterFlag", DistilleryClientActivity.DISTILLERY_SELF_BUILD_ORDER_FLAG);
        productType = getIntent().getIntExtra("productType", 1);
        merchantId = getIntent().getStringExtra("merchantId");
        supplierId = getIntent().getStringExtra("supplierId");
        // Unchecked cast: the caller must supply a serializable List of DistillerySelectProduct,
        // or nothing, which gives null.
        selectProductList = (List<DistillerySelectProduct>) getIntent().getSerializableExtra("selectProductList");

        // For any other productType the toolbar title stays as the layout defines it.
        if (productType == 1) {
            mToolbarTitleTV.setText(R.string.distillery_select_produce_title);
        } else if (productType == 2) {
            mToolbarTitleTV.setText(R.string.distillery_select_donation_title);
        }
    }

    private void initRecyclerView() {
        distillerySelectProducts = new ArrayList<>();
        mSelectProductLv = ((ListView) findViewById(R.id.distillery_product_select_lv));
        // Inflated with no parent so it can be added as a footer. It counts as the list's last
        // position, which the bottom check relies on.
        productFooter = LayoutInflater.from(this).inflate(R.layout.layout_custom_recycler_view_footer_loading, null);
        mSelectProductLv.addFooterView(productFooter);
        mSelectProductLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                switch (i) {
                    // 当不滚动时
                    case SCROLL_STATE_IDLE:
                        // 判断滚动到底部
                        scrollFlag = false;
                        // With the footer attached, getCount is rows plus one. For example, 20
                        // rows give a count of 21, so the user has reached the end when the last
                        // visible position is 20.
                        if (mSelectProductLv.getLastVisiblePosition() == mSelectProductLv.getCount() - 1) {
                            // A page request is already pending, so this idle event is ignored.
                            if (isLoadingMore) {
                                return;
                            }
                            // Example: with 40 rows loaded and total 40, paging ends with a toast.
                            // With total 55, the footer shows and page mPageIndex + 1 is
                            // requested.
                            if (distillerySelectProducts.size() >= total) {
                                ToastUtil.show(DistillerySelectProductActivity.this, "没有更多数据了...");
                                return;
                            } else {
                                productFooter.setVisibility(View.VISIBLE);
                            }
                            //加载更多功能的代码
                            mPageIndex = mPageIndex + 1;
                            // Set before sending, so a new idle event cannot start a duplicate
                            // request and a failure knows to undo the page increment.
                            isLoadingMore = true;
                            requestProductInfo();
                        }

                        // 判断滚动到顶部
                        if (mSelectProductLv.getFirstVisiblePosition() == 0) {
                        }
                        break;
                    case SCROLL_STATE_FLING:
                        // 惯性滑动
                        scrollFlag = true;
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        // 触摸滚动
                        scrollFlag = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Tracked only while the list is moving. lastVisibleItemPosition keeps the first
                // visible row from the previous scroll callback.
                if (scrollFlag) {
                    // 向下滚动
                    if (firstVisibleItem < lastVisibleItemPosition) {
                    }
                    // 向上滚动
                    if (firstVisibleItem > lastVisibleItemPosition) {

                    }
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        });
        mAdapter = new DistillerySelectProductAdapter(this);
        // The adapter receives productType, the same 1 or 2 value that set the title and the
        // price-row visibility.
        mAdapter.setFlag(productType);
        mSelectProductLv.setAdapter(mAdapter);
        // The first page is requested only after mAdapter exists, because the success callback
        // writes into it.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestProductInfo();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    private void requestProductInfo() {
        try {
            String url;
            JSONObject obj = new JSONObject();
            // Self-built orders use the paged list and send page number and size. Any other flag
            // sends merchantId as a one-element JSON array with no paging fields.
            if (mEnterFlag == DistilleryClientActivity.DISTILLERY_SELF_BUILD_ORDER_FLAG) {
                url = "https://api.fieldsales.example/gateway/product/api/v1/product/getProductList";
                obj.put("merchantId", supplierId)
                        .put("pageNumber", mPageIndex)
                        .put("pageSize", mPageSize);
            } else {
                JSONArray array = new JSONArray();
                array.put(supplierId);
                obj.put("merchantId", array);
                url = "https://api.fieldsales.example/gateway/product/api/v1/product/getCustAuthList";
            }

            // The body is the JSON text of obj. The callback reports this activity through
            // getActivity.
            OkHttpHelper.getInstance().doPostRequest(url, NBSJSONObjectInstrumentation.toString(obj), new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return DistillerySelectProductActivity.this;
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // Undoing the page increment means the next scroll to the bottom retries the
                    // same page.
                    productFooter.setVisibility(View.GONE);
                    if (isLoadingMore) {
                        mPageIndex = mPageIndex - 1;
                        isLoadingMore = false;
                    }
                    super.onFailure(errorCode, errorMsg);
                    cancelDialog();
                    showLoadFailStatus(isRefresh, errorCode, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
                }

                @Override
                public void onSuccess(String data, String errorMsg) {
                    productFooter.setVisibility(View.GONE);
                    isLoadingMore = false;
                    Log.e("gonghuoshang1", data);
                    List<DistillerySelectProduct> selectProductDataList = null;
                    // The reply format follows the same flag: either a paged object with pageNum,
                    // total and rows, or an array whose first element's productInfoList holds the
                    // products.
                    if (mEnterFlag == DistilleryClientActivity.DISTILLERY_SELF_BUILD_ORDER_FLAG) {
                        Gson gson = new Gson();
                        ProductBean productBean = NBSGsonInstrumentation.fromJson(gson, data, ProductBean.class);
                        pageNum = productBean.getPageNum();
                        total = productBean.getTotal();
                        selectProductDataList = productBean.getRows();
                    } else {
                        try {
                            JSONArray array = NBSJSONArrayInstrumentation.init(data);
                            if (array != null && array.length() > 0) {
                                // Only the first array element is read.
                                JSONArray partnerListArray = array.optJSONObject(0).optJSONArray("productInfoList");
                                if (partnerListArray != null && partnerListArray.length() > 0) {
                                    selectProductDataList = GsonUtil.parseJsonArrayWithGson(NBSJSONArrayInstrumentation.toString(partnerListArray), DistillerySelectProduct.class);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A null or empty page appends nothing and leaves the adapter untouched.
                    if (FieldUtil.listIsNull(selectProductDataList)) {
                        return;
                    }
                    distillerySelectProducts.addAll(selectProductDataList);

                    // Each accumulated row whose product ID matches an earlier pick takes that
                    // pick's suggested price and both quantities, so reopening the screen shows
                    // the previous choices. Every page rescans all accumulated rows, so the cost
                    // is rows times picks.
                    if (selectProductList != null && selectProductList.size() > 0) {  // 原来选择产品的数据回填
                        mTotalPrice = 0;
                        for (int i = 0; i < distillerySelectProducts.size(); i++) {
                            for (int j = 0; j < selectProductList.size(); j++) {
                                if (selectProductList.get(j).getProductId() == distillerySelectProducts.get(i).getProductId()) {
                                    distillerySelectProducts.get(i).setSuggestionPriceNum(selectProductList.get(j).getSuggestionPriceNum());
                                    distillerySelectProducts.get(i).setMaxNum(selectProductList.get(j).getMaxNum());
                                    distillerySelectProducts.get(i).setSmallNum(selectProductList.get(j).getSmallNum());
                                }
                            }
                        }
                        mTotalPriceTv.setText(mTotalPrice + "");
                    }
                    // The whole accumulated list is handed to the adapter each time, not just the
                    // new page.
                    mAdapter.setData(distillerySelectProducts);
                    mAdapter.notifyDataSetChanged();
                }
            });
        } catch (JSONException e) {
            // JSON building failed before any request was sent. The same page rollback as
            // onFailure is applied, then the fail view and the no-data text are shown.
            productFooter.setVisibility(View.GONE);
            if (isLoadingMore) {
                mPageIndex = mPageIndex - 1;
                isLoadingMore = false;
            }
            mLoadDataFailStatusView.setVisibility(View.VISIBLE);
            mLoadNoDataTV.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.distillery_product_select_complete:
                // Keeps every row whose large or small quantity is above zero. If nothing was
                // picked, an empty list is still returned.
                List<DistillerySelectProduct> data = mAdapter.getData();
                List<DistillerySelectProduct> temp = new ArrayList<>();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getMaxNum() > 0 || data.get(i).getSmallNum() > 0) {
                            temp.add(data.get(i));
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("selectProductData", (Serializable) temp);
                // The caller must check for result code 99. The extra selectProductData carries
                // the ArrayList, which is Serializable.
                setResult(99, intent);
                finish();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * This and the following lifecycle overrides only wrap the super calls in NBS tracing hooks
     * and add no behaviour of their own.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Gson target for the paged reply. Its fields are filled by reflection, so their names must
     * match the JSON keys pageNum, total and rows.
     */
    private class ProductBean {
        private int pageNum;
        private int total;
        private List<DistillerySelectProduct> rows;

        public int getTotal() {
            return total;
        }

        public int getPageNum() {
            return pageNum;
        }

        public List<DistillerySelectProduct> getRows() {
            return rows;
        }
    }
}
