/*
 * Binds MenuMakeActivity's title text view and web view by id and sends clicks on the toolbar back
 * button to backClick. unbind() clears these bindings once and throws on a second call.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.tsbwebview.TBSWebView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MenuMakeActivity_ViewBinding implements Unbinder {
    private MenuMakeActivity target;

    private View toolbarBackIbView;

    public MenuMakeActivity_ViewBinding(MenuMakeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MenuMakeActivity_ViewBinding(final MenuMakeActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.tbs_web_view, "field 'mWebView'", TBSWebView.class);
        // The back button has no field in the activity, so this object's own reference is the only
        // way unbind() can later remove its listener.
        view = Utils.findRequiredView(source, R.id.toolbar_back_ib, "method 'backClick'");
        toolbarBackIbView = view;
        // The debounced listener runs backClick once per burst of taps, wrapped in NBS click
        // instrumentation calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.backClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        MenuMakeActivity target = this.target;
        // A second unbind finds target already null and throws instead of touching the cleared
        // view.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbarTitleTV = null;
        target.mWebView = null;

        toolbarBackIbView.setOnClickListener(null);
        toolbarBackIbView = null;
    }
}
