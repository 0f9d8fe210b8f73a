/*
 * Builds the screen for adding a supervision record to a campaign protocol. It reads the protocol,
 * client and existing-photo objects from the launching Intent, fills read-only detail views from
 * them, and lets the user pick a supervision result, write an opinion and add photos. Record
 * handling is delegated to AddTerminalRecordPresenter. The presenter gets the opinion views,
 * photo-grid taps with the shared pictureUrls list, activity results, and location and
 * photo-deletion calls; on submit it also gets both beans and superviseStatus. onCreate must bind
 * views, then read extras, then build the view, because initView needs both.
 */
package com.velvilin.jxbfield.activities.active;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.TerminalClientDetailActivity;
import com.velvilin.jxbfield.adapter.ActiveGridViewPhotoAdapter;
import com.velvilin.jxbfield.adapter.advertsadapter.AddNewChargeOffRecordPhotoAdapter;
import com.velvilin.jxbfield.beans.ActiveProtocolDetailBean;
import com.velvilin.jxbfield.beans.activebean.ActivePhotoBean;
import com.velvilin.jxbfield.beans.activebean.MarketIngActiveBean;
import com.velvilin.jxbfield.commonlistener.CommonClickListener;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.contracts.AddTerminalRecordContract;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.presenter.AddTerminalRecordPresenter;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.SharedPSaveUtil;
import com.velvilin.jxbfield.utils.StatusBarUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.velvilin.jxbfield.widget.SearchEditTextView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加督察记录
 */
public class AddSuperviseRecordActivity extends BaseAppCompatActivity implements View.OnClickListener,AddTerminalRecordContract,AdapterView.OnItemClickListener {

    public NBSTraceUnit _nbs_trace;

    /**
     * Read from the "enterFlag" extra, -1 when absent; only used to pick which client-detail mode
     * onClick opens.
     */
    private int enterFlag;

    //终端客户头像
    @BindView(R.id.client_avatar_iv)
    ImageView mClientAvatar;
    //活动名称头像已存在图片列表
    @BindView(R.id.grid_view_terminal)
    GridView mGridView;
    @BindView(R.id.grid_view_terminal_ll)
    LinearLayout mGridViewLl;

    //添加终端记录拍照
    @BindView(R.id.add_Terminal_photo_gv)
    NoScrollGridView mChargeGv;

    /**
     * Rebuilt on every tap of the status field; its own confirm listener reads the chosen position
     * back from it.
     */
    private WheelOnePopup mWheelOnePopup;
    //督察状态
    private int superviseStatus = 0;
    //状态修改布局
    @BindView(R.id.active_inspectorStatus_update_tv)
    TextView mInspectorStatusUpdate;
    //督察意见
    @BindView(R.id.supervise_opinion_et)
    SearchEditTextView mSuperviseOpinion;
    //督察意见字数
    @BindView(R.id.supervise_opinion_num_tv)
    TextView mSuperviseOpinionNum;
    /**
     * Marker beside the photo section, shown only when the chosen result is the second or third
     * option (see showPopType).
     */
    @BindView(R.id.is_need_picture_iv)
    ImageView mIsNeedPictureIv;
    /**
     * Marker beside the opinion field, shown and hidden together with mIsNeedPictureIv.
     */
    @BindView(R.id.is_need_opinion_iv)
    ImageView mIsNeedOpinionIv;

    //协议时间
    @BindView(R.id.active_time_ll)
    LinearLayout mProtocolTime;
    /**
     * Anchor view handed to the status picker popup.
     */
    @BindView(R.id.root_linearLayout)
    LinearLayout mRootLinearLayout;
    //备注信息
    @BindView(R.id.remark_ll)
    LinearLayout remarkLl;
    @BindView(R.id.remark_tv)
    TextView mRemark;

    // 查看样板
    @BindView(R.id.check_active_sample_tv)
    TextView mCheckActiveSample;

    //toolBar
    @BindView(R.id.toolbar_main_rl)
    RelativeLayout mToolbarMainRl;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    //客户端太信息
    @BindView(R.id.client_info_ll)
    LinearLayout mClientInfoLl;

    @BindView(R.id.submit_supervise_result_btn)
    Button mSubmitSuperviseResult;

