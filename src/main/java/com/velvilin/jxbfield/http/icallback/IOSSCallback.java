/*
 * Generic over the OSS request and result types, so a caller gets back the typed request it
 * issued. On failure, the client-side and service-side exceptions come as separate arguments.
 */
package com.velvilin.jxbfield.http.icallback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

/**
 * 阿里云 OSS 请求结果回调
 */
public interface IOSSCallback<T1 extends OSSRequest, T2 extends OSSResult> {

    void onSuccess(T1 request, T2 result);

    void onFailure(T1 request, ClientException clientException, ServiceException serviceException);
}
