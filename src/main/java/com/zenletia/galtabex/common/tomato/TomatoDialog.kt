/*
 * Drives one reusable AlertDialog whose layout holds a title, a description, two single buttons
 * and a confirm/cancel pair. Each public show method first calls initView to hide every section,
 * then reveals and fills only the sections it needs, and finally shows the dialog unless the
 * activity is finishing. Every button dismisses the dialog before it runs the caller's lambda. The
 * pause variant also runs a one-hour timer that writes the elapsed time into the description once
 * a second, and dismissing the dialog stops that timer.
 */
package com.zenletia.galtabex.common.tomato

import android.app.Activity
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.buildSimpleSpannableText
import com.zenletia.galtabex.common.text.kcText

class TomatoDialog(val activity: Activity) {

    /**
     * The builder calls show(), so the first access displays the dialog and installs its content
     * views before initView looks them up; initView then cancels that first display.
     */
    private val dialog: AlertDialog by lazy {
        AlertDialog.Builder(activity, R.style.KCTheme_Dialog)
                .setView(R.layout.dialog_tomato_pause)
                .setCancelable(true).show()
    }

    /**
     * Shown as soon as it is first read; the close icon dismisses it, and no other code in this
     * class uses it.
     */
    val dialogDesc: AlertDialog by lazy {
        AlertDialog.Builder(activity, R.style.KCTheme_Dialog)
                .setView(R.layout.dialog_tomato_desc)
                .setCancelable(true).show().apply {
                    findViewById<TextView>(R.id.tv_desc)!!.kcText(activity.resources.getString(R.string.tomato_desc))
                    findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
                        dismiss()
                    }
                }
    }

    /**
     * 3,600,000 ms, the length of the pause timer.
     */
    val oneH = (60 * 60 * 1000).toLong()

    /**
     * Runs first in every show method so that sections filled by an earlier call stay hidden; it
     * forces non-cancelable, which only showSingleDialog overrides afterwards.
     */
    private fun initView() {
        if (dialog.isShowing)
            dialog.cancel()
        dialog.setCancelable(false)
        dialog.findViewById<TextView>(R.id.tv_title)!!.setViewVisibleOrGone(false)
        dialog.findViewById<TextView>(R.id.tv_desc)!!.setViewVisibleOrGone(false)
        dialog.findViewById<TextView>(R.id.bt_continue)!!.setViewVisibleOrGone(false)
        dialog.findViewById<TextView>(R.id.bt_out)!!.setViewVisibleOrGone(false)
        dialog.findViewById<RelativeLayout>(R.id.rl_confirm)!!.setViewVisibleOrGone(false)
    }

    private fun setTitle(title: String) {
        dialog.findViewById<TextView>(R.id.tv_title)!!.apply {
            setViewVisibleOrGone()
            kcText(title)
        }
    }

    private fun setDesc(message: CharSequence) {
        dialog.findViewById<TextView>(R.id.tv_desc)!!.apply {
            setViewVisibleOrGone()
            this?.text = message
        }

    }

    /**
     * The dismiss comes before the callback, so a callback that reopens this same dialog is not
     * closed again straight after.
     */
    private fun setContinue(btName: String, unit: () -> Unit) {
        dialog.findViewById<TextView>(R.id.bt_continue)!!.apply {
            setViewVisibleOrGone()
            kcText(btName, true)
            setOnClickListener {
                dialog.dismiss()
                unit.invoke()
            }
        }
    }

    private fun setOut(btName: String, unit: () -> Unit) {
        dialog.findViewById<TextView>(R.id.bt_out)!!.apply {
            setViewVisibleOrGone()
            kcText(btName, true)
            setOnClickListener {
                dialog.dismiss()
                unit.invoke()
            }
        }
    }

    /**
     * The two buttons are not toggled one by one; their visibility comes from the rl_confirm
     * container.
     */
    private fun setConfirm(confirmName: String, cancelName: String, unitConfirm: () -> Unit, unitCancel: () -> Unit) {
        dialog.findViewById<RelativeLayout>(R.id.rl_confirm)!!.setViewVisibleOrGone()
        dialog.findViewById<TextView>(R.id.bt_confirm)!!.apply {
            kcText(confirmName, true)
            setOnClickListener {
                dialog.dismiss()
                unitConfirm.invoke()
            }
        }
        dialog.findViewById<TextView>(R.id.bt_cancel)!!.apply {
            kcText(cancelName, true)
            setOnClickListener {
                dialog.dismiss()
                unitCancel.invoke()
            }

        }
    }

    fun showPauseDialog(title: String, unit: () -> Unit): CountDownTimer {
        initView()
        setTitle(title)
        setContinue("继续计时", unit)
        // onTick receives the time remaining, so oneH minus it is the elapsed time; with 3,540,000
        // ms left, 60,000 ms have elapsed and "1:00" is shown.
        val countDownTimer = object : CountDownTimer(oneH, 1000) {
            override fun onFinish() {
                cancel()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Skips the update while the dialog is hidden.
                if (dialog.isShowing) {
                    setDesc(getCountDownTime(oneH - millisUntilFinished))
                }
            }
        }
        show()
        // Any dismissal, including the continue button, cancels the timer; each pause call sets
        // this listener again for its own timer.
        dialog.setOnDismissListener {
            countDownTimer.cancel()
        }
        // The timer is returned so that the caller can also cancel it.
        countDownTimer.start()
        return countDownTimer
    }

    fun show() {
        if (!activity.isFinishing)
            dialog.show()
    }

    /** Formats elapsed milliseconds as total minutes and zero-padded seconds. */
    fun getCountDownTime(countDownTime: Long): String {
        val mm = countDownTime / 60000
        // For 125,000 ms, mm is 2 and ss is 5, giving "2:05"; minutes do not wrap, so 3,600,000 ms
        // gives "60:00".
        val ss = countDownTime / 1000 % 60
        return "$mm:${if (ss < 10) "0" else ""}$ss"

    }

    fun showSingleDialog(title: String, buttonName: String, cancelable: Boolean = false, unit: () -> Unit) {
        initView()
        setTitle(title)
        setContinue(buttonName, unit)
        // Set after initView so that it overrides the forced non-cancelable state.
        dialog.setCancelable(cancelable)
        show()
    }

    fun showOutDialog(title: String, count: Int, btContinueName: String, btContinueUnit: () -> Unit, btOutName: String, btOutUnit: () -> Unit) {
        initView()
        setTitle(title)
        setContinue(btContinueName, btContinueUnit)
        setOut(btOutName, btOutUnit)
        // A positive count is shown in 18sp red between grey 14sp text; zero or a negative count
        // shows the not-yet-earned message instead.
        setDesc(buildSimpleSpannableText {
            if (count > 0) {
                addSizeAndColor(activity.getColorCompat(R.color.gray_6d), DensityUtil.sp2px(activity, 14f), "恭喜你获得")
                addSizeAndColor(activity.getColorCompat(R.color.red_FF4C4C), DensityUtil.sp2px(activity, 18f), " $count ")
                addSizeAndColor(activity.getColorCompat(R.color.gray_6d), DensityUtil.sp2px(activity, 14f), "个番茄")
                add("\n")
                addSizeAndColor(activity.getColorCompat(R.color.gray_6d), DensityUtil.sp2px(activity, 14f), "确定要放弃下一个番茄吗？")
            } else {
                addSizeAndColor(activity.getColorCompat(R.color.gray_6d), DensityUtil.sp2px(activity, 14f), "还没拿到番茄呢")
                add("\n")
                addSizeAndColor(activity.getColorCompat(R.color.gray_6d), DensityUtil.sp2px(activity, 14f), "确定要放弃第一个番茄吗？")
            }
        })
        show()
    }

    fun showSkipDialog(title: String, desc: String, btContinueUnit: () -> Unit, btOutUnit: () -> Unit) {
        initView()
        setTitle(title)
        setDesc(desc)
        // The confirm button runs btContinueUnit and the cancel button runs btOutUnit, and each
        // one dismisses first.
        setConfirm("确认", "取消", btContinueUnit, btOutUnit)
        show()
    }

    fun showToOtherDialog(title: String, btContinueUnit: () -> Unit, btOutUnit: () -> Unit) {
        initView()
        setTitle(title)
        // Same confirm pair with fixed labels and no description, so the description stays hidden
        // from initView.
        setConfirm("知道了", "不再提醒", btContinueUnit, btOutUnit)
        show()
    }
}
