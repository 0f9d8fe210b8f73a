/*
 * Shows the form for reporting one counterfeit product and hands its input to
 * FakeReportCompletePresenter. The intent extras are read first: the picked product supplies the
 * name, spec, unit labels and a cap on the bottle count, and an existing report entry supplies
 * prefilled values and can lock the form. Each click goes through onClick: the plus and minus
 * buttons call the presenter's caculate with the spec JSON, and the camera icons and the scan row
 * ask for permissions with their own request code. Captured photos come back in onActivityResult,
 * where the presenter shows an upload status and uploads the picture for that slot.
 */
package com.velvilin.jxbfield.activities.fake;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.velvilin.jxbfield.beans.ProductBean;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.contracts.FakeReportCompleteContract;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.presenter.FakeReportCompletePresenter;
import com.velvilin.jxbfield.utils.EditTextUtils;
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

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类的作用：完成假货上报添加界面
 */
public class FakeReportCompleteActivity extends BaseAppCompatActivity implements View.OnClickListener, FakeReportCompleteContract.IFakeReportCompleteView, FakeReportCompleteContract
        .IFakeReportCompletePresenter {

    /**
     * Request codes for requestPermission, handed on by permissionSuccess; ISN through PUNT also
     * pick the status frame and upload type 1 to 4 in onActivityResult.
     */
    public static final int ISN = 1;
    public static final int OUTCODE = 2;
    public static final int PRODUCTION_BATCH = 3;
    public static final int PUNT = 4;
    public static final int SCAN_CODE = 5;
    public static final int COMPLETE = 88;
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    @BindView(R.id.fake_product_img_iv)
    ImageView mFakeProductImg;
    @BindView(R.id.fake_product_first_wine_name_tv)
    TextView mFakeProductName;
    @BindView(R.id.fake_product_wine_spec_tv)
    TextView mFakeProductSpec;

    /**
     * Box count field, handed to the presenter in bindView so that caculate can change it.
     */
    @BindView(R.id.fake_max_spec_num_et)
    EditText mMaxNum;
    @BindView(R.id.fake_max_unit)
    TextView mMaxUnit;
    @BindView(R.id.fake_max_spec_sub_tv)
    TextView mMaxSub;
    @BindView(R.id.fake_max_spec_add_tv)
    TextView mMaxAdd;


    /**
     * Bottle count field; when the spec JSON parses, initView adds a watcher that caps it at one
     * less than the bottles per box.
     */
    @BindView(R.id.fake_small_spec_num_et)
    EditText mSmallNum;
    @BindView(R.id.fake_small_unit)
    TextView mSmallUnit;
    @BindView(R.id.fake_small_spec_sub_tv)
    TextView mSmallSub;
    @BindView(R.id.fake_small_spec_add_tv)
    TextView mSmallAdd;

    /**
     * Outer code input, limited to English letters and digits, and filled from the scan result in
     * onActivityResult.
     */
    @BindView(R.id.outcode_id_tv)
    SearchEditTextView mOutcodeId;
    @BindView(R.id.take_outcode_ll)
    LinearLayout mTakeOutcodeIdLL;
    @BindView(R.id.take_outcode_tv)
    TextView mTakeOutcodeId;

    @BindView(R.id.take_photo_isn_iv)
    ImageView mIsnPicture;
    @BindView(R.id.take_photo_isn_camera_iv)
    ImageView mIsnCamera;

    @BindView(R.id.take_photo_outercode_iv)
    ImageView mOutcodePicture;
    @BindView(R.id.take_photo_outercode_camera_iv)
    ImageView mOutcodeCamera;

    @BindView(R.id.take_photo_production_batch_iv)
    ImageView mProductionBatchPicture;
    @BindView(R.id.take_photo_production_batch_camera_iv)
    ImageView mProductionBatchCamera;

    @BindView(R.id.take_photo_punt_iv)
    ImageView mPuntPicture;
    @BindView(R.id.take_photo_punt_camera_iv)
    ImageView mPuntCamera;
    @BindView(R.id.remark_et)
    SearchEditTextView mRemarkEt;
    @BindView(R.id.remark_rl)
    RelativeLayout mRemarkRl;
    @BindView(R.id.remark_num_tv)
    TextView mRemarkNumTv;
    @BindView(R.id.fake_report_complete_tv)
    TextView mComplete;
    /**
     * Product passed in as "productBean"; null when absent, and then the name, spec, units, bottle
     * cap and product image are all skipped.
     */
    private ProductBean.ProductInfoListBean productBean;
    /**
     * Existing report entry passed in as "productListBeans"; when present it prefills the counts,
     * outer code, remark and the four photos.
     */
    private AddFakeProductBean.ProductListBean productListBean;

    private FakeReportCompletePresenter mPresenter;
    /**
     * Spec JSON with max_name, min_name, center_number and min_number; it stays null without a
     * productBean but is still passed to caculate on every plus or minus click.
     */
    private String specDetail;

    /**
     * Status icons, each paired with the frame of the same photo slot when onActivityResult calls
     * showUploadStatus.
     */
    @BindView(R.id.take_photo_isn_status_iv)
    ImageView isnIv;
    @BindView(R.id.take_photo_outercode_status_iv)
    ImageView outcodeIv;
    @BindView(R.id.take_photo_production_batch_status_iv)
    ImageView productionBatchFlIv;
    @BindView(R.id.take_photo_punt_status_iv)
    ImageView puntIv;

    @BindView(R.id.take_photo_isn_fl)
    FrameLayout isnFl;
    @BindView(R.id.take_photo_outercode_fl)
    FrameLayout outcodeFl;
    @BindView(R.id.take_photo_production_batch_fl)
    FrameLayout productionBatchFl;
    @BindView(R.id.take_photo_punt_fl)
    FrameLayout puntFl;
    @BindView(R.id.fake_report_complete_ll)
    LinearLayout mCompleteLL;
    /**
     * Whether the form may be edited; it is only read when productListBean is present.
     */
    private boolean isCompile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // ButterKnife.bind needs the layout set first, and the bound views must exist before
        // setCommonBack and initView use them.
        setContentView(R.layout.activity_fake_report_complete);
        //绑定控件
        ButterKnife.bind(this);
        //返回
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText("假货上报");
        // getData must run before initView, which reads the beans and the flag it stores.
        getData();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getData() {
        productBean = (ProductBean.ProductInfoListBean) getIntent().getSerializableExtra("productBean");
        productListBean = (AddFakeProductBean.ProductListBean) getIntent().getSerializableExtra("productListBeans");
        // A missing extra gives true, so the form stays editable unless the caller passes false.
        isCompile = getIntent().getBooleanExtra("isCompile", true);
    }

    /**
     * 主页面初始化
     */
    private void initView() {
        //弱引用
        FakeReportCompleteActivity thisActivity = new WeakReference<FakeReportCompleteActivity>(this).get();

        //实例化Presenter
        mPresenter = new FakeReportCompletePresenter(thisActivity, this);
        //绑定数据
        mPresenter.bindView(mMaxNum, mSmallNum, mIsnPicture, mOutcodePicture, mProductionBatchPicture, mPuntPicture);

        //设置监听
        mMaxSub.setOnClickListener(this);
        mMaxAdd.setOnClickListener(this);


        mSmallSub.setOnClickListener(this);
        mSmallAdd.setOnClickListener(this);


        mTakeOutcodeIdLL.setOnClickListener(this);


        // Each camera icon, like the scan row above, reaches requestPermission through onClick
        // with its own request code.
        mIsnCamera.setOnClickListener(this);
        mOutcodeCamera.setOnClickListener(this);
        mProductionBatchCamera.setOnClickListener(this);


        mPuntCamera.setOnClickListener(this);


        mRemarkRl.setOnClickListener(this);
        mComplete.setOnClickListener(this);
        //只能输入英文或数字
        EditTextUtils.limitInputEnglishOrNumber(mOutcodeId);
        //备注字数提示
        mRemarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start + count is the index just past the inserted text, so typing a character at
                // position 199 gives 200 and shows the warning.
                if (start + count >= 200) {
                    ToastUtil.show(FakeReportCompleteActivity.this, "输入内容不能超过200字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, setText included; a remark of 37 characters shows
                // "37/200".
                mRemarkNumTv.setText(s.toString().length() + "/200");
            }
        });


        if (productBean != null) {
            mFakeProductName.setText(productBean.getName());
            mFakeProductSpec.setText(productBean.getSpec());
            specDetail = productBean.getSpecDetail();
            try {
                // A JSONException here skips the unit labels and the bottle cap, but the product
                // image below still loads because it is outside the try.
                JSONObject specObj = NBSJSONObjectInstrumentation.init(specDetail);

                mMaxUnit.setText((String) specObj.get("max_name"));
                mSmallUnit.setText((String) specObj.get("min_name"));

                // Both values are cast straight to int, so the JSON must hold plain integers for
                // them.
                int center_number = (int) specObj.get("center_number");
                int min_number = (int) specObj.get("min_number");


                int specNum = min_number;

                // The bottles per box are min_number times center_number, or min_number alone when
                // center_number is 0; for example min 6 and center 2 give 12 and a cap of 11,
                // while min 6 and center 0 give 6 and a cap of 5.
                if (center_number != 0) {
                    specNum = min_number * center_number;
                }
                int max_num = specNum - 1;//规格不能超过
                mSmallNum.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // An empty field is skipped, so clearing it is allowed; with a cap of 11,
                        // typing "15" shows the toast and resets the text to "11". That setText
                        // fires this watcher again, but 11 is not above the cap, so it stops
                        // there.
                        if (s != null && !TextUtils.isEmpty(s.toString())) {
                            int sNum = Integer.parseInt(s.toString());
                            if (sNum > max_num) {
                                ToastUtil.show(FakeReportCompleteActivity.this, "最大规格不能超过" + max_num);
                                mSmallNum.setText("" + max_num);
                            }

                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            } catch (JSONException je) {
                je.printStackTrace();
            }
            GlideUtil.displayRectImage(productBean.getImgurl(), mFakeProductImg);
        }

        // Runs after the productBean block, so the bottle cap watcher is already attached when the
        // prefilled bottle count is set below, and a stored count above the cap gets reset.
        if (productListBean != null) {

            // A read-only entry disables every input and button and hides the bar with the
            // complete button, so it cannot be saved again.
            if (!isCompile) {
                mMaxSub.setEnabled(false);
                mMaxAdd.setEnabled(false);
                mSmallSub.setEnabled(false);
                mSmallAdd.setEnabled(false);
                mTakeOutcodeId.setEnabled(false);
                mTakeOutcodeIdLL.setEnabled(false);
                mIsnCamera.setEnabled(false);
                mOutcodeCamera.setEnabled(false);
                mProductionBatchCamera.setEnabled(false);
                mPuntCamera.setEnabled(false);
                mComplete.setEnabled(false);
                mMaxNum.setEnabled(false);
                mSmallNum.setEnabled(false);
                mRemarkEt.setEnabled(false);
                mRemarkRl.setEnabled(false);
                mOutcodeId.setEnabled(false);
                mCompleteLL.setVisibility(View.GONE);
            }
            // Appending "" turns the numeric counts into text for setText.
            mMaxNum.setText(productListBean.getBoxNum() + "");
            mSmallNum.setText(productListBean.getBottleNum() + "");
            mOutcodeId.setText(productListBean.getOuterCode());
            mRemarkEt.setText(productListBean.getRemark());
            // Setting the remark above already runs the counter watcher; this sets the same
            // "length/200" text directly.
            mRemarkNumTv.setText(productListBean.getRemark().length() + "/200");
            // Each stored photo path is added to the download base URL, and the result is loaded
            // into the matching picture slot.
            GlideUtil.displayRectImage(URLConstant.BASE_DOWNLOAD_PIC_URL + productListBean.getPhoto().getBottleBody(), mIsnPicture);
            GlideUtil.displayRectImage(URLConstant.BASE_DOWNLOAD_PIC_URL + productListBean.getPhoto().getOutCode(), mOutcodePicture);
            GlideUtil.displayRectImage(URLConstant.BASE_DOWNLOAD_PIC_URL + productListBean.getPhoto().getBatch(), mProductionBatchPicture);
            GlideUtil.displayRectImage(URLConstant.BASE_DOWNLOAD_PIC_URL + productListBean.getPhoto().getBottleBottom(), mPuntPicture);
        }
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The spec buttons map to caculate types 1 to 4: box minus, box plus, bottle minus, bottle
        // plus.
        switch (v.getId()) {
            case R.id.fake_max_spec_sub_tv:
                mPresenter.caculate(1, specDetail);
                break;
            case R.id.fake_max_spec_add_tv:
                mPresenter.caculate(2, specDetail);
                break;
            case R.id.fake_small_spec_sub_tv:
                mPresenter.caculate(3, specDetail);
                break;
            case R.id.fake_small_spec_add_tv:
                mPresenter.caculate(4, specDetail);
                break;
            case R.id.remark_rl:
                KeyboardUtils.showKeyboard(mRemarkEt);
                break;
            case R.id.take_photo_isn_camera_iv:
                requestPermission(ISN);
                break;
            case R.id.take_photo_outercode_camera_iv:
                requestPermission(OUTCODE);
                break;
            case R.id.take_photo_production_batch_camera_iv:
                requestPermission(PRODUCTION_BATCH);
                break;
            case R.id.take_photo_punt_camera_iv:
                requestPermission(PUNT);
                break;

            case R.id.take_outcode_ll:
                requestPermission(SCAN_CODE);
                break;
            case R.id.fake_report_complete_tv:
                // The presenter reads the remark and the outer code from these views when saving.
                mPresenter.saveDataAndComplete(mRemarkEt, mOutcodeId);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The activity implements the presenter contract as well as the view contract; these overrides
     * are empty, apart from caculate, which calls the presenter.
     */
    @Override
    public void requestTakePhotoPermission(int type) {

    }

    public void requestPermission(int requesCode) {
        // Asks for the camera and both storage permissions at once, tagged with the caller's
        // request code.
        PermissionHelper.requestPermission(this
                , new String[]{Manifest.permission.CAMERA, Manifest.permission
                        .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, this
                , requesCode);
    }

    @Override
    public void permissionSuccess(int requestCode) {
        // The same request code goes to the presenter's requestTakePhotoPermission, so it keeps
        // telling the four photo slots and the scanner apart.
        super.permissionSuccess(requestCode);
        mPresenter.requestTakePhotoPermission(requestCode);
    }

    @Override
    public void caculate(int type, String specString) {
        mPresenter.caculate(type, specString);
    }

    @Override
    public void requestClient() {

    }

    @Override
    public void bindView(final EditText maxNumEt, final EditText smallNumEt, final ImageView
            isn_iv, final ImageView outcode_iv, final ImageView productionBatch_iv, final
    ImageView punt_iv) {

    }

    @Override
    public void saveDataAndComplete(EditText editText, SearchEditTextView mOutcodeId) {

    }

    @Override
    public void showUploadStatus(FrameLayout frameLayout, ImageView statusIv) {

    }

    @Override
    public void uploadPicture(int type) {

    }

    @Override
    public void ondestory() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release what it holds once the activity is destroyed.
        mPresenter.ondestory();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture updates a slot: the status frame and icon of that slot are
        // shown, then the picture is uploaded with the type that matches the request code, 1 to 4.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ISN:
                    mPresenter.showUploadStatus(isnFl, isnIv);
                    mPresenter.uploadPicture(1);
                    break;
                case OUTCODE:
                    mPresenter.showUploadStatus(outcodeFl, outcodeIv);
                    mPresenter.uploadPicture(2);
                    break;
                case PRODUCTION_BATCH:
                    mPresenter.showUploadStatus(productionBatchFl, productionBatchFlIv);
                    mPresenter.uploadPicture(3);
                    break;
                case PUNT:
                    mPresenter.showUploadStatus(puntFl, puntIv);
                    mPresenter.uploadPicture(4);
                    break;
                default:
                    break;

            }
        }
        //扫一扫
        if (resultCode == 100 && requestCode == 100) {
            // The text from the "result" extra replaces whatever is in the outer code field.
            String result = data.getStringExtra("result");
            mOutcodeId.setText(result);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the tracing instrumentation, then returns what the base class
        // does with the key.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // These lifecycle overrides only wrap the base call with tracing start and end calls,
        // keeping the base class behaviour unchanged.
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
}
