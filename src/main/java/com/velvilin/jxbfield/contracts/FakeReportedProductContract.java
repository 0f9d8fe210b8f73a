/*
 * Contract for a product picker. The view supplies a client id and the ids of the checked
 * products, and product lists come back through setAdapterData. Search is driven by keyboard
 * actions and by text changes, and it can be cancelled.
 */
package com.velvilin.jxbfield.contracts;

import android.widget.EditText;

import com.velvilin.jxbfield.beans.ProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 假货上报产品选择contract
 */

public interface FakeReportedProductContract {
    /**
     * Checked ids are returned as an ArrayList of Integer, not a plain List.
     */
    interface IFakeReportedProductView{

        /**
         * 设置适配器数据
         * @param productList
         */
        void setAdapterData(List<ProductBean> productList);

        /**
         * 客户id
         * @return
         */
        String getClientId();

        /**
         * 获取被选中的
         * @return
         */
        ArrayList<Integer> getCheckedProductIdList();

        /**
         * 设置搜索关键字清除按钮显示
         * @param visibility
         */
        void searchClearVisibility(int visibility);

    }

    /**
     * afterTextChanged receives the whole current keyword, while cancelSearch takes no arguments,
     * so any search state it clears is held by the presenter.
     */
    interface IFakeReportedProductPresenter{

        /**
         * 请求产品列表
         */
        void requestFakeReportedProduct();

        /**
         * 搜索产品
         * @param searchView
         * @param actionId
         * @return
         */
        boolean searchProduct(EditText searchView, int actionId);

        /**
         * 搜索关键字清空
         * @param string
         */
        void afterTextChanged(String string);

        /**
         * 取消搜索
         */
        void cancelSearch();


    }
}
