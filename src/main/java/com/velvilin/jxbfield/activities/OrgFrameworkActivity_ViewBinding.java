/*
 * Finds OrgFrameworkActivity's toolbar, navigation list, content and search containers, search
 * input, confirm controls and person-count footer under a root view, and stores them in the
 * activity's fields. It also wires three clickable views to the activity's single onClick. Because
 * the search clear button, the confirm button and the person confirm button share that handler,
 * onClick must tell them apart by the clicked view. Each clickable view is also kept in a
 * view7f-prefixed field so unbind can remove its listener. unbind runs at most once and throws if
 * called again.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class OrgFrameworkActivity_ViewBinding implements Unbinder {
  private OrgFrameworkActivity target;

  /**
   * The three view7f fields hold the clickable views only so unbind can detach their listeners.
   */
  private View view7f0807e8;

  private View view7f08027a;

  private View view7f0806e6;

  public OrgFrameworkActivity_ViewBinding(OrgFrameworkActivity target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public OrgFrameworkActivity_ViewBinding(final OrgFrameworkActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mNavigationRecyclerView = Utils.findRequiredViewAsType(source, R.id.org_framework_navigation_recycler_view, "field 'mNavigationRecyclerView'", RecyclerView.class);
    target.mContainerFLayout = Utils.findRequiredViewAsType(source, R.id.org_framework_container_fl, "field 'mContainerFLayout'", FrameLayout.class);
    target.mSearchContainerFLayout = Utils.findRequiredViewAsType(source, R.id.org_framework_search_container_fl, "field 'mSearchContainerFLayout'", FrameLayout.class);
    target.mSearchInclude = Utils.findRequiredView(source, R.id.search_include, "field 'mSearchInclude'");
    target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
    // The description names both the field and the method, and it appears in the error raised when
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.search_clear_ib, "field 'mSearchClearIB' and method 'onClick'");
    target.mSearchClearIB = Utils.castView(view, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
    view7f0807e8 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onClick'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
    view7f08027a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mPersonBottomRLayout = Utils.findRequiredViewAsType(source, R.id.org_framework_person_bottom_rl, "field 'mPersonBottomRLayout'", RelativeLayout.class);
    target.mPersonTotalCountTV = Utils.findRequiredViewAsType(source, R.id.org_framework_person_total_count_tv, "field 'mPersonTotalCountTV'", TextView.class);
    // This button is bound for its click only, since the activity keeps no field for it and
    // view7f0806e6 is its only reference here.
    view = Utils.findRequiredView(source, R.id.org_framework_person_confirm_btn, "method 'onClick'");
    view7f0806e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    OrgFrameworkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mNavigationRecyclerView = null;
    target.mContainerFLayout = null;
    target.mSearchContainerFLayout = null;
    target.mSearchInclude = null;
    target.mSearchInputET = null;
    target.mSearchClearIB = null;
    target.mConfirmBtn = null;
    target.mPersonBottomRLayout = null;
    target.mPersonTotalCountTV = null;

    // Listeners are removed through the saved views, because the activity fields for them are
    // already null. Each listener captures the activity, so leaving one attached would keep a
    // reference to it.
    view7f0807e8.setOnClickListener(null);
    view7f0807e8 = null;
    view7f08027a.setOnClickListener(null);
    view7f08027a = null;
    view7f0806e6.setOnClickListener(null);
    view7f0806e6 = null;
  }
}
