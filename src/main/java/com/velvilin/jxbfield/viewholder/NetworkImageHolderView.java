/*
 * Supplies each banner page as one ImageView built in createView, into which UpdateUI loads the
 * picture of the given item by its URL.
 */
package com.velvilin.jxbfield.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.velvilin.jxbfield.beans.HomeMiddleBannerBean;
import com.velvilin.jxbfield.utils.GlideUtil;

/**
 * Page of the home middle banner: the banner's picture with rounded corners.
 */
public class NetworkImageHolderView implements Holder<HomeMiddleBannerBean> {

    /**
     * Set by createView and reused by UpdateUI, so createView has to run first.
     */
    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void UpdateUI(Context context, int position, HomeMiddleBannerBean data) {
        // A null item passes a null URL on to GlideUtil instead of throwing.
        GlideUtil.displayHomeBanner(data == null ? null : data.getPictureUrl(), mImageView, 10);
    }
}
