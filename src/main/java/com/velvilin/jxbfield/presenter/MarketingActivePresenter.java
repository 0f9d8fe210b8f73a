/*
 * Runs the marketing module's top page. It builds the tab titles and one or two list fragments,
 * loads the activity lists for each tab, and handles the activity and sub-activity pickers and the
 * search that filter the current tab. The manager permission decides whether the second fragment
 * and its activity list exist; for other accounts the tab bar is hidden. Picker state is shared:
 * mTabPosition picks which cached list is used, mActivePosition indexes into it, and mActiveSubId
 * holds the chosen sub-activity, which activeSubId() returns. An activity must be picked first,
 * because the sub-activity picker refuses to open until mActiveName is set.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.active.MarketingActiveActivity;
import com.velvilin.jxbfield.beans.activebean.ActiveListBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.contracts.MarketingActiveContract;
import com.velvilin.jxbfield.fragments.MarketingActiveFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.model.MarketingActiveModel;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的作用：营销活动模块一级页面Presenter类
 */
public class MarketingActivePresenter implements MarketingActiveContract.IMarketingActivePresenter {

    /**
     * These flags are passed both to the fragments and to the activity-list requests, and
     * ActiveListCallback compares against them to pick the cache to fill.
     */
    public static final int MY_CLIENT_FLAG = 1;
    public static final int MY_ADD_FLAG = 2;

    MarketingActiveContract.IMarketingActiveView mView;
    MarketingActiveActivity mActivity;
    private MarketingActiveModel mModel;
    private MarketingActiveFragment mMyClientFragment;
    private MarketingActiveFragment mMyAddFragment;

    // ViewPager的TabLayout数据（我的客户、新增客户）
    private String[] mTabArray;
    private ArrayList<Fragment> mFragmentList;

    private WheelOnePopup mWheelOnePopup;
    // 已创建的我的客户数据
    private List<ActiveListBean> mMyClientActiveList = new ArrayList<>();
    // 已创建的新客户数据
    private List<ActiveListBean> mMyAddClientActiveList = new ArrayList<>();
    /**
     * A non-empty value is what allows the sub-activity picker to open; resetActiveSubId clears
     * it.
     */
    private String mActiveName;
    private String[] mActiveArray;
    private String[] mSubActiveArray;
    /**
     * 0 is the my-client tab and any other value the added tab; tabSelected updates it.
     */
    private int mTabPosition;
    /**
     * Index into the current tab's cached activity list, set by the activity picker; a tab change
     * does not reset it.
     */
    private int mActivePosition;
    // 选择的子活动ID
    private int mActiveSubId;

    public MarketingActivePresenter(MarketingActiveActivity activity,
                                    MarketingActiveContract.IMarketingActiveView mView) {
        this.mActivity = activity;
        this.mView = mView;
        this.mModel = new MarketingActiveModel();

        // The fragments are built before any request, so tabArray() and fragmentList() are ready
        // once the constructor returns.
        intViewPageFragment();
        // 不是管理人员,不显示标签栏
        if (!isManager()) {
            this.mView.tabLayout(View.GONE);
        }
        requestActive();
    }

    /**
     * 初始化ViewPager的标签和Fragment
     */
    private void intViewPageFragment() {
        mTabArray = new String[]{mActivity.getString(R.string.marketing_active_my_client),
                mActivity.getString(R.string.marketing_active_my_add)};
        mFragmentList = new ArrayList<>();
        mMyClientFragment = MarketingActiveFragment.getInstance(MY_CLIENT_FLAG);
        mFragmentList.add(mMyClientFragment);
        if (isManager()) {
            mMyAddFragment = MarketingActiveFragment.getInstance(MY_ADD_FLAG);
            mFragmentList.add(mMyAddFragment);
        }
    }

    /**
     * 获取活动列表
     */
    @Override
    public void requestActive() {
        // Each callback carries its flag so its reply fills the matching cache. The two requests
        // are independent and may finish in either order.
        mModel.requestActiveList(MY_CLIENT_FLAG, new ActiveListCallback(MY_CLIENT_FLAG));
        if (isManager()) {
            mModel.requestActiveList(MY_ADD_FLAG, new ActiveListCallback(MY_ADD_FLAG));
        }
    }

