/*
 * Shows a transparent, non-focusable popup with a text label beside an anchor view and plays a
 * pop-in animation on it. The constructor inflates the layout and sets the window options once.
 * showPopupWindow sets the label, reads the anchor's window position, starts the entry animation
 * on the content and shows the window up and to the left of the anchor. When the entry set ends,
 * an ObjectAnimator fades in the view with id top_layout. getButtonScaleAnima is a separate static
 * pulsing animation for other views.
 */
package com.zenletia.galtabex.common.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.ui.widget.qmui.QMUIDisplayHelper;

public class SayGoodPopupWindow extends PopupWindow {

    public static int FROM = 1;
    private Context mContext;
    private View mRootView;

    public SayGoodPopupWindow(Context context) {
        super(context);
        mContext = context;
        initialize();
    }

    private void initialize() {

        // Inflated with a null parent, so no parent layout params apply; the window sizes itself
        // by wrap_content below.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.daysign_popup_good_layout, null);
        this.setContentView(mRootView);
        // A transparent background drawable keeps the area around the layout see-through.
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, android.R.color.transparent)));
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is not focusable and not outside-touchable, so it takes no key focus, and key
        // input stays with the window beneath.
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        this.update();

    }

    public View currentView;
    private Animation showAnim;

    /**
     * Reused buffer for the anchor's x and y in window coordinates; each show overwrites it.
     */
    private int[] location = new int[2];

    public SayGoodPopupWindow showPopupWindow(View view) {

        TextView word = (TextView) mRootView.findViewById(com.kc.base.R.id.text);
        word.setText("x1");

        view.getLocationInWindow(location);
        // The animation is attached to the content before the window is shown, so it runs as the
        // popup appears.
        showAnim = createStartAnimation(1f, 0, mRootView);
        mRootView.startAnimation(showAnim);
        // Places the popup's top-left 150 dp left of and 90 dp above the anchor's top-left. For
        // example, an anchor at (600, 800) px on a screen where 1 dp is 2 px gives (300, 620).
        this.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - QMUIDisplayHelper.dp2px(mContext, 150), location[1] - QMUIDisplayHelper.dp2px(mContext, 90));
        // Returns this so the caller keeps a handle for a later dismiss.
        return this;
    }

    public DisplayMetrics getDisplayMetrics() {
        return mContext.getResources().getDisplayMetrics();
    }

    public void setCurrentView(View currentView) {
        this.currentView = currentView;
    }

    public View getCurrentView() {
        return currentView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Builds the entry set. Over the first 400 ms the view slides into place and scales from 0.1
     * to 1.1. It then scales from 1.1 to 0.98 between 400 and 670 ms, and from 0.98 to 1.0 between
     * 670 and 820 ms. All scales pivot on the view's bottom-right corner.
     */
    private Animation createStartAnimation(float changeX, float changeY, View mRootView) {

        // The false argument lets each child keep its own interpolator, so only the slide
        // decelerates.
        AnimationSet animSet = new AnimationSet(false);
        AlphaAnimation alp1 = new AlphaAnimation(0.0f, 1.0f);
        alp1.setDuration(420);
        // Property animator on top_layout, kept outside the set and started by the listener once
        // the set ends.
        ObjectAnimator alp2 = ObjectAnimator.ofFloat(mRootView.findViewById(R.id.top_layout), "alpha", 0.0f, 1.0f);
        alp2.setDuration(420);
        // X stays at 0, and Y moves from changeX to changeY times the view's own height; with (1f,
        // 0) the view rises one height into place.
        TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, changeX, Animation.RELATIVE_TO_SELF, changeY);
        ScaleAnimation scaleSmall = new ScaleAnimation(0.1f, 1.1f, 0.1f, 1.1f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        scaleSmall.setDuration(400);
        scaleSmall.setFillAfter(true);
        trans.setDuration(400);
        trans.setInterpolator(new DecelerateInterpolator());
        ScaleAnimation scaleNormal = new ScaleAnimation(1.1f, 0.98f, 1.1f, 0.98f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        // Start offsets chain the stages: 400 is the end of the first stage, and 670 is 400 + 270.
        scaleNormal.setStartOffset(400);
        scaleNormal.setDuration(270);
        scaleNormal.setFillAfter(true);
        ScaleAnimation scaleNormal1 = new ScaleAnimation(0.98f, 1.0f, 0.98f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        scaleNormal1.setStartOffset(670);
        scaleNormal1.setDuration(150);
        scaleNormal1.setFillAfter(true);
        animSet.addAnimation(trans);
        animSet.addAnimation(scaleSmall);
        animSet.addAnimation(scaleNormal);
        animSet.addAnimation(scaleNormal1);
        // Fill-after on the set and on each stage holds the final transforms instead of snapping
        // back when the set ends.
        animSet.setFillAfter(true);

        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Fades top_layout from 0 to 1 over 420 ms, only after the whole pop-in has
                // finished.
                alp2.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        return animSet;
    }

    /**
     * Pulse for other views: scales from 1 to 1.3 about the center in 500 ms, then back, repeating
     * until cancelled.
     */
    public static ScaleAnimation getButtonScaleAnima() {
        ScaleAnimation anim = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        anim.setDuration(500);
        anim.setFillAfter(true);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        return anim;
    }

}
