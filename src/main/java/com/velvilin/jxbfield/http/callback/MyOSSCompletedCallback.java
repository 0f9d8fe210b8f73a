/*
 * Adapts the OSS SDK's completion callback to the app's IOSSCallback by posting each outcome to
 * the main looper. Each SDK call captures its arguments in a CallbackRunnable tagged "success" or
 * "failure". The runnable later invokes the matching IOSSCallback method on the main thread, so UI
 * code can run inside that callback. The Handler is bound to the main looper explicitly, so this
 * object can be constructed on any thread.
 */
package com.velvilin.jxbfield.http.callback;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.velvilin.jxbfield.http.icallback.IOSSCallback;

/**
 * 阿里云OSS回调
 */
public class MyOSSCompletedCallback<T1 extends OSSRequest, T2 extends OSSResult> implements OSSCompletedCallback<T1, T2> {

    private Handler mHandler = new Handler(Looper.getMainLooper());//与主线程关联的Handler

    /**
     * Must be non-null, because run invokes it directly without a check.
     */
    private IOSSCallback mCallback;//网络请求回调

    /**
     * 构造器
     *
     * @param callback
     */
    public MyOSSCompletedCallback(IOSSCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onSuccess(T1 request, T2 result) {
        mHandler.post(new CallbackRunnable("success", request, result, mCallback));//回调到主线程
    }

    @Override
    public void onFailure(T1 request, ClientException clientException, ServiceException serviceException) {
        mHandler.post(new CallbackRunnable("failure", request, clientException, serviceException, mCallback));//回调到主线程
    }

    /**
     * 回调线程
     */
    class CallbackRunnable implements Runnable {

        /**
         * Selects the branch in run; any value other than "success" is treated as a failure.
         */
        private String tag;
        private T1 request;
        /**
         * Set only by the success constructor, while the two exception fields are set only by the
         * failure constructor; the fields a constructor leaves unset stay null.
         */
        private T2 result;
        private ClientException clientException;
        private ServiceException serviceException;
        private IOSSCallback callback;

        /**
         * 构造器
         *
         * @param tag
         * @param request
         * @param result
         * @param callback
         */
        public CallbackRunnable(String tag, T1 request, T2 result, IOSSCallback callback) {
            this.request = request;
            this.result = result;
            this.callback = callback;
            this.tag = tag;
        }

        /**
         * 构造器
         *
         * @param tag
         * @param request
         * @param clientException
         * @param serviceException
         * @param callback
         */
        public CallbackRunnable(String tag, T1 request, ClientException clientException, ServiceException serviceException, IOSSCallback callback) {
            this.request = request;
            this.clientException = clientException;
            this.serviceException = serviceException;
            this.callback = callback;
            this.tag = tag;
        }

        @Override
        public void run() {
            if (tag.equals("success")) {
                callback.onSuccess(request, result);
            } else {
                callback.onFailure(request, clientException, serviceException);
            }
        }

    }

}
