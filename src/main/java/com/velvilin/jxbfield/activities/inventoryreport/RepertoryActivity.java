/*
 * Lets a user view and edit per-product stock counts for one merchant, grouped by brand, and then
 * upload them or keep them on the device. Loading runs in a chain: the product list is posted
 * first, then either the grouped lists handed in through the intent are reused or the merchant's
 * last inventory is fetched and split into big and small unit counts. Two field-by-field copies of
 * the grouped list are kept. The baseline copy stays untouched, and the edited copy receives every
 * quantity change from the adapter's listeners. Submit compares or uploads the edited copy, and
 * the intent's enum value decides which flow runs. The search box filters the edited copy and
 * shows the result through the same adapter.
 */
package com.velvilin.jxbfield.activities.inventoryreport;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.inventoryreport.ExpandableListViewRepertoryAdapter;
import com.velvilin.jxbfield.beans.RepertoryOutLayerBean;
import com.velvilin.jxbfield.beans.VisitPlanAwardBean;
import com.velvilin.jxbfield.beans.VisitPlanListItemBean;
import com.velvilin.jxbfield.beans.inventoryreport.RepertoryBean;
import com.velvilin.jxbfield.beans.visitplanbeans.InventoryParamBean;
import com.velvilin.jxbfield.beans.visitplanbeans.RepertoryLastVisitBean;
import com.velvilin.jxbfield.beans.visitplanbeans.VisitPlanLocalListData;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.ui.popup.InventoryReportPopupWindow;
import com.velvilin.jxbfield.utils.ConversionSpecificationUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.StringUtils.InventoryReportEnum;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks for submit and clear, and the same method also receives the reload view
 * through the ButterKnife click binding.
 */
