/*
 * Shows the detail of one marketing activity or protocol, with three tabs: activity detail,
 * charge-off records and supervision records. onCreate reads the intent extras and the supervise
 * permission, wires the click handlers and sets which sections start visible, then builds an
 * ActiveProtocolDetailPresenter that requests the detail and the supervision list. The detail
 * arrives through updateUI, which caches the bean and its status; that status, together with
 * mHaveSaveData, decides whether a charge-off record may be added and which status buttons stay
 * enabled. Each tab click shows one group of sections and hides the others. When an add screen
 * returns RESULT_OK, needRefresh is set so the toolbar back button passes RESULT_OK back to the
 * caller.
 */
package com.velvilin.jxbfield.activities.active;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.TerminalClientDetailActivity;
import com.velvilin.jxbfield.adapter.SuperviseDetailListAdapter;
import com.velvilin.jxbfield.beans.ActiveProtocolDetailBean;
import com.velvilin.jxbfield.beans.activebean.MarketIngActiveBean;
import com.velvilin.jxbfield.commonlistener.CommonClickListener;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.contracts.ActiveProtocolDetailContract;
import com.velvilin.jxbfield.presenter.ActiveProtocolDetailPresenter;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.SharedPSaveUtil;
import com.velvilin.jxbfield.utils.StatusBarUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;
import com.velvilin.jxbfield.widget.ReboundScrollView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * @Description:营销活动详情
 */
public class MarketingCampaignDetailActivity extends BaseAppCompatActivity implements View.OnClickListener, ActiveProtocolDetailContract {

