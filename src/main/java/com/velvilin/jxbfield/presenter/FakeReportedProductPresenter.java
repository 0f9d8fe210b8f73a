/*
 * Loads the client's reported products into a list. Items whose ids the view already has checked
 * are removed, and the rest can be searched by name on the device. The constructor starts the
 * request at once and shows a dialog, which the callback closes on success or failure. onSuccess
 * parses the JSON array and passes it to filtrateReportedProduct, which stores the result in
 * mBackupList and shows it. Searching and cancelling never touch the network: startSearch filters
 * mBackupList, and cancelSearch hands the view a fresh copy of it.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.velvilin.jxbfield.activities.fake.FakeReportedProductActivity;
import com.velvilin.jxbfield.beans.ProductBean;
import com.velvilin.jxbfield.contracts.FakeReportedProductContract;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.model.FakeReportedModel;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description ： 已举报商品
 */

public class FakeReportedProductPresenter implements FakeReportedProductContract.IFakeReportedProductPresenter {
    private FakeReportedProductActivity mActivity;
    private FakeReportedModel mModel;
    private FakeReportedProductContract.IFakeReportedProductView mView;
    /**
     * Holds the full loaded result that every search starts from; the view only receives copies or
     * filtered subsets of it.
     */
    private List<ProductBean> mBackupList = new ArrayList<>();

    public FakeReportedProductPresenter(FakeReportedProductActivity activity, FakeReportedProductContract.IFakeReportedProductView view) {
        mView = view;
        mActivity = activity;
        mModel = new FakeReportedModel();
        // Runs before the constructor returns, so the view must already be able to supply its
        // client id.
        requestFakeReportedProduct();
    }

    @Override
    public void requestFakeReportedProduct() {
        mActivity.showDialog(mActivity);
        mModel.requestFakeProductList(mView.getClientId(), new FakeReportedProductCallback());
    }

    @Override
    public boolean searchProduct(EditText editText, int actionId) {
        // Returning true consumes the search key even when the box is blank, so an empty search
        // does nothing instead of falling through to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String string = editText.getText().toString().trim();
            if (TextUtils.isEmpty(string)) {
                return true;
            }
            PhoneUtil.hideKeyboard(mActivity);
            startSearch(string);
            return true;
        }
        return false;
    }

    @Override
    public void cancelSearch() {
        // A new list is handed over so later changes to the adapter's list leave mBackupList's
        // list untouched; the beans inside are shared between both lists.
        List<ProductBean> dataList = new ArrayList<>();
        dataList.addAll(mBackupList);
        mView.setAdapterData(dataList);
    }

    @Override
    public void afterTextChanged(String string) {
        if (!TextUtils.isEmpty(string)) {
            mView.searchClearVisibility(View.VISIBLE);
        } else {
            // Clearing the text restores the full unfiltered list.
            cancelSearch();
        }
    }

    private void filtrateReportedProduct(List<ProductBean> list) {
        ArrayList<Integer> idList = mView.getCheckedProductIdList();
        if (!FieldUtil.listIsNull(idList)) {
            for (int id : idList) {
                // Each checked id is removed from at most one item per customer, because the inner
                // loop stops at the first match.
                for (ProductBean bean : list) {

                    List<ProductBean.ProductInfoListBean> infoList = bean.getProductInfoList();
                    for (ProductBean.ProductInfoListBean infoListBean : infoList) {
                        if (id == infoListBean.getProductId()) {
                            infoList.remove(infoListBean);
                            // Breaking right after remove keeps the for-each loop from stepping
                            // over the list it just changed, which would throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }

                }
            }
        }

        mBackupList.addAll(list);
        cancelSearch();

    }

    @SuppressWarnings("ConstantConditions")
    private void startSearch(String string) {
        List<ProductBean> searchList = new ArrayList<>();
        // Builds a new bean per customer that holds only the matching items. For the query "tea",
        // a customer with "green tea" and "juice" yields one bean holding just "green tea", and a
        // customer with no match is left out. Matching is a case-sensitive substring test on the
        // trimmed text.
        for (ProductBean productBean : mBackupList) {
            ProductBean bean = new ProductBean();
            List<ProductBean.ProductInfoListBean> infoList = new ArrayList<>();
            List<ProductBean.ProductInfoListBean> beanList = productBean.getProductInfoList();
            for (ProductBean.ProductInfoListBean objectBean : beanList) {
                if (objectBean.getName().contains(string)) {
                    infoList.add(objectBean);
                }
            }
            if (infoList.size() > 0) {
                bean.setCustId(productBean.getCustId());
                bean.setCustName(productBean.getCustName());
                bean.setProductInfoList(infoList);
                searchList.add(bean);
            }
        }
        mView.setAdapterData(searchList);
    }


    class FakeReportedProductCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            super.onFailure(errorCode, msg);
            mActivity.cancelDialog();
        }

        @Override
        public void onSuccess(String data, String msg) {
            mActivity.cancelDialog();
            List<ProductBean> productBeanList = GsonUtil.parseJsonArrayWithGson(data, ProductBean.class);
            filtrateReportedProduct(productBeanList);
        }
    }


}
