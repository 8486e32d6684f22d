/*
 * Singleton that forwards comment-dialog requests to a pluggable delegate, filling in lesson data
 * from ClassroomApi.classroomBean. On submit it writes the new comment back into that bean before
 * running the caller's success callback, so later reads see it.
 */
package com.galtabex.classroom.modules.comment

import com.galtabex.classroom.ClassroomApi

object CommentManager {

    /**
     * While this is null, showCommentDialog does nothing and neither callback fires.
     */
    var mCommentDialogDelegate: CommentDialogDelegate? = null

    //点击评论按钮和返回按钮的时候都会调用此方法进行弹窗
    fun showCommentDialog(
        clickByButton: Boolean,
        onSubmitSuccess: (() -> Unit)?,
        onExitButtonClicked: (() -> Unit)?) {
        //true 代表点击【 评论按钮】调起的弹窗，false 代表点击【退出】按钮调起的弹窗
        //点击【评论按钮】时 exitShow 固定为 0
        val exitShow = if (clickByButton) 0 else ClassroomApi.classroomBean.showExit

        mCommentDialogDelegate?.showCommentDialog(ClassroomApi.classroomBean.lessonId,
            ClassroomApi.classroomBean.comment,
            ClassroomApi.classroomBean.teacherName,
            ClassroomApi.classroomBean.teacherLogo,
            exitShow,
            commentSubmitSuccessCallback = {
                //点击评论弹窗内的【 提交 】按钮调起方法，it代表用户填写的评论
                ClassroomApi.classroomBean.comment = it
                onSubmitSuccess?.invoke()
            },
            exitButtonClicked = {
                //点击评论弹窗内的【 退出 】按钮调起方法
                onExitButtonClicked?.invoke()
            }
        )
    }
}
