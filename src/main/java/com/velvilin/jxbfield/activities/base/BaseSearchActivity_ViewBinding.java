/*
 * Binds BaseSearchActivity's three search views after the parent constructor binds the toolbar
 * views, and clears both sets on unbind.
 */
package com.velvilin.jxbfield.activities.base;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class BaseSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BaseSearchActivity target;

  public BaseSearchActivity_ViewBinding(BaseSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseSearchActivity_ViewBinding(BaseSearchActivity target, View source) {
    // The parent binds the toolbar views first, using the same root.
    super(target, source);

    // A typed field of its own is kept because the parent's target field is private.
    this.target = target;

    target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
    target.mSearchClearIB = Utils.findRequiredViewAsType(source, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
    target.mSearchFiltrateTV = Utils.findRequiredViewAsType(source, R.id.search_filtrate_tv, "field 'mSearchFiltrateTV'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchInputET = null;
    target.mSearchClearIB = null;
    target.mSearchFiltrateTV = null;

    // The parent's unbind runs last and makes its own already-cleared check, since it keeps a
    // separate reference.
    super.unbind();
  }
}
