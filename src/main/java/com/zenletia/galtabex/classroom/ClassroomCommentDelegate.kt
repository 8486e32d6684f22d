package com.zenletia.galtabex.classroom

import androidx.appcompat.app.AppCompatActivity
import com.galtabex.classroom.modules.comment.CommentDialogDelegate
import com.google.gson.Gson
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.lesson.evaluate.dialog.CommentMyEditBuilder
import com.zenletia.galtabex.lesson.lessondetail.model.bean.LessonComment

/**
 * The app's lesson-comment dialog for the classroom SDK (ClassroomApi.setCommentDialogDelegate): the lesson page's
 * CommentMyEditBuilder over the classroom, with the comment already given (JSON of LessonComment) shown as it is.
 */
class ClassroomCommentDelegate : CommentDialogDelegate {

    override fun showCommentDialog(lessonId: String?, comment: String?, teacherName: String?, teacherLogo: String?, exitShow: Int?,
                                   commentSubmitSuccessCallback: (String) -> Unit, exitButtonClicked: () -> Unit) {
        val activity = ActivityStack.topActivity as? AppCompatActivity ?: return
        CommentMyEditBuilder(activity, lessonId ?: return)
                .setTeacherName(teacherName)
                .setTeacherLogo(teacherLogo)
                .setMyComment(comment?.let { Gson().fromJson(it, LessonComment::class.java) })
                .setShowExit(exitShow)
                .setOnSubmitFinishCallback(commentSubmitSuccessCallback)
                .setExitBtnClickCallback(exitButtonClicked)
                .create()
                .show()
    }
}
