/*
 * Drives a client-picking list in two modes chosen by the view's enterFlag. In mode 1 it pages
 * through the user's own terminal clients, with search and a group filter. In any other mode it
 * searches out-of-province clients, and only once a search key has been typed. The constructor
 * sets up the toolbar and search widgets for the mode and, in mode 1, starts the first client
 * request and a group-list request. Replies come back through the inner callbacks, which parse the
 * JSON, push rows or groups to the view and stop the refresh indicator.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.active.MarketingActiveClientListActivity;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.beans.GroupingBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.contracts.MarketingActiveContract;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.model.MarketingActiveModel;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类的作用：营销活动选择客户的Presenter类
 */
public class MarketingActiveClientListPresenter implements MarketingActiveContract.IClientListPresenter {

    private MarketingActiveContract.IClientListView mView;
    private MarketingActiveClientListActivity mActivity;
    private MarketingActiveModel mModel;

    /**
     * The view must already answer enterFlag(), RView() and the search getters, because the
     * constructor reads them and may send a request at once.
     */
    public MarketingActiveClientListPresenter(MarketingActiveContract.IClientListView clientListView,
                                              MarketingActiveClientListActivity activity) {
        this.mView = clientListView;
        this.mActivity = activity;
        this.mModel = new MarketingActiveModel();
        // In mode 1 the right toolbar text is made visible only for accounts with the manager
        // permission; otherwise it keeps whatever visibility the layout gives it.
        if (clientListView.enterFlag() == 1) {
            // 我的客户
            if (UserInfoUtil.isHaveFunction(Constant.MARKETING_ACTIVE_MANAGER_PERMISSION)) {
                clientListView.toolbarRightTV(View.VISIBLE);
            }
            requestTerminalClient();
            // 获取所有分组数据
            mModel.requestGroupList(new GroupListCallback());
        } else {
            // 新增客户
            clientListView.toolbarRightTV(View.GONE);
            clientListView.searchFiltrateTV(View.GONE);
            // Pull-to-refresh is turned off in add mode, where the list fills only after an
            // explicit search.
            clientListView.RView().setSwipeRefreshLayoutIsEnable(false);
        }
    }

    @Override
    public void requestTerminalClient() {
        // The spinner is started only when neither a refresh nor a load-more is running, so a
        // load-more call doesn't also switch the top refresh on.
        if (!(mView.RView().isRefreshing() || mView.RView().isLoadingMore())) {
            mView.RView().startRefresh();
        }
        if (mView.enterFlag() == 1) {
            // 我的客户
            mModel.requestTerminalClient(mView.pageIndex(),
                    mView.searchKey(), mView.groupId(), new TerminalClientCallback());
        } else {
            // 新增客户
            if (TextUtils.isEmpty(mView.searchKey())) {
                // With an empty key, add mode sends no request and just stops the indicator, so
                // clearing the box leaves the current rows in place.
                mView.RView().stopRefresh();
                return;
            }
            // 省外客户
            mModel.requestProvinceClient(mView.pageIndex(), mView.searchKey(),
                    new TerminalClientCallback());
        }
    }

    @Override
    public void afterTextChanged(String charSequence) {
        // A non-empty text shows the clear button. Emptied text hides it and, only in mode 1,
        // reloads the unfiltered list through the activity.
        if (!TextUtils.isEmpty(charSequence)) {
            mView.setSearchClearVisibility(View.VISIBLE);
        } else {
            mView.setSearchClearVisibility(View.GONE);
            if (mView.enterFlag() == 1) {
                mActivity.onRefresh();
            }
        }
    }

    @Override
    public boolean searchTerminalClient(EditText editText, int actionId) {
        // Returns true to consume the IME search action. A blank query (after trim) is consumed
        // without a request. Other actions return false so the EditText handles them.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                return true;
            }
            PhoneUtil.hideKeyboard(mActivity);
            mActivity.onRefresh();
            return true;
        }
        return false;
    }

    @Override
    public void chooseAllVisibility(View view) {
        // The toggle follows the visibility of the passed view, not of the group layout: if the
        // passed view is visible, the group layout is hidden, and otherwise it is shown.
        if (view.getVisibility() == View.VISIBLE) {
            mView.groupLLayoutVisibility(View.GONE);
        } else {
            mView.groupLLayoutVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the "group" array and puts an "all" entry in front, e.g. server groups A and B become
     * [all(id 0), A, B] in the group adapter.
     */
    class GroupListCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onSuccess(String result, String unused) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                String groupJson = jsonObject.optString("group");
                List<GroupingBean> beans = GsonUtil.parseJsonArrayWithGson(groupJson, GroupingBean.class);
                GroupingBean groupingBean = new GroupingBean();
                groupingBean.setName(mActivity.getString(R.string.fake_reported_all));
                // Group id 0 is the entry for no group filter.
                groupingBean.setGroupId(0);
                beans.add(0, groupingBean);
                mView.setGroupAdapterData(beans);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used for both modes' client requests, since both replies carry a "rows" array and a
     * "pageNum".
     */
    class TerminalClientCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onFailure(int code, String errorMsg) {
            super.onFailure(code, errorMsg);
            // The indicator is stopped on failure as well, so the spinner does not stay on after a
            // failed request.
            mView.RView().stopRefresh();
        }

        @Override
        public void onSuccess(String result, String unused) {
            mView.RView().stopRefresh();
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                String dateJson = jsonObject.optString("rows");
                List<ClientListBean> beans = GsonUtil.parseJsonArrayWithGson(dateJson, ClientListBean.class);
                // pageNum from the reply goes with the rows; optInt gives 0 when the key is
                // missing.
                mView.setAdapterData(beans, jsonObject.optInt("pageNum"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
