/*
 * Finds the views of a DistilleryScanBarDetailActivity under a root view and stores them in the
 * activity's fields. It also attaches debounced click listeners to four of those views: the batch
 * input text and the submit, cancel and delete buttons. Each listener forwards to the activity's
 * onClick, wrapped in an NBSActionInstrumentation enter/exit pair. The constructor must run before
 * the activity touches those fields. unbind undoes everything, clearing the fields and detaching
 * the four listeners, and it may be called only once.
 */
package com.velvilin.jxbfield.activities.distillery;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class DistilleryScanBarDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, and that null check is what
     * rejects a second unbind.
     */
    private DistilleryScanBarDetailActivity target;

    /**
     * The four clickable views are kept here so unbind can still detach their listeners after it
     * has nulled the activity's own fields.
     */
    private View view7f0900f3;
    private View view7f090349;
    private View view7f090229;
    private View view7f09022e;

    public DistilleryScanBarDetailActivity_ViewBinding(DistilleryScanBarDetailActivity target) {
        // Uses the window's decor view as the root, so IDs are searched across the whole activity
        // layout. It only finds anything once setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    public DistilleryScanBarDetailActivity_ViewBinding(final DistilleryScanBarDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the quoted field, if the ID is missing or the view
        // has another type. A layout change therefore fails here instead of as a later null
        // dereference.
        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        // Clickable views are first found as plain views and then cast, so the same reference
        // fills the field, gets the listener and is remembered for unbind.
        view = Utils.findRequiredView(source, R.id.distillery_scan_bar_detail_input_batch_tv, "field 'mInputBatchTV' and method 'onClick'");
        target.mInputBatchTV = Utils.castView(view, R.id.distillery_scan_bar_detail_input_batch_tv, "field 'mInputBatchTV'", TextView.class);
        view7f0900f3 = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has finished
        // dispatching, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mProductNameTV = Utils.findRequiredViewAsType(source, R.id.distillery_scan_bar_detail_product_name_tv, "field 'mProductNameTV'", TextView.class);
        target.mGetCountTV = Utils.findRequiredViewAsType(source, R.id.distillery_scan_bar_detail_get_count_tv, "field 'mGetCountTV'", TextView.class);
        target.mOutCountTV = Utils.findRequiredViewAsType(source, R.id.distillery_scan_bar_detail_out_count_tv, "field 'mOutCountTV'", TextView.class);
        // The submit, cancel and delete buttons all call the same target.onClick, which has to
        // tell them apart by view ID.
        view = Utils.findRequiredView(source, R.id.logistics_scan_code_confirm_btn, "field 'mSubmitBtn' and method 'onClick'");
        target.mSubmitBtn = Utils.castView(view, R.id.logistics_scan_code_confirm_btn, "field 'mSubmitBtn'", Button.class);
        view7f090349 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.logistics_scan_code_cancel_btn, "field 'mCancelBtn' and method 'onClick'");
        target.mCancelBtn = Utils.castView(view, R.id.logistics_scan_code_cancel_btn, "field 'mCancelBtn'", Button.class);
        view7f090229 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.logistics_scan_code_del_btn, "field 'mDelBtn' and method 'onClick'");
        target.mDelBtn = Utils.castView(view, R.id.logistics_scan_code_del_btn, "field 'mDelBtn'", Button.class);
        view7f09022e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mChooseAmountTV = Utils.findRequiredViewAsType(source, R.id.logistics_scan_code_choose_count_tv, "field 'mChooseAmountTV'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is nulled, so the rest of unbind still has the
        // activity to clear.
        DistilleryScanBarDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.mInputBatchTV = null;
        target.mProductNameTV = null;
        target.mGetCountTV = null;
        target.mOutCountTV = null;
        target.mSubmitBtn = null;
        target.mCancelBtn = null;
        target.mDelBtn = null;
        target.mChooseAmountTV = null;
        target.mRecyclerView = null;

        // Listeners are removed through the stored views because the activity's matching fields
        // were already set to null above.
        view7f0900f3.setOnClickListener(null);
        view7f0900f3 = null;
        view7f090349.setOnClickListener(null);
        view7f090349 = null;
        view7f090229.setOnClickListener(null);
        view7f090229 = null;
        view7f09022e.setOnClickListener(null);
        view7f09022e = null;
    }
}
