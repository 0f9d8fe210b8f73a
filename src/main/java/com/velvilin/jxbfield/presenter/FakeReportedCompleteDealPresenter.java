/*
 * Checks a reported fake-product entry and the typed handling result, builds deal parameters from
 * the entry and the current user, and returns the entry's log id and result to the calling
 * activity with result code 44 before closing.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.velvilin.jxbfield.beans.AddFakeProductBean;
import com.velvilin.jxbfield.beans.FakeReportedDealResultParamBean;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;

import java.util.ArrayList;

public class FakeReportedCompleteDealPresenter {
    private Activity mActivity;

    public FakeReportedCompleteDealPresenter(Activity mActivity) {
        this.mActivity = mActivity;
    }
    /**
     * A null bean or an empty result shows a toast and returns without setting a result or
     * finishing.
     */
    public void uploadFakeData(AddFakeProductBean.ProductListBean bean, String result) {
        if (bean==null){
            ToastUtil.show(mActivity,"没有假货商品的数据");
            return;
        }
        if (TextUtils.isEmpty(result)){
            ToastUtil.show(mActivity,"请输入处理结果");
            return;
        }
        ArrayList<FakeReportedDealResultParamBean.ProductListBean> productData = new ArrayList<FakeReportedDealResultParamBean.ProductListBean>();
        FakeReportedDealResultParamBean fakeReportedDealResultParamBean = new FakeReportedDealResultParamBean();
        fakeReportedDealResultParamBean.setId(bean.getId());
        fakeReportedDealResultParamBean.setUserId(UserInfoUtil.getUserId());
        fakeReportedDealResultParamBean.setUserName(UserInfoUtil.getUserName());
        FakeReportedDealResultParamBean.ProductListBean dealData = new FakeReportedDealResultParamBean.ProductListBean();
        dealData.setLogId(bean.getLogId());
        dealData.setDealResult(result);
        productData.add(dealData);
        fakeReportedDealResultParamBean.setProductList(productData);
        Intent intent = new Intent();
        // The result intent carries dealData under the key dealBean.
        intent.putExtra("dealBean",dealData);
        mActivity.setResult(44,intent);
        mActivity.finish();
    }

}
