/*
 * An image view that starts spinning as soon as it is built. Both constructors pass the view to
 * init, which loads a rotation animator from resources, gives it a constant-speed interpolator,
 * targets this view and starts it.
 */
package com.zenletia.galtabex.common.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenletia.galtabex.R;

public class RotateImage extends AppCompatImageView {

    public RotateImage(Context context) {
        super(context);
        init(context, this);
    }

    public RotateImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, this);
    }

    private void init(Context context, ImageView rotateImage) {
        Animator animator = AnimatorInflater.loadAnimator(context, R.animator.rotating_imageview);
        // The LinearInterpolator overrides any interpolator set in the resource, so each turn runs
        // at one steady speed.
        animator.setInterpolator(new LinearInterpolator());
        animator.setTarget(rotateImage);
        animator.start();
    }
}
