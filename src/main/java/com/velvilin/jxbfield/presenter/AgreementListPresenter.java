/*
 * Drives the agreement list screen. It loads pages filtered by the view's page index, search key
 * and client id, deletes an agreement after a confirmation dialog, and refreshes when the search
 * box is cleared or a search is submitted. One callback class serves both requests, switched by a
 * flag: 1 parses "rows" and "pageNum" into the adapter, and 2 removes an item from the view. The
 * constructor starts the first load at once, so the view must already answer RView() and the query
 * getters.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.velvilin.jxbfield.activities.active.AgreementListActivity;
import com.velvilin.jxbfield.beans.activebean.AgreementListBean;
import com.velvilin.jxbfield.contracts.MarketingActiveContract;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.model.MarketingActiveModel;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreementListPresenter implements MarketingActiveContract.IAgreementListPresenter {
    private AgreementListActivity mActivity;
    private MarketingActiveContract.IAgreementListView mView;
    private MarketingActiveModel mModel;

    public AgreementListPresenter(AgreementListActivity activity, MarketingActiveContract.IAgreementListView view) {
        this.mActivity = activity;
        this.mView = view;
        mModel = new MarketingActiveModel();
        requestAgreementList();
    }

    @Override
    public void requestAgreementList() {
        // The refresh indicator starts only when neither a refresh nor a load-more is already
        // running, so a paging request does not restart it.
        if (!mView.RView().isRefreshing() && !mView.RView().isLoadingMore()){
            mView.RView().startRefresh();
        }
        mModel.requestAgreementList(mView.pageIndex(), mView.searchKey(), mView.clientId(), new AgreementListCallback(1));
    }

    @Override
    public void onItemLongClick(final AgreementListBean itemBean) {
        HintDialog.get(mActivity).setContent("确定删除吗？").setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The view removes the item only after the delete succeeds.
                    mModel.requestDelAgreement(itemBean.getRelationId(),new AgreementListCallback(2));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).display();
    }

    @Override
    public void afterTextChanged(String key) {
        if(!TextUtils.isEmpty(key)) {
            mView.setSearchClearVisibility(View.VISIBLE);
        }else{
            mView.setSearchClearVisibility(View.GONE);
            // Clearing the search text reloads the list through the activity's refresh.
            mActivity.onRefresh();
        }
    }

    @Override
    public boolean searchAgreement(String key, int actionId) {
        // Any search action with an empty key is still consumed (returns true) but triggers no
        // reload.
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
            if (TextUtils.isEmpty(key)){
                return true;
            }else{
                PhoneUtil.hideKeyboard(mActivity);
                mActivity.onRefresh();
                return true;
            }

        }
        return false;
    }

    class AgreementListCallback extends OkHttpCallback{
        //1得到数据全部刷新，2删除单个数据刷新
        private int mFlag;

        public AgreementListCallback(int flag) {
            mFlag = flag;
        }

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onFailure(int code, String err) {
            super.onFailure(code, err);
            // Only the list load stops the refresh indicator; a failed delete leaves the list
            // unchanged.
            if (mFlag == 1){
                mView.RView().stopRefresh();
            }
        }

        @Override
        public void onSuccess(String msg, String json) {
            if (mFlag == 1){
                try {
                    mView.RView().stopRefresh();
                    // The page JSON is read from the msg argument, not from json.
                    JSONObject rootObj = NBSJSONObjectInstrumentation.init(msg);
                    List<AgreementListBean> list = GsonUtil.parseJsonArrayWithGson(rootObj.optString("rows"), AgreementListBean.class);
                    mView.setAdapterData(list,rootObj.optInt("pageNum"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                mView.removeItem();

            }
        }

    }
}