    /**
     * The view fields below are injected by ButterKnife.bind(this) in onCreate, so they hold
     * nothing until setContentView and that call have both run.
     */
    @BindView(R.id.toolbar_main_rl)
    RelativeLayout mToolbarMainRl;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;
    @BindView(R.id.check_active_sample_tv)
    TextView mCheckActiveSample;
    @BindView(R.id.check_active_sample_dc_tv)
    TextView mCheckActiveSampleDc;
    @BindView(R.id.gridView)
    GridView mGridView;
    @BindView(R.id.active_status_tv)
    TextView mActiveStatus;
    @BindView(R.id.active_detail_tv)
    TextView mActiveDetail;
    @BindView(R.id.active_detail_ll)
    LinearLayout mActiveDetailLl;
    @BindView(R.id.add_charge_off_record_new_tv)
    TextView mAddChargeOffRecord;
    @BindView(R.id.charge_off_record_tv)
    TextView mChargeOffRecord;
    @BindView(R.id.add_supervise_record_tv)
    TextView mAddSuperviseRecord;
    @BindView(R.id.charge_off_record_ll)
    LinearLayout mChargeOffRecordLl;
    @BindView(R.id.charge_off_record_list_lv)
    ListView mChargeOffRecordListLv;
    @BindView(R.id.add_supervise_record_ll)
    LinearLayout mAddSuperviseRecordLl;
    @BindView(R.id.add_charge_off_record_new_ll)
    LinearLayout mAddChargeOffRecordLl;
    @BindView(R.id.supervise_record_tv)
    TextView mSuperviseRecordList;
    @BindView(R.id.supervise_detail_ll)
    LinearLayout mSuperviseDetailLl;
    @BindView(R.id.supervise_detail_lv)
    ListView mSuperviseDetailLv;
    @BindView(R.id.active_campaignName_name_tv)
    TextView mCampaignName;
    @BindView(R.id.active_campaignName_name_tv_two)
    TextView mCampaignNameTwo;
    @BindView(R.id.active_campaignName_num_tv)
    TextView mCampaignNum;
    @BindView(R.id.active_campaignName_num_tv_two)
    TextView mCampaignNumTwo;
    @BindView(R.id.active_type_tv)
    TextView mActiveTypeTv;
    @BindView(R.id.active_name_tv_two)
    TextView mActiveNameTwo;
    @BindView(R.id.active_status_tv_two)
    TextView mActiveStatusTwo;
    @BindView(R.id.active_name_tv)
    TextView mActiveName;
    /**
     * These grid views and their containers are handed to the presenter through setView in
     * loadData; this class does not fill them itself.
     */
    @BindView(R.id.grid_view_chargeeoff_ll)
    LinearLayout mGridViewChargeOffLl;
    @BindView(R.id.grid_view_terminal)
    GridView mGridViewTerminal;
    @BindView(R.id.grid_view_terminal_ll)
    LinearLayout mGridViewTerminalLl;
    /**
     * Shown only when the user has neither the supervise permission nor DRIVER_NEW_PERMISSION,
     * both in initView and when the detail tab is reselected.
     */
    @BindView(R.id.active_protocal_ll)
    LinearLayout mProtocalLl; // 协议详情
    /**
     * Both status buttons open a confirmation dialog through isTerminationProtocolDialog; updateUI
     * greys out and disables them, depending on the status it receives.
     */
    @BindView(R.id.protocol_termination_tv)
    TextView mProtocolTermination; //协议终止
    @BindView(R.id.protocol_complete_tv)
    TextView mProtocolComplete; // 活动完成
    @BindView(R.id.active_protocol_createTime_tv)
    TextView mProtocolCreateTime; // 内勤创建时间
    @BindView(R.id.active_protocol_beginTime_tv)
    TextView mProtocolBeginTime; // 协议生效时间
    @BindView(R.id.active_protocol_endTime_tv)
    TextView mProtocolEndTime; // 协议结束时间
    @BindView(R.id.supervise_record_detail_ll)
    LinearLayout mSuperviseDetailRecordLl;
    @BindView(R.id.remark_tv)
    TextView mRemark;
    @BindView(R.id.remark_supervise_tv)
    TextView mRemarkSupervise;
    @BindView(R.id.open_process_tv)
    TextView mOpenProcessTv;
    @BindView(R.id.remark_ll)
    LinearLayout remarkLl;
    @BindView(R.id.remark_supervise_ll)
    LinearLayout remarkSuperviseLl;
    /**
     * Its text is set in updateUI from the detail's inspectorStatus, mirrored into
     * mTerInspectorStatus.
     */
    @BindView(R.id.active_inspectorStatus_tv)
    TextView mInspectorStatus;// 陈列稽查
    @BindView(R.id.terminal_inspectorStatus_tv)
    TextView mTerInspectorStatus;
    @BindView(R.id.terminal_protocol_createTime_tv)
    TextView mTerProtocolCreateTime;
    @BindView(R.id.terminal_protocol_beginTime_tv)
    TextView mTerProtocolBeginTime;
    @BindView(R.id.terminal_protocol_endTime_tv)
    TextView mTerProtocolEndTime;
    /**
     * Both time rows are hidden by updateUI when the detail has an empty begin time.
     */
    @BindView(R.id.supervise_active_time_ll)
    LinearLayout mSuperviseTimell;
    @BindView(R.id.charge_off_active_time_ll)
    LinearLayout mChargeOffTimell;
    @BindView(R.id.client_info_ll)
    LinearLayout mClientInfoLl; // 客户信息
    @BindView(R.id.client_avatar_iv)
    ImageView mClientAvatar; // 客户头像
    @BindView(R.id.client_detail_iv)
    ImageView mClientDetail;
    @BindView(R.id.client_name_tv)
    TextView mClientName;
    @BindView(R.id.client_mobile_hone_tv)
    TextView mClientPhone;
    @BindView(R.id.client_address_tv)
    TextView mClientAddress;
    @BindView(R.id.scroll_view)
    ReboundScrollView mScrollView;

    /**
     * Read from the "marketIngActiveBean" extra and possibly null; updateUI skips the client card
     * when it is null, but the client-detail click reads its merchant id with no check.
     */
    private MarketIngActiveBean mBean; // 列表跳转 进来 对象
    /**
     * Stays 0 when the "enterFlag" extra is missing; the code only branches on 1 (shows
     * mSuperviseDetailLl) and 2 (shows mActiveDetailLl), so 0 leaves both at their layout
     * defaults.
     */
    private int enterFlag; // 1为监督计划，2为营销活动
    private SuperviseDetailListAdapter mSuperviseDetailListAdapter;
    private ActiveProtocolDetailPresenter activeDetailPresenter;
    private ActiveProtocolDetailBean activeProtocolDetailBean;
    /**
     * Read once in getData, so a permission change is seen only when the screen is opened again.
     */
    private boolean checkSupervise; // true为有权限，false为无权限
    /**
     * Stays 0 until updateUI stores the detail's status; the add charge-off button is blocked for
     * 2 and 5, and updateUI handles the values 1 to 5.
     */
    private int status;  // 1为进行中，2为协议终止，3为已完成
    /**
     * Changed only through haveSaveData; when true, adding a charge-off record first asks for
     * confirmation, because the new record replaces the saved, unsubmitted one.
     */
    private boolean mHaveSaveData; //判断有没有保存新增核销记录，true为有

