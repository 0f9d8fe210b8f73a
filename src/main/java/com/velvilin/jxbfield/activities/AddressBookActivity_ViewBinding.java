/*
 * Binds AddressBookActivity's views from a root view into the activity's fields and sends clicks
 * on five views to its single onClick(View), using ButterKnife's lookup helpers. The constructor
 * does all lookups and listener wiring in one pass. unbind() later clears the activity's view
 * fields and detaches those listeners, and it may run only once. Each accepted click runs between
 * NBS instrumentation enter and exit calls.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AddressBookActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind() sets it to null, which is how a second unbind() is detected.
   */
  private AddressBookActivity target;

  /**
   * The clickable views are kept here only so unbind() can remove their listeners. The search and
   * confirm buttons have no field on the activity, so these references are the only way to reach
   * them later.
   */
  private View view7f080963;

  private View view7f080968;

  private View view7f0807e8;

  private View view7f0807f0;

  private View view7f0800b6;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set; otherwise every required lookup throws.
   */
  public AddressBookActivity_ViewBinding(AddressBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressBookActivity_ViewBinding(final AddressBookActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the description string in its message;
    // castView then checks the type before the field is assigned.
    view = Utils.findRequiredView(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB' and method 'onClick'");
    target.mToolbarBackIB = Utils.castView(view, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    view7f080963 = view;
    // The debouncing listener ignores rapid repeat taps. The instrumentation enter and exit calls
    // bracket the activity's handler for each accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        // Every bound click calls this same handler, so the activity must branch on the clicked
        // view's id.
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_ib, "field 'mToolbarRightIB' and method 'onClick'");
    target.mToolbarRightIB = Utils.castView(view, R.id.toolbar_right_ib, "field 'mToolbarRightIB'", ImageButton.class);
    view7f080968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mContainerFLayout = Utils.findRequiredViewAsType(source, R.id.address_book_container_fl, "field 'mContainerFLayout'", FrameLayout.class);
    target.mSearchContainerFLayout = Utils.findRequiredViewAsType(source, R.id.address_book_search_container_fl, "field 'mSearchContainerFLayout'", FrameLayout.class);
    target.mBottomRLayout = Utils.findRequiredViewAsType(source, R.id.address_book_bottom_rl, "field 'mBottomRLayout'", RelativeLayout.class);
    target.mCountTV = Utils.findRequiredViewAsType(source, R.id.address_book_choose_count_tv, "field 'mCountTV'", TextView.class);
    // Bound as a plain View, so no type check applies to this field.
    target.mSearchView = Utils.findRequiredView(source, R.id.address_book_search_view, "field 'mSearchView'");
    target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_clear_ib, "field 'mSearchClearIB' and method 'onClick'");
    target.mSearchClearIB = Utils.castView(view, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
    view7f0807e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Only a click is bound for this view; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.search_ib, "method 'onClick'");
    view7f0807f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.address_book_confirm_btn, "method 'onClick'");
    view7f0800b6 = view;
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
    AddressBookActivity target = this.target;
    // A second call fails fast here because target is cleared just below, instead of touching
    // stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightIB = null;
    target.mContainerFLayout = null;
    target.mSearchContainerFLayout = null;
    target.mBottomRLayout = null;
    target.mCountTV = null;
    target.mSearchView = null;
    target.mSearchInputET = null;
    target.mSearchClearIB = null;

    // Each anonymous listener captures the activity, so leaving a listener on its view would keep
    // the activity reachable after unbind.
    view7f080963.setOnClickListener(null);
    view7f080963 = null;
    view7f080968.setOnClickListener(null);
    view7f080968 = null;
    view7f0807e8.setOnClickListener(null);
    view7f0807e8 = null;
    view7f0807f0.setOnClickListener(null);
    view7f0807f0 = null;
    view7f0800b6.setOnClickListener(null);
    view7f0800b6 = null;
  }
}
