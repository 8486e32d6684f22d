/*
 * Shows announcements in a RecyclerView, each row with its text, an optional formatted creation
 * time and an open-detail label. The whole list is replaced through the list property, which
 * triggers a full rebind. Row taps go back through the constructor callback with that row's
 * protocol, which may be null.
 */
package com.galtabex.classroom.view.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.classroom.R
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.classroom.common.visibleElseInvisible
import com.galtabex.classroom.model.bean.AnnouncementBean
import com.galtabex.classroom.model.bean.Protocol
import java.text.SimpleDateFormat
import java.util.Locale

class AnnouncementAdapter(val callback: (protocol: Protocol?) -> Unit) : RecyclerView.Adapter<AnnouncementAdapter.ViewHolder>() {

    /**
     * Every assignment rebinds all visible rows, even if only one item changed, because there is
     * no diffing.
     */
    var list: List<AnnouncementBean> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class ViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val textViewContent: TextView = rootView.findViewById(R.id.textViewContent)
        val textViewTime: TextView = rootView.findViewById(R.id.textViewTime)
        val textViewOpenDetail: TextView = rootView.findViewById(R.id.textViewOpenDetail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.classroom_announcement_item, parent, false)
        val holder = ViewHolder(root)
        // The listener is set once per holder and looks up the position at click time, because a
        // recycled holder shows different items over its life. NO_POSITION means the row is not
        // currently bound to an adapter position, so the tap is dropped.
        root.setOnClickListener {
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val protocol = getItem(position).protocol
            callback.invoke(protocol)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return list.size
    }

    private fun getItem(position: Int): AnnouncementBean {
        return list[position]
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textViewContent.text = getItem(position).announcement
        val protocol = getItem(position).protocol
        // The label depends only on the app action being non-null and non-empty, so a row without
        // an action can still be tapped and passes its protocol to the callback.
        holder.textViewOpenDetail.visibleElseInvisible((protocol?.app?.action).isNotNullAndNotEmpty())
        // A null createTime leaves the text null.
        holder.textViewTime.text = getItem(position).createTime?.toFormatTime()
    }

    companion object {
        /**
         * The pattern gives year/month/day followed by a 24-hour hour:minute, and the Long is read
         * as epoch milliseconds.
         */
        private val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA)
        private fun Long.toFormatTime(): String = simpleDateFormat.format(this)
    }
}
