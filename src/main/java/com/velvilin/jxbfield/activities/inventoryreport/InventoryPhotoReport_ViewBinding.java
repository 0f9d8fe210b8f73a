/*
 * Binds the photo report screen's views into InventoryPhotoReport's fields and routes clicks on
 * the toolbar back button and the commit button to its onClick. The constructor looks up each
 * required view under the given root and keeps the two clickable views, so that unbind can detach
 * their listeners. unbind then clears every bound field and may run only once.
 */
package com.velvilin.jxbfield.activities.inventoryreport;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 盘点拍照上报
 */
public class InventoryPhotoReport_ViewBinding implements Unbinder {
    private InventoryPhotoReport target;

    /**
     * Held only so unbind can remove the back button's click listener; the next field plays the
     * same role for the commit button.
     */
    private View view2131296390;
    private View view2131296670;

    public InventoryPhotoReport_ViewBinding(InventoryPhotoReport target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    public InventoryPhotoReport_ViewBinding(final InventoryPhotoReport target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming this field and method when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB' and method 'onClick'");
        target.mToolbarBackIB = Utils.castView(view, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        view2131296390 = view;
        // Debounced listener that forwards to the same onClick the commit button uses, wrapped in
        // click tracing hooks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0,this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        target.mAssistPicturesGV = Utils.findRequiredViewAsType(source, R.id.assist_pictures_gv, "field 'mAssistPicturesGV'", NoScrollGridView.class);
        view = Utils.findRequiredView(source, R.id.commit_make_info_btn, "field 'mCommitMakeInfoBT' and method 'onClick'");
        target.mCommitMakeInfoBT = Utils.castView(view, R.id.commit_make_info_btn, "field 'mCommitMakeInfoBT'", Button.class);
        view2131296670 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0,this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        InventoryPhotoReport target = this.target;
        // A second call throws here instead of passing silently, because the target was cleared by
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.mAssistPicturesGV = null;
        target.mCommitMakeInfoBT = null;

        // Removing the listeners stops these views from holding the activity through the target
        // each listener captured.
        view2131296390.setOnClickListener(null);
        view2131296390 = null;
        view2131296670.setOnClickListener(null);
        view2131296670 = null;
    }
}
