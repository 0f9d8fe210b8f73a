package com.velvilin.jxbfield.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;

/**
 * Every toast is built on the application instance, so these can be called without an Activity.
 */
public class ToastUtil {

    public static void show(String msg) {
        baseShow(null, msg, Gravity.CENTER, 0);
    }

    public static void show(Context context, String msg) {
        baseShow(null, msg, Gravity.CENTER, 0);
    }

    /**
     * The context is used only to resolve the string id.
     */
    public static void show(Context context, int strId) {
        baseShow(null, context.getString(strId), Gravity.CENTER, 0);
    }

    public static void baseShow(Context context, String msg, int gravity, int yOffSet) {
        // The toast is created with empty text and then given the message through setText on its
        // default view.
        Toast toast = Toast.makeText(JXBApplication.Companion.getInstance(), "", Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.setGravity(gravity, 0, yOffSet);
        toast.show();
    }

    public static void colorShow(String msg, int color) {
        baseColorShow(null, msg, Gravity.CENTER, color, 0);
    }

    /**
     * Recolors the first child of the default toast view, where there is one: a LinearLayout whose
     * first child is the message TextView.
     */
    public static void baseColorShow(Context context, String msg, int gravity, int color, int yOffSet) {
        Toast toast = Toast.makeText(JXBApplication.Companion.getInstance(), "", Toast.LENGTH_SHORT);
        LinearLayout linearLayout = (LinearLayout) toast.getView();
        // From API 30 a text toast has no view of its own (the system draws it), so it keeps the system colour.
        if (linearLayout != null) {
            TextView messageTextView = (TextView) linearLayout.getChildAt(0);
            messageTextView.setTextColor(color);
        }
        toast.setText(msg);
        toast.setGravity(gravity, 0, yOffSet);
        toast.show();
    }

    /**
     * Inflates a custom layout with the given context. The title goes into toast_text, and the
     * toast is centred with no offset.
     */
    public static void ToastViewShow(Context context, String title) {
        View toastView= LayoutInflater.from(context).inflate(R.layout.toast_view,null);
        ((TextView) toastView.findViewById(R.id.toast_text)).setText(title);
        Toast toast=new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
