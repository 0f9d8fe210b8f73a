/*
 * Typed binding for the preview-photo activity layout: it holds final references to the root
 * FrameLayout, the page-indicator TextView and the CustomViewPager, plus a bindable toolbar title.
 * Every static inflate and bind factory resolves against R.layout.activity_preview_photo through
 * ViewDataBinding. The non-deprecated factories pass the process-wide default component. The
 * concrete subclass supplies setToolbarTitle and the binding pass.
 */
package com.velvilin.jxbfield.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.CustomViewPager;

public abstract class ActivityPreviewPhotoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout mainFl;

  @NonNull
  public final TextView previewPhotoIndicatorTv;

  @NonNull
  public final CustomViewPager previewPhotoVp;

  @Bindable
  protected String mToolbarTitle;

  /**
   * Receives views the subclass has already located; _localFieldCount goes straight to
   * ViewDataBinding, which uses it to size its tracking of observable fields.
   */
  protected ActivityPreviewPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout mainFl, TextView previewPhotoIndicatorTv, CustomViewPager previewPhotoVp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainFl = mainFl;
    this.previewPhotoIndicatorTv = previewPhotoIndicatorTv;
    this.previewPhotoVp = previewPhotoVp;
  }

  /**
   * Implemented by ActivityPreviewPhotoBindingImpl, which only stores the value in mToolbarTitle.
   */
  public abstract void setToolbarTitle(@Nullable String toolbarTitle);

  @Nullable
  public String getToolbarTitle() {
    return mToolbarTitle;
  }

  /**
   * With attachToRoot true the inflated hierarchy is added to root; with false, root only supplies
   * layout params for the layout's root view.
   */
  @NonNull
  public static ActivityPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPreviewPhotoBinding>inflateInternal(inflater, R.layout.activity_preview_photo, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout_ attributes on the layout's root are not resolved against a
   * container.
   */
  @NonNull
  public static ActivityPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPreviewPhotoBinding>inflateInternal(inflater, R.layout.activity_preview_photo, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; the cast assumes the view came from
   * activity_preview_photo.
   */
  @NonNull
  public static ActivityPreviewPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPreviewPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPreviewPhotoBinding)bind(component, view, R.layout.activity_preview_photo);
  }
}
