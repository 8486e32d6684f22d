/*
 * Shows one row per message type from NoticeInfoUtil's shared unreadCountLiveData. onCreate binds
 * the list and observes that data; onResume asks the server for fresh counts; each value posted to
 * the data, whether from the server, a push or a clearing, replaces the adapter's rows. Tapping a
 * row opens NoticeDetailActivity for that row's type. The empty view appears whenever the latest
 * value, or its list, is null or empty.
 */
package com.zenletia.galtabex.account.notice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenletia.galtabex.KcActivity
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.notice.detail.NoticeDetailActivity
import com.zenletia.galtabex.common.formatNoticeTime
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo

/**
 * My messages: one row per message type with its latest message and unread count; a row opens
 * the messages of its type.
 */
class NoticeActivity : KcActivity(), PageInfoInterface {

    /**
     * Built on the first pageInfo() call; the page name is looked up by this activity's class.
     */
    private val pageInfo: PageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig.get(this@NoticeActivity.javaClass)
        }
    }

    override fun pageInfo(): PageInfo = pageInfo

    /**
     * Created with the activity. The click lambda uses the activity only when a row is tapped,
     * which happens after onCreate.
     */
    private val adapter = NoticeTypeAdapter { entity ->
        NoticeDetailActivity.launch(this, entity.type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notice)
        findViewById<View>(R.id.notice_back).setOnClickListener { finish() }
        val recyclerView = findViewById<RecyclerView>(R.id.notice_type_list)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // The observer is tied to this activity's lifecycle, so updates stop when it is destroyed.
        // A null value or a null list becomes an empty list, which shows the empty view.
        NoticeInfoUtil.unreadCountLiveData.observe(this, Observer {
            adapter.data = it?.list.orEmpty()
            findViewById<View>(R.id.notice_empty).visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
        })
    }

    override fun onResume() {
        super.onResume()
        // Counts change while the messages of a type are read.
        NoticeInfoUtil.loadUnreadCount()
    }

    private class NoticeTypeAdapter(private val itemClick: (UnreadEntity) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Every assignment redraws the whole list; there is no diffing between the old and new
         * rows.
         */
        var data: List<UnreadEntity> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = data.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_notice_type, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val entity = data[position]
            val itemView = holder.itemView
            itemView.findViewById<TextView>(R.id.notice_type_title).text = typeTitle(itemView.context, entity.type)
            itemView.findViewById<TextView>(R.id.notice_type_desc).text = entity.desc
            itemView.findViewById<TextView>(R.id.notice_type_time).text = formatNoticeTime(entity.time, true)
            val unread = itemView.findViewById<TextView>(R.id.notice_type_unread)
            unread.visibility = if (entity.unreadCount > 0) View.VISIBLE else View.GONE
            // The badge is capped: 150 shows "99+" and 7 shows "7". A count of 0 hides the badge.
            unread.text = if (entity.unreadCount > 99) "99+" else entity.unreadCount.toString()
            // The listener is set again on each bind, so a recycled row opens the entity it shows
            // now.
            itemView.setOnClickListener { itemClick(entity) }
        }

        /**
         * Unknown types fall back to the generic message title.
         */
        private fun typeTitle(context: Context, type: Int): String = when (type) {
            NoticeDetailActivity.KEY_NOTICE_SYSTEM -> context.getString(R.string.notice_title_system)
            NoticeDetailActivity.KEY_NOTICE_PRAISE -> context.getString(R.string.notice_title_praise)
            NoticeDetailActivity.KEY_NOTICE_REPLY -> context.getString(R.string.notice_title_reply)
            NoticeDetailActivity.KEY_NOTICE_CLASS -> "互动消息"
            else -> context.getString(R.string.notice_title)
        }
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, NoticeActivity::class.java))
        }
    }
}
