/*
 * Fills one comment row from a LessonComment. It sets the avatar, name, text and time, the first
 * reply if any, and an optional medal image. It keeps no state, and the fragment calls
 * onBindItemEvent for every row. Reply views are looked up inside the reply container.
 */
package com.zenletia.galtabex.lesson.evaluate

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.utils.TimeUtils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.lesson.lessondetail.model.bean.LessonComment
import com.zenletia.galtabex.lesson.lessondetail.model.bean.ReplyListBean

class CommentItemAdapter  {

    fun onBindItemEvent(view: View, data: LessonComment) {
        view.findViewById<SimpleDraweeView>(R.id.sdv_logo).setImageURI(data.logo)
        view.findViewById<TextView>(R.id.tv_name).text = data.name
        val content = data.content
        // Carriage returns become newlines, so "a\r\nb" is shown as "a", a blank line, then "b".
        val newContent= content?.replace("\r", "\n")
        view.findViewById<TextView>(R.id.textView5).text = newContent
        // The time is shown as month.day hour:minute, for example 03.05 14:30.
        val timeFormat = TimeUtils.format(data.ctime, "MM.dd HH:mm")
        view.findViewById<TextView>(R.id.time).text = timeFormat
        val replyList = data.replyList
        // Only the first reply is shown. With a null or empty list, the reply container is set to
        // gone.
        if (!replyList.isNullOrEmpty()) {
            bindReplyListView(view, replyList[0])
        } else {
            view.findViewById<LinearLayout>(R.id.sell_lesson_item_reply_list)
                    .setViewVisibleOrGone(false)
        }
        val medalIv = view.findViewById<ImageView>(R.id.medal_iv)
        // The medal is visible only when medalImg is non-null and non-empty. A null value is
        // passed to the loader as "".
        val medalIsVisible = data.medalImg?.isNotEmpty() ?: false
        medalIv.setViewVisibleOrGone(medalIsVisible)
        val medalUrl = data.medalImg ?: ""
        medalIv.loadImageWebp(medalUrl)

    }


    private fun bindReplyListView(view: View, bean: ReplyListBean) { //初始化回复列表
        view.findViewById<LinearLayout>(R.id.sell_lesson_item_reply_list)
                .setViewVisibleOrGone(true)
        view.findViewById<LinearLayout>(R.id.sell_lesson_item_reply_list).apply {
            // The reply author is shown as "@" plus fromName, followed by the reply label.
            findViewById<TextView>(R.id.reply_name).text = "@${bean.fromName}回复"
            findViewById<TextView>(R.id.reply_time).text =
                    TimeUtils.format(bean.ctime, "MM.dd HH:mm")
            val content = bean.content
            val newContent = content?.replace("\r", "\n")
            findViewById<TextView>(R.id.reply_content).text = newContent
        }
    }


}
