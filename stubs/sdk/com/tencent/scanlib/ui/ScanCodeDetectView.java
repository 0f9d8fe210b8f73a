// Stand-in for Tencent QBar's camera scan view (com.tencent.scanlib, not served). There is no camera
// here: each onResume reads the Java system property "scanner.code" and, when it holds a code, takes it
// (clears the property) and reports it to the callback on the main thread, as if the camera had read
// it once. Pausing, stopping or destroying the view drops a report not yet delivered.
package com.tencent.scanlib.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.scanlib.kit.QBarSdkCallback;
import com.tencent.scanlib.model.ScanResult;

public class ScanCodeDetectView extends View {
    public static final String CODE_PROPERTY = "scanner.code";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private QBarSdkCallback callback;
    private boolean previewing;

    public ScanCodeDetectView(Context context) {
        super(context);
    }

    public ScanCodeDetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanCodeDetectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScanCallBack(QBarSdkCallback callback) {
        this.callback = callback;
    }

    public void onCreate() {
    }

    public void onResume() {
        previewing = true;
        final String code = takeCode();
        if (code == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (previewing && callback != null) {
                    callback.onIdentityResult(new ScanResult(code));
                }
            }
        });
    }

    public void onPause() {
        stopPreview();
    }

    public void onStop() {
        stopPreview();
    }

    public void onDestroy() {
        stopPreview();
        callback = null;
    }

    private void stopPreview() {
        previewing = false;
        handler.removeCallbacksAndMessages(null);
    }

    private static synchronized String takeCode() {
        String code = System.getProperty(CODE_PROPERTY);
        if (code == null || code.isEmpty()) {
            return null;
        }
        System.clearProperty(CODE_PROPERTY);
        return code;
    }
}
