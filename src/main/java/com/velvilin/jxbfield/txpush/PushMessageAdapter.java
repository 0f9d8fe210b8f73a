/*
 * Binds one pushed message per row of a RecyclerView list: a round type icon, title, content, a
 * relative send time, and a "check detail" link that is shown only when the message has a type.
 * Tapping the link re-reads the item at that position, parses its custom JSON payload and, by the
 * type string "1" to "16", opens a matching native screen, a web page inside OrderManageActivity,
 * or a Flutter route. Types "6" and "7" instead call requestTaskDetail, which first fetches the
 * task over HTTP and then hands off to TaskManageFragment.launchActivity. The intent field is
 * shared by all rows' click listeners and is overwritten by the branches that use it.
 */
package com.velvilin.jxbfield.txpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.AgencyNewDetailActivity;
import com.velvilin.jxbfield.activities.OrderManageActivity;
import com.velvilin.jxbfield.activities.TerminalClientDetailActivity;
import com.velvilin.jxbfield.activities.adverts.TerminalAdvertsDetailActivity;
import com.velvilin.jxbfield.activities.badge.AnniversaryActivity;
import com.velvilin.jxbfield.activities.badge.BirthDayActivity;
import com.velvilin.jxbfield.activities.inspection.InspectionRecordDetailActivity;
import com.velvilin.jxbfield.activities.visitingrecord.TaskDetailActivity;
import com.velvilin.jxbfield.activities.visitingrecord.VisitRecordActivity;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.task.PerformanceTaskDetailBean;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.flutter.FlutterChannelActivity;
import com.velvilin.jxbfield.fragments.TaskManageFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 腾讯push 分类消息
 */
class PushMessageAdapter extends BaseRecyclerViewAdapter<PushMessageBean> {

    /**
     * Shared by every click listener this adapter creates; the branches that use it assign a new
     * Intent before starting it.
     */
    private Intent intent;

    public PushMessageAdapter(Context context, List<PushMessageBean> data) {
        // Each row inflates item_push_message_list; getItem in the click handler reads from the
        // same data list held by the base adapter.
        super(context, R.layout.item_push_message_list, data);
    }

