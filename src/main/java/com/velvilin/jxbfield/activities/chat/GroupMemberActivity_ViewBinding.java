/*
 * Connects GroupMemberActivity's annotated view fields and its onClick handler to views found
 * under a root view. The one-argument constructor uses the window's decor view as that root. Three
 * views get debouncing click listeners that forward to target.onClick: the toolbar right text, the
 * search clear button and the reload text. Those views are kept in the three fields so that unbind
 * can detach their listeners. unbind clears every bound field and listener and may run only once.
 */
package com.velvilin.jxbfield.activities.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

public class GroupMemberActivity_ViewBinding  implements Unbinder {
    private GroupMemberActivity target;

    private View view2131297554;
    private View view2131297354;
    private View view2131296951;

    @UiThread
    public GroupMemberActivity_ViewBinding(GroupMemberActivity target) {
        // Uses the activity's decor view as the root, so the bound ids must all be inside the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupMemberActivity_ViewBinding(final GroupMemberActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description names the field in the error Utils raises when a required view is
        // missing or has the wrong type.
        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV' and method 'onClick'");
        target.mToolbarRightTV = Utils.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
        view2131297554 = view;
        // A DebouncingOnClickListener ignores a click that follows another too closely, so rapid
        // taps on the add action reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
        target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
        view = Utils.findRequiredView(source, R.id.search_clear_ib, "field 'mSearchClearIB' and method 'onClick'");
        target.mSearchClearIB = Utils.castView(view, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
        view2131297354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
        target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
        target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
        // The reload text is bound only for its click handler; no field in the activity holds it,
        // so only this local reference keeps it for unbind.
        view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
        view2131296951 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reads target into a local and nulls the field at once, so a second unbind call finds
        // null and throws instead of clearing views again.
        GroupMemberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.mToolbarRightTV = null;
        target.mRecyclerView = null;
        target.mSearchInputET = null;
        target.mSearchClearIB = null;
        target.mLoadDataFailStatusView = null;
        target.mLoadNoDataTV = null;
        target.mLoadNetworkExcLLayout = null;

        // Removing the listeners drops the references from these views back to the activity
        // through the forwarding listeners.
        view2131297554.setOnClickListener(null);
        view2131297554 = null;
        view2131297354.setOnClickListener(null);
        view2131297354 = null;
        view2131296951.setOnClickListener(null);
        view2131296951 = null;
    }
}
