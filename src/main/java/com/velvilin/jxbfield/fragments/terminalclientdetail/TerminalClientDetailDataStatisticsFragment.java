/*
 * Shows order statistics for one client: a summary header with order count, total and average
 * days, a list of at most five top goods, and two monthly bar charts for amounts and quantities.
 * onCreateView builds the list with its header and footer, sets a default date range ending today,
 * and starts two POST requests. getStaticsData fills the header and list for the date range, and
 * getChartData fills both charts for the chosen period type. Picking a period re-requests only the
 * charts, while a date accepted by hasSelectTime re-requests only the summary. Chart responses are
 * kept in fields that setData1, setData2 and their axis formatters read.
 */
package com.velvilin.jxbfield.fragments.terminalclientdetail;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.DataStaticsMonthSelectAdapter;
import com.velvilin.jxbfield.adapter.DataStaticsOrderAdapter;
import com.velvilin.jxbfield.beans.DataStaticBean;
import com.velvilin.jxbfield.beans.DataStaticChartBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.fragments.BaseFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.popup.DatePickerPopupWindow;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.widget.ChartMarkerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the selection listener of both charts; the selection callbacks further down
 * are empty.
 */
public class TerminalClientDetailDataStatisticsFragment extends BaseFragment implements OnChartValueSelectedListener {

    public NBSTraceUnit _nbs_trace;
    /**
     * Today's date from DateTimeUtil, read once in onCreateView. hasSelectTime splits it on "-" to
     * get the "today" limit, and mEndTime starts as this string, so its fixed substring offsets
     * assume a zero-padded year-month-day shape.
     */
    private String standardDate;
    /**
     * Sent as timeType. It is the grid position plus one, so the first label gives 1 and the
     * second gives 2; the default of 1 matches the first label.
     */
    private int mTimeType = 1;
    private String mStartTime;
    private String mEndTime;
    /**
     * Latest chart response, shared by setData1, setData2 and their x-axis formatters, which read
     * it when labels are drawn, not when the formatter is created.
     */
    private List<DataStaticChartBean> dataStaticChartBeans;
    private TextView chart1NoDataTv,chart2NoDataTv;
    /**
     * Largest raw monthly total in the latest chart response, before the division by 1000;
     * setData1 derives the amount chart's y-axis top from it.
     */
    private int maxPrice;
    private DatePickerPopupWindow startTimePopupWindow;
    private DatePickerPopupWindow endTimePopupWindow;
    private TextView startTimeTv;
    private TextView endTimeTv;
    private TextView orderNumTv;
    private TextView totalTv;
    private DataStaticsOrderAdapter orderAdapter;
    private TextView averageDaysTv;
    /**
     * Largest monthly quantity, from which setData2 derives the quantity chart's y-axis top.
     */
    private int Data2Max;
    /**
     * Client id taken from the arguments and sent as userId in both requests; it stays null if no
     * arguments were set.
     */
    private String mClientId;

