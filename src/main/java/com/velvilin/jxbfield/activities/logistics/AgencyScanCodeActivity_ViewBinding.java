/*
 * Binds the five view fields of AgencyScanCodeActivity from a root view and sends clicks on the
 * toolbar's right text and the search-clear button to its onClick, each wrapped in click
 * instrumentation. References to the two clickable views are kept so that unbind can detach their
 * listeners and clear every bound field.
 */
package com.velvilin.jxbfield.activities.logistics;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AgencyScanCodeActivity_ViewBinding implements Unbinder {
  private AgencyScanCodeActivity target;

  /**
   * Kept only so unbind can remove the click listeners attached in the constructor.
   */
  private View mToolbarRightView;
  private View mSearchClearView;

  /**
   * Uses the decor view as the root, so the views are searched across the whole window.
   */
  public AgencyScanCodeActivity_ViewBinding(AgencyScanCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgencyScanCodeActivity_ViewBinding(final AgencyScanCodeActivity target, View source) {
    this.target = target;

    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    // Fetched as a plain View first because the same view serves both as the field value and as
    // the click source; castView then checks its type.
    mToolbarRightView = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV' and method 'onClick'");
    target.mToolbarRightTV = Utils.castView(mToolbarRightView, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    // The debouncing listener drops rapid repeat clicks before they reach doClick, which forwards
    // each remaining click to the activity's onClick.
    mToolbarRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
          target.onClick(v);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
    // This field has no click binding, so a typed lookup is enough.
    target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
    mSearchClearView = Utils.findRequiredView(source, R.id.search_clear_ib, "field 'mSearchClearIB' and method 'onClick'");
    target.mSearchClearIB = Utils.castView(mSearchClearView, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
    mSearchClearView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
          target.onClick(v);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    AgencyScanCodeActivity target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightTV = null;
    target.mSearchInputET = null;
    target.mSearchClearIB = null;

    // Removing the listeners stops the views from calling into the activity after unbinding; the
    // references are then dropped as well.
    mToolbarRightView.setOnClickListener(null);
    mToolbarRightView = null;
    mSearchClearView.setOnClickListener(null);
    mSearchClearView = null;
  }
}
