/*
 * Downloads a URL to a local file over OkHttp, reporting failure, progress and success to an
 * OSSDownloadCallback on the main thread. It follows the same flow as DownloadFileHelper but has
 * its own callback type and its own singleton. doDownloadFile stores the callback in a shared
 * field and enqueues a request. BuildCallback then streams the body to disk on an OkHttp thread.
 * It posts each event through sendMessage to a main-looper Handler, which dispatches it to the
 * callback.
 */
package com.velvilin.jxbfield.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OSSDownloadFile {

    /**
     * One client is shared by every download started through this instance.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    /**
     * Created lazily by getInstance on first use and held statically afterwards.
     */
    private static OSSDownloadFile mInstance;

    /**
     * Runs on the main looper, so the callbacks below execute on the UI thread; what 0 means
     * failure, 1 progress (total and current in the Bundle), 2 success.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The callback is taken from the message, not the shared field, so concurrent
            // downloads do not receive each other's events.
            OSSDownloadCallback callback = (OSSDownloadCallback) msg.obj;

            switch (msg.what) {
                case 0://下载失败
                    callback.onFailure(0, "下载失败");
                    break;
                case 1://下载中
                    Bundle data = msg.getData();
                    long total = data.getLong("total");
                    long current = data.getLong("current");

                    Log.e("DownloadService", "total=" + total + "   current=" + current);

                    callback.onLoading(total, current);
                    break;
                case 2://下载成功
                    callback.onSuccess("下载成功");
                    break;
            }
        }
    };
    /**
     * Holds the callback of the latest doDownloadFile call; BuildCallback copies it once at
     * construction.
     */
    private OSSDownloadCallback mOHDownloadCallback;


    public static OSSDownloadFile getInstance() {
        if (mInstance == null) {
            mInstance = new OSSDownloadFile();
        }

        return mInstance;
    }


    /**
     * 下载文件
     */
    public void doDownloadFile(String downLoadUrl, String fileAbsolutePath, OSSDownloadCallback mOHDownloadCallback) {
        buildParam(downLoadUrl, fileAbsolutePath, mOHDownloadCallback);
    }


    //构造请求参数
    private Call buildParam(String downLoadUrl, final String fileAbsolutePath, OSSDownloadCallback mOHDownloadCallback) {
        // Has to precede the BuildCallback construction below, whose field initializer copies this
        // value.
        this.mOHDownloadCallback = mOHDownloadCallback;
        final Call[] call = new Call[1];
        // Without a connection the failure is reported synchronously on the calling thread, and no
        // request is made.
        if (!NetWork.isNetworkConnected()) {
            mOHDownloadCallback.onFailure(0, "当前没有网络，请检查您的网络是否开起.");
            return null;
        } else {
            Request request = new Request.Builder()
                    .get()
                    .url(downLoadUrl)
                    .build();

            call[0] = mOkHttpClient.newCall(request);
            // The request runs asynchronously; BuildCallback's methods fire later on an OkHttp
            // thread.
            call[0].enqueue(new BuildCallback(new File(fileAbsolutePath)));
        }
        return call[0];
    }

    //发消息控制onFailure  onLoading  onSuccessful
    private void sendMessage(int msgCode, String msgTxt, long total, long current) {
        sendMessage(msgCode, msgTxt, total, current, mOHDownloadCallback);
    }

    private void sendMessage(int msgCode, String msgTxt, long total, long current, OSSDownloadCallback callback) {
        Message msg = mHandler.obtainMessage();
        msg.what = msgCode;
        msg.obj = callback;

        // Only progress messages get a Bundle; for codes 0 and 2, total and current are ignored.
        if (msgCode == 1) {//on Loading
            Bundle data = new Bundle();
            data.putLong("total", total);
            data.putLong("current", current);
            msg.setData(data);
        }
        mHandler.sendMessage(msg);
    }

    /**
     * Inner class so it can reach the outer sendMessage overloads and callback field.
     */
    class BuildCallback implements okhttp3.Callback {

        private File mFile;
        /**
         * Copied when the object is built, tying this download to the callback passed with it.
         */
        private OSSDownloadCallback mCallback = mOHDownloadCallback;

        public BuildCallback(File file) {
            this.mFile = file;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            sendMessage(0, "下载失败",0,0, mCallback);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            InputStream is = null;
            byte[] buf = new byte[2048];

            int len = 0;
            FileOutputStream fos = null;

            try {
                // A non-2xx status is reported as failure; the body is closed explicitly since no
                // stream has been opened yet for the finally block to close.
                if (!response.isSuccessful()) {
                    response.body().close();
                    sendMessage(0, "下载失败",0,0, mCallback);
                    return;
                }
                // Yields -1 when the length is unknown, and that -1 is passed on as total in every
                // progress message.
                long total = response.body().contentLength();
                long sum = 0;

                is = response.body().byteStream();
                fos = new FileOutputStream(mFile);

                // Reads up to 2048 bytes per pass and posts progress after each write; a 3000-byte
                // body read as 2048 then 952 reports sum 2048, then 3000.
                while ((len = is.read(buf)) != -1) {

                    sum += len;

                    fos.write(buf, 0, len);

                    // 下载中
                    sendMessage(1,"",total,sum, mCallback);
                }
                // Success is posted only after the loop ends and the file is flushed; any
                // IOException before that posts failure instead.
                fos.flush();

                // 下载成功
                sendMessage(2,"下载成功",0,0, mCallback);

            } catch (IOException e) {
                // 下载失败
                sendMessage(0, "下载失败",0,0, mCallback);

            } finally {
                // Executes on every path, including the early return; a close error is only
                // printed and does not alter the posted outcome.
                try {
                    if (is != null)
                        is.close();
                    if (fos != null)
                        fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 下载监听
     */
    public interface OSSDownloadCallback {
        void onSuccess(String data);

        void onFailure(int code, String msg);

        /**
         * total and current are byte counts delivered on the main thread.
         */
        void onLoading(long total, long current);
    }
}
