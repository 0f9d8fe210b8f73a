/*
 * Connects the layout's views to the activity's fields and disconnects them again. The constructor
 * looks up each view by id under a root view and assigns it straight into the package-visible
 * fields, and unbind sets all of them back to null. Each binding can be unbound only once, because
 * a second call finds no target and throws.
 */
package com.velvilin.jxbfield.activities.inspection;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

public class SuperviseTheOwnerOfTheOutlet_ViewBinding implements Unbinder {
  private SuperviseTheOwnerOfTheOutlet target;

  /**
   * Uses the window's decor view as the root, so lookups can reach any view in the activity's
   * layout.
   */
  public SuperviseTheOwnerOfTheOutlet_ViewBinding(SuperviseTheOwnerOfTheOutlet target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuperviseTheOwnerOfTheOutlet_ViewBinding(SuperviseTheOwnerOfTheOutlet target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has the wrong type, so a layout mismatch shows up at bind time rather than as a later null.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mSearchInclude = Utils.findRequiredView(source, R.id.search_include, "field 'mSearchInclude'");
    target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
    target.mSearchClearIB = Utils.findRequiredViewAsType(source, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
  }

  @Override
  public void unbind() {
    SuperviseTheOwnerOfTheOutlet target = this.target;
    // Clearing target before the fields makes a repeated unbind fail at once instead of nulling
    // the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mSearchInclude = null;
    target.mSearchInputET = null;
    target.mSearchClearIB = null;
    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;
    target.mRecyclerView = null;
  }
}