    //终端客户详情
    @BindView(R.id.client_detail_iv)
    ImageView mClientDetail;
    //进度状态
    @BindView(R.id.active_status_tv)
    TextView mActiveStatus;
    //活动名称
    @BindView(R.id.active_name_tv)
    TextView mActiveName;
    //活动编号
    @BindView(R.id.active_campaignName_num_tv)
    TextView mCampaignNum;
    //活动名称
    @BindView(R.id.active_campaignName_name_tv)
    TextView mCampaignName;
    //开始时间
    @BindView(R.id.active_protocol_beginTime_tv)
    TextView mProtocolBeginTime;
    //结束时间
    @BindView(R.id.active_protocol_endTime_tv)
    TextView mProtocolEndTime;
    //订单时间
    @BindView(R.id.active_protocol_createTime_tv)
    TextView mProtocolCreateTime;
    //督察状态
    @BindView(R.id.active_inspectorStatus_tv)
    TextView mInspectorStatus;
    //客户姓名
    @BindView(R.id.client_name_tv)
    TextView mClientName;
    //负责人/电话
    @BindView(R.id.client_mobile_hone_tv)
    TextView mClientPhone;
    //服务地址
    @BindView(R.id.client_address_tv)
    TextView mClientAddress;

    /**
     * Shared by reference with mAdapter and the presenter, so presenter changes appear after
     * notifyAdapter; initView seeds it with one entry.
     */
    private ArrayList<String> pictureUrls = new ArrayList<>();
    private AddNewChargeOffRecordPhotoAdapter mAdapter;
    private List<String> mPhotoList;

    /**
     * Existing photos from the "picturePaths" extra; when null or empty the whole existing-photo
     * section is hidden.
     */
    private List<ActivePhotoBean> picturePaths;

    private MarketIngActiveBean mBean;
    private ActiveProtocolDetailBean activeProtocolDetailBean;

    /**
     * Created in initView; every handler and public delegate below calls it, so none of them may
     * run before onCreate finishes.
     */
    private AddTerminalRecordPresenter addTerminalRecordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns at the end,
        // so the whole creation is measured.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_supervise_record);

        // Must follow setContentView and come before any bound view field is touched.
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarMode(this, false, R.color.blue_color);

        setCommonBack(mToolbarBackIB);

        mToolbarMainRl.setBackgroundColor(getResources().getColor(R.color.blue_color));
        mToolbarTitleTV.setText("添加督察记录");
        mToolbarTitleTV.setTextColor(getResources().getColor(R.color.white_color));
        mToolbarBackIB.setImageResource(R.mipmap.ic_toolbar_back_white);

        // Asks up front for camera, storage and coarse location with request code 0; this class
        // handles no permission result itself.
        initPermission();
        // getData must precede initView, which reads the beans it fills.
        getData();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initPermission() {
        PermissionHelper.requestPermission(this,new String[]{
                "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_COARSE_LOCATION"
        },AddSuperviseRecordActivity.this,0);
    }

    private void getData() {
        // Any extra may be missing and leave its field null. initView checks for that, but onClick
        // dereferences mBean and activeProtocolDetailBean directly, so those two extras are
        // required for its buttons.
        activeProtocolDetailBean = (ActiveProtocolDetailBean) getIntent().getSerializableExtra("activeProtocolDetailBean");
        mBean = (MarketIngActiveBean) getIntent().getSerializableExtra("marketIngActiveBean");
        picturePaths = (List<ActivePhotoBean>) getIntent().getSerializableExtra("picturePaths");
        enterFlag = getIntent().getIntExtra("enterFlag",-1);
    }

