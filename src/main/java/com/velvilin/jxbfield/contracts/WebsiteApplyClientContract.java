package com.velvilin.jxbfield.contracts;

import android.text.SpannableString;
import android.widget.EditText;

import com.velvilin.jxbfield.beans.ClientListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：网报选择门店 contract
 */

public interface WebsiteApplyClientContract {

    /**
     * checkedCount receives a prebuilt SpannableString, so any styling of the count is done by the
     * caller.
     */
    interface IWebsiteApplyClientView{

        /**
         * 停止刷新
         */
        void stopRefresh();

        /**
         * 刷新
         */
        void startRefresh();

        /**
         * 设置适配器数据
         * @param list
         */
        void setAdapterData(List<ClientListBean> list);

        /**
         * 显示选中的个数
         * @param content
         * @param stringFlag
         */
        void checkedCount(SpannableString content, boolean stringFlag);

        /**
         * 更新适配器
         */
        void notifyAdapter();

        /**
         * 获取已选择的客户
         * @return
         */
        ArrayList<ClientListBean> getCheckedClient();
    }

    /**
     * requestClient passes page, isNext and pageSize explicitly instead of reading them from the
     * view. isNext is an int, not a boolean.
     */
    interface IWebsiteApplyClientPresenter{

        /**
         * 请求门店列表
         * @param page
         * @param isNext
         * @param pageSize
         */
        void requestClient(int page, int isNext, int pageSize);

        /**
         * 全选
         * @param isChecked
         */
        void allChecked(boolean isChecked, List<ClientListBean> list);


        /**
         * 选择门店
         * @param bean
         */
        void checkedClient(ClientListBean bean);

        /**
         * 搜索门店
         * @param searchView
         * @param actionId
         * @return
         */
        boolean searchClient(EditText searchView, int actionId);

        /**
         * 清除key搜索
         */
        void clearSearch();

        /**
         * This is the presenter-side counterpart of the view's getCheckedClient(). Both return
         * ArrayList<ClientListBean>.
         */
        ArrayList<ClientListBean> getCheckedClientList();
    }
}
