/*
 * Binds AgreementListActivity's views with ButterKnife. The constructor finds each required view
 * by id in the given root, casts it, assigns it to the activity's field, and attaches debounced
 * click listeners that forward to the activity's onClick. The four clickable views are kept in
 * fields so that unbind() can detach their listeners. unbind clears every bound field and may be
 * called only once.
 */
package com.velvilin.jxbfield.activities.active;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AgreementListActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets this to null, which marks the binding as
     * cleared.
     */
    private AgreementListActivity target;

    /**
     * Views that received click listeners, held only so unbind can remove those listeners.
     */
    private View view2131230854;
    private View view2131233123;
    private View view2131232744;
    private View view2131231195;

    /**
     * Without an explicit root, views are searched from the window's decor view, so the activity's
     * content view must already be set.
     */
    public AgreementListActivity_ViewBinding(AgreementListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AgreementListActivity_ViewBinding(final AgreementListActivity target, View source) {
        this.target = target;

        View view;
        // When the id is missing or has another type, the lookup throws an exception naming the
        // field, so a layout mismatch fails at bind time.
        target.mToolbarMainRLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_main_rl, "field 'mToolbarMainRLayout'", RelativeLayout.class);
        // Toolbar back is both a field and a click target, so it is found first, then cast to its
        // type, then stored and given a listener.
        view = Utils.findRequiredView(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB' and method 'onClick'");
        //noinspection ConstantConditions
        target.mToolbarBackIB = Utils.castView(view, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        view2131233123 = view;
        // The debouncing listener ignores repeated clicks in quick succession, so a fast double
        // tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every forwarder wraps the activity's onClick in tracing enter and exit calls;
                // the activity's onClick makes the same calls itself.
                NBSActionInstrumentation.onClickEventEnter(v,this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        target.mSearchMainLLayout = Utils.findRequiredViewAsType(source, R.id.search_main_ll, "field 'mSearchMainLLayout'", LinearLayout.class);
        target.mSearchBoxAreaLLayout = Utils.findRequiredViewAsType(source, R.id.search_box_area_ll, "field 'mSearchBoxAreaLLayout'", LinearLayout.class);
        target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
        view = Utils.findRequiredView(source, R.id.search_clear_ib, "field 'mSearchClearIB' and method 'onClick'");
        //noinspection ConstantConditions
        target.mSearchClearIB = Utils.castView(view, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
        view2131232744 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
        target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.client_avatar_iv, "field 'mAvatarIV'", ImageView.class);
        target.mNameTV = Utils.findRequiredViewAsType(source, R.id.client_name_tv, "field 'mNameTV'", TextView.class);
        target.mMobilePhoneTV = Utils.findRequiredViewAsType(source, R.id.client_mobile_hone_tv, "field 'mMobilePhoneTV'", TextView.class);
        target.mAddressTV = Utils.findRequiredViewAsType(source, R.id.client_address_tv, "field 'mAddressTV'", TextView.class);
        target.mAddActiveFLayout = Utils.findRequiredViewAsType(source, R.id.add_active_fl, "field 'mAddActiveFLayout'", FrameLayout.class);
        // add_active_btn and client_detail_iv have no field in the activity; they are looked up
        // only to receive a click listener.
        view = Utils.findRequiredView(source, R.id.add_active_btn, "method 'onClick'");
        view2131230854 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.client_detail_iv, "method 'onClick'");
        view2131231195 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        AgreementListActivity target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any later use of them raises a
        // NullPointerException.
        target.mToolbarMainRLayout = null;
        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.mSearchMainLLayout = null;
        target.mSearchBoxAreaLLayout = null;
        target.mSearchInputET = null;
        target.mSearchClearIB = null;
        target.mRecyclerView = null;
        target.mAvatarIV = null;
        target.mNameTV = null;
        target.mMobilePhoneTV = null;
        target.mAddressTV = null;
        target.mAddActiveFLayout = null;

        // Removing the listeners stops these views from holding the target through the anonymous
        // forwarders.
        view2131233123.setOnClickListener(null);
        view2131233123 = null;
        view2131232744.setOnClickListener(null);
        view2131232744 = null;
        view2131230854.setOnClickListener(null);
        view2131230854 = null;
        view2131231195.setOnClickListener(null);
        view2131231195 = null;
    }
}