    private void initView() {
        mClientInfoLl.setBackgroundResource(R.color.blue_color);
        WeakReference<AddSuperviseRecordActivity> activityWeakReference = new WeakReference<AddSuperviseRecordActivity>(AddSuperviseRecordActivity.this);
        // The activity is passed both as the screen and as the contract the presenter calls back.
        addTerminalRecordPresenter = new AddTerminalRecordPresenter(activityWeakReference.get(),this);
        // The list holds one entry before the adapter and presenter first see it.
        pictureUrls.add("");
        mAdapter = new AddNewChargeOffRecordPhotoAdapter(AddSuperviseRecordActivity.this, pictureUrls, 10);
        mAdapter.setFromActivity(2);
        mChargeGv.setAdapter(mAdapter);
        // Called after setAdapter so the height util works from the adapter's current items.
        ListViewUtils.setGridViewHeight(mChargeGv);
        mChargeGv.setOnItemClickListener(this);
        //样板
        mCheckActiveSample.setOnClickListener(this);
        //终端客户详情
        mClientDetail.setOnClickListener(this);
        //状态
        mInspectorStatusUpdate.setOnClickListener(this);
        //督察意见
        addTerminalRecordPresenter.setView(mSuperviseOpinion,mSuperviseOpinionNum);
        //提交督察结果
        mSubmitSuperviseResult.setOnClickListener(new CommonClickListener(1000) {
            @Override
            protected void onSingleClick() {
                // Submits with the current superviseStatus, which is still 0 if the user never
                // chose a result.
                addTerminalRecordPresenter.addTerminalRecord(activeProtocolDetailBean,mBean,superviseStatus);
            }

            // Taps that CommonClickListener (built with 1000) routes here are dropped, so quick
            // repeat taps don't submit again.
            @Override
            protected void onFastClick() {

            }
        });

        if(activeProtocolDetailBean != null){

            int status = activeProtocolDetailBean.getStatus();
            int inspectorStatus = activeProtocolDetailBean.getInspectorStatus();

            // Status 1 shows 进行中 and 2 shows 协议终止; any other value, including 0 or 3, shows 已完成.
            if(status == 1){
                mActiveStatus.setText("进行中");
            }else if(status == 2){
                mActiveStatus.setText("协议终止");
            }else {
                mActiveStatus.setText("已完成");
            }

            // Codes 0 to 2 are named; any other value, e.g. 3, shows 不合格. Codes 1 to 3 match what
            // showPopType stores in superviseStatus.
            if(inspectorStatus == 0){
                mInspectorStatus.setText("无");
            }else if(inspectorStatus == 1){
                mInspectorStatus.setText("合格");
            }else if(inspectorStatus == 2){
                mInspectorStatus.setText("待整改");
            }else {
                mInspectorStatus.setText("不合格");
            }

            mActiveName.setText(activeProtocolDetailBean.getCampaignName());
            mCampaignNum.setText(activeProtocolDetailBean.getNum());
            mCampaignName.setText(activeProtocolDetailBean.getName());

            // A null or empty begin time hides the whole time row, so the end time is shown only
            // when a begin time exists.
            if(TextUtils.isEmpty(activeProtocolDetailBean.getBeginTime())){
                mProtocolTime.setVisibility(View.GONE);
            }else {
                mProtocolBeginTime.setText(activeProtocolDetailBean.getBeginTime());
                mProtocolEndTime.setText(activeProtocolDetailBean.getEndTime());
            }


            mProtocolCreateTime.setText(activeProtocolDetailBean.getCreateTime());

            // The remark row is made visible only for a non-empty remark; otherwise it keeps the
            // layout's own visibility.
            if(!TextUtils.isEmpty(activeProtocolDetailBean.getRemark())){
                remarkLl.setVisibility(View.VISIBLE);
                mRemark.setText(activeProtocolDetailBean.getRemark());
            }
        }

        if(mBean != null){
            GlideUtil.displayClientAvatar(mBean.getAvatar(),mClientAvatar);
            mClientName.setText(mBean.getName());
            // String concatenation prints a null owner or phone as "null".
            mClientPhone.setText(mBean.getOwner() + "/" + mBean.getMobilephone());
            mClientAddress.setText(mBean.getAddress());
        }


        if(picturePaths != null && picturePaths.size() >0){
            // This local mAdapter shadows the field, so the new-photo adapter used by
            // notifyAdapter is unaffected.
            ActiveGridViewPhotoAdapter mAdapter = new ActiveGridViewPhotoAdapter(AddSuperviseRecordActivity.this,picturePaths);
            mGridView.setAdapter(mAdapter);
            ListViewUtils.setGridViewHeight(mGridView);
        }else {
            mGridViewLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Enter and exit tracing calls bracket the switch; each case ends in break, so exit is
        // always reached when no case throws.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.active_inspectorStatus_update_tv:
                showPopType();
                break;
            case R.id.client_detail_iv:
                int clientListFlag = TerminalClientDetailActivity.CLIENT_LIST_FLAG;
                // MARKETING_ACTIVE_FLAG is chosen when entered from the supervise plan or when
                // getActiveClientDetail is false; otherwise CLIENT_LIST_FLAG stays. With enterFlag
                // -1 and the preference true, CLIENT_LIST_FLAG is used.
                clientListFlag = enterFlag == AgreementListActivity.SUPERVISE_PLAN_FLAG || !SharedPSaveUtil.getActiveClientDetail() ? TerminalClientDetailActivity.MARKETING_ACTIVE_FLAG : clientListFlag;
                TerminalClientDetailActivity.startActivity(this,clientListFlag,mBean.getMerchantId());
                break;
            case R.id.check_active_sample_tv:
                // The sub-campaign id arrives as a string; parseInt throws NumberFormatException
                // if it is null or not a whole number.
                int subActiveId = Integer.parseInt(activeProtocolDetailBean.getSubCampaignId());
                Intent intent = new Intent(AddSuperviseRecordActivity.this, ActiveDescriptionActivity.class);
                intent.putExtra(Constant.EXTRA_ENTER_FLAG, 2);
                intent.putExtra("clientId", mBean.getMerchantId());
                intent.putExtra("activeId", activeProtocolDetailBean.getCampaignId());
                intent.putExtra("subActiveId", subActiveId);
                startActivity(intent);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showPopType() {
        // Array order fixes the mapping from wheel position to superviseStatus below.
        final String[] ClientType = {"合格", "待整改", "不合格"};
        mWheelOnePopup = new WheelOnePopup(AddSuperviseRecordActivity.this, ClientType, mRootLinearLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                int position = mWheelOnePopup.getPosition();
                // Picking 待整改 gives position 1 and superviseStatus 2, the same code initView
                // labels 待整改.
                superviseStatus = position + 1;
                mInspectorStatusUpdate.setText(ClientType[position]);
                mWheelOnePopup.dismiss();

                // INVISIBLE hides the markers but keeps their layout space, so the rows don't
                // shift.
                if(position == 0){
                    mIsNeedPictureIv.setVisibility(View.INVISIBLE);
                    mIsNeedOpinionIv.setVisibility(View.INVISIBLE);
                }else if(position == 1){
                    mIsNeedPictureIv.setVisibility(View.VISIBLE);
                    mIsNeedOpinionIv.setVisibility(View.VISIBLE);
                }else if(position == 2){
                    mIsNeedPictureIv.setVisibility(View.VISIBLE);
                    mIsNeedOpinionIv.setVisibility(View.VISIBLE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Every result goes to the presenter after super; this class checks no request code
        // itself.
        addTerminalRecordPresenter.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void showToast(int id) {
        // id is a string resource id, resolved here before showing.
        ToastUtil.show(AddSuperviseRecordActivity.this, getString(id));
    }

    @Override
    public void notifyAdapter() {
        // Redraws the new-photo grid after the presenter changes pictureUrls.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public List<String> photoList() {
        return mPhotoList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The presenter gets the grid, adapter, shared list and tapped position and decides what
        // that tap does.
        addTerminalRecordPresenter.requestPerMission(mChargeGv,mAdapter,pictureUrls,position);
        NBSActionInstrumentation.onItemClickExit();
    }

    public void setLocationPosition(double latitude,double longitude,String address){
        // Forwards a position and address to the presenter unchanged.
        addTerminalRecordPresenter.setLocationPosition(latitude,longitude,address);
    }
    //反注册定位
    public void unregisterMapClient(){
        // Forwards to the presenter, which owns the location client.
        addTerminalRecordPresenter.unregisterMapClient();
    }

    public void deletePhoto(int position) {
        // The position indexes the presenter's photo data, which shares pictureUrls with this
        // screen.
        addTerminalRecordPresenter.delPhoto(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for tracing, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end calls wrap super.onRestart so the restart is timed.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Begin and end calls wrap super.onResume so the resume is timed.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the start to the state monitor before super.onStart.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop before super.onStop; unlike the other callbacks, no end call follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