    /**
     * Passes the client id through the arguments Bundle, which Android keeps when it recreates the
     * fragment, so onCreate can read it back.
     */
    public static TerminalClientDetailDataStatisticsFragment getInstance(String clientId){
        TerminalClientDetailDataStatisticsFragment fragment = new TerminalClientDetailDataStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(Constant.EXTRA_CLIENT_ID,clientId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments()!=null) {
            mClientId = getArguments().getString(Constant.EXTRA_CLIENT_ID);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * Inflates the layout, wires every view, computes the default range and starts both requests;
     * the chart views are local and reach later code only through the lambdas and callbacks that
     * capture them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailDataStatisticsFragment", container);
        View view = inflater.inflate(R.layout.fragment_terminal_client_detail_data_statistics,container,false);
        ListView orderLv = view.findViewById(R.id.order_lv);
        // Inflated without a parent because the ListView attaches them itself. The header holds
        // the summary and date labels, and the footer holds the period grid and both charts, so
        // the goods rows sit between them.
        View headerView = inflater.inflate(R.layout.header_order_data_statics, null);
        View footerView = inflater.inflate(R.layout.footer_order_data_statics, null);

        orderNumTv = headerView.findViewById(R.id.order_num_tv);
        totalTv = headerView.findViewById(R.id.total_tv);
        averageDaysTv = headerView.findViewById(R.id.average_days_tv);

        GridView timeGv = footerView.findViewById(R.id.date_gv);
        BarChart chart1 = footerView.findViewById(R.id.chart1);
        BarChart chart2 = footerView.findViewById(R.id.chart2);
        chart1NoDataTv = footerView.findViewById(R.id.chart1_no_data_tv);
        chart2NoDataTv = footerView.findViewById(R.id.chart2_no_data_tv);
        startTimeTv = headerView.findViewById(R.id.start_time_tv);
        endTimeTv = headerView.findViewById(R.id.end_time_tv);
        // Both labels open a picker; 1 selects the start picker and any other value selects the
        // end picker in showDatePop.
        startTimeTv.setOnClickListener(v->showDatePop(1));
        endTimeTv.setOnClickListener(v->showDatePop(2));
        orderLv.setAdapter(orderAdapter = new DataStaticsOrderAdapter(getActivity()));
        orderLv.addHeaderView(headerView);
        orderLv.addFooterView(footerView);
        DataStaticsMonthSelectAdapter dataStaticsMonthSelectAdapter = new DataStaticsMonthSelectAdapter(getActivity());
        // Two period labels; since timeType is position plus one, the order of this list fixes
        // which value the server receives.
        List<String> time = new ArrayList<>();
        time.add("三个月");
        time.add("六个月");
        dataStaticsMonthSelectAdapter.setData(time);
        timeGv.setAdapter(dataStaticsMonthSelectAdapter);
        // Changing the period re-requests only the charts; the summary keeps the date range chosen
        // with the pickers.
        timeGv.setOnItemClickListener((parent, view1, position, id) -> {
            mTimeType = position+1;
            dataStaticsMonthSelectAdapter.changeData(position);
            getChartData(chart1,chart2);
        });
        // The end date and the default start both come from this single reading of today.
        standardDate = DateTimeUtil.getStandardDate(DateTimeUtil.getDate());
        mEndTime = standardDate;
        String[] date = standardDate.split("-");
        int year = Integer.parseInt(date[0]);
        int month = Integer.parseInt(date[1]);
        int day = Integer.parseInt(date[2]);
        // default start is six months back; month and day are zero-padded for later substring parsing
        if (month<7) {
            month+=6;
            mStartTime = year-1+"-"+(month<10?"0"+month:""+month)+"-"+(day<10?"0"+day:""+day);
        }else {
            month-=6;
            mStartTime = year+"-"+(month<10?"0"+month:""+month)+"-"+(day<10?"0"+day:""+day);
        }
        startTimeTv.setText(mStartTime);
        endTimeTv.setText(mEndTime);
        // Both requests start here and their callbacks fill separate views, so the order in which
        // they arrive does not matter.
        getStaticsData();
        getChartData(chart1,chart2);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailDataStatisticsFragment");
        return view;
    }

    /**
     * Fills chart1 with two grouped series per month, totals and refund amounts, both in
     * thousands. It reads dataStaticChartBeans, so it runs only after getChartData has stored a
     * non-empty list.
     */
    public void setData1(BarChart chart){
        chart.setOnChartValueSelectedListener(this);
        chart.getDescription().setEnabled(false);
        chart.setDrawBorders(false);
        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        chart.getAxisRight().setEnabled(false);
        ChartMarkerView mv = new ChartMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setForm(Legend.LegendForm.SQUARE);
        // Number of groups, one per month; it sets the x-axis width below.
        int groupCount = dataStaticChartBeans.size();
        ArrayList<BarEntry> values1 = new ArrayList<>();
        ArrayList<BarEntry> values2 = new ArrayList<>();
        for (int i = 0; i < dataStaticChartBeans.size(); i++) {
            float val1 = i;
            // Amounts are plotted in thousands to match the "k" y labels; a total of 12300 becomes
            // a bar of height 12.3.
            float val2 = dataStaticChartBeans.get(i).getTotal()/1000f;
            float val3 = dataStaticChartBeans.get(i).getRefundAmount()/1000f;
            values1.add(new BarEntry(val1, val2));
            values2.add(new BarEntry(val1, val3));
            // Running maximum of totals only. Refund amounts do not take part, so the axis top
            // follows the largest total.
            if (i==0){
                maxPrice = dataStaticChartBeans.get(0).getTotal();
            }else {
                maxPrice = dataStaticChartBeans.get(i).getTotal()>maxPrice?dataStaticChartBeans.get(i).getTotal():maxPrice;
            }
        }
        BarDataSet set1, set2;
        // On a repeat call the existing two data sets are refilled in place, keeping their labels
        // and colors, and the chart is told its data changed.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set2 = (BarDataSet) chart.getData().getDataSetByIndex(1);
            set1.setValues(values1);
            set2.setValues(values2);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create 2 datasets
            set1 = new BarDataSet(values1, "下单金额");
            set1.setColor(getResources().getColor(R.color.blue_color));
            set2 = new BarDataSet(values2, "退单金额");
            set2.setColor(getResources().getColor(R.color.orange_color));
            BarData data = new BarData(set1, set2);
            chart.setData(data);
        }
        // For two data sets the group width is 2 × (0.15 + 0.1) + 0.5 = 1.0, so each month takes
        // exactly one x unit.
        float barWidth = 0.15f; // x2 dataset
        float barSpace = 0.1f; // x2 dataset
        float groupSpace = 0.5f;
        chart.getBarData().setBarWidth(barWidth);
        chart.getBarData().setValueTextSize(10f);
        // Zero bars show "0"; every other value is passed as a string to FieldUtil.getHalfUpEven
        // with 2 as the second argument.
        chart.getBarData().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == 0f){
                    return "0";
                }else {
                    return ""+ FieldUtil.getHalfUpEven(value+"",2);
                }
            }
        });
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisMinimum(0);
        xAxis.setTextSize(8);
        // With a group width of 1.0 the axis runs from 0 to groupCount; for example, six months
        // give an axis from 0 to 6.
        xAxis.setAxisMaximum(0 + chart.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);
        // Labels are centered on each group, so a value such as 2.5 is cut to index 2. Indexes
        // outside the list get an empty label, which keeps lookups in range.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int pos = (int) value;
                if (pos >= dataStaticChartBeans.size() || pos == -1) {
                    return "";
                } else {
                    return dataStaticChartBeans.get(pos).getStatMonth();
                }
            }
        });
        //y轴设置
        float maxNum = (float) Math.ceil(maxPrice/5000.f)*5;
        YAxis yAxis = chart.getAxisLeft();
        // Forcing exactly six labels spreads them over five equal steps; with a top of 15 they
        // read 0k, 3k, 6k, 9k, 12k and 15k.
        yAxis.setLabelCount(6, true);
        yAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (int)value+"k";
            }
        });
        yAxis.setDrawGridLines(true);
        yAxis.setSpaceTop(20f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(maxNum);
        // Run after the bar width is set, because grouping lays out bars from that width; the
        // groups start at x = 0 to line up with the axis minimum.
        chart.groupBars(0, groupSpace, barSpace);
        chart.invalidate();
    }

    /**
     * Fills chart2 with one bar per month showing the quantity, using the same index-to-month
     * labels as chart1 and an integer value format.
     */
    private void setData2(BarChart mChart) {
        mChart.getDescription().setEnabled(false);
        mChart.setMaxVisibleValueCount(60);
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);
        mChart.getAxisLeft().setDrawGridLines(true);

        // The bars grow in over 1000 ms each time this method runs.
        mChart.animateY(1000);

        Legend l = mChart.getLegend();
        l.setEnabled(false);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        // The marker gets an extra argument 1 that chart1's marker does not receive.
        ChartMarkerView marker = new ChartMarkerView(getActivity(), R.layout.custom_marker_view,1);
        marker.setChartView(mChart);
        mChart.setMarker(marker);
        mChart.setOnChartValueSelectedListener(this);

        ArrayList<BarEntry> values = new ArrayList<>();
        float val;
        // Bars sit at x = i with no grouping; Data2Max tracks the largest quantity in the same
        // pass.
        for (int i = 0; i < dataStaticChartBeans.size(); i++) {
            val = dataStaticChartBeans.get(i).getQuantity();
            values.add(new BarEntry(i, val));
            if (i == 0){
                Data2Max = dataStaticChartBeans.get(i).getQuantity();
            }else {
                Data2Max = dataStaticChartBeans.get(i).getQuantity()>Data2Max?dataStaticChartBeans.get(i).getQuantity():Data2Max;
            }

        }

        BarDataSet set1;

        // The reuse path sets the bar width and formatter again on the existing data; the value
        // text size is set only when the data is first created.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getBarData().setBarWidth(0.15f);
            mChart.getBarData().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return ""+(int)value;
                }
            });
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();

        } else {
            // A single unnamed data set; the legend that would show its empty label is disabled
            // above.
            set1 = new BarDataSet(values, "");
            set1.setDrawIcons(false);
            set1.setValues(values);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setBarWidth(0.15f);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return ""+(int)value;
                }
            });
            data.setValueTextSize(10);
            mChart.setData(data);
        }

        //x轴设置
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // one label per bar
        xAxis.setTextSize(8);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int pos = (int) value;
                if (pos >= dataStaticChartBeans.size() || pos == -1) {
                    return "";
                } else {
                    return dataStaticChartBeans.get(pos).getStatMonth();
                }
            }
        });

        //y轴设置
        float maxNum = (int)Math.ceil(Data2Max/5f) *5;
        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setLabelCount(6, true);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setSpaceTop(15f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(maxNum);
        mChart.invalidate();
    }

    /**
     * Requests the summary for the current mStartTime to mEndTime range, then fills the header
     * labels and the top-goods list.
     */
    private void getStaticsData(){
        JSONObject jsonObject = new JSONObject();
        // The dates become full-day bounds, so both the start day and the end day are included.
        jsonObject.put("stime",mStartTime+" 00:00:00");
        jsonObject.put("etime",mEndTime+" 23:59:59");
        jsonObject.put("userId",mClientId);
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/order/waiter/statOrderInfo",jsonObject.toJSONString(),new OkHttpCallback(){
            @Override
            public void onSuccess(String result,String info) {
                Log.e("dataResult", result);
                DataStaticBean dataStaticBean = GsonUtil.parseJsonWithGson(result, DataStaticBean.class);
                List<DataStaticBean.GoodsTopBean> goodsTop = dataStaticBean.getGoodsTop();
                // Totals above 10000 are shown in units of ten thousand with the 万 suffix; "25300"
                // becomes 2.53 and then "2.53万". A total of exactly 10000 or less keeps the
                // server's string as it is.
                float data = Float.parseFloat(dataStaticBean.getTotal());
                String total = data > 10000f ? FieldUtil.getHalfUpEven(data/10000f+"", 2) + "万" : dataStaticBean.getTotal();
                // At most the first five goods are listed. A null or shorter list is passed to the
                // adapter unchanged.
                if (goodsTop != null && goodsTop.size()>5) {
                    List<DataStaticBean.GoodsTopBean> list = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        list.add(goodsTop.get(i));
                    }
                    orderAdapter.setData(list);
                }else {
                    orderAdapter.setData(goodsTop);
                }

                orderAdapter.notifyDataSetChanged();
                orderNumTv.setText(dataStaticBean.getOrderNums()+"");
                totalTv.setText(total);
                averageDaysTv.setText(dataStaticBean.getAverageDays()+"");
            }
            @Override
            public Activity getActivity() {
                return null;
            }
        });
    }

    /**
     * Requests monthly figures for the selected period type, then rebuilds both charts or swaps
     * them for their no-data labels.
     */
    public void getChartData(BarChart chart1,BarChart chart2){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("timeType",mTimeType);
        jsonObject.put("userId",mClientId);
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/order/waiter/statOrderByPeriod",jsonObject.toJSONString(),new OkHttpCallback(){
            @Override
            public void onSuccess(String result,String info) {
                // The screen may be left before the answer comes: a detached fragment has no
                // activity or resources to build the charts with.
                if (!isAdded()) {
                    return;
                }
                dataStaticChartBeans = GsonUtil.parseJsonArrayWithGson(result, DataStaticChartBean.class);
                // A null or empty list hides both charts and shows the placeholders. Any other
                // result shows the charts and rebuilds them from the newly stored list.
                if (dataStaticChartBeans != null && dataStaticChartBeans.size()>0) {
                    chart1.setVisibility(View.VISIBLE);
                    chart2.setVisibility(View.VISIBLE);
                    chart1NoDataTv.setVisibility(View.GONE);
                    chart2NoDataTv.setVisibility(View.GONE);
                    setData1(chart1);
                    setData2(chart2);
                }else {
                    chart1.setVisibility(View.GONE);
                    chart2.setVisibility(View.GONE);
                    chart1NoDataTv.setVisibility(View.VISIBLE);
                    chart2NoDataTv.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public Activity getActivity() {
                return null;
            }
        });
    }

    /**
     * These three overrides only pass the call on to BaseFragment.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(view, viewHolder, position);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    /**
     * Selecting a bar has no extra effect here; the marker views set in setData1 and setData2 show
     * the value.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Opens one picker at a time. Before the new window is built, the other picker is dismissed
     * and its field is cleared, so only the window just created answers a confirm.
     */
    public void showDatePop(int type) {
        if (type == 1) {
            if (endTimePopupWindow != null) {
                endTimePopupWindow.dismiss();
            }
            endTimePopupWindow = null;
            startTimePopupWindow = new DatePickerPopupWindow(getActivity(), startTimeTv, 3, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Passing the current start field as the start argument, with an empty end
                    // argument, tells hasSelectTime that the start picker was used.
                    hasSelectTime(startTimePopupWindow, mStartTime, "", startTimeTv);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            if (startTimePopupWindow != null) {
                startTimePopupWindow.dismiss();
            }
            startTimePopupWindow = null;
            endTimePopupWindow = new DatePickerPopupWindow(getActivity(), startTimeTv, 3, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // An empty start argument with the current end field marks this as the end
                    // picker in hasSelectTime.
                    hasSelectTime(endTimePopupWindow, "", mEndTime, endTimeTv);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Checks the picked date, then stores and shows it. The empty parameter tells which picker was
     * used, while the fields this.mStartTime and this.mEndTime supply the other bound. Any
     * rejection shows a toast and returns, leaving the picker open.
     */
    public void hasSelectTime(DatePickerPopupWindow dateWindow, String mStartTime, String mEndTime, TextView showTv) {
        int year = dateWindow.getYear();
        int month = dateWindow.getMonth();
        int day = dateWindow.getDay();

        // Today's parts, used as the upper limit for the end date and as the base of the one-year
        // limit for the start date.
        String[] str = standardDate.split("-");
        int y = Integer.parseInt(str[0]);
        int m = Integer.parseInt(str[1]);
        int d = Integer.parseInt(str[2]);

        // End picker: the date may not be after today. The nested checks compare year, then month,
        // then day.
        if (!TextUtils.isEmpty(mEndTime)) {//如果是结束时间控件操作
            if (y < year) {
                ToastUtil.show(getActivity(), "不能选择未来时间");
                return;
            } else if (y == year) {
                if (m < month) {
                    ToastUtil.show(getActivity(), "不能选择未来时间");
                    return;
                } else if (m == month) {
                    if (d < day) {
                        ToastUtil.show(getActivity(), "不能选择未来时间");
                        return;
                    }
                }
            }
            // The end date may not come before the stored start date, whose parts are read at
            // offsets 0–4, 5–7 and 8–10.
            if (year < Integer.parseInt(this.mStartTime.substring(0, 4))) {
                ToastUtil.show(getActivity(), "结束时间不能小于开始时间");
                return;
            } else if (year == Integer.parseInt(this.mStartTime.substring(0, 4))) {
                if (month < Integer.parseInt(this.mStartTime.substring(5, 7))) {
                    ToastUtil.show(getActivity(), "结束时间不能小于开始时间");
                    return;
                } else if (month == Integer.parseInt(this.mStartTime.substring(5, 7))) {
                    if (day < Integer.parseInt(this.mStartTime.substring(8, 10))) {
                        ToastUtil.show(getActivity(), "结束时间不能小于开始时间");
                        return;
                    }
                }
            }
        }
        // Start picker: the date may not be more than one year before today.
        if (!TextUtils.isEmpty(mStartTime)) {//如果是开始时间控件操作
            // Example with today 2024-05-10: 2023-05-09 is rejected because the years differ by
            // one, the months match and 10 > 9, while 2023-05-10 is accepted.
            if (y - 1 > year) {
                ToastUtil.show(getActivity(), "开始时间不能超过一年之前");
                return;
            } else if (y - 1 == year) {
                if (m > month) {
                    ToastUtil.show(getActivity(), "开始时间不能超过一年之前");
                    return;
                } else if (m == month) {
                    if (d > day) {
                        ToastUtil.show(getActivity(), "开始时间不能超过一年之前");
                        return;
                    }
                }
            }
            // The start date may not come after the stored end date, compared part by part as
            // above.
            if (year > Integer.parseInt(this.mEndTime.substring(0, 4))) {
                ToastUtil.show(getActivity(), "开始时间不能大于结束时间");
                return;
            } else if (year == Integer.parseInt(this.mEndTime.substring(0, 4))) {
                if (month > Integer.parseInt(this.mEndTime.substring(5, 7))) {
                    ToastUtil.show(getActivity(), "开始时间不能大于结束时间");
                    return;
                } else if (month == Integer.parseInt(this.mEndTime.substring(5, 7))) {
                    if (day > Integer.parseInt(this.mEndTime.substring(8, 10))) {
                        ToastUtil.show(getActivity(), "开始时间不能大于结束时间");
                        return;
                    }
                }
            }
        }

        // Zero padding keeps the stored dates at fixed offsets, which the substring checks above
        // rely on in later calls.
        String mon = month < 10 ? "0" + month : "" + month;
        String dayF = day < 10 ? "0" + day : "" + day;

        if (!TextUtils.isEmpty(mStartTime)) {//如果是开始时间控件操作
            this.mStartTime = year + "-" + mon + "-" + dayF;
            showTv.setText(this.mStartTime);
        }
        if (!TextUtils.isEmpty(mEndTime)) {//如果是结束时间控件操作
            this.mEndTime = year + "-" + mon + "-" + dayF;
            showTv.setText(this.mEndTime);
        }
        // Only the summary is re-requested; the charts depend on the period type alone.
        getStaticsData();
        // Reached only when every check passes, so a rejected date leaves the picker open for
        // another try.
        dateWindow.dismiss();
    }

    /**
     * The lifecycle overrides below wrap the superclass calls with the tracing hooks used in
     * onCreate and onCreateView.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailDataStatisticsFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailDataStatisticsFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailDataStatisticsFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailDataStatisticsFragment");
    }
}
