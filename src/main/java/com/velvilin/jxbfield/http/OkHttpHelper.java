/*
 * Wraps one shared HTTP client used for the app's API calls and file downloads. Each public
 * request method passes a type tag to requestServer. requestServer checks connectivity, merges
 * params into the URL and builds the request through requestBuilder, which adds a tag and an auth
 * header. It then enqueues the call with a callback adapter and returns the Call. cancelRequest
 * later cancels running calls whose tag matches, and those tags usually come from
 * FieldUtil.getTopAtyName.
 */
package com.velvilin.jxbfield.http;

import android.text.TextUtils;

import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.apis.HostChangeInterceptor;
import com.velvilin.jxbfield.http.callback.MyOkHttpCallback;
import com.velvilin.jxbfield.http.callback.MyOkHttpDownloadFileCallback;
import com.velvilin.jxbfield.http.icallback.IOkHttpCallback;
import com.velvilin.jxbfield.http.icallback.IOkHttpDownloadFileCallback;
import com.velvilin.jxbfield.repo.impl.SysRepoImpl;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.NetworkUtil;
import com.velvilin.jxbfield.utils.URLUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import tech.linjiang.pandora.Pandora;

import timber.log.Timber;

public class OkHttpHelper {
	public static String TAG = "OkHttpHelper";
	/**
	 * Value in seconds, applied to the connect, read and write timeouts.
	 */
	private static final int TIME_OUT = 15;
	private OkHttpClient mOkHttpClient;
	private MediaType mMediaType = MediaType.parse("application/json; charset=utf-8");
	private static final String GET = "get";
	private static final String POST = "post";
	private static final String POST_FORM = "post-form";
	private static final String DELETE = "delete";

	/**
	 * volatile so that the double-checked creation in getInstance publishes a fully built helper
	 * to other threads.
	 */
	private static volatile OkHttpHelper mInstance;

	/**
	 * Being public, the constructor lets a caller build a helper with its own client, separate
	 * from the shared instance.
	 */
	public OkHttpHelper() {
		initOkHttp();
	}

	public static OkHttpHelper getInstance() {
		if (mInstance == null) {
			synchronized (OkHttpHelper.class) {
				if (mInstance == null) {
					mInstance = new OkHttpHelper();
				}
			}
		}
		return mInstance;
	}

	private void initOkHttp() {

		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
		builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
		builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);

		// Interceptors run in the order they are added, so the host change step runs before
		// logging, and the log shows the request as that step leaves it.
		builder.addInterceptor(new HostChangeInterceptor(new SysRepoImpl(JXBApplication.Companion.getInstance())));