    @Override
    public String[] tabArray() {
        return mTabArray;
    }

    @Override
    public ArrayList<Fragment> fragmentList() {
        return mFragmentList;
    }

    @Override
    public void tabSelected(int tabPosition) {
        mTabPosition = tabPosition;
        // Switching tabs resets the filter UI, because each tab has its own activity list.
        mView.resetFiltrate();
    }

    @Override
    public void filtratePopupVisibility(View view) {
        // Only GONE counts as hidden: a passed view that is VISIBLE or INVISIBLE makes the filter
        // panel GONE.
        if (view.getVisibility() == View.GONE) {
            mView.setFiltrateVisibility(View.VISIBLE);
        } else {
            mView.setFiltrateVisibility(View.GONE);
        }
     }

    /**
     * 选择活动名称
     */
    @Override
    public void chooseActiveName() {
        if (mTabPosition == 0) {
            activeName(mMyClientActiveList);
        } else {
            activeName(mMyAddClientActiveList);
        }
        // activeName sets the array to null for an empty cache (and shows a toast), so no picker
        // opens when the tab has no activities yet.
        if (mActiveArray == null || mActiveArray.length == 0) {
            return;
        }
        // Flag 1 tells the popup's click handler that the choice is an activity, not a
        // sub-activity.
        chooseActivePopup(1, mActiveArray);
    }

    /**
     * 选择子活动
     */
    @Override
    public void chooseActiveSubName(int flag) {
        if (TextUtils.isEmpty(mActiveName)) {
            ToastUtil.show(mActivity, mActivity.getString(R.string.add_active_choose_active_name_hint));
            return;
        }
        if (mTabPosition == 0) {
            // flag is passed through: 1 lists the sub-activity code numbers, any other value lists
            // their names.
            subActiveName(mMyClientActiveList, mActivePosition, flag);
        } else {
            subActiveName(mMyAddClientActiveList, mActivePosition, flag);
        }
        if (mSubActiveArray == null || mSubActiveArray.length == 0) {
            return;
        }
        chooseActivePopup(2, mSubActiveArray);
    }

    @Override
    public void resetActiveSubId() {
        // Clears the chosen sub-activity and the activity name, which blocks the sub picker until
        // an activity is chosen again; mActivePosition is kept.
        mActiveSubId = 0;
        mActiveName = "";
    }

    @Override
    public MarketingActiveFragment myClientFragment() {
        return mMyClientFragment;
    }

    @Override
    public MarketingActiveFragment myAddFragment() {
        return mMyAddFragment;
    }

    @Override
    public int activeSubId() {
        return mActiveSubId;
    }

    /**
     * 刷新当前客户列表
     */
    @Override
    public void requestActiveClient() {
        // Refreshes whichever fragment belongs to the current tab; myAddFragment() returns null
        // when the account lacks the manager permission.
        if (mTabPosition == 0) {
            myClientFragment().onRefresh();
        } else {
            myAddFragment().onRefresh();
        }
    }

    @Override
    public void afterTextChanged(String charSequence) {
        if (!TextUtils.isEmpty(charSequence)) {
            mView.setSearchClearVisibility(View.VISIBLE);
        } else {
            mView.setSearchClearVisibility(View.GONE);
            // Clearing the search box reloads the current tab with no key.
            requestActiveClient();
        }
    }

