/*
 * Handles servers that reply with a JSON envelope: onResponse parses it and routes to the abstract
 * onSuccess, or to onFailure. onFailure shows the message as a toast when the subclass supplies an
 * Activity.
 */
package com.velvilin.jxbfield.http;

import android.app.Activity;

import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OkHttpCallbackShowMessage extends BaseCallback {
    @Override
    public void onFailure(int code, String msg) {
        // When getActivity returns null, the failure is not shown at all.
        if (getActivity()!=null){
            ToastUtil.show(getActivity(),msg);
        }
    }

    @Override
    public void onResponse(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optInt yields 0 for a missing or non-numeric code, so such replies take the failure
            // branch.
            int code = jsonObject.optInt("code");
            String jsonData = jsonObject.optString("data");
            String error = jsonObject.optString("error");
            String errorMsg = jsonObject.optString("errorMsg");
            String message = jsonObject.optString("message");
            // Joins three fields with single spaces, and a missing field becomes an empty string,
            // so {"msg":"ok"} gives "ok" followed by two spaces.
            String msg = jsonObject.optString("msg")+" "+error+" "+message;
            if (code != 200){
                onFailure(code, errorMsg);
            }else{
                onSuccess(jsonData,msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // An unparseable body is reported as code 0 with a message from the application's
            // string resources.
            onFailure(0,JXBApplication.Companion.getInstance().getString(R.string.server_data_format_error_msg));
        }
    }

    public abstract void onSuccess(String data, String msg);

    public abstract Activity getActivity();
}
