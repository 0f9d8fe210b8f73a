/*
 * Binds the views of an ImmediatelyVisitActivity. The constructor looks up each required view by
 * id under a root view, casts it to the field's type and assigns it straight into the activity's
 * fields. It also routes clicks on the reload view to the activity's onClick. unbind reverses this
 * once by nulling those fields and detaching the listener; a second call throws because the stored
 * target is already cleared.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.HorizontalListView;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * @Description : 即时拜访界面的ViewBinding初始化类
 */
public class ImmediatelyVisitActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats null here as proof that it
   * already ran.
   */
  private ImmediatelyVisitActivity target;

  /**
   * Kept only so that unbind can remove the click listener installed on it; it is not a field of
   * the activity.
   */
  private View loadReloadView;

  public ImmediatelyVisitActivity_ViewBinding(ImmediatelyVisitActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have set its
    // content view, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ImmediatelyVisitActivity_ViewBinding(ImmediatelyVisitActivity target, View source) {
    this.target = target;

    //数据加载失败的视图
    target.mLoadDataFailStatusView = Utils.findRequiredView(source,R.id.load_data_fail_status_view,"field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);

    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mToolbarSearchInputET = Utils.findRequiredViewAsType(source, R.id.toolbar_search_input_et, "field 'mToolbarSearchInputET'", EditText.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mConfirm'", TextView.class);
    target.mSearchIb = Utils.findRequiredViewAsType(source, R.id.toolbar_search_ib, "field 'mSearchIb'", ImageButton.class);
    target.mHorizontalLv = Utils.findRequiredViewAsType(source, R.id.horizontal_lv, "field 'mHorizontalLv'", HorizontalListView.class);

    //数据重新加载控件
    loadReloadView = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
    // The debouncing listener ignores further clicks until it re-enables itself, so a burst of
    // taps on reload reaches onClick only once.
    loadReloadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The enter and exit calls bracket the delegated click, so the activity's onClick runs
        // inside the recorded click event.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    ImmediatelyVisitActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a later unbind sees null and throws instead of clearing twice.
    this.target = null;

    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mRecyclerView = null;
    target.mToolbarSearchInputET = null;
    target.mConfirm = null;
    target.mSearchIb = null;
    target.mHorizontalLv = null;

    // Removing the listener drops the anonymous class's captured reference to target, so the view
    // no longer keeps the activity reachable.
    loadReloadView.setOnClickListener(null);
    loadReloadView = null;
  }
}