    @Override
    protected void convert(ViewHolder holder, final PushMessageBean pushMessageBean, final int position) {
        ImageView classifyIv = (ImageView) holder.getView(R.id.classify_iv);
        TextView timeTv = (TextView) holder.getView(R.id.time_tv);  //发送时间
        TextView titleTv = (TextView) holder.getView(R.id.title_tv);
        TextView contentTv = (TextView) holder.getView(R.id.content_tv);

        LinearLayout checkDetailLl = (LinearLayout) holder.getView(R.id.check_detail_ll);
        View detailDivider = holder.getView(R.id.divider);

        GlideUtil.displayCircleImage(pushMessageBean.getMessageTypePicUrl(), classifyIv);
        titleTv.setText(pushMessageBean.getTitle());
        contentTv.setText(pushMessageBean.getContent());

        // The code reads the time as a date part and a clock part separated by one space. It
        // splits the date part on "-" into year, month and day, and keeps the first five
        // characters of the clock part as HH:mm.
        String time = pushMessageBean.getTime();
        // An empty or null time hides the time view, so the row shows no time at all.
        if (TextUtils.isEmpty(time)) {
            timeTv.setVisibility(View.GONE);
        } else {
            timeTv.setVisibility(View.VISIBLE);
            // Today's date is split on "-" below in the same way as the message date, so both
            // arrays must hold year, month and day in that order.
            String date = DateTimeUtil.getDate();
            String[] timeArray = time.split(" ");
            String tMonth, tDate, hour;
            if (!TextUtils.isEmpty(timeArray[0])) {
                String[] messageDateArray = timeArray[0].split("-");
                String[] dateArray = date.split("-");
                tDate = messageDateArray[2];
                hour = timeArray[1].substring(0, 5);
                // Both full dates are turned into day numbers and subtracted. One day back shows
                // "昨天 HH:mm", more days back show "MM/dd HH:mm". A result of 0 or below shows
                // just "HH:mm".
                int diff = dayIndex(dateArray) - dayIndex(messageDateArray);
                // Day indices are compared rather than day-of-month fields, so month and year
                // boundaries count correctly. For example, a today index of 100 against a message
                // index of 98 gives a diff of 2 and the "MM/dd HH:mm" form.
                if (diff == 1) {
                    timeTv.setText("昨天 " + hour);
                } else if (diff > 1) {
                    tMonth = messageDateArray[1];
                    tDate = messageDateArray[2];
                    timeTv.setText(tMonth + "/" + tDate + " " + hour);
                } else {
                    // The same day, or a message date later than today (diff below 0), shows only
                    // the clock time.
                    hour = timeArray[1].substring(0, 5);
                    timeTv.setText(hour);
                }
            }
        }

        // The link and its divider are hidden for messages without a type. This matches the early
        // return in the click handler, so type-less rows offer nothing to tap.
        if (TextUtils.isEmpty(pushMessageBean.getType())) {
            checkDetailLl.setVisibility(View.GONE);
            detailDivider.setVisibility(View.GONE);
        } else {
            checkDetailLl.setVisibility(View.VISIBLE);
            detailDivider.setVisibility(View.VISIBLE);
        }

        checkDetailLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The item is fetched again by the position captured at bind time. This local
                // shadows the bound parameter of the same name.
                PushMessageBean pushMessageBean = getItem(position);
                if (TextUtils.isEmpty(pushMessageBean.getType())) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // The payload is parsed once for all branches. Types "8" and "13" re-read and
                // parse the raw content themselves so that they can check it for emptiness first.
                JSONObject customMessageObjectContent = (JSONObject) JSONObject.parse(pushMessageBean.getCustomMessageContent());
                String type = pushMessageBean.getType();

                switch (type) {
                    case "1":   //业务拜访
                        String logId = (String) customMessageObjectContent.get("logId");
                        intent = new Intent(mContext, VisitRecordActivity.class);
                        intent.putExtra("logId", logId);
                        mContext.startActivity(intent);
                        break;
                    case "2":   //终端客户
                        String merchantId = (String) customMessageObjectContent.get("merchantId");
                        intent = new Intent(mContext, TerminalClientDetailActivity.class);
                        intent.putExtra("clientId", merchantId);
                        intent.putExtra("enterFlag", TerminalClientDetailActivity.MSG_PUSH_FLAG);
                        mContext.startActivity(intent);
                        break;
                    case "3":   //新增核销任务
                    case "4":   //新增拜访任务
                    case "5":   //新增动销任务
                        String taskId = (String) customMessageObjectContent.get("taskId");
                        intent = new Intent(mContext, TaskDetailActivity.class);
                        intent.putExtra("taskId", taskId);
                        mContext.startActivity(intent);
                        break;
                    case "6":   //驳回任务
                    case "7":   //审核通过任务
                        taskId = (String) customMessageObjectContent.get("taskId");
                        // mContext is cast to PushMessageActivity, so for types "6" and "7" the
                        // adapter must have been created with that activity as its context.
                        requestTaskDetail((PushMessageActivity) mContext, taskId);
                        break;
                    case "8":   //物料上报
                        String customMessageContent = pushMessageBean.getCustomMessageContent();
                        // For type "8", an empty payload shows a toast and opens nothing. A
                        // payload missing year or month also opens nothing, but without any
                        // message.
                        if (TextUtils.isEmpty(customMessageContent)) {
                            ToastUtil.show(mContext, "时间为空");
                            break;
                        }
                        JSONObject jsonObject = (JSONObject) JSONObject.parse(customMessageContent);

                        String year = (String) jsonObject.get("year");
                        String month = (String) jsonObject.get("month");

                        if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month)) {
                            break;
                        }
                        Intent reportIntent = new Intent(mContext, OrderManageActivity.class);
                        reportIntent.putExtra("path", URLConstant.MATERIAL_REPORTED_URL);
                        reportIntent.putExtra("year", year);
                        reportIntent.putExtra("month", month);
                        mContext.startActivity(reportIntent);
                        break;
                    case "9":   //投放申请通过
                        // applyId is cast straight to int, so the payload must carry it as a JSON
                        // integer that fastjson maps to Integer; a string value would throw
                        // ClassCastException.
                        int applyId = (int) (customMessageObjectContent.get("applyId"));
                        String clientId = (String) customMessageObjectContent.get("customerId");
                        intent = new Intent(mContext, TerminalAdvertsDetailActivity.class);
                        intent.putExtra("id", applyId);
                        intent.putExtra("clientId", clientId);
                        mContext.startActivity(intent);
                        break;
                    case "10":

                        //祝福卡分类列表（1=周年祝福2=生日祝福）
                        int greetingCardsType = (int) customMessageObjectContent.get("greetingCardsType");
                        if (greetingCardsType == 1) {
                            intent = new Intent(mContext, AnniversaryActivity.class);
                        } else if (greetingCardsType == 2) {
                            intent = new Intent(mContext, BirthDayActivity.class);
                        }
                        mContext.startActivity(intent);

                        break;
                    case "11": //工资
                        FlutterChannelActivity.startFlutterActivity(mContext, "person_salary", "month");
                        break;
                    case "12":  //终端客户/代理商详情
                        int messageType = (int) customMessageObjectContent.get("messageType");
                        String terminalClientId = (String) customMessageObjectContent.get("merchantId"); //终端客户id
                        Object agencyId = customMessageObjectContent.get("userId"); //代理商id

