package com.velvilin.jxbfield.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velvilin.jxbfield.R;

/**
 * 图片加载（Glide）
 */
public class GlideUtil {

    private static void load(String url, ImageView imageView, RequestOptions options) {
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    /**
     * 圆角图片，radius 为圆角像素，placeholder 为 0 时不设占位图
     */
    public static void baseRectImage(String url, ImageView imageView, int radius, int placeholder) {
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1)));
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        load(url, imageView, options);
    }

    public static void displayRectImage(String url, ImageView imageView) {
        baseRectImage(url, imageView, 10, R.drawable.shape_solid_gray_bg);
    }

    public static void displayCircleImage(String url, ImageView imageView) {
        load(url, imageView, RequestOptions.circleCropTransform()
                .placeholder(R.mipmap.ic_user_default_avatar).error(R.mipmap.ic_user_default_avatar));
    }

    public static void displayUserAvatar(String url, ImageView imageView) {
        displayCircleImage(url, imageView);
    }

    public static void displayClientAvatar(String url, ImageView imageView) {
        baseRectImage(url, imageView, 10, R.mipmap.ic_group_default_avatar);
    }

    public static void displayProductIcon(String url, ImageView imageView) {
        load(url, imageView, new RequestOptions().centerInside()
                .placeholder(R.drawable.shape_solid_gray_bg).error(R.drawable.shape_solid_gray_bg));
    }

    public static void displayTakePhoto(String url, ImageView imageView) {
        load(url, imageView, new RequestOptions().centerCrop()
                .placeholder(R.drawable.shape_solid_gray_bg).error(R.drawable.shape_solid_gray_bg));
    }

    public static void displayFunctionIcon(String url, ImageView imageView) {
        load(url, imageView, new RequestOptions().fitCenter()
                .placeholder(R.drawable.shape_solid_gray_bg).error(R.drawable.shape_solid_gray_bg));
    }

    public static void displayHomeBanner(String url, ImageView imageView, int radius) {
        baseRectImage(url, imageView, radius, R.drawable.shape_solid_gray_bg);
    }

    /**
     * 加载中的动图
     */
    public static void displayLoading(ImageView imageView) {
        Glide.with(imageView.getContext()).load(R.mipmap.ic_loading_01).into(imageView);
    }
}