public class RepertoryActivity extends BaseAppCompatActivity implements View.OnClickListener {
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.search_input_et)
    EditText mSearchInputET;
    @BindView(R.id.search_clear_ib)
    ImageButton mSearchClearIB;
    @BindView(R.id.visit_plan_display_elv)
    ExpandableListView mVisitPlanDisplayElv;
    @BindView(R.id.submit_btn)
    Button mSubmitBtn;
    @BindView(R.id.prompt_information_tv)
    TextView mPromptInformationTV;
    @BindView(R.id.horizontal_lv)
    HorizontalListView mHorizontalLv;

    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;

    /**
     * Stays null until a data load succeeds. Search, clear and local save check it so that nothing
     * touches an adapter that does not exist.
     */
    private ExpandableListViewRepertoryAdapter mAdapter;
    private VisitPlanListItemBean mVisitPlanListItemBean;
    /**
     * Only checked for emptiness. A non-empty value makes the terminal report flow ask for
     * confirmation before uploading, while an empty one saves straight to local storage.
     */
    private String singleRepertoryData;

    /**
     * Raw intent value for InventoryReportEnum, 0 when absent; the submit button maps it to a
     * report flow.
     */
    private int value;
    /**
     * Baseline snapshot of the quantities as loaded. comparativeData measures changes against it,
     * and the edit listeners use it to find the indexes of a product.
     */
    private List<RepertoryOutLayerBean> repertoryOutLayerBeanListOld = new ArrayList<RepertoryOutLayerBean>();
    /**
     * Grouped list first given to the adapter. It comes either from the intent or from
     * addLocalPosition, and the other two lists are deep copies of it.
     */
    private List<RepertoryOutLayerBean> repertoryOutLayerBeanList = new ArrayList<RepertoryOutLayerBean>();
    /**
     * Working copy that holds the user's edits. It is the source for search, comparison, upload
     * and local save, and it must keep the same group and item order as the baseline list because
     * both are indexed in parallel.
     */
    private List<RepertoryOutLayerBean> repertoryOutLayerBeanListNew = new ArrayList<RepertoryOutLayerBean>();
    /**
     * Guards the confirm dialog against starting a second upload; it is reset only when an upload
     * fails.
     */
    private boolean isSubmitAgain = false;
    /**
     * Reused between uploads and cleared before each fill, so it only carries the products of the
     * current submission.
     */
    private JSONArray repertoryParamArray = new JSONArray();
    /**
     * Rebuilt on every upload with one entry per product whose total count is above zero.
     */
    private List<InventoryParamBean> inventoryParamBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repertory);
        ButterKnife.bind(this);

        // Intent data must be read first, because initView and initData rely on the merchant bean
        // and on any passed-back lists.
        getData();
        initView();
        initData();
    }

    private void getData() {
        // When the extra is missing this falls back to 0, so the submit button then uses whatever
        // the enum maps 0 to.
        value = getIntent().getIntExtra("InventoryReportEnum", 0);
        singleRepertoryData = getIntent().getStringExtra("singleRepertoryData");
        mVisitPlanListItemBean = (VisitPlanListItemBean) getIntent().getSerializableExtra("visitPlanListItemBean");
        // The merchant bean extra is required, since getMerchantId is called on it here without a
        // null check. Its id is stored in shared preferences under a fixed file name and key.
        SharedPrefsUtil.set(this,"SingleRepertoryMerchantId","singlerepertorymerchantId",mVisitPlanListItemBean.getMerchantId());
        repertoryOutLayerBeanList = (List<RepertoryOutLayerBean>) getIntent().getSerializableExtra("repertoryActivityBackData");
        // Data passed back from an earlier edit is reused. Both copies are taken here so that
        // edits made to the working copy never reach the baseline.
        if (repertoryOutLayerBeanList != null && repertoryOutLayerBeanList.size() > 0) {
            repertoryOutLayerBeanListOld = deepCopy(repertoryOutLayerBeanList);
            repertoryOutLayerBeanListNew = deepCopy(repertoryOutLayerBeanList);
        }
    }

    private void initView() {
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.visit_plan_repertory_activity);
        mSubmitBtn.setOnClickListener(this);
        mSearchClearIB.setOnClickListener(this);
        mSearchInputET.setHint("商品名称");
        searchAddTextChange();

        mSearchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action filters the list. Any other editor action returns
                // false, so the default handling still runs.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    String searchValue = mSearchInputET.getText().toString().trim();
                    // A blank query is consumed without filtering; the full list comes back
                    // through the text watcher when the box is emptied.
                    if (TextUtils.isEmpty(searchValue)) {return true;}
                    searchClient(searchValue);
                    PhoneUtil.hideKeyboard(RepertoryActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Filters the working copy by plain substring match. The check is case-sensitive and uses the
     * short name, falling back to the product name when the short name is empty. For example, "茶"
     * matches a short name "红茶" but does not match an item whose short name is "咖啡", even if its
     * product name contains "茶".
     */
    private void searchClient(String searchName) {
        List<RepertoryOutLayerBean> RepertoryBeanList = new ArrayList<>();
        //过滤
        for (RepertoryOutLayerBean outLayerBean : repertoryOutLayerBeanListNew) {
            // Each matching item object is shared, not copied, so quantities typed in the filtered
            // view still land in repertoryOutLayerBeanListNew.
            List<VisitPlanAwardBean> awardBeans = new ArrayList<>();
            for (VisitPlanAwardBean visitPlanAwardBean : outLayerBean.getOutLayerBeans()) {
                if(TextUtils.isEmpty(visitPlanAwardBean.getShortName())){
                    if (visitPlanAwardBean.getProductName().indexOf(searchName) != -1) {
                        awardBeans.add(visitPlanAwardBean);
                    }
                }else {
                    if (visitPlanAwardBean.getShortName().indexOf(searchName) != -1) {
                        awardBeans.add(visitPlanAwardBean);
                    }
                }
            }
            // A brand with no matches is dropped entirely. The new group object only carries the
            // brand name and the matched items.
            if (awardBeans.size() > 0) {
                RepertoryOutLayerBean RepertoryBean = new RepertoryOutLayerBean();
                RepertoryBean.setOutBrandName(outLayerBean.getOutBrandName());
                RepertoryBean.setOutLayerBeans(awardBeans);
                RepertoryBeanList.add(RepertoryBean);
            }
        }
        //将结果重新赋值重新加载适配器
        if (mAdapter == null) {
            return;
        }
        // Groups are expanded again after every update, because a new data set would otherwise
        // show them collapsed.
        mAdapter.update(RepertoryBeanList);
        openGroupView();
    }

    /**
     * 搜索框文本变化
     */
    private void searchAddTextChange() {
        mSearchInputET.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable fromEt) {
                super.afterTextChanged(fromEt);
                // The clear button is shown only while there is text. Emptying the box, either by
                // typing or through the clear button, puts the whole working copy back into the
                // adapter.
                if (!TextUtils.isEmpty(fromEt.toString())) {
                    mSearchClearIB.setVisibility(View.VISIBLE);
                } else {
                    mSearchClearIB.setVisibility(View.GONE);
                    if (mAdapter != null) {
                        mAdapter.update(repertoryOutLayerBeanListNew);
                        openGroupView();
                    }
                }
            }
        });
    }

    private void initData() {
        showDialog(this);
        JSONObject params = null;
        try {
            // Requests up to 100 products with useStatus 1 for the user's province, using the base
            // class's current page index.
            params = new JSONObject().put("officeId", UserInfoUtil.getProvinceId())
                    .put("pageNumber", mPageIndex)
                    .put("pageSize", 100).put("useStatus", 1);
            // The loading dialog from showDialog is closed on both outcomes. Failure shows the
            // shared load-fail status view, which offers the reload action.
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/product/api/v1/visit/getVisitProductList", params.toString(), new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return RepertoryActivity.this;
                }

                @Override
                public void onFailure(int errorNo, String msg) {
                    super.onFailure(errorNo, msg);
                    cancelDialog();
                    showLoadFailStatus(isRefresh, errorNo, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
                }

                @Override
                public void onSuccess(String response, String msg) {
                    cancelDialog();
                    try {
                        // Expects a "rows" array in the response. A missing array or a bad parse
                        // falls into the catch block below, which shows the no-data state.
                        org.json.JSONArray data = new JSONObject(response).getJSONArray("rows");

                        List<VisitPlanAwardBean> visitPlanAwardBeans = GsonUtil.parseJsonArrayWithGson(data.toString(), VisitPlanAwardBean.class);
                        // When lists were passed back through the intent, the parsed product list
                        // is not used, and the passed-back data is shown as it is.
                        if (repertoryOutLayerBeanList != null && repertoryOutLayerBeanList.size() > 0) {

                            initAdapter();
                            openGroupView();
                        } else {
                            // Otherwise the product list is handed on so that it can be merged
                            // with the merchant's last reported inventory.
                            getClientRepertory(visitPlanAwardBeans);
                        }
                    } catch (Exception e) {
                        mLoadDataFailStatusView.setVisibility(View.VISIBLE);
                        mLoadNoDataTV.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initAdapter() {
        // The adapter is given the original list for display and the baseline for reference. Edits
        // reach repertoryOutLayerBeanListNew only through the two listeners registered below.
        mAdapter = new ExpandableListViewRepertoryAdapter(this);
        mAdapter.setData(repertoryOutLayerBeanList);
        mAdapter.setOld(repertoryOutLayerBeanListOld);
        mAdapter.addTextChangedListener1(new ExpandableListViewRepertoryAdapter.TextChangedListener1() {
            @Override
            public void TextChanged1(int number, int outPostion, int MainproductId) {

                // Searches the baseline for every item with this main product id and writes the
                // big-unit count to the working copy at the same group and item indexes. This only
                // works while both lists share the same shape, which the deep copies guarantee.
                for (int j = 0; j < repertoryOutLayerBeanListOld.size(); j++) {
                    for (int i = 0; i < repertoryOutLayerBeanListOld.get(j).getOutLayerBeans().size(); i++) {

                        if (repertoryOutLayerBeanListOld.get(j).getOutLayerBeans().get(i).getMainProductId() == MainproductId) {

                            // The write happens whenever the new number differs from either list.
                            // The working copy therefore always ends up holding the typed number,
                            // and the baseline is never written.
                            if (number != repertoryOutLayerBeanListOld.get(j).getOutLayerBeans().get(i).getMyNum() ||
                                    number != repertoryOutLayerBeanListNew.get(j).getOutLayerBeans().get(i).getMyNum()) {
                                repertoryOutLayerBeanListNew.get(j).getOutLayerBeans().get(i).setMyNum(number);
                            }
                        }
                    }
                }
            }
        });

        mAdapter.addTextChangedListener2(new ExpandableListViewRepertoryAdapter.TextChangedListener2() {
            @Override
            public void TextChanged2(int number, int numberTwo, int MainproductId) {

                // Works the same way as the big-unit listener, but carries the small-unit count
                // into the working copy.
                for (int j = 0; j < repertoryOutLayerBeanListOld.size(); j++) {
                    for (int i = 0; i < repertoryOutLayerBeanListOld.get(j).getOutLayerBeans().size(); i++) {

                        if (repertoryOutLayerBeanListOld.get(j).getOutLayerBeans().get(i).getMainProductId() == MainproductId) {

                            if (numberTwo != repertoryOutLayerBeanListOld.get(j).getOutLayerBeans().get(i).getMyNumTwo() ||
                                    numberTwo != repertoryOutLayerBeanListNew.get(j).getOutLayerBeans().get(i).getMyNumTwo()) {

                                repertoryOutLayerBeanListNew.get(j).getOutLayerBeans().get(i).setMyNumTwo(numberTwo);

                            }

                        }

                    }
                }
            }
        });
        mVisitPlanDisplayElv.setAdapter(mAdapter);
        // Removes the expand arrow, since groups are kept open and cannot be collapsed.
        mVisitPlanDisplayElv.setGroupIndicator(null);
    }

    private void getClientRepertory(final List<VisitPlanAwardBean> visitPlanAwardBeans) {
        Map<String, Object> params = new HashMap<>();
        // The last inventory is looked up by the same merchant id that was stored in shared
        // preferences.
        params.put("merchantId", mVisitPlanListItemBean.getMerchantId());

        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/visitLog/getLastInventory", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return RepertoryActivity.this;
            }

            @Override
            public void onFailure(int errorNo, String msg) {
                super.onFailure(errorNo, msg);
                cancelDialog();
            }

            @Override
            public void onSuccess(String response, String msg) {
                Gson gson = new Gson();
                // The whole response is parsed straight into RepertoryLastVisitBean, and its
                // products list carries the last reported total count for each product id.
                RepertoryLastVisitBean repertoryLastVisitBean = gson.fromJson(response, RepertoryLastVisitBean.class);
                List<InventoryParamBean> inventoryParamBeans = repertoryLastVisitBean.getProducts();
                repertoryOutLayerBeanList = addLocalPosition(visitPlanAwardBeans, inventoryParamBeans);
                // addLocalPosition returns null when there are no products. An empty list keeps
                // the copies and the adapter valid, so the screen then shows no groups.
                if (repertoryOutLayerBeanList == null) {
                    repertoryOutLayerBeanList = new ArrayList<>();
                }
                // Both copies are rebuilt from the merged list, giving the same baseline and
                // working-copy split as the intent path.
                repertoryOutLayerBeanListOld = deepCopy(repertoryOutLayerBeanList);
                repertoryOutLayerBeanListNew = deepCopy(repertoryOutLayerBeanList);
                initAdapter();
                openGroupView();
            }
        });
    }

    /**
     * Makes new group and item objects and copies each field by value. Changing the quantities in
     * one copy therefore does not affect the other, which the change comparison depends on.
     */
    private List<RepertoryOutLayerBean> deepCopy(List<RepertoryOutLayerBean> oldData) {
        List<RepertoryOutLayerBean> tempOldData = new ArrayList<>();

        for (int i = 0; i < oldData.size(); i++) {

            List<VisitPlanAwardBean> tempVisitPlanAwardBeanOld = new ArrayList<>();

            for (int j = 0; j < oldData.get(i).getOutLayerBeans().size(); j++) {
                // Only the listed fields are carried over, and any other field of
                // VisitPlanAwardBean keeps its default value in the copy.
                VisitPlanAwardBean visitPlanAwardBeanOld = new VisitPlanAwardBean();

                visitPlanAwardBeanOld.setBrandCode(oldData.get(i).getOutLayerBeans().get(j).getBrandCode());
                visitPlanAwardBeanOld.setBrandName(oldData.get(i).getOutLayerBeans().get(j).getBrandName());
                visitPlanAwardBeanOld.setChangeInfo(oldData.get(i).getOutLayerBeans().get(j).getChangeInfo());
                visitPlanAwardBeanOld.setId(oldData.get(i).getOutLayerBeans().get(j).getId());
                visitPlanAwardBeanOld.setImgurl(oldData.get(i).getOutLayerBeans().get(j).getImgurl());
                visitPlanAwardBeanOld.setMainProductId(oldData.get(i).getOutLayerBeans().get(j).getMainProductId());
                visitPlanAwardBeanOld.setMinunitCode(oldData.get(i).getOutLayerBeans().get(j).getMinunitCode());
                visitPlanAwardBeanOld.setMinunitName(oldData.get(i).getOutLayerBeans().get(j).getMinunitName());
                visitPlanAwardBeanOld.setProductName(oldData.get(i).getOutLayerBeans().get(j).getProductName());
                visitPlanAwardBeanOld.setShortName(oldData.get(i).getOutLayerBeans().get(j).getShortName());
                visitPlanAwardBeanOld.setSpec(oldData.get(i).getOutLayerBeans().get(j).getSpec());
                visitPlanAwardBeanOld.setSpecDetail(oldData.get(i).getOutLayerBeans().get(j).getSpecDetail());
                visitPlanAwardBeanOld.setUseStatus(oldData.get(i).getOutLayerBeans().get(j).getUseStatus());
                visitPlanAwardBeanOld.setMyNum(oldData.get(i).getOutLayerBeans().get(j).getMyNum());
                visitPlanAwardBeanOld.setMyPosition(oldData.get(i).getOutLayerBeans().get(j).getMyPosition());
                visitPlanAwardBeanOld.setMyNumTwo(oldData.get(i).getOutLayerBeans().get(j).getMyNumTwo());
                visitPlanAwardBeanOld.setMyPositionTwo(oldData.get(i).getOutLayerBeans().get(j).getMyPositionTwo());
                tempVisitPlanAwardBeanOld.add(visitPlanAwardBeanOld);
            }
            // The group keeps its brand name and the newly copied item list, in the same order as
            // the source.
            RepertoryOutLayerBean repertoryOutLayerBean = new RepertoryOutLayerBean();
            repertoryOutLayerBean.setOutBrandName(oldData.get(i).getOutBrandName());
            repertoryOutLayerBean.setOutLayerBeans(tempVisitPlanAwardBeanOld);

            tempOldData.add(repertoryOutLayerBean);

        }

        return tempOldData;
    }

    private void openGroupView() {
        // Expands every group the adapter reports, so this needs mAdapter to have been created
        // already.
        int groupCount = mAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++)
            mVisitPlanDisplayElv.expandGroup(i);
        mVisitPlanDisplayElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so the user cannot collapse a group.
                return true;
            }
        });


    }

    /**
     * Groups products by brand code in the order each code is first seen, and sets the starting
     * quantities from the last inventory. It mutates the passed product beans in place, and it
     * returns null when the product list is null or empty.
     */
    private List<RepertoryOutLayerBean> addLocalPosition(List<VisitPlanAwardBean> visitPlanAwardBeans, List<InventoryParamBean> inventoryParamBeans) {
        List<List<VisitPlanAwardBean>> field = new ArrayList<>();
        List<Integer> arrayIndex = new ArrayList<>();
        List<String> elements = new ArrayList<>();
        List<RepertoryOutLayerBean> repertoryOutLayerBeanList = new ArrayList<>();

        if (visitPlanAwardBeans != null && visitPlanAwardBeans.size() > 0) {
            for (int i = 0; i < visitPlanAwardBeans.size(); i++) {
                // A product without a brand code is given a placeholder code and an empty brand
                // name. All such products then fall into one shared group.
                if (visitPlanAwardBeans.get(i).getBrandCode() == null) {
                    visitPlanAwardBeans.get(i).setBrandCode("AAAA0000");
                    visitPlanAwardBeans.get(i).setBrandName("");
                }
                // elements keeps each distinct brand code once. Its index is the group index used
                // by field and arrayIndex.
                if (!elements.contains(visitPlanAwardBeans.get(i).getBrandCode())) {
                    elements.add(visitPlanAwardBeans.get(i).getBrandCode());
                }
            }
        }

        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                field.add(new ArrayList<VisitPlanAwardBean>());
            }
        }

        if (elements.size() > 0) {
            for (int i = 0; i < elements.size(); i++) {
                arrayIndex.add(0);
            }
        }
        // arrayIndex was just filled with zeros, so index adds up to 0 and the i - index positions
        // below are simply i. These positions are replaced later by the position inside the brand
        // group.
        int index = 0;
        for (int i = 0; i < arrayIndex.size(); i++) {
            index += arrayIndex.get(i);
        }

        if (visitPlanAwardBeans != null && visitPlanAwardBeans.size() > 0) {


            for (int i = 0; i < visitPlanAwardBeans.size(); i++) {

                // Every product starts at zero, so a product that has no earlier inventory entry
                // shows empty counts.
                visitPlanAwardBeans.get(i).setMyPosition(i - index);
                visitPlanAwardBeans.get(i).setMyNum(0);
                visitPlanAwardBeans.get(i).setMyPositionTwo(i - index);
                visitPlanAwardBeans.get(i).setMyNumTwo(0);

                // Each inventory entry with the same product id overwrites the counts, so the last
                // matching entry wins.
                if (inventoryParamBeans != null && inventoryParamBeans.size() > 0) {

                    for (int j = 0; j < inventoryParamBeans.size(); j++) {

                        if (visitPlanAwardBeans.get(i).getMainProductId() == inventoryParamBeans.get(j).getId()) {
                            int trans = ConversionSpecificationUtil.getTransformationalRule(visitPlanAwardBeans.get(i).getSpecDetail());

                            int prouductNum = inventoryParamBeans.get(j).getNum();
                            // The reported total is in small units and is split into whole big
                            // units and the remainder. For example, with a rule of 24 and num 50,
                            // bigNumTemp is 2 and bigNum is (50 - 2) / 24 = 2.
                            int bigNumTemp = prouductNum % trans;
                            int bigNum = (prouductNum - bigNumTemp) / trans;

                            visitPlanAwardBeans.get(i).setMyPosition(i - index);
                            visitPlanAwardBeans.get(i).setMyNum(bigNum);
                            visitPlanAwardBeans.get(i).setMyPositionTwo(i - index);
                            visitPlanAwardBeans.get(i).setMyNumTwo(bigNumTemp);
                        }
                    }
                } else {
                    visitPlanAwardBeans.get(i).setMyPosition(i - index);
                    visitPlanAwardBeans.get(i).setMyNum(0);
                    visitPlanAwardBeans.get(i).setMyPositionTwo(i - index);
                    visitPlanAwardBeans.get(i).setMyNumTwo(0);
                }

                // Every product's brand code is in elements, so each product joins exactly one
                // group. Its positions become its index within that group, for example 0, 1, 2 for
                // the first three products of one brand.
                if (elements.size() > 0) {
                    for (int j = 0; j < elements.size(); j++) {
                        if (elements.get(j).equals(visitPlanAwardBeans.get(i).getBrandCode())) {
                            visitPlanAwardBeans.get(i).setMyPosition(arrayIndex.get(j));
                            visitPlanAwardBeans.get(i).setMyPositionTwo(arrayIndex.get(j));
                            field.get(j).add(visitPlanAwardBeans.get(i));
                            arrayIndex.set(j, arrayIndex.get(j) + 1);
                        }
                    }
                }
            }


            for (int i = 0; i < elements.size(); i++) {
                RepertoryOutLayerBean repertoryOutLayerBean = new RepertoryOutLayerBean();
                repertoryOutLayerBean.setOutLayerBeans(field.get(i));
                // Each group holds at least the product that added its code, so get(0) exists, and
                // the group takes that product's brand name.
                repertoryOutLayerBean.setOutBrandName(field.get(i).get(0).getBrandName());
                repertoryOutLayerBeanList.add(repertoryOutLayerBean);
            }
            return repertoryOutLayerBeanList;
        } else {
            return null;
        }

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh repeats the full load chain from the product list request.
        initData();
    }

    @OnClick({R.id.load_reload_tv, R.id.submit_btn, R.id.search_clear_ib})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the fail view before reloading; initData shows it again if the load fails.
            case R.id.load_reload_tv://加载失败，重新加载数据
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
            case R.id.submit_btn:
                // The enum value from the intent picks between a comparison report with a change
                // summary and a terminal report that is confirmed or saved.
                switch (InventoryReportEnum.getByValue(value)) {
                    case INVENTORY_REPORT:
                        compareInventoryReport();
                        break;
                    case TERMINAL_INVENTORY_REPORT:
                        inventoryReport();
                        break;
                }
                break;
            case R.id.search_clear_ib:
                // Setting empty text triggers the text watcher, which restores the full working
                // copy in the list.
                mSearchClearIB.setVisibility(View.GONE);
                mSearchInputET.setText("");
                break;
        }
    }

    /**
     * 有数据时确认后提交，取消则保存到本地；否则直接保存到本地
     */
    private void inventoryReport() {
        // singleRepertoryData decides the path. Without it the edits are stored only on the
        // device.
        if (!TextUtils.isEmpty(singleRepertoryData)) {
            HintDialog dialog = new HintDialog(this);
            dialog.setContent("确定提交库存数据吗");
            dialog.setConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the first confirm starts an upload, and later taps are ignored until a
                    // failure clears the flag.
                    if (!isSubmitAgain) {
                        isSubmitAgain = true;
                        submitRepertoryData();
                    }
                }
            });
            dialog.setCancelListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling the confirmation still keeps the edits by saving them locally.
                    saveDataToLocal();
                }
            });
            dialog.display();
        } else {
            saveDataToLocal();
        }
    }

    /**
     * 对比库存变化后上报
     */
    private void compareInventoryReport() {
        // Each returned entry is one brand with at least one changed product.
        List<RepertoryBean> repertoryBeans = comparativeData();
        // Changes are shown in a popup anchored on the prompt view, and confirming it uploads the
        // working copy. Unlike the terminal flow, this path has no repeat guard.
        if (repertoryBeans != null && repertoryBeans.size() > 0) {
            final InventoryReportPopupWindow popupWindow = new InventoryReportPopupWindow(this);
            popupWindow.setData(repertoryBeans);
            popupWindow.setOnclickListener(new InventoryReportPopupWindow.OnclickListener() {
                @Override
                public void onclick() {
                    submitRepertoryData();
                }
            });
            popupWindow.show(mPromptInformationTV);
        } else {
            // With nothing changed, confirming the dialog closes the screen with RESULT_OK and
            // uploads nothing.
            HintDialog dialog = new HintDialog(this);
            dialog.setContent("本次库存调整无变化");
            dialog.setConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
            dialog.display();
        }
    }

    /**
     * 提交网络库存数据
     */
    private void submitRepertoryData() {
        // Builds the upload list from the working copy only, walking brand groups and items in
        // order.
        inventoryParamBeans = new ArrayList<>();

        if (repertoryOutLayerBeanListNew != null && repertoryOutLayerBeanListNew.size() > 0) {
            for (int k = 0; k < repertoryOutLayerBeanListNew.size(); k++) {
                for (int i = 0; i < repertoryOutLayerBeanListNew.get(k).getOutLayerBeans().size(); i++) {
                    String spec = repertoryOutLayerBeanListNew.get(k).getOutLayerBeans().get(i).getSpecDetail();
                    int bigNum = repertoryOutLayerBeanListNew.get(k).getOutLayerBeans().get(i).getMyNum();
                    int smallNum = repertoryOutLayerBeanListNew.get(k).getOutLayerBeans().get(i).getMyNumTwo();
                    int transformationBigNum = ConversionSpecificationUtil.getTransformationalRule(spec);
                    // calculateNum turns the big and small counts into one total for the spec. The
                    // conversion rule itself is sent as spec.
                    int repertoryNum = ConversionSpecificationUtil.calculateNum(spec, bigNum, smallNum);
                    // Products whose total is 0 or less are left out of the upload entirely.
                    if (repertoryNum > 0) {
                        InventoryParamBean inventoryParamBean = new InventoryParamBean();
                        inventoryParamBean.setId(repertoryOutLayerBeanListNew.get(k).getOutLayerBeans().get(i).getMainProductId());
                        inventoryParamBean.setName(repertoryOutLayerBeanListNew.get(k).getOutLayerBeans().get(i).getProductName());
                        inventoryParamBean.setNum(repertoryNum);
                        inventoryParamBean.setSpec(transformationBigNum);
                        inventoryParamBeans.add(inventoryParamBean);
                    }
                }
            }
        }
        // The array is cleared before it is filled, so products from a failed earlier attempt are
        // not sent twice.
        if (repertoryParamArray != null) {
            repertoryParamArray.clear();
        }
        for (int i = 0; i < inventoryParamBeans.size(); i++) {
            repertoryParamArray.add(inventoryParamBeans.get(i));
        }
        // A new loading dialog is created only when none is showing. The user can cancel it, which
        // closes only the dialog.
        if(mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(this, "数据上传中...");
            mLoadingDialog.setCancelable(true);
            mLoadingDialog.show();
        }
        try {
            com.alibaba.fastjson.JSONObject repertoryParams = new com.alibaba.fastjson.JSONObject();
            repertoryParams.put("userId", UserInfoUtil.getUserId());
            repertoryParams.put("userName", UserInfoUtil.getUserName());
            repertoryParams.put("merchantId", mVisitPlanListItemBean.getMerchantId());
            repertoryParams.put("merchantName", mVisitPlanListItemBean.getName());
            // type is sent as the fixed value 2, together with the user, the merchant and the
            // products array.
            repertoryParams.put("type", 2);
            repertoryParams.put("products", repertoryParamArray);
            Log.e("repertoryParams", repertoryParams.toString()+"RepertoryActivity");
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/visitLog/addInventory", repertoryParams.toString(), new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return RepertoryActivity.this;
                }

                @Override
                public void onFailure(int errorNo, String msg) {
                    // After a failure the guard is cleared, so the confirm dialog can start
                    // another upload.
                    cancelDialog();
                    isSubmitAgain = false;
                    // A message containing "超时" gets its own resubmit toast, and every other
                    // failure goes to the default callback handling.
                    if(msg.contains("超时")){
                        ToastUtil.show(RepertoryActivity.this,"库存数据提交失败!请您重新提交");
                    }else {
                        super.onFailure(errorNo,msg);
                    }
                }

                @Override
                public void onSuccess(String response, String msg) {
                    cancelDialog();
                    // After success the guard stays set, and the screen closes with RESULT_OK.
                    isSubmitAgain = true;
                    ToastUtil.show(RepertoryActivity.this, "库存已成功上报");
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
        } catch (com.alibaba.fastjson.JSONException e) {
            cancelDialog();
            e.printStackTrace();
        }
    }

    /**
     * 库存数据保存到本地
     * mRepertoryIsComplete --> 库存是否完成
     */
    private void saveDataToLocal() {
        // Needs loaded data, because mAdapter exists only after a successful load. Otherwise a
        // toast is shown and nothing is saved.
        if (mAdapter != null) {
            String locationData = JSON.toJSONString(repertoryOutLayerBeanListNew);
            // Only the first stored row is updated, or a new row is created when the table is
            // empty. Either way the working copy is stored as fastjson text and the inventory is
            // marked complete with the hint string.
            List<VisitPlanLocalListData> visitPlanLocalListData = DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().loadAll();

            if (visitPlanLocalListData != null && visitPlanLocalListData.size() > 0) {
                visitPlanLocalListData.get(0).setRepertoryOutLayerBeans(locationData);
                visitPlanLocalListData.get(0).setmRepertoryIsComplete(getResources().getString(R.string.visit_plan_already_hint));
                DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().insertOrReplace(visitPlanLocalListData.get(0));

            } else {
                VisitPlanLocalListData visitLocalData = new VisitPlanLocalListData();
                visitLocalData.setRepertoryOutLayerBeans(locationData);
                visitLocalData.setmRepertoryIsComplete(getResources().getString(R.string.visit_plan_already_hint));
                DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().insertOrReplace(visitLocalData);
            }
            // Result code 4, rather than RESULT_OK, tells the caller that the data was saved
            // locally instead of uploaded.
            setResult(4, new Intent());
            finish();

        } else {
            ToastUtil.show(this, getResources().getString(R.string.visit_plan_not_get_repertory_info));
        }
    }

    private List<RepertoryBean> comparativeData() {
        // Compares the working copy with the baseline item by item at the same indexes and builds
        // one entry for each brand that has changed products.
        List<RepertoryBean> repertoryBeans = new ArrayList<>();
        List<RepertoryBean.inventory> inventoryList;

        for (int i = 0; i < repertoryOutLayerBeanListNew.size(); i++) {
            boolean isEqual = false;

            List<VisitPlanAwardBean> newPlanAwardBeans = repertoryOutLayerBeanListNew.get(i).getOutLayerBeans();
            // Index-parallel access relies on both copies keeping the same group and item order.
            List<VisitPlanAwardBean> oldPlanAwardBeans = repertoryOutLayerBeanListOld.get(i).getOutLayerBeans();
            inventoryList = new ArrayList<>();

            for (int j = 0; j < newPlanAwardBeans.size(); j++) {
                if (newPlanAwardBeans.get(j).getMyNum() != oldPlanAwardBeans.get(j).getMyNum()
                        || newPlanAwardBeans.get(j).getMyNumTwo() != oldPlanAwardBeans.get(j).getMyNumTwo()) {
                    isEqual = true;

                    int oldBigNum = oldPlanAwardBeans.get(j).getMyNum();
                    int oldSmallNum = oldPlanAwardBeans.get(j).getMyNumTwo();
                    int newBigNum = newPlanAwardBeans.get(j).getMyNum();
                    int newSmallNum = newPlanAwardBeans.get(j).getMyNumTwo();
                    // The conversion factor is the min number times the center number of the spec,
                    // taken from the baseline item.
                    int tempSmallNum = ConversionSpecificationUtil.getMinNumber(oldPlanAwardBeans.get(j).getSpecDetail())
                            * ConversionSpecificationUtil.getCenterNumber(oldPlanAwardBeans.get(j).getSpecDetail());
                    String bigUnit = ConversionSpecificationUtil.getMaxUnit(oldPlanAwardBeans.get(j).getSpecDetail());
                    String smallUnit = ConversionSpecificationUtil.getSmallUnit(oldPlanAwardBeans.get(j).getSpecDetail());
                    int smallNewNum = newBigNum * tempSmallNum + newSmallNum;
                    int smallOldNum = oldBigNum * tempSmallNum + oldSmallNum;
                    // Both counts are turned into small units before subtracting. For example,
                    // with a factor of 12, the old count of 2 big and 3 small is 27, the new count
                    // of 1 big and 5 small is 17, and the difference is 10.
                    int tempAdjustNum = smallOldNum - smallNewNum;
                    // The absolute difference is split again into big and small units, so 10 with
                    // a factor of 12 gives 0 big and 10 small.
                    int adjustBigNum = Math.abs(tempAdjustNum) / tempSmallNum;
                    int adjustSmallNum = Math.abs(tempAdjustNum) % tempSmallNum;
                    RepertoryBean.inventory inventory = new RepertoryBean.inventory();
                    inventory.setVisitPlanAwardBean(newPlanAwardBeans.get(j));
                    // A positive difference means the stock went down and is marked -1; an
                    // increase is marked 1.
                    if (tempAdjustNum > 0) {
                        inventory.setAdjust(-1);
                    } else {
                        inventory.setAdjust(1);
                    }
                    // The display text joins the counts with the unit names from the spec, as the
                    // number, the big unit, the number and then the small unit.
                    inventory.setNumNew(adjustBigNum + bigUnit + adjustSmallNum + smallUnit);

                    HashMap<String, Integer> mapParams = new HashMap<String, Integer>();
                    mapParams.put("num", smallNewNum);
                    mapParams.put("product", newPlanAwardBeans.get(j).getMainProductId());
                    // Each changed product adds its new small-unit total and product id to
                    // inventoryArray.
                    inventoryArray.add(mapParams);

                    inventoryList.add(inventory);
                }
            }

            // isEqual becomes true exactly when an inventory entry was added, so brands with no
            // changes are left out.
            if (isEqual & inventoryList.size() > 0) {
                RepertoryBean repertoryBean = new RepertoryBean();
                repertoryBean.setBrandName(repertoryOutLayerBeanListNew.get(i).getOutBrandName());
                repertoryBean.setInventoryList(inventoryList);
                repertoryBeans.add(repertoryBean);
            }
        }
        return repertoryBeans;
    }

    /**
     * Collects the maps added by comparativeData. Nothing in this class clears it, so every
     * comparison appends to the entries already there.
     */
    List inventoryArray = new ArrayList<>();

}
