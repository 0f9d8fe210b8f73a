/*
 * Binds the list activity's toolbar views, recycler view and manufacture button by resource id.
 * Clicks on the button reach the activity's onClick through a debouncing listener wrapped in
 * tracing calls. unbind clears the fields and detaches that listener, and may run only once.
 */
package com.velvilin.jxbfield.activities.adverts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ClientAllAdvertsListActivity_ViewBinding implements Unbinder {
  private ClientAllAdvertsListActivity target;

  /**
   * Kept apart from the activity's field so unbind can still remove the click listener after that
   * field has been nulled.
   */
  private View manufactureBtnView;

  public ClientAllAdvertsListActivity_ViewBinding(ClientAllAdvertsListActivity target) {
    // Searches from the decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public ClientAllAdvertsListActivity_ViewBinding(final ClientAllAdvertsListActivity target,
      View source) {
    this.target = target;

    target.mToolbarMainRLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_main_rl, "field 'mToolbarMainRLayout'", RelativeLayout.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    View view;
    // Looked up once without a type, so the same view serves both the typed field and the click
    // listener. The description names both in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.terminal_adverts_start_manufacture_btn, "field 'mManufactureBtn' and method 'onClick'");
    target.mManufactureBtn = Utils.castView(view, R.id.terminal_adverts_start_manufacture_btn, "field 'mManufactureBtn'", Button.class);
    manufactureBtnView = view;
    // The debouncing listener drops rapid repeated clicks, so quick taps do not start the make
    // screen several times.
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
    ClientAllAdvertsListActivity target = this.target;
    // A second unbind throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarMainRLayout = null;
    target.mToolbarTitleTV = null;
    target.mToolbarBackIB = null;
    target.mRecyclerView = null;
    target.mManufactureBtn = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    manufactureBtnView.setOnClickListener(null);
    manufactureBtnView = null;
  }
}
