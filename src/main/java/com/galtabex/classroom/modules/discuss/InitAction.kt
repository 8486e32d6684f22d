/*
 * Sets up the discussion panel for the given parameters. It builds the message list through
 * discussView, then attaches click listeners to the input box, the recommendation expander and the
 * buttons of the pinned bar. Each pinned-bar tap creates a new action that is fed the one shared
 * ClassroomAdapterFactory.
 */
package com.galtabex.classroom.modules.discuss

import android.content.Context
import com.galtabex.classroom.modules.comment.CommentManager
import com.galtabex.classroom.view.EditDiscussDialog

/**
 * 初始化讨论区：消息列表、输入框、推荐栏展开按钮和置顶的公告/只看老师/提问/评价按钮
 * */
internal class InitAction(private val discussView: DiscussView) : DiscussViewHandler {
    override fun invoke(params: DiscussParams) {
        discussView.initClassroomRecyclerView()
        with(params.dataBinding) {
            discussInputContainerView.setOnClickListener {
                // Each tap builds a new dialog, which replaces the one kept on discussView.
                discussView.editDiscussDialog = EditDiscussDialog(params.parentView as Context, discussView).apply {
                    show()
                    // The == true check treats a null isGag value as not gagged.
                    isGap = params.viewModel.isGag.value == true
                }
            }
            recommendExpandView.setOnClickListener {
                // Does nothing while discussView has no presenter.
                discussView.presenter?.sendRecommendExpandViewClick()
            }
            // The pinned bar repeats the list's announcement/filter item, with the same clicks.
            val clicks = ClassroomAdapterFactory(discussView)
            classroomButtonOpenAnnouncement.setOnClickListener {
                ShowAnnouncementAction(clicks).invoke()
            }
            classroomCheckboxJustShowTeacher.setOnClickListener {
                JustShowTeacherToggleAction(clicks).invoke()
            }
            classroomButtonPutQuestion.setOnClickListener {
                PutQuestionAction(clicks).invoke()
            }
            classroomButtonOpenComment.setOnClickListener {
                CommentManager.showCommentDialog(true, null, null)
            }
        }
    }
}
