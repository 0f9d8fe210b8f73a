/*
 * Concrete binding that maps the photo-preview fragment layout and pushes the loading flag and the
 * two listeners onto its views. Setters for those three values store the value, OR a bit into
 * mDirtyFlags under the object lock, notify observers and request a rebind. executeBindings later
 * snapshots and clears the bits and updates only the views whose bits are set. Bit 0x1 is the
 * loading flag, 0x4 the click listener, 0x8 the long-click listener and 0x10 the full invalidation
 * set by invalidateAll. The constructor calls invalidateAll, so the first pass binds every view.
 */
package com.velvilin.jxbfield.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentPreviewPhotoBindingImpl extends FragmentPreviewPhotoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, the views are found through their layout tags, which the constructor
        // then clears with setTag(null).
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentPreviewPhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root FrameLayout at 0, the PhotoView at 1 and the ProgressBar at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentPreviewPhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[2]
            , (com.velvilin.jxbfield.widget.photoview.PhotoView) bindings[1]
            );
        // The root is kept here because the parent class has no field for it.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.photoLoadingPb.setTag(null);
        this.photoView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags; 0x10 matches every mask in executeBindings,
                // so each view is rebound on the next pass.
                mDirtyFlags = 0x10L;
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
        // Returns false for any id other than 1, 2, 3 and 5.
        boolean variableSet = true;
        // binding variable ids: 1 isLoadingPhoto, 5 view, 2 onClickListener, 3 onLongClickListener
        if (1 == variableId) {
            // Unboxes the value as a Boolean, so passing null throws NullPointerException.
            setIsLoadingPhoto((boolean) variable);
        }
        else if (5 == variableId) {
            setView((android.view.View) variable);
        }
        else if (2 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (3 == variableId) {
            setOnLongClickListener((android.view.View.OnLongClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLoadingPhoto(boolean IsLoadingPhoto) {
        this.mIsLoadingPhoto = IsLoadingPhoto;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 matches the variable id, so listeners watching isLoadingPhoto are notified
        // before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setView(@Nullable android.view.View View) {
        // Only stored: it sets no dirty bit and requests no rebind, so changing it alone updates
        // no view.
        this.mView = View;
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setOnLongClickListener(@Nullable android.view.View.OnLongClickListener OnLongClickListener) {
        this.mOnLongClickListener = OnLongClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a setter running during this pass leaves its bit
        // for the next pass instead of having it wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the lock is released, so they may be newer than the bits just
        // taken; the next pass then rewrites the same values.
        boolean isLoadingPhoto = mIsLoadingPhoto;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        android.view.View.OnLongClickListener onLongClickListener = mOnLongClickListener;
        int isLoadingPhotoViewVISIBLEViewGONE = 0;

        // 0x11 matches a loading-flag change or full invalidation. Example:
        // setIsLoadingPhoto(false) leaves 0x1, so the ProgressBar gets GONE, while the 0x14 and
        // 0x18 checks fail and both listeners are left as they are.
        if ((dirtyFlags & 0x11L) != 0) {

            if (isLoadingPhoto) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
            isLoadingPhotoViewVISIBLEViewGONE = isLoadingPhoto ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // 0x14 matches a click-listener change or full invalidation; a null listener is passed on
        // unchanged.
        if ((dirtyFlags & 0x14L) != 0) {

            this.photoView.setOnClickListener(onClickListener);
        }
        // 0x18 matches a long-click-listener change or full invalidation.
        if ((dirtyFlags & 0x18L) != 0) {

            this.photoView.setOnLongClickListener(onLongClickListener);
        }
        // Uses the same mask as the first check, so the value written is always the one computed
        // there, VISIBLE or GONE.
        if ((dirtyFlags & 0x11L) != 0) {

            this.photoLoadingPb.setVisibility(isLoadingPhotoViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
