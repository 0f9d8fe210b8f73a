/*
 * Binds the back button, title and list fields of a MaterialDetailActivity by looking up required
 * views by id under a root view and casting each to its field's type. unbind nulls the same three
 * fields once and throws on any later call.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

/**
 * @Description : 物料详情界面的ViewBinding初始化类
 */
public class MaterialDetailActivity_ViewBinding implements Unbinder {
  private MaterialDetailActivity target;

  public MaterialDetailActivity_ViewBinding(MaterialDetailActivity target) {
    // Defaults the root to the window's decor view, so it works only after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MaterialDetailActivity_ViewBinding(MaterialDetailActivity target, View source) {
    this.target = target;
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
  }

  @Override
  public void unbind() {
    MaterialDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a repeated unbind fail fast.
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mRecyclerView = null;
  }
}
