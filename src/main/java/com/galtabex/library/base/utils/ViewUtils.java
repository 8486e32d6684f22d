/*
 * Helpers for views: start and stop a rotating loading animation on an ImageView, and append text
 * with a fixed size and colour to a TextView.
 */
package com.galtabex.library.base.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtabex.library.base.R;

public class ViewUtils {

    /**
     * 开始View的旋转加载动画
     */
    public static void startRotateLoadingAnimation(ImageView ivLoading) {
        // A null view is ignored, so callers need not check for it.
        if (ivLoading == null) {
            return;
        }
        ivLoading.setVisibility(View.VISIBLE);

        // The cast requires R.anim.rotating to define a rotate animation; the linear interpolator
        // then keeps the spin at a constant speed.
        RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(ivLoading.getContext(), R.anim.rotating);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);
        // 启动imageView的动画
        ivLoading.startAnimation(rotateAnimation);
    }

    /**
     * 清除View的旋转加载动画
     */
    public static void clearRotateLoadingAnimation(ImageView ivLoading) {
        if (ivLoading == null) {
            return;
        }
        // GONE both hides the view and frees its layout space; clearing the animation stops the
        // spin.
        ivLoading.setVisibility(View.GONE);
        ivLoading.clearAnimation();
    }


    /**
     * @param textView  追加文本的view
     * @param textColor 字体颜色
     * @param textSize  字体大小   单位px
     * @param text      字体
     */
    public static void setTextSizeAndColor(TextView textView, int textColor, int textSize, String text) {
        //创建一个SpannableString
        SpannableString spanString = new SpannableString(text);
        //设置字体大小
        AbsoluteSizeSpan siseSpan = new AbsoluteSizeSpan(textSize);
        // The span covers the whole string, and textSize is in pixels. With
        // SPAN_EXCLUSIVE_EXCLUSIVE, text inserted later at either edge does not take the style.
        spanString.setSpan(siseSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
        // The colour uses the same whole-string range. append keeps the existing text and adds the
        // styled text after it.
        spanString.setSpan(colorSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置数据
        textView.append(spanString);
    }

}
