/*
 * Binds WebActivity's views and clicks: the constructor looks up each view by id under the given
 * root, stores it in the activity's fields, and points the back button, like checkbox and more
 * button at the activity's onClick through debounced listeners. The three clickable views are kept
 * here so unbind can clear their listeners; unbind also nulls the activity's view fields and may
 * run only once.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.tsbwebview.TBSWebView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/*
 * 网页视图
 */
public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View toolbarBackView;

  private View praiseView;

  private View moreView;

  public WebActivity_ViewBinding(WebActivity target) {
    // With only the activity given, lookups start at its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from the layout, naming the field or method in
    // the message.
    view = Utils.findRequiredView(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB' and method 'onClick'");
    target.mToolbarBackIB = Utils.castView(view, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    toolbarBackView = view;
    // Debouncing drops rapid repeat clicks; each click is wrapped in instrumentation enter and
    // exit calls around the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.tbs_web_view, "field 'mWebView'", TBSWebView.class);
    target.mNavigatorRlayout = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_navigator_rl, "field 'mNavigatorRlayout'", RelativeLayout.class);
    target.mReadCountTV = Utils.findRequiredViewAsType(source, R.id.dynamic_detail_read_tv, "field 'mReadCountTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dynamic_detail_praise_cb, "field 'mPraiseCountCB' and method 'onClick'");
    target.mPraiseCountCB = Utils.castView(view, R.id.dynamic_detail_praise_cb, "field 'mPraiseCountCB'", CheckBox.class);
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The more button has no field, only a click binding.
    view = Utils.findRequiredView(source, R.id.dynamic_detail_more_tv, "method 'onClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mWebView = null;
    target.mNavigatorRlayout = null;
    target.mReadCountTV = null;
    target.mPraiseCountCB = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
