/*
 * Assigns the four @BindView fields of SendGoodsOrderFragment from views found by id under the
 * source view. A lookup fails if a required view is missing or has the wrong type. unbind clears
 * the same fields and drops the target.
 */
package com.velvilin.jxbfield.fragments.distillery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

public class SendGoodsOrderFragment_ViewBinding implements Unbinder {
    private SendGoodsOrderFragment target;

    public SendGoodsOrderFragment_ViewBinding(SendGoodsOrderFragment target, View source) {
        this.target = target;


        // The quoted field description is the name ButterKnife reports in the error when this view
        // is missing or has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
        target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
        target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
        target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SendGoodsOrderFragment target = this.target;
        // target is set to null on the first call, so a second unbind throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mLoadDataFailStatusView = null;
        target.mLoadNoDataTV = null;
        target.mLoadNetworkExcLLayout = null;
    }
}
