/*
 * Shows a statistics screen whose tab menu, order ranking list, visit bar chart and three-slot
 * distance ranking are shaped by the signed-in user's role. onCreate picks the role level and menu
 * titles, and onCreateView must run after it because it reads needMenu and menus. onCreateView
 * inflates the views, locks in the collapsing title-bar behaviour and fires one GET request whose
 * callback fills the three sections. Tapping a menu tab maps its title to a URL and opens it in
 * OrderManageActivity. The lifecycle overrides wrap each super call with NBS tracing start and end
 * calls.
 */
package com.velvilin.jxbfield.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.OrderManageActivity;
import com.velvilin.jxbfield.adapter.TabSelectAdapter;
import com.velvilin.jxbfield.adapter.statement.IndustriousAdapter;
import com.velvilin.jxbfield.adapter.statement.OrderListAdapter;
import com.velvilin.jxbfield.beans.BillBoard;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.fragments.BaseFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.URLUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.HorizontalListView;
import com.velvilin.jxbfield.widget.NoScrollListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatementFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Tracing handle declared for the NBS instrumentation; nothing in this class reads or writes
     * it.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * These three list views are null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.horizontal_lv)
    HorizontalListView mHorizontalLv;
    @BindView(R.id.order_list_lv)
    NoScrollListView mOrderListLv;
    @BindView(R.id.industrious_list_lv)
    NoScrollListView mIndustriousListLv;

    private OrderListAdapter orderListAdapter;
    private IndustriousAdapter industriousAdapter;

    /**
     * Header added to the order list once that list has data; it is inflated without a parent
     * because ListView takes ownership when it is added.
     */
    private View header;
    /**
     * Header for the distance list, holding three avatar, name and distance slots that onSuccess
     * fills from the first three entries of the distance list.
     */
    private View headerThree;

    /**
     * The three slot containers are shown selectively by onSuccess, depending on how many distance
     * entries arrive.
     */
    private RelativeLayout headRl;
    private RelativeLayout headTwoRl;
    private RelativeLayout headThreeRl;
    private ImageView headIv;
    private TextView headNameTv;
    private TextView distanceTv;
    private ImageView headTwoIv;
    private TextView headNameTwoTv;
    private TextView distanceTwoTv;
    private ImageView headThreeIv;
    private TextView headNameThreeTv;
    private TextView distanceThreeTv;

    /*顶部菜单列表*/
    private TabSelectAdapter tabSelectAdapter;
    /**
     * Stays null when the user has none of the three roles; needMenu guards every read of it.
     */
    private String[] menuStrings;
    /**
     * Titles shown in the tab bar; onItemClick switches on these exact strings, so a title changed
     * here must be changed in the switch too.
     */
    private ArrayList<String> menus = new ArrayList<>();

    /**
     * 1, 2 or 3 by role, left at 0 when no role matches; only getWebUrl reads it.
     */
    private int mLevel;

    /**
     * False when no role matched, which hides the tab bar and skips wiring its adapter.
     */
    private boolean needMenu = true;

    private TextView noDataTv, noDataTwoTv, noDataThreeTv;

    /**
     * Role checks run from most to least senior and the first match wins, so a user holding
     * several roles gets the menu of the highest one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        if (UserInfoUtil.isHaveFunction(Constant.MARKETING_DIRECTOR)) {
            mLevel = 1;
            menuStrings = new String[]{
                    "订单争锋榜",
                    "拜访达人榜",
                    "辛勤蜜蜂榜",
                    "网点统计",
                    "点评/协访"
            };
        } else if (UserInfoUtil.isHaveFunction(Constant.MARKETING_MANAGER)) {
            mLevel = 2;
            menuStrings = new String[]{
                    "订单争锋榜",
                    "拜访达人榜",
                    "辛勤蜜蜂榜",
                    "网点统计",
                    "考勤统计",
                    "点评/协访"
            };
        } else if (UserInfoUtil.isHaveFunction(Constant.MARKETING_REPRESEENTATIVE)) {
            mLevel = 3;
            menuStrings = new String[]{
                    "订单争锋榜",
                    "拜访达人榜",
                    "辛勤蜜蜂榜",
                    "网点统计"
            };
        } else {
            // No role matched: menuStrings is left null and mLevel stays 0.
            needMenu = false;
        }
        // Copies the chosen titles into the list the tab adapter displays.
        if (needMenu) {
            for (int i = 0; i < menuStrings.length; i++) {
                menus.add(menuStrings[i]);
            }
        }
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    /**
     * The chart found here is passed into requestList so the network callback can fill it later
     * without keeping it in a field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.velvilin.jxbfield.fragments.main.StatementFragment", container);
        View rootView = inflater.inflate(R.layout.fragment_statement, container, false);
        // Both headers are inflated here but attached only when their lists have data.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.header_order_list, null);
        headerThree = LayoutInflater.from(getActivity()).inflate(R.layout.header_order_two_list, null);
        // These slot views come from headerThree, not from the root view, so they can be found
        // before ButterKnife.bind.
        headIv = (ImageView) headerThree.findViewById(R.id.head_iv);
        headNameTv = (TextView) headerThree.findViewById(R.id.head_name_tv);
        distanceTv = (TextView) headerThree.findViewById(R.id.distance_tv);
        headTwoIv = (ImageView) headerThree.findViewById(R.id.head_two_iv);
        headNameTwoTv = (TextView) headerThree.findViewById(R.id.head_name_two_tv);
        distanceTwoTv = (TextView) headerThree.findViewById(R.id.distance_two_tv);
        headThreeIv = (ImageView) headerThree.findViewById(R.id.head_three_iv);
        headNameThreeTv = (TextView) headerThree.findViewById(R.id.head_name_three_tv);
        distanceThreeTv = (TextView) headerThree.findViewById(R.id.distance_three_tv);
        headRl = (RelativeLayout) headerThree.findViewById(R.id.head_rl);
        headTwoRl = (RelativeLayout) headerThree.findViewById(R.id.head_two_rl);
        headThreeRl = (RelativeLayout) headerThree.findViewById(R.id.head_three_rl);

        // Must come before any use of mHorizontalLv, mOrderListLv or mIndustriousListLv, which are
        // null until bound.
        ButterKnife.bind(this, rootView);
        if (needMenu) {
            mHorizontalLv.setVisibility(View.VISIBLE);
            // The adapter survives view recreation, so returning to this fragment reuses it
            // instead of building a new one.
            if (null == tabSelectAdapter) {
                tabSelectAdapter = new TabSelectAdapter(getActivity(), menus);
            }
            mHorizontalLv.setAdapter(tabSelectAdapter);
            mHorizontalLv.setOnItemClickListener(this);
        } else {
            mHorizontalLv.setVisibility(View.GONE);
        }

        noDataTv = (TextView) rootView.findViewById(R.id.no_data_tv);
        noDataTwoTv = (TextView) rootView.findViewById(R.id.no_data_two_tv);
        noDataThreeTv = (TextView) rootView.findViewById(R.id.no_data_three_tv);

        final ScrollView statementSLv = (ScrollView) rootView.findViewById(R.id.statement_slv);
        final RelativeLayout titleBarRl = (RelativeLayout) rootView.findViewById(R.id.title_bar_rl);
        final TextView titleTv = (TextView) rootView.findViewById(R.id.title_tv);
        final RelativeLayout titleBarOneRl = (RelativeLayout) rootView.findViewById(R.id.title_bar_one_rl);
        final TextView titleOneTv = (TextView) rootView.findViewById(R.id.title_one_tv);
        // Scroll threshold of 44dp, converted to pixels, that decides which title bar is visible.
        final int height = PhoneUtil.dip2px(44);
        // Start state matches a scroll position of 0: the first title bar is shown and the second
        // is hidden.
        titleBarRl.setAlpha(1);
        titleTv.setAlpha(1);
        titleBarOneRl.setAlpha(0);
        titleOneTv.setAlpha(0);
        // View.OnScrollChangeListener exists only from API 23. Past the threshold the second bar
        // and a white status bar with the light-status-bar flag (dark icons) are shown; at or
        // above it the first bar and a blue status bar return.
        statementSLv.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > height) {
                titleBarRl.setAlpha(0);
                titleTv.setAlpha(0);
                titleBarOneRl.setAlpha(1);
                titleOneTv.setAlpha(1);
                getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.white_color));
                getActivity().getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                titleBarRl.setAlpha(1);
                titleTv.setAlpha(1);
                titleBarOneRl.setAlpha(0);
                titleOneTv.setAlpha(0);
                getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.blue_color));
                getActivity().getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        });
        HorizontalBarChart chart = (HorizontalBarChart) rootView.findViewById(R.id.chart1);

        // Adapters start empty and are attached before the request so that onSuccess only needs to
        // hand them data.
        orderListAdapter = new OrderListAdapter(getActivity());
        mOrderListLv.setAdapter(orderListAdapter);
        industriousAdapter = new IndustriousAdapter(getActivity());
        mIndustriousListLv.setAdapter(industriousAdapter);

        // 请求数据
        requestList(chart);

        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.velvilin.jxbfield.fragments.main.StatementFragment");
        return rootView;
    }

    /**
     * The tapped row's id, not its position, indexes menus; a title missing from the switch leaves
     * url empty, and the web screen is still opened with it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        String url = "";
        String title = menus.get((int) id);
        switch (title) {
            case "订单争锋榜":
                url = URLConstant.WORK_STATISTICS_ORDER_URL;
                break;
            case "拜访达人榜":
                url = URLConstant.WORK_STATISTICS_VISIT_URL;
                break;
            case "辛勤蜜蜂榜":
                url = URLConstant.WORK_STATISTICS_RANK_URL;
                break;
            case "网点统计":
                url = URLConstant.WORK_STATISTICS_DOT_URL;
                break;
            case "考勤统计":
                url = URLConstant.WORK_STATISTICS_CHECK_WORK_URL;
                break;
            case "点评/协访":
                url = URLConstant.WORK_STATISTICS_CO_VISIT_URL;
                break;
        }
        startWebActivity(url);

        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * The target activity reads the URL from the "path" extra.
     */
    private void startWebActivity(String url) {
        Intent intent = new Intent(getActivity(), OrderManageActivity.class);
        intent.putExtra("path", url);
        startActivity(intent);
    }

    /**
     * Appends the role level and the user's org id as query parameters; for example, level 2 and
     * org id 7 add level=2 and login_org_id=7 through URLUtil.formatUrl.
     */
    private String getWebUrl(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("level", mLevel);
        params.put("login_org_id", UserInfoUtil.getOrgId());
        return URLUtil.formatUrl(url, params);
    }

    /**
     * Sends no parameters. The callback supplies the fragment's activity to OkHttpHelper and, on
     * success, parses the whole body into a BillBoard.
     */
    private void requestList(HorizontalBarChart chart) {
        Map<String, Object> params = new HashMap<>();
        OkHttpHelper.getInstance().doGetRequest(URLConstant.STATISTICS_ORDER_VISIT_URL, params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return StatementFragment.this.getActivity();
            }

            @Override
            public void onSuccess(String message, String method) {
                BillBoard billBoard = JSONObject.parseObject(message, BillBoard.class);
                // An unparseable or empty body leaves every section as it was, with no empty-state
                // text shown.
                if (null == billBoard) {
                    return;
                }
                List<BillBoard.OrderBean> orderList = billBoard.getOrder();
                if (null != orderList && orderList.size() > 0) {
                    // The header is added before data is set, so it sits above the first order
                    // row.
                    mOrderListLv.addHeaderView(header);
                    orderListAdapter.setData(orderList);
                    orderListAdapter.notifyDataSetChanged();
                    noDataTv.setVisibility(View.GONE);
                } else {
                    noDataTv.setVisibility(View.VISIBLE);
                }
                // Each section is handled on its own, so any mix of present and absent lists is
                // possible.
                if (null != billBoard.getVisit() && billBoard.getVisit().size() > 0) {
                    chart.setVisibility(View.VISIBLE);
                    noDataTwoTv.setVisibility(View.GONE);
                    List<BillBoard.VisitBoardBean> visitList = billBoard.getVisit();
                    // Reverses the server list in place before charting; a horizontal bar chart
                    // draws index 0 at the bottom, so the first server entry ends up at the top.
                    Collections.reverse(visitList);
                    setChartData(chart, visitList);
                } else {
                    chart.setVisibility(View.GONE);
                    noDataTwoTv.setVisibility(View.VISIBLE);
                }
                List<BillBoard.DistanceBean> distanceList = billBoard.getDistance();
                if (null != distanceList && distanceList.size() > 0) {
                    mIndustriousListLv.addHeaderView(headerThree);
                    noDataThreeTv.setVisibility(View.GONE);

                    // Slot mapping: index 0 always goes to the "two" slot, index 1 to the plain
                    // slot and index 2 to the "three" slot. With one entry only the two slot is
                    // shown; with two, the plain and two slots are shown.
                    if (distanceList.size() == 1) {
                        headTwoRl.setVisibility(View.VISIBLE);
                        GlideUtil.displayCircleImage(URLConstant.BASE_DOWNLOAD_PIC_URL + distanceList.get(0).getEmp_avatar(), headTwoIv);
                        headNameTwoTv.setText("" + distanceList.get(0).getEmp_name());
                        // Distance values are shown with the 米 suffix.
                        distanceTwoTv.setText(distanceList.get(0).getDistance() + "米");
                    } else if (distanceList.size() == 2) {
                        headRl.setVisibility(View.VISIBLE);
                        headTwoRl.setVisibility(View.VISIBLE);
                        GlideUtil.displayCircleImage(URLConstant.BASE_DOWNLOAD_PIC_URL + distanceList.get(1).getEmp_avatar(), headIv);
                        headNameTv.setText("" + distanceList.get(1).getEmp_name());
                        distanceTv.setText(distanceList.get(1).getDistance() + "米");
                        GlideUtil.displayCircleImage(URLConstant.BASE_DOWNLOAD_PIC_URL + distanceList.get(0).getEmp_avatar(), headTwoIv);
                        headNameTwoTv.setText("" + distanceList.get(0).getEmp_name());
                        distanceTwoTv.setText(distanceList.get(0).getDistance() + "米");
                    } else {
                        headRl.setVisibility(View.VISIBLE);
                        headTwoRl.setVisibility(View.VISIBLE);
                        headThreeRl.setVisibility(View.VISIBLE);
                        GlideUtil.displayCircleImage(URLConstant.BASE_DOWNLOAD_PIC_URL + distanceList.get(1).getEmp_avatar(), headIv);
                        headNameTv.setText("" + distanceList.get(1).getEmp_name());
                        distanceTv.setText(distanceList.get(1).getDistance() + "米");
                        GlideUtil.displayCircleImage(URLConstant.BASE_DOWNLOAD_PIC_URL + distanceList.get(0).getEmp_avatar(), headTwoIv);
                        headNameTwoTv.setText("" + distanceList.get(0).getEmp_name());
                        distanceTwoTv.setText(distanceList.get(0).getDistance() + "米");
                        GlideUtil.displayCircleImage(URLConstant.BASE_DOWNLOAD_PIC_URL + distanceList.get(2).getEmp_avatar(), headThreeIv);
                        headNameThreeTv.setText("" + distanceList.get(2).getEmp_name());
                        distanceThreeTv.setText(distanceList.get(2).getDistance() + "米");
                    }

                    // Entries after the first three go to the list below the header. For example,
                    // five entries put indexes 3 and 4 in the adapter, and lists of one to three
                    // entries leave the adapter empty.
                    if (distanceList.size() > 3) {
                        List<BillBoard.DistanceBean> listDistance = new ArrayList<>();
                        for (int i = 0; i < distanceList.size(); i++) {
                            if (i > 2) {
                                listDistance.add(distanceList.get(i));
                            }
                        }
                        industriousAdapter.setData(listDistance);
                        industriousAdapter.notifyDataSetChanged();
                    }
                } else {
                    noDataThreeTv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Precondition: list must be non-empty, because the maximum is read from the last element of
     * the sorted values; requestList only calls this when the visit list has entries. The method
     * builds three series per person, fixes the value axis from 0 to a rounded-up maximum, and
     * groups the bars so that each person takes one x unit.
     */
    public void setChartData(HorizontalBarChart mChart, List<BillBoard.VisitBoardBean> list) {
        List<Integer> integers = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            integers.add(list.get(i).getVisited());
            integers.add(list.get(i).getNot_visit());
            integers.add(list.get(i).getLose_visit());
        }
        // Sorting all visited, not-visited and lost counts together makes the last element the
        // largest of all three series.
        Collections.sort(integers);
        int top = integers.get(integers.size() - 1);
        // 向上取整为6的倍数，与6个刻度对应
        if (top % 6 != 0) {
            // Example: a maximum of 13 gives 13 % 6 = 1, so top becomes (2 + 1) * 6 = 18. A
            // maximum of 12 stays 12, and 0 stays 0.
            top = (top / 6 + 1) * 6;
        }

        mChart.getDescription().setEnabled(false);
        mChart.setDrawBorders(false);
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);
        mChart.getAxisLeft().setEnabled(false);

        // Locking both scale ranges to 1 prevents any zoom, together with the disabled pinch zoom.
        mChart.getViewPortHandler().setMinMaxScaleX(1, 1);
        mChart.getViewPortHandler().setMinMaxScaleY(1, 1);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setForm(Legend.LegendForm.SQUARE);

        // With three data sets, the group width is 3 × (0.12 + 0.08) + 0.4 = 1.0, so each person's
        // group spans exactly one x unit.
        float groupSpace = 0.4f;
        float barSpace = 0.08f;
        float barWidth = 0.12f;
        int groupCount = list.size();

        ArrayList<BarEntry> yVals1;
        ArrayList<BarEntry> yVals2;
        ArrayList<BarEntry> yVals3;

        yVals1 = new ArrayList<>();
        yVals2 = new ArrayList<>();
        yVals3 = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            yVals1.add(new BarEntry(i, list.get(i).getVisited()));
            yVals2.add(new BarEntry(i, list.get(i).getNot_visit()));
            yVals3.add(new BarEntry(i, list.get(i).getLose_visit()));
        }

        BarDataSet set1, set2, set3;

        // When the chart already has data, the existing sets get the new entries and the chart is
        // told to recompute; otherwise three coloured sets are created on the right axis.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set2 = (BarDataSet) mChart.getData().getDataSetByIndex(1);
            set3 = (BarDataSet) mChart.getData().getDataSetByIndex(2);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            set3.setValues(yVals3);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(yVals1, "已拜访");
            set1.setColor(getResources().getColor(R.color.blue_color));
            set2 = new BarDataSet(yVals2, "未拜访");
            set2.setColor(getResources().getColor(R.color.orange_color));
            set3 = new BarDataSet(yVals3, "失访");
            set3.setColor(getResources().getColor(R.color.red_color));

            set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set3.setAxisDependency(YAxis.AxisDependency.RIGHT);

            // The sets are passed in reverse order of creation, which fixes the order of the bars
            // inside each group and of the legend entries.
            BarData data = new BarData(set3, set2, set1);

            mChart.setData(data);
        }

        mChart.getBarData().setBarWidth(barWidth);
        mChart.getBarData().setValueTextSize(10);
        mChart.getBarData().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Zero-height bars get no value label; other values go through
                // FieldUtil.getHalfUpEven with 0 as its second argument.
                if (value == 0) {
                    return "";
                }
                return "" + FieldUtil.getHalfUpEven(value + "", 0);
            }
        });

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisMinimum(0);
        xAxis.setTextSize(8);

        // The group width of 1.0 times groupCount makes the axis end right after the last group;
        // four people give a maximum of 4.0.
        xAxis.setAxisMaximum(mChart.getBarData().getGroupWidth(
                groupSpace, barSpace) * groupCount);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Centred labels fall at group midpoints such as 2.5, which truncate to index 2.
                // Any index outside the list shows a placeholder instead of throwing.
                int intValue = (int) value;
                if (intValue < 0 || intValue >= list.size()) {
                    return "（无）";
                }
                String empName = list.get(intValue).getEmp_name();
                // Names longer than three characters are cut to their first three plus "...", so a
                // five-character name shows as three characters and "...".
                if (!FieldUtil.isTextEmpty(empName) && empName.length() > 3) {
                    empName = empName.substring(0, 3) + "...";
                }
                return empName;
            }
        });

        YAxis yAxis = mChart.getAxisRight();
        yAxis.setDrawGridLines(false);
        // Forcing six labels spreads them evenly from 0 to top. With top 18 they fall at 0, 3.6,
        // 7.2, 10.8, 14.4 and 18, and the int cast below shows 0, 3, 7, 10, 14 and 18.
        yAxis.setLabelCount(6, true);
        yAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + (int) value;
            }
        });

        // This overrides the earlier setDrawGridLines(false), so grid lines are drawn on the value
        // axis.
        yAxis.setDrawGridLines(true);
        yAxis.setSpaceTop(20);
        yAxis.setAxisMinimum(0);
        yAxis.setAxisMaximum(top);

        // Must run after the bar width is set and the x range is fixed: groupBars starts the first
        // group at 0 and lays out each group using the group and bar spacing.
        mChart.groupBars(0, groupSpace, barSpace);
        mChart.invalidate();
    }

    /**
     * Reports the pause and the current visibility to the tracing session before the fragment
     * pauses.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    /**
     * Resume is bracketed by begin and end tracing calls around super.onResume.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.velvilin.jxbfield.fragments.main.StatementFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.fragments.main.StatementFragment");
    }

    /**
     * The start is reported before super.onStart and its end after it.
     */
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(this.getClass().getName(), "com.velvilin.jxbfield.fragments.main.StatementFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.velvilin.jxbfield.fragments.main.StatementFragment");
    }
}
