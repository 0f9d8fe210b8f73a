/*
 * Shows one terminal client's detail as a tabbed pager and hosts the actions on that client: edit,
 * order report or message, temporary visit, inspection and assist visit. onCreate reads the entry
 * flag and client id, sets button and toolbar visibility from that flag and the user's
 * permissions, then initViewPager builds tabs and fragments from the same inputs. The datum
 * fragment loads the client and calls clientDetailBack, which stores the bean every action except
 * edit and order report needs. The toolbar's right label is shared state: the tab listener
 * switches it between edit and filter, and onClick dispatches on its current text.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.assistvisit.AssistActivity;
import com.velvilin.jxbfield.activities.inspection.InspectionActivity;
import com.velvilin.jxbfield.activities.visitingplan.StartVisitActivity;
import com.velvilin.jxbfield.adapter.CommonFragmentPagerAdapter;
import com.velvilin.jxbfield.beans.ClientDetailBean;
import com.velvilin.jxbfield.beans.VisitPlanListItemBean;
import com.velvilin.jxbfield.beans.assistvisitbean.AssistDatabaseBean;
import com.velvilin.jxbfield.beans.inspection.InspectionDatabaseBean;
import com.velvilin.jxbfield.commonlistener.CommonTabLayoutListener;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailDataStatisticsFragment;
import com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailDatumFragment;
import com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailInspectionRecordFragment;
import com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailOrderRecordFragment;
import com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailVisitRecordFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.ui.dialog.PatrolSendMsgDialog;
import com.velvilin.jxbfield.utils.DataManagerUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.CustomViewPager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry flags decide which tabs, buttons and click behaviour appear; the client bean arrives later
 * through clientDetailBack, so every action that reads it checks for null first.
 */
public class TerminalClientDetailActivity extends BaseAppCompatActivity {
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    /**
     * Its displayed text doubles as a mode switch: onClick compares this label to decide between
     * opening the edit screen and showing the order filter.
     */
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;
    @BindView(R.id.common_tab_parent_layout)
    RelativeLayout mTabParentRLayout;
    @BindView(R.id.common_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.common_view_pager)
    CustomViewPager mViewPager;
    /**
     * Bottom action bar; hidden as a whole for message-push, marketing and advert entries and for
     * users holding the driver permission, whatever the per-button settings.
     */
    @BindView(R.id.terminal_client_detail_bottom_ll)
    LinearLayout mBottomLLayout;
    @BindView(R.id.terminal_client_detail_temp_inspection_btn)
    Button mTerminalClientDetailTempInspectionBT;
    @BindView(R.id.terminal_client_detail_temp_assist_visit_btn)
    Button mTerminalClientDetailTempAssistVisitBT;
    /**
     * Dual-role button: list and inspection entries open order reporting, every other entry flag
     * opens the send-message dialog instead.
     */
    @BindView(R.id.terminal_client_detail_order_reported_btn)
    Button mOrderReportedBtn;
    @BindView(R.id.terminal_client_detail_temp_visit_btn)
    Button mTempVisitBtn;
    /**
     * 客户档案页
     */
    public static int CLIENT_LIST_FLAG = 1;
    /**
     * 巡访客户页
     */
    public static int CLIENT_PATROL_FLAG = 2;
    /**
     * 拜访计划页
     */
    public static int VISIT_PLAN_FLAG = 3;

    /**
     * Entry from a message push; this entry hides the tab strip and bottom bar and gets only the
     * datum and statistics pages.
     */
    public static int MSG_PUSH_FLAG = 4;

    public static int MARKETING_ACTIVE_FLAG = 5;

    public static int TERMINAL_ADVERTS_FLAG = 6;

    /**
     * The value 7 is skipped here because it is used as REQUEST_CODE_INSPECTION below.
     */
    public static int INSPECTION_LIST_FLAG = 8;

    /**
     * Request code for InspectionActivity; a RESULT_OK return under it refreshes the inspection
     * record tab if that tab exists.
     */
    public static int REQUEST_CODE_INSPECTION = 7;


    /**
     * Tab titles passed to the pager adapter alongside the fragment list; titles and fragments are
     * paired by index.
     */
    private String[] mTab;
    /**
     * Chosen once from the intent in onCreate and checked again by the tab listener, click handler
     * and clientDetailBack, so it must not change after the pager is built.
     */
    private int mEnterFlag;


    /**
     * Last selected tab index, written only by the tab listener; it stays 0 until a tab is
     * selected, which clientDetailBack treats as the datum tab.
     */
    private int mTabPosition;

    /**
     * 客户id
     */
    private String mClientId;
    /**
     * 店家类型
     */
    private int mMerchantType;
    /**
     * Optional address extra; an empty value becomes a fixed "address not obtained" text on the
     * visit bean.
     */
    private String mAddress;
    /**
     * Set only for visit-plan entries and copied into the visit bean only when non-empty.
     */
    private String mApplyId;
    /**
     * Only the part before the first double space is used as the apply name, e.g. "A  B" gives
     * "A"; without a double space the whole string is kept.
     */
    private String mEmployeeName;
    /**
     * 拜访状态
     */
    private int mStatus;

    /**
     * 客户数据
     */
    private ClientDetailBean clientListBean;

