// Stand-in for Tencent XG push's receiver base (com.tencent.android.tpush, not served). There is no push
// service here: a push event reaches the app as a broadcast with ACTION (the subclass is declared in the
// manifest with that action), whose EXTRA_EVENT names the callback and whose other extras carry its
// values; onReceive turns it into the matching callback. XGPushManager sends the account results this way.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.tencent.android.tpush.action.EVENT";

    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_ERROR_CODE = "errorCode";
    /** The tag or account name of a tag/account result, the token of a register result. */
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "customContent";
    public static final String EXTRA_MSG_ID = "msgId";
    public static final String EXTRA_ACTIVITY = "activity";
    /** For EVENT_CLICKED: a NotificationAction type. For EVENT_SHOWED: the notification action type. */
    public static final String EXTRA_ACTION_TYPE = "actionType";

    public static final String EVENT_TEXT_MESSAGE = "textMessage";
    public static final String EVENT_SHOWED = "notificationShowed";
    public static final String EVENT_CLICKED = "notificationClicked";
    public static final String EVENT_REGISTER = "register";
    public static final String EVENT_UNREGISTER = "unregister";
    public static final String EVENT_SET_TAG = "setTag";
    public static final String EVENT_DELETE_TAG = "deleteTag";
    public static final String EVENT_SET_ACCOUNT = "setAccount";
    public static final String EVENT_DELETE_ACCOUNT = "deleteAccount";

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult result);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult result);

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onSetAccountResult(Context context, int errorCode, String account);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        String event = intent.getStringExtra(EXTRA_EVENT);
        if (event == null) {
            return;
        }
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        String name = intent.getStringExtra(EXTRA_NAME);
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        switch (event) {
            case EVENT_TEXT_MESSAGE:
                onTextMessage(context, new XGPushTextMessage(title, content));
                break;
            case EVENT_SHOWED:
                onNotificationShowedResult(context, new XGPushShowedResult(intent.getLongExtra(EXTRA_MSG_ID, 0),
                        title, content, intent.getStringExtra(EXTRA_ACTIVITY), intent.getIntExtra(EXTRA_ACTION_TYPE, 0)));
                break;
            case EVENT_CLICKED:
                onNotificationClickedResult(context, new XGPushClickedResult(title, content,
                        intent.getStringExtra(EXTRA_CUSTOM_CONTENT), intent.getIntExtra(EXTRA_ACTION_TYPE, 0)));
                break;
            case EVENT_REGISTER:
                onRegisterResult(context, errorCode, new XGPushRegisterResult(name));
                break;
            case EVENT_UNREGISTER:
                onUnregisterResult(context, errorCode);
                break;
            case EVENT_SET_TAG:
                onSetTagResult(context, errorCode, name);
                break;
            case EVENT_DELETE_TAG:
                onDeleteTagResult(context, errorCode, name);
                break;
            case EVENT_SET_ACCOUNT:
                onSetAccountResult(context, errorCode, name);
                break;
            case EVENT_DELETE_ACCOUNT:
                onDeleteAccountResult(context, errorCode, name);
                break;
            default:
                break;
        }
    }
}
