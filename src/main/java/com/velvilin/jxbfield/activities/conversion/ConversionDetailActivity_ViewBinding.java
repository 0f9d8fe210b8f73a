/*
 * Binds the three load-status views of ConversionDetailActivity by resource id once the base
 * bindings are set, and clears them again on unbind.
 */
package com.velvilin.jxbfield.activities.conversion;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity_ViewBinding;

public class ConversionDetailActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ConversionDetailActivity target;

    public ConversionDetailActivity_ViewBinding(ConversionDetailActivity target) {
        // With no explicit root, the lookup searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ConversionDetailActivity_ViewBinding(ConversionDetailActivity target, View source) {
        super(target, source);
        this.target = target;

        // The findRequired lookups throw if the id is absent from the layout, naming the field in
        // the message.
        target.mLoadDataFailStatusView = Utils.findRequiredView(source,
                R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
        target.mLoadNoDataTV = Utils.findRequiredViewAsType(source,
                R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
        target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source,
                R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ConversionDetailActivity target = this.target;
        // Clearing target makes a second unbind fail instead of silently running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadDataFailStatusView = null;
        target.mLoadNoDataTV = null;
        target.mLoadNetworkExcLLayout = null;

        // The base bindings are released only after this class's fields are cleared.
        super.unbind();
    }
}
