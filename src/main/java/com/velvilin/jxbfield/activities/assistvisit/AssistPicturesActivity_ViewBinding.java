/*
 * Binds the views of AssistPicturesActivity. The constructor looks up each of the five annotated
 * views by id under the given root, which is the window's decor view by default, and assigns each
 * one to the activity field with the expected type. unbind clears those fields and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.velvilin.jxbfield.activities.assistvisit;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.NoScrollGridView;

public class AssistPicturesActivity_ViewBinding implements Unbinder {
  private AssistPicturesActivity target;

  public AssistPicturesActivity_ViewBinding(AssistPicturesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssistPicturesActivity_ViewBinding(AssistPicturesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another type, and it names the
    // field in the message.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mAssistNumberTV = Utils.findRequiredViewAsType(source, R.id.assist_number_tv, "field 'mAssistNumberTV'", TextView.class);
    target.mAssistPicturesGV = Utils.findRequiredViewAsType(source, R.id.assist_pictures_gv, "field 'mAssistPicturesGV'", NoScrollGridView.class);
    target.mCommitMakeInfoBT = Utils.findRequiredViewAsType(source, R.id.commit_make_info_btn, "field 'mCommitMakeInfoBT'", Button.class);
  }

  @Override
  public void unbind() {
    AssistPicturesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mAssistNumberTV = null;
    target.mAssistPicturesGV = null;
    target.mCommitMakeInfoBT = null;
  }
}
