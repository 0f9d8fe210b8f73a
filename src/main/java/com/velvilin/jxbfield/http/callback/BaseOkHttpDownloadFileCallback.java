/*
 * Empty handlers for download success and failure, plus a filter that turns byte counts into
 * percentages and forwards only changed values to onProgress(int).
 */
package com.velvilin.jxbfield.http.callback;

import com.velvilin.jxbfield.http.icallback.IOkHttpDownloadFileCallback;

/**
 * 下载文件回调
 */
public class BaseOkHttpDownloadFileCallback implements IOkHttpDownloadFileCallback {

    private int mNoteProgress;//记录当前回调的进度值

    @Override
    public void onSuccess(String msg) {
    }

    @Override
    public void onFailure(int code, String errorMsg) {
    }

    @Override
    public void onProgress(long currentSize, long totalSize) {
        // A total of zero or less, such as an unknown content length of -1, is skipped before the
        // division below.
        if (totalSize <= 0) {
            return;
        }
        int progress = (int) (100 * currentSize / totalSize);//计算当前进度值
        //进度变化才回调
        if (progress != mNoteProgress) {
            mNoteProgress = progress;
            onProgress(progress);
        }
    }

    public void onProgress(int progress) {
    }

}
