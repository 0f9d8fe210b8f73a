/*
 * Adds tabbed pages to the toolbar screen of BaseActivity. After the base setup, onCreate builds a
 * pager adapter from the subclass's tab titles and fragments, opens the page at tabPosition and
 * links the tab layout to the pager. Each later tab selection is passed to onTabChange.
 */
package com.velvilin.jxbfield.activities.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.pageradapter.CommonPagerAdapter;
import com.velvilin.jxbfield.commonlistener.CommonTabLayoutListener;
import com.velvilin.jxbfield.widget.CustomViewPager;

import java.util.List;

/**
 * 带ViewPager的Activity
 */

public abstract class BaseViewPagerActivity extends BaseActivity {
    @BindView(R.id.common_view_pager)
    CustomViewPager mViewPager; //ViewPager
    @BindView(R.id.common_tab_layout)
    TabLayout mTabLayout;       //TabLayout

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化ViewPager
        initViewPager();
    }

    //初始化ViewPager
    private void initViewPager() {
        CommonPagerAdapter mPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), tabs(), getFragments());
        mViewPager.setAdapter(mPagerAdapter);
        //设置显示的页面
        mViewPager.setCurrentItem(tabPosition());
        mTabLayout.setupWithViewPager(mViewPager);

        //添加页面改变监听
        mTabLayout.addOnTabSelectedListener(new CommonTabLayoutListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                //页面切换处理方法 子类重写 自定义处理方法
                onTabChange(tab);
            }
        });
    }

    public abstract void onTabChange(TabLayout.Tab tab);

    public abstract String[] tabs();    //标题集合

    public abstract List<Fragment> getFragments();  //Fragment集合

    //默认显示的下标
    public int tabPosition() {
        return 0;
    }
}
