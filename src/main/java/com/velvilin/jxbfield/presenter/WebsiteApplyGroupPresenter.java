/*
 * Loads the list of groups, or reuses the groups the view already holds, and fetches the clients
 * of a chosen group. One callback class serves both requests, told apart by a flag. Flag 1 is the
 * group request, which uses the refresh indicator and the "group" key. Flag 2 is the client
 * request, which uses the Activity's dialog and the "rows" key.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;

import com.velvilin.jxbfield.activities.WebsiteApplyGroupActivity;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.beans.GroupingBean;
import com.velvilin.jxbfield.contracts.WebsiteApplyGroupContract;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.model.WebsiteApplyGroupModel;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebsiteApplyGroupPresenter implements WebsiteApplyGroupContract.IWebsiteApplyGroupPresenter {

    private WebsiteApplyGroupContract.IWebsiteApplyGroupView mView;
    private WebsiteApplyGroupActivity mActivity;
    private WebsiteApplyGroupModel mModel;

    public WebsiteApplyGroupPresenter(WebsiteApplyGroupActivity activity, WebsiteApplyGroupContract.IWebsiteApplyGroupView view) {
        mView = view;
        mActivity = activity;
        mModel = new WebsiteApplyGroupModel();

        // Groups the view already holds are shown directly, with no request; otherwise the list is
        // requested from the server.
        List<GroupingBean> mCheckedClientList = mView.getCheckedClientList();
        if (!FieldUtil.listIsNull(mCheckedClientList)) {
            mView.setAdapterData(mCheckedClientList);
        } else {
            requestGroup();
        }
    }

    @Override
    public void requestGroup() {
        mView.startRefresh();
        mModel.requestGroup(new ClientCallBack(1));
    }

    @Override
    public void requestClient(int pageIndex, int pageSize, int groupId) {
        mActivity.showDialog(mActivity);
        mModel.requestGroupClient(pageIndex, pageSize, groupId, new ClientCallBack(2));
    }

    class ClientCallBack extends OkHttpCallback {
        /**
         * 1 marks a group request and any other value a client request; the flag picks both the
         * indicator to stop and the JSON key to parse.
         */
        private int mFlag;

        public ClientCallBack(int flag) {
            mFlag = flag;
        }

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onFailure(int code, String msg) {
            super.onFailure(code, msg);
            // A failure only stops the matching indicator after the base class has handled it.
            if (mFlag == 1) {
                mView.stopRefresh();
            } else {
                mActivity.cancelDialog();
            }
        }

        @Override
        public void onSuccess(String result, String resultMsg) {
            try {
                if (mFlag == 1) {
                    mView.stopRefresh();
                    JSONObject mJsonObject = new JSONObject(result);
                    String groupJson = mJsonObject.optString("group");
                    List<GroupingBean> mGroupList = GsonUtil.parseJsonArrayWithGson(groupJson, GroupingBean.class);
                    mView.setAdapterData(mGroupList);
                } else {
                    mActivity.cancelDialog();
                    JSONObject mJsonObject = new JSONObject(result);
                    String clientJson = mJsonObject.optString("rows");
                    List<ClientListBean> mClientList = GsonUtil.parseJsonArrayWithGson(clientJson, ClientListBean.class);
                    // The parsed clients are copied into a new ArrayList, which is the type this
                    // method hands to setClientData.
                    ArrayList<ClientListBean> mClientListBean = new ArrayList<>();
                    mClientListBean.addAll(mClientList);

                    mView.setClientData(mClientListBean, true);
                }
            } catch (JSONException e) {
                // A malformed response is only printed; the indicator was already stopped before
                // parsing, so it never stays on.
                e.printStackTrace();
            }
        }

    }
}
