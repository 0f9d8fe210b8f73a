/*
 * Connects ClientLocationActivity's view fields to the views in its layout and routes taps on the
 * address row to its onClick. The constructor looks up each view by id and fails when one is
 * missing or has the wrong type. Calling unbind clears those fields and the row's click listener,
 * and it may only be called once.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.velvilin.jxbfield.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ClientLocationActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings are already cleared.
     */
    private ClientLocationActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View addressLLayoutView;

    /**
     * Searches the window's decor view, so the whole activity layout is covered.
     */
    public ClientLocationActivity_ViewBinding(ClientLocationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClientLocationActivity_ViewBinding(final ClientLocationActivity target, final View source) {
        this.target = target;

        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        target.mSearchLLayout = Utils.findRequiredViewAsType(source, R.id.client_location_search_ll, "field 'mSearchLLayout'", LinearLayout.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.client_location_map_view, "field 'mMapView'", MapView.class);
        View view = Utils.findRequiredView(source, R.id.client_location_address_ll, "field 'mAddressLLayout' and method 'onClick'");
        target.mAddressLLayout = Utils.castView(view, R.id.client_location_address_ll, "field 'mAddressLLayout'", LinearLayout.class);
        addressLLayoutView = view;
        // Debounced: a tap arriving right after another one is dropped, so one burst of taps
        // cannot finish the activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onClick(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mAddressTV = Utils.findRequiredViewAsType(source, R.id.client_location_address_tv, "field 'mAddressTV'", TextView.class);
        target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.client_location_search_input_et, "field 'mSearchInputET'", EditText.class);
        target.mChatPositionMarkerIV = Utils.findRequiredViewAsType(source, R.id.client_location_chat_position_marker_iv, "field 'mChatPositionMarkerIV'", ImageView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.client_location_search_result_list_view, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        ClientLocationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.mSearchLLayout = null;
        target.mMapView = null;
        target.mAddressLLayout = null;
        target.mAddressTV = null;
        target.mSearchInputET = null;
        target.mChatPositionMarkerIV = null;
        target.mListView = null;

        addressLLayoutView.setOnClickListener(null);
        addressLLayoutView = null;
    }
}