                        // A messageType of 1 opens the terminal client detail screen. A
                        // messageType of 2 opens the agency detail screen, with userId falling
                        // back to the current user's id when the payload has none. clientId is
                        // added in either case.
                        if (messageType == 1) {
                            intent = new Intent(mContext, TerminalClientDetailActivity.class);
                        } else if (messageType == 2) {
                            intent = new Intent(mContext, AgencyNewDetailActivity.class);
                            intent.putExtra("userId", agencyId == null ? UserInfoUtil.getUserId() : agencyId.toString());
                        }
                        intent.putExtra("clientId", terminalClientId);
                        mContext.startActivity(intent);

                        break;
                    case "13": //日报周报
                        // Type "13" passes two JSON strings to Flutter: the route name gets
                        // {"type":"2"} appended after a "?", and the second argument carries
                        // startTime and endTime, or "{}" when the payload is empty.
                        String agencyMessageContent = pushMessageBean.getCustomMessageContent();
                        JSONObject jsonObject1 = new JSONObject();
                        if (!TextUtils.isEmpty(agencyMessageContent)) {
                            JSONObject jObject = (JSONObject) JSONObject.parse(agencyMessageContent);
                            String startTime = (String) jObject.get("startTime");
                            String endTime = (String) jObject.get("endTime");
                            jsonObject1.put("startTime", startTime);
                            jsonObject1.put("endTime", endTime);
                        }
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("type", "2");
                        FlutterChannelActivity.startFlutterActivity(mContext, "day_weekday_paper?" + jsonObject2.toString(), jsonObject1.toString());
                        break;

                    case "14": //积分
                        FlutterChannelActivity.startFlutterActivity(mContext, "integral_details", "");

                        break;

                    case "15": //建议反馈
                        // feedbackId must also be a JSON integer. It is sent as an int extra
                        // together with the fixed feedback page path that OrderManageActivity
                        // loads.
                        int feedbackId = (int) customMessageObjectContent.get("feedbackId"); //建议id
                        intent = new Intent(mContext, OrderManageActivity.class);
                        intent.putExtra("path", "https://jph.fieldsales.example/jxbMailbox/feedbackDetail");
                        intent.putExtra("feedbackId", feedbackId);
                        mContext.startActivity(intent);
                        break;

                    case "16": //督导记录详情
                        String uuid = (String) customMessageObjectContent.get("uuid"); //标杆督导uuid
                        intent = new Intent(mContext, InspectionRecordDetailActivity.class);
                        intent.putExtra("id", uuid);
                        mContext.startActivity(intent);
                        break;

                    // Any type string not listed above, including numbers outside 1 to 16, only
                    // shows a toast.
                    default:
                        ToastUtil.show(mContext, "未知消息类型");
                        break;
                }
                // The early return at the top of this handler makes the same exit call, so every
                // enter call is paired with exactly one exit.
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Turns a year, month, day string array into a count of whole days since the epoch in local
     * time. clear() drops the time of day, so the calendar sits at local midnight, and the month
     * is shifted from 1-based to Calendar's 0-based. Adding the zone and DST offsets moves the UTC
     * milliseconds to local wall-clock time before dividing by 86,400,000 ms per day. At UTC+8,
     * local midnight is 16:00 UTC on the previous day; adding 8 hours lands exactly on the day
     * boundary, so the division yields the local date's index.
     */
    private static int dayIndex(String[] ymd) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        return (int) ((c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 86400000L);
    }

    /**
     * 根据任务id 获取任务详情
     */
    public static void requestTaskDetail(final Activity activity, final String taskId) {
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", taskId);//任务id
        // This callback returns null from getActivity. The activity passed to this method is the
        // one used to launch the task screen and to show the failure toast.
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/taskLog/getTaskInfo", map, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return null;
            }

            @Override
            public void onSuccess(String res, String code) {
                // The response is mapped to PerformanceTaskDetailBean. Its status, source and the
                // three person ids are passed to the task screen launcher together with the
                // original taskId.
                PerformanceTaskDetailBean performanceTaskDetailBean = JSON.parseObject(res, PerformanceTaskDetailBean.class);
                int taskStatus = performanceTaskDetailBean.getTaskStatus();
                String performerId = performanceTaskDetailBean.getPerformerId();
                String promoterId = performanceTaskDetailBean.getPromoterId();
                String userId = performanceTaskDetailBean.getUserId();
                int source = performanceTaskDetailBean.getSource();
                TaskManageFragment.launchActivity(activity, taskId, source, taskStatus, performerId, userId, promoterId);
            }

            @Override
            public void onFailure(int errcode, String errorMsg) {
                super.onFailure(errcode, errorMsg);
                // After the base failure handling, the server's error message is shown as a toast
                // on the calling activity.
                ToastUtil.show(activity, errorMsg);
            }
        });
    }

}
