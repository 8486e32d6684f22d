/*
 * Cycles through a list of class messages in a ViewSwitcher, sliding each one in with push-up
 * animations every five seconds. setData copies the list and starts playback. showNextView fills
 * the hidden view, switches to it, then schedules the next turn through a Handler. That Handler
 * holds the view only through a weak reference, so a pending message does not keep the view alive.
 * stopPlay cancels any pending turn.
 */
package com.zenletia.galtabex.common.ui.list

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewSwitcher
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.lesson.afterClass.main.AfterClassMessageEntity
import java.lang.ref.WeakReference

class TextSwitcherView(
    context: Context,
    attrs: AttributeSet?
) : ViewSwitcher(context, attrs) {
    private var mIndex = 0
    private val data: MutableList<AfterClassMessageEntity> = ArrayList()
    private val mHandler: SwitchHandler = SwitchHandler(this)
    private val delayTime = 5000L
    init {
        setInAnimation(context, R.anim.push_up_in)
        setOutAnimation(context, R.anim.push_up_out)
        setFactory {
            LayoutInflater.from(context).inflate(
                R.layout.view_class_message,
                null
            )
        }
    }

    fun setData(newData: List<AfterClassMessageEntity>) {
        data.clear()
        data.addAll(newData)
        startPlay()
    }

    private fun setText(item: AfterClassMessageEntity) {
        (nextView as ViewGroup).findViewById<TextView>(R.id.tv_tipMessageTag).kcText(item.tag, true)
        (nextView as ViewGroup).findViewById<TextView>(R.id.tv_TipMessage).kcText("           ${item.msg}")
        showNext()
    }

    fun startPlay() {
        showNextView()
    }

    fun stopPlay() {
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun showNextView() {
        // An empty list shows nothing and schedules nothing.
        if (data.size < 1) return
        if (mIndex >= data.size) {
            mIndex = 0
        }
        // Pending messages are cleared first, so calling setData or startPlay again does not leave
        // two timers running.
        mHandler.removeCallbacksAndMessages(null)
        setText(data[mIndex])
        // With one item it is shown once and stays. With three items, mIndex goes 0, 1, 2, then
        // wraps back to 0 on the next call.
        if (data.size > 1) {
            mIndex++
            mHandler.sendEmptyMessageDelayed(0, delayTime)
        }
    }

    companion object {
        private class SwitchHandler(view: TextSwitcherView) : Handler() {
            val view: WeakReference<TextSwitcherView>

            init {
                this.view = WeakReference<TextSwitcherView>(view)
            }

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                view.get()?.showNextView()
            }
        }
    }

}
