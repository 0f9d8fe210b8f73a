/*
 * Empty default handlers for a text response or a failure with code and message, so subclasses
 * override only what they use.
 */
package com.velvilin.jxbfield.http.callback;

import com.velvilin.jxbfield.http.icallback.IOkHttpCallback;

/**
 * okHttp3网络请求回调
 */
public class BaseOkHttpCallback implements IOkHttpCallback {

    @Override
    public void onResponse(String result) {

    }

    @Override
    public void onFailure(int code, String errorMsg) {

    }

}
