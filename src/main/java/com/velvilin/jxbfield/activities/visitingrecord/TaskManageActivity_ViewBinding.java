/*
 * Connects TaskManageActivity's view fields and click handling to its inflated layout, and later
 * disconnects them. The constructor looks up each required view by id and stores it in the
 * activity's field, cast to the declared widget type. For ten clickable views it also installs a
 * debouncing listener that forwards to the activity's single onClick(View), wrapped in
 * instrumentation enter and exit calls. The clickable views are kept in private fields here so
 * that unbind(), which may run only once, can null the activity fields and then detach every
 * listener.
 */
package com.velvilin.jxbfield.activities.visitingrecord;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.CustomRadioButton;
import com.velvilin.jxbfield.widget.CustomViewPager;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class TaskManageActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null, and that null is how a second unbind() is
   * detected.
   */
  private TaskManageActivity target;

  /**
   * Each of these ten View fields holds a view that received a click listener, kept so unbind()
   * can remove it; the reset and confirm buttons have no activity field, so these are the only
   * references to them here.
   */
  private View mToolbarRightTVView;

  private View mSearchClearIBView;

  private View mStartTimeTVView;

  private View mEndTimeTVView;

  private View mYearTVView;

  private View mMonthTVView;

  private View mExePersonLLayoutView;

  private View mAwardedMarksIBView;

  private View mResetBtnView;

  private View mConfirmBtnView;

  /**
   * Searches the whole window through the decor view, so it must run after the activity's content
   * view is set; otherwise the required lookups fail.
   */
  public TaskManageActivity_ViewBinding(TaskManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws IllegalStateException when the id is absent from source, and
   * the description string names the field or method involved. A layout change that drops any of
   * these ids therefore fails here at bind time rather than later as a null field.
   */
  public TaskManageActivity_ViewBinding(final TaskManageActivity target, View source) {
    this.target = target;

    // Reused scratch variable: each clickable view is looked up once, then both cast into the
    // activity field and remembered for listener removal.
    View view;
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV' and method 'onClick'");
    target.mToolbarRightTV = Utils.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    mToolbarRightTVView = view;
    // Every listener calls the same target.onClick, so the activity must tell the views apart by
    // id; changing an id here without updating that dispatch silently drops the click. The
    // debouncing base class ignores a repeat click delivered before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Enter and exit bracket the handler so the monitoring agent sees where the click starts
        // and ends; if onClick throws, the exit call is not reached.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_clear_ib, "field 'mSearchClearIB' and method 'onClick'");
    target.mSearchClearIB = Utils.castView(view, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
    mSearchClearIBView = view;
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
    target.mStartRB = Utils.findRequiredViewAsType(source, R.id.task_mange_start_rb, "field 'mStartRB'", CustomRadioButton.class);
    target.mPerformRB = Utils.findRequiredViewAsType(source, R.id.task_mange_perform_rb, "field 'mPerformRB'", CustomRadioButton.class);
    target.mFiltrateSV = Utils.findRequiredViewAsType(source, R.id.filtrate_scroll_view, "field 'mFiltrateSV'", ScrollView.class);
    // Bound as a plain View, so no widget type is checked for this include.
    target.mFiltrateInclude = Utils.findRequiredView(source, R.id.task_manage_filtrate_include, "field 'mFiltrateInclude'");
    target.mFiltrateContentLLayout = Utils.findRequiredViewAsType(source, R.id.filtrate_content_ll, "field 'mFiltrateContentLLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.filtrate_start_time_tv, "field 'mStartTimeTV' and method 'onClick'");
    target.mStartTimeTV = Utils.castView(view, R.id.filtrate_start_time_tv, "field 'mStartTimeTV'", TextView.class);
    mStartTimeTVView = view;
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
    mEndTimeTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mTaskClassifyLLayout = Utils.findRequiredViewAsType(source, R.id.filtrate_task_classify_ll, "field 'mTaskClassifyLLayout'", LinearLayout.class);
    target.mTaskClassifyGV = Utils.findRequiredViewAsType(source, R.id.filtrate_task_classify_gv, "field 'mTaskClassifyGV'", NoScrollGridView.class);
    target.mStatusGV = Utils.findRequiredViewAsType(source, R.id.filtrate_statue_gv, "field 'mStatusGV'", NoScrollGridView.class);
    target.mTaskTypeGV = Utils.findRequiredViewAsType(source, R.id.filtrate_task_type_gv, "field 'mTaskTypeGV'", NoScrollGridView.class);
    target.mDateParagraphLL = Utils.findRequiredViewAsType(source, R.id.filtrate_date_paragraph_ll, "field 'mDateParagraphLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.filtrate_year_tv, "field 'mYearTV' and method 'onClick'");
    target.mYearTV = Utils.castView(view, R.id.filtrate_year_tv, "field 'mYearTV'", TextView.class);
    mYearTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_month_tv, "field 'mMonthTV' and method 'onClick'");
    target.mMonthTV = Utils.castView(view, R.id.filtrate_month_tv, "field 'mMonthTV'", TextView.class);
    mMonthTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // A LinearLayout is the click target here, not just a TextView; the person text inside it is
    // bound separately as mExePersonTV below.
    view = Utils.findRequiredView(source, R.id.filtrate_task_execute_person_ll, "field 'mExePersonLLayout' and method 'onClick'");
    target.mExePersonLLayout = Utils.castView(view, R.id.filtrate_task_execute_person_ll, "field 'mExePersonLLayout'", LinearLayout.class);
    mExePersonLLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mExePersonTV = Utils.findRequiredViewAsType(source, R.id.filtrate_task_execute_person_tv, "field 'mExePersonTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.task_manage_awarded_marks_ib, "field 'mAwardedMarksIB' and method 'onClick'");
    target.mAwardedMarksIB = Utils.castView(view, R.id.task_manage_awarded_marks_ib, "field 'mAwardedMarksIB'", ImageButton.class);
    mAwardedMarksIBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Bound for the method only: the activity has no field for the reset or confirm button, so the
    // view is held only in mResetBtnView.
    view = Utils.findRequiredView(source, R.id.filtrate_reset_btn, "method 'onClick'");
    mResetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_confirm_btn, "method 'onClick'");
    mConfirmBtnView = view;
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
    // Copies the target to a local and nulls the field before clearing, so a second call hits the
    // null check and throws instead of clearing twice.
    TaskManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the views; any activity code
    // touching them after unbind() gets null.
    target.mToolbarBackIB = null;
    target.mToolbarRightTV = null;
    target.mSearchInputET = null;
    target.mSearchClearIB = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mNavigationRGroup = null;
    target.mStartRB = null;
    target.mPerformRB = null;
    target.mFiltrateSV = null;
    target.mFiltrateInclude = null;
    target.mFiltrateContentLLayout = null;
    target.mStartTimeTV = null;
    target.mEndTimeTV = null;
    target.mTaskClassifyLLayout = null;
    target.mTaskClassifyGV = null;
    target.mStatusGV = null;
    target.mTaskTypeGV = null;
    target.mDateParagraphLL = null;
    target.mYearTV = null;
    target.mMonthTV = null;
    target.mExePersonLLayout = null;
    target.mExePersonTV = null;
    target.mAwardedMarksIB = null;

    // Removing each listener drops the anonymous classes, which capture target, so the views no
    // longer reference the activity. This must also cover the reset and confirm buttons, which are
    // reachable only through these fields.
    mToolbarRightTVView.setOnClickListener(null);
    mToolbarRightTVView = null;
    mSearchClearIBView.setOnClickListener(null);
    mSearchClearIBView = null;
    mStartTimeTVView.setOnClickListener(null);
    mStartTimeTVView = null;
    mEndTimeTVView.setOnClickListener(null);
    mEndTimeTVView = null;
    mYearTVView.setOnClickListener(null);
    mYearTVView = null;
    mMonthTVView.setOnClickListener(null);
    mMonthTVView = null;
    mExePersonLLayoutView.setOnClickListener(null);
    mExePersonLLayoutView = null;
    mAwardedMarksIBView.setOnClickListener(null);
    mAwardedMarksIBView = null;
    mResetBtnView.setOnClickListener(null);
    mResetBtnView = null;
    mConfirmBtnView.setOnClickListener(null);
    mConfirmBtnView = null;
  }
}
