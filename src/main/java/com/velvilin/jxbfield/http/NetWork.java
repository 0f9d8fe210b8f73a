package com.velvilin.jxbfield.http;

import com.velvilin.jxbfield.utils.NetworkUtil;

/**
 * 网络是否可用（与 NetworkUtil 相同的判断）
 */
public class NetWork {

    /**
     * A static pass-through with no state: the answer is whatever NetworkUtil.isNetworkConnected
     * returns at call time.
     */
    public static boolean isNetworkConnected() {
        return NetworkUtil.isNetworkConnected();
    }
}
