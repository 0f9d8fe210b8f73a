package com.velvilin.jxbfield.contracts;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.beans.GroupingBean;
import com.velvilin.jxbfield.beans.activebean.ActivePhotoBean;
import com.velvilin.jxbfield.beans.activebean.AgreementListBean;
import com.velvilin.jxbfield.beans.activebean.MarketIngActiveBean;
import com.velvilin.jxbfield.fragments.MarketingActiveFragment;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 营销主活动contract
 */

public interface MarketingActiveContract {
    /**
     * The presenter's request methods take no filter arguments. The current sub type, supervise
     * status and active status are exposed here as getters.
     */
    interface IMarketingActiveView{

        /**
         * 我参与的筛选布局是否显示
         * @param visibility
         */
        void setFiltrateVisibility(int visibility);

        /**
         * 重置筛选按钮
         */
        void resetFiltrate();

        /**
         * 补充活动类型
         * @return
         */
        int activeSubId();

        /**
         * 设置补充活动名称
         * @param activeName
         * @param subName
         */
        void setActiveSubName(String activeName, String subName);

        /**
         * 设置title
         * @param name
         */
        void setActiveName(String name);

        /**
         * 监管状态
         * @return
         */
        int superviseStatus();

        /**
         * 活动状态
         * @return
         */
        int activeStatus();

        /**
         * Returns a plain View, so callers that need a specific widget type must cast.
         */
        View titleView();

        /**
         * 设置搜索关键字清除按钮显示
         * @param visibility
         */
        void setSearchClearVisibility(int visibility);

        void tabLayout(int position);

    }

    /**
     * activeSubId() is declared on both the view and this presenter, and resetActiveSubId clears
     * it here. Implementers must keep the two consistent.
     */
    interface IMarketingActivePresenter{
        /**
         * 请求我的活动
         */
        void requestActive();

        /**
         * 补充活动类型
         * @return
         */
        int activeSubId();

        /**
         * 设置搜索关键字清楚按钮显示
         */
        void afterTextChanged(String string);

        /**
         * 设置筛选布局是否显示
         * @param view
         */
        void filtratePopupVisibility(View view);

        /**
         * 选择营销类型
         */
        void chooseActiveName();

        /**
         * 选择监管类型
         */
        void chooseActiveSubName(int typeId);

        /**
         * 查询my client
         * @param searchView
         * @param actionId
         * @return
         */
        boolean searchActiveClient(EditText searchView, int actionId);

        /**
         * 终端列表
         */
        void requestActiveClient();

        String[] tabArray();

        /**
         * 我发起的fragment
         * @return
         */
        MarketingActiveFragment myAddFragment();

        /**
         * 我参与的fragment
         * @return
         */
        MarketingActiveFragment myClientFragment();

        ArrayList<Fragment> fragmentList();

        /**
         * 选中tab
         * @param position
         */
        void tabSelected(int position);

        /**
         * 重置补充活动类型筛选id
         */
        void resetActiveSubId();
    }



    ///////////////////////////////////////////////////////////////////////////
    // marketing client list我参与的
    ///////////////////////////////////////////////////////////////////////////
    interface IClientListView{


        int enterFlag();

        /**
         * 分组id
         * @return
         */
        int groupId();

        /**
         * 设置分组筛选列表数据
         * @param groupList
         */
        void setGroupAdapterData(List<GroupingBean> groupList);

        /**
         * 设置分组筛选布局是否显示
         * @param visibility
         */
        void groupLLayoutVisibility(int visibility);

        /**
         * 获取RecyclerView
         * @return
         */
        CustomRecyclerView RView();


        /**
         * 设置适配器数据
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
         * 设置筛选按钮是否显示
         * @param visibility
         */
        void searchFiltrateTV(int visibility);

        void toolbarRightTV(int visibility);

        /**
         * 搜索关键字
         * @return
         */
        String searchKey();

        /**
         * 设置清楚按钮是否显示
         * @param visibility
         */
        void setSearchClearVisibility(int visibility);
    }

    /**
     * searchTerminalClient returns the value to hand back from an editor-action callback, where
     * true means handled.
     */
    interface IClientListPresenter{

        /**
         * 选择终端分组
         * @param view
         */
        void chooseAllVisibility(View view);

        /**
         * 查询终端
         * @param view
         * @param actionId
         * @return
         */
        boolean searchTerminalClient(EditText view, int actionId);

        /**
         * 请求终端客户列表
         */
        void requestTerminalClient();

        /**
         * 当搜索关键字改变时
         * @param string
         */
        void afterTextChanged(String string);

    }

    /**
     * 我发起的
     */
    interface IMarketingActiveFView{

        /**
         * Exposes this view's presenter so outside code can call requestActiveClient without
         * holding its own reference.
         */
        IMarketingActiveFPresenter presenter();

        /**
         * 页码
         * @return
         */
        int pageIndex();


        /**
         * 设置适配器数据
         * @param list
         * @param oldRequestPage
         */

        void setAdapterData(List<MarketIngActiveBean> list, int oldRequestPage);

        int enterFlag();

        /**
         * 获取RecyclerView
         * @return
         */
        CustomRecyclerView RView();


        void clientCount(int count);
    }

    /**
     * This has a single operation. The page comes from the view's pageIndex(), not from a
     * parameter.
     */
    interface IMarketingActiveFPresenter{
        /**
         * 请求终端
         */
        void requestActiveClient();
    }
    ///////////////////////////////////////////////////////////////////////////
    // 添加活动
    ///////////////////////////////////////////////////////////////////////////
    interface IAddActiveView{

        /**
         * 客户id
         * @return
         */
        String clientId();

        View titleView();

        void setTimePhotoLLayoutVisibility(int visibility);

