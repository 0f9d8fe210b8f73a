/*
 * Shows a client's suspected-fake-product report and lets the user add suspected products and
 * submit deal results. onCreate reads the intent extras, builds a FakeReportedDetailPresenter and
 * a FakeProductAdapter, and then initView hands the detail views to the presenter, requests the
 * report detail and sets the title and button visibility. Products picked in
 * FakeReportedProductActivity come back through onActivityResult and are merged into three lists
 * that the adapter and presenter read. Deal results that come back with code 44 are merged into
 * dealBeans, which the adapter shows and the presenter submits. The local FakePhotoBean table is
 * emptied before each product pick and again on destroy.
 */
package com.velvilin.jxbfield.activities.fake;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.fakeadapter.FakeProductAdapter;
import com.velvilin.jxbfield.beans.AddFakeProductBean;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.beans.FakeReportedDealResultParamBean;
import com.velvilin.jxbfield.beans.ProductBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.contracts.FakeReportedDetailContract;
import com.velvilin.jxbfield.presenter.FakeReportedDetailPresenter;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@SuppressWarnings("all")
public class CheckClientActivity extends BaseAppCompatActivity implements View.OnClickListener,
        FakeReportedDetailContract.IFakeReportedDetailView {
    /**
     * Trace handle for the performance instrumentation; the lifecycle overrides at the end of the
     * class call into the same agent.
     */
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.fake_product_lv)
    ListView mFakeProductLv;
    @BindView(R.id.check_client_submit)
    TextView mFakeProductSubmit;
    @BindView(R.id.check_client_submit_ll)
    LinearLayout mFakeProductSubmitLL;
    @BindView(R.id.contact_name_tv)
    TextView mContactName;
    @BindView(R.id.contact_phone_number_tv)
    TextView mContactPhoneNumber;
    @BindView(R.id.contact_address_tv)
    TextView mContactAddress;
    @BindView(R.id.fake_report_deal_person_tv)
    TextView mFakeReportPersonName;
    @BindView(R.id.fake_report_deal_person_position_tv)
    TextView mFakeReportPersonPostion;
    @BindView(R.id.fake_report_time_tv)
    TextView mFakeReportTime;
    @BindView(R.id.fake_report_deal_person_info_ll)
    LinearLayout mFakeDealPersonInfo;
    private TextView commonProductNameTv;
    private TextView commonProductAddTv;
    private TextView commonNameTv;
    private FakeReportedDetailPresenter mPresenter;
    private FakeProductAdapter fakeProductAdapter;
    private ImageView commonProductIv;
    /**
     * Product ids already picked; they are sent to the picker as its checked list and decide
     * whether a returned product is new or a replacement.
     */
    private ArrayList<Integer> productIds = new ArrayList<>();
    /**
     * Kept in step with productListBeans: each add or remove touches both lists, and both are
     * handed to the adapter and presenter together.
     */
    private ArrayList<ProductBean.ProductInfoListBean> productBeans = new ArrayList<>();
    private ArrayList<AddFakeProductBean.ProductListBean> productListBeans = new ArrayList<>();
    /**
     * Read from EXTRA_ENTER_FLAG and 0 when absent; 1 and 2 pick the title and which panels show,
     * and any other value leaves both as laid out.
     */
    private int enterFlag;
    private ClientListBean clientListBean;
    /**
     * -1 when the extra is absent; it is passed to the presenter and adapter, and 1 or 2 changes
     * the submit bar when enterFlag is 2.
     */
    private int dealStatus;
    /**
     * Deal results gathered from code-44 results; the same list instance goes to the adapter and,
     * on submit, to the presenter.
     */
    ArrayList<FakeReportedDealResultParamBean.ProductListBean> dealBeans = new ArrayList<>();
    /**
     * Log ids of dealBeans, refilled on each code-44 result before the duplicate check.
     */
    ArrayList logIds = new ArrayList();


    /**
     * getData must run before initView because it creates the presenter and adapter that initView
     * uses; ButterKnife.bind must come before setCommonBack so the back button field is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_client);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        getData();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * A missing clientListBean extra leaves it null, which later hides the add link and the submit
     * bar.
     */
    private void getData() {
        enterFlag = getIntent().getIntExtra(Constant.EXTRA_ENTER_FLAG, 0);
        clientListBean = (ClientListBean) getIntent().getSerializableExtra("clientListBean");
        dealStatus = getIntent().getIntExtra("dealStatus", -1);
        WeakReference<CheckClientActivity> weakReference = new WeakReference<CheckClientActivity>(this);
        mPresenter = new FakeReportedDetailPresenter(weakReference.get(), this, dealStatus);
        fakeProductAdapter = new FakeProductAdapter(this);
    }

    /**
     * The header view is inflated without a parent, so its labels are set here and it only becomes
     * part of the list when addHeaderView runs.
     */
    private void initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_common_product_header, null);
        commonProductIv = view.findViewById(R.id.comment_product_iv);
        commonProductNameTv = view.findViewById(R.id.comment_product_name_tv);
        commonProductAddTv = view.findViewById(R.id.comment_product_add_tv);
        // Looked up in the activity layout, not in the header, so it must exist in
        // activity_check_client.
        commonNameTv = findViewById(R.id.address_common_company_name_tv);

        // The presenter fills these views once getFakeReportedDetail returns, so they must be
        // bound before the request.
        mPresenter.bindView(mFakeProductLv, fakeProductAdapter, mContactName, mContactPhoneNumber,
                mContactAddress, commonNameTv, mFakeReportPersonName, mFakeReportPersonPostion, mFakeReportTime);
        mPresenter.getFakeReportedDetail();
        commonProductIv.setImageResource(R.mipmap.ic_fake_product);
        if (enterFlag == 1) {
            mToolbarTitleTV.setText("假货上报");
        } else if (enterFlag == 2) {
            mToolbarTitleTV.setText("假货处理");
        }

        commonProductNameTv.setText("疑似假货");
        commonProductAddTv.setText("添加");
        commonProductAddTv.setOnClickListener(this);

        mFakeProductSubmit.setOnClickListener(this);
        if (clientListBean == null){
            commonProductAddTv.setVisibility(View.GONE);
            mFakeProductSubmitLL.setVisibility(View.GONE);
        }
        // Applied after the null-client check, so with enterFlag 2 and dealStatus 1 the submit bar
        // is shown again even when there is no client.
        if (enterFlag == 1) {
            mFakeDealPersonInfo.setVisibility(View.GONE);
        } else if (enterFlag == 2) {
            if (dealStatus == 1) {
                mFakeProductSubmitLL.setVisibility(View.VISIBLE);
                mFakeProductSubmit.setText("处理完成");
            }else if (dealStatus == 2) {
                mFakeProductSubmitLL.setVisibility(View.GONE);
            }
        }

        // Added before setAdapter, which older ListView versions require for header views.
        mFakeProductLv.addHeaderView(view);
        // The list is set up with the still-empty lists; onActivityResult fills those same lists
        // and calls setData again.
        fakeProductAdapter.setData(productBeans, productListBeans, enterFlag, true,dealStatus);
        fakeProductAdapter.setLocalData(dealBeans);
        mFakeProductLv.setAdapter(fakeProductAdapter);
        ListViewUtils.setListViewHeightBasedOnChildren(mFakeProductLv);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.comment_product_add_tv:
                // Emptying the photo table before opening the picker means each pick starts with
                // no stored photos.
                DaoHelper.getInstance().getDaoSession().getFakePhotoBeanDao().deleteAll();

                Intent intent = new Intent(CheckClientActivity.this, FakeReportedProductActivity.class);
                intent.putIntegerArrayListExtra("checkedProductIdList", productIds);
                // An empty string is sent as the client id when the screen was opened without a
                // client.
                intent.putExtra("clientId", clientListBean == null ? "" : clientListBean.getMerchantId());
                startActivityForResult(intent, 88);
                break;

            case R.id.check_client_submit:
                // The presenter gets the current deal list just before submitting, so results
                // added since the last submit are included.
                mPresenter.setLocalData(dealBeans);
                mPresenter.submitFakeProduct();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The photo table is cleared here too, so no photos stay behind once the screen is closed.
        DaoHelper.getInstance().getDaoSession().getFakePhotoBeanDao().deleteAll();

        if (mPresenter != null) {
            mPresenter = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 88 is the one used when the picker is launched above; both codes must be 88
        // for the product extras to be read.
        if (requestCode == 88 && resultCode == 88) {
            AddFakeProductBean.ProductListBean listBean = (AddFakeProductBean.ProductListBean) data.getSerializableExtra
                    ("productListBean");
            ProductBean.ProductInfoListBean infoListBean = (ProductBean.ProductInfoListBean) data.getSerializableExtra
                    ("productBean");
            // An unseen product id is appended to all three lists.
            if (!productIds.contains(infoListBean.getProductId())) {
                productIds.add(infoListBean.getProductId());
                productListBeans.add(listBean);
                productBeans.add(infoListBean);
            } else {
                // For a known id, each entry with the same product id is compared on counts, outer
                // code, the four photo fields and remark; if any differs, that entry is removed
                // and the new one appended, so with lists for products [5,7], re-adding 5 with
                // another box count leaves the bean lists as [7,5] while productIds stays [5,7].
                if (productListBeans != null && productListBeans.size() > 0) {
                    for (int i = 0; i < productListBeans.size(); i++) {
                        if (productListBeans.get(i).getProductId().equals(listBean.getProductId())) {
                            if (productListBeans.get(i).getBoxNum() != (listBean.getBoxNum()) ||
                                    productListBeans.get(i).getBottleNum() != (listBean.getBottleNum()) ||
                                    !productListBeans.get(i).getOuterCode().equals(listBean.getOuterCode()) ||
                                    !productListBeans.get(i).getPhoto().getBatch().equals(listBean.getPhoto().getBatch()) ||
                                    !productListBeans.get(i).getPhoto().getBottleBody().equals(listBean.getPhoto().getBottleBody()) ||
                                    !productListBeans.get(i).getPhoto().getBottleBottom().equals(listBean.getPhoto().getBottleBottom()) ||
                                    !productListBeans.get(i).getPhoto().getOutCode().equals(listBean.getPhoto().getOutCode()) ||
                                    !productListBeans.get(i).getRemark().equals(listBean.getRemark())) {
                                productListBeans.remove(i);
                                productBeans.remove(i);
                                productListBeans.add(listBean);
                                productBeans.add(infoListBean);
                            }
                        }
                    }
                } else {
                    // Reached only when the id is known but the bean list is empty, so the product
                    // is added to all three lists.
                    productIds.add(infoListBean.getProductId());
                    productListBeans.add(listBean);
                    productBeans.add(infoListBean);
                }

            }

            // The presenter and adapter get the same list instances after the merge, then the list
            // is redrawn and its height helper runs again.
            mPresenter.setData(productListBeans, productBeans, productIds);

            fakeProductAdapter.setData(productBeans, productListBeans, enterFlag, true, dealStatus);
            fakeProductAdapter.setLocalData(dealBeans);
            fakeProductAdapter.notifyDataSetChanged();

            ListViewUtils.setListViewHeightBasedOnChildren(mFakeProductLv);
        }

        // A result with request and result code both 44 carries one deal result in the dealBean
        // extra.
        if (requestCode == 44 && resultCode == 44) {
            FakeReportedDealResultParamBean.ProductListBean dealBean = (FakeReportedDealResultParamBean.ProductListBean) data.getSerializableExtra("dealBean");
            // logIds is refilled from every current deal result before the membership check.
            if (dealBeans != null && dealBeans.size() > 0){
                for (int i = 0;i < dealBeans.size(); i++){
                    logIds.add(dealBeans.get(i).getLogId());
                }
            }
            // An unseen log id is appended; a known one replaces each entry with the same log id
            // whose deal result differs, moving it to the end.
            if (!logIds.contains(dealBean.getLogId())) {
                dealBeans.add(dealBean);
            } else {
                if (dealBeans != null && dealBeans.size() > 0) {
                    for (int i = 0; i < dealBeans.size(); i++) {
                        // replace the entry for the same log when its deal result changed
                        if (dealBeans.get(i).getLogId() == dealBean.getLogId()
                                && !dealBeans.get(i).getDealResult().equals(dealBean.getDealResult())) {
                            dealBeans.remove(i);
                            dealBeans.add(dealBean);
                        }
                    }
                }
            }
        }
    }

    /**
     * Has no body here; views reach the presenter through mPresenter.bindView in initView.
     */
    @Override
    public void bindView(ListView fakeProductLv, FakeProductAdapter fakeProductAdapter, TextView contactName, TextView
            contactPhoneNumber, TextView contactAddress, TextView commonNameTv, TextView fakeReportPersonName, TextView
                                 fakeReportPersonPostion, TextView fakeReportTime) {

    }
    /**
     * Reports the key press to the instrumentation agent, then leaves handling to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override below wraps the superclass call in the instrumentation agent's begin
     * and end hooks.
     */
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
