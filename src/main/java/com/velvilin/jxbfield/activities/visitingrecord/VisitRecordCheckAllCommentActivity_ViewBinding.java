/*
 * Binds VisitRecordCheckAllCommentActivity's status views, toolbar views and recycler view into
 * its fields, and routes clicks on the reload view to the activity's onClick. unbind clears those
 * fields and removes the click listener, and it may run only once.
 */
package com.velvilin.jxbfield.activities.visitingrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

public class VisitRecordCheckAllCommentActivity_ViewBinding implements Unbinder {
  private VisitRecordCheckAllCommentActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View loadReloadView;

  @UiThread
  public VisitRecordCheckAllCommentActivity_ViewBinding(VisitRecordCheckAllCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitRecordCheckAllCommentActivity_ViewBinding(final VisitRecordCheckAllCommentActivity target,
                                                        View source) {
    this.target = target;

    // This uses the untyped lookup because the field is a plain View; it still throws if the id is
    // missing.
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    // The reload view is not stored in the activity, and its description names the method that the
    // click is bound to.
    View view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
    loadReloadView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start two
    // reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The constructor parameter is final so that this anonymous listener can call back into
        // the activity.
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitRecordCheckAllCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mRecyclerView = null;

    // Removing the listener releases the anonymous class's reference to the activity held through
    // the view.
    loadReloadView.setOnClickListener(null);
    loadReloadView = null;
  }
}
