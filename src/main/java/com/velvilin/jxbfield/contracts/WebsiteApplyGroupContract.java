/*
 * Contract for picking client groups. Groups load into setAdapterData. For a chosen group
 * position, its clients are requested and come back through setClientData with a checked flag.
 * startRefresh and stopRefresh bracket these loads.
 */
package com.velvilin.jxbfield.contracts;

import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.beans.GroupingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：网报选择分组
 */

public interface WebsiteApplyGroupContract {
    interface IWebsiteApplyGroupView{
        /**
         * 设置适配器数据
         * @param list
         */
        void setAdapterData(List<GroupingBean> list);

        /**
         * 做完是否全选后回显门店列表
         * @param clientList
         * @param isChecked
         */
        void setClientData(ArrayList<ClientListBean> clientList, boolean isChecked);

        /**
         * 获取已选择的分组列表
         * @return
         */
        List<GroupingBean> getCheckedClientList();

        /**
         * 刷新
         */
        void startRefresh();

        /**
         * 停止刷新
         */
        void stopRefresh();

    }

    /**
     * requestClient identifies the group by its list position, not by a group id, and also takes a
     * type int and a page size.
     */
    interface IWebsiteApplyGroupPresenter{

        /**
         * 请求组织列表
         */
        void requestGroup();

        /**
         * 顺着列表请求终端
         */
        void requestClient(int position, int type, int pageSize);
    }
}
