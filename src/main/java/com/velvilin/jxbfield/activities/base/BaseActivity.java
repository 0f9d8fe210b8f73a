/*
 * Builds a screen with a common toolbar on top of the layout a subclass supplies. onCreate sets
 * that layout, binds the toolbar views, runs the subclass's initView and then fills the toolbar
 * from the overridable hooks. Subclasses must give the layout id and the title, and may override
 * the right-hand text, the image and the back handling; each layout needs all four toolbar ids,
 * because the binding requires every one of them.
 */
package com.velvilin.jxbfield.activities.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.utils.FieldUtil;

/**
 * 基本的activity
 * 默认显示顶部导航栏 提供一个view作为主体显示
 */

public abstract class BaseActivity extends BaseAppCompatActivity {
    @BindView(R.id.toolbar_back_ib)
    public ImageButton mToolbarBackIB;      //返回按钮
    @BindView(R.id.toolbar_title_tv)
    public TextView mToolbarTitle;          //toolbar标题
    @BindView(R.id.toolbar_right_tv)
    public TextView mToolbarRightTV;        //toolbar右边的文本按钮
    @BindView(R.id.toolbar_right_ib)
    ImageButton mToolbarRightIB;            //toolbar右边的图片按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content must be set before binding, because the binding looks the views up in the
        // window's decor view.
        setContentView(layoutView());
        //绑定控件
        ButterKnife.bind(this);
        // initView runs before initToolbar, so state the subclass sets up there is already in
        // place when the toolbar hooks are read.
        initView();
        initToolbar();
    }

    //初始化
    public abstract void initView();

    /*初始化toolbar 设置标题 返回按钮 以及相应的事件处理*/
    private void initToolbar() {
        mToolbarTitle.setText(titleText());

        // With the default false, the back button is passed to setCommonBack; overriding with true
        // skips that, so the subclass handles back itself.
        if (!isBack()) {
            setCommonBack(mToolbarBackIB);
        }
        //toolbar右边文本按钮
        if (!FieldUtil.isTextEmpty(toolbarRightText())) {
            mToolbarRightTV.setVisibility(View.VISIBLE);
            mToolbarRightTV.setText(toolbarRightText());
        }
        //toolbar右边图案按钮
        if (toolbarRightImg() > 0) {
            mToolbarRightIB.setVisibility(View.VISIBLE);
            mToolbarRightIB.setImageResource(toolbarRightImg());
        }
    }

    //设置布局资源id
    public abstract int layoutView();

    //设置标题
    public abstract String titleText();

    //设置右边按钮图片
    public int toolbarRightImg() {
        return 0;
    }

    //设置右边按钮显示文本
    public String toolbarRightText() {
        return "";
    }

    //是否为返回按钮 默认是 如果不是该方法重写return true 子类自己定义返回事件
    public boolean isBack() {
        return false;
    }
}
