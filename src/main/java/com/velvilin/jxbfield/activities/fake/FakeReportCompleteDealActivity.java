/*
 * Shows one reported counterfeit product so the user can handle it. The screen displays the
 * product's name, spec and image, the recorded box and bottle counts, outer code, remark and four
 * photos, and takes a typed handling result. onCreate sets the layout, binds views with Butter
 * Knife, reads the intent extras in getData(), and only then fills the views in initView(), which
 * depends on those extras. The submit button passes the current report and the typed result to
 * FakeReportedCompleteDealPresenter. When dealStatus is 2 the screen is read-only, and the
 * lifecycle overrides only wrap the superclass calls with NBS tracing.
 */
package com.velvilin.jxbfield.activities.fake;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.beans.AddFakeProductBean;
import com.velvilin.jxbfield.beans.FakeReportedDealResultParamBean;
import com.velvilin.jxbfield.beans.ProductBean;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.presenter.FakeReportedCompleteDealPresenter;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.libaoutils.KeyboardUtils;
import com.velvilin.jxbfield.widget.SearchEditTextView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the submit button and the result row, and onClick routes each
 * click by view id.
 */
public class FakeReportCompleteDealActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.fake_small_unit)
    TextView mSmallUnit;
    @BindView(R.id.outcode_id_tv)
    TextView mOutcodeId;
    @BindView(R.id.take_photo_isn_iv)
    ImageView mIsnPicture;
    @BindView(R.id.take_photo_outercode_iv)
    ImageView mOutcodePicture;
    @BindView(R.id.take_photo_production_batch_iv)
    ImageView mProductionBatchPicture;
    @BindView(R.id.take_photo_punt_iv)
    ImageView mPuntPicture;
    @BindView(R.id.deal_result_rl)
    RelativeLayout mDealResultRl;
    @BindView(R.id.remark_et)
    SearchEditTextView mRemarkEt;
    @BindView(R.id.deal_result_num_tv)
    TextView mRemarkNumTv;
    @BindView(R.id.deal_result_et)
    SearchEditTextView mDealResultEt;
    @BindView(R.id.fake_report_complete_tv)
    TextView mComplete;
    @BindView(R.id.fake_report_complete_ll)
    LinearLayout mCompleteLL;
    @BindView(R.id.fake_product_first_wine_name_tv)
    TextView mFakeProductName;
    @BindView(R.id.fake_product_wine_spec_tv)
    TextView mFakeProductSpec;
    @BindView(R.id.fake_product_img_iv)
    ImageView mFakeProductImg;
    /**
     * Created in initView() with this activity, and used only when the submit button is clicked.
     */
    private FakeReportedCompleteDealPresenter completeDealPresenter;
    /**
     * Read from the "productBean" extra and may be null. In that case the name, spec and image
     * keep their layout values, and the unit line falls back to an empty spec.
     */
    private ProductBean.ProductInfoListBean productBean;
    /**
     * Read from the "productListBeans" extra. When it is null, none of the report details, photos
     * or result text are filled in, and submit passes null to the presenter.
     */
    private AddFakeProductBean.ProductListBean productListBean;
    /**
     * Starts empty, but getData() replaces it with the "dealBeans" extra, which is null when the
     * extra is absent. initView() checks for null before looping.
     */
    ArrayList<FakeReportedDealResultParamBean.ProductListBean> dealBeans = new ArrayList<>();
    /**
     * Holds the result text from the latest submit click and is set nowhere else.
     */
    private String dealResult;
    //跳到处理完成页面的状态，2-处理完成时只读
    private int dealStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake_report_complete_deal);
        // setContentView must come before this so the views can be found. getData() must come
        // before initView() because initView() reads the fields it fills.
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText("假货处理");
        getData();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getData() {
        // A missing extra yields null, while an extra of another type throws ClassCastException at
        // the cast.
        productBean = (ProductBean.ProductInfoListBean) getIntent().getSerializableExtra("productBean");
        productListBean = (AddFakeProductBean.ProductListBean) getIntent().getSerializableExtra("productListBeans");
        dealBeans = (ArrayList<FakeReportedDealResultParamBean.ProductListBean>) getIntent().getSerializableExtra("dealBeans");
        // Defaults to -1 when the extra is missing, which keeps the screen editable; only the
        // value 2 changes behaviour.
        dealStatus = getIntent().getIntExtra("dealStatus", -1);
    }

    private void initView() {
        completeDealPresenter = new FakeReportedCompleteDealPresenter(this);
        mDealResultRl.setOnClickListener(this);
        mComplete.setOnClickListener(this);
        // Read-only mode hides the submit bar and disables the result field and its row, so
        // neither branch of onClick can be reached by tapping.
        if (dealStatus == 2) {
            mCompleteLL.setVisibility(View.GONE);
            mDealResultEt.setEnabled(false);
            mDealResultRl.setEnabled(false);
        }
        mDealResultEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start + count is the end of the changed span. For example, inserting one
                // character at index 99 gives 100 and shows the warning. The text itself is not
                // cut here.
                if ((start + count) >= 100) {
                    ToastUtil.show(FakeReportCompleteDealActivity.this, "输入内容不能超过100字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200, for example "37/200". The watcher is
                // attached before the setText calls below, so the counter also reflects the
                // prefilled result.
                mRemarkNumTv.setText(s.toString().length() + "/200");
            }
        });
        if (productBean != null) {
            mFakeProductName.setText(productBean.getName());
            mFakeProductSpec.setText(productBean.getSpec());
            GlideUtil.displayRectImage(productBean.getImgurl(), mFakeProductImg);
        }
        if (productListBean != null) {
            // Without productBean the spec detail is "{}", an object with neither key. get then
            // throws JSONException, which is caught, so the unit line keeps its layout text.
            String specDetail = productBean != null ? productBean.getSpecDetail() : "{}";
            JSONObject json = null;
            try {
                json = NBSJSONObjectInstrumentation.init(specDetail);
                String maxName = (String) json.get("max_name");
                String minName = (String) json.get("min_name");
                // With a box count of 2, max_name "A", a bottle count of 3 and min_name "B", the
                // label reads "2A3B".
                mSmallUnit.setText(productListBean.getBoxNum() + maxName + productListBean.getBottleNum() + minName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mOutcodeId.setText(productListBean.getOuterCode());
            mRemarkEt.setText(productListBean.getRemark());
            // Each of the four photo URLs is the download base address followed by the path stored
            // in the report's photo record.
            GlideUtil.displayRectImage(URLConstant.BASE_DOWNLOAD_PIC_URL + productListBean.getPhoto().getBottleBody(), mIsnPicture);
            GlideUtil.displayRectImage(URLConstant.BASE_DOWNLOAD_PIC_URL + productListBean.getPhoto().getOutCode(), mOutcodePicture);
            GlideUtil.displayRectImage(URLConstant.BASE_DOWNLOAD_PIC_URL + productListBean.getPhoto().getBatch(), mProductionBatchPicture);
            GlideUtil.displayRectImage(URLConstant.BASE_DOWNLOAD_PIC_URL + productListBean.getPhoto().getBottleBottom(), mPuntPicture);

            // Shows the stored result first, then replaces it with the result of any dealBeans
            // entry whose log id matches. The loop does not stop at a match, so the last matching
            // entry wins.
            mDealResultEt.setText(productListBean.getDealResult());
            if (dealBeans != null && dealBeans.size() > 0) {
                for (int i = 0; i < dealBeans.size(); i++) {
                    if (dealBeans.get(i).getLogId() == productListBean.getLogId()) {
                        mDealResultEt.setText(dealBeans.get(i).getDealResult());
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.fake_report_complete_tv:
                dealResult = mDealResultEt.getText().toString();
                // Sends the whole report record plus the raw text, which may be empty, because
                // nothing is checked before the presenter call.
                completeDealPresenter.uploadFakeData(productListBean, dealResult);
                break;
            case R.id.deal_result_rl:
                // Tapping anywhere in the result row opens the keyboard on the result field.
                KeyboardUtils.showKeyboard(mDealResultEt);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to NBS before the normal key handling runs, and returns whatever
        // the superclass decides.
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
        // Tells the NBS state monitor about the start before calling the superclass, and onStop
        // mirrors this for the stop.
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
