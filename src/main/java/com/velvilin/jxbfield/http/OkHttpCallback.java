/*
 * Base response handler that parses a JSON reply body, merges several possible message fields into
 * one message and, based on the "code" field, calls onSuccess or onFailure. Subclasses supply
 * onSuccess and the Activity used for toasts and for data cleanup. When getActivity returns null,
 * onFailure does nothing.
 */
package com.velvilin.jxbfield.http;

import android.app.Activity;

import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.http.callback.BaseOkHttpCallback;
import com.velvilin.jxbfield.utils.DataManagerUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OkHttpCallback extends BaseOkHttpCallback {

	@Override
	public void onFailure(int errCode, String msg) {
		if (getActivity() != null) {
			// 这些状态码不弹出提示
			if (errCode != 9913
					&& errCode != 9914
					&& errCode != 9912) {
				ToastUtil.show(getActivity(), msg);
			}

			// Codes 406 and 423 unregister the user's push account and clear all stored app data,
			// in addition to showing the toast.
			if (errCode == 406 || errCode == 423) {
				XGPushManager.delAccount(getActivity(), UserInfoUtil.getUserId());
				DataManagerUtil.clearAllData(getActivity());
			}
		}
	}

	@Override
	public void onResponse(String responseStr) {
		try {
			JSONObject json = NBSJSONObjectInstrumentation.init(responseStr);
			// optInt gives 0 when "code" is absent, and 0 falls through to the failure branch.
			int errorCode = json.optInt("code");

			String errorMsg = myMsg(json);
			codeIf(errorCode, json, errorMsg);
		} catch (JSONException e) {
			e.printStackTrace();
			// A body that is not valid JSON is reported as code 0 with a resource message.
			onFailure(0, JXBApplication.Companion.getInstance().getString(R.string.server_data_format_error_msg));
		}
	}

	/**
	 * Priority: msg wins when it stands alone or equals errorMsg, and two different values are
	 * joined as msg,errorMsg. Otherwise a non-empty errorMsg is kept; failing that, message is
	 * used unless it is empty or "GENERAL"; failing that, error is used with a leading space;
	 * otherwise the result is empty. Examples: msg "A" with errorMsg "B" gives "A,B", and only
	 * error "E" gives " E".
	 */
	public String myMsg(JSONObject json) {
		String error = json.optString("error");
		String errorMsg = json.optString("errorMsg");
		String message = json.optString("message");
		String msg = json.optString("msg");

		if (!FieldUtil.isTextEmpty(msg) && (FieldUtil.isTextEmpty(errorMsg) || msg.equals(errorMsg))) {
			errorMsg = msg;
		} else if (!FieldUtil.isTextEmpty(msg) && !FieldUtil.isTextEmpty(errorMsg) && !msg.equals(errorMsg)) {
			errorMsg = msg + "," + errorMsg;
		} else if (FieldUtil.isTextEmpty(msg)) {
			if (FieldUtil.isTextEmpty(errorMsg)) {
				if (FieldUtil.isTextEmpty(message) || message.equals("GENERAL")) {
					if (!FieldUtil.isTextEmpty(error)) {
						errorMsg = " " + error;
					} else {
						errorMsg = "";
					}
				} else {
					errorMsg = message;
				}
			}
		}

		return errorMsg;
	}

	/**
	 * 根据状态码分发成功或失败回调
	 */
	private void codeIf(int errorCode, JSONObject json, String errorMsg) {
		// Codes 200 and 1000 pass data along with the merged message. Codes 9911 and 9009 also
		// succeed, but the message is replaced by the code as text, for example "9911".
		if (200 == errorCode) { // 成功
			String jsonData = json.optString("data");
			onSuccess(jsonData, errorMsg);
		} else if (9911 == errorCode
				|| 9009 == errorCode) {
			// 以状态码代替提示语回传
			String jsonData = json.optString("data");
			onSuccess(jsonData, errorCode + "");
		} else if (9913 == errorCode
				|| 9914 == errorCode
				|| 9912 == errorCode) {
			// 以 data 作为提示语回传
			String jsonData = json.optString("data");

			// The data string becomes the message, and onFailure shows no toast for these three
			// codes.
			onFailure(errorCode, jsonData);

		} else if (1000 == errorCode) {

			String jsonData = json.optString("data");
			onSuccess(jsonData, errorMsg);
		} else {
			// Any other code, including 0 from a missing field, fails with the merged message.
			onFailure(errorCode, errorMsg); // 失败
		}
	}

	public abstract void onSuccess(String jsonData, String errorMsg);

	public abstract Activity getActivity();
}
