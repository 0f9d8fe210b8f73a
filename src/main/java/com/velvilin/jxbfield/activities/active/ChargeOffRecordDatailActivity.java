/*
 * Shows the detail of either a charge-off record or a supervision record, with the branch chosen
 * by the "enterFlag" intent extra (2 for charge-off, 1 for supervision). onCreate sets the layout
 * and binds the views, then calls getData, initView and initData in that order, because the last
 * two read the beans, flag and permission that getData stores. For charge-off records, initData
 * creates the presenter and asks it for the detail. updateUI, the contract callback, then fills
 * the required-item rows, stock count and sign-in section. onClick sends each tap to the
 * supervise-record form, termination, the client detail screen or the photo preview, and the
 * lifecycle overrides wrap the super calls in tracing-agent hooks.
 */
package com.velvilin.jxbfield.activities.active;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.TerminalClientDetailActivity;
import com.velvilin.jxbfield.beans.ChargeOffRecordItemBean;
import com.velvilin.jxbfield.beans.SuperviseRecordItemBean;
import com.velvilin.jxbfield.beans.activebean.ActivePhotoBean;
import com.velvilin.jxbfield.beans.activebean.ChargeOffDetailBean;
import com.velvilin.jxbfield.beans.activebean.MarketIngActiveBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.contracts.ActiveDetailContract;
import com.velvilin.jxbfield.presenter.ActiveChargeOffDetailPresenter;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.SharedPSaveUtil;
import com.velvilin.jxbfield.utils.StatusBarUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ActiveDetailContract so the presenter can return the loaded detail through updateUI.
 */
