/*
 * A single shared loading dialog that cannot be cancelled, driven through static methods.
 * showProgress builds the dialog on first use, shows it and restarts the spinner. hideProgress
 * dismisses it and clears every static, so the next show builds a fresh dialog. The image and the
 * animation are static fields set by initView, so showProgress depends on the constructor having
 * run for the current instance.
 */
package com.quanotor.author.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanotor.author.R;

public class ProgressDialog extends Dialog {

    private static ProgressDialog instance;
    private static ImageView loadingImage = null;
    private static Animation rotateAnimation;
    private TextView messageView;

    private ProgressDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        messageView = null;
        initView(context);
    }

    /**
     * Exceptions from dismiss or clearAnimation are swallowed, and the finally block resets the
     * statics either way.
     */
    public synchronized static void hideProgress() {
        try {
            if (instance != null && instance.isShowing())
                instance.dismiss();
            if (loadingImage != null) {
                loadingImage.clearAnimation();
            }
        } catch (Exception localException) {
        } finally {
            instance = null;
            loadingImage = null;
            rotateAnimation = null;
        }
    }

    public synchronized static void showProgress(Context context) {
        // While an instance exists, the context passed here is not used.
        if (instance == null)
            instance = new ProgressDialog(context);
        instance.show();
        //即使当时正在转动的动画，停止
        loadingImage.clearAnimation();
        //重新开始转动
        loadingImage.startAnimation(rotateAnimation);
    }

    private void initView(Context context) {
        this.setContentView(R.layout.author_progressdialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;

        loadingImage = findViewById(R.id.loadingImageView);
        messageView = findViewById(R.id.id_tv_loadingmsg);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.author_rotate);

        //线性插值 动画Interpolator的setInterpolator()，实现动画的线性变化，如果不设置。旋转速度会一会快,一会儿慢
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);

        // With cancelling turned off, the back key does not close the dialog; only dismissal in
        // code, such as hideProgress, does.
        setCancelable(false);
    }
}
