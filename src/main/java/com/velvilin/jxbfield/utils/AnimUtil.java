/*
 * Builds 300 ms view animations and attaches them to views. The start and end helpers pair a slide
 * with a fade: on start the view slides up from below while the other fades in, and on end it
 * slides down while the other fades out.
 */
package com.velvilin.jxbfield.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimUtil {
    public static AlphaAnimation getAlphaAnimation(float fromAlpha, float toAlpha) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(300);
        return animation;
    }

    /**
     * The values are fractions of the view's own size, so 1 means one full width or height of the
     * view.
     */
    public static TranslateAnimation getTranslateAnimation(float fromXValue, float toXValue, float fromYValue, float toYValue) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXValue,
                Animation.RELATIVE_TO_SELF, toXValue, Animation.RELATIVE_TO_SELF, fromYValue,
                Animation.RELATIVE_TO_SELF, toYValue);
        animation.setDuration(300);
        return animation;
    }

    public static TranslateAnimation getDownTranslateAnimation(float fromX, float toX, float fromY, float toY) {
        // Unlike getTranslateAnimation, these values are absolute pixel offsets.
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(300);
        return animation;
    }

    public static void startAnimation(View downView, View alphaView) {
        upAnimation(downView);
        alphaView.setAnimation(getAlphaAnimation(0, 1));
    }

    public static void endAnimation(View downView, View alphaView) {
        downAnimation(downView);
        alphaView.setAnimation(getAlphaAnimation(1, 0));
    }

    public static void upAnimation(View downView) {
        // Starts one view height below its place (fromY 1) and moves up into it (toY 0);
        // downAnimation does the reverse.
        downView.setAnimation(getTranslateAnimation(0, 0, 1, 0));
    }

    public static void downAnimation(View downView) {
        downView.setAnimation(getTranslateAnimation(0, 0, 0, 1));
    }
}
