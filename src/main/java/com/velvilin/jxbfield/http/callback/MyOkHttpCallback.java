/*
 * Bridges OkHttp's background callbacks to an IOkHttpCallback on the main thread. Network errors
 * are filtered and rewritten into user-facing messages, while responses are read fully into a
 * string on the OkHttp thread. Both paths post a CallbackRunnable to a main-looper Handler, and
 * its run method decides between onResponse and onFailure.
 */
package com.velvilin.jxbfield.http.callback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.http.icallback.IOkHttpCallback;
import com.velvilin.jxbfield.utils.FieldUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * okHttp3网络请求回调
 */
public class MyOkHttpCallback implements Callback {

    private Handler mHandler = new Handler(Looper.getMainLooper());//与主线程关联的Handler

    private IOkHttpCallback mCallback;//网络请求回调

    /**
     * 构造器
     *
     * @param callback
     */
    public MyOkHttpCallback(IOkHttpCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {

        String errorMsg = e.getMessage();

        //过滤掉请求取消或连接关闭的提示
        if (!TextUtils.isEmpty(errorMsg)) {
            // Cancelled calls and closed connections produce no callback at all, so the caller is
            // never told that they ended.
            if (errorMsg.equals("Canceled") || errorMsg.contains("closed")) {
                return;
            }
        }

        if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains("Failed to connect to")) {
            errorMsg = FieldUtil.resToString(R.string.http_failed_to_connect_to);//连接不上服务器
        }

        // Runs after the connect-failure rewrite, so it only affects other messages; both host
        // names are deleted wherever they appear in the text.
        if (!TextUtils.isEmpty(errorMsg) && (errorMsg.contains("api.appserver.example") || errorMsg.contains("api.cdn.appserver.example"))) {//从错误信息中去掉服务器域名
            errorMsg = errorMsg.replace("api.appserver.example", "").replace("api.cdn.appserver.example", "");
        }

        mHandler.post(new CallbackRunnable("failure", errorMsg, mCallback));//回调到主线程
    }

    @Override
    public void onResponse(Call call, Response response) {
        String result = null;
        try {
            // The body is read here, off the main thread, and the status code is not checked, so
            // any non-empty body, even for an error status, goes to onResponse.
            result = response.body().string();
        } catch (IOException e) {
            //读取失败时result为空,按请求失败回调
        }
        mHandler.post(new CallbackRunnable("success", response.code(), result, mCallback));//回调到主线程
    }

    /**
     * 调用回调的线程 (通过Handler投递到主线程执行)
     */
    class CallbackRunnable implements Runnable {


        private String tag;
        private int code;
        private String result;
        private IOkHttpCallback callback;
        private String errorMsg;

        /**
         * 构造器
         *
         * @param tag
         * @param errorMsg
         * @param callback
         */
        public CallbackRunnable(String tag, String errorMsg, IOkHttpCallback callback) {
            this.tag = tag;
            this.errorMsg = errorMsg;
            this.callback = callback;
        }

        /**
         * 构造器
         *
         * @param tag
         * @param result
         * @param callback
         */
        public CallbackRunnable(String tag, int code, String result, IOkHttpCallback callback) {
            this.tag = tag;
            this.code = code;
            this.result = result;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (tag.equals("success")) {
                if (!TextUtils.isEmpty(result)) {
                    callback.onResponse(result);//回调callback
                } else {
                    // An empty or null body becomes a failure carrying the HTTP status code and a
                    // generic retry message.
                    callback.onFailure(code, FieldUtil.resToString(R.string.http_request_fail_retry));//回调callback
                }
            } else {
                // Transport failures have no HTTP status, so 0 is reported as the code; errorMsg
                // may be null or empty here.
                callback.onFailure(0, errorMsg);//回调callback
            }
        }
    }

}
