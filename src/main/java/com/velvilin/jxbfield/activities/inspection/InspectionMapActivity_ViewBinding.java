/*
 * Binds the inspection map screen's views and click handlers onto an InspectionMapActivity, and
 * later releases them. The constructor looks up each required view in the source tree by id,
 * stores it in the activity's fields, and attaches debounced click listeners that wrap
 * target.onClick in NBSActionInstrumentation enter and exit calls. The clickable views are also
 * kept in this object so unbind can detach their listeners. unbind may run only once after
 * construction; it clears the activity's fields and listeners before handing off to the
 * superclass.
 */
package com.velvilin.jxbfield.activities.inspection;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.google.android.flexbox.FlexboxLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity_ViewBinding;
import com.velvilin.jxbfield.widget.SearchEditTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class InspectionMapActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Kept so unbind can clear the activity's fields; set to null there, which also marks the
     * binding as already released.
     */
    private InspectionMapActivity target;

    /**
     * These four views are held only so unbind can remove their listeners; the go-to-inspection
     * button's view exists nowhere else, since it has no field on the activity.
     */
    private View goBackHomeBtnView;
    private View exceptionBtnView;
    private View clientListBtnView;
    private View goToInspection2BtView;

    public InspectionMapActivity_ViewBinding(InspectionMapActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    public InspectionMapActivity_ViewBinding(final InspectionMapActivity target, View source) {
        // The base class binds its own views first, before this class adds the screen-specific
        // ones.
        super(target, source);

        this.target = target;

        // ButterKnife's required lookup throws if the id is absent or the view has another type;
        // the quoted text only names the field in that error message.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.bai_du_map_view, "field 'mMapView'", MapView.class);
        target.mSearchDoxAreaLL = Utils.findRequiredViewAsType(source, R.id.search_box_area_ll, "field 'mSearchDoxAreaLL'",
                LinearLayout.class);
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchEt'", SearchEditTextView.class);
        // The view is looked up once and then cast, so the same instance receives both the field
        // assignment and the click listener.
        View view = Utils.findRequiredView(source, R.id.go_back_home_btn, "field 'mGoBackHomeBtn' and method 'onClick'");
        target.mGoBackHomeBtn = Utils.castView(view, R.id.go_back_home_btn, "field 'mGoBackHomeBtn'", Button.class);
        goBackHomeBtnView = view;
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handled, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Exit is called after onClick with no finally block, so if onClick throws, the
                // matching exit call is skipped.
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                // The clicked view is passed on, so one activity handler receives the clicks of
                // all four buttons.
                target.onClick(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.exception_btn, "field 'mExceptionBtn' and method 'onClick'");
        target.mExceptionBtn = Utils.castView(view, R.id.exception_btn, "field 'mExceptionBtn'", Button.class);
        exceptionBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onClick(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.client_list_btn, "field 'mClientListBtn' and method 'onClick'");
        target.mClientListBtn = Utils.castView(view, R.id.client_list_btn, "field 'mClientListBtn'", Button.class);
        clientListBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onClick(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Bound as a plain View with no cast, so any layout type at this id is accepted.
        target.mLayoutMapInspectionInclude = Utils.findRequiredView(source, R.id.layout_map_inspection,
                "field 'mLayoutMapInspectionInclude'");
        target.mClientAbnormalPromptLL = Utils.findRequiredViewAsType(source, R.id.client_abnormal_prompt_ll,
                "field 'mClientAbnormalPromptLL'", LinearLayout.class);
        target.mClientAbnormalPromptTV = Utils.findRequiredViewAsType(source, R.id.client_abnormal_prompt_tv,
                "field 'mClientAbnormalPromptTV'", TextView.class);
        target.mItemAvatarIV = Utils.findRequiredViewAsType(source, R.id.item_avatar_iv, "field 'mItemAvatarIV'", ImageView.class);
        target.mItemClientNameTV = Utils.findRequiredViewAsType(source, R.id.item_client_name_tv, "field 'mItemClientNameTV'",
                TextView.class);
        target.mItemClientAbnormalTV1 = Utils.findRequiredViewAsType(source, R.id.item_client_abnormal_tv_1, "field 'mItemClientAbnormalTV1'",
                TextView.class);
        target.mItemClientAbnormalTV2 = Utils.findRequiredViewAsType(source, R.id.item_client_abnormal_tv_2, "field 'mItemClientAbnormalTV2'",
                TextView.class);
        target.mItemClientBelongTV = Utils.findRequiredViewAsType(source, R.id.item_client_belong_tv, "field 'mItemClientBelongTV'",
                TextView.class);
        target.mItemClientTerminalTV = Utils.findRequiredViewAsType(source, R.id.item_client_terminal_tv, "field 'mItemClientTerminalTV'",
                TextView.class);
        target.mItemClientPhoneTV = Utils.findRequiredViewAsType(source, R.id.item_client_phone_tv, "field 'mItemClientPhoneTV'",
                TextView.class);
        target.mItemClientAddressTV = Utils.findRequiredViewAsType(source, R.id.item_client_address_tv, "field 'mItemClientAddressTV'",
                TextView.class);
        target.mItemClientDistanceTV = Utils.findRequiredViewAsType(source, R.id.item_client_distance_tv, "field 'mItemClientDistanceTV'",
                TextView.class);
        target.mItemLabelFL = Utils.findRequiredViewAsType(source, R.id.item_inspection_label_fl, "field 'mItemLabelFL'",
                FlexboxLayout.class);
        // Only a click listener is bound here; the activity gets no field for this button.
        view = Utils.findRequiredView(source, R.id.go_to_inspection_2_bt, "method 'onClick'");
        goToInspection2BtView = view;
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
        InspectionMapActivity target = this.target;
        // A second call to unbind fails here, because the first call already nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared before any other work, so even a partly completed unbind counts as
        // done.
        this.target = null;

        target.mMapView = null;
        target.mSearchDoxAreaLL = null;
        target.mSearchEt = null;
        target.mGoBackHomeBtn = null;
        target.mExceptionBtn = null;
        target.mClientListBtn = null;
        target.mLayoutMapInspectionInclude = null;
        target.mClientAbnormalPromptLL = null;
        target.mClientAbnormalPromptTV = null;
        target.mItemAvatarIV = null;
        target.mItemClientNameTV = null;
        target.mItemClientAbnormalTV1 = null;
        target.mItemClientAbnormalTV2 = null;
        target.mItemClientBelongTV = null;
        target.mItemClientTerminalTV = null;
        target.mItemClientPhoneTV = null;
        target.mItemClientAddressTV = null;
        target.mItemClientDistanceTV = null;
        target.mItemLabelFL = null;

        // Removing the listeners drops the anonymous listeners, which capture the final target
        // parameter, so the views no longer reference the activity.
        goBackHomeBtnView.setOnClickListener(null);
        goBackHomeBtnView = null;
        exceptionBtnView.setOnClickListener(null);
        exceptionBtnView = null;
        clientListBtnView.setOnClickListener(null);
        clientListBtnView = null;
        goToInspection2BtView.setOnClickListener(null);
        goToInspection2BtView = null;

        // The superclass releases its own bindings last, mirroring the constructor, where it bound
        // first.
        super.unbind();
    }
}
