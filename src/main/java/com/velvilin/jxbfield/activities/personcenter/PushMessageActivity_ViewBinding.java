/*
 * Binds the six views PushMessageActivity uses to its fields by id, and clears them again. The
 * one-argument constructor searches the activity's decor view. findRequiredViewAsType looks up
 * each id and casts the view to the given class; the quoted field name identifies the field in the
 * error when the view is missing. unbind nulls every field and the stored target.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class PushMessageActivity_ViewBinding implements Unbinder {
    private PushMessageActivity target;

    public PushMessageActivity_ViewBinding(PushMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PushMessageActivity_ViewBinding(PushMessageActivity target, View source) {
        this.target = target;

        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        target.mCommentRemindLl = Utils.findRequiredViewAsType(source, R.id.comment_remind_ll, "field 'mCommentRemindLl'", LinearLayout.class);
        target.clock_remind_sb = Utils.findRequiredViewAsType(source,R.id.clock_remind_sb,"field 'clock_remind_sb'",TextView.class);
        target.over_threshold_sb = Utils.findRequiredViewAsType(source,R.id.over_threshold_sb,"field 'over_threshold_sb'",TextView.class);
        target.comment_remind_sb = Utils.findRequiredViewAsType(source,R.id.comment_remind_sb,"field 'comment_remind_sb'",TextView.class);
    }

    @Override
    public void unbind() {
        PushMessageActivity target = this.target;
        // Because target is nulled below, a second call to unbind throws here instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.mCommentRemindLl = null;
        target.clock_remind_sb = null;
        target.over_threshold_sb = null;
        target.comment_remind_sb = null;
    }
}
