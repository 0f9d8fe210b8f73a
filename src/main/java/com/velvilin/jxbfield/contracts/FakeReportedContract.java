/*
 * Pairs a paged list screen with its presenter. The view's getters supply what a list request
 * needs: page index, date range, status, search key and entry flag. Results come back through
 * setAdapterData together with the page that was requested. The view also hands out its
 * RecyclerView and switches the filter panel and the report button on or off.
 */
package com.velvilin.jxbfield.contracts;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.velvilin.jxbfield.beans.FakeReportedBean;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

import java.util.List;

/**
 * @Description: 假货列表contract信息交互
 */

public interface FakeReportedContract {
    /**
     * The screen implements this interface; its getters are read when a request is built, and its
     * setters apply the results.
     */
    interface IFakeReportedView{

        /**
         * 设置适配器数据
         * @param list
         * @param oldRequestPage
         */
        void setAdapterData(List<FakeReportedBean> list, int oldRequestPage);

        /**
         * 当前页码
         * @return
         */
        int pageIndex();

        /**
         * 设置筛选布局是否显示
         * @param visibility
         */
        void filtrateViewVisibility(int visibility);

        /**
         * 开始时间
         * @return
         */
        String startTime();

        /**
         * 结束时间
         * @return
         */
        String endTime();

        /**
         * 状态
         * @return
         */
        int status();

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
         * 设置上报按钮是否显示
         */
        void setFakeReportedBtnVisibility(int visibility);

        /**
         * 进入页面标识
         */
        int getEnterFlag();

        /**
         * Takes a string resource id, as the StringRes annotation marks, not literal text.
         */
        void setTitle(@StringRes int titleId);
    }

    /**
     * Driven by UI events: the filter toggle and the date picker get the tapped View, and the
     * search handler gets the editor action id and returns a boolean.
     */
    interface IFakeReportedPresenter{

        /**
         * 请求假货列表
         */
        void requestFakeList();

        /**
         * 筛选view是否显示
         * @param view
         */
        void filtrateViewVisibility(View view);

        /**
         * 显示选择日期popup
         * @param view
         */
        void showDatePopup(View view, TextView dateId);

        /**
         * 查询假货客户
         * @param searchView
         * @param actionId
         * @return
         */
        boolean searchFakeClient(EditText searchView, int actionId);
    }
}
