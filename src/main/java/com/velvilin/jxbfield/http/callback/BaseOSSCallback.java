/*
 * Supplies do-nothing handlers for both outcomes of an OSS put-object upload, so a subclass
 * overrides only the outcome it needs; it can be handed to MyOSSCompletedCallback, which calls it
 * on the main thread.
 */
package com.velvilin.jxbfield.http.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.velvilin.jxbfield.http.icallback.IOSSCallback;

/**
 * 阿里云OSS回调
 */
public class BaseOSSCallback implements IOSSCallback<PutObjectRequest, PutObjectResult> {

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {

    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {

    }

}