    /**
     * 判断是否修改过客户信息
     */
    public boolean isModifyClient;

    /**
     * 客户档案页
     */
    private TerminalClientDetailDatumFragment mDatumFragment;
    /**
     * 拜访记录页
     */
    private TerminalClientDetailVisitRecordFragment visitRecordFragment;
    /**
     * 订单记录页
     */
    private TerminalClientDetailOrderRecordFragment orderRecordFragment;
    /**
     * 巡检记录页
     */
    private TerminalClientDetailInspectionRecordFragment inspectionRecordFragment;
    /**
     * 数据统计页
     */
    private TerminalClientDetailDataStatisticsFragment mStatisticsFragment;

    /**
     * 拜访计划
     */
    private VisitPlanListItemBean mVisiplanlistitembean;

    /**
     * Kept in a field so requestSendMsg's success callback can dismiss the same dialog that
     * collected the text.
     */
    private PatrolSendMsgDialog mSendMsgDialog;

    /**
     * Convenience launcher carrying only the entry flag and client id; merchant type, address,
     * plan status and employee name fall back to their defaults in onCreate.
     */
    public static void startActivity(Context context, int enterFlag, String clientId) {
        Intent intent = new Intent(context, TerminalClientDetailActivity.class);
        intent.putExtra(Constant.EXTRA_ENTER_FLAG, enterFlag);
        intent.putExtra("clientId", clientId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The instrumentation trace is started before super.onCreate so the whole creation is
        // covered; activityCreateEndIns closes it at the end.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_client_detail);
        ButterKnife.bind(this);

        // An "inspection_supervision" value of 1 together with the supervision permission reduces
        // the bottom bar to the temporary inspection button; any other value falls through to the
        // per-permission checks.
        int inspection = getIntent().getIntExtra("inspection_supervision",0);
        if (UserInfoUtil.isHaveFunction(Constant.INSPECTION_AND_SUPERVISION_OF_OUTLETS)&&inspection==1) {
            mOrderReportedBtn.setVisibility(View.GONE);
            mTempVisitBtn.setVisibility(View.GONE);
            mTerminalClientDetailTempAssistVisitBT.setVisibility(View.GONE);
            mTerminalClientDetailTempInspectionBT.setVisibility(View.VISIBLE);
        }else {
            // 如果有权限，显示临时巡检按钮，否则隐藏
            if (UserInfoUtil.isHaveFunction(Constant.INSPECTION_AUTHORITY_ID)) {
                // Each temporary-action button is shown only when the matching function permission
                // is held.
                mTerminalClientDetailTempInspectionBT.setVisibility(View.VISIBLE);
            }else {
                mTerminalClientDetailTempInspectionBT.setVisibility(View.GONE);
            }
            // 如果有权限显示临时协访按钮板块，否则隐藏
            if (UserInfoUtil.isHaveFunction(Constant.TEMP_ASSIST_VISIT_ID)) {
                mTerminalClientDetailTempAssistVisitBT.setVisibility(View.VISIBLE);
            }else {
                mTerminalClientDetailTempAssistVisitBT.setVisibility(View.GONE);
            }
        }



        // The edit label is set here but stays visible only if the tab listener or
        // clientDetailBack later agrees; several entries hide it below.
        mToolbarRightTV.setText(R.string.edit);
        mToolbarRightTV.setTextColor(getResources().getColor(R.color.blue_color));
        mToolbarTitleTV.setText(R.string.terminal_client_detail_title);

        // Missing flag defaults to the client-list entry, and a missing merchant type defaults to
        // 1.
        mEnterFlag = getIntent().getIntExtra("enterFlag", CLIENT_LIST_FLAG);
        mClientId = getIntent().getStringExtra("clientId");
        mMerchantType = getIntent().getIntExtra("merchantType", 1);
        mAddress = getIntent().getStringExtra("address");


        // List, plan and inspection entries keep the full bottom bar, except the temporary visit
        // button for agency or storekeeper users.
        if (mEnterFlag == CLIENT_LIST_FLAG || mEnterFlag == VISIT_PLAN_FLAG || mEnterFlag == INSPECTION_LIST_FLAG) {
            if (UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_PERMISSION) || UserInfoUtil.isHaveFunction(Constant.STOREKEEPER_CLIENT_PERMISSION)) {
                mTempVisitBtn.setVisibility(View.GONE);
            }

            // Plan status, apply id and employee name are read only for plan entries; for others
            // mStatus stays 0, which getSignDetail treats as a startable status.
            if (mEnterFlag == VISIT_PLAN_FLAG) {
                mStatus = getIntent().getIntExtra("status", 0);
                mApplyId = getIntent().getStringExtra("applyId");
                mEmployeeName = getIntent().getStringExtra("employeeName");
            }
        } else if (mEnterFlag == MSG_PUSH_FLAG) {
            // Message-push entry shows only the pager content: no tab strip, no action buttons.
            mTabParentRLayout.setVisibility(View.GONE);
            mBottomLLayout.setVisibility(View.GONE);
        } else if (mEnterFlag == MARKETING_ACTIVE_FLAG) {
            mToolbarRightTV.setVisibility(View.GONE);
            mBottomLLayout.setVisibility(View.GONE);
        } else if (mEnterFlag == TERMINAL_ADVERTS_FLAG) {
            mBottomLLayout.setVisibility(View.GONE);
        } else {
            // Remaining entries, such as the patrol flag, hide the edit label and relabel the
            // order button as send-message, matching the dialog path taken in onClick.
            mToolbarRightTV.setVisibility(View.GONE);
            mOrderReportedBtn.setText(R.string.terminal_client_detail_send_msg);
        }

        // 有510权限时隐藏底部按钮栏
        if (UserInfoUtil.isHaveFunction(Constant.DRIVER_PERMISSION)) {
            // Applied after the flag-specific rules so the driver permission overrides them all.
            mBottomLLayout.setVisibility(View.GONE);
        }





        // Must run after mEnterFlag and mClientId are read, since tabs and fragment ids come from
        // them.
        initViewPager();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Builds the titles and fragments as two parallel lists chosen by entry flag and storekeeper
     * permission. Traced: a non-storekeeper list entry gets datum, visit, order and inspection; a
     * storekeeper list entry gets datum and order; a storekeeper marketing entry gets datum, visit
     * and order; a patrol entry gets datum, visit and statistics.
     */
    private void initViewPager() {
        List<Fragment> mFragments = new ArrayList<>();

        // 客户档案页
        mDatumFragment = new TerminalClientDetailDatumFragment();
        // The datum fragment is always at index 0, which the tab listener and clientDetailBack
        // rely on when they treat position 0 as the datum page.
        mDatumFragment.setClientId(mClientId, mEnterFlag);
        mFragments.add(mDatumFragment);
        // Message-push entries stop after two pages and never create the visit, order or
        // inspection fragments, so those fields stay null.
        if (mEnterFlag == MSG_PUSH_FLAG) {
            mTab = new String[]{getString(R.string.terminal_client_detail_tab_datum),
                    getString(R.string.terminal_client_detail_tab_data_statistics)};
            // 数据统计页
            mStatisticsFragment = TerminalClientDetailDataStatisticsFragment.getInstance(mClientId);
            mFragments.add(mStatisticsFragment);
        } else {
            if (mEnterFlag == CLIENT_LIST_FLAG || mEnterFlag == VISIT_PLAN_FLAG || mEnterFlag == MARKETING_ACTIVE_FLAG
                    || mEnterFlag == TERMINAL_ADVERTS_FLAG || mEnterFlag == INSPECTION_LIST_FLAG) {
                // The marketing check must come before the plain storekeeper check, otherwise
                // storekeeper marketing entries would lose the visit tab.
                if (UserInfoUtil.isHaveFunction(Constant.STOREKEEPER_CLIENT_PERMISSION) && mEnterFlag == MARKETING_ACTIVE_FLAG) {
                    mTab = new String[]{getString(R.string.terminal_client_detail_tab_datum),
                            getString(R.string.terminal_client_detail_tab_visit_record),
                            getString(R.string.terminal_client_detail_tab_order_record)};
                } else if (UserInfoUtil.isHaveFunction(Constant.STOREKEEPER_CLIENT_PERMISSION)) {
                    mTab = new String[]{getString(R.string.terminal_client_detail_tab_datum),
                            getString(R.string.terminal_client_detail_tab_order_record)};
                } else {
                    mTab = new String[]{getString(R.string.terminal_client_detail_tab_datum),
                            getString(R.string.terminal_client_detail_tab_visit_record),
                            getString(R.string.terminal_client_detail_tab_order_record),
                            getString(R.string.terminal_client_detail_tab_inspection_record)};
                }
            } else {
                mTab = new String[]{getString(R.string.terminal_client_detail_tab_datum),
                        getString(R.string.terminal_client_detail_tab_visit_record),
                        getString(R.string.terminal_client_detail_tab_data_statistics)};
            }

            // 拜访记录页
            if (!UserInfoUtil.isHaveFunction(Constant.STOREKEEPER_CLIENT_PERMISSION) || mEnterFlag == CLIENT_PATROL_FLAG || mEnterFlag == MARKETING_ACTIVE_FLAG) {
                // The visit fragment is added for non-storekeepers or for patrol and marketing
                // entries, which matches the title arrays that include a visit record.
                visitRecordFragment = new TerminalClientDetailVisitRecordFragment();
                visitRecordFragment.setClientId(mClientId,"");
                mFragments.add(visitRecordFragment);
            }
            // Both permission branches add the order page; only non-storekeepers also get the
            // inspection page, keeping the fragment count equal to the four-title array.
            if (mEnterFlag == CLIENT_LIST_FLAG || mEnterFlag == VISIT_PLAN_FLAG || mEnterFlag == MARKETING_ACTIVE_FLAG
                    || mEnterFlag == TERMINAL_ADVERTS_FLAG || mEnterFlag == INSPECTION_LIST_FLAG) {
                if (UserInfoUtil.isHaveFunction(Constant.STOREKEEPER_CLIENT_PERMISSION)) {
                    orderRecordFragment = new TerminalClientDetailOrderRecordFragment();
                    orderRecordFragment.setClientId(mClientId);
                    mFragments.add(orderRecordFragment);
                } else {
                    orderRecordFragment = new TerminalClientDetailOrderRecordFragment();
                    orderRecordFragment.setClientId(mClientId);
                    mFragments.add(orderRecordFragment);

                    // 巡检记录页
                    inspectionRecordFragment = new TerminalClientDetailInspectionRecordFragment();
                    inspectionRecordFragment.setClientId(mClientId);
                    mFragments.add(inspectionRecordFragment);
                }
            } else {
                // 数据统计页
                mStatisticsFragment = TerminalClientDetailDataStatisticsFragment.getInstance(mClientId);
                mFragments.add(mStatisticsFragment);
            }
        }
        // Titles and fragments are handed over together, so their orders must stay aligned with
        // the branches above.
        CommonFragmentPagerAdapter mAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), mTab, mFragments);
        mViewPager.setAdapter(mAdapter);

