/*
 * Relays OSS upload progress from the SDK's thread to the main thread. Each onProgress call is
 * wrapped in a CallbackRunnable and posted to a main-looper Handler, which then passes the raw
 * byte counts unchanged to the IOSSProgressCallback, for example BaseOSSProgressCallback, which
 * converts them to percentages.
 */
package com.velvilin.jxbfield.http.callback;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.velvilin.jxbfield.http.icallback.IOSSProgressCallback;

/**
 * 阿里云OSS上传文件进度回调
 */
public class MyOSSProgressCallback<T> implements OSSProgressCallback<T> {

    private Handler mHandler = new Handler(Looper.getMainLooper());//与主线程关联的Handler

    private IOSSProgressCallback mCallback;//网络请求回调

    /**
     * 构造器
     *
     * @param callback
     */
    public MyOSSProgressCallback(IOSSProgressCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onProgress(T request, long currentSize, long totalSize) {
        // One runnable is posted per SDK report, with no throttling; the counts are copied into
        // the runnable, so later reports cannot change them.
        mHandler.post(new CallbackRunnable(request, currentSize, totalSize));//回调到主线程
    }

    /**
     * 调用回调的线程 (通过Handler投递到主线程执行)
     */
    class CallbackRunnable implements Runnable {

        private T request;
        private long currentSize;
        private long totalSize;

        /**
         * 构造器
         *
         * @param request
         * @param currentSize
         * @param totalSize
         */
        public CallbackRunnable(T request, long currentSize, long totalSize) {
            this.request = request;
            this.currentSize = currentSize;
            this.totalSize = totalSize;
        }

        @Override
        public void run() {
            mCallback.onProgress(request, currentSize, totalSize);//回调callback
        }

    }

}
