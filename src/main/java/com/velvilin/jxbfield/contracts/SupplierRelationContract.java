/*
 * Contract for a form that links a supplier to a client. The presenter opens pickers for the
 * supplier, the authorised products, the client type and the contract type, and picked results can
 * arrive through onNewIntent. It fills the view through the setters. On submit it reads the client
 * id, the entry flag and the bean from supplierRelationBean, then may show an int-message toast or
 * finish the activity.
 */
package com.velvilin.jxbfield.contracts;

import android.content.Intent;

import com.velvilin.jxbfield.beans.ProductBean;
import com.velvilin.jxbfield.beans.SupplierRelationBean;

import java.util.List;

/**
 * @Description: 供应商-客户关系 contract
 */

public interface SupplierRelationContract {

    /**
     * productList and setAdapter share the ProductInfoListBean element type, so a list read back
     * can be passed in again.
     */
    interface ISupplierRelationView{

        /**
         * 客户id
         * @return
         */
        String clientId();

        /**
         * 进入页面标识
         * @return
         */
        int enterFlag();

        /**
         * 提交数据
         */
        SupplierRelationBean supplierRelationBean();

        /**
         * 完成activity
         */
        void finishActivity();

        /**
         * @param msg 提示
         */
        void showToast(int msg);

        /**
         * 设置供应商名称
         * @param supplierName
         */
        void setSupplierName(String supplierName);

        /**
         * 设置合同类型
         * @param contractType
         */
        void setContractType(String contractType);

        /**
         * 设置客户类型
         * @param defClientType
         */
        void setClientType(String defClientType);

        /**
         * 设置授权产品
         * @param defProductList
         */
        void setAdapter(List<ProductBean.ProductInfoListBean> defProductList);

        /**
         * 获取已选产品
         * @return
         */
        List<ProductBean.ProductInfoListBean> productList();

    }

    /**
     * Every method here returns void; results reach the screen only through the view interface.
     */
    interface ISupplierRelationPresenter{
        /**
         * 请求提交数据
         */
        void requestSubmit();

        /**
         * 选择供应商
         */
        void chooseSupplierName();

        /**
         * 选择产品
         */
        void chooseAuthProduct();

        /**
         * 选择客户类型
         */
        void chooseClientType();

        /**
         * 选择合同类型
         */
        void chooseContractType();

        /**
         * 接收新的intent
         * @param intent
         */
        void onNewIntent(Intent intent);

    }
}