    @Override
    public boolean searchActiveClient(EditText editText, int actionId) {
        // Consumes the IME search action; a blank query is consumed without a refresh, and other
        // actions return false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                return true;
            }
            PhoneUtil.hideKeyboard(mActivity);
            requestActiveClient();
            return true;
        }
        return false;
    }

    /**
     * 是否为高级权限账号（即管理人员)
     *
     * @return true-高级权限账号（即管理人员)
     */
    public boolean isManager() {
        // The permission is read on every call, so the answer follows UserInfoUtil at the time of
        // the call.
        if (UserInfoUtil.isHaveFunction(Constant.MARKETING_ACTIVE_MANAGER_PERMISSION)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 选择活动或者子活动的弹窗
     *
     * @param flag      1-活动；2-子活动
     * @param dataArray 要显示的活动集合
     */
    private void chooseActivePopup(int flag, String[] dataArray) {
        // A new popup is built for each pick, and the field holds it so the click listener can
        // read the chosen item and position from that same instance.
        mWheelOnePopup = new WheelOnePopup(mActivity, dataArray, mView.titleView(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                String name = mWheelOnePopup.getItemName();
                mWheelOnePopup.dismiss();
                // For an activity pick, the name and index are stored and the sub-activity at
                // position 0 becomes the default. For a sub pick, the picked position is used
                // within the current activity, e.g. choosing activity 2 gives mActivePosition 2
                // and shows sub 0 of activity 2.
                if (flag == 1) {
                    mActiveName = name;
                    mView.setActiveName(name);
                    mActivePosition = mWheelOnePopup.getPosition();
                    defaultSubActive(0);
                } else {
                    defaultSubActive(mWheelOnePopup.getPosition());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 显示默认子活动
     *
     * @param position：子活动所在位置
     */
    private void defaultSubActive(int position) {
        List<ActiveListBean.CampaignSubListBean> subActiveLists;
        if (mTabPosition == 0) {
            // Reads the sub-activity list of the activity at mActivePosition in the current tab's
            // cache.
            subActiveLists = mMyClientActiveList.get(mActivePosition).getCampaignSubList();
        } else {
            subActiveLists = mMyAddClientActiveList.get(mActivePosition).getCampaignSubList();
        }
        // 活动没有子活动时不显示
        if (FieldUtil.listIsNull(subActiveLists)) {
            // With no sub-activities the id falls back to 0; the sub name shown in the view is not
            // changed here.
            mActiveSubId = 0;
            return;
        }
        ActiveListBean.CampaignSubListBean bean = subActiveLists.get(position);
        mView.setActiveSubName(bean.getNum(), bean.getName());
        // This id is what activeSubId() returns.
        mActiveSubId = bean.getId();
    }

    /**
     * 初始化活动
     *
     * @param activeLists：活动集合
     */
    private void activeName(List<ActiveListBean> activeLists) {
        if (FieldUtil.listIsNull(activeLists)) {
            mActiveArray = null;
            ToastUtil.show(mActivity, mActivity.getString(R.string.marketing_active_no_active_hint));
            return;
        }
        // The array is built in list order, so a popup position equals the index in the cached
        // list.
        int size = activeLists.size();
        mActiveArray = new String[size];
        for (int i = 0; i < size; i++) {
            ActiveListBean bean = activeLists.get(i);
            mActiveArray[i] = bean.getCampaignName();
        }
    }

    /**
     * 初始化子活动
     *
     * @param activeLists：活动集合
     * @param flag               1-子活动Code编号；其他-子活动名称
     */
    private void subActiveName(List<ActiveListBean> activeLists, int activePosition, int flag) {
        if (FieldUtil.listIsNull(activeLists)) {
            return;
        }
        List<ActiveListBean.CampaignSubListBean> subActiveLists = activeLists.get(activePosition)
                .getCampaignSubList();
        if (FieldUtil.listIsNull(subActiveLists)) {
            mSubActiveArray = null;
            ToastUtil.show(mActivity, mActivity.getString(R.string.marketing_active_no_sub_active_hint));
            return;
        }
        int size = subActiveLists.size();
        mSubActiveArray = new String[size];
        for (int i = 0; i < size; i++) {
            ActiveListBean.CampaignSubListBean bean = subActiveLists.get(i);
            if(flag == 1){
                // Codes and names are taken from the same list order, so the picked position maps
                // to the same sub-activity either way.
                mSubActiveArray[i] = bean.getNum();
            }else{
                mSubActiveArray[i] = bean.getName();
            }
        }
    }

    class ActiveListCallback extends OkHttpCallback {

        private int enterFlag;

        public ActiveListCallback(int flag) {
            this.enterFlag = flag;
        }

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onSuccess(String result, String unused) {
            // The reply body is parsed directly as an array, with no "rows" wrapper, and replaces
            // the whole cache of the matching tab.
            List<ActiveListBean> beans = GsonUtil.parseJsonArrayWithGson(result, ActiveListBean.class);
            if (enterFlag == MY_CLIENT_FLAG) {
                mMyClientActiveList.clear();
                mMyClientActiveList.addAll(beans);
            } else {
                mMyAddClientActiveList.clear();
                mMyAddClientActiveList.addAll(beans);
            }
        }
    }
}
