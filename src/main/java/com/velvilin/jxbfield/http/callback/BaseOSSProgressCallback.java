/*
 * Turns raw OSS byte counts into whole percentages and forwards a percentage to onProgress(int)
 * only when it differs from the last one forwarded.
 */
package com.velvilin.jxbfield.http.callback;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.velvilin.jxbfield.http.icallback.IOSSProgressCallback;

/**
 * 阿里云OSS上传文件进度回调
 */
public class BaseOSSProgressCallback implements IOSSProgressCallback<PutObjectRequest> {

    private int mNoteProgress;//记录当前回调的进度值

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        // Multiplying before dividing keeps precision: 512 of 2048 bytes gives 51200 / 2048 = 25,
        // whereas 512 / 2048 alone would truncate to 0.
        int progress = (int) (100 * currentSize / totalSize);//计算当前进度值
        //当前进度变化时才回调
        if (progress != mNoteProgress) {
            mNoteProgress = progress;
            onProgress(progress);
        }
    }

    public void onProgress(int progress) {

    }

}