public class ChargeOffRecordDatailActivity extends BaseAppCompatActivity implements View.OnClickListener, ActiveDetailContract {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.toolbar_main_rl)
    RelativeLayout mToolbarMainRl;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.charge_off_termination_btn)
    Button mChargeOffTermination;
    /**
     * Despite its "_tv" id, this view is bound as a Button; it is the terminate button shown to
     * users without supervise permission.
     */
    @BindView(R.id.charge_off_termination_tv)
    Button mTerminalChargeOff;
    @BindView(R.id.charge_off_termination_ll)
    LinearLayout mChargeOffTerminationLl;

    @BindView(R.id.active_detail_status_tv)
    TextView mStatus;//核销状态
    @BindView(R.id.active_detail_num_tv)
    TextView mNum;//核销编号
    @BindView(R.id.active_detail_begin_time_tv)
    TextView mBeginTime;//核销时间

    @BindView(R.id.active_detail_box_tv)
    TextView mStockNum;//剩余箱数
    @BindView(R.id.active_detail_signInName_tv)
    TextView mSignName;
    @BindView(R.id.active_detail_signInPhone_tv)
    TextView mSignPhone;
    @BindView(R.id.active_detail_box_ll)
    LinearLayout mBoxLl;

    @BindView(R.id.signPerson_ll)
    LinearLayout mSignPersonLl;
    @BindView(R.id.signPerson_tv)
    TextView mSignPersonTv;
    @BindView(R.id.signPerson_option_tv)
    TextView mOptions;
    @BindView(R.id.signPerson_name_ll)
    LinearLayout mSignPersonName;//名字

    @BindView(R.id.signPerson_phone_ll)
    LinearLayout mSignPersonPhone;//监察人员的电话

    @BindView(R.id.client_avatar_iv)
    ImageView mClientAvatar;
    @BindView(R.id.client_name_tv)
    TextView mClientName;
    @BindView(R.id.client_mobile_hone_tv)
    TextView mClientPhone;
    @BindView(R.id.client_address_tv)
    TextView mClientAddress;

    @BindView(R.id.charge_off_out_option_lv)
    ListView mChargeOffOptionLv;

    @BindView(R.id.client_detail_iv)
    ImageView mClientDetail;

    @BindView(R.id.photo_iv)
    ImageView mPhotoIv;

    @BindView(R.id.sign_in_message_ll)
    LinearLayout mSignInMessageLl;
    @BindView(R.id.sign_in_off_line_ll)
    LinearLayout mSignInOffLineLl;
    @BindView(R.id.sign_type_tv)
    TextView mSignTypeTv;

    /**
     * Comma-separated codes of the items this record requires, taken from the last detail passed
     * to updateUI.
     */
    private String requireItem;
    /**
     * Filled by splitting requireItem. It is appended to and never cleared, but only membership is
     * checked, so repeated entries do not change which rows show.
     */
    private List<String> requireItemLists = new ArrayList<>();
    private Intent intent;
    private ActiveChargeOffDetailPresenter activeChargeOffDetailPresenter;
    private boolean addSupervisePermission;
    private MarketIngActiveBean mBean;
    private ChargeOffRecordItemBean chargeOffListItemBean;
    private SuperviseRecordItemBean superviseRecordItemBean;
    /**
     * Stays -1 when the extra is absent; then neither branch of initData runs and only the
     * toolbar, buttons and client header are set.
     */
    private int enterFlag = -1;
    /**
     * Set only by the offline-signature branch of updateUI, then handed to the photo preview when
     * the photo is tapped.
     */
    private String signPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing must start before super.onCreate so the whole creation is measured;
        // activityCreateEndIns closes it at the end of the method.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_off_record_datail);
        StatusBarUtil.setStatusBarMode(this, false, R.color.blue_color);
        // Binding has to follow setContentView, since the bound views are looked up in the
        // inflated layout, and must precede every use of a bound field below.
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarMainRl.setBackgroundColor(getResources().getColor(R.color.blue_color));
        mToolbarTitleTV.setTextColor(getResources().getColor(R.color.white_color));
        mToolbarBackIB.setImageResource(R.mipmap.ic_toolbar_back_white);
        getData();
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getData() {
        // Every extra may be absent, in which case the field is left null; initView checks mBean,
        // but initData and onClick dereference the beans for their flag's branch.
        mBean = (MarketIngActiveBean) getIntent().getSerializableExtra("marketIngActiveBean");
        enterFlag = getIntent().getIntExtra("enterFlag", -1);
        chargeOffListItemBean = (ChargeOffRecordItemBean) getIntent().getSerializableExtra("chargeOffListItemBean");
        superviseRecordItemBean = (SuperviseRecordItemBean) getIntent().getSerializableExtra("superviseRecordItemBean");
        // Read once here; the terminate-button visibility below is decided from this value and is
        // not refreshed later.
        addSupervisePermission = UserInfoUtil.isHaveFunction(Constant.ACTIVE_CHECK_SUPERVISE_PERMISSION);
    }

    private void initView() {
        mTerminalChargeOff.setOnClickListener(this);
        mChargeOffTermination.setOnClickListener(this);
        mClientDetail.setOnClickListener(this);
        mPhotoIv.setOnClickListener(this);
        // Exactly one of the two buttons is visible: the supervise-record button for permitted
        // users, otherwise the direct terminate button.
        if (addSupervisePermission) {
            mChargeOffTermination.setVisibility(View.VISIBLE);
            mTerminalChargeOff.setVisibility(View.GONE);
        } else {
            mChargeOffTermination.setVisibility(View.GONE);
            mTerminalChargeOff.setVisibility(View.VISIBLE);
        }
        if (mBean != null) {
            GlideUtil.displayClientAvatar(mBean.getAvatar(), mClientAvatar);
            mClientName.setText(mBean.getName());
            // Displays owner and phone joined by a slash, for example "owner/phone".
            mClientPhone.setText(mBean.getOwner() + "/" + mBean.getMobilephone());
            mClientAddress.setText(mBean.getAddress());
        }
    }

    private void initData() {
        if (enterFlag == 2) {
            mToolbarTitleTV.setText("核销记录详情");
            // The presenter is created only for charge-off records, so in supervision mode it
            // stays null and the terminate tap does nothing.
            activeChargeOffDetailPresenter = new ActiveChargeOffDetailPresenter(this, chargeOffListItemBean.getId());
            activeChargeOffDetailPresenter.requestChargeOffDetailData(mChargeOffOptionLv, chargeOffListItemBean);
            activeChargeOffDetailPresenter.getSupplier(mBean.getMerchantId());
            // Statuses 1 and 2 only change the label; 3 and 4 also disable the terminate button
            // and grey it out. Any other value leaves the label and button unchanged.
            if (chargeOffListItemBean.getStatus() == 1) {
                mStatus.setText("待核销");
            } else if (chargeOffListItemBean.getStatus() == 2) {
                mStatus.setText("核销中");
            } else if (chargeOffListItemBean.getStatus() == 3) {
                mStatus.setText("核销终止");
                mTerminalChargeOff.setEnabled(false);
                mTerminalChargeOff.setBackgroundResource(R.drawable.shape_solid_gray_bg);
                mTerminalChargeOff.setTextColor(getResources().getColor(R.color.middle_text_color));
            } else if (chargeOffListItemBean.getStatus() == 4) {
                mStatus.setText("已核销");
                mTerminalChargeOff.setEnabled(false);
                mTerminalChargeOff.setBackgroundResource(R.drawable.shape_solid_gray_bg);
                mTerminalChargeOff.setTextColor(getResources().getColor(R.color.middle_text_color));
            }
            // Users holding this permission get the whole termination container hidden, whichever
            // button initView chose.
            if (UserInfoUtil.isHaveFunction(Constant.DRIVER_NEW_PERMISSION)) {
                mChargeOffTerminationLl.setVisibility(View.GONE);
            }
        } else if (enterFlag == 1) {
            // Supervision mode shows the opinion row and hides the box count and the signer name
            // and phone rows; all text comes from the passed SuperviseRecordItemBean.
            mSignPersonLl.setVisibility(View.VISIBLE);
            mToolbarTitleTV.setText("督察记录详情");
            mBoxLl.setVisibility(View.GONE);
            mSignPersonName.setVisibility(View.GONE);
            mSignPersonPhone.setVisibility(View.GONE);
            mSignPersonTv.setText("督察意见:");
            mOptions.setText(superviseRecordItemBean.getOpinion());
            mNum.setText(superviseRecordItemBean.getInspectorNum());
            mBeginTime.setText(superviseRecordItemBean.getCreateTime());
            if (superviseRecordItemBean.getStatus() == 1) {
                mStatus.setText("合格");
            } else if (superviseRecordItemBean.getStatus() == 2) {
                mStatus.setText("待整改");
            } else if (superviseRecordItemBean.getStatus() == 3) {
                mStatus.setText("不合格");
            } else if(superviseRecordItemBean.getStatus() == 0){
                mStatus.setText("0");
            }
            // Wraps each supervision photo URL in an ActivePhotoBean; the list stays empty when
            // the bean has no photos.
            List<ActivePhotoBean> imgResult = new ArrayList<>();
            if (superviseRecordItemBean.getPhoto() != null && superviseRecordItemBean.getPhoto().size() > 0) {
                ActivePhotoBean bean;
                imgResult.clear();
                for (int i = 0; i < superviseRecordItemBean.getPhoto().size(); i++) {
                    bean = new ActivePhotoBean();
                    bean.setUrl(superviseRecordItemBean.getPhoto().get(i));
                    imgResult.add(bean);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Taps are routed by view id. Each case checks what it needs, the charge-off bean or the
        // presenter, and falls through to the exit hook when that is missing.
        switch (v.getId()) {
            case R.id.charge_off_termination_btn:
                if (chargeOffListItemBean == null) {
                    break;
                }
                intent = new Intent(this, AddChargeOffSuperviseRecordActivity.class);
                // Passes the record's relation, id and user plus the client bean so the supervise
                // form can link its new record to this charge-off.
                intent.putExtra("relationId", chargeOffListItemBean.getRelationId());
                intent.putExtra("writtenOffId", chargeOffListItemBean.getId());
                intent.putExtra("userId", chargeOffListItemBean.getUserId());
                intent.putExtra("marketIngActiveBean", mBean);
                startActivity(intent);
                break;
            case R.id.charge_off_termination_tv://终止核销
                if (activeChargeOffDetailPresenter != null) {
                    activeChargeOffDetailPresenter.chargeOffTermination();
                }
                break;
            case R.id.client_detail_iv://跳转到客户管理详情/
                // Defaults to the client-list mode and switches to the marketing-active mode when
                // entered from a supervise plan or when the stored client-detail preference is
                // off.
                int i = TerminalClientDetailActivity.CLIENT_LIST_FLAG;
                if (enterFlag == AgreementListActivity.SUPERVISE_PLAN_FLAG||!SharedPSaveUtil.getActiveClientDetail()){
                    i = TerminalClientDetailActivity.MARKETING_ACTIVE_FLAG;
                }
                TerminalClientDetailActivity.startActivity(this, i,mBean.getMerchantId());

                break;
            case R.id.photo_iv:
                PreviewPhotoActivity.startActivity(this, signPicture);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateUI(Object objectBean) {
        // This local mBean shadows the field of the same name; within this method it refers to the
        // loaded detail, not the client bean.
        ChargeOffDetailBean mBean = (ChargeOffDetailBean) objectBean;
        requireItem = mBean.getRequireItem();
        // Without a requirement string the whole method returns early, leaving status, number,
        // time, stock and sign-in views as initView and initData set them.
        if (requireItem == null) {
            return;
        }
        // For example "1,3" splits into ["1", "3"] and keeps the box row visible, while "2,3"
        // hides it because code "1" is absent.
        String str[] = requireItem.split(",");
        for (int i = 0; i < str.length; i++) {
            requireItemLists.add(str[i]);
        }
        if (!requireItemLists.contains("1")) {//1 铺货箱数/
            mBoxLl.setVisibility(View.GONE);
        }
        // Re-applies the status label from the list item, so this method also expects
        // chargeOffListItemBean to be set, as in the charge-off branch of initData.
        if (chargeOffListItemBean.getStatus() == 1) {
            mStatus.setText("待核销");
        } else if (chargeOffListItemBean.getStatus() == 2) {
            mStatus.setText("核销中");
        } else if (chargeOffListItemBean.getStatus() == 3) {
            mStatus.setText("核销中止");
        } else if (chargeOffListItemBean.getStatus() == 4) {
            mStatus.setText("已核销");
        }

        mNum.setText(chargeOffListItemBean.getNum());
        mBeginTime.setText("" + mBean.getCreateTime());


        // Appends the unit character to the stock count, for example 12 becomes "12件".
        mStockNum.setText(mBean.getStockNum() + "件");

        // An empty sign type fills only the signer name and phone, keeping the layout's default
        // visibility and label. "1" and any other non-empty value show the message layout, while
        // "2" shows the offline photo instead.
        if (TextUtils.isEmpty(mBean.getSignType())) {
            mSignName.setText(mBean.getSignInName());
            mSignPhone.setText(mBean.getSignInPhone());
        } else {
            if ("1".equals(mBean.getSignType())) {//短信收取/
                mSignInMessageLl.setVisibility(View.VISIBLE);
                mSignInOffLineLl.setVisibility(View.GONE);
                mSignName.setText(mBean.getSignInName());
                mSignPhone.setText(mBean.getSignInPhone());
                mSignTypeTv.setText("短信签收");
            } else if ("2".equals(mBean.getSignType())) {//线下拍照
                mSignInMessageLl.setVisibility(View.GONE);
                mSignInOffLineLl.setVisibility(View.VISIBLE);
                mSignTypeTv.setText("线下签字验收");
                // Rounds the photo corners with a 5-pixel radius and shows the grey shape until
                // the image loads.
                RoundedCorners roundedCorners = new RoundedCorners(5);
                RequestOptions requestOptions = new RequestOptions().transform(roundedCorners).placeholder(R.drawable.shape_solid_gray_bg);
                // Only the first signature photo is used. A value without an http or https scheme
                // is treated as relative, so "a/b.jpg" loads from BASE_DOWNLOAD_PIC_URL +
                // "a/b.jpg".
                this.signPicture = mBean.getSignPhotos().get(0);
                if (signPicture.startsWith("http://") || signPicture.startsWith("https://")) {
                    Glide.with(this).load(signPicture).apply(requestOptions).into(mPhotoIv);
                } else {
                    Glide.with(this).load(URLConstant.BASE_DOWNLOAD_PIC_URL + signPicture).apply(requestOptions).into(mPhotoIv);
                }
            } else {
                mSignInMessageLl.setVisibility(View.VISIBLE);
                mSignInOffLineLl.setVisibility(View.GONE);
                mSignTypeTv.setText("店友惠签收");
                mSignName.setText(mBean.getSignInName());
                mSignPhone.setText(mBean.getSignInPhone());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for tracing, then keeps the default handling, including back
        // navigation.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end hooks bracket super.onRestart so the tracing agent measures just this
        // lifecycle step; onResume and onStart follow the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop to the application state monitor before the default handling.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
