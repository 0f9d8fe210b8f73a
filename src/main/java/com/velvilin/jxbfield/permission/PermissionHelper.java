/*
 * Between requestPermission and the result, one pending listener and its request code wait in
 * static fields. A new request made before the result arrives replaces the earlier one, and
 * handing the result back clears the slot.
 */
package com.velvilin.jxbfield.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：已全部授予时直接回调成功；否则向系统申请（请求码 REQUEST_CODE_PERMISSION），
 * 由 BaseAppCompatActivity.onRequestPermissionsResult 把结果经 permissionSuccess/permissionFail
 * 交还给发起申请的监听，回调带的是发起时的请求码
 */
public class PermissionHelper {

    /**
     * Code used for every system request; the caller's own code travels separately in
     * sPendingRequestCode.
     */
    public static final int REQUEST_CODE_PERMISSION = 0x7F10;

    private static OnPermissionListener sPendingListener;
    private static int sPendingRequestCode;

    public interface OnPermissionListener {
        void permissionSuccess(int requestCode);

        void permissionFail(int requestCode);
    }

    /**
     * Only the permissions not yet granted are requested; for example, asking for two with one
     * already granted requests just the other. context must be an Activity whenever any permission
     * is missing.
     */
    public static void requestPermission(Context context, String[] permissions, OnPermissionListener listener,
                                         int requestCode) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // With none missing, including an empty array, the listener is called synchronously with
        // the caller's requestCode and nothing is stored.
        if (denied.isEmpty()) {
            listener.permissionSuccess(requestCode);
            return;
        }
        sPendingListener = listener;
        sPendingRequestCode = requestCode;
        ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[0]), REQUEST_CODE_PERMISSION);
    }

    /**
     * 所有结果都是已授予才算成功
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty array, as a cancelled request returns, counts as failure.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请通过：通知发起申请的监听；没有待回调的申请时通知 fallback
     */
    public static void permissionSuccess(OnPermissionListener fallback) {
        // Listener and code are both read before the slot is cleared; with nothing pending, the
        // fallback gets REQUEST_CODE_PERMISSION instead of a caller code.
        OnPermissionListener listener = sPendingListener != null ? sPendingListener : fallback;
        int requestCode = sPendingListener != null ? sPendingRequestCode : REQUEST_CODE_PERMISSION;
        // After clearing, a repeated result for the same request goes to the fallback, not to the
        // first listener.
        sPendingListener = null;
        listener.permissionSuccess(requestCode);
    }

    /**
     * Mirrors permissionSuccess for a denial, with the same fallback and clearing rules.
     */
    public static void permissionFail(OnPermissionListener fallback) {
        OnPermissionListener listener = sPendingListener != null ? sPendingListener : fallback;
        int requestCode = sPendingListener != null ? sPendingRequestCode : REQUEST_CODE_PERMISSION;
        sPendingListener = null;
        listener.permissionFail(requestCode);
    }
}
