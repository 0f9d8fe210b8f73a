/*
 * Connects the views of TaskListTotalActivity's layout to its fields and sends clicks on eight of
 * them to its single onClick method. The constructor looks up each view by resource id under a
 * root view and casts it to the field's type. For each clickable view, it keeps the view in a
 * private field and attaches a debouncing listener that wraps target.onClick in NBS click
 * instrumentation. unbind reverses this: it clears the activity's view fields, detaches every
 * stored listener and drops the stored views. It can succeed only once per binding.
 */
package com.velvilin.jxbfield.activities.task;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.CustomViewPager;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Holds the bound activity until unbind. The view fields below keep only the views that received a
 * click listener, so unbind can detach exactly those.
 */
public class TaskListTotalActivity_ViewBinding implements Unbinder {
    private TaskListTotalActivity target;

    /**
     * Each of these fields is set once in the constructor and cleared in unbind. They are named by
     * resource id number and are read only to remove the listener again.
     */
    private View view2131231030;
    private View view2131230886;
    private View view2131230993;
    private View view2131230987;
    private View view2131231033;
    private View view2131231032;
    private View view2131230897;
    private View view2131230856;

    /**
     * Binds against the activity window's decor view, so every id is searched across the whole
     * window. The content view must already be in place, or the first required lookup fails.
     */
    public TaskListTotalActivity_ViewBinding(TaskListTotalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredView or findRequiredViewAsType call throws if the id is not found under
     * source or the view has the wrong type. The quoted description only feeds that error message.
     * Binding stops at the first such failure, and fields assigned before it stay set.
     */
    public TaskListTotalActivity_ViewBinding(final TaskListTotalActivity target, View source) {
        this.target = target;

        // The back button is bound as a field only; no click listener is attached to it here.
        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        View view;
        // The view is looked up untyped first so one reference can be cast into the field and also
        // kept for unbind.
        view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV' and method 'onClick'");
        target.mToolbarRightTV = Utils.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
        view2131231030 = view;
        // The debouncing listener drops clicks that arrive in quick succession. doClick brackets
        // target.onClick with the NBS enter and exit calls, so the handler runs inside the
        // recorded click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mToolbarMainRl = Utils.findRequiredViewAsType(source, R.id.toolbar_main_rl, "field 'mToolbarMainRl'", LinearLayout.class);
        target.mSearchMainLl = Utils.findRequiredViewAsType(source, R.id.search_main_ll, "field 'mSearchMainLl'", LinearLayout.class);
        target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
        view = Utils.findRequiredView(source, R.id.search_clear_ib, "field 'mSearchClearIB' and method 'onClick'");
        target.mSearchClearIB = Utils.castView(view, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
        view2131230886 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.common_view_pager, "field 'mViewPager'", CustomViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.common_tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mNavigationRGroup = Utils.findRequiredViewAsType(source, R.id.task_mange_navigation_rg, "field 'mNavigationRGroup'", RadioGroup.class);
        target.mAddTaskTv = Utils.findRequiredViewAsType(source, R.id.task_list_add_tv, "field 'mAddTaskTv'", TextView.class);
        target.mStartRB = Utils.findRequiredViewAsType(source, R.id.task_mange_start_rb, "field 'mStartRB'", RadioButton.class);
        target.mPerformRB = Utils.findRequiredViewAsType(source, R.id.task_mange_perform_rb, "field 'mPerformRB'", RadioButton.class);
        target.mFiltrateSV = Utils.findRequiredViewAsType(source, R.id.filtrate_scroll_view, "field 'mFiltrateSV'", ScrollView.class);
        // The filter include is bound as a plain View with no cast, so any view type at this id
        // satisfies it.
        target.mFiltrateInclude = Utils.findRequiredView(source, R.id.task_manage_filtrate_include, "field 'mFiltrateInclude'");
        view = Utils.findRequiredView(source, R.id.filtrate_start_time_tv, "field 'mStartTimeTV' and method 'onClick'");
        target.mStartTimeTV = Utils.castView(view, R.id.filtrate_start_time_tv, "field 'mStartTimeTV'", TextView.class);
        view2131230993 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.filtrate_end_time_tv, "field 'mEndTimeTV' and method 'onClick'");
        target.mEndTimeTV = Utils.castView(view, R.id.filtrate_end_time_tv, "field 'mEndTimeTV'", TextView.class);
        view2131230987 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mTaskClassifyGV = Utils.findRequiredViewAsType(source, R.id.filtrate_task_classify_gv, "field 'mTaskClassifyGV'", NoScrollGridView.class);
        target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.filtrate_task_type_title_tv, "field 'mStatusTv'", TextView.class);
        target.mStatusGV = Utils.findRequiredViewAsType(source, R.id.filtrate_statue_gv, "field 'mStatusGV'", NoScrollGridView.class);
        target.mTaskTypeGV = Utils.findRequiredViewAsType(source, R.id.filtrate_task_type_gv, "field 'mTaskTypeGV'", NoScrollGridView.class);
        view = Utils.findRequiredView(source, R.id.filtrate_task_execute_person_ll, "field 'mExePersonLLayout' and method 'onClick'");
        target.mExePersonLLayout = Utils.castView(view, R.id.filtrate_task_execute_person_ll, "field 'mExePersonLLayout'", LinearLayout.class);
        view2131230897 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.task_execution_time_tv, "field 'mExeTimeTv' and method 'onClick'");
        target.mExeTimeTv = Utils.castView(view, R.id.task_execution_time_tv, "field 'mExeTimeTv'", TextView.class);
        view2131231033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mExePersonTV = Utils.findRequiredViewAsType(source, R.id.filtrate_task_execute_person_tv, "field 'mExePersonTV'", TextView.class);
        // The reset and confirm buttons have no field on the activity. They are looked up only to
        // attach the click listener and are stored here solely so unbind can remove it.
        view = Utils.findRequiredView(source, R.id.filtrate_reset_btn, "method 'onClick'");
        view2131231032 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.filtrate_confirm_btn, "method 'onClick'");
        view2131230856 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Clearing this.target before anything else means a second call throws instead of touching the
     * views again.
     */
    @Override
    public void unbind() {
        TaskListTotalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields stops the activity from holding on to its views after unbind.
        target.mToolbarBackIB = null;
        target.mToolbarRightTV = null;
        target.mToolbarMainRl = null;
        target.mSearchMainLl = null;
        target.mSearchInputET = null;
        target.mSearchClearIB = null;
        target.mViewPager = null;
        target.mTabLayout = null;
        target.mNavigationRGroup = null;
        target.mAddTaskTv = null;
        target.mStartRB = null;
        target.mPerformRB = null;
        target.mFiltrateSV = null;
        target.mFiltrateInclude = null;
        target.mStartTimeTV = null;
        target.mEndTimeTV = null;
        target.mTaskClassifyGV = null;
        target.mStatusTv = null;
        target.mStatusGV = null;
        target.mTaskTypeGV = null;
        target.mExePersonLLayout = null;
        target.mExeTimeTv = null;
        target.mExePersonTV = null;

        // Each anonymous listener captures target, so leaving listeners attached would keep the
        // activity reachable from its views. Every stored view is detached and then dropped.
        view2131231030.setOnClickListener(null);
        view2131231030 = null;
        view2131230886.setOnClickListener(null);
        view2131230886 = null;
        view2131230993.setOnClickListener(null);
        view2131230993 = null;
        view2131230987.setOnClickListener(null);
        view2131230987 = null;
        view2131230897.setOnClickListener(null);
        view2131230897 = null;
        view2131231033.setOnClickListener(null);
        view2131231033 = null;
        view2131231032.setOnClickListener(null);
        view2131231032 = null;
        view2131230856.setOnClickListener(null);
        view2131230856 = null;
    }
}
