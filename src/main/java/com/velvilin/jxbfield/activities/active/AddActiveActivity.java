/*
 * Shows a form for adding a marketing activity for one client, whose ClientListBean arrives in the
 * intent, and hands nearly every decision to AddActivePresenter. Taps on the pickers, date fields
 * and the confirm button call the presenter, which reads the form back through the getters below
 * and toggles sections and required markers through the visibility setters. A tap on a photo cell
 * stores its position and asks for permissions; once they are granted, permissionSuccess asks the
 * presenter to take a photo for that cell. Activity results go to the presenter, and the photo
 * list it fills is the same list the grid adapter shows.
 */
package com.velvilin.jxbfield.activities.active;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.TerminalClientDetailActivity;
import com.velvilin.jxbfield.adapter.activeadapter.ActivePhotoAdapter;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.beans.activebean.ActivePhotoBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.contracts.MarketingActiveContract;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.presenter.AddActivePresenter;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.SharedPSaveUtil;
import com.velvilin.jxbfield.utils.StatusBarUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 添加活动(营销活动)
 */

public class AddActiveActivity extends BaseAppCompatActivity implements MarketingActiveContract.IAddActiveView, AdapterView.OnItemClickListener {

    /**
     * Hook used by the networkbench tracing agent; the lifecycle overrides at the end of the class
     * only wrap their super calls with that agent's calls.
     */
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.client_avatar_iv)
    ImageView mAvatarIV;
    @BindView(R.id.client_name_tv)
    TextView mNameTV;
    @BindView(R.id.client_mobile_hone_tv)
    TextView mMobilePhoneTV;
    @BindView(R.id.client_address_tv)
    TextView mAddressTV;
    @BindView(R.id.add_active_sub_code_tv)
    TextView mSubActiveCodeTV;
    @BindView(R.id.add_active_sub_name_tv)
    TextView mSubActiveNameTV;
    @BindView(R.id.add_active_name_tv)
    TextView mActiveNameTV;
    @BindView(R.id.add_active_start_time_tv)
    TextView mStartTimeTV;
    @BindView(R.id.add_active_end_time_tv)
    TextView mEndTimeTV;
    @BindView(R.id.add_active_photo_gv)
    NoScrollGridView mPhotoGV;
    @BindView(R.id.add_active_remark_et)
    EditText mRemarkET;
    @BindView(R.id.add_active_remark_len_tv)
    TextView mRemarkLenTV;
    @BindView(R.id.generating_process_rb_one)
    RadioButton mGeneratingProcessRbOne;
    @BindView(R.id.generating_process_rb_two)
    RadioButton mGeneratingProcessRbTwo;
    @BindView(R.id.generating_process_rg)
    RadioGroup mGeneratingProcessRg;
    @BindView(R.id.add_active_time_photon_ll)
    LinearLayout mTimePhotoLLayout;
    @BindView(R.id.add_active_photo_ll)
    LinearLayout mPhotoLLayout;
    @BindView(R.id.add_active_time_ll)
    LinearLayout mTimeLLayout;
    @BindView(R.id.add_active_remark_ll)
    LinearLayout mRemarkLLayout;
    @BindView(R.id.add_active_date_red_tv)
    TextView mDateRedTV;
    @BindView(R.id.add_active_photo_red_tv)
    TextView mPhotoRedTV;
    @BindView(R.id.add_active_remark_red_tv)
    TextView mRemarkRedTV;
    @BindView(R.id.toolbar_include)
    View mToolbarMainRLayout;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.add_active_time_photon_divider_view)
    View mTimePhotoDividerView;
    @BindView(R.id.client_info_include)
    View mClientInfoView;

    /**
     * Client the activity is being added for, read from the "clientListBean" extra; the header,
     * clientId(), the description screen and the client detail link all read from it.
     */
    private ClientListBean mBean;
    private MarketingActiveContract.IAddActivePresenter mPresenter;
    private List<ActivePhotoBean> mPhotoList;
    /**
     * Index of the grid cell last tapped, set in onItemClick and read in permissionSuccess; -1
     * means no cell has been tapped yet.
     */
    private int mPhotoPosition = -1;//选择了第几个相机添加营销活动图片
    /**
     * Entry flag from Constant.EXTRA_ENTER_FLAG, defaulting to 1 when the extra is absent; only
     * exposed to the presenter through enterFlag().
     */
    private int mEnterFlag;
    private ActivePhotoAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.networkbench.agent.impl.instrumentation.NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_active);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.blue_color);
        // The bean is read before initView, which dereferences it straight away to fill the client
        // header.
        mBean = (ClientListBean) this.getIntent().getSerializableExtra("clientListBean");
        mEnterFlag = this.getIntent().getIntExtra(Constant.EXTRA_ENTER_FLAG, 1);
        // get() is called at once while this activity is alive, so the presenter receives the
        // activity itself as both of its arguments.
        WeakReference<AddActiveActivity> outerContext = new WeakReference(this);
        mPresenter = new AddActivePresenter(outerContext.get(), this);
        // initView must follow presenter creation because the photo adapter is handed mPresenter.
        initView();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        setCommonBack(mToolbarBackIB);
        GlideUtil.displayClientAvatar(mBean.getAvatar(), mAvatarIV);
        mToolbarTitleTV.setText(R.string.add_active_title);
        mToolbarMainRLayout.setBackgroundColor(getResources().getColor(R.color.blue_color));
        mToolbarTitleTV.setTextColor(getResources().getColor(R.color.white_color));
        mToolbarBackIB.setImageResource(R.mipmap.ic_toolbar_back_white);
        mClientInfoView.setBackgroundResource(R.color.blue_color);
        mNameTV.setText(mBean.getName());
        // Shows owner and mobile joined by a slash, e.g. owner "Li" and mobile "138" give
        // "Li/138".
        mMobilePhoneTV.setText(String.format("%s/%s", mBean.getOwner(), mBean.getMobilephone()));
        mAddressTV.setText(mBean.getAddress());
        // The adapter keeps this exact list instance, so later updates must change it in place
        // rather than replace the field.
        mPhotoList = new ArrayList<>();
        mAdapter = new ActivePhotoAdapter(this, mPhotoList, mPresenter);
        mPhotoGV.setAdapter(mAdapter);
        mPhotoGV.setOnItemClickListener(this);
        // Keeps the counter in step with the remark box after every edit.
        mRemarkET.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Counts the untrimmed text, so "  ab" shows 4/200 while remark() returns "ab".
                setRemarkLen(str.length());
            }
        });

        // Explicitly sets both buttons on each change so exactly one stays checked; any id other
        // than the first button's selects the second.
        mGeneratingProcessRg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.generating_process_rb_one) {
                mGeneratingProcessRbOne.setChecked(true);
                mGeneratingProcessRbTwo.setChecked(false);
            } else
            {
                mGeneratingProcessRbOne.setChecked(false);
                mGeneratingProcessRbTwo.setChecked(true);
            }
        });
    }

    /**
     * Asks for camera, storage read and write and coarse location in one request with request code
     * 0; a grant comes back through permissionSuccess.
     */
    private void initPermission() {
        String[] permissions = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        PermissionHelper.requestPermission(this,
                permissions, this, 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the intent values and the tapped cell position so onRestoreInstanceState can put
        // them back after recreation.
        outState.putSerializable("mBean", mBean);
        outState.putInt("mPhotoPosition", mPhotoPosition);
        outState.putInt("mEnterFlag", mEnterFlag);
    }

    @OnClick({R.id.add_active_sub_code_tv, R.id.add_active_sub_name_tv, R.id.add_active_name_tv,
            R.id.add_active_start_time_tv, R.id.add_active_end_time_tv, R.id.add_active_explain_tv,
            R.id.add_active_confirm_btn, R.id.client_detail_iv})
    public void onClick(View view) {
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.add_active_sub_code_tv:
                // The code view and the name view both open the same sub-activity chooser, told
                // apart only by the argument 1 or 2.
                mPresenter.chooseActiveSubName(1);
                break;
            case R.id.add_active_sub_name_tv:
                mPresenter.chooseActiveSubName(2);
                break;
            case R.id.add_active_name_tv:
                mPresenter.chooseActiveName();
                break;
            case R.id.add_active_start_time_tv:
                // Both date fields pass the toolbar title view along with the text view that
                // should receive the chosen date.
                mPresenter.showDatePopup(mToolbarTitleTV, mStartTimeTV);
                break;
            case R.id.add_active_end_time_tv:
                mPresenter.showDatePopup(mToolbarTitleTV, mEndTimeTV);
                break;
            case R.id.add_active_explain_tv:
                // The description screen needs an activity chosen first; the presenter supplies
                // the chosen activity and sub-activity ids.
                if (!TextUtils.isEmpty(getActiveName())) {
                    Intent intent = new Intent(AddActiveActivity.this, ActiveDescriptionActivity.class);
                    intent.putExtra("clientId", mBean.getMerchantId());
                    intent.putExtra("activeId", mPresenter.activeId());
                    intent.putExtra("subActiveId", mPresenter.subActiveId());
                    startActivity(intent);
                } else {
                    showToast(R.string.add_active_choose_active_name_hint);
                }
                break;
            case R.id.add_active_confirm_btn:
                mPresenter.requestSubmitActive();
                break;
            case R.id.client_detail_iv:
                // When the saved preference is false the detail screen opens with
                // MARKETING_ACTIVE_FLAG, otherwise with CLIENT_LIST_FLAG.
                TerminalClientDetailActivity.startActivity(AddActiveActivity.this, !SharedPSaveUtil.getActiveClientDetail() ?
                        TerminalClientDetailActivity.MARKETING_ACTIVE_FLAG : TerminalClientDetailActivity.CLIENT_LIST_FLAG, mBean.getMerchantId());
                break;
        }
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Remembers the cell before asking for permissions, since the grant callback carries no
        // position.
        mPhotoPosition = position;
        initPermission();
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded untouched so the presenter can handle the photo it requested.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the presenter was built with the intent values and these
        // restored fields replace them afterwards; clientBean() and enterFlag() then return the
        // restored ones.
        mBean = (ClientListBean) savedInstanceState.getSerializable("mBean");
        mPhotoPosition = savedInstanceState.getInt("mPhotoPosition");
        mEnterFlag = savedInstanceState.getInt("mEnterFlag");
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.show(this, getString(resId));
    }

    @Override
    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the live list shared with the adapter; a caller that changes it must call
     * notifyAdapter to refresh the grid.
     */
    @Override
    public List<ActivePhotoBean> photoList() {
        return mPhotoList;
    }

    @Override
    public String clientId() {
        return mBean.getMerchantId();
    }

    @Override
    public View titleView() {
        return mToolbarTitleTV;
    }

    @Override
    public void activeName(String name) {
        mActiveNameTV.setText(name);
    }

    @Override
    public void subActiveName(String subActiveCode, String subActiveName) {
        mSubActiveCodeTV.setText(subActiveCode);
        mSubActiveNameTV.setText(subActiveName);
    }

    /**
     * The three getters trim their text, so whitespace-only input reads as an empty string.
     */
    @Override
    public String getActiveName() {
        return mActiveNameTV.getText().toString().trim();
    }

    @Override
    public String getStartTime() {
        return mStartTimeTV.getText().toString().trim();
    }

    @Override
    public String getEndTime() {
        return mEndTimeTV.getText().toString().trim();
    }

    @Override
    public void setTimePhotoLLayoutVisibility(int visibility) {
        mTimePhotoLLayout.setVisibility(visibility);
    }

    @Override
    public void setPhotoLLayoutVisibility(int visibility) {
        mPhotoLLayout.setVisibility(visibility);
    }

    @Override
    public void setTimeLLayoutVisibility(int visibility) {
        mTimeLLayout.setVisibility(visibility);
    }

    @Override
    public void setRemarkLLayoutVisibility(int visibility) {
        mRemarkLLayout.setVisibility(visibility);
    }

    @Override
    public ClientListBean clientBean() {
        return mBean;
    }

    @Override
    public void setPhotoList(List<ActivePhotoBean> photos) {
        // Clears and refills the shared list instead of assigning a new one, which would leave the
        // adapter showing the old list.
        mPhotoList.clear();
        mPhotoList.addAll(photos);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isGeneratingProcess() {
        // True when the first radio button is checked; because the listener always checks one of
        // the two, false means the second.
        return mGeneratingProcessRbOne.isChecked();
    }

    @Override
    public String remark() {
        return mRemarkET.getText().toString().trim();
    }

    /**
     * Shows the current length against a 200-character figure, e.g. 37 gives "37/200".
     */
    public void setRemarkLen(int len) {
        mRemarkLenTV.setText(String.format("%d/200", len));
    }

    /**
     * The three red-marker setters take an Android View visibility constant chosen by the
     * presenter.
     */
    @Override
    public void dateRedVisibility(int visibility) {
        mDateRedTV.setVisibility(visibility);
    }

    @Override
    public void photoRedVisibility(int visibility) {
        mPhotoRedTV.setVisibility(visibility);
    }

    @Override
    public void remarkRedVisibility(int visibility) {
        mRemarkRedTV.setVisibility(visibility);
    }

    @Override
    public int enterFlag() {
        return mEnterFlag;
    }

    /**
     * Returns false; onCreate already sets the blue status bar itself through StatusBarUtil.
     */
    @Override
    public boolean isChangeStatueBar() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The request code is not checked, since initPermission is the only permission request made
     * here.
     */
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Passes the position stored by the last onItemClick so the photo is taken for that cell.
        mPresenter.takePhoto(mPhotoPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the presenter can release what it holds once the activity
        // is torn down.
        mPresenter.onDestroy();
    }

    @Override
    protected void onRestart() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
