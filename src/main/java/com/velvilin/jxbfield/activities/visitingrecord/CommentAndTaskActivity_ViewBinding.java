/*
 * Binds the views of CommentAndTaskActivity by id into the activity's annotated fields, and clears
 * them again. The constructor looks up each required view in a source view, by default the
 * window's decor view. unbind nulls every field and can be called only once.
 */
package com.velvilin.jxbfield.activities.visitingrecord;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class CommentAndTaskActivity_ViewBinding implements Unbinder {

    private CommentAndTaskActivity target;

    @UiThread
    public CommentAndTaskActivity_ViewBinding(CommentAndTaskActivity target) {
        // The decor view contains the whole content hierarchy set by setContentView, so every id
        // can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentAndTaskActivity_ViewBinding(CommentAndTaskActivity target, View source) {
       this.target = target;

       // Each lookup is required, and the quoted field name is the label used in the error when a
       // view is missing or has the wrong type.
       target.mBackLl = Utils.findRequiredViewAsType(source,R.id.comment_and_task_back_ll,"field 'mBackLl'",LinearLayout.class);

       /**************comment tab*****************/
       target.baseLayoutFl = Utils.findRequiredViewAsType(source,R.id.base_layout_fl,"field 'baseLayoutFl'", FrameLayout.class);
       target.mTitleCommentTv = Utils.findRequiredViewAsType(source,R.id.title_comment_tv,"field 'mTitleCommentTv'",TextView.class);
       target.mTitleCommentIv = Utils.findRequiredViewAsType(source,R.id.title_comment_iv,"field 'mTitleCommentIv'",ImageView.class);

       /**************task tab*****************/
       target.mTitleTaskTv = Utils.findRequiredViewAsType(source,R.id.title_task_tv,"field 'mTitleTaskTv'",TextView.class);
       target.mTitleTaskIv = Utils.findRequiredViewAsType(source,R.id.title_task_iv,"field 'mTitleTaskIv'",ImageView.class);

       /**************comment and task tab*****************/
       target.mTabCommentLl = Utils.findRequiredViewAsType(source,R.id.tab_comment_ll,"field 'mTabCommentLl'",LinearLayout.class);
       target.mTabTaskLl = Utils.findRequiredViewAsType(source,R.id.tab_task_ll,"field 'mTabTaskLl'",LinearLayout.class);

    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind call fail with IllegalStateException instead
        // of silently nulling the fields again.
        CommentAndTaskActivity target = this.target;
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBackLl = null;

        /**************comment tab*****************/
        target.baseLayoutFl = null;
        target.mTitleCommentTv = null;
        target.mTitleCommentIv = null;

        /**************task tab*****************/
        target.mTitleTaskTv = null;
        target.mTitleTaskIv = null;

        /**************comment and task tab*****************/
        target.mTabCommentLl = null;
        target.mTabTaskLl = null;
    }
}
