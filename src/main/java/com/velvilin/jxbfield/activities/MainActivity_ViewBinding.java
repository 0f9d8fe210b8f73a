/*
 * Looks up MainActivity's views by resource id, stores them in the activity's fields, and sends
 * clicks on ten of them to the activity's one onClick(View) method. Each lookup goes through
 * Utils, which throws IllegalStateException naming the field when a required view is missing or
 * has the wrong type. The layout must therefore be inflated before construction. The ten clickable
 * views are also kept in this object's own fields, so that unbind() can detach their listeners
 * later. unbind() undoes the constructor's work and may run only once per instance.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.CustomViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Between construction and unbind() this object holds references to the activity and to every view
 * that got a click listener.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * These fields are needed as well as the activity's fields: unbind() nulls the activity's
     * fields first and still needs each view afterwards to remove its listener.
     */
    private View toolbarLeftRlView;
    private View toolbarTitleTvView;
    private View toolbarRightIbView;
    private View homeRbView;
    private View functionRbView;
    private View statementRbView;
    private View companyWeChatRbView;
    private View weeklyAndMonthReportTvView;
    private View otherFunctionTvView;
    private View switchTvView;

    /**
     * Uses the window's decor view as the search root, so each id is looked up across the whole
     * window. Called before setContentView, the required lookups would throw.
     */
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for each id. target is final because the anonymous click
     * listeners capture it.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // Each clickable view follows the same steps: find it untyped, cast it to the field's
        // type, remember it for unbind(), then attach a listener. The description string only
        // matters for the exception message when the id or type does not match.
        view = Utils.findRequiredView(source, R.id.toolbar_left_rl, "field 'mToolbarLeftRLayout' and method 'onClick'");
        target.mToolbarLeftRLayout = Utils.castView(view, R.id.toolbar_left_rl, "field 'mToolbarLeftRLayout'", FrameLayout.class);
        toolbarLeftRlView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // waiting for its re-enable post, so a double tap calls onClick once. doClick wraps the
        // call in NBS enter and exit calls; the exit call is not reached if onClick throws.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                // Every clickable view shares target.onClick, so the activity must tell them apart
                // by p0's id.
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Views with no click binding use findRequiredViewAsType, which finds and casts in one
        // call. They need no field here because there is no listener to detach later.
        target.mToolBarTitleRl = Utils.findRequiredViewAsType(source, R.id.toolbar_main_rl, "field 'mToolBarTitleRl'", RelativeLayout.class);
        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        view = Utils.findRequiredView(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV' and method 'onClick'");
        target.mToolbarTitleTV = Utils.castView(view, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        toolbarTitleTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_right_ib, "field 'mToolbarRightIB' and method 'onClick'");
        target.mToolbarRightIB = Utils.castView(view, R.id.toolbar_right_ib, "field 'mToolbarRightIB'", ImageButton.class);
        toolbarRightIbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mToolbarMsgHintIV = Utils.findRequiredViewAsType(source, R.id.toolbar_msg_hint_iv, "field 'mToolbarMsgHintIV'", ImageView.class);
        // The view with id main_vp must be a CustomViewPager or a subclass, otherwise the cast
        // throws.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'mViewPager'", CustomViewPager.class);
        // The four bottom radio buttons get click listeners rather than checked-change listeners.
        // onClick therefore also runs when a button that is already checked is tapped again.
        view = Utils.findRequiredView(source, R.id.main_home_rb, "field 'mHomeRB' and method 'onClick'");
        target.mHomeRB = Utils.castView(view, R.id.main_home_rb, "field 'mHomeRB'", RadioButton.class);
        homeRbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.main_function_rb, "field 'mFunctionRB' and method 'onClick'");
        target.mFunctionRB = Utils.castView(view, R.id.main_function_rb, "field 'mFunctionRB'", RadioButton.class);
        functionRbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.main_statement_rb, "field 'mStatementRB' and method 'onClick'");
        target.mStatementRB = Utils.castView(view, R.id.main_statement_rb, "field 'mStatementRB'", RadioButton.class);
        statementRbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.main_company_we_chat_rb, "field 'mCompanyWeChatRB' and method 'onClick'");
        target.mCompanyWeChatRB = Utils.castView(view, R.id.main_company_we_chat_rb, "field 'mCompanyWeChatRB'", RadioButton.class);
        companyWeChatRbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mainLinear = Utils.findRequiredViewAsType(source, R.id.main_ll, "field 'mainLinear'", LinearLayout.class);
        target.mDownloadHintTV = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'mDownloadHintTV'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.compress_upload_progress_pb, "field 'mProgressBar'", ProgressBar.class);
        target.mDownloadLayout = Utils.findRequiredViewAsType(source, R.id.main_download_layout, "field 'mDownloadLayout'", LinearLayout.class);
        // The field name and the layout id differ here. A rename must change both this id and the
        // field in MainActivity.
        target.mPopView = Utils.findRequiredViewAsType(source, R.id.item_unread_count_hint_tv, "field 'mPopView'", TextView.class);

        view = Utils.findRequiredView(source, R.id.weekly_and_month_report_tv, "field 'mWeeklyAndMonthReportTv' and method 'onClick'");
        target.mWeeklyAndMonthReportTv = Utils.castView(view, R.id.weekly_and_month_report_tv, "field 'mWeeklyAndMonthReportTv'", TextView.class);
        weeklyAndMonthReportTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.other_function_tv, "field 'mOtherFunctionTv' and method 'onClick'");
        target.mOtherFunctionTv = Utils.castView(view, R.id.other_function_tv, "field 'mOtherFunctionTv'", TextView.class);
        otherFunctionTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_tv, "field 'mSwitchTv' and method 'onClick'");
        target.mSwitchTv = Utils.castView(view, R.id.switch_tv, "field 'mSwitchTv'", TextView.class);
        switchTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second call finds target already null and fails with a clear message. Without this
        // check it would fail later on the view fields, which are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbarLeftRLayout = null;
        target.mToolBarTitleRl = null;
        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.mToolbarRightIB = null;
        target.mToolbarMsgHintIV = null;
        target.mViewPager = null;
        target.mHomeRB = null;
        target.mFunctionRB = null;
        target.mStatementRB = null;
        target.mCompanyWeChatRB = null;
        target.mainLinear = null;
        target.mDownloadHintTV = null;
        target.mProgressBar = null;
        target.mDownloadLayout = null;
        target.mPopView = null;
        target.mWeeklyAndMonthReportTv = null;
        target.mOtherFunctionTv = null;
        target.mSwitchTv = null;

        // Removing the listener breaks the link from the view to the activity that the anonymous
        // listener holds. Dropping the field means this object holds no views either.
        toolbarLeftRlView.setOnClickListener(null);
        toolbarLeftRlView = null;
        toolbarTitleTvView.setOnClickListener(null);
        toolbarTitleTvView = null;
        toolbarRightIbView.setOnClickListener(null);
        toolbarRightIbView = null;
        homeRbView.setOnClickListener(null);
        homeRbView = null;
        functionRbView.setOnClickListener(null);
        functionRbView = null;
        statementRbView.setOnClickListener(null);
        statementRbView = null;
        companyWeChatRbView.setOnClickListener(null);
        companyWeChatRbView = null;
        weeklyAndMonthReportTvView.setOnClickListener(null);
        weeklyAndMonthReportTvView = null;
        otherFunctionTvView.setOnClickListener(null);
        otherFunctionTvView = null;
        switchTvView.setOnClickListener(null);
        switchTvView = null;
    }
}
