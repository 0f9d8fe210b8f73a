// Stand-in for Tencent XG push's manager (com.tencent.android.tpush, not served). There is no push
// server: binding or removing an account succeeds locally, keeps the bound account, calls the callback
// and tells the app's XGPushBaseReceiver through a broadcast, as the push service would.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

public class XGPushManager {
    private static volatile String boundAccount;

    public static void bindAccount(Context context, String account) {
        bindAccount(context, account, null);
    }

    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        boundAccount = account;
        report(context, XGPushBaseReceiver.EVENT_SET_ACCOUNT, account, callback);
    }

    public static void delAccount(Context context, String account) {
        delAccount(context, account, null);
    }

    public static void delAccount(Context context, String account, XGIOperateCallback callback) {
        if (account != null && account.equals(boundAccount)) {
            boundAccount = null;
        }
        report(context, XGPushBaseReceiver.EVENT_DELETE_ACCOUNT, account, callback);
    }

    /** The account bound last, or null once it was removed. */
    public static String getBoundAccount() {
        return boundAccount;
    }

    private static void report(Context context, String event, String account, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onSuccess(account, 0);
        }
        if (context != null) {
            Intent intent = new Intent(XGPushBaseReceiver.ACTION)
                    .setPackage(context.getPackageName())
                    .putExtra(XGPushBaseReceiver.EXTRA_EVENT, event)
                    .putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0)
                    .putExtra(XGPushBaseReceiver.EXTRA_NAME, account);
            context.sendBroadcast(intent);
        }
    }
}
