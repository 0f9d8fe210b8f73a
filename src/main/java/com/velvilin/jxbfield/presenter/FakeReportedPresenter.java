/*
 * Drives the counterfeit report list: it sets the title and report-button visibility from the
 * view's entry flag and then loads the first page at once. Each load checks the date range, shows
 * the refresh indicator, and passes the view's page, search key, dates and status to the model.
 * The inner callback ends the refresh on both success and failure, then hands the parsed rows and
 * page number back to the view.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.fake.FakeReportedActivity;
import com.velvilin.jxbfield.beans.FakeReportedBean;
import com.velvilin.jxbfield.contracts.FakeReportedContract;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.model.FakeReportedModel;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FakeReportedPresenter implements FakeReportedContract.IFakeReportedPresenter {
    private FakeReportedModel mModel;
    private FakeReportedContract.IFakeReportedView mView;
    private FakeReportedActivity mActivity;

    public FakeReportedPresenter(FakeReportedActivity activity, FakeReportedContract.IFakeReportedView view) {
        mView = view;
        mActivity = activity;
        mModel = new FakeReportedModel();
        // Entry flag 1 shows the report title and button; any other value shows the dispose title
        // and hides the button.
        if (mView.getEnterFlag() == 1) {
            mView.setTitle(R.string.fake_reported_title);
            view.setFakeReportedBtnVisibility(View.VISIBLE);
        } else {
            mView.setTitle(R.string.fake_dispose_title);
            view.setFakeReportedBtnVisibility(View.GONE);
        }
        requestFakeList();
    }

    @Override
    public void requestFakeList() {
        // The request is not sent when startEndDateCompare rejects the range; only a hint is
        // shown.
        if (!DateTimeUtil.startEndDateCompare(mView.startTime(), mView.endTime())) {
            ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.wait_check_date_error_hint));
            return;
        }
        // The indicator is started only when neither a refresh nor a load-more is running, so a
        // load-more keeps its own indicator.
        if (!mView.RView().isRefreshing() && !mView.RView().isLoadingMore()) {
            mView.RView().startRefresh();
        }
        mModel.requestFakeList(mView.pageIndex(), mView.searchKey(), mView.startTime(), mView.endTime(),
                mView.status(), new FakeListCallback());
    }

    @Override
    public boolean searchFakeClient(EditText searchEt, int actionId) {
        // Returning true consumes the search key even when the box is blank, in which case nothing
        // is requested; other editor actions return false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(searchEt.getText().toString().trim())) {
                return true;
            }
            PhoneUtil.hideKeyboard(mActivity);
            requestFakeList();
            return true;
        }
        return false;
    }

    @Override
    public void filtrateViewVisibility(View filtrateLayout) {
        // Toggles the filter panel based on the visibility it currently has.
        if (filtrateLayout.getVisibility() == View.VISIBLE) {
            mView.filtrateViewVisibility(View.GONE);
        } else {
            mView.filtrateViewVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDatePopup(View view, TextView time) {
        mActivity.datePicker(view, time);
    }

    class FakeListCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onFailure(int status, String errorMsg) {
            super.onFailure(status, errorMsg);
            mView.RView().stopRefresh();
        }

        @Override
        public void onSuccess(String data, String msg) {
            mView.RView().stopRefresh();
            try {
                JSONObject ob = NBSJSONObjectInstrumentation.init(data);
                // The page's rows come from the "rows" string and the page number from "pageNum";
                // optInt gives 0 when that key is missing. A JSONException is only printed, and
                // the view is not updated.
                List<FakeReportedBean> list = GsonUtil.parseJsonArrayWithGson(ob.optString("rows"), FakeReportedBean.class);
                mView.setAdapterData(list,ob.optInt("pageNum"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
