/*
 * Backs the counterfeit-report detail screen, both for adding a new report and for recording how
 * the products of an existing report were dealt with. The activity's intent extras are read at
 * construction. bindView must run before getFakeReportedDetail, because that method writes into
 * the views and adapter it supplies. getFakeReportedDetail either loads the report from the server
 * or fills the contact views from the passed client. setData and setLocalData feed the lists that
 * submitFakeProduct posts. Once a post succeeds, the report list screen is opened with a refresh
 * extra and this activity is finished.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvilin.jxbfield.activities.fake.CheckClientActivity;
import com.velvilin.jxbfield.activities.fake.FakeReportedActivity;
import com.velvilin.jxbfield.adapter.fakeadapter.FakeProductAdapter;
import com.velvilin.jxbfield.beans.AddFakeProductBean;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.beans.FakeProductListBean;
import com.velvilin.jxbfield.beans.FakeReportedDealResultParamBean;
import com.velvilin.jxbfield.beans.ProductBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.contracts.FakeReportedDetailContract;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FakeReportedDetailPresenter implements FakeReportedDetailContract.IFakeReportedDetailPresenter,
        FakeReportedDetailContract.IFakeReportedDetailView {
    private FakeReportedDetailContract.IFakeReportedDetailView mView;
    private CheckClientActivity mActivity;
    /**
     * Product rows entered for a new report, posted by the enterFlag 1 submit. The list is
     * replaced by setData and is kept index-aligned with productBeans and productIds so that a
     * long-press delete removes the same row from all three.
     */
    private ArrayList<AddFakeProductBean.ProductListBean> productListBeans = new ArrayList<>();
    private List<ProductBean.ProductInfoListBean> productBeans  = new ArrayList<>();
    private FakeProductAdapter fakeProductAdapter;
    private ListView mFakeProductLv;
    private TextView mContactName, mContactPhoneNumber, mContactAddress, commonNameTv, mFakeReportPersonName,
            mFakeReportPersonPostion, mFakeReportTime;
    private ArrayList<Integer> productIds = new ArrayList<>();
    /**
     * Read from the intent. When it is non-empty the report is fetched from the server; otherwise
     * the header is filled from the clientListBean extra.
     */
    private String fakeId;
    /**
     * Read from the intent, defaulting to 0. A value of 1 selects the add submission and allows
     * long-press deletion, 2 selects the deal submission, and any other value makes
     * submitFakeProduct do nothing.
     */
    private int enterFlag;
    private int dealStatus;
    /**
     * Set only by a successful detail response. The enterFlag 2 submit reads the report id from
     * it, so the detail must have loaded first.
     */
    FakeProductListBean fakeProductListBean;
    /**
     * Product rows of a fetched report. Its size is the number of deal results the enterFlag 2
     * submit requires, and a non-empty list turns off long-press deletion.
     */
    List<FakeProductListBean.ProductListBean> productList = new ArrayList<>();
    private ClientListBean clientListBean;
    /**
     * Per-product deal results pushed in through setLocalData. Only the log id and result of each
     * entry are posted.
     */
    ArrayList<FakeReportedDealResultParamBean.ProductListBean> dealBeans = new ArrayList<>();

    /**
     * The activity is both the intent source and the target for dialogs and navigation, so its
     * intent must already hold the extras read here.
     */
    public FakeReportedDetailPresenter(CheckClientActivity activity, FakeReportedDetailContract.IFakeReportedDetailView iFakeReportedDetailView, int dealStatus) {
        this.mActivity = activity;
        this.mView = iFakeReportedDetailView;
        fakeId = mActivity.getIntent().getStringExtra("fakeId");
        clientListBean = (ClientListBean) mActivity.getIntent().getSerializableExtra("clientListBean");
        enterFlag = mActivity.getIntent().getIntExtra(Constant.EXTRA_ENTER_FLAG, 0);
        this.dealStatus = dealStatus;
    }



    @Override
    public void getFakeReportedDetail() {
        if (!TextUtils.isEmpty(fakeId)) {
            Map<String, Object> params = new HashMap<>();
            params.put("fakeId", fakeId);
            // The server response becomes three things: the header text, a rebuilt client bean,
            // and two parallel row lists for the adapter.
            OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/fake/getFakeDetail", params, new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return mActivity;
                }

                @Override
                public void onFailure(int status, String errorMsg) {
                    super.onFailure(status, errorMsg);
                    mActivity.cancelDialog();
                }

                @Override
                public void onSuccess(String data, String msg) {
                    fakeProductListBean = JSON.parseObject(data, FakeProductListBean.class);
                    productList  = fakeProductListBean.getProductList();
                    ArrayList<ProductBean.ProductInfoListBean> productInfoBeans = new ArrayList<>();
                    ArrayList<AddFakeProductBean.ProductListBean> productListBeans = new ArrayList<>();
                    // The client bean is rebuilt from the response, so a later add submission uses
                    // the merchant id and name the server returned rather than the intent extra.
                    clientListBean = new ClientListBean();
                    clientListBean.setName(fakeProductListBean.getName());
                    clientListBean.setMerchantId(fakeProductListBean.getMerchantId());
                    clientListBean.setUserName(fakeProductListBean.getUserName());
                    clientListBean.setAddress(fakeProductListBean.getAddress());
                    clientListBean.setMobilephone(fakeProductListBean.getMobilephone());
                    // The first pass builds the display rows (id, name, image, spec). The second
                    // pass builds the editable rows in the same order, so index i in both lists
                    // refers to the same product.
                    for (int i = 0; i < productList.size(); i++) {
                        ProductBean.ProductInfoListBean productInfoBean = new ProductBean.ProductInfoListBean();
                        // The server sends product ids as strings; each one must be a decimal
                        // integer, or parseInt throws inside the callback.
                        productInfoBean.setId(Integer.parseInt(productList.get(i).getProductId()));
                        productInfoBean.setName(productList.get(i).getName());
                        productInfoBean.setImgurl(productList.get(i).getImgurl());
                        productInfoBean.setSpec(productList.get(i).getSpec());
                        productInfoBean.setSpecDetail(productList.get(i).getSpecDetail());
                        productInfoBeans.add(productInfoBean);
                    }

                    for (int i = 0; i < productList.size(); i++) {
                        AddFakeProductBean.ProductListBean bean = new AddFakeProductBean.ProductListBean();
                        bean.setProductId(productList.get(i).getProductId());
                        bean.setBoxNum(productList.get(i).getBoxNum());
                        bean.setBottleNum(productList.get(i).getBottleNum());
                        bean.setRemark(productList.get(i).getRemark());
                        bean.setOuterCode(productList.get(i).getOuterCode());
                        bean.setLogId(productList.get(i).getLogId());
                        bean.setId(productList.get(i).getFakeId());
                        bean.setDealResult(productList.get(i).getDealResult());
                        //添加图片信息
                        AddFakeProductBean.ProductListBean.PhotoBean bean1 = new AddFakeProductBean.ProductListBean.PhotoBean();
                        // Every product row must carry a photo object, because its four photo
                        // fields are copied without a null check.
                        bean1.setBottleBottom(productList.get(i).getPhoto().getBottleBottom());
                        bean1.setBottleBody(productList.get(i).getPhoto().getBottleBody());
                        bean1.setOutCode(productList.get(i).getPhoto().getOutCode());
                        bean1.setBatch(productList.get(i).getPhoto().getBatch());
                        bean.setPhoto(bean1);
                        productListBeans.add(bean);
                    }

                    // The adapter gets the local lists built above, not the fields, so a fetch
                    // leaves the add-path lists and productIds untouched. The false flag differs
                    // from the true passed after a delete.
                    fakeProductAdapter.setData(productInfoBeans, productListBeans,
                            enterFlag, false, dealStatus);
                    fakeProductAdapter.notifyDataSetChanged();

                    ListViewUtils.setListViewHeightBasedOnChildren(mFakeProductLv);

                    if (fakeProductListBean != null) {
                        // The phone line shows the mobile number alone, or "mobile/telephone" when
                        // a telephone is also present, for example "A" versus "A/B".
                        mContactName.setText("负责人:  " + fakeProductListBean.getUserName());
                        if (TextUtils.isEmpty(fakeProductListBean.getTelephone())) {
                            mContactPhoneNumber.setText(fakeProductListBean.getMobilephone());
                        } else {
                            mContactPhoneNumber.setText(fakeProductListBean.getMobilephone() + "/" + fakeProductListBean.getTelephone());
                        }
                        mContactAddress.setText(fakeProductListBean.getAddress());
                        commonNameTv.setText(fakeProductListBean.getName());
                        mFakeReportPersonName.setText(fakeProductListBean.getUserName());
                        mFakeReportPersonPostion.setText(fakeProductListBean.getDepartmentName());
                        mFakeReportTime.setText(fakeProductListBean.getCreateTime());
                    }
                }
            });
        } else {
            // With no report id, only the four contact views are filled, from the intent's client.
            // The reporter, position and time views are left as they are.
            if (clientListBean != null) {
                mContactName.setText("负责人:  " + clientListBean.getUserName());
                if (TextUtils.isEmpty(clientListBean.getTelephone())) {
                    mContactPhoneNumber.setText(clientListBean.getMobilephone());
                } else {
                    mContactPhoneNumber.setText(clientListBean.getMobilephone() + "/" + clientListBean.getTelephone());
                }
                mContactAddress.setText(clientListBean.getAddress());
                commonNameTv.setText(clientListBean.getName());
            }
        }
    }

    @Override
    public void submitFakeProduct() {
        // A value of 1 posts a new report; 2 posts deal results for the loaded report.
        if (enterFlag == 1) {
            AddFakeProductBean productBean = new AddFakeProductBean();
            // This path needs clientListBean, taken from the intent or rebuilt by a fetch, and
            // posts whatever productListBeans setData last supplied.
            productBean.setMerchantName(clientListBean.getName());
            productBean.setMerchantId(clientListBean.getMerchantId());
            productBean.setUserId(UserInfoUtil.getUserId());
            productBean.setProductList(productListBeans);
            String bodyJson = JSON.toJSONString(productBean);
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/fake/add", bodyJson, new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return mActivity;
                }

                @Override
                public void onFailure(int status, String errorMsg) {
                    super.onFailure(status, errorMsg);
                    mActivity.cancelDialog();
                }

                @Override
                public void onSuccess(String data, String msg) {
                    // After a successful post, the list screen is started with needRefresh set to
                    // "refresh" and this screen finishes, so back navigation does not return here.
                    ToastUtil.show(mActivity, "" + msg);
                    Intent intent = new Intent(mActivity, FakeReportedActivity.class);
                    intent.putExtra("needRefresh", "refresh");
                    mActivity.startActivity(intent);
                    mActivity.finish();
                }
            });
        } else if (enterFlag == 2) {
            if (dealBeans != null && productList != null) {
                // Every fetched product needs a deal result first. For example, 3 fetched products
                // with 2 results shows the hint and sends nothing; 3 with 3 goes through.
                if (dealBeans.size() < productList.size()) {
                    ToastUtil.show(mActivity, "你还有未填写完成的处理结果");
                    return;
                }
            }

            ArrayList<FakeReportedDealResultParamBean.ProductListBean> beans = new ArrayList<>();
            FakeReportedDealResultParamBean productBean = new FakeReportedDealResultParamBean();
            productBean.setId(fakeProductListBean.getFakeId());
            productBean.setUserId(UserInfoUtil.getUserId());
            productBean.setUserName(UserInfoUtil.getUserName());
            // Only the log id and deal result of each entry are copied into the request, one entry
            // per result, in the order they were set.
            if (dealBeans != null && dealBeans.size() > 0) {
                for (int i = 0; i < dealBeans.size(); i++) {
                    FakeReportedDealResultParamBean.ProductListBean bean = new FakeReportedDealResultParamBean.ProductListBean();
                    bean.setLogId(dealBeans.get(i).getLogId());
                    bean.setDealResult(dealBeans.get(i).getDealResult());
                    beans.add(bean);
                }
            }
            productBean.setProductList(beans);
            String bodyJson = JSON.toJSONString(productBean);
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/fake/dealFake", bodyJson, new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return mActivity;
                }

                @Override
                public void onFailure(int status, String errorMsg) {
                    super.onFailure(status, errorMsg);
                }

                @Override
                public void onSuccess(String data, String msg) {
                    ToastUtil.show(mActivity, "" + msg);
                    Intent intent = new Intent(mActivity, FakeReportedActivity.class);
                    intent.putExtra("needRefresh", "refresh");
                    mActivity.startActivity(intent);
                    mActivity.finish();
                }
            });
        }
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it are seen at submit
     * time.
     */
    public void setLocalData( ArrayList<FakeReportedDealResultParamBean.ProductListBean> dealBeans) {
        this.dealBeans = dealBeans;
    }


    @Override
    public void setData(ArrayList<AddFakeProductBean.ProductListBean> productListBeans,
                        List<ProductBean.ProductInfoListBean> productBeans, ArrayList<Integer> productIds) {
        // All three lists are kept by reference, so the delete handler below removes rows from the
        // caller's own lists as well.
        this.productListBeans = productListBeans;
        this.productBeans = productBeans;
        this.productIds = productIds;
    }

    @Override
    public void bindView(ListView fakeProductLv, FakeProductAdapter fakeProductAdapter,
                         TextView name, TextView phone, TextView address,
                         TextView commonNameTv, TextView fakeReportPersonName, TextView fakeReportPersonPostion,
                         TextView fakeReportTime) {
        mFakeProductLv = fakeProductLv;
        this.fakeProductAdapter = fakeProductAdapter;
        mContactName = name;
        mContactPhoneNumber = phone;
        mContactAddress = address;
        this.commonNameTv = commonNameTv;
        mFakeReportPersonName = fakeReportPersonName;
        mFakeReportPersonPostion = fakeReportPersonPostion;
        mFakeReportTime = fakeReportTime;

        // A final copy of the adapter for use inside the anonymous listener.
        final FakeProductAdapter fakeAdapter = fakeProductAdapter;
        fakeProductLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Deletion is offered only while adding (enterFlag 1) and only when no server rows
                // were loaded; otherwise the long press does nothing here.
                if (enterFlag == 1 && !(productList != null && productList.size() > 0)) {
                    HintDialog deleteHintDialog = new HintDialog(mActivity);
                    deleteHintDialog.setTitle("你确定要删除这条假货商品吗");
                    deleteHintDialog.setConfirmListener(new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The row position is shifted down by one before indexing. All three
                            // lists must hold the same number of entries, or the removals fall out
                            // of step or go out of range.
                            productBeans.remove(position - 1);
                            productListBeans.remove(position - 1);
                            productIds.remove(position - 1);
                            fakeAdapter.setData(productBeans, productListBeans, enterFlag, true, dealStatus);
                            fakeAdapter.notifyDataSetChanged();
                        }
                    });

                    deleteHintDialog.display();
                }
                // Returning false leaves the long press unconsumed, so the list view can still
                // handle it further.
                return false;
            }
        });
    }
}
