/*
 * Base for two-level TreeView adapters that also acts as the tree's header updater; it keeps the
 * TreeView for subclasses to use.
 */
package com.velvilin.jxbfield.adapter.listviewadapter;

import android.widget.BaseExpandableListAdapter;

import com.velvilin.jxbfield.widget.TreeView;

/**
 * Two-level adapter of a TreeView: groups and their children.
 */
public abstract class BaseTreeViewAdapter extends BaseExpandableListAdapter implements TreeView.ITreeViewHeaderUpdater {

    protected TreeView mTreeView;

    public BaseTreeViewAdapter(TreeView treeView) {
        mTreeView = treeView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Every group reads as null unless a subclass overrides this.
        return null;
    }
}
