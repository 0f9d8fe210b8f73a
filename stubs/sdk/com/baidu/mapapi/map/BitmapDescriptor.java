// Stand-in for the Baidu Map SDK's BitmapDescriptor: a marker image, from a bitmap or (loaded when first
// drawn) from a resource.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public final class BitmapDescriptor {
    private final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.resourceId = 0;
    }

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The image, or null when it was recycled or its resource cannot be loaded. */
    Bitmap getBitmap() {
        if ((bitmap == null || bitmap.isRecycled()) && resourceId != 0) {
            Context context = SDKInitializer.getContext();
            bitmap = context == null ? null : BitmapFactory.decodeResource(context.getResources(), resourceId);
        }
        return bitmap == null || bitmap.isRecycled() ? null : bitmap;
    }

    /** Frees the image; one from a resource is loaded again when next drawn. */
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    /** Drops the loaded copy of a resource image (a bitmap given directly is kept). */
    public void clearCache() {
        if (resourceId != 0) {
            bitmap = null;
        }
    }
}
