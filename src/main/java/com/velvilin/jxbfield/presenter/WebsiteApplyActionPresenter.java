/*
 * Sends a website application to a remote workflow endpoint and passes the parsed reply to
 * WebsiteApplicationActivity. Callers set an action flag with doWhatAction and a request bean with
 * setRequestParam, then call getNetData; a request is sent only when the flag is 0 and the bean is
 * set. The bean is serialised with fastjson and posted as one form field through an asynchronous
 * OkHttp call. WebsiteApplyCallback parses the body on OkHttp's thread, then posts either an error
 * toast or updateView to the UI thread.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.velvilin.jxbfield.activities.flow.WebsiteApplicationActivity;
import com.velvilin.jxbfield.beans.WebsiteApplyFailureResultBean;
import com.velvilin.jxbfield.beans.WebsiteApplyRequestParamBean;
import com.velvilin.jxbfield.contracts.WebsiteApplyAction;
import com.velvilin.jxbfield.utils.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WebsiteApplyActionPresenter implements WebsiteApplyAction.WebsiteApplyData {
    private OkHttpClient okHttpClient = new OkHttpClient();
    private WebsiteApplyRequestParamBean mWebsiteApplyRequestParamBean;
    /**
     * Defaults to 0, the application action, so getNetData sends a request even if doWhatAction
     * was never called.
     */
    private int mActionFlag;
    private Activity mActivity;

    public WebsiteApplyActionPresenter(){}
    public WebsiteApplyActionPresenter(Activity activity){
        mActivity = activity;
    }

    public void doWhatAction(int actionFlag) {
        mActionFlag = actionFlag;
    }

    public void setRequestParam(WebsiteApplyRequestParamBean requestParam) {
        mWebsiteApplyRequestParamBean = requestParam;
    }

    @Override
    public void getNetData() {
        // 0: 网点申请
        if (mActionFlag == 0) {
            // Without a request bean nothing is sent and no callback runs.
            if (mWebsiteApplyRequestParamBean == null) {
                return;
            }
            String params= JSON.toJSONString(mWebsiteApplyRequestParamBean);
            // Form-encoded body with the whole JSON string under the single key "params".
            FormBody requestBody = new FormBody.Builder().add("params", params).build();
            Request request = new Request.Builder().url("https://bpm.corpflow.example/portal//r/jd?cmd=com.awspaas.user.apps.centers.channel").post(requestBody).build();
            // enqueue returns at once; the callback methods run on an OkHttp worker thread.
            okHttpClient.newCall(request).enqueue(new WebsiteApplyCallback());
        }
    }

    public class WebsiteApplyCallback implements Callback {

        @Override
        public void onFailure(Call call, IOException e) {
            // Runs on network errors such as a timeout or no connection, and shows the exception
            // text.
            ToastUtil.show(mActivity,"网点申请失败:"+e.toString());
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Declared final so the UI Runnable can capture it. Any body that parses is passed to
            // updateView; the HTTP status code is not checked here.
            final WebsiteApplyFailureResultBean websiteApplyFailureResultBean;
            // The body is read as a string once. A JSON parse error or a null body throws a
            // RuntimeException, which the catch turns into a toast.
            try {
                websiteApplyFailureResultBean =
                        JSON.parseObject(response.body().string(), WebsiteApplyFailureResultBean.class);
            } catch (final RuntimeException e) {
                // The toast is posted to the UI thread because this code runs on OkHttp's thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(mActivity,"网点申请失败:"+e.toString());
                    }
                });
                return;
            }
            //返回主线程更新UI
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((WebsiteApplicationActivity) mActivity).updateView(websiteApplyFailureResultBean);
                }
            });
        }
    }
}
