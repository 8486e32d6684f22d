/*
 * Starts and stops a spinning loading indicator on an ImageView, showing it while it rotates and
 * hiding it when cleared; both methods ignore a null view.
 */
package com.zenletia.common.utils;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.kc.base.R;

public class ViewUtils {

    public static void startRotateLoadingAnimation(ImageView ivLoading) {
        if (ivLoading == null) {
            return;
        }
        ivLoading.setVisibility(View.VISIBLE);
        RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(ivLoading.getContext(), R.anim.rotating);
        // Replaces whatever interpolator R.anim.rotating defines with a linear one, so the spin
        // keeps a constant speed across repeats.
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);
        ivLoading.startAnimation(rotateAnimation);
    }

    public static void clearRotateLoadingAnimation(ImageView ivLoading) {
        if (ivLoading == null) {
            return;
        }
        ivLoading.setVisibility(View.GONE);
        ivLoading.clearAnimation();
    }

}
