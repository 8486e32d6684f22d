/*
 * Bottom-pinned dialog whose content slides up and fades in on show, then slides down and fades
 * out before the real dismissal. onCreate pins the window to the bottom, wraps its height and uses
 * the shorter screen side as its width. setContentView records which view the animations run on.
 * The real dismissal is posted to that view once the exit animation ends.
 */
package com.zenletia.galtabex.feedback.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.zenletia.galtabex.R

/**
 * 从底部弹出、带进出动画的弹框
 */
class FeedbackQuestionDialog(activity: Activity) : Dialog(activity, R.style.QMUI_BottomSheet) {


  private var mIsAnimating: Boolean = false
  private val mAnimationDuration = 200L

  /**
   * Inflated from dialog_address_choose with no parent by default, and replaced whenever
   * setContentView(View) is called.
   */
  private var mContentView: View = LayoutInflater.from(context).inflate(R.layout.dialog_address_choose, null)

  /**
   * The view shown (DialogFragment hands in the one of its onCreateView) is the one the
   * animations run on.
   */
  override fun setContentView(view: View) {
    mContentView = view
    super.setContentView(view)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window?.apply {
      decorView.setPadding(0, 0, 0, 0)
      val lp = attributes
      lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
      lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
      val screenWidth = QMUIDisplayHelper.getScreenWidth(context)
      val screenHeight = QMUIDisplayHelper.getScreenHeight(context)
      // Uses the shorter side as the width: 1080x2340 portrait gives 1080, and 2340x1080 landscape
      // also gives 1080.
      lp.width = if (screenWidth < screenHeight) screenWidth else screenHeight
      attributes = lp
      setCanceledOnTouchOutside(true)
    }
  }

  override fun show() {
    super.show()
    animateUp()
  }

  override fun dismiss() {
    // A second dismiss during the exit animation returns here, so the animation is not restarted.
    if (mIsAnimating) {
      return
    }
    animateDown()
  }

  private fun animateUp() {
    // A self-relative Y of 1 to 0 starts the view one full height of its own below, then ends it
    // in place.
    val translate = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f)
    val alpha = AlphaAnimation(0f, 1f)
    val set = AnimationSet(true)
    set.addAnimation(translate)
    set.addAnimation(alpha)
    set.interpolator = DecelerateInterpolator()
    set.duration = mAnimationDuration
    // fillAfter keeps the final transform applied after the animation finishes.
    set.fillAfter = true
    mContentView.startAnimation(set)
  }

  private fun animateDown() {
    val dismissTask = Runnable {
      try {
        // Calls Dialog.dismiss directly, which bypasses the animated override. Any exception it
        // throws is swallowed.
        super@FeedbackQuestionDialog.dismiss()
      } catch (e: Exception) {
      }
    }
    // A view with zero height has nothing visible to animate, so the dialog closes at once.
    if (mContentView.height == 0) {
      dismissTask.run()
      return
    }
    val translate = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f)
    val alpha = AlphaAnimation(1f, 0f)
    val set = AnimationSet(true)
    set.addAnimation(translate)
    set.addAnimation(alpha)
    set.interpolator = DecelerateInterpolator()
    set.duration = mAnimationDuration
    set.fillAfter = true
    set.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationStart(animation: Animation) {
        mIsAnimating = true
      }

      override fun onAnimationEnd(animation: Animation) {
        mIsAnimating = false
        // Posting runs the dismissal after this callback returns, not inside the animation
        // callback.
        mContentView.post(dismissTask)
      }

      override fun onAnimationRepeat(animation: Animation) {}
    })
    mContentView.startAnimation(set)
  }
}
