/*
 * Results arrive as plain strings, so any JSON parsing is left to the implementation.
 */
package com.velvilin.jxbfield.http.icallback;

/**
 * OkHttp 请求回调：onResponse 收到响应体文本，onFailure 收到状态码与提示
 */
public interface IOkHttpCallback {

    void onResponse(String result);

    void onFailure(int code, String errorMsg);
}
