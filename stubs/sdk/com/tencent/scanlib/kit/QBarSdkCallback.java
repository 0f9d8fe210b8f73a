// Stand-in for Tencent QBar's scan callback (com.tencent.scanlib, not served).
package com.tencent.scanlib.kit;

import com.tencent.scanlib.model.ScanResult;

public interface QBarSdkCallback {
    void onIdentityResult(ScanResult scanResult);
}
