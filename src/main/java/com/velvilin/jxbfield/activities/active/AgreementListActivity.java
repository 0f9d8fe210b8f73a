/*
 * Shows one client's promotion agreements in a searchable, refreshable, paged list; the client
 * arrives as a MarketIngActiveBean in the launching Intent. The activity serves as the view for
 * AgreementListPresenter. It forwards search typing, the keyboard action, refresh, load more and
 * long presses to the presenter. The presenter reads the page index, search key, client id and
 * entry flag back through the view methods, and it pushes results in through setAdapterData and
 * removeItem. The entry flag chooses the detail-screen mode and whether a result is awaited.
 * isSuperviseActive records that a detail screen returned RESULT_OK, so leaving this screen passes
 * RESULT_OK on to its caller.
 */
package com.velvilin.jxbfield.activities.active;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.TerminalClientDetailActivity;
import com.velvilin.jxbfield.adapter.activeadapter.AgreementListAdapter;
import com.velvilin.jxbfield.beans.activebean.AgreementListBean;
import com.velvilin.jxbfield.beans.activebean.MarketIngActiveBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.contracts.MarketingActiveContract;
import com.velvilin.jxbfield.presenter.AgreementListPresenter;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.SharedPSaveUtil;
import com.velvilin.jxbfield.utils.StatusBarUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe: 促销协议模块列表
 */
public class AgreementListActivity extends BaseAppCompatActivity implements MarketingActiveContract.IAgreementListView, TextView.OnEditorActionListener{

