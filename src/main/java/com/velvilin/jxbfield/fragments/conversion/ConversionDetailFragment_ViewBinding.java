/*
 * Binds the header views and the tree view of ConversionDetailFragment by their IDs;
 * findRequiredViewAsType throws if a view is missing or has another type. unbind clears those
 * fields and drops the target.
 */
package com.velvilin.jxbfield.fragments.conversion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.TreeView;

public class ConversionDetailFragment_ViewBinding implements Unbinder {
  private ConversionDetailFragment target;

  public ConversionDetailFragment_ViewBinding(ConversionDetailFragment target, View source) {
    this.target = target;

    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.client_avatar_iv, "field 'mAvatarIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.client_name_tv, "field 'mNameTV'", TextView.class);
    target.mTreeView = Utils.findRequiredViewAsType(source, R.id.tree_view, "field 'mTreeView'", TreeView.class);
  }

  @Override
  public void unbind() {
    ConversionDetailFragment target = this.target;
    // A null target means unbind already ran. Because the target is cleared before the fields are
    // nulled, any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mTreeView = null;
  }
}
