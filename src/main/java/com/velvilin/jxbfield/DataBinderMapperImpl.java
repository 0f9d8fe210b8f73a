/*
 * Resolves data binding objects for two preview-photo layouts, one for an activity and one for a
 * fragment. A layout resource id is first mapped to a private code 1 or 2. The root view's tag is
 * then checked against the expected layout tag, and the matching binding class is built. Reverse
 * lookups turn a tag into a resource id and a property id into its name, and collectDependencies
 * supplies two further mappers.
 */
package com.velvilin.jxbfield;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvilin.jxbfield.databinding.ActivityPreviewPhotoBindingImpl;
import com.velvilin.jxbfield.databinding.FragmentPreviewPhotoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYPREVIEWPHOTO = 1;

  private static final int LAYOUT_FRAGMENTPREVIEWPHOTO = 2;

  /**
   * Maps resource ids to the private codes; SparseIntArray.get yields 0 for an unknown id, so
   * callers test for a value above 0 to detect a known layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velvilin.jxbfield.R.layout.activity_preview_photo, LAYOUT_ACTIVITYPREVIEWPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velvilin.jxbfield.R.layout.fragment_preview_photo, LAYOUT_FRAGMENTPREVIEWPHOTO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose view has no tag is a hard error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPREVIEWPHOTO: {
          // The tag must equal this exact string; any other tag value throws
          // IllegalArgumentException.
          if ("layout/activity_preview_photo_0".equals(tag)) {
            return new ActivityPreviewPhotoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREVIEWPHOTO: {
          if ("layout/fragment_preview_photo_0".equals(tag)) {
            return new FragmentPreviewPhotoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preview_photo is invalid. Received: " + tag);
        }
      }
    }
    // Unknown layout ids yield null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // The multi-view form checks only that the first view carries a tag when the layout is known,
    // and it returns null in every case.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unknown tags return 0, the same value as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 5.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "isLoadingPhoto");
      sKeys.put(2, "onClickListener");
      sKeys.put(3, "onLongClickListener");
      sKeys.put(4, "toolbarTitle");
      sKeys.put(5, "view");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_preview_photo_0", com.velvilin.jxbfield.R.layout.activity_preview_photo);
      sKeys.put("layout/fragment_preview_photo_0", com.velvilin.jxbfield.R.layout.fragment_preview_photo);
    }
  }
}
