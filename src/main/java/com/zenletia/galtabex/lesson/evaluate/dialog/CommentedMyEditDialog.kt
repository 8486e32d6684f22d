/*
 * Shows the user's already submitted lesson comment, read-only, in a full-width dialog pinned to
 * the bottom of the screen. onCreate sets the layout first, then wires the close button, then
 * fills the views from myComment, so the findViewById calls depend on initDialogStyle running
 * first. The rank row, the comment text and the first reply are each revealed only when present,
 * and filling stops at the first missing part.
 */
package com.zenletia.galtabex.lesson.evaluate.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.formatDateTimeWithoutSecond
import com.zenletia.galtabex.common.ui.RoundImageView
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.lesson.lessondetail.model.bean.LessonComment

class CommentedMyEditDialog constructor(activity: AppCompatActivity, private val teacherLogo: String?, private val teacherName: String?, private val myComment: LessonComment?) : Dialog(activity, R.style.match_parent_dialog) {
    private val activity: AppCompatActivity

    init {
        this.activity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialogStyle()
        initBtnListener()
        loadData()
    }

    private fun initDialogStyle() {
        setContentView(R.layout.dialog_my_edit_commited_layout)
        // Tapping outside the dialog does not close it.
        setCanceledOnTouchOutside(false)
        val window = window
        if (window != null) {
            val lp = window.attributes
            // Width becomes the display width in pixels, falling back to 0 if the window manager
            // is unavailable.
            lp.width = activity.windowManager?.defaultDisplay?.width ?: 0
            window.attributes = lp
            window.setGravity(Gravity.BOTTOM)
        }
    }

    private fun initBtnListener() {
        findViewById<ImageView>(R.id.btn_close).setOnClickListener { dismiss() }
    }

    private fun loadData() {
        if (myComment == null) {
            // With no comment there is nothing to show, so the dialog closes itself right after
            // creation.
            dismiss()
            return
        }
        findViewById<TextView>(R.id.name).text = teacherName
        findViewById<RoundImageView>(R.id.iv_head).loadImageWebp(teacherLogo, failResourceId = R.drawable.img_personalcenter_defaultavatar)
        findViewById<TextView>(R.id.name).setViewVisibleOrGone(!teacherName.isNullOrEmpty())
        // 设置评价
        findViewById<FlexibleRankBar>(R.id.my_rank).setChangeable(false)
        findViewById<FlexibleRankBar>(R.id.my_rank).setRankDrawableList(R.drawable.ic_comment_rank_0, getRankResList())
        val rank = myComment.rank ?: 0
        // Rank and max rank are both the stored rank, so the bar shows exactly that many filled
        // items and no empty ones; for rank 3 it shows three items, all drawn with
        // ic_comment_rank_3.
        findViewById<FlexibleRankBar>(R.id.my_rank).setRankAndMaxRank(rank, rank)
        findViewById<TextView>(R.id.my_rank_text).text = getRankTextByRank(rank)
        // A rank of 0 hides the whole rank row.
        findViewById<Group>(R.id.my_rank_layout).setViewVisibleOrGone(rank > 0)
        // 更新评价内容
        if (myComment.content.isNullOrEmpty()) {
            return
        }
        findViewById<Group>(R.id.my_content_layout).setViewVisible()
        findViewById<TextView>(R.id.tv_my_comment_content).text = myComment.content
        findViewById<TextView>(R.id.tv_my_content_time).text = "${formatDateTimeWithoutSecond(myComment.ctime)} 评价"
        if (myComment.replyList.isNullOrEmpty()) {
            return
        }
        findViewById<Group>(R.id.my_comment_all_content_layout).setViewVisible()
        // Only the first reply is shown, and a null reply time is formatted as 0L.
        val reply = myComment.replyList?.get(0)
        findViewById<TextView>(R.id.tv_my_reply_content).text = reply?.content
        findViewById<TextView>(R.id.tv_my_reply_content_time).text = "${formatDateTimeWithoutSecond(reply?.ctime
                ?: 0L)} 考虫回复"
    }
}
