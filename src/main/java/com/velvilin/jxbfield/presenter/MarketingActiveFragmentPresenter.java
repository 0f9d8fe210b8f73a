/*
 * Loads the activity-client list for one tab fragment of the marketing module, and sends its first
 * request as soon as it is constructed. Query values come from two places: enterFlag and pageIndex
 * from the fragment's view, and the search key, sub-activity id, activity status and supervise
 * status from the host activity. So the host's filter state at the moment of the call decides what
 * is fetched. A successful reply fills the adapter, marks the fragment as loaded and reports the
 * total count.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;

import com.velvilin.jxbfield.activities.active.MarketingActiveActivity;
import com.velvilin.jxbfield.beans.activebean.MarketIngActiveBean;
import com.velvilin.jxbfield.contracts.MarketingActiveContract;
import com.velvilin.jxbfield.fragments.MarketingActiveFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.model.MarketingActiveModel;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类的作用：营销活动模块一级页面的Fragment的通用Presenter类
 */
public class MarketingActiveFragmentPresenter implements MarketingActiveContract.IMarketingActiveFPresenter {

    private MarketingActiveContract.IMarketingActiveFView mView;
    private MarketingActiveActivity mActivity;
    private MarketingActiveModel mModel;
    private MarketingActiveFragment mFragment;

    public MarketingActiveFragmentPresenter(MarketingActiveActivity activity,
                                            MarketingActiveContract.IMarketingActiveFView view,
                                            MarketingActiveFragment fragment) {
        this.mView = view;
        this.mActivity = activity;
        this.mFragment = fragment;
        this.mModel = new MarketingActiveModel();

        // Runs during construction, so the fragment's view and the host activity's filter getters
        // must already be usable.
        requestActiveClient();
    }

    @Override
    public void requestActiveClient() {
        // Same guard as the other list presenters: the refresh spinner starts only if no refresh
        // or load-more is already running.
        if (!(mView.RView().isRefreshing() || mView.RView().isLoadingMore())) {
            mView.RView().startRefresh();
        }
        // The fragment's enterFlag chooses which list the model asks for. The other filters are
        // read from the activity on every call, so a new filter applies on the next refresh.
        mModel.requestActiveClient(mView.enterFlag(), mView.pageIndex(), mActivity.searchKey(), mActivity.activeSubId(),
                mActivity.activeStatus(), mActivity.superviseStatus(), new ActiveClientListCallback());
    }

    class ActiveClientListCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onFailure(int code, String errorMsg) {
            super.onFailure(code, errorMsg);
            mView.RView().stopRefresh();
        }

        @Override
        public void onSuccess(String result, String unused) {
            // The indicator is stopped before parsing, so it goes off even if the reply fails to
            // parse.
            mView.RView().stopRefresh();
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                String dateJson = jsonObject.optString("rows");
                List<MarketIngActiveBean> beans = GsonUtil.parseJsonArrayWithGson(dateJson, MarketIngActiveBean.class);
                mView.setAdapterData(beans, jsonObject.optInt("pageNum"));
                // isFirstLoaded is set only after a reply has parsed and reached the adapter; a
                // failure or JSONException leaves it unchanged.
                mFragment.isFirstLoaded = true;
                // total is the count reported by the server, not the size of this page; optInt
                // gives 0 when the key is missing.
                mView.clientCount(jsonObject.optInt("total"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
