/*
 * A side panel that lists outline entries and slides in and out horizontally. Callers assign
 * onOutlineItemClickCallback (which attaches a fresh Adapter to the RecyclerView), feed entries
 * through setData, and push playback progress through setProgress to move the highlight. Entry
 * times are divided by realDuration to give a progress ratio, both when matching progress and when
 * reporting a clicked entry. The isSelected flag on each OutlineBean is the shared selection
 * state, read by onBindViewHolder.
 */
package com.galtabex.classroom.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.classroom.R
import com.galtabex.classroom.common.gone
import com.galtabex.classroom.common.inVisible
import com.galtabex.classroom.common.visible
import com.galtabex.classroom.model.bean.OutlineBean
import com.galtabex.classroom.tracker.ClassroomTracker
import com.galtabex.classroom.tracker.TrackerEvent
import com.galtabex.live.ui.TimeFormateUtil

class OutlineWidget : FrameLayout {
    /**
     * Each assignment builds a new Adapter around the callback, and the adapter setter attaches it
     * to the list.
     */
    var onOutlineItemClickCallback: (Float) -> Unit = {}
        set(value) {
            field = value
            adapter = Adapter(value)
        }
    private var dataList: List<OutlineBean> = emptyList()

    /**
     * Divisor that turns an entry's timeline into the same ratio scale as setProgress's argument
     * and the clicked-item callback.
     */
    var realDuration: Float = 1f

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * The initial value skips this setter, so the RecyclerView gets an adapter only once
     * onOutlineItemClickCallback is assigned.
     */
    private var adapter: Adapter = Adapter(onOutlineItemClickCallback)
        set(value) {
            field = value
            findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).let {
                it.adapter = value
            }
        }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.classroom_outline_layout, this)
        findViewById<ImageView>(R.id.close).setOnClickListener {
            close()
        }
        setOnClickListener {
            close()
        }
    }

    fun setData(data: List<OutlineBean>) {
        dataList = data
        adapter.notifyDataSetChanged()
    }

    fun setProgress(progress: Float) {
        if (dataList.isEmpty()) return
        // last item whose scaled time lies before the progress, else the first item
        val selectedData = dataList.findLast { it.hotspotData.timeline / realDuration < progress } ?: dataList[0]

        // Refreshes only when the highlight moves. With timelines 0, 30, 60, realDuration 120 and
        // progress 0.3, the ratios are 0, 0.25 and 0.5, so the entry at 30 is chosen.
        if (selectedData.isSelected.not()) {
            var position = 0
            dataList.forEachIndexed { index, outlineBean ->
                outlineBean.isSelected = false
                // Reference equality finds the exact chosen object, so the scroll position is
                // right even if two entries compare equal.
                if (outlineBean === selectedData) {
                    position = index
                }
            }
            selectedData.isSelected = true
            adapter.notifyDataSetChanged()
            findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).scrollToPosition(position)
        }
    }

    fun show() {
        inVisible()
        // Deferred until after layout, so width is measured and the panel can start fully
        // off-screen to the right before sliding in.
        post {
            translationX = width.toFloat()
            visible()
            animate().translationX(0f).start()
        }
    }
    fun close() {
        // Logged on every close, including the close that follows an item click.
        ClassroomTracker.tracker(TrackerEvent.clickHotspot, mutableMapOf("type" to "0"))
        // Slides right by its own width, then hides the view once the animation ends.
        animate().translationX(width.toFloat()).withEndAction { 
            gone()
        }.start()
    }

    /**
     * Reads and mutates the outer widget's dataList and realDuration directly rather than holding
     * its own copy.
     */
    inner class Adapter(val onItemClicked: (Float) -> Unit) : RecyclerView.Adapter<Adapter.ViewHolder>() {
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val flagView = itemView.findViewById<View>(R.id.flagView)
            val timeView = itemView.findViewById<TextView>(R.id.timeView)
            val descriptionView = itemView.findViewById<TextView>(R.id.descriptionView)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.classroom_outline_item, parent, false)).apply {
                // Clears every selection, marks the clicked entry, and reports its time as a ratio
                // of realDuration before closing the panel.
                itemView.setOnClickListener {
                    dataList.forEach {
                        it.isSelected = false
                    }
                    getItem(adapterPosition).let {
                        it.isSelected = true
                        notifyDataSetChanged()
                        onItemClicked.invoke(it.hotspotData.timeline / realDuration)
                        ClassroomTracker.tracker(TrackerEvent.clickHotspotItem,mutableMapOf("hotspottime" to it.hotspotData.timeline.toString()))
                    }
                    close()
                }
            }
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        fun getItem(position: Int): OutlineBean {
            return dataList[position]
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val data = getItem(position)
            holder.timeView.text = TimeFormateUtil.getTimeFormate(data.hotspotData.timeline.toLong(),3).str
            holder.descriptionView.text = data.hotspotData.text
            // The selected flag is applied to all three views, so selector drawables or colors can
            // style the current entry.
            holder.flagView.isSelected = data.isSelected
            holder.timeView.isSelected = data.isSelected
            holder.descriptionView.isSelected = data.isSelected
        }
    }
}
