/*
 * Builds and caches clients for an object storage service and runs asynchronous uploads and
 * downloads through them. getInstance and getLogInstance each create their helper once, under a
 * class lock. The helper's client is built by initOSS from the static credential provider that is
 * assigned just before it, and the two instances differ in endpoint and key pair. The upload
 * overloads fill in the default bucket from string resources and all go through uploadFile. mRes
 * is set only by getInstance and getLogInstance, so one of them must run before any bucket name is
 * read.
 */
package com.velvilin.jxbfield.http;

import android.content.res.Resources;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.http.callback.MyOSSCompletedCallback;
import com.velvilin.jxbfield.http.callback.MyOSSProgressCallback;
import com.velvilin.jxbfield.http.icallback.IOSSCallback;
import com.velvilin.jxbfield.http.icallback.IOSSProgressCallback;

/**
 * 阿里云oss帮助类
 */
public class OSSHelper {

	/**
	 * Shared instance for the default endpoint and credentials; log uploads use their own instance.
	 */
	private static volatile OSSHelper mOSSHelper;

	/**
	 * Separate cached helper for log uploads, built with the log key pair and its own endpoint.
	 */
	private static volatile OSSHelper mLogOSSHelper;

	/**
	 * Copied from the static mOSS when the helper is created, so a later initOSS for the other
	 * instance does not replace this helper's client.
	 */
	private OSS mClient;

	private static Resources mRes;

	public static OSSHelper getInstance() {

		mRes = JXBApplication.Companion.getInstance().getResources();

		// Because of the double-checked creation in getBaseInstance, the URL, key id and secret
		// read here take effect only on the first call; later calls return the cached helper.
		return getBaseInstance(URLConstant.BASE_UPLOAD_PIC_URL,mRes.getString(R.string.oss_key_id), mRes.getString(R.string.oss_key_secret));
	}

	public static OSSHelper getLogInstance() {

		mRes = JXBApplication.Companion.getInstance().getResources();

		if (mLogOSSHelper == null) {
			synchronized (OSSHelper.class) {
				if (mLogOSSHelper == null) {
					// The provider must be assigned before initOSS, which reads it when it builds
					// the client.
					mOSSProvider = new OSSPlainTextAKSKCredentialProvider(mRes.getString(R.string.oss_key_id_log), mRes.getString(R.string.oss_key_secret_log));
					initOSS("https://oss-cn-shenzhen.aliyuncs.com");
					OSSHelper helper = new OSSHelper();
					helper.mClient = mOSS;
					mLogOSSHelper = helper;
				}
			}
		}
		return mLogOSSHelper;
	}

	private static OSSHelper getBaseInstance(String baseUrl, String keyId, String keySecret) {
		if (mOSSHelper == null) {
			synchronized (OSSHelper.class) {
				if (mOSSHelper == null) {
					OSSHelper helper = new OSSHelper();
					mOSSProvider = new OSSPlainTextAKSKCredentialProvider(keyId, keySecret);
					initOSS(baseUrl);
					helper.mClient = mOSS;
					mOSSHelper = helper;
				}
			}
		}
		return mOSSHelper;
	}

	/**
	 * Scratch slots written by initOSS and read by the creating method right after. mMetadata is
	 * also attached to every upload, from either instance.
	 */
	private static OSS mOSS;
	private static ObjectMetadata mMetadata;
	private static OSSCredentialProvider mOSSProvider;

	private static void initOSS(String baseUrl) {
		mMetadata = new ObjectMetadata();
		ClientConfiguration conf = new ClientConfiguration();
		// Timeouts are given in milliseconds, so 15 * 1000 is 15 seconds. With 2 retries, a
		// failing request can make up to 3 attempts.
		conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
		conf.setSocketTimeout(15 * 1000); // Socket超时，15秒
		conf.setMaxConcurrentRequest(5); // 最大并发请求数
		conf.setMaxErrorRetry(2); // 失败后最大重试次数

		mOSS = new OSSClient(JXBApplication.Companion.getInstance(), baseUrl, mOSSProvider, conf);
	}

	public void ossUploadFile(String objectKey, String filePath, IOSSCallback ossCallback) {

		uploadFile(mRes.getString(R.string.oss_bucket_name), objectKey, filePath, null, ossCallback);
	}

	public void ossUploadFile(String bucket, String objectKey, String filePath, IOSSCallback ossCallback) {

		uploadFile(bucket, objectKey, filePath, null, ossCallback);
	}

	public void ossUploadFile(String objectKey, String filePath, IOSSProgressCallback progressCallback, IOSSCallback ossCallback) {

		uploadFile(mRes.getString(R.string.oss_bucket_name), objectKey, filePath, progressCallback, ossCallback);
	}

	public void ossDownloadFile(String objectKey, OSSProgressCallback<GetObjectRequest> progressCallback,
	                            OSSCompletedCallback<GetObjectRequest, GetObjectResult> ossCallback) {

		// Downloads always read from the default bucket named in resources, whichever instance
		// runs them.
		GetObjectRequest get = new GetObjectRequest(mRes.getString(R.string.oss_bucket_name), objectKey);

		if (progressCallback != null) {
			get.setProgressListener(progressCallback);
		}

		mClient.asyncGetObject(get, ossCallback);
	}

	/**
	 * 上传文件
	 */
	private void uploadFile(String bucket, String objectKey, String filePath, IOSSProgressCallback progressCallback, IOSSCallback ossCallback) {
		PutObjectRequest put = new PutObjectRequest(bucket, objectKey, filePath);
		put.setMetadata(mMetadata);

		if (progressCallback != null) {
			// Progress is reported only when the caller passes a listener; with null, the request
			// has no progress callback.
			put.setProgressCallback(new MyOSSProgressCallback<>(progressCallback));
		}

		// Returns at once; the result reaches ossCallback through the adapter that wraps it.
		mClient.asyncPutObject(put, new MyOSSCompletedCallback<>(ossCallback));
	}
}
