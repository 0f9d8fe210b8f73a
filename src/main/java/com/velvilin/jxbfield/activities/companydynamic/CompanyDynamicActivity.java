/*
 * Shows content split into categories that are fetched from the server, with a search box, a tab
 * bar and a two-way navigation switch. onCreate binds the views and calls initViewPager, which on
 * first run finds no categories and requests them. The response fills in the category names and
 * one fragment per category, then calls initViewPager again to build the pager. Search, clearing
 * the box and the switch are forwarded to these fragments, with mPagePosition picking the current
 * one, and the lifecycle methods report to a tracing library.
 */
package com.velvilin.jxbfield.activities.companydynamic;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.pageradapter.CommonPagerAdapter;
import com.velvilin.jxbfield.commonlistener.CommonTabLayoutListener;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.fragments.CompanyDynamicFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.widget.CustomViewPager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyDynamicActivity extends BaseAppCompatActivity implements RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener
{
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.search_input_et)
    EditText mSearchInputET;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;

    @BindView(R.id.company_dynamic_view_page_ll)
    View mViewPageView;
    @BindView(R.id.common_view_pager)
    CustomViewPager mViewPager; //ViewPager
    @BindView(R.id.common_tab_layout)
    TabLayout mTabLayout;       //TabLayout
    @BindView(R.id.company_dynamic_navigation_rg)
    RadioGroup mNavigationRG;

    /**
     * Category names, one per tab; entry i pairs with entry i of mFragmentList.
     */
    private String[] mClassifyArray;
    private ArrayList<Fragment> mFragmentList;
    /**
     * Index of the selected tab, used to route searches; it starts at 0 and changes only when a
     * tab is selected.
     */
    private int mPagePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing begins before the base onCreate and ends at the last line of this method.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        //解决弹出输入框遮挡正文
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_company_dynamic);
        // Binding must follow setContentView, because the views are found in the window.
        ButterKnife.bind(this);

        //设置标题
        setCommonBack(mToolbarBackIB);
        mSearchInputET.setHint(R.string.search_hint);
        mToolbarRightTV.setVisibility(View.GONE);
        //设置切换导航栏切换监听
        mNavigationRG.setOnCheckedChangeListener(this);

        //初始化ViewPager
        initViewPager();
        //点击搜索 监听获取输入框内容
        mSearchInputET.setOnEditorActionListener(this);
        //输入框文本变化监听
        mSearchInputET.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                textChange(s.toString());
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    //初始化ViewPager 分类未加载时先请求分类
    private void initViewPager() {
        // Both fields stay null until the request succeeds, so the first call only starts the
        // request and returns; the success callback calls back in with both filled.
        if (FieldUtil.listIsNull(mFragmentList) || mClassifyArray == null) {
            requestClassify();
            return;
        }
        // The pager container and the navigation switch are shown only once categories exist.
        mViewPageView.setVisibility(View.VISIBLE);
        mNavigationRG.setVisibility(View.VISIBLE);
        CommonPagerAdapter mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), mClassifyArray, mFragmentList);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        //添加页面改变监听
        mTabLayout.addOnTabSelectedListener(new CommonTabLayoutListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // Only the index is stored; the fragment is looked up when a search runs.
                pageChange(tab.getPosition());
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The info list button gives 1, and any other checked id gives 2.
        int navigationType = (checkedId == R.id.company_dynamic_info_list_rb) ? 1 : 2;
        // Every category fragment gets the new type, not only the visible one, and then the pager
        // goes back to the first tab.
        for (int i = 0; i < mFragmentList.size(); i++) {
            ((CompanyDynamicFragment) mFragmentList.get(i)).navigationType(navigationType);
        }
        mViewPager.setCurrentItem(0);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 获取输入的文字
            String searchText = mSearchInputET.getText().toString().trim();
            // Whitespace-only input is consumed without a search, and the keyboard is not hidden.
            if (TextUtils.isEmpty(searchText)) {
                return true;
            }
            PhoneUtil.hideKeyboard(this);
            // Before the categories load there are no fragments, so the search is dropped.
            if (!FieldUtil.listIsNull(mFragmentList)) {
                ((CompanyDynamicFragment) mFragmentList.get(mPagePosition)).search(searchText);
            }
            return true;
        }
        return false;
    }

    //页面切换
    private void pageChange(int position) {
        mPagePosition = position;
    }

    //文本改变
    private void textChange(String s) {
        // Only a change to empty text is forwarded, sending "" to the current fragment; typed text
        // is not searched until the search key is pressed.
        if (TextUtils.isEmpty(s) && !FieldUtil.listIsNull(mFragmentList)) {
            ((CompanyDynamicFragment) mFragmentList.get(mPagePosition)).search(s);
        }
    }

    //获取资讯分类
    private void requestClassify() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("flag", 2);

        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/corpChat/information/getInformationClass", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return CompanyDynamicActivity.this;
            }

            @Override
            public void onSuccess(String result, String message) {
                try {
                    // A JSONException from parsing is caught below and printed, leaving both
                    // fields unset.
                    JSONArray data = NBSJSONArrayInstrumentation.init(result);
                    if (data == null) {
                        return;
                    }
                    int length = data.length();
                    // Fresh arrays replace any earlier ones; for example [{"id":5,"name":"A"}]
                    // gives tab "A" and a fragment built from index 0 and id 5.
                    mClassifyArray = new String[length];
                    mFragmentList = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        JSONObject object = data.optJSONObject(i);
                        mClassifyArray[i] = object.optString("name");
                        mFragmentList.add(CompanyDynamicFragment.getInstance(i, object.optInt("id")));
                    }
                    // Now that both fields are set, initViewPager builds the pager instead of
                    // requesting again.
                    initViewPager();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key press is reported to the tracer before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end hooks bracket the base call, as in onResume and onStart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Start and stop notify an application state monitor, passing the class name.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
