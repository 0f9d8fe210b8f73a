/*
 * Builds the personal-center screen: a header filled from the locally stored user record, a
 * three-item shortcut grid, a settings list, and a points and badge panel, with taps routed to
 * other screens. onCreateView wires the views and listeners, then calls initUserData for the local
 * profile, getBadgeData for the points panel and requestCommissionData, whose callbacks are the
 * only code that adds settings rows, so the list stays empty until that request answers. Account
 * switching runs through onActivityResult: it rewrites the stored user, rebinds push, shows the
 * loading dialog and fetches the new account's function permissions, whose success saves them and
 * asks MainActivity to switch accounts. Logout asks for confirmation, unbinds push and calls the
 * logout endpoint, clearing app data on success. The intent field and mLoadingDialog are shared by
 * all these flows.
 */
package com.velvilin.jxbfield.fragments.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.MainActivity;
import com.velvilin.jxbfield.activities.OrderManageActivity;
import com.velvilin.jxbfield.activities.SelectAccountPlatformActivity;
import com.velvilin.jxbfield.activities.badge.TrinketWallActivity;
import com.velvilin.jxbfield.activities.companydynamic.CompanyDynamicActivity;
import com.velvilin.jxbfield.activities.personcenter.AboutMeActivity;
import com.velvilin.jxbfield.activities.personcenter.BaseScanGameActivity;
import com.velvilin.jxbfield.activities.personcenter.EditHeadImgActivity;
import com.velvilin.jxbfield.activities.personcenter.PushMessageActivity;
import com.velvilin.jxbfield.activities.personcenter.ScanSettingActivity;
import com.velvilin.jxbfield.activities.personcenter.UpdateBindPhoneActivity;
import com.velvilin.jxbfield.activities.personcenter.UpdateGroupNameActivity;
import com.velvilin.jxbfield.activities.personcenter.UpdatePasswordActivity;
import com.velvilin.jxbfield.adapter.personcenteradapter.PersonCenterGridViewMenuAdapter;
import com.velvilin.jxbfield.adapter.personcenteradapter.PersonCenterMenuAdapter;
import com.velvilin.jxbfield.beans.PersonCenterMenuBean;
import com.velvilin.jxbfield.beans.UserInfoBean;
import com.velvilin.jxbfield.beans.UserInfoJsonBeans;
import com.velvilin.jxbfield.beans.integral.IntegralDetail;
import com.velvilin.jxbfield.beans.salary.SalaryDetailBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.flutter.FlutterChannelActivity;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.utils.DataManagerUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.ZhuGeUtil;
import com.velvilin.jxbfield.utils.fileutils.DataCleanManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心
 */