        /**
         * 设置日期UI是否隐藏
         * @param visibility
         */
        void setTimeLLayoutVisibility(int visibility);

        void setRemarkLLayoutVisibility(int visibility);

        /**
         * 设置照片布局是否显示
         * @param visibility
         */
        void setPhotoLLayoutVisibility(int visibility);

        /**
         * 获取照片list
         * @return
         */
        List<ActivePhotoBean> photoList();

        /**
         * 设置图片list
         * @param data
         */
        void setPhotoList(List<ActivePhotoBean> data);

        /**
         * 动销活动名
         * @param activeName
         */
        void activeName(String activeName);

        /**
         * 设置补充活动名称
         * @param superviseActiveName
         * @param supplierActiveName
         */
        void subActiveName(String superviseActiveName, String supplierActiveName);

        /**
         * 客户bean
         * @return
         */
        ClientListBean clientBean();


        void notifyAdapter();

        /**
         * 即将进行中
         * @return
         */
        boolean isGeneratingProcess();

        /**
         * 进入界面标识
         * @return
         */
        int enterFlag();

        /**
         * This is the getter counterpart of activeName(String). The two differ only by the get
         * prefix and the argument.
         */
        String getActiveName();

        /**
         * 开始时间
         * @return
         */
        String getStartTime();

        /**
         * 结束时间
         * @return
         */
        String getEndTime();

        /**
         * 需要显示红色感叹号的日期布局
         * @param visibility
         */
        void dateRedVisibility(int visibility);

        String remark();

        /**
         * 是否显示备注旁边的红色感叹号
         * @param visibility 是否显示
         */
        void remarkRedVisibility(int visibility);

        /**
         * 需要显示减号的图片布局
         * @param visibility 是否显示
         */
        void photoRedVisibility(int visibility);

        /**
         * toast
         * @param msg
         */
        void showToast(int msg);
    }

    /**
     * requestSubmitActive takes no arguments. What it submits must come from the view getters
     * above or from presenter state.
     */
    interface IAddActivePresenter{

        /**
         * 请求添加的活动类型
         */
        void requestSubmitActive();

        /**
         * 打开相机和权限申请
         * @param requestCode
         */
        void takePhoto(int requestCode);

        /**
         * 删除图片
         * @param position
         */
        void delPhoto(int position);

        /**
         * 开始日期，结束日期选择
         * @param v
         * @param id
         */
        void showDatePopup(View v, TextView id);

        /**
         * 动销活动id
         * @return
         */
        int activeId();

        /**
         * chooseActiveSubName takes an activeId, so a sub activity is picked within a given
         * activity id.
         */
        int subActiveId();

        /**
         * 选择监管活动
         */
        void chooseActiveSubName(int activeId);


        /**
         * 选择营销活动
         */
        void chooseActiveName();


        /**
         * Android does not call this by itself. The host Activity must forward its
         * onActivityResult here, or results never reach the presenter.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Call this explicitly from the host's teardown. The interface does not hook the lifecycle
         * on its own.
         */
        void onDestroy();


    }

    ///////////////////////////////////////////////////////////////////////////
    // 描述
    ///////////////////////////////////////////////////////////////////////////
    interface IActiveDescriptionView{

        /**
         * 客户id
         * @return
         */
        String clientId();

        /**
         * 动销活动id
         * @return
         */
        int activeId();

        /**
         * 动销活动名
         * @return
         */
        String getActiveName();

        /**
         * 动销activity title
         * @param name
         */
        void activeName(String name);

        /**
         * 动销子活动id
         * @return
         */
        int subActiveId();

        /**
         * 设置子活动名称
         * @param supplierActive
         * @param superviseActive
         */
        void subActiveName(String  supplierActive, String superviseActive);

        /**
         * 设置照片适配器
         * @param data
         */
        void photoAdapter(List<ActivePhotoBean> data);

        /**
         * 提示需要描述
         * @param msg
         */
        void needDescription(String msg);

        /**
         * title view
         * @return
         */
        View titleView();


        /**
         * toast
         * @param msg
         */
        void showToast(int msg);



    }

    interface IActiveDescriptionPresenter{

        /**
         * 选择营销活动
         */
        void chooseActiveName();

        /**
         * 选择监管活动
         * @param activeId
         */
        void chooseActiveSubName(int activeId);

    }


    ///////////////////////////////////////////////////////////////////////////
    // 协议list
    ///////////////////////////////////////////////////////////////////////////
    interface IAgreementListView{
        /**
         * 客户id
         * @return
         */
        String clientId();

        /**
         * 动销活动进入页面标识
         * @return
         */
        int enterFlag();

        /**
         * 页码
         *
         * @return
         */
        int pageIndex();

        /**
         * 搜索关键字
         *
         * @return
         */
        String searchKey();

        /**
         * 获取RecyclerView
         *
         * @return
         */
        CustomRecyclerView RView();

        /**
         * 设置适配器数据
         * @param list
         * @param oldRequestPage
         */
        void setAdapterData(List<AgreementListBean> list, int oldRequestPage);

        /**
         * 设置搜索关键字清除按钮显示
         *
         * @param visibility
         */
        void setSearchClearVisibility(int visibility);

        /**
         * 刷新list
         */
        void removeItem();


    }

    /**
     * requestAgreementList takes no arguments, so page and key come from IAgreementListView.
     * searchAgreement takes the text as a String, not an EditText.
     */
    interface IAgreementListPresenter{
        /**
         * 请求协议列表
         */
        void requestAgreementList();

        /**
         * 搜索
         * @param search
         * @param actionId
         * @return
         */
        boolean searchAgreement(String search, int actionId);

        void afterTextChanged(String string);

        /**
         * 长按删除协议
         * @param bean
         */
        void onItemLongClick(AgreementListBean bean);
    }
}
