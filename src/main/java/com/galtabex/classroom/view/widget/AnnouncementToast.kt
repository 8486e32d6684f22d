/*
 * A floating banner shows one announcement at a time: the new text slides up into view on one of
 * two stacked text views while the previous text slides out on the other. setValue is the entry
 * point. A normal bean replaces the text and rebinds the click and close handlers to it. A bean
 * marked needDelete hides the banner only when it matches the one on screen. counter alternates
 * between the two text views, and currentAnnouncement holds the shown bean until dismiss clears
 * it.
 */
package com.galtabex.classroom.view.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.gson.Gson
import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.R
import com.galtabex.classroom.common.gone
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.classroom.common.visible
import com.galtabex.classroom.common.visibleElseGone
import com.galtabex.classroom.model.bean.AnnouncementBean
import com.galtabex.classroom.tracker.ClassroomTracker
import com.galtabex.classroom.tracker.TrackerEvent

class AnnouncementToast @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val ANIMATOR_DURATION = 500L
    }

    var callback: Callback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.classroom_announcement_toast_layout, this)
    }

    // Parity decides which of the two text views slides in next
    private var counter = 0L
    /**
     * Because dismiss clears this, a delete for the same id is ignored once the banner is already
     * hidden.
     */
    private var currentAnnouncement: AnnouncementBean? = null

    /**
     * Used when counter is even. textView rises from one view height below to rest while textView2
     * rises from rest to one height above. The offsets use height at call time.
     */
    private fun slideInTextViewAnimatorSet(): AnimatorSet {
        val textViewEnterAnimator = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.textView), "translationY", height.toFloat(), 0F)
        textViewEnterAnimator.duration = ANIMATOR_DURATION
        val textView2ExitAnimator = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.textView2), "translationY", 0F, -height.toFloat())
        textView2ExitAnimator.duration = ANIMATOR_DURATION
        textView2ExitAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // setValue has already incremented counter when this runs, so the parity is
                // flipped. After showing text on textView with counter 0, counter is 1 here, so
                // textView2, the view that just left, is cleared.
                if (counter % 2 == 0L)
                    findViewById<TextView>(R.id.textView).text = ""
                else
                    findViewById<TextView>(R.id.textView2).text = ""
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })


        return AnimatorSet().apply { playTogether(textViewEnterAnimator, textView2ExitAnimator) }
    }

    /**
     * Mirror of the set above, used on an odd counter: textView2 enters from below while textView
     * exits upward.
     */
    private fun slideInTextView2AnimatorSet(): AnimatorSet {
        val textView2EnterAnimator = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.textView2), "translationY", height.toFloat(), 0F)
        textView2EnterAnimator.duration = ANIMATOR_DURATION
        val textViewExitAnimator = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.textView), "translationY", 0F, -height.toFloat())
        textViewExitAnimator.duration = ANIMATOR_DURATION
        textViewExitAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // The same flipped parity applies: showing on textView2 with counter 1 leaves
                // counter at 2 here, so textView is cleared.
                if (counter % 2 == 0L)
                    findViewById<TextView>(R.id.textView).text = ""
                else
                    findViewById<TextView>(R.id.textView2).text = ""
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        return AnimatorSet().apply { playTogether(textView2EnterAnimator, textViewExitAnimator) }
    }

    fun setValue(announcementBean: AnnouncementBean) {
        // A null needDelete is treated as a normal announcement, not a delete.
        if (announcementBean.needDelete != true) {
            currentAnnouncement = announcementBean
            // showLast is false when the banner was hidden. In that case the other text view is
            // blanked at once, so no stale text slides out. Otherwise the previous text stays on
            // it and animates away.
            val showLast = if (visibility == View.GONE) {
                this.visible()
                false
            } else {
                true
            }

            // The label checks for a non-empty app action, while the tap handler only checks that
            // app is non-null.
            findViewById<TextView>(R.id.textViewOpenDetail).visibleElseGone(announcementBean.protocol?.app?.action.isNotNullAndNotEmpty())
            if (counter % 2 == 0L) {

                findViewById<TextView>(R.id.textView).text = announcementBean.announcement
                findViewById<TextView>(R.id.textView).visible()
                slideInTextViewAnimatorSet().start()
                if (!showLast) {
                    findViewById<TextView>(R.id.textView2).text = ""
                }
            } else {
                findViewById<TextView>(R.id.textView2).text = announcementBean.announcement
                findViewById<TextView>(R.id.textView2).visible()
                slideInTextView2AnimatorSet().start()
                if (!showLast) {
                    findViewById<TextView>(R.id.textView).text = ""
                }
            }
            // Both handlers are reassigned on every call so they capture the newest bean.
            setOnClickListener {

                onAnnouncementClicked(announcementBean)
            }

            findViewById<FrameLayout>(R.id.closeView).setOnClickListener {
                dismiss()
                callback?.onClose(announcementBean)
                ClassroomTracker.tracker(TrackerEvent.announcementFloatClose, ClassroomTracker.addLiveStateParams())
            }
            // counter is incremented after the animators start, so the next call uses the other
            // text view.
            counter++
        } else {
            // A delete for any other id leaves the current banner on screen.
            if (currentAnnouncement?.id == announcementBean.id) {
                findViewById<TextView>(R.id.textView2).text = ""
                findViewById<TextView>(R.id.textView).text = ""
                dismiss()
            }
        }
    }

    private fun onAnnouncementClicked(announcementBean: AnnouncementBean) {
        // A tap without an app payload does nothing: no callback, no dismiss and no tracking.
        if (announcementBean.protocol?.app != null) {
            callback?.onClick(announcementBean)
            // The app payload is serialized with Gson and handed to the classroom service as JSON.
            ClassroomApi.getClassroomService().pushFromJson(Gson().toJson(announcementBean.protocol?.app))
            dismiss()
            ClassroomTracker.tracker(TrackerEvent.announcementFloatClick, ClassroomTracker.addLiveStateParams())
        }
    }

    fun dismiss() {
        this.gone()
        currentAnnouncement = null
    }

    interface Callback {
        fun onClick(announcementBean: AnnouncementBean)

        fun onClose(announcementBean: AnnouncementBean)
    }
}
