/*
 * Builds a new ClassroomAdapter on each call and wires its click callbacks back to the discussion
 * view. The factory passes itself to the action objects, so they reach discussView through it.
 */
package com.galtabex.classroom.modules.discuss

import android.content.Context
import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.modules.comment.CommentManager
import com.galtabex.classroom.view.ClassroomAdapter

/**
 * 创建讨论区列表的适配器，把列表里的点击交给讨论区
 * */
internal class ClassroomAdapterFactory(val discussView: DiscussView) : () -> ClassroomAdapter {
    override fun invoke(): ClassroomAdapter = ClassroomAdapter(
        RecommendClickAction,
        PutQuestionAction(this),
        ShowAnnouncementAction(this),
        JustShowTeacherToggleAction(this),
        { url ->
            discussView.safeParams {
                // This runs only through safeParams, and the url is wrapped as a one-item list.
                ClassroomApi.classroomService.showFullImage(it.parentView as Context, listOf(url))
            }
        },
        { discussView.scrollToLastItem() },
        { onCommented -> CommentManager.showCommentDialog(true, onCommented, null) }
    )
}
