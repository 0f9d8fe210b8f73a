/*
 * Butter Knife binding that finds the toolbar back button and sends its clicks to the activity's
 * onClick, after the base pager binding has run. The button reference is kept so that unbind can
 * remove the listener before handing over to the base unbind.
 */
package com.velvilin.jxbfield.activities.shop;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseViewPagerActivity_ViewBinding;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 兑换明细
 */
public class ConversionDetailActivity_ViewBinding extends BaseViewPagerActivity_ViewBinding {
    private ConversionDetailActivity target;

    /**
     * Held only so unbind can detach the click listener.
     */
    private View toolbarBackIb;

    @UiThread
    public ConversionDetailActivity_ViewBinding(ConversionDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConversionDetailActivity_ViewBinding(final ConversionDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.toolbar_back_ib, "method 'onClick'");
        toolbarBackIb = view;
        // Butter Knife's debouncing listener drops repeated taps that come in quick succession, so
        // a fast double tap does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onClick(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");;
        target = null;

        toolbarBackIb.setOnClickListener(null);
        toolbarBackIb = null;

        super.unbind();
    }
}
