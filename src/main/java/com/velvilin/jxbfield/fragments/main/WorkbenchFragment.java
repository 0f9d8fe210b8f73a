/*
 * Fills a workbench screen with merchant change counts, sales-data tabs, visit-plan progress, the
 * month's terminal advert total, pushed messages and a middle banner. onCreate fixes the default
 * month. onCreateView binds the views, wires the clicks and then fires four independent HTTP
 * requests whose callbacks write straight into those views. mYearMonthDay is the shared month: the
 * date picker changes it, and it feeds both the advert-money request and the advert list screen.
 * onRefresh repeats all four requests, while returning from the assist-visit screen reloads only
 * the workbench data.
 */
package com.velvilin.jxbfield.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.MainActivity;
import com.velvilin.jxbfield.activities.adverts.TerminalAdvertsListActivity;
import com.velvilin.jxbfield.activities.visitingplan.ImmediatelyVisitActivity;
import com.velvilin.jxbfield.activities.visitingrecord.TaskManageActivity;
import com.velvilin.jxbfield.adapter.HomeMsgPushAdapter;
import com.velvilin.jxbfield.adapter.TabSellCheckAdapter;
import com.velvilin.jxbfield.beans.HomeMiddleBannerBean;
import com.velvilin.jxbfield.beans.HomeMsgPushBeanNew;
import com.velvilin.jxbfield.beans.WorkBenchBean;
import com.velvilin.jxbfield.beans.WorkBenchBean.TaskInfoBean.DeliveryBrandInfoBean.BrandsBean;
import com.velvilin.jxbfield.beans.WorkBenchMoneyBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.ui.popup.DatePickerPopupWindow;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.ZhuGeUtil;
import com.velvilin.jxbfield.viewholder.NetworkImageHolderView;
import com.velvilin.jxbfield.widget.HorizontalListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 工作台-fragment
 */
public class WorkbenchFragment extends Fragment implements OnChartValueSelectedListener {

    /**
     * Set in onCreateView by casting getActivity(). It serves as the context for the click
     * intents, the trackEvent calls and the message adapter, and two request callbacks return it.
     */
    private MainActivity mActivity;
    public NBSTraceUnit _nbs_trace;

    private TextView addedNumTv;//新增
    private TextView deleteNumTv;//关闭
    private TextView stopNumTv;//停用
    private TextView startNumTv;//查封
    private TextView transferNumTv;//转移
    private TextView noVisitPlanTv;//无拜访计划
    private TextView sellTimeTv;//销售月份
    private TextView noSellDataTv;//销售数据缺失
    private TextView protocolVisitTv;//下方数字进度
    private TextView protocolVisitPercentTv;//下方百分比
    private LinearLayout progressProtocolVisitLl;//协访进度隐藏
    private TextView totalMoney;//总金额
    private TextView checkMoreTaskTv, immediatelyVisitTv;
    private LinearLayout selectDateLl;
    TextView selectDateTv;
    private ProgressBar progressPb;
    private HorizontalListView sellCheckLv;
    private TabSellCheckAdapter tabSellCheckAdapter;//销售数据
    /**
     * Shared by every click handler. Each handler assigns a fresh Intent before starting its
     * screen, so extras from one click never carry over to another.
     */
    private Intent intent;
    /**
     * Request code for the assist-visit screen. onActivityResult matches it to reload the
     * workbench data when the user returns.
     */
    private static final int REQUEST_CODE_ASSIST = 2;

    /**
     * 推励消息
     */
    private ViewFlipper viewFlipper;
    private HomeMsgPushAdapter mMsgAdapter;
    /**
     * Replaced by a new empty list at the start of each requestPushMessage call and then filled by
     * its callback, so a refresh replaces the old messages instead of appending to them.
     */
    private ArrayList<HomeMsgPushBeanNew> mMsgPushListNew;
    private TextView mNoMsgTV;

    private ConvenientBanner convenientBanner;