        // Linking the tab strip to the pager first lets the listener added next receive selections
        // made by swiping as well as by tapping.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayoutListener());
    }

    /**
     * Recomputes the toolbar right label for each selected tab. Position 0 shows edit only when
     * the loaded client's user id equals the current user; later positions show filter when they
     * hold the order page. Example: a non-storekeeper list entry selecting position 2 (order)
     * shows filter, and position 3 (inspection) hides the label.
     */
    class TabLayoutListener extends CommonTabLayoutListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            super.onTabSelected(tab);
            // Stored so clientDetailBack, which may arrive after a tab change, knows whether the
            // datum tab is showing.
            mTabPosition = tab.getPosition();
            if (mTabPosition == 0) {
                // Agency, storekeeper, patrol and marketing cases hide the label and re-allow edit
                // only on list or inspection entries owned by the current user; getClientUserId
                // returns an empty string before the client has loaded.
                if (UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_PERMISSION) || UserInfoUtil.isHaveFunction(Constant.STOREKEEPER_CLIENT_PERMISSION)
                        || mEnterFlag == CLIENT_PATROL_FLAG || mEnterFlag == MARKETING_ACTIVE_FLAG) {
                    mToolbarRightTV.setVisibility(View.GONE);
                    if ((mEnterFlag == CLIENT_LIST_FLAG || mEnterFlag == INSPECTION_LIST_FLAG)
                            && getClientUserId().equals(UserInfoUtil.getUserId())) {
                        setToolbarRightTV(R.string.edit);
                    }
                } else {
                    // Other users may edit only their own client; an empty owner id keeps the
                    // label as it was.
                    if (!TextUtils.isEmpty(getClientUserId()) &&
                            getClientUserId().equals(UserInfoUtil.getUserId())) {
                        setToolbarRightTV(R.string.edit);
                    }
                }
            } else if (mTabPosition == 1) {
                // Position 1 holds the order page only in the storekeeper layouts, so the tab
                // title is compared to decide; elsewhere position 1 is visit or statistics and the
                // label is hidden.
                String orderRecord = getString(R.string.terminal_client_detail_tab_order_record);
                if (UserInfoUtil.isHaveFunction(Constant.STOREKEEPER_CLIENT_PERMISSION)) {
                    if (tab.getText().equals(orderRecord)) {
                        setToolbarRightTV(R.string.client_list_filtrate);
                    } else {
                        mToolbarRightTV.setVisibility(View.GONE);
                    }
                } else {
                    mToolbarRightTV.setVisibility(View.GONE);
                }
            } else if (mTabPosition == 2) {
                // Position 2 is the order page in the four-tab layout and statistics in the
                // three-tab layout; orderRecordFragment is only non-null in the former.
                if (orderRecordFragment != null) {
                    setToolbarRightTV(R.string.client_list_filtrate);
                }
            } else {
                mToolbarRightTV.setVisibility(View.GONE);
            }

            // Leaving the visit tab, assumed to be position 1, closes any soft keyboard the visit
            // fragment opened.
            if (mTabPosition != 1) {
                if (visitRecordFragment != null) {
                    visitRecordFragment.hideInputMethod();
                }
            }
        }
    }

    /**
     * Resume is bracketed by instrumentation begin and end calls around super.onResume.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Saves the entry flag and client id so they survive process recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mEnterFlag", mEnterFlag);
        outState.putString("mClientId", mClientId);
    }

    /**
     * The persistable variant writes the same two values into the plain bundle, so both save paths
     * restore identically.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        //防止被清理后进行的保存
        outState.putInt("mEnterFlag", mEnterFlag);
        outState.putString("mClientId", mClientId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // onRestoreInstanceState runs after onCreate, so restored values only affect later reads
        // such as clicks and tab changes; the pager was already built from the intent extras.
        if (savedInstanceState == null) {
            return;
        }

        //读取保存状态
        mEnterFlag = savedInstanceState.getInt("mEnterFlag");
        mClientId = savedInstanceState.getString("mClientId");
    }

    /**
     * One handler for all toolbar and bottom-bar clicks; each path, including early returns, must
     * close the click instrumentation with onClickEventExit.
     */
    @OnClick({R.id.toolbar_back_ib, R.id.toolbar_right_tv,
            R.id.terminal_client_detail_order_reported_btn,
            R.id.terminal_client_detail_temp_visit_btn,
            R.id.terminal_client_detail_temp_inspection_btn,
            R.id.terminal_client_detail_temp_assist_visit_btn})
    public void onClick(View v) {
        // Paired with onClickEventExit at the end and before each early return.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.toolbar_back_ib:
                // Reports RESULT_OK to the caller only when the client was edited here, so the
                // caller knows to refresh.
                if (isModifyClient) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.toolbar_right_tv:
                // The mode is read from the label text rather than from tab position, so it
                // reflects whatever the tab listener last set.
                String editStr = mToolbarRightTV.getText().toString();
                // Compared against fixed literal label texts, not the resource ids passed to
                // setToolbarRightTV.
                if (editStr.equals("编辑")) {
                    // An empty detail string means the datum fragment has not loaded the client
                    // yet; the edit screen is not opened without it.
                    String clientDetailParam = mDatumFragment.getClientDetailParam();
                    if (TextUtils.isEmpty(clientDetailParam)) {
                        ToastUtil.show(TerminalClientDetailActivity.this, getString(R.string.terminal_client_detail_client_detail_fail_hint));
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    // Opens the client form in modify mode with the current detail;
                    // onActivityResult reacts to request code 1 with result code 1.
                    Intent intent = new Intent(TerminalClientDetailActivity.this, NewAddClientActivity.class);
                    intent.putExtra("clientId", mClientId);
                    intent.putExtra("clientDetail", clientDetailParam);
                    intent.putExtra("enterFlag", NewAddClientActivity.MODIFY_CLIENT_FLAG);
                    startActivityForResult(intent, 1);
                } else if (editStr.equals("筛选")) {
                    // Filter applies only when the order page exists in this layout.
                    if (orderRecordFragment != null) {
                        orderRecordFragment.showFiltrate();
                    }
                }
                break;
            case R.id.terminal_client_detail_temp_inspection_btn:  // 临时巡检，进入巡检页。
                startToInspectionActivity();
                break;
            case R.id.terminal_client_detail_order_reported_btn:
                // Order reporting is opened only for list and inspection entries, with merchant
                // type fixed at 1 and the id taken from the datum fragment.
                if (mEnterFlag == CLIENT_LIST_FLAG || mEnterFlag == INSPECTION_LIST_FLAG) {
                    Intent intent = new Intent(TerminalClientDetailActivity.this,OrderManageActivity.class);
                    intent.putExtra("path","https://jxbweb.fieldsales.example/#/Order/Report/index");
                    intent.putExtra("merchantType",1);
                    intent.putExtra("merchantId",mDatumFragment.getClientId());
                    startActivity(intent);
                } else {
                    // The dialog's confirm listener reads the entered text and sends it; empty
                    // text leaves the dialog open and sends nothing.
                    mSendMsgDialog = new PatrolSendMsgDialog(this,
                            getString(R.string.terminal_client_detail_send_msg_title),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    String sendMsgContent = mSendMsgDialog.getExceptionInfo();
                                    if (TextUtils.isEmpty(sendMsgContent)) {
                                        NBSActionInstrumentation.onClickEventExit();
                                        return;
                                    }
                                    // A JSONException while building the request is printed and
                                    // swallowed, so the dialog stays open with no request made.
                                    try {
                                        requestSendMsg(sendMsgContent);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                }
                break;
            case R.id.terminal_client_detail_temp_visit_btn:
                // A temporary visit first asks the server what is currently in progress; see
                // getSignDetail.
                getSignDetail();
                break;
            case R.id.terminal_client_detail_temp_assist_visit_btn:
                startToAssistVisitActivity();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Starts an inspection for this client. Only one unfinished inspection is kept locally, at key
     * 0: if it belongs to this client it is resumed, if it belongs to another the user must
     * confirm clearing it, and with no draft a new inspection starts.
     */
    private void startToInspectionActivity() {
        if (clientListBean == null) {
            ToastUtil.show(this, getString(R.string.terminal_client_detail_client_detail_fail_hint));
            return;
        }
        // A draft with an empty sign merchant id counts as no draft.
        InspectionDatabaseBean unFinishInspection = DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().load(0L);
        if (unFinishInspection != null && !FieldUtil.isTextEmpty(unFinishInspection.getSignMerchantId())) {
            if (unFinishInspection.getSignMerchantId().equals(mClientId)) {
                clientListBean.setMerchantType(mMerchantType);
                clientListBean.setMerchantId(mClientId);
                Intent intent = new Intent(TerminalClientDetailActivity.this, InspectionActivity.class);
                intent.putExtra("inspectionItemBean", clientListBean);
                startActivityForResult(intent, REQUEST_CODE_INSPECTION);
            } else {
                // The dialog names the client of the existing draft so the user knows what will be
                // lost.
                final HintDialog dialog = new HintDialog(this);
                dialog.setContent("已在巡检" + unFinishInspection.getSignMerchantName() + "过程中,若开始新的巡检，那么之前的巡检数据将被清理");
                dialog.setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Clearing runs on a background executor; the inspection screen is opened
                        // only in onPostExecute, after the old data is gone.
                        new MyAsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... voids) {
                                DataManagerUtil.clearInspectionData();
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);
                                // Merchant type and id are written onto the shared bean right
                                // before each launch so InspectionActivity receives this client's
                                // values.
                                clientListBean.setMerchantType(mMerchantType);
                                clientListBean.setMerchantId(mClientId);
                                Intent intent = new Intent(TerminalClientDetailActivity.this, InspectionActivity.class);
                                intent.putExtra("inspectionItemBean", clientListBean);
                                startActivityForResult(intent, REQUEST_CODE_INSPECTION);
                            }
                        }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
                dialog.setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Declining to discard the other draft closes this detail screen as well,
                        // not just the dialog.
                        finish();  // 取消时关闭当前页
                    }
                });

                dialog.display();
            }
        } else {
            clientListBean.setMerchantType(mMerchantType);
            clientListBean.setMerchantId(mClientId);
            Intent intent = new Intent(TerminalClientDetailActivity.this, InspectionActivity.class);
            intent.putExtra("inspectionItemBean", clientListBean);
            startActivityForResult(intent, REQUEST_CODE_INSPECTION);
        }
    }

    /**
     * Starts a temporary assist visit from the loaded client. The bean is built first, then the
     * single local assist draft at key 0 decides between resuming, confirming a clear, or starting
     * fresh, mirroring the inspection flow.
     */
    private void startToAssistVisitActivity() {
        if (clientListBean == null) {
            ToastUtil.show(this, getString(R.string.terminal_client_detail_client_detail_fail_hint));
            return;
        }
        // The bean is rebuilt on every click so it carries the current status, merchant type,
        // address and client fields.
        mVisiplanlistitembean = new VisitPlanListItemBean();
        mVisiplanlistitembean.setStatus(mStatus);
        mVisiplanlistitembean.setNum(clientListBean.getNum());
        mVisiplanlistitembean.setName(clientListBean.getName());
        mVisiplanlistitembean.setMobilephone(clientListBean.getMobilephone());
        mVisiplanlistitembean.setMerchantType(mMerchantType);
        mVisiplanlistitembean.setAvatar(clientListBean.getAvatar());
        mVisiplanlistitembean.setMerchantId(mClientId);
        if (!TextUtils.isEmpty(mEmployeeName)) {
            String[] mEmployeeNameLoop = mEmployeeName.split("  ");
            mVisiplanlistitembean.setApplyName(mEmployeeNameLoop[0]);
        }
        if (TextUtils.isEmpty(mAddress)) {
            mVisiplanlistitembean.setAddress("未获取到地址");
        } else {
            mVisiplanlistitembean.setAddress(mAddress);
        }
        // A draft whose sign merchant id is empty is treated as no draft.
        AssistDatabaseBean unFinishAssistDatabase = DaoHelper.getInstance().getDaoSession().getAssistDatabaseBeanDao().load(0L);
        if (unFinishAssistDatabase != null && !FieldUtil.isTextEmpty(unFinishAssistDatabase.getSignMerchantId())) {
            // Resume only when the draft is for this client and its assist value is "2", the same
            // value passed as assistType; any other draft goes to the confirm dialog, even one for
            // this client.
            if (unFinishAssistDatabase.getSignMerchantId().equals(mClientId) && !FieldUtil.isTextEmpty(unFinishAssistDatabase.getAssistVisit()) && unFinishAssistDatabase.getAssistVisit().equals("2")) {
                Intent intent = new Intent(TerminalClientDetailActivity.this, AssistActivity.class);
                intent.putExtra("mVisitPlanListItemBean", mVisiplanlistitembean);
                intent.putExtra("assistType", 2);
                // Request code CLIENT_LIST_FLAG has the value 1, the same code onActivityResult
                // checks for the edit return.
                startActivityForResult(intent, CLIENT_LIST_FLAG);
            } else {
                final HintDialog dialog = new HintDialog(this);
                String visitTitle = "已在协访";
                // The message text uses the planned-assist wording for value "1" and the
                // temporary-assist wording for any other non-empty value.
                if (!FieldUtil.isTextEmpty(unFinishAssistDatabase.getAssistVisit())) {
                    visitTitle = unFinishAssistDatabase.getAssistVisit().equals("1") ? "已在计划协访" : "已在临时协访";
                }
                dialog.setContent(visitTitle + unFinishAssistDatabase.getSignMerchantName() + "过程中,若开始新的协访，那么之前的协访数据将被清理");
                dialog.setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        new MyAsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... voids) {
                                // Old assist data is cleared in the background and AssistActivity
                                // starts only after that completes.
                                DataManagerUtil.clearAssistData();
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);
                                Intent assistIntent = new Intent(TerminalClientDetailActivity.this, AssistActivity.class);
                                assistIntent.putExtra("mVisitPlanListItemBean", mVisiplanlistitembean);
                                assistIntent.putExtra("assistType", 2);
                                startActivityForResult(assistIntent, CLIENT_LIST_FLAG);
                            }
                        }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
                // Unlike the inspection flow, cancelling here only closes the dialog and keeps
                // this screen open.
                dialog.setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                dialog.display();
            }
        } else {
            Intent intent = new Intent(TerminalClientDetailActivity.this, AssistActivity.class);
            intent.putExtra("mVisitPlanListItemBean", mVisiplanlistitembean);
            intent.putExtra("assistType", 2);
            startActivityForResult(intent, CLIENT_LIST_FLAG);
        }
    }

    /**
     * Asks the server which visit and assist are running for the current user, then either starts
     * the temporary visit directly or asks before clearing the conflicting one.
     */
    private void getSignDetail() {
        // A new loading dialog is created only if none is showing, so repeated taps do not stack
        // dialogs; both callbacks cancel it.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        // The current user id is the only parameter; results describe that user, not this client.
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/visitLog/getVisitingDetail", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return TerminalClientDetailActivity.this;
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                cancelDialog();
            }

            @Override
            public void onSuccess(String data, String message) {
                cancelDialog();
                // Without the loaded client the reply is dropped after the loading dialog closes,
                // so the tap does nothing.
                if (clientListBean == null) {
                    return;
                }
                try {
                    JSONObject JSONObject = NBSJSONObjectInstrumentation.init(data);
                    // optInt, optBoolean and optString give 0, false and "" for missing keys, so
                    // an empty reply reaches the final branch and starts the visit.
                    int mScheduleType = JSONObject.optInt("scheduleType"); // 拜访类型
                    boolean mSchedule = JSONObject.optBoolean("schedule"); // 是否正在拜访
                    boolean mAssistSchedule = JSONObject.optBoolean("assistSchedule"); // 是否正在协访
                    String scheduleMerchantName = JSONObject.optString("scheduleMerchantName");  // 拜访客户名称
                    String assistMerchantName = JSONObject.optString("assistMerchantName"); // 协访客户名称
                    String scheduleMerchantId = JSONObject.optString("scheduleMerchantId");  // 拜访客户id
                    String assistMerchantId = JSONObject.optString("assistMerchantId"); // 协访客户id

                    // Built the same way as in startToAssistVisitActivity, plus the apply id when
                    // one was passed in.
                    mVisiplanlistitembean = new VisitPlanListItemBean();
                    mVisiplanlistitembean.setStatus(mStatus);
                    mVisiplanlistitembean.setNum(clientListBean.getNum());
                    mVisiplanlistitembean.setName(clientListBean.getName());
                    mVisiplanlistitembean.setMobilephone(clientListBean.getMobilephone());
                    mVisiplanlistitembean.setMerchantType(mMerchantType);
                    mVisiplanlistitembean.setAvatar(clientListBean.getAvatar());
                    mVisiplanlistitembean.setMerchantId(mClientId);
                    if (!TextUtils.isEmpty(mApplyId)) {
                        mVisiplanlistitembean.setApplyId(mApplyId);
                    }
                    if (!TextUtils.isEmpty(mEmployeeName)) {
                        String[] mEmployeeNameLoop = mEmployeeName.split("  ");
                        mVisiplanlistitembean.setApplyName(mEmployeeNameLoop[0]);
                    }
                    if (TextUtils.isEmpty(mAddress)) {
                        mVisiplanlistitembean.setAddress("未获取到地址");
                    } else {
                        mVisiplanlistitembean.setAddress(mAddress);
                    }
                    // 是否能发起拜访
                    if (mVisiplanlistitembean.getStatus() == 0 &&
                            FieldUtil.isTextEmpty(assistMerchantId) && //没有协访
                            mVisiplanlistitembean.getMerchantId().equals(scheduleMerchantId) && // 当前点击的客户id 和 拜访中的客户id相等
                            mScheduleType == 2) {
                        // Branch order matters. A running temporary visit (type 2) for this same
                        // client is resumed without asking; otherwise running visits and assists
                        // are reported in a dialog. Example: schedule true, assistSchedule false,
                        // type 1 for another client reaches the plain visit warning.
                        Intent intent = new Intent(TerminalClientDetailActivity.this, StartVisitActivity.class);
                        intent.putExtra("visitPlanListItemBean", mVisiplanlistitembean);
                        intent.putExtra("visitType", 2);
                        startActivity(intent);
                    } else if (mScheduleType == 2 && mVisiplanlistitembean.getMerchantId().equals(scheduleMerchantId)) {
                        Intent intent = new Intent(TerminalClientDetailActivity.this, StartVisitActivity.class);
                        intent.putExtra("visitPlanListItemBean", mVisiplanlistitembean);
                        intent.putExtra("visitType", 2);
                        startActivity(intent);
                    } else if (mSchedule && mAssistSchedule && mScheduleType == 2) { // 正在临时拜访且正在协访
                        // Both a visit and an assist are running; confirming clears them before
                        // starting.
                        visitingDialog("（" + scheduleMerchantName + "）正在临时拜访中，（" + assistMerchantName + "）正在协访中，若您开始本次拜访会清空拜访或协访所填写数据并需从新签到，是否继续？", mVisiplanlistitembean);
                    } else if (mSchedule && mAssistSchedule && mScheduleType == 1) { // 正在拜访且正在协访
                        visitingDialog("（" + scheduleMerchantName + "）正在拜访中，（" + assistMerchantName + "）正在协访中，若您开始本次拜访会清空拜访或协访所填写数据并需从新签到，是否继续？", mVisiplanlistitembean);
                    } else if (mSchedule && mScheduleType == 2) { // 正在临时拜访
                        visitingDialog("（" + scheduleMerchantName + "）正在临时拜访中，是否确认清空数据并开始本次拜访", mVisiplanlistitembean);
                    } else if (mSchedule && mScheduleType == 1) { // 正在拜访
                        visitingDialog("（" + scheduleMerchantName + "）正在拜访中，若您开始本次拜访会清空拜访所填写数据并需从新签到，是否继续？", mVisiplanlistitembean);
                    } else if (mAssistSchedule) { // 正在协访
                        // Only an assist is running; its client name is shown in the warning.
                        visitingDialog("（" + assistMerchantName + "）正在协访中，若您开始本次拜访会清空协访所填写数据并需从新签到，是否继续？", mVisiplanlistitembean);
                    } else {
                        // Nothing is running, so the temporary visit starts with visitType 2
                        // without a prompt.
                        Intent intent = new Intent(TerminalClientDetailActivity.this, StartVisitActivity.class);
                        intent.putExtra("visitPlanListItemBean", mVisiplanlistitembean);
                        intent.putExtra("visitType", 2);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(TerminalClientDetailActivity.this, e.toString());
                }
            }
        });
    }

    /**
     * Returns the owner id of the loaded client, or an empty string before it loads, so callers
     * can call equals on it.
     */
    private String getClientUserId() {
        if (clientListBean != null) {
            return clientListBean.getUserId();
        }
        return "";
    }

    /**
     * Shows a confirm dialog; on confirm partial data is cleared on the main thread before
     * StartVisitActivity opens. Cancel does nothing.
     */
    private void visitingDialog(String title, final VisitPlanListItemBean bean) {
        HintDialog.get(this)
                .setContent(title)
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DataManagerUtil.clearPartData(TerminalClientDetailActivity.this);
                        Intent intents = new Intent(TerminalClientDetailActivity.this, StartVisitActivity.class);
                        intents.putExtra("visitPlanListItemBean", bean);
                        intents.putExtra("visitType", 2);
                        startActivity(intents);
                    }
                }).display();
    }

    /**
     * Makes the label visible and replaces its text; callers hide it with setVisibility directly.
     */
    private void setToolbarRightTV(int resId) {
        mToolbarRightTV.setVisibility(View.VISIBLE);
        mToolbarRightTV.setText(resId);
    }

    /**
     * Handles the edit screen's return and the inspection screen's return.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit screen signals a saved change with result code 1; the flag makes back and key
        // handling report RESULT_OK, and the datum page reloads, which calls clientDetailBack
        // again.
        if ((requestCode == 1) && (resultCode == 1)) {
            isModifyClient = true;
            mDatumFragment.requestDetail();
        }
        // Only layouts with an inspection tab refresh it; others ignore the result.
        if ((requestCode == REQUEST_CODE_INSPECTION) && (resultCode == RESULT_OK)) {
            // 刷新巡检记录
            if (inspectionRecordFragment != null) {
                inspectionRecordFragment.onRefresh();
            }
        }
    }

    /**
     * Runs for every key, not only back: once the client was edited, RESULT_OK is set before super
     * handles the key, so a back press that finishes the activity carries it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        if (isModifyClient) {
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts a supervision message from the current user to the loaded client's owner, with the
     * client's name and id. It returns early with a hint if the client has not loaded.
     */
    private void requestSendMsg(String content) throws JSONException {
        if (clientListBean == null) {
            ToastUtil.show(this, getString(R.string.terminal_client_detail_client_detail_fail_hint));
            return;
        }
        // Paired with cancelDialog in both callbacks so the progress indicator closes on failure
        // and success.
        showDialog(this);
        JSONObject paramObject = new JSONObject();
        paramObject.put("fromUserId", UserInfoUtil.getUserId())
                .put("fromUserName", UserInfoUtil.getUserName())
                .put("toUserId", clientListBean.getUserId())
                .put("toUserName", clientListBean.getUserName());
        paramObject.put("merchantName", clientListBean.getName())
                .put("merchantId", mClientId)
                .put("message", content);

        // The body is the JSON object serialized as a string.
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/supervise/pushMessage",
                NBSJSONObjectInstrumentation.toString(paramObject), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return TerminalClientDetailActivity.this;
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                cancelDialog();
            }

            @Override
            public void onSuccess(String data, String msg) {
                // On success the input dialog also closes and the server's message is shown as a
                // toast; on failure the input dialog stays open for a retry.
                cancelDialog();
                mSendMsgDialog.dismiss();
                ToastUtil.show(TerminalClientDetailActivity.this, msg);
            }
        });
    }

    /**
     * Takes the detail loaded by the datum fragment. clientListBean stays null until this runs,
     * and the inspection, assist-visit and send-message paths show a hint until it is set. The
     * toolbar update below only toggles visibility, so the text set earlier stays. It applies only
     * to the list, plan and inspection entries.
     */
    public void clientDetailBack() {
        // The datum fragment must have set its mClientListBean before calling this; a null there
        // leaves every dependent action showing the hint.
        clientListBean = mDatumFragment.mClientListBean;
        if ((mEnterFlag == CLIENT_LIST_FLAG) || (mEnterFlag == VISIT_PLAN_FLAG) || (mEnterFlag == INSPECTION_LIST_FLAG)) {
            if (mTabPosition == 0) {
                if (getClientUserId().equals(UserInfoUtil.getUserId())) {
                    mToolbarRightTV.setVisibility(View.VISIBLE);
                } else {
                    mToolbarRightTV.setVisibility(View.GONE);
                }
            } else {
                mToolbarRightTV.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Restart and start are bracketed by instrumentation calls; the state monitor is told before
     * super.onStart and super.onStop.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Trace unit slot for the tracing instrumentation; nothing in this class reads or writes it.
     */
    public  NBSTraceUnit _nbs_trace;
}
