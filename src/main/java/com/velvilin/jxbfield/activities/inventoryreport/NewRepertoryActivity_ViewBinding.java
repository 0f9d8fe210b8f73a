/*
 * Binds the inventory report screen's views into NewRepertoryActivity's fields and connects three
 * clickable views (submit, search clear and reload) to its single onClick. Every lookup is
 * required, so a layout missing any listed id fails at bind time with a message naming the field.
 * The three clickable views are kept in private fields only so that unbind can remove their
 * listeners. unbind clears every bound field and throws if it is called a second time.
 */
package com.velvilin.jxbfield.activities.inventoryreport;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.HorizontalListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 盘点上报
 */
public class NewRepertoryActivity_ViewBinding implements Unbinder {
    private NewRepertoryActivity target;

    /**
     * Holds the reload view, which is bound only for its click and has no field on the activity.
     * The next two fields hold the search clear and submit views.
     */
    private View view2131296386;
    private View view2131296663;
    private View view2131296695;

    public NewRepertoryActivity_ViewBinding(NewRepertoryActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public NewRepertoryActivity_ViewBinding(final NewRepertoryActivity target, View source) {
        this.target = target;

        View view;
        // Bound as a plain View with no type check, unlike the typed lookups that follow.
        target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
        target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
        target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        target.mPromptInformationTV = Utils.findRequiredViewAsType(source, R.id.prompt_information_tv, "field 'mPromptInformationTV'", TextView.class);
        // Looked up once and then cast, so the same View object serves both the field and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onClick'");
        target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
        view2131296695 = view;
        // All three listeners call the same target.onClick, so the activity can tell them apart
        // only by the view it is passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0,this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mVisitPlanDisplayElv = Utils.findRequiredViewAsType(source, R.id.visit_plan_display_elv, "field 'mVisitPlanDisplayElv'", ExpandableListView.class);
        target.mHorizontalLv = Utils.findRequiredViewAsType(source, R.id.horizontal_lv, "field 'mHorizontalLv'", HorizontalListView.class);
        // Also bound as a plain View, without a type check.
        target.mSearchInclude = Utils.findRequiredView(source, R.id.visit_search_include, "field 'mSearchInclude'");
        target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
        view = Utils.findRequiredView(source, R.id.search_clear_ib, "field 'mSearchClearIB' and method 'onClick'");
        target.mSearchClearIB = Utils.castView(view, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
        view2131296663 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0,this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mPhoto_LL = Utils.findRequiredViewAsType(source, R.id.photo_ll, "field 'mPhoto_LL'", LinearLayout.class);
        target.mPhotoNumberTV = Utils.findRequiredViewAsType(source, R.id.photo_number_tv, "field 'mPhotoNumberTV'", TextView.class);
        // The description names only the method, because no field receives this view.
        view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
        view2131296386 = view;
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
        NewRepertoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what makes a repeat call fail the check above.
        this.target = null;

        target.mLoadDataFailStatusView = null;
        target.mLoadNoDataTV = null;
        target.mLoadNetworkExcLLayout = null;
        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.mPromptInformationTV = null;
        target.mSubmitBtn = null;
        target.mVisitPlanDisplayElv = null;
        target.mHorizontalLv = null;
        target.mSearchInclude = null;
        target.mSearchInputET = null;
        target.mSearchClearIB = null;
        target.mPhoto_LL = null;
        target.mPhotoNumberTV = null;

        // Detaching the listeners stops these views from holding the activity through the target
        // each listener captured.
        view2131296695.setOnClickListener(null);
        view2131296695 = null;
        view2131296663.setOnClickListener(null);
        view2131296663 = null;
        view2131296386.setOnClickListener(null);
        view2131296386 = null;
    }
}
