/*
 * Handles Tencent XG push callbacks. Text messages and shown notifications are turned into
 * XGNotification records and saved through NotificationService, each stamped with the current
 * local time. Results for register, unregister, tag and account calls are logged, shown as toasts,
 * or rebroadcast as TEST_ACTION with a step code from Constants. A click on a notification opens
 * PushMessageClassifyActivity. Any custom JSON content is parsed, and only its "key" value is
 * logged.
 */
package com.velvilin.jxbfield.txpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.android.tpush.NotificationAction;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息分类接受器
 */
public class MessageReceiver extends XGPushBaseReceiver {
    /**
     * Tag used for every Log call in this receiver.
     */
    public static final String LogTag = "xg.test";
    /**
     * Action used for the step broadcasts sent after tag and account results.
     */
    public static final String TEST_ACTION = "com.qq.xgdemo.activity.TEST_ACTION";

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // 将收到的消息保存为通知记录
        XGNotification xGNotification = new XGNotification();
        // Text messages are given the current time in milliseconds as their id when the record is
        // built.
        xGNotification.setMsg_id(System.currentTimeMillis());
        xGNotification.setTitle(message.getTitle());
        xGNotification.setContent(message.getContent());
        // Saved text messages get action type 1 and are pointed at PushMessageActivity, unlike
        // shown notifications, which copy these values from the push result.
        xGNotification.setNotificationActionType(1);
        xGNotification.setActivity("com.velvilin.jxbfield.txpush.PushMessageActivity");
        // 获取更新时间
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = df.format(Calendar.getInstance().getTime());
        xGNotification.setUpdate_time(time);
        NotificationService.getInstance(context).save(xGNotification);
    }

    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        // Returning early means nothing is saved when the context or the result is null.
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        XGNotification notific = new XGNotification();
        notific.setMsg_id(notifiShowedRlt.getMsgId());
        notific.setTitle(notifiShowedRlt.getTitle());
        notific.setContent(notifiShowedRlt.getContent());
        notific.setNotificationActionType(notifiShowedRlt.getNotificationActionType());
        // Shown notifications are saved with type 5, while text-message records leave the type
        // unset.
        notific.setType(5);
        notific.setActivity(notifiShowedRlt.getActivity());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = df.format(Calendar.getInstance().getTime());
        notific.setUpdate_time(time);

        NotificationService.getInstance(context).save(notific);

    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        // Error code 0 means success, which is only logged; any other code is shown to the user in
        // a toast.
        if (errorCode == 0) {
            Log.e(LogTag, "注册成功");
        } else {
            String text = message+"推送消息注册失败，错误码：" + errorCode;
            show(context, text);
        }
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        // Only unregister failures produce a toast; success is silent.
        if (errorCode != 0) {
            show(context, "反注册失败" + errorCode);
        }
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        // The toast text has the tag name quoted, for example "news" followed by the success text,
        // or the failure text plus the error code.
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);

        // The step broadcast is sent whether or not the tag was set.
        Intent intent = new Intent(TEST_ACTION);
        intent.putExtra("step", Constants.TEST_SET_TAG);
        context.sendBroadcast(intent);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);

        Intent intent = new Intent(TEST_ACTION);
        intent.putExtra("step", Constants.TEST_DEL_TAG);
        context.sendBroadcast(intent);
    }

    @Override
    public void onSetAccountResult(Context context, int errorCode, String account) {
        // The step broadcast is sent for any errorCode, and the account value is not included.
        Intent intent = new Intent(TEST_ACTION);
        intent.putExtra("step", Constants.TEST_SET_ACCOUNT);
        context.sendBroadcast(intent);
    }

    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String account) {
        Intent intent = new Intent(TEST_ACTION);
        intent.putExtra("step", Constants.TEST_DEL_ACCOUNT);
        context.sendBroadcast(intent);
    }

    /**
     * 通知点击回调，点击时打开消息分类页面
     */
    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Only click and delete actions set the text; any other action type logs an empty string.
        if (message.getActionType() == NotificationAction.clicked.getType()) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
            Intent intent = new Intent(context, PushMessageClassifyActivity.class);
            // NEW_TASK is needed because the activity is started from a receiver's context rather
            // than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        } else if (message.getActionType() == NotificationAction.delete.getType()) {
            // 通知被清除删除
            text = "通知被清除 :" + message;
        }
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Null or empty custom content skips parsing entirely.
        if (customContent != null && customContent.length() != 0) {
            try {
                // Malformed JSON throws JSONException, which is caught below, so a bad payload
                // only prints a stack trace.
                JSONObject obj = NBSJSONObjectInstrumentation.init(customContent);
                // key为前台配置的key
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(LogTag, text);
    }

    /**
     * Every user-facing message in this receiver goes through this short toast.
     */
    private void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

}
