/*
 * Drives the home screen: a top banner of visit or inspection counts, a middle image banner, a
 * grid of shortcut functions and a push message strip. When the banner and shortcut lists are
 * empty, onCreateView fills them from the local database cache and then asks the server. Each
 * network callback replaces its list, refreshes the view and rewrites the cache. onResume restarts
 * both banners and picks a request chain by permission: supervisors get requestAssist alone,
 * assist viewers get requestAssist followed by requestTodayVisit, and others get
 * requestTodayVisit. Grid picks go to MainActivity or open FunctionShortcutActivity.
 */
package com.velvilin.jxbfield.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.FunctionShortcutActivity;
import com.velvilin.jxbfield.activities.MainActivity;
import com.velvilin.jxbfield.adapter.FunctionShortcutAdapter;
import com.velvilin.jxbfield.adapter.HomeMsgPushAdapter;
import com.velvilin.jxbfield.beans.HomeMiddleBannerBean;
import com.velvilin.jxbfield.beans.HomeMsgPushBeanNew;
import com.velvilin.jxbfield.beans.HomeShortcutFunctionBean;
import com.velvilin.jxbfield.beans.HomeTopBannerBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.fragments.BaseFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.viewholder.HomeFragmentVisitHolderView;
import com.velvilin.jxbfield.viewholder.NetworkImageHolderView;
import com.velvilin.jxbfield.widget.NoScrollGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.home_fragment_convenient_banner)
    ConvenientBanner mConvenientBanner;
    @BindView(R.id.home_fragment_function_gv)
    NoScrollGridView mFunctionGV;
    @BindView(R.id.home_fragment_visit_banner)
    ConvenientBanner mVisitBanner;
    @BindView(R.id.home_fragment_msg_vf)
    ViewFlipper mMsgVF;
    @BindView(R.id.home_fragment_no_msg_tv)
    TextView mNoMsgTV;
    @BindView(R.id.home_fragment_push_msg_ll)
    LinearLayout mPushMsgLLayout;
    /**
     * The banner and shortcut lists are fields rather than locals, so they outlive a recreated
     * view. onCreateView reuses them when they are non-empty instead of reloading them.
     */
    private List<HomeMiddleBannerBean> mMiddleBannerList = new ArrayList<>();
    private List<HomeTopBannerBean> mVisitList = new ArrayList<>();
    /**
     * The shortcut adapter keeps this exact list instance, so every update clears and refills it
     * in place rather than assigning a new list.
     */
    private List<HomeShortcutFunctionBean> mShortcutList = new ArrayList<>();
    private MainActivity mActivity;
    private HomeMsgPushAdapter mMsgAdapter;
    /**
     * Time of the last accepted grid click in milliseconds. It starts at zero, so the first click
     * always passes the 1500 ms gate.
     */
    private long mLastClickTime;
    /**
     * Assist schedule parsed by requestAssist for non-supervisors. requestTodayVisit puts it first
     * on the visit banner when it is present and the assist permission is held.
     */
    private HomeTopBannerBean mAssistBean;
    private HomeFragmentVisitHolderView mVisitHolderView;
    /**
     * Grid position of the last accepted click, read again in onActivityResult to restore the
     * entry that was removed before the shortcut editor was launched.
     */
    private int mPosition;
    private FunctionShortcutAdapter mFunctionAdapter;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen before any init call, because the banner and grid fields stay null
        // until then.
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, mView);
        mActivity = (MainActivity) getActivity();

        initVisitBanner();

        // An empty list means no earlier view filled it: the cached banners are shown at once if
        // there are any, and fresh ones are still requested.
        if (FieldUtil.listIsNull(mMiddleBannerList)) {
            List<HomeMiddleBannerBean> homeMiddleBannerList = DaoHelper.getHomeDiddleBannerDao().loadAll();
            if (!FieldUtil.listIsNull(homeMiddleBannerList)) {
                mMiddleBannerList.clear();
                mMiddleBannerList.addAll(homeMiddleBannerList);
                initMiddleBanner();
            }
            requestMiddleBanner();
        } else {
            initMiddleBanner();
        }

        mFunctionAdapter = new FunctionShortcutAdapter(mActivity, mShortcutList, 3);
        mFunctionGV.setAdapter(mFunctionAdapter);
        mFunctionGV.setOnItemClickListener(this);
        mFunctionGV.setFocusable(false);
        // Same cache-then-network order as the middle banner. notifyDataSetChanged is enough
        // because the adapter already holds mShortcutList.
        if (FieldUtil.listIsNull(mShortcutList)) {
            List<HomeShortcutFunctionBean> homeShortcutFunction = DaoHelper.getHomeShortcutFunctionDao().loadAll();
            if (!FieldUtil.listIsNull(homeShortcutFunction)) {
                mShortcutList.clear();
                mShortcutList.addAll(homeShortcutFunction);
                mFunctionAdapter.notifyDataSetChanged();
            }
            requestFunctionList();
        } else {
            mFunctionAdapter.notifyDataSetChanged();
        }

        mMsgAdapter = new HomeMsgPushAdapter(mActivity);

        // Users with this permission never see the push message strip.
        if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
            mPushMsgLLayout.setVisibility(View.GONE);
        }

        mActivity.initPushUnread();
        return mView;
    }

    /**
     * May be called while no view is bound, so each view is checked for null and the adapter is
     * created on demand. A null or empty list shows the no-message text instead of the flipper.
     */
    public void setPushMsg(ArrayList<HomeMsgPushBeanNew> data) {
        if (mMsgAdapter == null) {
            mMsgAdapter = new HomeMsgPushAdapter(mActivity);
        }
        if (FieldUtil.listIsNull(data)) {
            if (mMsgVF != null) {
                mMsgVF.setVisibility(View.GONE);
            }
            if (mNoMsgTV != null) {
                mNoMsgTV.setVisibility(View.VISIBLE);
            }
        } else {
            mMsgAdapter.addList(data, mMsgVF);
            if (mMsgVF != null) {
                mMsgVF.setVisibility(View.VISIBLE);
            }
            if (mNoMsgTV != null) {
                mNoMsgTV.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips restarting the banners and the requests while the host activity is finishing.
        if (mActivity.isFinishing()) {
            return;
        }

        //开始自动翻页
        mVisitBanner.startTurning(3000);
        mConvenientBanner.startTurning(5000);

        // Supervisors get a single non-looping inspection page. Other users get the visit chain,
        // with assist data fetched first when they are allowed to see it.
        if (UserInfoUtil.isHaveFunction(Constant.SUPERVISE_ACTIVE_PERMISSION)) {
            mVisitBanner.setCanLoop(false);
            requestAssist();
        } else {
            //请求拜访
            if (UserInfoUtil.isHaveFunction(Constant.LOOK_ASSIST_PERMISSION)) {
                requestAssist();
            } else {
                requestTodayVisit();
            }
        }
        // The middle banner is requested on every resume, not only when the cache was empty.
        requestMiddleBanner();

    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        mVisitBanner.stopTurning();
        mConvenientBanner.stopTurning();
    }

    private void initVisitBanner() {
        // Placeholder pages give the banner the right page count before data arrives: one for
        // supervisors, otherwise three, or four with the assist permission. These counts match the
        // beans that requestAssist and requestTodayVisit add later. When the list already holds
        // data, it is shown as it is.
        if (FieldUtil.listIsNull(mVisitList)) {

            mVisitList = new ArrayList<>();
            HomeTopBannerBean homeTopBannerBean = new HomeTopBannerBean();
            mVisitList.add(homeTopBannerBean);
            if (!UserInfoUtil.isHaveFunction(Constant.SUPERVISE_ACTIVE_PERMISSION)) {
                mVisitList.add(new HomeTopBannerBean());
                mVisitList.add(new HomeTopBannerBean());
                if (UserInfoUtil.isHaveFunction(Constant.LOOK_ASSIST_PERMISSION)) {
                    mVisitList.add(new HomeTopBannerBean());
                }
            }

        }

        //初始化拜访计划
        mVisitBanner.setPages(new CBViewHolderCreator<HomeFragmentVisitHolderView>() {
            @Override
            public HomeFragmentVisitHolderView createHolder() {
                // The most recently created holder is kept in mVisitHolderView.
                mVisitHolderView = new HomeFragmentVisitHolderView();
                return mVisitHolderView;
            }
        }, mVisitList);

    }

    /**
     * 初始化中间轮播图
     */
    private void initMiddleBanner() {
        // setPages hands the banner the current mMiddleBannerList instance, so this must run again
        // after requestMiddleBanner assigns a new list.
        mConvenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, mMiddleBannerList)
                .setPageIndicator(new int[]{R.drawable.shape_home_banner_indicato_white, R.drawable.shape_home_banner_indicato_blue})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks after the fragment is detached are ignored, since getResources and
        // startActivityForResult need an attached fragment.
        if (!isAdded()) {
            return;
        }
        long curTime = System.currentTimeMillis();
        // Example: with the last accepted click at 10000 ms, a click at 11200 is dropped (1200 ≤
        // 1500). A click at 11600 is accepted and becomes the new mark.
        if (curTime - mLastClickTime > 1500) {
            mLastClickTime = curTime;
            FrameLayout layoutChild = (FrameLayout) view.findViewById(R.id.item_child_main_layout);
            layoutChild.setBackgroundColor(getResources().getColor(R.color.transparent_color));
            HomeShortcutFunctionBean HomeShortcutFunctionBean = mShortcutList.get(position);
            String data = HomeShortcutFunctionBean.getName();
            mPosition = position;
            // The entry with this fixed name opens the shortcut editor with a copy of the list
            // minus that entry. Any other entry is routed by MainActivity using its name and id.
            if (data.equals("更多功能")) {
                List<HomeShortcutFunctionBean> shortcutList = new ArrayList<>();
                shortcutList.addAll(mShortcutList);
                shortcutList.remove(mPosition);
                Intent intent = new Intent(mActivity, FunctionShortcutActivity.class);
                //传递实体类需要序列化
                intent.putExtra("functionShortcut", (Serializable) shortcutList);
                startActivityForResult(intent, 101);
            } else {
                mActivity.onItemClick(data, HomeShortcutFunctionBean.getId()); //判断并跳页
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the editor request, and only result code 10 carries an edited list. The entry at
        // mPosition, taken from the adapter's still unchanged list, is appended to that list so it
        // sits last.
        if (requestCode == 101 && resultCode == 10) {
            List<HomeShortcutFunctionBean> shortcutList = (List<HomeShortcutFunctionBean>) data.getSerializableExtra("functionShortcut");
            shortcutList.add(mFunctionAdapter.getItem(mPosition));
            mShortcutList.clear();
            mShortcutList.addAll(shortcutList);
            mFunctionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 首页巡察巡航状态计数
     */
    private void requestAssist() {
        // Without a user id no request is made, and the banner keeps its current pages.
        String uuid = UserInfoUtil.getUserId();
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", uuid);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/campaign/inspector/getScheduleCountByDay", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String response, String origin) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject == null) {
                        return;
                    }
                    // Supervisors see only the inspector plan. For others the assist schedule is
                    // stored and the visit request is chained, so the assist bean is in place
                    // before the visit list is rebuilt.
                    if (UserInfoUtil.isHaveFunction(Constant.SUPERVISE_ACTIVE_PERMISSION)) {
                        mVisitList.clear();
                        HomeTopBannerBean inspectorPlanBean = GsonUtil.parseJsonWithGson(jsonObject.optString("inspectorPlan"), HomeTopBannerBean.class);
                        mVisitList.add(inspectorPlanBean);
                        initVisitBanner();
                    } else {
                        String assistSchedule = jsonObject.optString("assistSchedule");
                        mAssistBean = GsonUtil.parseJsonWithGson(assistSchedule, HomeTopBannerBean.class);
                        requestTodayVisit();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 首页拜访数据
     */
    private void requestTodayVisit() {
        String uuid = UserInfoUtil.getUserId();
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", uuid);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/order/api/order/getHomeCount", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String response, String origin) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject == null) {
                        return;
                    }
                    JSONObject userInfoJb = jsonObject.optJSONObject("userInfo");
                    JSONObject orderCountJb = jsonObject.optJSONObject("orderCount");

                    // Both objects must be present; otherwise the visit list and the banner stay
                    // unchanged.
                    if (userInfoJb == null || orderCountJb == null) {
                        return;
                    }
                    // Resulting order: the assist schedule if it is allowed and parsed, then user
                    // info, then order counts. Last comes a second user info bean whose new-client
                    // and total-client fields are set from the "new" and "total" keys.
                    mVisitList.clear();
                    //今日拜访
                    HomeTopBannerBean orderCountBean = GsonUtil.parseJsonWithGson(orderCountJb.toString(), HomeTopBannerBean.class);
                    HomeTopBannerBean userCountBean = GsonUtil.parseJsonWithGson(userInfoJb.toString(), HomeTopBannerBean.class);
                    HomeTopBannerBean counntBean = GsonUtil.parseJsonWithGson(userInfoJb.toString(), HomeTopBannerBean.class);
                    counntBean.setNewAddClient(userInfoJb.optString("new"));
                    counntBean.setTotalClientCount(userInfoJb.optString("total"));

                    if (UserInfoUtil.isHaveFunction(Constant.LOOK_ASSIST_PERMISSION) && mAssistBean != null) {
                        mVisitList.add(mAssistBean);
                    }
                    mVisitList.add(userCountBean);
                    mVisitList.add(orderCountBean);
                    mVisitList.add(counntBean);
                    initVisitBanner();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 首页获取中间banner
     */
    public void requestMiddleBanner() {
        HashMap<String, Object> map = new HashMap<>();
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/corpChat/information/getInformationBanners", map, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                super.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(String response, String origin) {
                // The list field is replaced with a new instance here, not refilled. The database
                // cache is cleared before inserting, so an empty response also empties the cache.
                mMiddleBannerList = GsonUtil.parseJsonArrayWithGson(response, HomeMiddleBannerBean.class);
                DaoHelper.getHomeDiddleBannerDao().deleteAll();
                if (!FieldUtil.listIsNull(mMiddleBannerList)) {
                    DaoHelper.getHomeDiddleBannerDao().insertInTx(mMiddleBannerList);
                }
                initMiddleBanner();
            }
        });
    }

    /**
     * 获取首页快捷功能列表
     */

    public void requestFunctionList() {
        String uuid = UserInfoUtil.getUserId();
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", uuid);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/resource/getShortcutByUserId", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String response, String origin) {
                try {
                    JSONArray array = new JSONArray(response);
                    if (array != null) {
                        // The server array becomes the new shortcut list, refilled in place for
                        // the adapter, and then the cached copy in the database is replaced.
                        List<HomeShortcutFunctionBean> shortcutList = GsonUtil.parseJsonArrayWithGson(array.toString(), HomeShortcutFunctionBean.class);
                        mShortcutList.clear();
                        mShortcutList.addAll(shortcutList);
                        mFunctionAdapter.notifyDataSetChanged();
                        DaoHelper.getHomeShortcutFunctionDao().deleteAll();
                        DaoHelper.getHomeShortcutFunctionDao().insertInTx(shortcutList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
