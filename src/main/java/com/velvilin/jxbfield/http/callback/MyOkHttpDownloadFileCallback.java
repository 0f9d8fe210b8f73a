/*
 * Streams an OkHttp response body into the file at the target path and reports the outcome on the
 * main thread. onResponse runs on OkHttp's thread and copies the body in chunks of up to 2048
 * bytes. It posts a progress runnable after each chunk and then posts success. A non-success
 * status or any IOException posts a failure with a fixed message instead. A CallbackRunnable
 * tagged "success", "progress" or "failure" picks which IOkHttpDownloadFileCallback method to
 * call.
 */
package com.velvilin.jxbfield.http.callback;

import android.os.Handler;
import android.os.Looper;

import com.velvilin.jxbfield.http.icallback.IOkHttpDownloadFileCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 下载文件回调
 */
public class MyOkHttpDownloadFileCallback implements Callback {

    private Handler mHandler = new Handler(Looper.getMainLooper());//与主线程关联的Handler

    private String mTargetPath;
    private IOkHttpDownloadFileCallback mCallback;//自定义网络请求回调

    /**
     * 构造器
     *
     * @param targetPath 需要保存的文件路径
     * @param callback
     */
    public MyOkHttpDownloadFileCallback(String targetPath, IOkHttpDownloadFileCallback callback) {
        mTargetPath = targetPath;
        mCallback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        mHandler.post(new CallbackRunnable("failure", e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            // A non-2xx status closes the response and fails before the target file is opened.
            if (!response.isSuccessful()) {
                response.close();
                mHandler.post(new CallbackRunnable("failure", "下载失败"));//回调到主线程
                return;
            }
            is = response.body().byteStream();
            // Opening the stream creates the file at the target path, or truncates it if it
            // already exists.
            fos = new FileOutputStream(mTargetPath);
            // May be -1 when the server sends no length; it is passed through as totalSize, which
            // BaseOkHttpDownloadFileCallback ignores when it is not positive.
            long total = response.body().contentLength();
            long sum = 0L;
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                // Posted for every chunk, since read can return fewer than 2048 bytes; a
                // 10240-byte body yields at least five posts, the last with sum 10240. Filtering
                // to percentages is left to the receiver.
                mHandler.post(new CallbackRunnable("progress", total, sum));//回调到主线程
            }
            fos.flush();
            mHandler.post(new CallbackRunnable("success", "下载成功"));//回调到主线程
        } catch (IOException e) {
            e.printStackTrace();
            mHandler.post(new CallbackRunnable("failure", "下载失败"));//回调到主线程
        } finally {
            // Both streams are closed whether the copy succeeded or failed; a close error is only
            // logged.
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 调用回调的线程 (通过Handler投递到主线程执行)
     */
    class CallbackRunnable implements Runnable {

        private String tag;
        private String msg;
        private long totalSize;
        private long currentSize;

        /**
         * 构造器
         *
         * @param tag
         * @param msg
         */
        public CallbackRunnable(String tag, String msg) {
            this.tag = tag;
            this.msg = msg;
        }

        /**
         * 构造器
         * 下载进度回调
         *
         * @param tag
         * @param totalSize
         * @param currentSize
         */
        public CallbackRunnable(String tag, long totalSize, long currentSize) {
            this.tag = tag;
            this.totalSize = totalSize;
            this.currentSize = currentSize;
        }

        @Override
        public void run() {
            if (tag.equals("success")) {
                mCallback.onSuccess(msg);//回调callback
            } else if (tag.equals("progress")) {
                mCallback.onProgress(currentSize, totalSize);//回调callback
            } else {
                // Any tag other than "success" or "progress" lands here, reporting code 0 with the
                // runnable's message.
                mCallback.onFailure(0, msg);//回调callback
            }
        }

    }

}
