/*
 * Screen for adding a supervision record to a charge-off form. It reads the form ids, user id and
 * client bean from the launching Intent, shows the client header, and hands photo handling,
 * product loading and submission to AddChargeOffSuperviseRecordPresenter. initView sets up the
 * photo grid, the two product lists and the feedback box, then asks the presenter to fill both
 * list adapters by writtenOffId. The result picked in the wheel popup is kept in superviseStatus
 * and sent with the feedback text by the commit button. Grid taps, activity results and photo
 * deletion go to the presenter, which works on the same pictureUrls list and photo adapter as this
 * screen; lifecycle methods wrap their superclass calls in tracing calls.
 */
package com.velvilin.jxbfield.activities.active;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.adapter.activeadapter.ChargeOffProductAdapter;
import com.velvilin.jxbfield.adapter.activeadapter.DonateAdapter;
import com.velvilin.jxbfield.adapter.advertsadapter.AddNewChargeOffRecordPhotoAdapter;
import com.velvilin.jxbfield.beans.activebean.MarketIngActiveBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.contracts.AddTerminalRecordContract;
import com.velvilin.jxbfield.presenter.AddChargeOffSuperviseRecordPresenter;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.StatusBarUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AddChargeOffSuperviseRecordActivity extends BaseActivity implements AddTerminalRecordContract, AdapterView.OnItemClickListener, View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_main_rl)
    RelativeLayout mToolbarMainRl;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.client_address_tv)
    TextView mClientAddress;
    @BindView(R.id.client_avatar_iv)
    ImageView mClientAvatar;
    @BindView(R.id.client_name_tv)
    TextView mClientName;
    @BindView(R.id.client_mobile_hone_tv)
    TextView mClientPhone;
    @BindView(R.id.supervise_result_ll)
    LinearLayout mSuperviseResultLl;
    @BindView(R.id.supervise_status_tv) // 督查结果
    TextView mSuperviseStatusTv;
    @BindView(R.id.supervise_feedback_et)
    EditText mSuperviseFeedbackEt; // 督查反馈
    @BindView(R.id.supervise_feedback_num_tv)
    TextView mSuperviseFeedbackNumTv; // 督查反馈字数

    @BindView(R.id.charge_gv) // 上传核销照片
    NoScrollGridView mChargeGv;

    @BindView(R.id.charge_product_lv) // 核销的商品列表
    ListView mChargeOffRecordLv;
    @BindView(R.id.donate_product_lv) // 赠送商品
    ListView mDonateLv;
    // 提交督查记录按钮
    @BindView(R.id.commit_charge_record_btn)
    Button mCommitChargeRecordBtn;

    private AddNewChargeOffRecordPhotoAdapter mAdapter; // 核销凭证图片适配器
    private List<String> mPhotoList;

    private AddChargeOffSuperviseRecordPresenter addChargeOffSuperviseRecordPresenter; // 添加核销记录管理类

    private WheelOnePopup mWheelOnePopup; // 督查结果选择弹窗

    private MarketIngActiveBean mBean; // 当前执行活动bean

    private ChargeOffProductAdapter chargeOffProductAdapter; // 核销产品列表适配器
    private DonateAdapter donateAdapter; // 赠送产品列表适配器

    /**
     * Stays 0 until a result is picked in the popup, where showPopType sets it to the wheel index
     * plus one.
     */
    private int superviseStatus; // 督查结果 1:合格 2:待整改 3:不合格
    // 核销表单内部id
    private int relationId;
    // 核销表单id
    private String writtenOffId;

    // 提交督查记录时的用户id
    private String userId;

    /**
     * The same list object goes to the photo adapter and to the presenter's permission request, so
     * both act on one list; initView adds one entry before any photo is chosen.
     */
    private ArrayList<String> pictureUrls = new ArrayList<>(); // 图片集合

    @Override
    public void initView() {
        // Extras are read before any view set-up; relationId falls back to 0 and the string ids to
        // null when absent, and all of them reach the presenter unchanged.
        mBean = (MarketIngActiveBean) getIntent().getSerializableExtra("marketIngActiveBean");
        relationId = getIntent().getIntExtra("relationId", 0);
        writtenOffId = getIntent().getStringExtra("writtenOffId");
        userId = getIntent().getStringExtra("userId");
        StatusBarUtil.setStatusBarMode(this, false, R.color.blue_color);
        mToolbarMainRl.setBackgroundColor(getResources().getColor(R.color.blue_color));
        mToolbarTitleTV.setTextColor(getResources().getColor(R.color.white_color));
        mToolbarBackIB.setImageResource(R.mipmap.ic_toolbar_back_white);
        // The client header is filled only when the bean extra exists; otherwise those views keep
        // their layout defaults.
        if (mBean != null) {
            GlideUtil.displayClientAvatar(mBean.getAvatar(), mClientAvatar);
            mClientName.setText(mBean.getName());
            // Owner and mobile number are joined by a slash, e.g. owner "A" and number "123" show
            // as "A/123".
            mClientPhone.setText(mBean.getOwner() + "/" + mBean.getMobilephone());
            mClientAddress.setText(mBean.getAddress());
        }
        WeakReference<AddChargeOffSuperviseRecordActivity> weakReference = new WeakReference<>(this);
        // The presenter gets this activity in both arguments; get() on the new WeakReference
        // returns this activity because it is still strongly held here.
        addChargeOffSuperviseRecordPresenter = new AddChargeOffSuperviseRecordPresenter(weakReference.get(), this);
        // The list gets one entry before it is handed to the adapter, so it is never empty when
        // the grid first draws.
        pictureUrls.add("");
        mAdapter = new AddNewChargeOffRecordPhotoAdapter(this, pictureUrls, 10);
        mAdapter.setFromActivity(1);
        mChargeGv.setAdapter(mAdapter);
        ListViewUtils.setGridViewHeight(mChargeGv);
        mChargeGv.setOnItemClickListener(this);

        chargeOffProductAdapter = new ChargeOffProductAdapter(this);
        donateAdapter = new DonateAdapter(this);
        mChargeOffRecordLv.setAdapter(chargeOffProductAdapter);
        mDonateLv.setAdapter(donateAdapter);

        // Keeps the feedback to at most 200 characters and updates the counter after each edit;
        // when the text is empty nothing is updated, so the counter keeps its last value.
        mSuperviseFeedbackEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (!TextUtils.isEmpty(text)) {
                    if (text.length() <= 200) {
                        mSuperviseFeedbackNumTv.setText(text.length() + "/200字");
                    } else {
                        // The watcher is detached while trimming because setText fires
                        // afterTextChanged again; e.g. pasting 230 characters keeps the first 200,
                        // shows 200/200字, and then the watcher is reattached.
                        mSuperviseFeedbackEt.removeTextChangedListener(this);
                        mSuperviseFeedbackEt.setText(text.substring(0, 200));
                        mSuperviseFeedbackNumTv.setText("200/200字");
                        mSuperviseFeedbackEt.addTextChangedListener(this);
                    }
                }
            }
        });
        mSuperviseResultLl.setOnClickListener(this);
        mCommitChargeRecordBtn.setOnClickListener(this);
        // Product loading starts only after both adapters are attached to their lists, and uses
        // writtenOffId to choose the form.
        addChargeOffSuperviseRecordPresenter.requestChargeOffProductList(chargeOffProductAdapter, donateAdapter, mChargeOffRecordLv, mDonateLv, writtenOffId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The superclass runs first, then the presenter receives every request and result code
        // with its data, with no filtering here.
        addChargeOffSuperviseRecordPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int layoutView() {
        return R.layout.activity_add_charge_off_supervise_record;
    }

    @Override
    public String titleText() {
        return "添加核销督查记录";
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.show(this, getString(resId));
    }

    @Override
    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public List<String> photoList() {
        return mPhotoList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Every grid tap, at any position, goes to the presenter together with the grid, its
        // adapter and the shared pictureUrls list; the enter and exit calls around it are tracing
        // hooks.
        addChargeOffSuperviseRecordPresenter.requestPerMission(mChargeGv, mAdapter, pictureUrls, position);
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * Passes a located point and its address text straight to the presenter; the activity keeps no
     * location state of its own.
     */
    public void setLocationPosition(double lat, double lng, String detailAddress) {
        addChargeOffSuperviseRecordPresenter.setLocationPosition(lat, lng, detailAddress);
    }

    public void unregisterMapClient() {
        addChargeOffSuperviseRecordPresenter.unregisterMapClient();
    }

    /**
     * Builds a new popup on each call with three choices; the confirm listener maps the wheel
     * index to a status by adding one, e.g. index 1 (待整改) gives superviseStatus 2, and shows the
     * chosen label.
     */
    private void showPopType() {
        final String[] level = {"合格", "待整改", "不合格"};
        mWheelOnePopup = new WheelOnePopup(this, level, mSuperviseResultLl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                int position = mWheelOnePopup.getPosition();
                superviseStatus = position + 1;
                mSuperviseStatusTv.setText(level[position]);
                mWheelOnePopup.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // initView registers this listener only on the result row and the commit button; any other
        // id falls to default.
        switch (v.getId()) {
            case R.id.supervise_result_ll: // 督查结果
                showPopType();
                break;
            case R.id.commit_charge_record_btn: // 提交督查结果
                String feedback = mSuperviseFeedbackEt.getText().toString(); // 反馈
                // Nothing is checked here: superviseStatus may still be 0 and the feedback empty,
                // and the text is at most 200 characters after the watcher's trimming.
                addChargeOffSuperviseRecordPresenter.commitSuperviseRecord(userId, writtenOffId, relationId, superviseStatus, feedback);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Forwards removal of the photo at this grid position to the presenter.
     */
    public void deletePhoto(int position) {
        addChargeOffSuperviseRecordPresenter.delPhoto(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end marker follows it, so the whole
        // superclass creation falls inside the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded, then handling is left entirely to the superclass, so its
        // return value is unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Same begin, super, end pattern as onCreate, applied to restart and resume.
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
        // Start and stop are reported to the application state monitor before the superclass
        // handles them.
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
