/*
 * Connects ClientPatrolActivity's annotated view fields to views in its layout and wires the
 * search clear button to its onClick. The constructor looks up each view by id and casts it,
 * failing with an exception that names the field when a view is missing or of the wrong type.
 * unbind clears every field and the clear button's listener, and may run only once.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ClientPatrolActivity_ViewBinding implements Unbinder {
  private ClientPatrolActivity target;

  private View view7f0807e8;

  public ClientPatrolActivity_ViewBinding(ClientPatrolActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public ClientPatrolActivity_ViewBinding(final ClientPatrolActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mToolbarRightTV = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.client_patrol_search_layout, "field 'mSearchLayout'", LinearLayout.class);
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.client_patrol_org_container_layout, "field 'mContainerLayout'", FrameLayout.class);
    target.mOrgRecyclerView = Utils.findRequiredViewAsType(source, R.id.client_patrol_org_recycler_view, "field 'mOrgRecyclerView'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.client_patrol_client_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
    // The clear button is found untyped first so the same view can fill the field and also get the
    // listener.
    view = Utils.findRequiredView(source, R.id.search_clear_ib, "field 'mSearchClearIB' and method 'onClick'");
    target.mSearchClearIB = Utils.castView(view, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
    // Kept so unbind can detach the listener.
    view7f0807e8 = view;
    // The debouncing listener drops rapid repeat clicks, then forwards to the activity's onClick
    // between the tracing hooks.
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
    ClientPatrolActivity target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightTV = null;
    target.mSearchLayout = null;
    target.mContainerLayout = null;
    target.mOrgRecyclerView = null;
    target.mRecyclerView = null;
    target.mSearchInputET = null;
    target.mSearchClearIB = null;

    // Removing the listener drops its reference to the activity.
    view7f0807e8.setOnClickListener(null);
    view7f0807e8 = null;
  }
}