    /**
     * Request codes passed to jumpToOtherActivity and matched again in onActivityResult to decide
     * which list to reload.
     */
    public static final int ADD_CHARGE_OFF_RECORD = 11;
    public static final int ADD_SUPERVISE_RECORD = 12;
    /**
     * Set only in onActivityResult on RESULT_OK for either request code, and read only by the
     * toolbar back button.
     */
    private boolean needRefresh = false; //需要在返回上级页面时，刷新页面,如果有增加核销记录，填加巡查记录，返回上级页面需要刷新数据

    /**
     * Buttons inside the supervise list header; onClick swaps their colours to mark which record
     * type the list shows.
     */
    private Button activeRecord;
    private Button chargeOffRecord;
    private View header;
    public NBSTraceUnit _nbs_trace;

    /**
     * The order matters: getData fills checkSupervise and enterFlag, which initView reads, and
     * initView creates the list adapter that loadData hands to the presenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts a trace for this activity; the matching end call is the last line of the method.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing_campaign_detail);
        StatusBarUtil.setStatusBarMode(this, false, R.color.blue_color);
        ButterKnife.bind(this);
        mToolbarMainRl.setBackgroundColor(getResources().getColor(R.color.blue_color));
        mToolbarTitleTV.setText("活动详情");
        mToolbarTitleTV.setTextColor(getResources().getColor(R.color.white_color));
        mToolbarBackIB.setImageResource(R.mipmap.ic_toolbar_back_white);
        getData();
        initView();
        loadData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Gathers the inputs the later setup steps depend on: the permission flag, the entry mode and
     * the list item.
     */
    private void getData() {
        checkSupervise = UserInfoUtil.isHaveFunction(Constant.ACTIVE_CHECK_SUPERVISE_PERMISSION);
        // The default passed here is the field's current value, 0, so a missing extra keeps
        // enterFlag at 0.
        enterFlag = getIntent().getIntExtra("enterFlag", enterFlag);
        mBean = (MarketIngActiveBean) getIntent().getSerializableExtra("marketIngActiveBean");
    }

    /**
     * Registers the click handlers, sizes the supervise list, sets the initial visibility of each
     * section and attaches the list header and adapter.
     */
    private void initView() {
        mCheckActiveSample.setOnClickListener(this);
        mCheckActiveSampleDc.setOnClickListener(this);
        mActiveDetail.setOnClickListener(this);
        mChargeOffRecord.setOnClickListener(this);
        mSuperviseRecordList.setOnClickListener(this);
        mClientDetail.setOnClickListener(this);
        mProtocolTermination.setOnClickListener(this);
        mProtocolComplete.setOnClickListener(this);
        // Debounced listener; onFastClick is empty, so only clicks passed to onSingleClick start
        // the add screen.
        mAddChargeOffRecord.setOnClickListener(new CommonClickListener(1000L) {
            @Override
            protected void onSingleClick() {
                // Before updateUI has run, status is 0, so this check passes and
                // activeProtocolDetailBean is still null when it reaches the presenter.
                if ((status != 5) && (status != 2)) { // 审核中和协议终止不能新增核销记录
                    if (!mHaveSaveData) {
                        // With no saved draft, the add screen opens at once, and its result comes
                        // back under ADD_CHARGE_OFF_RECORD.
                        activeDetailPresenter.jumpToOtherActivity(1, ADD_CHARGE_OFF_RECORD, mBean, activeProtocolDetailBean);
                    } else {
                        HintDialog dialog = new HintDialog(MarketingCampaignDetailActivity.this);
                        dialog.setTitle("添加核销记录");
                        dialog.setContent("该活动存在一条已保存待提交的核销记录，若新增一条会清空已保存待提交的记录。是否确认？");
                        // Only the confirm action continues to the add screen; otherwise the saved
                        // record is left as it is.
                        dialog.setConfirmListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activeDetailPresenter.jumpToOtherActivity(1, ADD_CHARGE_OFF_RECORD, mBean, activeProtocolDetailBean);
                            }
                        });
                        dialog.display();
                    }

                }
            }

