/*
 * Wires ChatActivity's three toolbar views from a root view and routes clicks on the right button
 * to ChatActivity.onClick through a debouncing listener; unbind undoes this exactly once.
 */
package com.velvilin.jxbfield.activities.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View view2131297553;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Given only the activity, view lookup starts from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    // The right button is looked up once and kept in view2131297553 so that unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.toolbar_right_ib, "field 'mToolbarRightIB' and method 'onClick'");
    target.mToolbarRightIB = Utils.castView(view, R.id.toolbar_right_ib, "field 'mToolbarRightIB'", ImageButton.class);
    view2131297553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightIB = null;

    view2131297553.setOnClickListener(null);
    view2131297553 = null;
  }
}
