/*
 * Shows the scanned bar codes of one order as an expandable tree, with one group per product and
 * that product's codes as children. On creation it reads the order id from the intent and runs
 * QureyCodeTask, which builds groups from locally stored product and code lists. It falls back to
 * requestRecord only when that result is an error or leaves the list empty, and paresBarcodeData
 * then groups the response by product name. Both paths append to mBarCodeList, which
 * OrderRecordAdapter reads directly, and successful loads end with notifyDataSetChanged so the
 * tree redraws.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.logistics.BaseLogisticsActivity;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseTreeViewAdapter;
import com.velvilin.jxbfield.beans.LogisticsScanCodeBean;
import com.velvilin.jxbfield.beans.OrderScanCodeRecordBean;
import com.velvilin.jxbfield.beans.OutStorageOrderBean;
import com.velvilin.jxbfield.beans.SendGoodsProductBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.model.ScanCodeOutStorageModel;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.widget.TreeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function：扫码记录界面
 */

public class OrderScanCodeRecordActivity extends BaseLogisticsActivity {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.tree_view)
    TreeView mTreeView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;

    /**
     * The background task, the network parser and the adapter all use this list. Entries are only
     * appended, never cleared, so group positions stay valid between redraws.
     */
    private List<OrderScanCodeRecordBean> mBarCodeList = new ArrayList<>();
    private OrderRecordAdapter mAdapter;
    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_scan_code_record);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText("扫码记录");

        mOrderId = getIntent().getStringExtra("orderId");
        mAdapter = new OrderRecordAdapter(mTreeView);
        mTreeView.setAdapter(mAdapter);
        for (int i = 0, count = mAdapter.getGroupCount(); i < count; i++) {
            mTreeView.expandGroup(i);
        }
        // The task's onPostExecute decides whether the network request is needed at all.
        new QureyCodeTask().executeOnExecutor(MyAsyncTask.DOWNLOAD_THREAD_POOL_EXECUTOR);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void requestRecord() {
        // Without an order id no request is sent and no dialog is shown, so the tree stays empty.
        if (TextUtils.isEmpty(mOrderId)) {
            return;
        }
        showDialog(OrderScanCodeRecordActivity.this);
        Map<String, Object> params = new HashMap<>();
        params.put("orderSn", mOrderId);
        // mPageIndex comes from the base activity, and the page size is fixed at 20, so only that
        // one page of log records is fetched.
        params.put("pageNumber", mPageIndex);
        params.put("pageSize", 20);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/qr/logistics/getLogisticsLogs", params, new RequestCallback());
    }

    /**
     * Parses the log response, in which each entry of the top-level content array has a createTime
     * and a nested content string that is itself JSON with a productList. Codes are grouped by
     * product name across all entries and then appended to mBarCodeList as one group per name. The
     * groups come from a HashMap, so their order is not tied to the response order. A
     * JSONException thrown before the final loop leaves mBarCodeList unchanged for this response.
     */
    private void paresBarcodeData(String response) throws JSONException {
        Map<String, List<OrderScanCodeRecordBean.BarCodeBean>> dataMap = new HashMap<>();
        JSONArray data = NBSJSONObjectInstrumentation.init(response).optJSONArray("content");
        // A response without a content array adds nothing, and the caller still refreshes the
        // tree.
        if (null == data) {
            return;
        }
        for (int i = 0, length = data.length(); i < length; i++) {
            JSONObject recordJson = data.optJSONObject(i);
            // optString yields an empty string when createTime is missing, and that value becomes
            // the date shown beside each code of this entry.
            String manufactureDate = recordJson.optString("createTime");
            // The nested content is a JSON string rather than an object, so it is parsed a second
            // time. recordJson is then reused for each product.
            recordJson = NBSJSONObjectInstrumentation.init(recordJson.optString("content"));
            JSONArray productList = recordJson.optJSONArray("productList");
            if (null == productList) {
                continue;
            }
            for (int j = 0, size = productList.length(); j < size; j++) {
                recordJson = productList.optJSONObject(j);
                String productName = recordJson.optString("productName");

                List<OrderScanCodeRecordBean.BarCodeBean> barCodeList = dataMap.get(productName);
                // Codes from this entry go first and codes already collected for the same product
                // follow, so later entries appear above earlier ones. For example, entry A with
                // code a1 followed by entry B with code b1 gives [b1, a1] for that product.
                List<OrderScanCodeRecordBean.BarCodeBean> currentBarCodeList = new ArrayList<>();

                // 装载箱码和垛码
                JSONArray barCodes = recordJson.optJSONArray("packList");
                addBarCode(currentBarCodeList, manufactureDate, barCodes);
                // Within one product of one entry, pack codes are added before case codes.
                barCodes = recordJson.optJSONArray("caseList");
                addBarCode(currentBarCodeList, manufactureDate, barCodes);

                if (null != barCodeList) {
                    currentBarCodeList.addAll(barCodeList);
                }
                dataMap.put(productName, currentBarCodeList);
            }
        }

        Iterator<Map.Entry<String, List<OrderScanCodeRecordBean.BarCodeBean>>> iterator = dataMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<OrderScanCodeRecordBean.BarCodeBean>> entry = iterator.next();
            OrderScanCodeRecordBean bean = new OrderScanCodeRecordBean();
            bean.setProductName(entry.getKey());
            bean.setBarCodeList(entry.getValue());
            mBarCodeList.add(bean);
        }
    }

    /**
     * 装载条形码列表(箱码或者垛码)
     *
     * @param currentBarCodeList 当前商品已有的条形码列表
     * @param manufactureDate    码的扫码日期
     * @param barCodes           箱码或者垛码
     */
    private void addBarCode(List<OrderScanCodeRecordBean.BarCodeBean> currentBarCodeList, String manufactureDate, JSONArray barCodes) {
        // The single-code overload takes the bar code before the date, the reverse of this
        // method's parameters. Both are Strings, so swapping them would still compile but would
        // put codes and dates in the wrong columns.
        if (null != barCodes) {
            for (int k = 0, count = barCodes.length(); k < count; k++) {
                String barCode = barCodes.optString(k);
                addBarCode(currentBarCodeList, barCode, manufactureDate);
            }
        }
    }

    /**
     * 装载条形码列表(单码)
     *
     * @param currentBarCodeList 条形码列表
     * @param barCode            每一条形码
     * @param manufactureDate    码的扫码日期
     */
    private void addBarCode(List<OrderScanCodeRecordBean.BarCodeBean> currentBarCodeList, String barCode, String manufactureDate) {
        OrderScanCodeRecordBean.BarCodeBean barCodeBean = new OrderScanCodeRecordBean.BarCodeBean();
        barCodeBean.setBarCode(barCode);
        barCodeBean.setManufactureDate(manufactureDate);
        currentBarCodeList.add(barCodeBean);
    }

    /**
     * This override and the lifecycle overrides below add no behavior of their own; they wrap the
     * superclass call in the NBS instrumentation hooks.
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
     * Builds groups from the order's stored product and code lists through
     * ScanCodeOutStorageModel. It collects them in its own mLoadedList and adds them to
     * mBarCodeList only in onPostExecute.
     */
    class QureyCodeTask extends MyAsyncTask<Void, Void, Integer> {

        private final List<OrderScanCodeRecordBean> mLoadedList = new ArrayList<>();

        @Override
        protected Integer doInBackground(Void... params) {
            OutStorageOrderBean bean = ScanCodeOutStorageModel.orderSingle(mOrderId);
            List<SendGoodsProductBean> productList = ScanCodeOutStorageModel.productList(mOrderId);
            // A result of -1 means there are no stored products, which makes onPostExecute fall
            // back to the network request.
            if (FieldUtil.listIsNull(productList)) {
                return -1;
            }
            for (SendGoodsProductBean sendGoodsProductBean : productList) {
                List<LogisticsScanCodeBean> barcodeList = ScanCodeOutStorageModel.barcodeList(mOrderId, sendGoodsProductBean.getGuid());
                // Products without stored codes get no group at all.
                if (FieldUtil.listIsNull(barcodeList)) {
                    continue;
                }
                List<OrderScanCodeRecordBean.BarCodeBean> currentBarCodeList = new ArrayList<>();
                for (LogisticsScanCodeBean logisticsScanCodeBean : barcodeList) {
                    // Stored codes carry no scan time, so the date column is left empty for them.
                    addBarCode(currentBarCodeList, logisticsScanCodeBean.getBarCode(), "");
                }
                OrderScanCodeRecordBean data = new OrderScanCodeRecordBean();
                // For orders whose create type is 2, every group gets the same fixed prompt title
                // instead of its product name.
                if (bean.getCreateType() == 2) {
                    data.setProductName("点击展开查看条码");
                } else {
                    data.setProductName(sendGoodsProductBean.getProductName());
                }
                data.setBarCodeList(currentBarCodeList);
                mLoadedList.add(data);
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            mBarCodeList.addAll(mLoadedList);
            // A result of 0 with an empty list still triggers the request, for example when every
            // stored product had no codes. Only a non-empty local result skips the network.
            if (result != 0 || FieldUtil.listIsNull(mBarCodeList)) {
                requestRecord();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adapts mBarCodeList for the tree, with OrderScanCodeRecordBean entries as groups and their
     * bar codes as children. getGroup and getChild return null and all ids are 0, so rows are
     * built from mBarCodeList by position instead.
     */
    class OrderRecordAdapter extends BaseTreeViewAdapter {

        public OrderRecordAdapter(TreeView treeView) {
            super(treeView);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public int getGroupCount() {
            return mBarCodeList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Negative positions yield no children; any other position must be below
            // getGroupCount.
            if (groupPosition < 0) {
                return 0;
            }
            return mBarCodeList.get(groupPosition).getBarCodeList().size();
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (null == convertView) {
                holder = new GroupViewHolder();
                convertView = View.inflate(OrderScanCodeRecordActivity.this, R.layout.item_order_scan_record, null);
                holder.productNameTV = (TextView) convertView.findViewById(R.id.item_name_tv);
                holder.timeTV = (TextView) convertView.findViewById(R.id.item_count_tv);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            OrderScanCodeRecordBean recordBean = mBarCodeList.get(groupPosition);
            holder.productNameTV.setText(recordBean.getProductName());
            // Here the second text view shows the group's code count, while child rows use it for
            // the scan date.
            holder.timeTV.setText(recordBean.getBarCodeList().size() + "");
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            // Child rows use the same layout and holder type as group rows.
            GroupViewHolder holder;
            if (null == convertView) {
                holder = new GroupViewHolder();
                convertView = View.inflate(OrderScanCodeRecordActivity.this, R.layout.item_order_scan_record, null);
                holder.productNameTV = (TextView) convertView.findViewById(R.id.item_name_tv);
                holder.timeTV = (TextView) convertView.findViewById(R.id.item_count_tv);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            OrderScanCodeRecordBean.BarCodeBean barCodeBean = mBarCodeList.get(groupPosition).getBarCodeList().get(childPosition);
            String message = barCodeBean.getBarCode();
            // Codes that FieldUtil.isCaseCode accepts get the case-code label, and every other
            // code gets the stack-code label.
            if (FieldUtil.isCaseCode(message)) {
                message += "(箱码)";
            } else {
                message += "(垛码)";
            }
            holder.productNameTV.setText(message);
            holder.timeTV.setText(barCodeBean.getManufactureDate());
            return convertView;
        }

        /**
         * This adapter changes nothing in the header view.
         */
        @Override
        public void updateHeader(View headerView, int groupPosition, int childPosition, int parentGroupPosition) {

        }
    }

    /**
     * Holds the two text views of item_order_scan_record and is stored as the row view's tag, so a
     * reused row skips the lookups.
     */
    class GroupViewHolder {
        TextView productNameTV;
        TextView timeTV;
    }

    /* --------------------------------------回调 ---------------------------------- */

    class RequestCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return OrderScanCodeRecordActivity.this;
        }

        @Override
        public void onFailure(int code, String message) {
            super.onFailure(code, message);
            // The dialog opened by requestRecord is closed after the base class handles the
            // failure, and the tree is not refreshed.
            cancelDialog();
        }

        @Override
        public void onSuccess(String response, String message) {
            // A JSONException is logged, then the dialog is closed and the list refreshed.
            try {
                paresBarcodeData(response);
                cancelDialog();
                mAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                cancelDialog();
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
