/*
 * Fills ClientTypeActivity's annotated view fields from the activity's decor view or from a given
 * root, and routes clicks on the confirm text view to the activity's onClick. Each required lookup
 * fails when its id is missing or the view has another type. unbind clears the fields and the
 * listener, and may be called only once.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ClientTypeActivity_ViewBinding implements Unbinder {
  private ClientTypeActivity target;

  /**
   * Kept so that unbind can detach the click listener set on it.
   */
  private View view7f080969;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run.
   */
  public ClientTypeActivity_ViewBinding(ClientTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClientTypeActivity_ViewBinding(final ClientTypeActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV' and method 'onClick'");
    target.mToolbarRightTV = Utils.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    view7f080969 = view;
    // The debouncing listener drops repeat clicks that come too close together before forwarding
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ClientTypeActivity target = this.target;
    // A second call throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightTV = null;
    target.mListView = null;

    view7f080969.setOnClickListener(null);
    view7f080969 = null;
  }
}
