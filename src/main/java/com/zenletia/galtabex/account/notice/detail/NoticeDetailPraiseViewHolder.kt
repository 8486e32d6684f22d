/*
 * Binds one notice into a list row, filling the picture, time, content, tag and name line, and
 * wires taps on the name and on the whole row. What the name and praise lines show depends on
 * type: type 6 shows the nickname and desc, and other types show an orange name plus reply text. A
 * bizTag of 1 makes a name tap open nickNameUrl and track an information click. Otherwise the tap
 * goes to itemClick for type 6 or to channelTargetUrl for other types. A tap on the row calls
 * itemClick and then tracks a content click with the hosting NoticeActivity's page info.
 */
package com.zenletia.galtabex.account.notice.detail

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.library.base.utils.XLoggerUtils
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.getDrawableCompat
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.launchUriAction
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.notice.NoticeActivity
import com.zenletia.galtabex.account.notice.NoticeEntity
import com.zenletia.galtabex.common.formatNoticeTime
import com.zenletia.galtabex.common.text.isBold
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.common.ui.RoundImageView
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.model.PageInfo

/**
 * fragment supplies the activity used to launch URIs and to read page info, and itemClick receives
 * the bound entity on row taps and on type-6 name taps.
 */
class NoticeDetailPraiseViewHolder(itemView: View, val fragment: NoticeDetailFragment, val itemClick: (NoticeEntity) -> Unit) : RecyclerView.ViewHolder(itemView) {

    fun bind(data: NoticeEntity) {
        // The picture is shown only when picUrl is neither null nor empty, so rows without an
        // image collapse that space.
        if (data.picUrl.isNotNullAndNotEmpty()) {
            itemView.findViewById<RoundImageView>(R.id.iv_picture).setViewVisibleOrGone()
            itemView.findViewById<RoundImageView>(R.id.iv_picture).loadImageWebp(data.picUrl)
        } else {
            itemView.findViewById<RoundImageView>(R.id.iv_picture).setViewVisibleOrGone(false)
        }
        itemView.findViewById<RoundImageView>(R.id.iv_picture).loadImageWebp(data.picUrl)
        itemView.findViewById<TextView>(R.id.tv_time).text = formatNoticeTime(data.time, true)
        itemView.findViewById<TextView>(R.id.tv_my_comment_content).kcText(data.content)
        itemView.findViewById<TextView>(R.id.tv_name).isBold()
        itemView.findViewById<TextView>(R.id.tv_notifyTag).kcText(data.tag)
        itemView.findViewById<TextView>(R.id.tv_praise).kcText(data.tag)
        itemView.findViewById<TextView>(R.id.tv_more).text = "点击查看详情"
        // The rounded background is drawn only when there is content, so an empty content block
        // leaves no tinted box behind.
        itemView.findViewById<LinearLayout>(R.id.ll_commentContent).background = if (data.content.isNullOrEmpty()) {
            null
        } else {
            itemView.context.getDrawableCompat(R.drawable.rectangle_f8f8f8_r7dp)
        }
        // This page info is used only for information-click events when bizTag is 1; content
        // clicks use the activity's page info instead, which is null when the host is not a
        // NoticeActivity.
        val pageInfo = PageInfo("commentMessageListPage", "留言")
        // In type-6 rows the name is the nickname and the praise line is the server-provided desc.
        if (data.type == 6) {
            itemView.findViewById<TextView>(R.id.tv_name).kcText(data.nickName, true)
            itemView.findViewById<TextView>(R.id.tv_praise).text = data.desc
            itemView.findViewById<TextView>(R.id.tv_name).setOnClickListener {
                if (data.bizTag != 1) {
                    Tracker.tracker((fragment.requireActivity() as? NoticeActivity)?.pageInfo(), AppEvent.clickoncontent)
                    itemClick(data)
                } else {
                    Tracker.tracker(pageInfo, AppEvent.informationclick)
                    data.nickNameUrl?.let {
                        it.launchUriAction(fragment.requireActivity())
                    }
                }
            }
            // The name is dark when bizTag is not 1 and orange when it is 1, matching which action
            // a tap triggers.
            itemView.findViewById<TextView>(R.id.tv_name).setTextColor(if (data.bizTag != 1) itemView.context.getColorCompat(R.color.black_323232) else itemView.context.getColorCompat(R.color.orange1))
        } else {
            // For all other types the name is orange; when bizTag is not 1 it reads "@" plus
            // channelName, e.g. "Math" gives "@Math" and a null channel gives just "@".
            itemView.findViewById<TextView>(R.id.tv_name).setSpannableText {
                if (data.bizTag != 1) {
                    addColor(itemView.context.getColorCompat(R.color.orange1), "@" + (data.channelName.orEmpty()))
                } else {
                    addColor(itemView.context.getColorCompat(R.color.orange1), data.nickName.orEmpty())
                }
            }
            itemView.findViewById<TextView>(R.id.tv_name).setOnClickListener {
                if (data.bizTag != 1) {
                    // The channel link is launched only when non-null and non-empty, and any
                    // failure is caught and logged so the tap does not crash the screen.
                    data.channelTargetUrl?.let { url ->
                        if (!TextUtils.isEmpty(url)) {
                            try {
                                url.launchUriAction(fragment.requireActivity())
                            } catch (t: Throwable) {
                                XLoggerUtils.e("PushDispatcher", "推送启动错误", t)
                            }
                        }

                    }
                } else {
                    Tracker.tracker(pageInfo, AppEvent.informationclick)
                    data.nickNameUrl?.let {
                        it.launchUriAction(fragment.requireActivity())
                    }
                }
            }
            // Type 7 shows the notice_reply prefix followed by the reply in dark text, and a null
            // reply leaves only the prefix; other types show the fixed notice_office_reply string.
            if (data.type == 7) {
                itemView.findViewById<TextView>(R.id.tv_praise).setSpannableText {
                    val notice = itemView.resources.getString(R.string.notice_reply)
                    add(notice)
                    data.reply?.let { addColor(itemView.context.getColorCompat(R.color.black_323232), it) }
                }
            } else {
                itemView.findViewById<TextView>(R.id.tv_praise).text = itemView.resources.getString(R.string.notice_office_reply)
            }
        }
        itemView.setOnClickListener {
            itemClick(data)
            Tracker.tracker((fragment.requireActivity() as? NoticeActivity)?.pageInfo(), AppEvent.clickoncontent)
        }

    }

}
