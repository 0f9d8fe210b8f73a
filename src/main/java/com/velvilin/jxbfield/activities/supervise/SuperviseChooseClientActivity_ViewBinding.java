/*
 * Binds sixteen view fields of SuperviseChooseClientActivity and routes clicks from seven views to
 * its single onClick(View) method. Each clickable view is found once, cast to its field type when
 * it also backs a field, and given a debouncing listener that brackets the onClick call with the
 * agent's enter and exit calls. The listened-to views are also kept in this class so unbind can
 * remove their listeners after nulling every field. onClick must therefore tell the seven sources
 * apart by view id.
 */
package com.velvilin.jxbfield.activities.supervise;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity_ViewBinding;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SuperviseChooseClientActivity_ViewBinding extends BaseActivity_ViewBinding {

    private SuperviseChooseClientActivity target;

    /**
     * Kept only so unbind can detach the listeners; each is set in the constructor next to its
     * listener.
     */
    private View allChooseCbView;
    private View pointBtnView;
    private View cleanBtnView;
    private View confirmBtnView;
    private View goBackHomeTvView;
    private View cancelBtnView;
    private View filtrateConfirmBtnView;

    /**
     * Uses the window's decor view as the search root, so every id must be in the activity's
     * content.
     */
    public SuperviseChooseClientActivity_ViewBinding(SuperviseChooseClientActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SuperviseChooseClientActivity_ViewBinding(SuperviseChooseClientActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mDistanceClientCountTV = Utils.findRequiredViewAsType(source, R.id.distance_client_count_tv, "field 'mDistanceClientCountTV'", TextView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.bai_du_map_view, "field 'mMapView'", MapView.class);
        // The view is fetched uncast first because it serves both as a field and as a click
        // source; the quoted text only appears in the error raised when the id is missing.
        View view = Utils.findRequiredView(source, R.id.all_choose_cb, "field 'mAllChooseCB' and method 'onClick'");
        target.mAllChooseCB = Utils.castView(view, R.id.all_choose_cb, "field 'mAllChooseCB'", CheckBox.class);
        allChooseCbView = view;
        // ButterKnife's debouncing listener drops a rapid repeat click until the main thread
        // re-enables clicks, so onClick is not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The agent's enter and exit calls bracket onClick so the time spent in the
                // handler is attributed to this click.
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Bound as a field only; clicks on this checkbox are not routed to onClick.
        target.mChooseClientCB = Utils.findRequiredViewAsType(source, R.id.choose_client_cb, "field 'mChooseClientCB'", CheckBox.class);
        View view1 = Utils.findRequiredView(source, R.id.point_btn, "field 'mPointBtn' and method 'onClick'");
        target.mPointBtn = Utils.castView(view1, R.id.point_btn, "field 'mPointBtn'", Button.class);
        pointBtnView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.clean_btn, "field 'mCleanBtn' and method 'onClick'");
        target.mCleanBtn = Utils.castView(view2, R.id.clean_btn, "field 'mCleanBtn'", Button.class);
        cleanBtnView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onClick'");
        target.mConfirmBtn = Utils.castView(view3, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
        confirmBtnView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mClientCountLLayout = Utils.findRequiredViewAsType(source, R.id.choose_client_count_ll, "field 'mClientCountLLayout'", LinearLayout.class);
        target.mPolygonInnerCountTV = Utils.findRequiredViewAsType(source, R.id.circle_inner_count_tv, "field 'mPolygonInnerCountTV'", TextView.class);
        target.mChooseCountTV = Utils.findRequiredViewAsType(source, R.id.choose_count_tv, "field 'mChooseCountTV'", TextView.class);
        target.mEmphasisCountTv = Utils.findRequiredViewAsType(source, R.id.emphasis_count_tv, "field 'mEmphasisCountTv'", TextView.class);
        target.mEmphasisCountChooseTv = Utils.findRequiredViewAsType(source, R.id.emphasis_count_choose_tv, "field 'mEmphasisCountChooseTv'", TextView.class);
        target.mEmphasisTv = Utils.findRequiredViewAsType(source, R.id.emphasis_tv, "field 'mEmphasisTv'", TextView.class);
        target.mEmphasisChooseTv = Utils.findRequiredViewAsType(source, R.id.emphasis_choose_tv, "field 'mEmphasisChooseTv'", TextView.class);
        View view4 = Utils.findRequiredView(source, R.id.go_back_home_tv, "field 'mGoBackHomeTv' and method 'onClick'");
        target.mGoBackHomeTv = Utils.castView(view4, R.id.go_back_home_tv, "field 'mGoBackHomeTv'", TextView.class);
        goBackHomeTvView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The id R.id.filtrate_reset_btn backs the field named mCancelBtn, so onClick sees the
        // reset id when this button is tapped.
        View view5 = Utils.findRequiredView(source, R.id.filtrate_reset_btn, "field 'mCancelBtn' and method 'onClick'");
        target.mCancelBtn = Utils.castView(view5, R.id.filtrate_reset_btn, "field 'mCancelBtn'", Button.class);
        cancelBtnView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // No field is set for this view; it is bound only so its clicks reach onClick.
        View view6 = Utils.findRequiredView(source, R.id.filtrate_confirm_btn, "method 'onClick'");
        filtrateConfirmBtnView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        SuperviseChooseClientActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled before the listeners are removed.
        target.mDistanceClientCountTV = null;
        target.mMapView = null;
        target.mAllChooseCB = null;
        target.mChooseClientCB = null;
        target.mPointBtn = null;
        target.mCleanBtn = null;
        target.mConfirmBtn = null;
        target.mClientCountLLayout = null;
        target.mPolygonInnerCountTV = null;
        target.mChooseCountTV = null;
        target.mEmphasisCountTv = null;
        target.mEmphasisCountChooseTv = null;
        target.mEmphasisTv = null;
        target.mEmphasisChooseTv = null;
        target.mGoBackHomeTv = null;
        target.mCancelBtn = null;

        // The anonymous listeners capture target, so detaching them stops the views from holding
        // the activity once it is unbound.
        allChooseCbView.setOnClickListener(null);
        allChooseCbView = null;
        pointBtnView.setOnClickListener(null);
        pointBtnView = null;
        cleanBtnView.setOnClickListener(null);
        cleanBtnView = null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
        goBackHomeTvView.setOnClickListener(null);
        goBackHomeTvView = null;
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
        filtrateConfirmBtnView.setOnClickListener(null);
        filtrateConfirmBtnView = null;

        // The base class unbinds last, after this class has released its own fields.
        super.unbind();
    }
}
