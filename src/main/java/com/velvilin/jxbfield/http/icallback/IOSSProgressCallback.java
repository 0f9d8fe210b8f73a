/*
 * Reports currentSize against totalSize for the request of type T.
 */
package com.velvilin.jxbfield.http.icallback;

/**
 * 阿里云 OSS 上传进度回调
 */
public interface IOSSProgressCallback<T> {

    void onProgress(T request, long currentSize, long totalSize);
}
