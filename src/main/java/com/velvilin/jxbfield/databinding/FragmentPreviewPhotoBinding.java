/*
 * Typed binding for the photo-preview fragment layout. It exposes the loading ProgressBar and the
 * PhotoView plus four bindable variables: a loading flag, a View, and click and long-click
 * listeners. Getters read the protected fields directly, while FragmentPreviewPhotoBindingImpl
 * implements the abstract setters and turns the flag and listeners into view updates. Every
 * inflate and bind factory resolves against R.layout.fragment_preview_photo through
 * ViewDataBinding, and the non-deprecated ones pass the default component.
 */
package com.velvilin.jxbfield.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.photoview.PhotoView;

public abstract class FragmentPreviewPhotoBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar photoLoadingPb;

  @NonNull
  public final PhotoView photoView;

  /**
   * Drives the ProgressBar's visibility when bound: true shows it, false hides it with GONE.
   */
  @Bindable
  protected boolean mIsLoadingPhoto;

  /**
   * Held for the layout; the implementation stores it but no view update reads it.
   */
  @Bindable
  protected View mView;

  /**
   * Attached to photoView by the first rebind after it changes.
   */
  @Bindable
  protected OnClickListener mOnClickListener;

  @Bindable
  protected OnLongClickListener mOnLongClickListener;

  /**
   * Only the two child views are passed up; the root FrameLayout is kept by the subclass.
   */
  protected FragmentPreviewPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar photoLoadingPb, PhotoView photoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoLoadingPb = photoLoadingPb;
    this.photoView = photoView;
  }

  public abstract void setIsLoadingPhoto(boolean isLoadingPhoto);

  public abstract void setView(@Nullable View view);

  public abstract void setOnClickListener(@Nullable OnClickListener onClickListener);

  public abstract void setOnLongClickListener(@Nullable OnLongClickListener onLongClickListener);

  /**
   * Returns the last value given to setIsLoadingPhoto, or false before any call.
   */
  public boolean getIsLoadingPhoto() {
    return mIsLoadingPhoto;
  }

  @Nullable
  public View getView() {
    return mView;
  }

  @Nullable
  public OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @Nullable
  public OnLongClickListener getOnLongClickListener() {
    return mOnLongClickListener;
  }

  /**
   * With attachToRoot false, root only supplies layout params for the inflated root.
   */
  @NonNull
  public static FragmentPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPreviewPhotoBinding>inflateInternal(inflater, R.layout.fragment_preview_photo, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout root's layout_ attributes are not resolved against a
   * container.
   */
  @NonNull
  public static FragmentPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPreviewPhotoBinding>inflateInternal(inflater, R.layout.fragment_preview_photo, null, false, component);
  }

  /**
   * The cast assumes the view was inflated from fragment_preview_photo.
   */
  @NonNull
  public static FragmentPreviewPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPreviewPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPreviewPhotoBinding)bind(component, view, R.layout.fragment_preview_photo);
  }
}