		//其他配置
		// Log信息拦截器
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Timber.i(message));
		// BODY level logs the full headers and bodies of every request and response.
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

		builder.addInterceptor(loggingInterceptor);
		builder.addInterceptor(Pandora.get().getInterceptor());
		// The client is built through the instrumentation wrapper, which takes the builder.
		mOkHttpClient = NBSOkHttp3Instrumentation.builderInit(builder);

	}

	/**
	 * get请求
	 *
	 * @param url      请求url
	 * @param params   请求参数
	 * @param callback IOkHttpCallback
	 * @return Call
	 */
	public Call doGetRequest(String url, Map<String, Object> params, IOkHttpCallback callback) {
		return requestServer(GET, url, params, "", callback);
	}

	/**
	 * post请求
	 *
	 * @param url      请求url
	 * @param json     请求参数
	 * @param callback IOkHttpCallback
	 * @return Call
	 */
	public Call doPostRequest(String url, String json, IOkHttpCallback callback) {
		return requestServer(POST, url, new HashMap<>(), json, callback);
	}

	/**
	 * post请求
	 *
	 * @param url      请求url
	 * @param json     请求参数
	 * @param callback IOkHttpCallback
	 * @return Call
	 */
	public Call doPostRequest(String url, Map<String, Object> headerParam, String json, IOkHttpCallback callback) {
		// headerParam is passed on as params, so it goes to URLUtil.formatUrl like GET parameters.
		return requestServer(POST, url, headerParam, json, callback);
	}

	/**
	 * form post请求
	 *
	 * @param url      请求url
	 * @param json     请求参数
	 * @param callback IOkHttpCallback
	 * @return Call
	 */
	public Call doPostFormRequest(String url, String json, IOkHttpCallback callback) {
		return requestServer(POST_FORM, url, new HashMap<>(), json, callback);
	}


	/**
	 * delete请求
	 *
	 * @param url      请求url
	 * @param params   请求参数
	 * @param callback IOkHttpCallback
	 * @return Call
	 */
	public Call doDeleteRequest(String url, Map params, IOkHttpCallback callback) {
		return requestServer(DELETE, url, params, "", callback);
	}

	/**
	 * 异步下载文件
	 *
	 * @param filePath     下载的文件保存路径
	 * @param url          下载的文件url
	 * @param fileCallBack IOkHttpDownloadFileCallback
	 */
	public Call doDownloadFile(String filePath, String url, IOkHttpDownloadFileCallback fileCallBack) {
		// With no network, this fails with code 0, unlike the -1 in requestServer, and returns
		// null, so callers must check for null before cancelling.
		if (!NetworkUtil.isNetworkConnected()) {
			fileCallBack.onFailure(0, FieldUtil.resToString(R.string.http_request_not_network));
			return null;
		}

		// Download requests skip requestBuilder, so they carry no tag and no Authorization header.
		final Request request = new Request.Builder()
				.url(url)
				.build();
		final Call call = mOkHttpClient.newCall(request);

		call.enqueue(new MyOkHttpDownloadFileCallback(filePath, fileCallBack));

		return call;
	}

	/**
	 * 请求服务器
	 *
	 * @param requestType 请求类型, get | post | post-form | delete
	 * @param url         请求url
	 * @param params      请求参数
	 * @param json        请求参数
	 * @param callback    IOkHttpCallback
	 */
	private Call requestServer(String requestType, String url, Map<String, Object> params, String json, IOkHttpCallback callback) {

		// With no network, the callback is called synchronously with code -1, no request is sent,
		// and null is returned.
		if (!NetworkUtil.isNetworkConnected()) {
			callback.onFailure(-1, FieldUtil.resToString(R.string.http_request_not_network));
			return null;
		}

		Request request = null;
		// 构建完整的请求url, 添加请求参数
		String newUrl = URLUtil.formatUrl(url, params);

		if (requestType.equals(GET)) {
			request = requestBuilder(newUrl)
					.url(newUrl)
					.get()
					.build();
		} else if (requestType.equals(POST)) {
			// 构建请求Body
			RequestBody requestBody = RequestBody.create(mMediaType, json);

			request = requestBuilder(newUrl)
					.url(newUrl)
					.post(requestBody)
					.build();
		} else if (requestType.equals(POST_FORM)) {
			// A form post sends the whole JSON string as one field named "params". It is built
			// without requestBuilder, so it has no tag and no token.
			FormBody formBody = new FormBody.Builder()
					.add("params", json)
					.build();

			request = new Request.Builder()
					.url(newUrl)
					.post(formBody)
					.build();
		} else if (requestType.equals(DELETE)) {
			request = requestBuilder(newUrl)
					.url(newUrl)
					.delete()
					.build();
		}

		// Each of the four types ends here, and the adapter passes the response to callback
		// asynchronously.
		final Call call = mOkHttpClient.newCall(request);

		call.enqueue(new MyOkHttpCallback(callback));

		return call;
	}

	private Request.Builder requestBuilder(String url) {
		Request.Builder builder = new Request.Builder();

		// Calls to the track-add endpoint get a fixed tag in place of the top screen name, so
		// cancelling by screen tag leaves them running.
		if (!url.equals("https://api.fieldsales.example/gateway/user/track/add")) {
			builder.tag(FieldUtil.getTopAtyName());
		} else {
			builder.tag("000000000000");
		}

		String token = "";
		// The login URL never sends the stored token, and an empty token adds no header.
		if (!url.equals("https://api.fieldsales.example/auth/login")) {
			token = UserInfoUtil.getToken();
		}
		if (!TextUtils.isEmpty(token)) {
			builder.addHeader("Authorization", token);
		}

		return builder;
	}

	/**
	 * 取消请求
	 *
	 * @param tag 请求 tag
	 */
	public void cancelRequest(Object tag) {
		// Only running calls are checked, so calls still waiting in the dispatcher queue are not
		// cancelled.
		List<Call> calls = mOkHttpClient.dispatcher().runningCalls();

		for (Call call : calls) {
			// For the two listed activity names every pass is skipped, so cancelRequest with those
			// tags cancels nothing.
			if (tag.equals("com.velvilin.jxbfield.activities.MainActivity"))
				continue;
			if (tag.equals("com.velvilin.jxbfield.wxapi.WXEntryActivity"))
				continue;
			// Matching uses the tag's equals against the tag each request was built with.
			if (tag.equals(call.request().tag())) {
				call.cancel();
			}
		}
	}

}
