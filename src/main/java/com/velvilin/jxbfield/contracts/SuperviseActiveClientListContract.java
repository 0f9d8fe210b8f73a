package com.velvilin.jxbfield.contracts;

import android.content.Intent;
import android.view.View;

import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.beans.activebean.SupplierActiveListBean;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 监管活动contract
 */

public interface SuperviseActiveClientListContract {

    ///////////////////////////////////////////////////////////////////////////
    // supplier active list
    ///////////////////////////////////////////////////////////////////////////
    interface ISupplierActiveListView{

        /**
         * 进入标识
         * @return
         */
        int enterFlag();

        /**
         * 动销活动id
         * @return
         */
        int activeId();

        /**
         * 动销活动名
         * @return
         */
        String activeName();

        /**
         * 设置页面title
         * @param res
         */
        void setPageTitle(int res);

        /**
         * 供应商组织id
         * @return
         */
        int getOrgId();

        int pageIndex();

        /**
         * 搜索关键字
         * @return
         */
        String searchKey();

        /**
         * RecyclerView
         * @return
         */
        CustomRecyclerView RView();

        /**
         * 设置列表数据
         * @param list
         * @param oldRequestPage
         */
        void setAdapterData(List<SupplierActiveListBean> list, int oldRequestPage);

        /**
         * 隐藏查询
         * @param visibility
         */
        void searchBarVisibility(int visibility);

        /**
         * 是否单个供应商活动
         * @return
         */
        boolean isSingleActive();

        /**
         * toast
         * @param msg
         */
        void shotToast(int msg);

        /**
         * 设置list
         * @param list
         */
        void setAdapterData(List<SupplierActiveListBean> list);


        /**
         * 设置清除按钮visibility
         * @param visibility
         */
        void setSearchClearVisibility(int visibility);

        /**
         * The view has two setAdapterData overloads, one with oldRequestPage and one without.
         * Implementers must handle both.
         */
        void setLoadMore();
    }

    /**
     * requestActiveList, requestSubActiveList, requestSupplierList and requestAll take no
     * arguments. Ids, page and key are read from the view getters.
     */
    interface ISupplierActiveListPresenter{

        /**
         * 请求供应商活动列表
         */
        void requestActiveList();

        /**
         * 搜索供应商活动
         * @param search
         * @param actionId
         * @return
         */
        boolean searchSupplierActive(String search, int actionId);

        void afterTextChanged(String string);

        /**
         * 跳转详情
         * @param bean
         */
        void onItemClick(SupplierActiveListBean bean);

        /**
         * 请求监管活动
         */
        void requestSubActiveList();

        /**
         * 请求所有协议
         */
        void requestSupplierList();

        /**
         * 请求所有活动
         */
        void requestAll();

    }

    ///////////////////////////////////////////////////////////////////////////
    // 活动clientList
    ///////////////////////////////////////////////////////////////////////////
    interface ISuperviseActiveClientListView{

        /**
         * 监管状态
         * @return
         */
        int superviseStatus();

        /**
         * 动销活动状态
         * @return
         */
        int activeStatus();

        /**
         * 搜索关键字
         * @return
         */
        String searchKey();

        /**
         * 列表
         * @return
         */
        CustomRecyclerView RView();

        /**
         * 设置列表数据
         * @param list
         * @param oldRequestPage
         */
        void setAdapterData(List<ClientListBean> list, int oldRequestPage);

        /**
         * 页码
         * @return
         */
        int pageIndex();

        /**
         * 是否刷新
         * @return
         */
        boolean isRefresh();

        /**
         * 活动名
         * @param name
         */
        void setActiveName(String name);

        /**
         * 设置组织名
         * @param name
         */
        void setOrgName(String name);

        /**
         * 补充活动名
         * @param active
         * @param subActive
         */
        void setSubActiveName(String active, String subActive);

        /**
         * 设置标题，供应商名
         * @param name
         */
        void setSupplierName(String name);

        /**
         * 显示筛选按钮
         * @param visibility
         */
        void setFiltrateVisibility(int visibility);

        /**
         * 重置筛选按钮
         */
        void resetFiltrate();

        /**
         * 获取已选中的终端列表
         * @return
         */
        ArrayList<ClientListBean> chooseClientList();

        void chooseClientCount(int size);

        /**
         * 判断list是否全部选中
         * @return
         */
        boolean isAllChose();

        /**
         * Returns the loaded list as a List, while chooseClientList() returns an ArrayList of only
         * the selected entries.
         */
        List<ClientListBean> clientList();

        void notifyAdapter();

        /**
         * 全选顶部按钮
         * @param checked
         */
        void setAllChooseCB(boolean checked);

        /**
         * 设置终端总数
         * @param count
         */
        void clientTotalCount(int count);

        /**
         * toast
         * @param msg
         */
        void shotToast(int msg);
    }

    /**
     * orgId(int) sets a value and activeId() returns one. Both live on the presenter, not the
     * view.
     */
    interface ISuperviseActiveClientListPresenter{
        /**
         * 请求数据
         */
        void requestActiveClientList();

        /**
         * 重置筛选条件
         */
        void resetActiveParam();

        /**
         * 点击列表item
         * @param view
         * @param position
         */
        void onItemClick(View view, int position);

        /**
         * 点击监管活动完成
         */
        void confirm();

        /**
         * 组织id
         */
        void orgId(int id);

        /**
         * 全选
         */
        void allChooseClient();

        /**
         * 单选
         * @param bean
         */
        void onChooseClient(ClientListBean bean);

        /**
         * 筛选列表是否显示
         * @param view
         */
        void filtrateVisibility(View view);


        /**
         * 活动id
         * @return
         */
        int activeId();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * This must be forwarded from the host Activity's onNewIntent, otherwise a new intent
         * delivered to the existing instance is never seen here.
         */
        void onNewIntent(Intent intent);
    }
}