    /**
     * ButterKnife fills the view fields below during ButterKnife.bind, and they stay null until
     * then, so initView must run after binding.
     */
    @BindView(R.id.toolbar_main_rl)
    RelativeLayout mToolbarMainRLayout;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.search_main_ll)
    LinearLayout mSearchMainLLayout;
    @BindView(R.id.search_box_area_ll)
    LinearLayout mSearchBoxAreaLLayout;
    @BindView(R.id.search_input_et)
    EditText mSearchInputET;
    @BindView(R.id.search_clear_ib)
    ImageButton mSearchClearIB;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.client_avatar_iv)
    ImageView mAvatarIV;
    @BindView(R.id.client_name_tv)
    TextView mNameTV;
    @BindView(R.id.client_mobile_hone_tv)
    TextView mMobilePhoneTV;
    @BindView(R.id.client_address_tv)
    TextView mAddressTV;
    @BindView(R.id.add_active_fl)
    FrameLayout mAddActiveFLayout;

    public NBSTraceUnit _nbs_trace;
    /**
     * Client whose agreements are listed. It is read from the Intent extra "marketIngActiveBean"
     * and saved under "mBean" in instance state. The header views, clientId() and the extras sent
     * to child screens all read it.
     */
    private MarketIngActiveBean mBean;
    private MarketingActiveContract.IAgreementListPresenter mPresenter;
    private AgreementListAdapter mAdapter;
    /**
     * Becomes true once a detail screen opened for a result returns RESULT_OK. The toolbar back
     * button and onKeyDown then set RESULT_OK for this screen's own caller.
     */
    public boolean isSuperviseActive;
    /**
     * Adapter position of the last permitted long press, kept so that removeItem() can drop that
     * row later; it is 0 if no such press happened.
     */
    private int mLongPosition;
    /**
     * Values that enterFlag() compares against; when the Intent has no entry-flag extra,
     * ADD_ACTIVE_FLAG is assumed.
     */
    public static int SUPERVISE_PLAN_FLAG = 1;//从管控进入
    public static int ADD_ACTIVE_FLAG = 2;//从活动添加进入
    /**
     * Request codes matched in onActivityResult: 2 for the add-agreement screen, and 1 for an
     * agreement detail opened outside the supervise entry.
     */
    private static final int ADD_ACTIVE_REQUEST_CODE = 2;
    private static final int ADD_ACTIVE_DETAIL_REQUEST_CODE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the matching end call is the last statement,
        // so the whole creation is measured.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_list);
        StatusBarUtil.setStatusBarMode(this,false, R.color.blue_color);
        // Binding and reading mBean must both happen before initView, because initView uses every
        // bound view and fills the header from mBean.
        ButterKnife.bind(this);
        mBean = (MarketIngActiveBean) getIntent().getSerializableExtra("marketIngActiveBean");
        initView();
        // The presenter gets this activity both as its view and as a context, and it is built
        // after initView has attached the listeners that call it.
        WeakReference mWeakReference = new WeakReference(this);
        mPresenter = new AgreementListPresenter((AgreementListActivity) mWeakReference.get(), this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.agreement_list_title);
        mToolbarMainRLayout.setBackgroundColor(getResources().getColor(R.color.blue_color));
        mToolbarTitleTV.setTextColor(getResources().getColor(R.color.white_color));
        mToolbarBackIB.setImageResource(R.mipmap.ic_toolbar_back_white);
        // Users with DRIVER_NEW_PERMISSION do not see the add-agreement area. The
        // CLIENT_PATROL_PERMISSION check at the end of this method can hide it again, so either
        // permission hides it.
        if (UserInfoUtil.isHaveFunction(Constant.DRIVER_NEW_PERMISSION)) {
            mAddActiveFLayout.setVisibility(View.GONE);
        } else {
            mAddActiveFLayout.setVisibility(View.VISIBLE);
        }
        GlideUtil.displayClientAvatar(mBean.getAvatar(), mAvatarIV);
        mNameTV.setText(mBean.getName());
        // Owner and mobile number are shown joined by a slash, e.g. "owner/mobile".
        mMobilePhoneTV.setText(mBean.getOwner() + "/" + mBean.getMobilephone());
        mAddressTV.setText(mBean.getAddress());
        mSearchInputET.setHint(R.string.agreement_list_search_hint);
        mSearchInputET.setOnEditorActionListener(this);
        // Every edit is forwarded to the presenter as the current text, including the empty text
        // left by the clear button.
        mSearchInputET.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                mPresenter.afterTextChanged(editable.toString());
            }
        });
        mSearchMainLLayout.setBackgroundResource(R.color.transparent_color);
        mSearchBoxAreaLLayout.setBackgroundResource(R.drawable.shape_solid_white_bg);
        // The search box height is forced to 40dp, converted to pixels by PhoneUtil.dip2px.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mSearchBoxAreaLLayout.getLayoutParams();
        lp.height = PhoneUtil.dip2px(40);
        mSearchBoxAreaLLayout.setLayoutParams(lp);
        // The adapter starts empty and is filled only through setAdapterData. This activity acts
        // as the refresh listener and the item click listener, and the base class's scroll
        // listener calls its onLoadMore.
        mAdapter = new AgreementListAdapter(this, new ArrayList<AgreementListBean>());
        mRecyclerView.setLayoutManager(this, mAdapter);
        mRecyclerView.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));
        if(UserInfoUtil.isHaveFunction(Constant.CLIENT_PATROL_PERMISSION)){
            mAddActiveFLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the client bean in saved state; onRestoreInstanceState reads it back after
        // onCreate has already set mBean from the Intent.
        super.onSaveInstanceState(outState);
        outState.putSerializable("mBean",mBean);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
       mBean = (MarketIngActiveBean) savedInstanceState.getSerializable("mBean");
    }

    @Override
    public boolean isChangeStatueBar() {
        return false;
    }

    /**
     * Single handler for the four clicks that ButterKnife wires up.
     */
    @OnClick({R.id.toolbar_back_ib, R.id.client_detail_iv, R.id.search_clear_ib, R.id.add_active_btn})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.toolbar_back_ib:
                // The toolbar back button reports RESULT_OK only when a detail screen has reported
                // a change.
                if(isSuperviseActive){
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.client_detail_iv:
                // From the supervise entry the mode is always MARKETING_ACTIVE_FLAG. Otherwise
                // CLIENT_LIST_FLAG is used when SharedPSaveUtil.getActiveClientDetail() is true,
                // and MARKETING_ACTIVE_FLAG when it is false. Example: enterFlag 2 with the
                // preference false gives MARKETING_ACTIVE_FLAG.
                int clientDetailFlag = enterFlag() == SUPERVISE_PLAN_FLAG ? TerminalClientDetailActivity.MARKETING_ACTIVE_FLAG :
                	SharedPSaveUtil.getActiveClientDetail() ? TerminalClientDetailActivity.CLIENT_LIST_FLAG: TerminalClientDetailActivity.MARKETING_ACTIVE_FLAG;
                TerminalClientDetailActivity.startActivity(this, clientDetailFlag, mBean.getMerchantId());
                break;
            case R.id.search_clear_ib:
                // setText("") also fires afterTextChanged, so the presenter receives an empty key.
                mSearchClearIB.setVisibility(View.GONE);
                mSearchInputET.setText("");
                break;
            case R.id.add_active_btn:
                Intent intent = new Intent(AgreementListActivity.this, AddActiveActivity.class);
                intent.putExtra("clientListBean", mBean);
                // The add screen is opened with entry flag 2 and awaited, so a RESULT_OK reply
                // reloads this list.
                intent.putExtra(Constant.EXTRA_ENTER_FLAG, 2);
                startActivityForResult(intent, ADD_ACTIVE_REQUEST_CODE);

                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(v, holder, position);
        AgreementListBean bean = mAdapter.getItem(position);
        // The supervise entry opens the detail with enterFlag 1 and expects no result. Any other
        // entry uses enterFlag 2 with ADD_ACTIVE_DETAIL_REQUEST_CODE, and a RESULT_OK reply sets
        // isSuperviseActive.
        if(enterFlag() == SUPERVISE_PLAN_FLAG){
            //从管控进入
            Intent intent = new Intent(this, MarketingCampaignDetailActivity.class);
            intent.putExtra("marketIngActiveBean", mBean);
            intent.putExtra("enterFlag", 1);
            intent.putExtra("relationId", bean.getRelationId());
            startActivity(intent);
        }else {
            //从活动进入
            Intent intent = new Intent(this, MarketingCampaignDetailActivity.class);
            intent.putExtra("marketIngActiveBean",mBean);
            intent.putExtra("enterFlag",2);
            intent.putExtra("relationId",bean.getRelationId());
            startActivityForResult(intent, ADD_ACTIVE_DETAIL_REQUEST_CODE);
        }
    }



    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        //删除协议
        if(!UserInfoUtil.isHaveFunction(Constant.DRIVER_NEW_PERMISSION)) {
            mPresenter.onItemLongClick(mAdapter.getItem(position));
            mLongPosition = position;
        }
        return super.onItemLongClick(view, holder, position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both results reload the list; only the detail result marks a change to report back.
        if(requestCode == ADD_ACTIVE_DETAIL_REQUEST_CODE && resultCode == RESULT_OK){
            isSuperviseActive = true;
            onRefresh();
        }else if(requestCode == ADD_ACTIVE_REQUEST_CODE && resultCode == RESULT_OK){
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refresh and load more make the same presenter request; the page requested comes from
        // pageIndex(), which returns the base class's mPageIndex.
        mPresenter.requestAgreementList();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        mPresenter.requestAgreementList();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The presenter checks actionId against the search key; its return value tells the
        // framework whether the action was consumed.
        return mPresenter.searchAgreement(searchKey(), actionId);
    }

    @Override
    public int enterFlag() {
        // With no extra, the result is ADD_ACTIVE_FLAG (2).
        return getIntent().getIntExtra(Constant.EXTRA_ENTER_FLAG, ADD_ACTIVE_FLAG);
    }

    @Override
    public void setSearchClearVisibility(int v) {
        mSearchClearIB.setVisibility(v);
    }

    @Override
    public CustomRecyclerView RView() {
        return mRecyclerView;
    }

    @Override
    public int pageIndex() {
        return mPageIndex;
    }

    @Override
    public String searchKey() {
        // Trimmed, so input made only of spaces gives an empty key.
        return mSearchInputET.getText().toString().trim();
    }

    @Override
    public String clientId() {
        return mBean.getMerchantId();
    }

    @Override
    public void setAdapterData(List<AgreementListBean> mDataList, int count) {
        // Hands the page and count to the base class helper, which updates the recycler view and
        // the adapter.
        setRVSuccessStatus(this, mDataList,count, mRecyclerView, mAdapter);
    }

    @Override
    public void removeItem() {
        // Removes the row saved by the last permitted long press.
        mAdapter.removeItem(mLongPosition);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Any key press, not only Back, sets the result here; doing it before super means Back's
        // finish carries RESULT_OK.
        if(isSuperviseActive){
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onRestart() {
        // Each lifecycle override below only wraps the super call in tracing begin and end calls.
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
