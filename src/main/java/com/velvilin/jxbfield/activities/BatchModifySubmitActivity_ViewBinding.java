/*
 * Wires BatchModifySubmitActivity's fields and click handlers by looking up each id under a root
 * view, which is what ButterKnife.bind(this) in onCreate creates. Two clickable views are kept in
 * fields so unbind can detach their listeners. unbind nulls every bound field and can succeed only
 * once.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class BatchModifySubmitActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private BatchModifySubmitActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View view7f0807e8;

  private View view7f0805af;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * layout.
   */
  public BatchModifySubmitActivity_ViewBinding(BatchModifySubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BatchModifySubmitActivity_ViewBinding(final BatchModifySubmitActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with an error naming the described field when the id is absent
    // or of the wrong type, instead of leaving the field null.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    target.mSearchInclude = Utils.findRequiredView(source, R.id.search_include, "field 'mSearchInclude'");
    target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
    // The clear button is both a field and a click target, so it is found once, cast, and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.search_clear_ib, "field 'mSearchClearIB' and method 'onClick'");
    target.mSearchClearIB = Utils.castView(view, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
    view7f0807e8 = view;
    // The debouncing listener ignores rapid repeat clicks; the click is forwarded to
    // target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The reload view has no field; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
    view7f0805af = view;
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
    // The local copy is taken before the field is cleared, so a second call finds null and throws.
    BatchModifySubmitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mRecyclerView = null;
    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;
    target.mSearchInclude = null;
    target.mSearchInputET = null;
    target.mSearchClearIB = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view7f0807e8.setOnClickListener(null);
    view7f0807e8 = null;
    view7f0805af.setOnClickListener(null);
    view7f0805af = null;
  }
}
