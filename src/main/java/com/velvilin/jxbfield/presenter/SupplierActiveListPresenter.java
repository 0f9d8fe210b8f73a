/*
 * Drives a picker screen whose mode is given by the view's enterFlag: 1 lists suppliers page by
 * page with search, 2 lists activities in a single unpaged request with the search bar hidden, and
 * any other value lists the sub-activities of the view's activity page by page. The constructor
 * sets the title and load-more for the mode and then requests data right away. Every request
 * shares one callback that parses the response according to the same flag. A picked item is sent
 * to SupervisePlanParamActivity, with the mode as the resultCode extra, or, for a multi-activity
 * pick, this screen reopens in mode 3 for that activity.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.active.SupplierActiveListActivity;
import com.velvilin.jxbfield.activities.supervise.SupervisePlanParamActivity;
import com.velvilin.jxbfield.beans.activebean.SupplierActiveListBean;
import com.velvilin.jxbfield.contracts.SuperviseActiveClientListContract;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.model.SuperviseActiveClientListModel;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplierActiveListPresenter implements SuperviseActiveClientListContract.ISupplierActiveListPresenter{
    private SupplierActiveListActivity mActivity;
    private SuperviseActiveClientListContract.ISupplierActiveListView mView;
    private SuperviseActiveClientListModel mModel;

    public SupplierActiveListPresenter(SupplierActiveListActivity activity, SuperviseActiveClientListContract.ISupplierActiveListView view) {
        mActivity = activity;
        mView = view;
        mModel = new SuperviseActiveClientListModel();
        // Mode 2 enables no load-more because the activity list comes back in one unpaged
        // response.
        if (mView.enterFlag() == 1) {
            mView.setPageTitle(R.string.batch_modify_client_submit_supplier);
            mView.setLoadMore();
        } else if (mView.enterFlag() == 2) {
            mView.searchBarVisibility(View.GONE);
            mView.setPageTitle(R.string.supplier_active_List_active_title);
        } else {
            mView.setPageTitle(R.string.supplier_active_List_sub_active_title);
            mView.setLoadMore();
        }
        // The request starts from the constructor, so the view must already answer enterFlag,
        // pageIndex, searchKey and RView at this point.
        requestAll();
    }

    @Override
    public void requestAll() {
       if (mView.enterFlag() == 1) {
           requestSupplierList();
       } else if (mView.enterFlag() == 2) {
           requestActiveList();
       } else {
           requestSubActiveList();
       }

    }

    @Override
    public boolean searchSupplierActive(String searchValue, int actionId) {
        // Only the search action is consumed; empty text is consumed without a request, and
        // returning false leaves other actions to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(searchValue)) {
                return true;
            }
            PhoneUtil.hideKeyboard(mActivity);
            requestAll();
            return true;
        }
        return false;
    }

    @Override
    public void requestSupplierList() {
        if (!mView.RView().isRefreshing() && !mView.RView().isLoadingMore()) {
            mView.RView().startRefresh();
        }
        mModel.requestSupplier(mView.getOrgId(), mView.pageIndex(), mView.searchKey(), new SupplierActiveListCallback());
    }

    @Override
    public void requestActiveList() {
        // Unlike the paged lists, the spinner is started without checking for a load already in
        // progress.
        mView.RView().startRefresh();
        mModel.requestActive(new SupplierActiveListCallback());
    }

    @Override
    public void requestSubActiveList() {
        // Sub-activities need a parent activity id; with 0 the user is asked to pick an activity
        // and no request is sent.
        if (mView.activeId() != 0) {
            if (!mView.RView().isRefreshing() && !mView.RView().isLoadingMore()) {
                mView.RView().startRefresh();
            }
            mModel.requestSubActive(mView.pageIndex(), mView.activeId(), mView.searchKey(), new SupplierActiveListCallback());
        } else {
            mView.shotToast(R.string.add_active_choose_active_name_hint);
        }

    }

    class SupplierActiveListCallback extends OkHttpCallback {
        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onSuccess(String response, String code) {
            try {
                mView.RView().stopRefresh();
                // Supplier and sub-active lists are paged; the active list is a plain array
                if (mView.enterFlag() == 1 || mView.enterFlag() == 3) {
                    JSONObject listObj = NBSJSONObjectInstrumentation.init(response);
                    List<SupplierActiveListBean> supplierActiveList = GsonUtil.parseJsonArrayWithGson(listObj.optString("rows"), SupplierActiveListBean.class);
                    mView.setAdapterData(supplierActiveList, listObj.optInt("pageNum"));
                } else if (mView.enterFlag() == 2) {
                    // In mode 2 the response body is the array itself, so no page number is passed
                    // to the view.
                    List<SupplierActiveListBean> activeList = GsonUtil.parseJsonArrayWithGson(response, SupplierActiveListBean.class);
                    mView.setAdapterData(activeList);
                }
            } catch (JSONException e) {
                // A parse failure is only logged; the spinner was already stopped above.
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int responseCode, String msg) {
            super.onFailure(responseCode, msg);
            mView.RView().stopRefresh();
        }
    }

    @Override
    public void afterTextChanged(String s) {
        // Clearing the text reloads the unfiltered list only in supplier mode; the other modes
        // wait for an explicit search.
        if (!TextUtils.isEmpty(s)) {
            mView.setSearchClearVisibility(View.VISIBLE);
        } else {
            mView.setSearchClearVisibility(View.GONE);
            if (mView.enterFlag() == 1) {
                requestAll();
            }
        }
    }

    @Override
    public void onItemClick(SupplierActiveListBean bean) {
        if (mView.enterFlag() == 2) {
            // With a single activity the pick goes straight back with the activity; otherwise this
            // screen opens again in mode 3 to list that activity's sub-activities.
            if (mView.isSingleActive()) {
                Intent intent = new Intent(mActivity, SupervisePlanParamActivity.class);
                intent.putExtra("resultCode", mView.enterFlag());
                intent.putExtra("activeId", bean.getId());
                intent.putExtra("activeName", bean.getName());
                mActivity.startActivity(intent);
            } else {
                SupplierActiveListActivity.startActivity(mActivity, 3, bean.getId(), bean.getName());
            }
        } else {
            Intent intent = new Intent(mActivity, SupervisePlanParamActivity.class);
            // The receiver uses this mode value to know which extras follow: supplier name and id
            // for 1, or activity and sub-activity details for 3.
            intent.putExtra("resultCode", mView.enterFlag());
            if (mView.enterFlag() == 1) {
                intent.putExtra("supplierName", bean.getName());
                intent.putExtra("supplierId", bean.getMerchantId());
                mActivity.startActivity(intent);
            } else if (mView.enterFlag() == 3) {
                // The parent activity's id and name come from the view, not from the bean, so the
                // receiver gets both levels together.
                intent.putExtra("activeId", mView.activeId());
                intent.putExtra("activeName", mView.activeName());
                intent.putExtra("subActiveId", bean.getId());
                intent.putExtra("subActiveCode", bean.getNum());
                intent.putExtra("subActiveName", bean.getName());
                mActivity.startActivity(intent);
            }
        }
    }
}
