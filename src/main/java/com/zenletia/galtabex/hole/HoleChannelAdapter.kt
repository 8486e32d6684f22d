/*
 * RecyclerView adapter that shows channel entries, each with a logo, a name and a red-dot marker.
 * updateData replaces the contents of the tools list in place and redraws every row. Tapping a row
 * calls the callback, lets the entity record the touch against the fragment's activity, and hides
 * the dot.
 */
package com.zenletia.galtabex.hole

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.hole.entity.StudyUtilEntity
import kotlinx.android.synthetic.main.item_hole_channel.view.*

class HoleChannelAdapter(
    val fragment: Fragment,
    val tools: ArrayList<StudyUtilEntity> = arrayListOf(),
    val onClick: (StudyUtilEntity) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = tools.size

    fun updateData(tools: List<StudyUtilEntity>?) {
        // The argument must be a different list from tools, because tools is cleared before the
        // copy. A null argument leaves the adapter empty.
        this.tools.clear()
        tools?.let {
            this.tools.addAll(it)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(
            LayoutInflater.from(fragment.context).inflate(R.layout.item_hole_channel, parent, false)
        ) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        val item = tools[position]
        itemView.rv_channel.loadImageWebp(item.logo)
        itemView.tv_channel.kcText(item.channelName)
        // This only hides the view. The next bind sets visibility from isShowRed again.
        itemView.setOnClickListener {
            onClick.invoke(item)
            // requireActivity throws if the fragment is no longer attached when the click arrives.
            item.touchItem(fragment.requireActivity())
            itemView.iv_channelRed.setViewVisibleOrGone(false)
        }
        itemView.iv_channelRed.setViewVisibleOrGone(item.isShowRed)
    }
}
