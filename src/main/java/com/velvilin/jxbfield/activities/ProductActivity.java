/*
 * Product picker for one or more suppliers: it posts the supplier ids to one of three product
 * endpoints, shows the returned groups in an expandable tree and lets the user check items, then
 * hands the groups to the next screen. Supplier ids arrive as "id==name" strings, and in full mode
 * each group's items of product type 2 are split into a separate out list. A selection passed back
 * in from an earlier visit is re-applied to the fresh data, and checked counts are recounted so
 * that items no longer offered are reported. mProductList is the one list shared with the adapter
 * and is filled once in the callback; onClick changes its groups before starting the next screen,
 * and onRestart puts the saved main lists back.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.ProductAdapter;
import com.velvilin.jxbfield.beans.ProductBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.presenter.SupplierRelationPresenter;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.TreeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品页
 */
public class ProductActivity extends BaseAppCompatActivity implements
        ExpandableListView.OnChildClickListener {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;

    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;


    @BindView(R.id.tree_view)
    TreeView mTreeView;

    /**
     * Shared by reference with the adapter and empty until the request callback adds the parsed
     * groups, so the tree is refreshed with notify calls rather than a new list.
     */
    private ArrayList<ProductBean> mProductList = new ArrayList<>();

    /**
     * Each entry has the form "custId==name"; splitting on "==" gives the id at index 0 and the
     * display name at index 1.
     */
    private ArrayList<String> mSupplierIdList; // 供应商id list

    /**
     * Selection from an earlier visit, passed back in; onSuccess uses it to re-check the same
     * items in the fresh data.
     */
    private ArrayList<ProductBean> mSupplierProductList; //供应商商品列表

    private ProductAdapter mAdapter;
    /**
     * Set from the user profile in onCreate; when true, product type 2 items live in a separate
     * out list and are counted separately.
     */
    boolean isFullJxb;
    // 选中供应商的所有商品
    private boolean isAllChooseSupplerProduct;

    /**
     * Created before the request and dismissed by the callback on both success and failure.
     */
    private LoadingDialog mLoadingDialog;

    // 终端选中供应商的所有商品，每件商品都有分销商名称
    private boolean isTerminalSupplierProduct;

    // 是否在供应商关系处添加的商品
    private boolean isSupplierRelation;

    // 确认前各组的商品列表，返回本页时还原
    private List<List<ProductBean.ProductInfoListBean>> mOriginalInfoLists;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);

        mToolbarTitleTV.setText(R.string.product);

        mToolbarRightTV.setVisibility(View.VISIBLE);
        mToolbarRightTV.setText(R.string.confirm);

        isFullJxb = UserInfoUtil.isFullJxb();

        isAllChooseSupplerProduct = getIntent().getBooleanExtra("isAllChooseSupplerProduct", false);

        isTerminalSupplierProduct = getIntent().getBooleanExtra("isTerminalSupplierProduct", false);

        isSupplierRelation = getIntent().getBooleanExtra("isSupplierRelation", false);

        mSupplierIdList = getIntent().getStringArrayListExtra("supplierIdList");

        // Cast from the serializable extra; it is null when the caller passed none, and onSuccess
        // then skips re-applying a selection.
        mSupplierProductList = (ArrayList<ProductBean>) getIntent().getSerializableExtra("supplierProductList");

        mAdapter = new ProductAdapter(mTreeView, this, mProductList);

        mAdapter.setAllChooseSupplerProduct(isAllChooseSupplerProduct);

        mTreeView.setAdapter(mAdapter);

        mTreeView.setOnChildClickListener(this);
        // Runs before any data is loaded, while mProductList is still empty.
        for(int i = 0; i < mAdapter.getGroupCount(); i++) {
            mTreeView.expandGroup(i);
        }
        // Loads the groups asynchronously; everything that fills the tree happens in
        // ProductCallback.
        requestSupplierProduct();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Sums the checked counts, plus the out counts in full mode, and sends the groups to the next
     * screen. In full mode each group's out list is appended to its main list for the screen that
     * is started; each group's main list is put back when this screen comes back (onRestart).
     */
    @OnClick(R.id.toolbar_right_tv)
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int supplierProductCount = 0;
        // Snapshots each group's main list before the out items are appended below, so onRestart
        // can undo both that append and the filtering in the supplier-relation branch.
        mOriginalInfoLists = new ArrayList<>();
        for (int i = 0; i < mProductList.size(); i++) {
            ProductBean bean = mProductList.get(i);
            mOriginalInfoLists.add(new ArrayList<>(bean.getProductInfoList()));
            List<ProductBean.ProductInfoListBean> outProductInfoList;

            if (isFullJxb){
                outProductInfoList = bean.getOutProductInfoList();
                // In full mode the out items are merged into the main list only for the hand-off;
                // e.g. 3 checked main items and 1 checked out item give a count of 4.
                bean.getProductInfoList().addAll(outProductInfoList);
                supplierProductCount += bean.getOutCheckedCount();
            }
            supplierProductCount += bean.getCheckedCount();
        }

        Intent supplierProductIntent = null;
        // Order matters: terminal mode wins, then the international permission, then the
        // supplier-relation flag, and every other case goes to the agency info screen.
        if (isTerminalSupplierProduct) {
            // 添加终端进来
            supplierProductIntent =  new Intent(this, NewAddClientActivity.class);
        } else if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)){//供应商关系是国际版
            supplierProductIntent = new Intent(this, ModifyAgencyInternationalActivity.class);
        } else if (isSupplierRelation) {
            // 从供应商关系进来，只把选中商品传递回去
            supplierProductIntent = new Intent(this, SupplierRelationActivity.class);
            for (ProductBean productBean : mProductList) {
                List<ProductBean.ProductInfoListBean> productInfoListBeanList = productBean.getProductInfoList();
                int count = productBean.getCheckedCount();
                // A group whose checked count equals its list size is passed whole; otherwise its
                // list is replaced by the checked items only. In full mode the list now includes
                // the out items, so a group with 2 of 2 main items checked plus 1 appended out
                // item has size 3 and is filtered.
                if (count != productInfoListBeanList.size()) {
                    List<ProductBean.ProductInfoListBean> productInfoList = new ArrayList<>();
                    for (ProductBean.ProductInfoListBean productInfo : productInfoListBeanList) {
                        if (productInfo.isChecked()) {
                            productInfoList.add(productInfo);
                        }
                    }
                    productBean.setProductInfoList(productInfoList);
                }
            }

        }else {
            supplierProductIntent = new Intent(this, ModifyAgencyInfoActivity.class);
        }
        // The list goes into the Intent after the changes above, so the next screen receives the
        // merged or filtered groups.
        supplierProductIntent.putExtra("supplierProductList", mProductList);
        supplierProductIntent.putExtra("supplierProductCount", supplierProductCount);
        supplierProductIntent.putExtra("supplierIdList", mSupplierIdList);
        startActivity(supplierProductIntent);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * childPosition indexes the group's main list, and the row's checkbox is kept in step with the
     * item's checked flag.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {

        CheckBox checkBox = v.findViewById(R.id.item_multitude_check_box);
        ProductBean product = mProductList.get(groupPosition);
        ProductBean.ProductInfoListBean supplier = (ProductBean.ProductInfoListBean)
                mProductList.get(groupPosition).getProductInfoList().get(childPosition);
        // Unchecking always lowers the group's count by one and clears its all-checked flag.
        if (supplier.isChecked()) {
            supplier.setChecked(false);
            checkBox.setChecked(false);
            product.setCheckedCount(product.getCheckedCount() - 1);
            product.setChecked(false);
        } else {
            // When the adapter's checkSameProduct reports a match for this supplier and item, a
            // hint is shown and nothing changes.
            if (mAdapter.checkSameProduct(product.getCustId(), supplier.getId())) {
                ToastUtil.show(this, getString(R.string.supplier_product_same_hint));
                return false;
            }
            // 如果选中商品数量刚好等于该组商品总数量，则需要将该组设为选中状态
            product.setCheckedCount(product.getCheckedCount() + 1);
            supplier.setChecked(true);
            checkBox.setChecked(true);
            // The group counts as fully checked when the checked count equals the main list size.
            // The count covers the main list only; checked out items are added on confirm.
            int selectCount = product.getCheckedCount();
            if (selectCount == product.getProductInfoList().size() ) {
                product.setChecked(true);
            }
        }

        // Redraws the rows so the group checkbox reflects the new state; returning false reports
        // the click as not consumed.
        mAdapter.notifyDataSetChanged();
        return false;
    }

    /**
     * 请求供应商商品
     */
    private void requestSupplierProduct() {
        JSONObject supplierProductObj;
        String url;
        // A JSONException ends the method after printing the trace, with no request sent.
        try {
            mLoadingDialog = new LoadingDialog(this);
            supplierProductObj = new JSONObject();
            // Supplier-relation mode sends only the first supplier id, adds oldSupplier when a
            // different original supplier id was recorded, and takes merchantId from the static
            // client id.
            if (isSupplierRelation) {
                url = "https://api.fieldsales.example/gateway/product/api/v1/product/getSupplierProducts";
                if (!FieldUtil.listIsNull(mSupplierIdList)) {
                    // Example: "12==Depot" gives supplierId "12".
                    String supplierId = mSupplierIdList.get(0).split("==")[0];
                    supplierProductObj.put("supplierId", supplierId);
                    if (!FieldUtil.isTextEmpty(SupplierRelationPresenter.mOriginalSupplierId)
                            && !supplierId.equals(SupplierRelationPresenter.mOriginalSupplierId)) {
                        supplierProductObj.put("oldSupplier", SupplierRelationPresenter.mOriginalSupplierId);
                    }
                }
                supplierProductObj.put("merchantId", SupplierRelationActivity.mClientId);
            } else {
                // The other modes send every supplier id as an array; terminal mode posts it under
                // merchantId and the rest under custIds.
                JSONArray custIdArray = new JSONArray();
                for (String idName : mSupplierIdList) {
                    String custId = idName.split("==")[0];
                    custIdArray.put(custId);
                }
                if (isTerminalSupplierProduct) {
                    url = "https://api.fieldsales.example/gateway/product/api/v1/product/getCustAuthList";
                    supplierProductObj.put("merchantId", custIdArray);
                } else {
                    url = "https://api.fieldsales.example/gateway/product/api/v1/product/getCustAuthInfoList";
                    supplierProductObj.put("custIds", custIdArray);
                }
            }
            OkHttpHelper.getInstance().doPostRequest(url,
                    NBSJSONObjectInstrumentation.toString(supplierProductObj), new ProductCallback());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class ProductCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return ProductActivity.this;
        }

        /**
         * Runs in steps: split out items, attach names, re-apply the earlier selection, recount,
         * then add everything to the shared list.
         */
        @Override
        public void onSuccess(String data, String totalPage) {
            mLoadingDialog.dismiss();
            List<ProductBean> list = GsonUtil.parseJsonArrayWithGson(data, ProductBean.class);
            for (ProductBean productBean: list){
                List<ProductBean.ProductInfoListBean> productInfoList = productBean.getProductInfoList();
                // One group with no items stops the whole update: a hint is shown and nothing is
                // added, so the tree stays empty.
                if (FieldUtil.listIsNull(productInfoList)) {
                    ToastUtil.show(ProductActivity.this, getString(R.string.supplier_product_not_find_hint));
                    return;
                }

                // Type 2 items go to the out list, and all others stay in the main list.
                if (isFullJxb){
                    //从productInfoList取出省内外商品
                    List<ProductBean.ProductInfoListBean> outProductInfoList = new ArrayList<>();
                    List<ProductBean.ProductInfoListBean> inProductInfoList = new ArrayList<>();
                    for (ProductBean.ProductInfoListBean listBean :productInfoList){
                        if (listBean.getProductType()!=2){
                            inProductInfoList.add(listBean);
                        }else {
                            outProductInfoList.add(listBean);
                        }
                    }
                    productBean.setOutProductInfoList(outProductInfoList);
                    productBean.setProductInfoList(inProductInfoList);
                }
            }

            // A null id list is treated as empty; names are matched to groups by the part before
            // "==".
            for (String idName : mSupplierIdList != null ? mSupplierIdList : new ArrayList<String>()) {
                String[] idNames = idName.split("==");
                // 将供应商名称赋值进供应商list
                for (ProductBean product: list) {
                    if (idNames[0].equals(product.getCustId())) {
                        product.setCustName(idNames[1]);
                    }
                }
            }

            //首次添加供应商，如果选了商品而没有确认时，再点击商品选择时需要将已选了的商品写为选中状态
            if (!FieldUtil.listIsNull(mSupplierProductList)) {

                // For every earlier item and every fresh group, a group with the same custId
                // copies the earlier checked count and sets its all-checked flag; in full mode the
                // total is main plus out sizes, e.g. 5 checked of 3 main plus 2 out marks the
                // group checked.
                for (ProductBean supplierBean: mSupplierProductList) {
                    List<ProductBean.ProductInfoListBean> productInfoListBeanList = supplierBean.getProductInfoList();
                    for (ProductBean.ProductInfoListBean productInfo : productInfoListBeanList) {
                        for (ProductBean productBean: list) {
                            if (supplierBean.getCustId().equals(productBean.getCustId())) {
                                productBean.setCheckedCount(supplierBean.getCheckedCount());

                                boolean isAllSelect = supplierBean.getCheckedCount() == productBean.getProductInfoList().size();
                                if (isFullJxb){
                                    isAllSelect = supplierBean.getCheckedCount() ==
                                            (productBean.getProductInfoList().size()+productBean.getOutProductInfoList().size());
                                }
                                productBean.setChecked(isAllSelect);
                            }

                            //接面内商品
                            List<ProductBean.ProductInfoListBean> innerInfoList = productBean.getProductInfoList();
                            // checkedProduct compares custId itself, so it only marks items in the
                            // matching group.
                            checkedProduct(supplierBean, productInfo, productBean, innerInfoList);

                            //接面外商品
                            if (isFullJxb) {
                                List<ProductBean.ProductInfoListBean> outInfoList = productBean.getOutProductInfoList();
                                checkedProduct(supplierBean, productInfo, productBean, outInfoList);
                            }
                        }
                    }
                }
            }

            // Checked counts copied above may include items the server no longer returns;
            // cancelAuthProduct recounts them and reports the gap.
            if (!isTerminalSupplierProduct){
                cancelAuthProduct(list);
            }

            // Groups are added only after all adjustments, and notifyDataSetInvalidated rebuilds
            // the tree.
            mProductList.addAll(list);

            mAdapter.notifyDataSetInvalidated();
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            super.onFailure(errorCode, msg);
            // Dismisses the dialog after the base class has handled the failure.
            mLoadingDialog.dismiss();
        }
    }

    /**
     * @param supplierBean 供应商对象
     * @param productInfo 供应商中某个商品信息
     * @param productBean 遍历
     * @param productInfoListBeanList old商品列表
     */
    public void checkedProduct(ProductBean supplierBean, ProductBean.ProductInfoListBean productInfo, ProductBean productBean, List<ProductBean.ProductInfoListBean> productInfoListBeanList) {
        int outCheckedCount = 0;
        for (ProductBean.ProductInfoListBean productInfoListBean : productInfoListBeanList) {
            String custId = supplierBean.getCustId();
            String oldCustId = productBean.getCustId();
            int productId;
            int OldProductId;
            // Terminal mode matches the earlier item to each fresh item by productId, and other
            // modes match by id.
            if (isTerminalSupplierProduct) {
                productId = productInfo.getProductId();
                OldProductId = productInfoListBean.getProductId();
            } else {
                productId = productInfo.getId();
                OldProductId = productInfoListBean.getId();
            }
            boolean isChecked = productInfo.isChecked();

            // Only sets checks and never clears them, so an item stays checked if any earlier
            // entry matched it.
            if (custId.equals(oldCustId) && productId == OldProductId && isChecked) {
                //校验下商品,设置选中状态
                productInfoListBean.setChecked(true);
            }

            // Counts checked type 2 items in the given list; for the main list in full mode this
            // is 0, since those items were moved to the out list.
            if (isFullJxb && productInfoListBean.getProductType() == 2 && productInfoListBean.isChecked() ) {
                outCheckedCount ++;
            }
        }
        // Overwrites the group's out count on every call.
        productBean.setOutCheckedCount(outCheckedCount);
    }


    /**
     * 取消勾选的商品做提示
     */
    int cancelAuthProductCount = 0;
    /**
     * Recounts checked items in each group's main list, stores that count, and adds the drop to a
     * total; e.g. 5 carried over but only 3 matched adds 2. A positive total is shown once in a
     * toast.
     */
    public void cancelAuthProduct(List<ProductBean> list) {
        cancelAuthProductCount = 0;
        for (ProductBean productBean : list) {
            //第一次选中的前端商品数
            int count = productBean.getCheckedCount();

            List<ProductBean.ProductInfoListBean> productInfoList = productBean.getProductInfoList();
            int currectCount = 0;
            for (ProductBean.ProductInfoListBean listBean : productInfoList) {
                if (listBean.isChecked()) {
                    currectCount += 1;
                }
            }

            productBean.setCheckedCount(currectCount);
            cancelAuthProductCount+=count-currectCount;
        }
        if (!isTerminalSupplierProduct && cancelAuthProductCount > 0) {
            ToastUtil.show(this, String.format(getString(R.string.terminal_client_detail_cancel_product_auth_hint),cancelAuthProductCount));
        }
    }

    /**
     * This and the remaining overrides only wrap the framework key and lifecycle calls with
     * tracing hooks.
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
        // Puts back, by group index, the main lists saved in onClick; before any confirm the
        // snapshot is null and nothing changes.
        for (int i = 0; mOriginalInfoLists != null && i < mProductList.size(); i++) {
            mProductList.get(i).setProductInfoList(mOriginalInfoLists.get(i));
        }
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
}
