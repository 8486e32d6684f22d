/*
 * Drives a press-and-hold like button. A press on the parent view opens a popup, reports a like or
 * unlike through the click callback, and starts a main-thread handler that bumps an xN counter in
 * the popup and vibrates every 300 ms. Releasing stops the counter and hides the popup one second
 * later. A new press on the same view before then cancels the hide and resumes counting on that
 * popup without reporting again. The popup, counter and flags are shared by every view wired
 * through one instance, so one popup is live at a time.
 */
package com.zenletia.galtabex.challenge

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.SayGoodPopupWindow
import com.zenletia.galtabex.daysign.bean.DaySignListBean

class ClickLikeUtil {
    // 记录PopupWindow
    var popupWindow: SayGoodPopupWindow? = null
    // 记录点赞总数
    var sayGoodsCount = 0
    // 判断长按现象
    var clickTime = 400L // 长按时间
    /**
     * Set on release and cleared on a repeat press; the hide runnable does nothing while it is
     * false.
     */
    var overflag = false
    var mLastDownTime = 0L // 按下的时间
    private val sayGoodHandlerOver = Handler(Looper.getMainLooper())
    // 每三百毫秒震动一次的handler
    private val sayGoodHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Each tick adds one, and the first tick is sent at once, so a 700 ms hold shows x1 at
            // 0, x2 at 300 and x3 at 600 before release stops it.
            val text: TextView? = popupWindow?.contentView?.findViewById(com.kc.base.R.id.text)
            text?.let {
                sayGoodsCount++
                it.text = "x$sayGoodsCount"
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(100)
            }
            // A copy is sent because the message being handled is recycled once this method
            // returns.
            sendMessageDelayed(Message.obtain(msg), 300) // 每三百毫秒震动一次
        }
    }
    // 一秒后隐藏点赞框
    var runnable = Runnable {
        if (!overflag) {
            return@Runnable
        }
        popupWindow?.let {
            it.currentView?.findViewById<ImageView>(R.id.say_goods_icon)?.clearAnimation()
            it.dismiss()
            popupWindow = null
        }
        sayGoodsCount = 0
    }
    // 震动
    private val vibrator by lazy {
        (ActivityStack.getTopActivity()?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
    }

    fun initClickEvent(goodParentView: ViewGroup, goodIconIv: View, data: DaySignListBean, click: (String) -> Unit) {
        // 处理 点赞和取消点赞
        goodParentView.setOnTouchListener setOnTouchListener@{ it, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mLastDownTime = System.currentTimeMillis()

                    // Re-pressing the view that owns the popup during its one-second hide delay
                    // keeps counting on the same popup and reports nothing new.
                    if (null != popupWindow && popupWindow?.currentView == it) {
                        overflag = false
                        sayGoodHandlerOver.removeCallbacks(runnable)
                        sayGoodHandler.removeCallbacksAndMessages(null)
                        sayGoodHandler.sendMessage(Message.obtain())
                        return@setOnTouchListener true
                    }

                    // An item already liked is unliked at once with no popup; returning false
                    // leaves the event to the view's own touch handling.
                    if (data.selfVote) { //已经点过赞了
                        sayGoods(data, click)
                        return@setOnTouchListener false
                    }

                    // Any popup from another view is closed and its count and pending hide dropped
                    // before a new one is shown.
                    if (null != popupWindow) {
                        popupWindow?.dismiss()
                        sayGoodsCount = 0
                        sayGoodHandlerOver.removeCallbacks(runnable)
                    }
                    // The popup is built on the application context and tagged with this view so a
                    // later press can recognise it.
                    popupWindow = SayGoodPopupWindow(KcApplicationDelegate.sApp).showPopupWindow(goodParentView)
                    popupWindow?.currentView = it
                    sayGoods(data, click)

                    goodIconIv.startAnimation(SayGoodPopupWindow.getButtonScaleAnima())
                    sayGoodHandler.removeCallbacksAndMessages(null)
                    sayGoodHandler.sendMessage(Message.obtain())
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (System.currentTimeMillis() - mLastDownTime > clickTime) {
                        //长按
                        overflag = true
                        sayGoodHandler.removeCallbacksAndMessages(null)
                        sayGoodHandlerOver.postDelayed(runnable, 1000)
                    } else {// 短按点击
                        overflag = true
                        sayGoodHandler.removeCallbacksAndMessages(null)
                        sayGoodHandlerOver.postDelayed(runnable, 1000)
                    }
                }
            }
            return@setOnTouchListener true
        }
    }

    /**
     * 点赞或取消点赞
     */
    private fun sayGoods(data: DaySignListBean, click: (String) -> Unit) {
        // "1" when not yet liked, "2" when already liked; data.selfVote is not changed here.
        val dealType = if (!data.selfVote) {
            "1"
        } else {
            "2"
        }
        click(dealType)
    }

    /**
     * Clears pending ticks and the pending hide on both handlers; an open popup stays open.
     */
    fun removeAllMessage() {
        sayGoodHandler.removeCallbacksAndMessages(null)
        sayGoodHandlerOver.removeCallbacksAndMessages(null)
    }
}
