package com.velvilin.jxbfield.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * Expandable two-level list (groups and their children) shown by a BaseTreeViewAdapter.
 */
public class TreeView extends ExpandableListView {

    public TreeView(Context context) {
        super(context);
    }

    public TreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills a pinned group header for the first visible group.
     */
    public interface ITreeViewHeaderUpdater {
        void updateHeader(View header, int firstVisibleGroupPos, int firstVisibleChildPos, int alpha);
    }
}
