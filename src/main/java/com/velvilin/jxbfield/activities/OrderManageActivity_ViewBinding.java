/*
 * Binds OrderManageActivity's toolbar back button, title and right text views and its two
 * TBSWebView fields to views found under a root view, and sends back button clicks to the
 * activity's onClick. Every lookup is required, so it fails when an id is missing from the layout.
 * unbind clears the fields and the click listener, and it throws if called a second time.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.tsbwebview.TBSWebView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class OrderManageActivity_ViewBinding implements Unbinder {
    private OrderManageActivity target;

    /**
     * Keeps the back button so unbind can detach its listener after the activity's field for it is
     * nulled.
     */
    private View view7f080963;

    public OrderManageActivity_ViewBinding(OrderManageActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public OrderManageActivity_ViewBinding(final OrderManageActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB' and method 'onClick'");
        target.mToolbarBackIB = Utils.castView(view, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        view7f080963 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The NBS enter and exit calls bracket the activity's handler so the click is
                // recorded around it.
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onClick(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        target.mToolbarRightTV = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.tbs_web_view, "field 'mWebView'", TBSWebView.class);
        target.mSupportWebView = Utils.findRequiredViewAsType(source, R.id.support_web_view, "field 'mSupportWebView'", TBSWebView.class);
    }

    @Override
    public void unbind() {
        OrderManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.mToolbarRightTV = null;
        target.mWebView = null;
        target.mSupportWebView = null;

        view7f080963.setOnClickListener(null);
        view7f080963 = null;
    }
}
