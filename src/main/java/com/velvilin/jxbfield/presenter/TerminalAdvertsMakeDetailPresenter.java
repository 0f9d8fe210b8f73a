/*
 * Loads one advert-production request by id and hands the result to the fragment that shows it.
 * getMakeDetail posts a JSON body holding the id, then on success parses the response into
 * AdvertsMakeNeedBean for updateUI and separately passes applyInfo's imageTextList array to
 * updateImageText. The activity is read from the fragment when the presenter is built and returned
 * to the HTTP callback.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;

import com.velvilin.jxbfield.beans.advertsbean.AdvertsMakeNeedBean;
import com.velvilin.jxbfield.fragments.adverts.TerminalAdvertsMakeFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TerminalAdvertsMakeDetailPresenter {

    private TerminalAdvertsMakeFragment mFragment;
    private Activity mActivity;

    public TerminalAdvertsMakeDetailPresenter(TerminalAdvertsMakeFragment fragment) {
        mActivity = fragment.getActivity();
        mFragment = fragment;
    }

    /**
     * 获取详情信息
     */
    public void getMakeDetail(String id){
        // Request body is {"id": id}; a JSONException from put is only printed, leaving the body
        // without an id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        String detailJson = !(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) jsonObject);//将对象转为字符串
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/customerAd/apply/getApply", detailJson, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onFailure(int code, String message) {
                // Failure handling is left entirely to OkHttpCallback's default behaviour.
                super.onFailure(code, message);
            }

            @Override
            public void onSuccess(String data, String message) {
                AdvertsMakeNeedBean advertsMakeNeedBean = GsonUtil.parseJsonWithGson(data, AdvertsMakeNeedBean.class);
                mFragment.updateUI(advertsMakeNeedBean);
                try {
                    // The response is parsed a second time to reach applyInfo; imageTextList is
                    // passed on only when present and not JSON null, and a parse error is printed
                    // without undoing the update already made from the bean.
                    JSONObject jsonObject = (JSONObject) NBSJSONObjectInstrumentation.init(data).opt("applyInfo");
                    if (!jsonObject.isNull("imageTextList")){
                        JSONArray jsonArray = jsonObject.optJSONArray("imageTextList");
                        mFragment.updateImageText(jsonArray);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }
}
