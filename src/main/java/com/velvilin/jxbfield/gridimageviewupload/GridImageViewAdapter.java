/*
 * Abstract hooks for an image grid over items of type T: subclasses must draw each item and handle
 * the add tap, while item taps, show style and add icon have overridable defaults.
 */
package com.velvilin.jxbfield.gridimageviewupload;

import android.content.Context;
import androidx.annotation.DrawableRes;
import android.widget.ImageView;

import com.velvilin.jxbfield.R;

import java.util.List;

public abstract class GridImageViewAdapter<T>{

    protected abstract void onDisplayImage(Context context, ImageView imageView, T item);

    protected abstract void onAddClick(Context context, List<T> list);

    protected void onItemImageClick(Context context, int position, List<T> list) {
        return;
    }

    protected int getShowStyle() {
        return 0;
    }

    @DrawableRes
    protected int generateAddIcon(){
        return R.drawable.add_image;
    }

}
