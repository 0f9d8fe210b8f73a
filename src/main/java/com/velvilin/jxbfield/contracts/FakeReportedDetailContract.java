package com.velvilin.jxbfield.contracts;

import android.widget.ListView;
import android.widget.TextView;

import com.velvilin.jxbfield.adapter.fakeadapter.FakeProductAdapter;
import com.velvilin.jxbfield.beans.AddFakeProductBean;
import com.velvilin.jxbfield.beans.ProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 假货上报详情contract
 */

public interface FakeReportedDetailContract {
    /**
     * Seven of the nine arguments are TextViews in a fixed order, so swapped arguments compile
     * silently.
     */
    interface IFakeReportedDetailView{

        /**
         * 绑定view
         * @param listView
         * @param adapter
         * @param errorTW
         * @param backView
         * @param titleView
         * @param resultView
         * @param confirmView
         * @param submitView
         * @param cancelView
         */
        void bindView(ListView listView, FakeProductAdapter adapter, TextView errorTW, TextView backView, TextView titleView, TextView resultView, TextView confirmView, TextView submitView, TextView cancelView);
    }

    /**
     * setData types productList and productIdList as ArrayList, so callers cannot pass other List
     * implementations.
     */
    interface IFakeReportedDetailPresenter{

        /**
         * 获取假货上报详情
         */
        void getFakeReportedDetail();

        /**
         * 获取到产品列表与due信息列表
         * @param productList
         * @param dueList
         * @param productIdList
         */
        void setData(ArrayList<AddFakeProductBean.ProductListBean> productList, List<ProductBean.ProductInfoListBean> dueList,
                     ArrayList<Integer> productIdList);

        /**
         * 提交假货产品
         */
        void submitFakeProduct();
    }
}