    /**
     * Starts empty and is replaced by each banner response. initMiddleBanner hands whatever list
     * this holds to the banner.
     */
    private List<HomeMiddleBannerBean> mMiddleBannerList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing begin and end calls bracket super.onCreate, and the same pattern wraps
        // onCreateView, onStart and onResume.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Keeps the first seven characters of DateTimeUtil's standard form of the current date as
        // the default month. It must be set here, before onCreateView shows it in selectDateTv and
        // getAdvertMoney sends it.
        mYearMonthDay = DateTimeUtil.getStandardDate(DateTimeUtil.getDate()).substring(0, 7);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.velvilin.jxbfield.fragments.main.WorkbenchFragment", container);
        // The cast throws ClassCastException if the hosting activity is not a MainActivity.
        mActivity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_workbench, container, false);
        viewFlipper = view.findViewById(R.id.workbench_vf);
        mNoMsgTV = view.findViewById(R.id.workbench_fragment_no_msg_tv);
        convenientBanner = view.findViewById(R.id.workbench_fragment_convenient_banner);
        // Pages auto-advance every 5000 milliseconds. The pages themselves only arrive later, when
        // the banner request succeeds and initMiddleBanner runs.
        convenientBanner.startTurning(5000);

        checkMoreTaskTv = (TextView) view.findViewById(R.id.check_more_task_tv);
        checkMoreTaskTv.setOnClickListener(view1 -> {
            ZhuGeUtil.trackEvent(mActivity,Constant.buryNames[14]);
            intent = new Intent(mActivity, TaskManageActivity.class);
            startActivity(intent);

        });
        sellCheckLv = (HorizontalListView) view.findViewById(R.id.sell_check_lv);

        //选择日期
        selectDateLl = (LinearLayout) view.findViewById(R.id.select_date_ll);
        selectDateTv = (TextView) view.findViewById(R.id.select_date_tv);
        selectDateTv.setText(mYearMonthDay);
        // Each tap builds a new picker and stores it in datePopupWindow. The confirm listener
        // reads that field, so the field must point to the popup being confirmed. Confirming
        // copies the picked date into mYearMonthDay and the label, reloads only the advert total
        // for that month, and then dismisses the popup.
        selectDateLl.setOnClickListener(v -> {
            datePopupWindow = new DatePickerPopupWindow(mActivity, selectDateTv, 2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    mYearMonthDay = datePopupWindow.getStandardDate();
                    selectDateTv.setText(mYearMonthDay);
                    getAdvertMoney();
                    datePopupWindow.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        });

        //查看终端推广详情Tv
        TextView checkAdvertsDetailTv = view.findViewById(R.id.check_adverts_detail_tv);
        // Passes the currently selected month under workBeanTime, so the list screen opens on the
        // same month as the total shown here.
        checkAdvertsDetailTv.setOnClickListener(v -> {
            ZhuGeUtil.trackEvent(mActivity, Constant.buryNames[15]);
            intent = new Intent(mActivity, TerminalAdvertsListActivity.class);
            intent.putExtra("workBeanTime", mYearMonthDay);
            startActivity(intent);
        });


        //商户发展情况-数量
        addedNumTv = (TextView) view.findViewById(R.id.added_num_tv);//新增
        deleteNumTv = (TextView) view.findViewById(R.id.delete_num_tv);//关闭
        stopNumTv = (TextView) view.findViewById(R.id.stop_num_tv);//停用
        startNumTv = (TextView) view.findViewById(R.id.start_num_tv);//查封
        transferNumTv = (TextView) view.findViewById(R.id.transfer_num_tv);//转移
        sellTimeTv = (TextView) view.findViewById(R.id.sell_time_tv);
        noSellDataTv = (TextView) view.findViewById(R.id.no_sell_data_tv);
        progressPb = (ProgressBar) view.findViewById(R.id.progress_pb);

        checkMoreTaskTv = (TextView) view.findViewById(R.id.check_more_task_tv);
        protocolVisitTv = (TextView) view.findViewById(R.id.progress_protocol_visit_tv);
        protocolVisitPercentTv = (TextView) view.findViewById(R.id.progress_protocol_visit_percent_tv);
        noVisitPlanTv = (TextView) view.findViewById(R.id.no_visit_plan_tv);
        progressProtocolVisitLl = (LinearLayout) view.findViewById(R.id.progress_protocol_visit_ll);
        immediatelyVisitTv = (TextView) view.findViewById(R.id.immediately_visit_tv);
        immediatelyVisitTv.setOnClickListener(view1 -> {
            //判断用户有无权限，有则跳转到立即协访列表，无则提示无权限
            if (UserInfoUtil.isHaveFunction(Constant.LOOK_ASSIST_PERMISSION)) {
                ZhuGeUtil.trackEvent(mActivity,Constant.buryNames[13]);
                intent = new Intent(mActivity, ImmediatelyVisitActivity.class);
                intent.putExtra("enterFlag", 1110);
                // Started for a result so that onActivityResult reloads the visit progress when
                // the user comes back.
                startActivityForResult(intent, REQUEST_CODE_ASSIST);
            } else {
                ToastUtil.show("没有营销管理权限");
            }
        });

        //终端推广总金额
        totalMoney = (TextView) view.findViewById(R.id.total_money_tv);

        // The four requests do not wait on each other, and their callbacks may finish in any
        // order, because each callback writes only its own views and fields. All of them need the
        // views found above to be bound already.
        getNetWorkbenchData();

        //终端推广总金额
        getAdvertMoney();

        requestPushMessage();
        requestMiddleBanner();

        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.velvilin.jxbfield.fragments.main.WorkbenchFragment");
        return view;
    }

    /**
     * 选择的月份，默认显示当月
     */
    String mYearMonthDay;

    /**
     * 获取工作台数据
     */
    private void getNetWorkbenchData() {
        // The request carries only the user id and org id, so these counts do not follow the month
        // picker. A non-null parsed bean goes to updateUi; otherwise the views keep their previous
        // content.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        params.put("orgId", UserInfoUtil.getOrgId());

        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/v2/merchant/getWorkbenchInfo", params, new OkHttpCallback() {
            @Override
            public void onSuccess(String result, String message) {
                WorkBenchBean workBenchBean = JSONObject.parseObject(result, WorkBenchBean.class);
                if (workBenchBean != null) {
                    updateUi(workBenchBean);
                }
            }

            @Override
            public Activity getActivity() {
                return null;
            }
        });
    }


    /**
     * 更新UI工作台数据
     */
    private void updateUi(WorkBenchBean bean) {
        /**
         * 对工作台数据更新
         */
        //商户发展情况
        addedNumTv.setText(bean.getMerchantChangeInfo().getNewCount() + "");//新增
        deleteNumTv.setText(bean.getMerchantChangeInfo().getCloseCount() + "");//关闭
        stopNumTv.setText(bean.getMerchantChangeInfo().getStopCount() + "");//停用
        startNumTv.setText(bean.getMerchantChangeInfo().getRenewCount() + "");//查封
        transferNumTv.setText(bean.getMerchantChangeInfo().getTransferCount() + "");//转移

        // The sales month is the first seven characters of the task's creation time, so createTime
        // must be at least that long. With no task or an empty time, the label keeps its last
        // text.
        if (bean.getTaskInfo() != null && !FieldUtil.isTextEmpty(bean.getTaskInfo().getCreateTime())) {
            sellTimeTv.setText(bean.getTaskInfo().getCreateTime().substring(0, 7));
        }
        //销售数据缺失情况
        if (bean.getTaskInfo() != null && bean.getTaskInfo().getDeliveryBrandInfo() != null) {
            WorkBenchBean.TaskInfoBean.DeliveryBrandInfoBean deliveryBrandInfoBean = bean.getTaskInfo().getDeliveryBrandInfo();
            List<BrandsBean> data = null;

            // Type 1 lists the brands as sent. Type 2 folds the totals into one row named 全部, with
            // num taken from getTotal and planNum from getPlanTotal. Any other type leaves data
            // null, so the previous adapter stays in place.
            if (deliveryBrandInfoBean.getStatisticalType() == 1) {//分品牌
                data = bean.getTaskInfo().getDeliveryBrandInfo().getBrands();
            } else if (deliveryBrandInfoBean.getStatisticalType() == 2) {//不分品牌
                BrandsBean brandsBean = new BrandsBean();
                brandsBean.setBrandName("全部");
                brandsBean.setNum(deliveryBrandInfoBean.getTotal());
                brandsBean.setPlanNum(deliveryBrandInfoBean.getPlanTotal());
                data = new ArrayList<>();
                data.add(brandsBean);
            }
            if (data != null && data.size() > 0) {
                // The adapter is built anew from each non-empty data, so a reload shows its figures.
                tabSellCheckAdapter = new TabSellCheckAdapter(getActivity(), data);
                sellCheckLv.setAdapter(tabSellCheckAdapter);
            }
            // The list is shown whenever deliveryBrandInfo exists, whether or not data turned out
            // non-empty.
            sellCheckLv.setVisibility(View.VISIBLE);
            noSellDataTv.setVisibility(View.GONE);
        } else {
            noSellDataTv.setVisibility(View.VISIBLE);
            sellCheckLv.setVisibility(View.GONE);
        }
        //拜访计划完成情况
        DecimalFormat df = new DecimalFormat("######0.00");
        Integer loseVisit = bean.getScheduleCount().getLoseVisit();//已漏访
        Integer visited = bean.getScheduleCount().getVisited();//已完成
        Integer noVisit = bean.getScheduleCount().getNoVisit();//未访问
        Integer totalSchedule = bean.getScheduleCount().getTotalSchedule();//总次数
        // Progress counts visited plus missed visits against the total. Example: visited 3,
        // loseVisit 1, noVisit 4 and total 10 give anInt 4, a bar at 4 of 10, a label of 40.00%
        // and the text 协访进度4/10.
        if (totalSchedule > 0) {
            progressPb.setMax(totalSchedule);
            if ((visited + loseVisit + noVisit) > 0) {
                int anInt = visited + loseVisit;
                progressPb.setProgress(anInt);
                String percent = df.format((double) anInt / (double) totalSchedule * 100) + "%";
                protocolVisitPercentTv.setText(percent);
                protocolVisitTv.setText("协访进度" + anInt + "/" + totalSchedule);
                noVisitPlanTv.setVisibility(View.GONE);
                progressProtocolVisitLl.setVisibility(View.VISIBLE);
            } else {
                // A total exists but all three status counts are zero. The bar is emptied, and the
                // no-plan text replaces the progress row.
                protocolVisitTv.setText("协访进度" + 0 + "/" + totalSchedule);
                progressPb.setProgress(0);
                noVisitPlanTv.setVisibility(View.VISIBLE);
                progressProtocolVisitLl.setVisibility(View.GONE);

            }
        } else {
            // With no schedules, max becomes 1 and progress 0, so the bar shows empty. The no-plan
            // text is shown instead of the progress row.
            progressPb.setMax(1);
            progressPb.setProgress(0);
            noVisitPlanTv.setVisibility(View.VISIBLE);
            progressProtocolVisitLl.setVisibility(View.GONE);
        }

    }


    /**
     * 工作台-终端推广总金额，上面有个日期选择
     */
    DatePickerPopupWindow datePopupWindow;

    /**
     * Sends a JSON POST body with the manager's user id, the selected month and the org id passed
     * through Integer.valueOf. On success the parsed total is written as text to totalMoney; a
     * null parse leaves the old figure. It runs at view creation, on each confirmed date pick and
     * in onRefresh.
     */
    final void getAdvertMoney() {
        JSONObject params = new JSONObject();
        params.put("managerUserId", UserInfoUtil.getUserId());
        params.put("month", mYearMonthDay);
        params.put("orgId", Integer.valueOf(UserInfoUtil.getOrgId()));
        //获取总金额
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/customerAd/apply/sumManagerTotalMoney", params.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return WorkbenchFragment.this.getActivity();
            }

            @Override
            public void onSuccess(String result, String message) {
                WorkBenchMoneyBean workBenchMoneyBean = JSONObject.parseObject(result, WorkBenchMoneyBean.class);
                if (workBenchMoneyBean != null) {
                    totalMoney.setText(workBenchMoneyBean.getTotalMoney() + "");
                }
            }
        });
    }

    private void requestPushMessage() {
        mMsgPushListNew = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", UserInfoUtil.getUserId());

        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/message/getHomeMessages", map, new OkHttpCallback() {

            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onFailure(int resultCode, String msg) {
                super.onFailure(resultCode, msg);
            }

            @Override
            public void onSuccess(String result, String message) {
                JSONObject object = JSONObject.parseObject(result);
                object.getInteger("existUnRead");
                JSONArray jsonArray = object.getJSONArray("homeMessages");
                // Each message element is copied into a new bean field by field: content, type id,
                // type picture URL and type name.
                if (null != jsonArray && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        HomeMsgPushBeanNew hmpbn = new HomeMsgPushBeanNew();
                        JSONObject obj = (JSONObject) jsonArray.get(i);
                        hmpbn.setContent(obj.getString("messageContent"));
                        hmpbn.setMessageTypeId(obj.getString("messageTypeId"));
                        hmpbn.setMessageTypePicUrl(obj.getString("messageTypePicUrl"));
                        hmpbn.setMessageTypeName(obj.getString("messageTypeName"));
                        mMsgPushListNew.add(hmpbn);
                    }
                }
                // Called even when nothing was added, so an empty or missing homeMessages array
                // switches the view to the no-message text.
                setPushMsg(mMsgPushListNew);
            }
        });
    }

    public void setPushMsg(ArrayList<HomeMsgPushBeanNew> mList) {
        // The adapter is created on the first call and reused afterwards. Both views are
        // null-checked before their visibility changes.
        if (mMsgAdapter == null) {
            mMsgAdapter = new HomeMsgPushAdapter(mActivity);
        }
        if (FieldUtil.listIsNull(mList)) {
            //空值时，直接取消显示控件即可
            if (viewFlipper != null)
                viewFlipper.setVisibility(View.GONE);
            if (mNoMsgTV != null) {
                mNoMsgTV.setVisibility(View.VISIBLE);
            }
        } else {
            // addList receives the flipper along with the list; the no-message text is hidden only
            // on this non-empty path.
            mMsgAdapter.addList(mList, viewFlipper);
            if (viewFlipper != null)
                viewFlipper.setVisibility(View.VISIBLE);
            if (mNoMsgTV != null) {
                mNoMsgTV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取中部Banner
     */
    public void requestMiddleBanner() {
        HashMap<String, Object> params = new HashMap<>();

        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/corpChat/information/getInformationBanners", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onFailure(int resultCode, String msg) {
                super.onFailure(resultCode, msg);
            }

            @Override
            public void onSuccess(String result, String message) {
                // The cached banner table is wiped and then refilled in one transaction from the
                // response, so it mirrors the latest list. An empty list leaves the table empty,
                // and the banner is rebuilt either way.
                mMiddleBannerList = GsonUtil.parseJsonArrayWithGson(result, HomeMiddleBannerBean.class);
                DaoHelper.getHomeDiddleBannerDao().deleteAll();
                if (!FieldUtil.listIsNull(mMiddleBannerList)) {
                    DaoHelper.getHomeDiddleBannerDao().insertInTx(mMiddleBannerList);
                }
                //更新banner
                initMiddleBanner();
            }
        });
    }

    /**
     * 初始化中部广告位
     */
    private void initMiddleBanner() {
        // Each page is rendered by a new NetworkImageHolderView. The two drawables are the
        // indicator states, and the dots are centred horizontally.
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, mMiddleBannerList)
                .setPageIndicator(new int[]{R.drawable.shape_home_banner_indicato_white, R.drawable.shape_home_banner_indicato_blue})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * Re-runs the same four requests as onCreateView, with the month still set to whatever the
     * picker last chose.
     */
    public void onRefresh() {
        getNetWorkbenchData();
        getAdvertMoney();
        requestPushMessage();
        requestMiddleBanner();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the assist-visit request code is handled. Any result code reloads the workbench
        // data, because the visit progress shown above may have changed.
        switch (requestCode) {
            case REQUEST_CODE_ASSIST:
                getNetWorkbenchData();
                break;
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * The tracing calls here and in onResume and onStart pass only the class name and visibility,
     * and touch none of the fragment's fields.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.velvilin.jxbfield.fragments.main.WorkbenchFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.fragments.main.WorkbenchFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.velvilin.jxbfield.fragments.main.WorkbenchFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.velvilin.jxbfield.fragments.main.WorkbenchFragment");

    }

}
