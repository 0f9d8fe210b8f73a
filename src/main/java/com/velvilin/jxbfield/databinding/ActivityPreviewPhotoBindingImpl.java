/*
 * Concrete binding for the preview-photo activity layout. The constructor maps the inflated
 * hierarchy into a three-slot array and hands the views to the parent. It then calls
 * invalidateAll, which sets the 0x2 dirty bit and requests a rebind. toolbarTitle, the only
 * variable, is stored on set without touching the flags. executeBindings only clears the flags, so
 * no view is written from binding data.
 */
package com.velvilin.jxbfield.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvilin.jxbfield.R;

public class ActivityPreviewPhotoBindingImpl extends ActivityPreviewPhotoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slot 0 is left for the root, which is why
        // the constructor casts bindings[0] to FrameLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.preview_photo_vp, 1);
        sViewsWithIds.put(R.id.preview_photo_indicator_tv, 2);
    }

    public ActivityPreviewPhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityPreviewPhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (com.velvilin.jxbfield.widget.CustomViewPager) bindings[1]
            );
        // Clears the mapping tag on the root; setRootTag then records this binding on the root
        // view so the binding can be looked up from that view later.
        this.mainFl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings resets the
                // flags to 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 4, so a caller can tell the variable does not belong
        // to this layout.
        boolean variableSet = true;
        // 4: toolbarTitle binding variable id
        if (4 == variableId) {
            setToolbarTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setToolbarTitle(@Nullable java.lang.String ToolbarTitle) {
        this.mToolbarTitle = ToolbarTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
