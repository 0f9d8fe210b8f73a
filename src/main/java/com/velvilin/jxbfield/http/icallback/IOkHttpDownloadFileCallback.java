/*
 * onProgress carries currentSize and totalSize as longs; onSuccess gets only a message string, not
 * the file.
 */
package com.velvilin.jxbfield.http.icallback;

/**
 * 文件下载回调
 */
public interface IOkHttpDownloadFileCallback {

    void onSuccess(String msg);

    void onFailure(int code, String errorMsg);

    void onProgress(long currentSize, long totalSize);
}
