/*
 * Binds one system notice into a list row: it shows the formatted time, shows the picture only
 * when a picture URL exists, and sets the title from the content. It wires two taps. A tap on the
 * card goes to the supplied itemClick callback. A tap on the title routes the notice's jumpUrl
 * through PushDispatcher, using the owning fragment to start the target screen. showItemMore
 * decides from jumpUrl whether the card is enabled and whether the "more" area appears.
 */
package com.zenletia.galtabex.account.notice.detail

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.notice.NoticeEntity
import com.zenletia.galtabex.common.formatNoticeTime
import com.zenletia.galtabex.common.text.setSuffix
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.push.StartActivityDelegate

class NoticeDetailSystemViewHolder(itemView: View, val fragment: NoticeDetailFragment, private val itemClick: (data: NoticeEntity) -> Unit) : RecyclerView.ViewHolder(itemView) {

    fun bind(data: NoticeEntity) {
        itemView.findViewById<LinearLayout>(R.id.ll_card).setOnClickListener {
            itemClick(data)
        }

        itemView.findViewById<TextView>(R.id.tv_time).text = formatNoticeTime(data.time, true)
        // Both branches set visibility because recycled rows keep the state of the notice they
        // showed before.
        if (TextUtils.isEmpty(data.picUrl)) {
            itemView.findViewById<ImageView>(R.id.iv_picture).visibility = View.GONE
        } else {
            itemView.findViewById<ImageView>(R.id.iv_picture).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.iv_picture).loadImageWebp(data.picUrl)
        }

        itemView.findViewById<TextView>(R.id.tv_title).text = setSuffix(data.content, 128)
        showItemMore(data)
        // The title routes the jump itself and only acts when jumpUrl is non-null and non-empty;
        // any Throwable from dispatching is logged rather than allowed to crash the list.
        itemView.findViewById<TextView>(R.id.tv_title).setOnClickListener {
            val url = data.jumpUrl

            if (url != null) {
                if (!TextUtils.isEmpty(url)) {
                    try {
                        PushDispatcher.pushFromJson(url, StartActivityDelegate(fragment = fragment))
                    } catch (e: Throwable) {
                        XLoggerUtils.e("PushDispatcher", "推送启动错误", e)
                    }
                }
            }
        }
    }

    private fun showItemMore(data: NoticeEntity) {
        // With an empty jumpUrl the card is disabled, so its listener from bind does not fire and
        // itemClick only runs for notices that have a jump target.
        if (TextUtils.isEmpty(data.jumpUrl)) {
            itemView.findViewById<LinearLayout>(R.id.ll_card).isEnabled = false
            itemView.findViewById<RelativeLayout>(R.id.rl_more).visibility = View.GONE
        } else {
            itemView.findViewById<LinearLayout>(R.id.ll_card).isEnabled = true
            itemView.findViewById<RelativeLayout>(R.id.rl_more).visibility = View.VISIBLE
        }
    }
}
