/*
 * Image view that turns itself with a rotation animator loaded from resources. The animator is
 * created on the first start and reused, and it is dropped on stop, so the next start builds a new
 * one.
 */
package com.galtabex.library.base.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.galtabex.library.base.R;

/**
 * 旋转的图片
 *
 */
public class RotateImage extends AppCompatImageView {

    /**
     * Stays null until startAnimator() first runs, and is reset to null by stopAnimator().
     */
    Animator animator = null;

    public RotateImage(Context context) {
        super(context);
    }

    public RotateImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 启动动画
     */
    public void startAnimator() {
        // The load runs only when no animator exists, so repeated starts reuse one animator and do
        // not reload the resource.
        if (animator == null) {
            animator = AnimatorInflater.loadAnimator(getContext(), R.animator.rotating_imageview);
            animator.setInterpolator(new LinearInterpolator());
            // Sets this view as the target of the loaded animator's property changes.
            animator.setTarget(this);
        }
        animator.start();
    }

    /**
     * 停止动画
     */
    public void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            animator.end();
            // Clearing the field makes the next startAnimator() load and configure a fresh
            // animator.
            animator = null;
        }
    }
}
