/*
 * A bottom panel lists every announcement through AnnouncementAdapter, with a header count and a
 * close button. show makes the panel visible and slides it up from one view height below. close
 * slides it back down and sets it gone when the animation ends. updateAnnouncements swaps the
 * adapter list and refreshes the count. Row taps that carry an app payload are pushed to the
 * classroom service as JSON and tracked.
 */
package com.galtabex.classroom.view.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.R
import com.galtabex.classroom.common.gone
import com.galtabex.classroom.common.log
import com.galtabex.classroom.common.visible
import com.galtabex.classroom.model.bean.AnnouncementBean
import com.galtabex.classroom.tracker.ClassroomTracker
import com.galtabex.classroom.tracker.TrackerEvent

class AnnouncementWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "AnnouncementWidget"
    }

    internal val gson = Gson()

    /**
     * Rows whose protocol or app is null are only logged, with no push and no tracking.
     */
    private val adapter = AnnouncementAdapter(
        {
            log(TAG, "openProtocol: $it")
            it?.app?.let { app ->
                ClassroomApi.getClassroomService().pushFromJson(gson.toJson(app))
                ClassroomTracker.tracker(TrackerEvent.announcementItemClick, ClassroomTracker.addLiveStateParams())
            }
        }
    )

    init {
        LayoutInflater.from(context).inflate(R.layout.classroom_announcement_widget, this)
        findViewById<ImageView>(R.id.buttonCloseAnnouncementList).setOnClickListener { close() }
        findViewById<RecyclerView>(R.id.recyclerViewAnnouncement).adapter = adapter
    }



    fun close() {
        // This animator uses its default duration. The panel becomes gone only in closeListener,
        // so it stays visible during the slide.
        val animator = ObjectAnimator.ofFloat(this@AnnouncementWidget, "translationY", 0F, height.toFloat())
        animator.addListener(closeListener)
        animator.start()
    }

    fun show() {
        visible()
        ObjectAnimator.ofFloat(this@AnnouncementWidget, "translationY", height.toFloat(), 0F).start()
        updateAnnouncementCount()
    }

    /**
     * This is declared after the init block, which works because close only runs from a click,
     * after construction has finished.
     */
    private val closeListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
            this@AnnouncementWidget.gone()
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
        }
    }

    private fun updateAnnouncementCount() {
        // The header embeds the adapter's current list size, so it must be refreshed after each
        // list change, as updateAnnouncements and show do.
        findViewById<TextView>(R.id.textViewAnnouncementCount).text = "公告（共${adapter.list.size}条）"
    }

    fun updateAnnouncements(announcements: List<AnnouncementBean>) {
        adapter.list = announcements
        updateAnnouncementCount()
    }


}