public class MeFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public NBSTraceUnit _nbs_trace;
    private String mParam1;
    private String mParam2;
    /**
     * Rows backing the settings ListView; onCreateView clears it and only the
     * requestCommissionData callbacks add to it, at most one row per entry of menuNames.
     */
    private List<PersonCenterMenuBean> list = new ArrayList<>();
    /**
     * Three shortcut items for the grid, built in onCreateView; getBadgeData removes the third
     * one, the badge wall, when the points panel is shown, leaving badgeRl as the way to that
     * screen.
     */
    private List<PersonCenterMenuBean> gridViewList = new ArrayList<>();
    private PersonCenterMenuAdapter personCenterMenuAdapter;
    private PersonCenterGridViewMenuAdapter personCenterGridViewMenuAdapter;
    /**
     * Reused by every navigation handler, each of which assigns a fresh Intent just before
     * starting it.
     */
    private Intent intent;
    private TextView switchIv;
    /**
     * Copied from the salary response; together with two function permissions it decides whether
     * the salary row is added.
     */
    private boolean mHasGroup;
    /**
     * Account chosen in the account picker; set in onActivityResult and read later by
     * requestFunctionPermission and saveUserInfo, so those two must only run after a switch result
     * has arrived.
     */
    private UserInfoBean mCheckedBean;
    private TextView positionTv, nameTv, idTv, badgeAllNumTv, gradeTv, badgeNumTv, icIntegralCurrentTv;
    private ImageView avatorIv, sexIv, icIntegralCurrentIv;
    /**
     * At most one loading dialog at a time: showDialog creates it only when none is showing, and
     * cancelDialog nulls it after dismissing.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Request code shared by the avatar editor and scan settings, handled in the FRAGMENT_ME
     * branch of onActivityResult; the account picker uses the literal 100 instead.
     */
    private static final int FRAGMENT_ME = 1;
    private ProgressBar progressPb;
    private RelativeLayout badgeRl, integralRl;

    /**
     * Packs both strings into the arguments Bundle, so they survive fragment recreation and are
     * read back in onCreate.
     */
    public static MeFragment newInstance(String param1, String param2) {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing hooks bracket the body: tracing starts before super.onCreate and the end is
        // marked after the arguments are read.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the no-arg constructor instead of
        // newInstance; both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (personCenterMenuAdapter != null)
                personCenterMenuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.velvilin.jxbfield.fragments.main.MeFragment", container);
        // Ten settings labels; index i here must match menuIcons[i] and the case number in the
        // list click switch, so all three change together.
        String[] menuNames = {getResources().getString(R.string.person_center_my_salary), getResources().getString(R.string.person_center_update_password),
                getResources().getString(R.string.person_center_update_bind_phone), getResources().getString(R.string.person_center_push_message),
                getResources().getString(R.string.person_center_update_group_name), getResources().getString(R.string.person_center_clean_cache),
                getResources().getString(R.string.person_center_about_me), getResources().getString(R.string.person_center_function),
                getResources().getString(R.string.person_center_feedback), getResources().getString(R.string.person_center_exist)};
        final Integer[] menuIcons = {R.mipmap.ic_person_center_my_salary, R.mipmap.ic_person_center_update_password, R.mipmap.ic_person_center_update_bindphone,
                R.mipmap.ic_person_center_push_message, R.mipmap.ic_person_center_update_group_name, R.mipmap.ic_person_center_clean_cache,
                R.mipmap.ic_person_center_about_me, R.mipmap.ic_person_center_function, R.mipmap.ic_person_center_feedback, R.mipmap.ic_person_center_login_out};


        // Grid labels in the order the grid click switch expects: indices 0, 1 and 2 map to cases
        // 0, 1 and 2, and to gridViewIcons.
        String[] gridViewNames = {getResources().getString(R.string.person_center_dynamic), getResources().getString(R.string.person_center_charge_station),
                getResources().getString(R.string.person_center_my_badge)};

        final Integer[] gridViewIcons = {R.mipmap.ic_person_center_dynamic, R.mipmap.ic_person_center_charge_station,
                R.mipmap.ic_person_center_my_badge};

        View view = inflater.inflate(R.layout.fragment_me, container, false);
        ListView menuLv = (ListView) view.findViewById(R.id.menu_lv);
        GridView gridView = (GridView) view.findViewById(R.id.menu_gv);
        switchIv = (TextView) view.findViewById(R.id.switch_iv);
        positionTv = (TextView) view.findViewById(R.id.position_tv);
        avatorIv = (ImageView) view.findViewById(R.id.avator_iv);
        nameTv = (TextView) view.findViewById(R.id.name_tv);
        sexIv = (ImageView) view.findViewById(R.id.sex_iv);
        idTv = (TextView) view.findViewById(R.id.id_tv);

        badgeAllNumTv = (TextView) view.findViewById(R.id.badge_all_num_tv);
        badgeNumTv = (TextView) view.findViewById(R.id.badge_num_tv);
        progressPb = (ProgressBar) view.findViewById(R.id.progress_pb);
        gradeTv = (TextView) view.findViewById(R.id.grade_tv);

        badgeRl = (RelativeLayout) view.findViewById(R.id.badge_rl);
        integralRl = (RelativeLayout) view.findViewById(R.id.integral_rl);

        icIntegralCurrentIv = (ImageView) view.findViewById(R.id.ic_integral_current_iv);
        icIntegralCurrentTv = (TextView) view.findViewById(R.id.ic_integral_current_tv);

        switchIv.setOnClickListener(this);
        avatorIv.setOnClickListener(this);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.my_slv);
        final TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
        final TextView titleOneTv = (TextView) view.findViewById(R.id.title_one_tv);
        // Scroll threshold from PhoneUtil.dip2px(44); once scrollY passes it the title bar
        // switches style.
        int statusHeight = PhoneUtil.dip2px(44);
        // Runs on every scroll change, so both branches set the title background, title text
        // color, status bar color and status bar icon mode each time;
        // View.setOnScrollChangeListener and the light status bar flag both need API 23 or later.
        scrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > statusHeight) {
                titleOneTv.setBackgroundResource(R.color.white_color);
                titleOneTv.setTextColor(getResources().getColor(R.color.big_text_color));
                getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.white_color));
                //设置状态栏深色浅色切换
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                titleOneTv.setBackgroundResource(R.color.blue_color);
                titleOneTv.setTextColor(getResources().getColor(R.color.white_color));
                getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.blue_color));
                // Setting SYSTEM_UI_FLAG_VISIBLE replaces the flags, which clears the
                // light-status-bar flag so icons turn light again on the blue bar.
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        });


        // The badge panel opens the same badge wall screen as the third grid item.
        badgeRl.setOnClickListener(v -> {
            intent = new Intent(getActivity(), TrinketWallActivity.class);
            startActivity(intent);
        });
        // Clearing first keeps a second onCreateView on the same instance from duplicating rows;
        // the settings list is left empty here and filled when requestCommissionData answers.
        list.clear();
        gridViewList.clear();
        //设置自定义Adapter进行填充
        personCenterMenuAdapter = new PersonCenterMenuAdapter(getActivity());
        personCenterMenuAdapter.setMenuData(list);
        menuLv.setAdapter(personCenterMenuAdapter);
        // The switch reads the row id l rather than the position i; cases are numbered by
        // menuNames index, which each row bean carries through setId, whereas positions shift by
        // one whenever the salary row is left out, e.g. the first visible row would then be the
        // password row.
        menuLv.setOnItemClickListener((adapterView, view1, i, l) -> {
            switch ((int) l) {
                //我的工资
                case 0:
                    // Opens the Flutter salary page with route "person_salary" and argument
                    // "month", then logs the analytics event named at Constant.buryNames[9].
                    FlutterChannelActivity.startFlutterActivity(getActivity(), "person_salary", "month");
                    ZhuGeUtil.trackEvent(getActivity(), Constant.buryNames[9]);
                    break;
                //修改密码
                case 1:
                    intent = new Intent(getActivity(), UpdatePasswordActivity.class);
                    startActivity(intent);
                    break;
                //修改绑定手机号
                case 2:
                    intent = new Intent(getActivity(), UpdateBindPhoneActivity.class);
                    startActivity(intent);
                    break;
                //推送消息
                case 3:
                    intent = new Intent(getActivity(), PushMessageActivity.class);
                    startActivity(intent);
                    break;
                //修改班组名称
                case 4:
                    intent = new Intent(getActivity(), UpdateGroupNameActivity.class);
                    startActivity(intent);
                    break;
                //清除缓存
                case 5:
                    cleanCache();
                    break;
                //关于我
                case 6:
                    intent = new Intent(getActivity(), AboutMeActivity.class);
                    startActivity(intent);
                    break;
                //扫码设置
                case 7:
                    intent = new Intent(getActivity(), ScanSettingActivity.class);
                    // Started for a result with FRAGMENT_ME, so whatever it returns is handled by
                    // that branch of onActivityResult.
                    startActivityForResult(intent, FRAGMENT_ME);
                    break;
                //意见反馈
                case 8:
                    intent = new Intent(getActivity(), OrderManageActivity.class);
                    // The feedback screen is OrderManageActivity loaded with a page address passed
                    // in the "path" extra.
                    intent.putExtra("path", "https://jph.fieldsales.example/mailbox");
                    startActivity(intent);
                    break;
                //退出
                case 9:
                    exist();
                    break;
                case 10:
                    intent = new Intent(getActivity(), BaseScanGameActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        });


        personCenterGridViewMenuAdapter = new PersonCenterGridViewMenuAdapter(getActivity());

        // Fills exactly three grid items; the bound 3 must match the lengths of gridViewNames and
        // gridViewIcons.
        for (int i = 0; i < 3; i++) {
            PersonCenterMenuBean personCenterMenuBean = new PersonCenterMenuBean();
            personCenterMenuBean.setMenuIcon(gridViewIcons[i]);
            personCenterMenuBean.setMenuName(gridViewNames[i]);
            gridViewList.add(personCenterMenuBean);
        }
        // The points panel opens the Flutter "integral_system" page with an empty argument and
        // logs the event named at Constant.buryNames[0].
        integralRl.setOnClickListener(view1 -> {
            FlutterChannelActivity.startFlutterActivity(getActivity(), "integral_system", "");
            ZhuGeUtil.trackEvent(getActivity(), Constant.buryNames[0]);
        });
        personCenterGridViewMenuAdapter.setMenuData(gridViewList);
        gridView.setAdapter(personCenterGridViewMenuAdapter);
        // Unlike the list, the grid switches on position i, so removing the third item in
        // getBadgeData leaves cases 0 and 1 unchanged.
        gridView.setOnItemClickListener((adapterView, view1, i, l) -> {
            switch (i) {
                case 0:
                    //公司动态
                    intent = new Intent(getActivity(), CompanyDynamicActivity.class);
                    startActivity(intent);
                    break;
                case 1:
                    //充电站
                    ToastUtil.show(getActivity(), "板块暂未开放,敬请期待...");
                    break;
                case 2:
                    //勋章墙
                    intent = new Intent(getActivity(), TrinketWallActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        });

        // Local profile first, then two requests whose callbacks fill the points panel and the
        // settings list when they answer.
        initUserData();
        getBadgeData();
        requestCommissionData(menuNames, menuIcons);

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.velvilin.jxbfield.fragments.main.MeFragment");
        return view;
    }


    /**
     * Fills the header from the first stored UserInfoBean and shows the account switch button only
     * when the stored account list holds two or more accounts; with an empty user table the header
     * keeps its previous content. Also called after the avatar editor returns RESULT_OK and after
     * an account switch is saved.
     */
    private void initUserData() {
        //获取本地用户信息
        List<UserInfoBean> list = DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().loadAll();
        if (list.size() > 0) {
            UserInfoBean userInfoBean = list.get(0);
            GlideUtil.displayUserAvatar(userInfoBean.getAvatar(), avatorIv);
            nameTv.setText(userInfoBean.getUsername());
            // Organization and position are joined by two spaces, e.g. org "A" and position "B"
            // display as "A  B".
            positionTv.setText(userInfoBean.getOrgName() + "  " + userInfoBean.getPosition());
            idTv.setText("ID:" + userInfoBean.getJobNumber());
            // Any gender value other than the fixed string, null included, selects the second
            // icon.
            sexIv.setImageResource("男".equals(userInfoBean.getGender()) ? R.mipmap.ic_sex_man : R.mipmap.ic_sex_girl);
        }
        List<UserInfoJsonBeans> userInfoJsonList = DaoHelper.getInstance().getDaoSession().getUserInfoJsonBeansDao().loadAll();
        if (userInfoJsonList.size() > 0) {
            // Parses the stored JSON array of accounts: a list of one account hides the switch
            // button, two or more show it.
            List<UserInfoBean> userInfoBeans = GsonUtil.parseJsonArrayWithGson(userInfoJsonList.get(0).getUserInfoJsonString(), UserInfoBean.class);
            switchIv.setVisibility(userInfoBeans.size() <= 1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 获取佣金数据
     */
    private void requestCommissionData(String[] menuNames, Integer[] menuIcons) {
        Map<String, Object> param = new HashMap<>();
        // Only userId is sent; the hasGroup flag in the response feeds the salary row decision.
        param.put("userId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/account/salary/getExtractToday", param, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return MeFragment.this.getActivity();
            }

            @Override
            public void onSuccess(String result, String bundle) {
                // When parsing yields null nothing is added, so the settings list stays empty.
                SalaryDetailBean salaryDetailBean = JSONObject.parseObject(result, SalaryDetailBean.class);
                if (salaryDetailBean != null) {
                    mHasGroup = salaryDetailBean.isHasGroup();
                    // One row per menuNames index, with the index as row id; only index 0, the
                    // salary row, is conditional. E.g. without either permission or without a
                    // group the list gets nine rows with ids 1 to 9.
                    for (int i = 0; i < menuNames.length; i++) {
                        PersonCenterMenuBean personCenterMenuBean = new PersonCenterMenuBean();
                        personCenterMenuBean.setId(i);
                        personCenterMenuBean.setMenuIcon(menuIcons[i]);
                        personCenterMenuBean.setMenuName(menuNames[i]);
                        if (i == 0) {
                            //我的工资只在有权限且有班组时显示
                            if (UserInfoUtil.isHaveFunction(Constant.SALARY_CHECK_URL_PERMISSION) && UserInfoUtil.isHaveFunction(Constant.SALARY_TICKET_DETAIL_PERMISSION) && mHasGroup) {
                                list.add(personCenterMenuBean);
                            }
                        } else {
                            list.add(personCenterMenuBean);
                        }
                    }
                    personCenterMenuAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                // On failure the salary row is always skipped and the other nine rows are added,
                // so the settings stay usable without the salary response.
                for (int i = 0; i < menuNames.length; i++) {
                    PersonCenterMenuBean personCenterMenuBean = new PersonCenterMenuBean();
                    personCenterMenuBean.setId(i);
                    personCenterMenuBean.setMenuIcon(menuIcons[i]);
                    personCenterMenuBean.setMenuName(menuNames[i]);
                    if (i != 0) {
                        list.add(personCenterMenuBean);
                    }
                }
                personCenterMenuAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches the points total for the current province and user, then decides whether the badge
     * and points panels show and fills grade, badge count, progress bar and balance.
     */
    private void getBadgeData() {
        Map<String, Object> param = new HashMap<>();
        param.put("provinceId", UserInfoUtil.getProvinceId());
        param.put("userId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/integral/user/getTotal", param, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return MeFragment.this.getActivity();
            }

            @Override
            public void onSuccess(String result, String bundle) {
                Log.e("integralDetail", result);
                IntegralDetail integralDetail = JSONObject.parseObject(result, IntegralDetail.class);
                if (integralDetail == null) {
                    return;
                }
                String grade = integralDetail.getGrade();
                String topLimit = integralDetail.getTopLimit();
                String lowerLimit = integralDetail.getLowerLimit();
                String balanceTotal = integralDetail.getTotal();
                String balance = integralDetail.getBalance();
                int worthNum = integralDetail.getBadgeNum();
                // Panels show only with the points permission and a non-empty grade; in that case
                // the badge-wall grid item at index 2 is removed and the grid redrawn.
                if (UserInfoUtil.isHaveFunction(Constant.INTEGRAL_PERMISSION) && !FieldUtil.isTextEmpty(grade)) {
                    gridViewList.remove(2);
                    personCenterGridViewMenuAdapter.notifyDataSetChanged();
                    badgeRl.setVisibility(View.VISIBLE);
                    integralRl.setVisibility(View.VISIBLE);
                    icIntegralCurrentIv.setVisibility(View.VISIBLE);
                    icIntegralCurrentTv.setVisibility(View.VISIBLE);
                } else {
                    badgeRl.setVisibility(View.GONE);
                    integralRl.setVisibility(View.GONE);
                    icIntegralCurrentIv.setVisibility(View.GONE);
                    icIntegralCurrentTv.setVisibility(View.GONE);
                }
                // Badge count is written whether or not the panels are visible.
                badgeNumTv.setText(worthNum + "枚");
                // No grade shows level 0 and an empty bar; max 1 gives the bar a nonzero range.
                if (FieldUtil.isTextEmpty(grade)) {
                    gradeTv.setText("LV.0 ");
                    progressPb.setMax(1);
                    progressPb.setProgress(0);
                } else {
                    gradeTv.setText(grade + " ");
                    // Any missing bound or total also leaves the bar empty with max 1, even though
                    // a grade is shown.
                    if (FieldUtil.isTextEmpty(balanceTotal) || FieldUtil.isTextEmpty(topLimit) || FieldUtil.isTextEmpty(lowerLimit)) {
                        progressPb.setMax(1);
                        progressPb.setProgress(0);
                    } else {
                        // The bar spans from the lower to the upper bound of the current grade;
                        // e.g. lowerLimit 100, topLimit 300 and total 250.5 give max 200 and
                        // progress (int)150.5 = 150. The limits must be integer strings for
                        // Integer.parseInt, while the total may have a fraction.
                        double currentIntegral = Double.parseDouble(balanceTotal);
                        int maxIntegral = Integer.parseInt(topLimit);
                        int beforeIntegral = Integer.parseInt(lowerLimit);
                        progressPb.setMax(maxIntegral - beforeIntegral);
                        progressPb.setProgress((int) (currentIntegral - beforeIntegral));
                    }
                }

                // A missing balance displays as 0.
                icIntegralCurrentTv.setText(FieldUtil.isTextEmpty(balance) ? "当前积分  0" : "当前积分  " + balance);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tracing hooks wrap the click handling; enter and exit must stay paired around the
        // switch.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.switch_iv:
                intent = new Intent(getActivity(), SelectAccountPlatformActivity.class);
                intent.putExtra("stemfrom", "personcenter");
                startActivityForResult(intent, 100);
                break;
            case R.id.avator_iv:
                intent = new Intent(getActivity(), EditHeadImgActivity.class);
                startActivityForResult(intent, FRAGMENT_ME);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 清除缓存
     */
    private void cleanCache() {
        // Shows a confirm dialog with the current cache size appended to a label; if measuring the
        // size throws, the dialog still appears, only without that content set.
        final String text = getActivity().getString(R.string.person_center_clean_cache_size);
        HintDialog hintDialog = new HintDialog(getActivity());
        hintDialog.setTitle(getActivity().getString(R.string.person_center_clean_cache));
        try {
            hintDialog.setContent(text + DataCleanManager.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        hintDialog.setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing happens in doInBackground, submitted to
                // MyAsyncTask.THREAD_POOL_EXECUTOR, and the list is redrawn in onPostExecute once
                // it finishes.
                new MyAsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        DataCleanManager.clearAllCache(getActivity());
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        personCenterMenuAdapter.notifyDataSetChanged();
                    }
                }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        hintDialog.display();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two request codes arrive here: 100 from the account picker and FRAGMENT_ME from the
        // avatar editor and scan settings.
        switch (requestCode) {
            case 100:
                // A result code of 100 must carry a UserInfoBean under "checkedBean"; it is cast
                // and used with no null check.
                if (resultCode == 100) {
                    mCheckedBean = (UserInfoBean) data.getSerializableExtra("checkedBean");
                    //删除当前用户，切换
                    DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().deleteAll();
                    // The table is emptied first, so the chosen account becomes its only row,
                    // which initUserData reads as list.get(0).
                    DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().insertOrReplace(mCheckedBean);
                    //重新绑定
                    XGPushManager.bindAccount(getActivity(), mCheckedBean.getUserId());
                    // The loading dialog stays up until requestFunctionPermission answers: success
                    // calls cancelDialog, failure dismisses it directly.
                    showDialog(getActivity());
                    //切换后重新请求功能权限
                    requestFunctionPermission();
                }
                break;
            case FRAGMENT_ME:
                // RESULT_OK reloads the header from the stored user, e.g. after the avatar editor
                // returns.
                if (resultCode == Activity.RESULT_OK) {
                    initUserData();

                }
                // Result 88 recreates the host activity, which must be a MainActivity for the cast
                // to hold.
                if (resultCode == 88) {
                    //刷新Activity
                    MainActivity activity = (MainActivity) getActivity();
                    activity.recreate();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns without effect when the activity is finishing or a loading dialog is already
     * showing, so repeated calls never stack dialogs.
     */
    public void showDialog(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {

        } else {
            mLoadingDialog = new LoadingDialog(activity);
            mLoadingDialog.show();
        }
    }

    /**
     * Dismisses and drops the current dialog; when the activity is finishing it returns early and
     * leaves the dialog as is.
     */
    public void cancelDialog(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    private void requestFunctionPermission() {
        Map<String, Object> param = new HashMap<>();
        // Requests the chosen account's function permissions with type "phone"; mCheckedBean must
        // already be set by onActivityResult.
        param.put("userId", mCheckedBean.getUserId());
        param.put("type", "phone");
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/resource/getSecFunctionByUserId", param, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return MeFragment.this.getActivity();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                // This path dismisses without nulling mLoadingDialog, so the next showDialog finds
                // it not showing and creates a new one.
                if (mLoadingDialog!=null){
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String result, String bundle) {
                // Closes the loading dialog before saving, so it is gone by the time MainActivity
                // switches accounts.
                cancelDialog(getActivity());
                saveUserInfo(result);
            }
        });
    }

    /**
     * Passes the raw permission response to SharedPrefsUtil.set with "userInfo" and
     * "functionPermission", writes the chosen account again, refreshes the header and asks
     * MainActivity to switch accounts; the host must be a MainActivity.
     */
    private void saveUserInfo(String result) {
        //保存功能权限
        SharedPrefsUtil.set(getActivity(), "userInfo", "functionPermission", result);
        DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().insertOrReplace(mCheckedBean);
        initUserData();
        ((MainActivity) getActivity()).switchAccount();
    }

    /**
     * Push unbinding starts once the user confirms the dialog; only failure is reported.
     */
    private void exist() {
        HintDialog hintDialog = new HintDialog(getActivity());
        hintDialog.setContent(R.string.person_center_is_exist);
        hintDialog.setConfirmListener((dialog, which) -> {
            // Unbinding and logout start together: exitReaquest is called right after delAccount
            // is issued, without waiting for its callback, so logout proceeds even when unbinding
            // fails.
            XGPushManager.delAccount(getActivity(), UserInfoUtil.getUserId(), new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    ToastUtil.show(getActivity(), "解绑账号失败");
                }
            });
            exitReaquest();
        });
        hintDialog.display();

    }

    /**
     * Shows the loading dialog and calls the logout endpoint with no parameters; success resets
     * URLConstant.exceptionTime to 0 and clears all app data through MainActivity, failure only
     * closes the dialog.
     */
    private void exitReaquest() {
        showDialog(getActivity());
        Map<String, Object> map = new HashMap<>();
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/logout", map, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return MeFragment.this.getActivity();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                cancelDialog(getActivity());
            }

            @Override
            public void onSuccess(String result, String bundle) {
                cancelDialog(getActivity());
                URLConstant.exceptionTime=0;
                DataManagerUtil.clearAllData((MainActivity) getActivity());
            }
        });
    }

    @Override
    public void onPause() {
        // Reports the pause with the current visibility before the superclass pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The begin and end tracing calls must stay around super.onResume so the resume is timed.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.velvilin.jxbfield.fragments.main.MeFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.fragments.main.MeFragment");

    }

    @Override
    public void onStart() {
        // Same pattern for start: tracing begins before super.onStart and ends after it.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.velvilin.jxbfield.fragments.main.MeFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.velvilin.jxbfield.fragments.main.MeFragment");
    }
}
