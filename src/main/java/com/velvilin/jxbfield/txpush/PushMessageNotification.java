/*
 * Posts a system notification that opens the given intent when tapped, and offers a one-line toast
 * helper. Each notification takes the next value of a static counter as both its id and its
 * PendingIntent request code, so new notifications do not replace earlier ones.
 */
package com.velvilin.jxbfield.txpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.velvilin.jxbfield.R;

public class PushMessageNotification {
    /*
    tencent 的通知显示
     */
    private static int MessageID = 0;

    /**
     * Each call uses the notification id as request code and FLAG_UPDATE_CURRENT, so every
     * PendingIntent carries the extras of the intent passed in that call.
     */
    public static void notifcation(Context context, String contentText, Intent intent, String title) {
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //1,发送时间
        long when = System.currentTimeMillis();
        //6如何将intent，启动到您的应用程序
        PendingIntent contentIntent = PendingIntent.getActivity(context, MessageID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            // With auto-cancel set, tapping the notification both removes it and fires
            // contentIntent.
            builder.setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentIntent(contentIntent)
                    .setContentText(contentText)
                    .setWhen(when)
                    .setSmallIcon(R.drawable.notification_bg);

        //7,绑定Notification通知对象
        Notification n = builder.build();
        //8,发动通知
        mNM.notify(MessageID, n);
        MessageID++;
    }

    public static void toast(Context context, CharSequence msg, int length){
        Toast.makeText(context, msg, length).show();
    }
}