            @Override
            protected void onFastClick() {

            }
        });
        // Unlike the charge-off button, adding a supervision record does not check status.
        mAddSuperviseRecord.setOnClickListener(new CommonClickListener(1000L) {
            @Override
            protected void onSingleClick() {
                activeDetailPresenter.jumpToOtherActivity(7, ADD_SUPERVISE_RECORD, mBean, activeProtocolDetailBean);
            }

            @Override
            protected void onFastClick() {
            }
        });

        mClientInfoLl.setBackgroundResource(R.color.blue_color);
        // The supervise list gets a fixed height based on the screen: for example, a 2340 px
        // screen gives 2340 * 2 / 3 = 1560, while a 1920 px screen gives 1920 / 2 = 960. Exactly
        // 2000 takes the half branch.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (PhoneUtil.getScreenHeight(MarketingCampaignDetailActivity.this) > 2000) {
            params.height = PhoneUtil.getScreenHeight(MarketingCampaignDetailActivity.this) * 2 / 3;
        } else {
            params.height = PhoneUtil.getScreenHeight(MarketingCampaignDetailActivity.this) * 1 / 2;
        }
        mSuperviseDetailLv.setLayoutParams(params);
        // Only this toolbar button reports RESULT_OK, and only when a record was added during this
        // visit, so that the calling screen knows to reload.
        mToolbarBackIB.setOnClickListener(new CommonClickListener() {
            @Override
            protected void onSingleClick() {
                if (needRefresh) {//  返回上级页面需要刷新数据
                    setResult(RESULT_OK);
                }
                finish();
            }

            @Override
            protected void onFastClick() {
            }
        });
        // This listener replaces the one set on mChargeOffRecord earlier in initView, which is why
        // onClick has no case for charge_off_record_tv.
        mChargeOffRecord.setOnClickListener(new CommonClickListener(2000L) {
            @Override
            protected void onSingleClick() {
                mActiveDetail.setTextColor(getResources().getColor(R.color.middle_text_color));
                mChargeOffRecord.setTextColor(getResources().getColor(R.color.big_text_color));
                mSuperviseRecordList.setTextColor(getResources().getColor(R.color.middle_text_color));
                mActiveDetail.setTextSize(15f);
                mActiveDetail.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mChargeOffRecord.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mSuperviseRecordList.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mSuperviseDetailRecordLl.setVisibility(View.GONE);
                mActiveDetailLl.setVisibility(View.GONE);
                mSuperviseDetailLl.setVisibility(View.GONE);
                mAddSuperviseRecordLl.setVisibility(View.GONE);
                mChargeOffRecordLl.setVisibility(View.VISIBLE);
                mProtocalLl.setVisibility(View.GONE);
                // Both branches clear the same two tab backgrounds, so any other enterFlag value
                // leaves them as they were.
                if (enterFlag == 2) {
                    mActiveDetail.setBackgroundResource(0);
                    mSuperviseRecordList.setBackgroundResource(0);

                } else if (enterFlag == 1) {
                    mActiveDetail.setBackgroundResource(0);
                    mSuperviseRecordList.setBackgroundResource(0);
                }
                // With the supervise permission, the add charge-off bar is never shown here.
                // Without it, the bar is shown unless status is 5.
                if (checkSupervise) {
                    mChargeOffRecord.setBackgroundResource(R.mipmap.ic_charge_off_tab_two);
                } else {
                    mChargeOffRecord.setBackgroundResource(R.mipmap.ic_charge_off_tab_three);
                    if (status != 5) {//从列表进入一有有权限 一无权限
                        mAddChargeOffRecordLl.setVisibility(View.VISIBLE);
                    }
                }
                // The charge-off list is requested again each time this tab is opened, not cached.
                activeDetailPresenter.requestChargeOffRecordList(mChargeOffRecordListLv);
            }

            @Override
            protected void onFastClick() {
            }
        });
        mActiveDetail.setText("活动详情");
        mChargeOffRecord.setText("核销记录");
        // The supervise tab and the add-supervise bar appear only with the supervise permission;
        // otherwise they keep their layout visibility.
        if (checkSupervise) {
            mAddSuperviseRecordLl.setVisibility(View.VISIBLE);
            mSuperviseRecordList.setVisibility(View.VISIBLE);
        }
        // Selects the starting section from enterFlag; no branch is taken for 0 or other values.
        if (enterFlag == 2) {
            mActiveDetailLl.setVisibility(View.VISIBLE);
            mSuperviseDetailLl.setVisibility(View.GONE);
        } else if (enterFlag == 1) {
            mActiveDetailLl.setVisibility(View.GONE);
            mSuperviseDetailLl.setVisibility(View.VISIBLE);
            mSuperviseDetailRecordLl.setVisibility(View.GONE);
            mProtocalLl.setVisibility(View.GONE);
        }

        // This runs after the enterFlag branch, so with enterFlag 1 it turns mProtocalLl visible
        // again when the user has neither the supervise permission nor DRIVER_NEW_PERMISSION.
        if (checkSupervise) {// 都要强制关闭
            mProtocalLl.setVisibility(View.GONE);
        } else {
            if (!UserInfoUtil.isHaveFunction(Constant.DRIVER_NEW_PERMISSION)) {
                mProtocalLl.setVisibility(View.VISIBLE);
            }
        }
        // Created before loadData so that the presenter can fill it through superviseListTwo.
        mSuperviseDetailListAdapter = new SuperviseDetailListAdapter(MarketingCampaignDetailActivity.this);

        // The header is inflated without a parent and added before setAdapter, because older
        // platform versions reject addHeaderView once an adapter is set.
        header = LayoutInflater.from(MarketingCampaignDetailActivity.this).inflate(R.layout.header_chargeoff_supervise_list, null);
        activeRecord = (Button) header.findViewById(R.id.active_supervise_record_btn);
        chargeOffRecord = (Button) header.findViewById(R.id.charge_off_supervise_record_btn);
        activeRecord.setOnClickListener(this);
        chargeOffRecord.setOnClickListener(this);
        mSuperviseDetailLv.addHeaderView(header);
        mSuperviseDetailLv.setAdapter(mSuperviseDetailListAdapter);
    }

    /**
     * Builds the presenter only after the views and adapter exist, then starts the detail request
     * and loads supervision records of type 1, the same type the header's
     * active_supervise_record_btn loads.
     */
    private void loadData() {
        activeDetailPresenter = new ActiveProtocolDetailPresenter(MarketingCampaignDetailActivity.this, this.enterFlag);
        activeDetailPresenter.setView(mGridView, mGridViewTerminal, mGridViewTerminalLl, mGridViewChargeOffLl);
        activeDetailPresenter.requestProtocolDetail();
        activeDetailPresenter.superviseListTwo(mSuperviseDetailListAdapter,1); // 巡查记录的
    }

    /**
     * Handles the views registered with this listener; mChargeOffRecord and the add buttons use
     * their own CommonClickListener instances instead.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.check_active_sample_tv:
            case R.id.check_active_sample_dc_tv:
                // Both sample links open the same target, passing -1 as the request code because
                // no result is read back.
                activeDetailPresenter.jumpToOtherActivity(2, -1, mBean, activeProtocolDetailBean);
                break;
            // The two header buttons act as a toggle: the tapped one turns blue, the other grey,
            // and the list reloads with type 1 or 2.
            case R.id.active_supervise_record_btn:
                activeRecord.setTextColor(getResources().getColor(R.color.white_color));
                chargeOffRecord.setTextColor(getResources().getColor(R.color.middle_text_color));
                activeRecord.setBackgroundResource(R.drawable.shape_solid_blue_bg);
                chargeOffRecord.setBackgroundResource(R.drawable.shape_solid_gray_bg);
                activeDetailPresenter.superviseListTwo(mSuperviseDetailListAdapter , 1);
                break;
            case R.id.charge_off_supervise_record_btn:
                chargeOffRecord.setTextColor(getResources().getColor(R.color.white_color));
                activeRecord.setTextColor(getResources().getColor(R.color.middle_text_color));
                chargeOffRecord.setBackgroundResource(R.drawable.shape_solid_blue_bg);
                activeRecord.setBackgroundResource(R.drawable.shape_solid_gray_bg);
                activeDetailPresenter.superviseListTwo(mSuperviseDetailListAdapter , 2);
                break;
            // Returns to the detail tab: it hides the charge-off parts, applies the same
            // protocol-section rule as initView, and shows the section that matches enterFlag.
            case R.id.active_detail_tv:
                mActiveDetail.setTextColor(getResources().getColor(R.color.big_text_color));
                mChargeOffRecord.setTextColor(getResources().getColor(R.color.middle_text_color));
                mSuperviseRecordList.setTextColor(getResources().getColor(R.color.middle_text_color));
                mChargeOffRecord.setTextSize(15f);
                mActiveDetail.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mChargeOffRecord.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mSuperviseRecordList.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mSuperviseDetailRecordLl.setVisibility(View.GONE);
                if (checkSupervise) {
                    mAddSuperviseRecordLl.setVisibility(View.VISIBLE);
                }
                mAddChargeOffRecordLl.setVisibility(View.GONE);
                mChargeOffRecordLl.setVisibility(View.GONE);
                if (checkSupervise) { // 有权限
                    mProtocalLl.setVisibility(View.GONE);
                } else {
                    if (!UserInfoUtil.isHaveFunction(Constant.DRIVER_NEW_PERMISSION)) {
                        mProtocalLl.setVisibility(View.VISIBLE);
                    }
                }
                if (enterFlag == 2) {
                    mActiveDetailLl.setVisibility(View.VISIBLE);
                    mSuperviseDetailLl.setVisibility(View.GONE);
                    mActiveDetail.setBackgroundResource(R.mipmap.ic_charge_off_tab_one);
                    mChargeOffRecord.setBackgroundResource(0);
                    mSuperviseRecordList.setBackgroundResource(0);
                } else if (enterFlag == 1) {
                    mActiveDetailLl.setVisibility(View.GONE);
                    mSuperviseDetailLl.setVisibility(View.VISIBLE);
                    mActiveDetail.setBackgroundResource(R.mipmap.ic_charge_off_tab_one);
                    mChargeOffRecord.setBackgroundResource(0);
                    mSuperviseRecordList.setBackgroundResource(0);
                }
                break;
            // The supervise tab hides every other section and both add bars, whatever the
            // permission.
            case R.id.supervise_record_tv:
                mActiveDetail.setTextColor(getResources().getColor(R.color.middle_text_color));
                mChargeOffRecord.setTextColor(getResources().getColor(R.color.middle_text_color));
                mSuperviseRecordList.setTextColor(getResources().getColor(R.color.big_text_color));
                mActiveDetail.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mChargeOffRecord.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mSuperviseRecordList.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mActiveDetailLl.setVisibility(View.GONE);
                mChargeOffRecordLl.setVisibility(View.GONE);
                mSuperviseDetailLl.setVisibility(View.GONE);
                mSuperviseDetailRecordLl.setVisibility(View.VISIBLE);
                mProtocalLl.setVisibility(View.GONE);
                mActiveDetail.setBackgroundResource(0);
                mChargeOffRecord.setBackgroundResource(0);
                mSuperviseRecordList.setBackgroundResource(R.mipmap.ic_charge_off_tab_three);
                mAddSuperviseRecordLl.setVisibility(View.GONE);
                mAddChargeOffRecordLl.setVisibility(View.GONE);
                break;
            // The numbers passed here are the status to request, 2 for termination and 3 for
            // completion, and they reach updateProtocolStatus unchanged.
            case R.id.protocol_termination_tv: // 终止按钮
                isTerminationProtocolDialog(2);
                break;
            case R.id.protocol_complete_tv:
                isTerminationProtocolDialog(3);
                break;
            case R.id.client_detail_iv:
                // Picks MARKETING_ACTIVE_FLAG when enterFlag equals SUPERVISE_PLAN_FLAG or the
                // stored active-client-detail setting is false, and CLIENT_LIST_FLAG in any other
                // case.
                TerminalClientDetailActivity.startActivity(MarketingCampaignDetailActivity.this,
                        enterFlag == AgreementListActivity.SUPERVISE_PLAN_FLAG || !SharedPSaveUtil.getActiveClientDetail() ? TerminalClientDetailActivity.MARKETING_ACTIVE_FLAG : TerminalClientDetailActivity.CLIENT_LIST_FLAG, mBean.getMerchantId());
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reloads whichever list the finished add screen belongs to, and on success marks the page as
     * needing a refresh upstream.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((resultCode == RESULT_OK) && (requestCode == ADD_CHARGE_OFF_RECORD)) {
            activeDetailPresenter.requestChargeOffRecordList(mChargeOffRecordListLv);
            needRefresh = true;
        }

        if ((resultCode == RESULT_OK) && (requestCode == ADD_SUPERVISE_RECORD)) {
            activeDetailPresenter.superviseListTwo(mSuperviseDetailListAdapter,1);
            needRefresh = true;
        }

        // Result code 88 for the charge-off request reloads the list but does not set needRefresh,
        // so the back button does not report RESULT_OK for it.
        if (requestCode == ADD_CHARGE_OFF_RECORD && resultCode == 88) {
            activeDetailPresenter.requestChargeOffRecordList(mChargeOffRecordListLv);
        }
    }

    /**
     * 判断 协议终止或者已完成
     *
     * @param status 2为协议终止，3为已完成
     */
    private void isTerminationProtocolDialog(final int status) {
        // The parameter shadows the status field: it is the status being requested, not the
        // current one. Values other than 2 or 3 leave the dialog content unset.
        HintDialog dialog = new HintDialog(MarketingCampaignDetailActivity.this);
        if (status == 2) {
            dialog.setContent("终止后该条记录不能恢复,请谨慎对待");
        } else if (status == 3) {
            dialog.setContent(R.string.protocol_complete_tv);
        }
        dialog.setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If the detail has not loaded yet, confirming does nothing, since the relation id
                // comes from that bean.
                if (activeProtocolDetailBean == null) return;
                activeDetailPresenter.updateProtocolStatus(activeProtocolDetailBean.getRelationId(), status);
            }
        });
        dialog.display();
    }

    /**
     * The cast throws ClassCastException for any other object type; status is cached here for the
     * add charge-off check.
     */
    @Override
    public void updateUI(Object object) {
        activeProtocolDetailBean = (ActiveProtocolDetailBean) object;
        status = activeProtocolDetailBean.getStatus();
        int inspectorStatus = activeProtocolDetailBean.getInspectorStatus();
        if (status == 1) {
            mActiveStatus.setText("进行中");
            mActiveStatusTwo.setText("进行中");
        } else if (status == 2) {
            mActiveStatus.setText("协议终止");
            mActiveStatusTwo.setText("协议终止");
            // Terminated (2) and under-review (5) disable both status buttons, while completed (3)
            // and deleted (4) disable only the complete button; in-progress (1) changes neither.
            mProtocolComplete.setEnabled(false);
            mProtocolComplete.setBackgroundResource(R.drawable.shape_solid_gray_bg);
            mProtocolComplete.setTextColor(getResources().getColor(R.color.middle_text_color));
            mProtocolTermination.setEnabled(false);
            mProtocolTermination.setBackgroundResource(R.drawable.shape_solid_gray_bg);
            mProtocolTermination.setTextColor(getResources().getColor(R.color.middle_text_color));
        } else if (status == 3) {
            mActiveStatus.setText("已完成");
            mActiveStatusTwo.setText("已完成");
            mProtocolComplete.setEnabled(false);
            mProtocolComplete.setBackgroundResource(R.drawable.shape_solid_gray_bg);
            mProtocolComplete.setTextColor(getResources().getColor(R.color.middle_text_color));
        } else if (status == 4) {
            mActiveStatus.setText("已删除");
            mActiveStatusTwo.setText("已删除");
            mProtocolComplete.setEnabled(false);
            mProtocolComplete.setBackgroundResource(R.drawable.shape_solid_gray_bg);
            mProtocolComplete.setTextColor(getResources().getColor(R.color.middle_text_color));
        } else if (status == 5) {
            mActiveStatus.setText("审核中");
            mActiveStatusTwo.setText("审核中");
            mProtocolComplete.setEnabled(false);
            mProtocolComplete.setBackgroundResource(R.drawable.shape_solid_gray_bg);
            mProtocolComplete.setTextColor(getResources().getColor(R.color.middle_text_color));
            mProtocolTermination.setEnabled(false);
            mProtocolTermination.setBackgroundResource(R.drawable.shape_solid_gray_bg);
            mProtocolTermination.setTextColor(getResources().getColor(R.color.middle_text_color));
            // Under review also hides the add charge-off bar, and the charge-off tab keeps it
            // hidden through its own status != 5 check.
            mAddChargeOffRecordLl.setVisibility(View.GONE);
        }
        // Maps 0 to "none", 1 to "qualified" and 2 to "pending rectification"; any other value,
        // such as 7 or -1, shows "unqualified".
        if (inspectorStatus == 0) {
            mInspectorStatus.setText("无");
            mTerInspectorStatus.setText("无");
        } else if (inspectorStatus == 1) {
            mInspectorStatus.setText("合格");
            mTerInspectorStatus.setText("合格");
        } else if (inspectorStatus == 2) {
            mInspectorStatus.setText("待整改");
            mTerInspectorStatus.setText("待整改");
        } else {
            mInspectorStatus.setText("不合格");
            mTerInspectorStatus.setText("不合格");
        }

        // Only an openProcess value of 1 shows "yes"; every other value shows "no".
        mOpenProcessTv.setText(activeProtocolDetailBean.getOpenProcess() == 1 ? "是" : "否");
        mActiveTypeTv.setText(activeProtocolDetailBean.getCampaignTypeName());
        mActiveName.setText(activeProtocolDetailBean.getCampaignName());
        mCampaignNum.setText(activeProtocolDetailBean.getNum());
        mCampaignName.setText(activeProtocolDetailBean.getName());
        mActiveNameTwo.setText(activeProtocolDetailBean.getCampaignName());
        mCampaignNumTwo.setText(activeProtocolDetailBean.getNum());
        mCampaignNameTwo.setText(activeProtocolDetailBean.getName());
        // The remark goes to the activity-detail remark row only when enterFlag is 2; every other
        // value, 0 included, uses the supervise remark row. An empty remark leaves its row as it
        // was.
        if (enterFlag == 2) {
            if (!TextUtils.isEmpty(activeProtocolDetailBean.getRemark())) {
                remarkLl.setVisibility(View.VISIBLE);
                mRemark.setText(activeProtocolDetailBean.getRemark());
            }
        } else {
            if (!TextUtils.isEmpty(activeProtocolDetailBean.getRemark())) {
                remarkSuperviseLl.setVisibility(View.VISIBLE);
                mRemarkSupervise.setText(activeProtocolDetailBean.getRemark());
            }
        }
        mProtocolCreateTime.setText(activeProtocolDetailBean.getCreateTime());
        mTerProtocolCreateTime.setText(activeProtocolDetailBean.getCreateTime());
        // The end time is written only when a begin time exists; with an empty begin time both
        // time rows are hidden and the end time is not shown.
        if (!TextUtils.isEmpty(activeProtocolDetailBean.getBeginTime())) {
            mProtocolBeginTime.setText(activeProtocolDetailBean.getBeginTime());
            mProtocolEndTime.setText(activeProtocolDetailBean.getEndTime());
            mTerProtocolBeginTime.setText(activeProtocolDetailBean.getBeginTime());
            mTerProtocolEndTime.setText(activeProtocolDetailBean.getEndTime());
        } else {
            mSuperviseTimell.setVisibility(View.GONE);
            mChargeOffTimell.setVisibility(View.GONE);
        }
        // The client card comes from the list item passed in the intent, not from the fetched
        // detail.
        if (mBean != null) { // 营销活动 列表 带回来
            GlideUtil.displayClientAvatar(mBean.getAvatar(), mClientAvatar);
            mClientName.setText(mBean.getName());
            // Shown as owner, then "/", then mobile; a null part is rendered as the text "null" by
            // string concatenation.
            mClientPhone.setText(mBean.getOwner() + "/" + mBean.getMobilephone());
            mClientAddress.setText(mBean.getAddress());
        }
    }

    /**
     * Measures the header with an UNSPECIFIED spec (0) to get its natural height, then passes that
     * height to ListViewUtils to size the supervise list around it.
     */
    public void caculateSuperviseListHeight() {
        header.measure(0, 0);
        int height = header.getMeasuredHeight();
        ListViewUtils.setListViewHeightWithFooterOrHeader(mSuperviseDetailLv, height, 0);
    }

    /**
     * Stores whether a saved, unsubmitted charge-off record exists, which the add charge-off
     * button checks before opening its screen.
     */
    public void haveSaveData(boolean b) {
        this.mHaveSaveData = b;
    }


    /**
     * Records the key press for tracing, then leaves handling to the default activity behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The restart, resume and start overrides each wrap the superclass call in tracing hooks and
     * add no behaviour of their own.
     */
    @Override
    protected void onRestart() {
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

    /**
     * Reports the stop to the monitor before the superclass call.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();

    }
}
