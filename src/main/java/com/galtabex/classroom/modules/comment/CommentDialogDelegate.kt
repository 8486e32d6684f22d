/*
 * Contract that CommentManager calls to show the comment dialog, passing lesson data, exitShow and
 * submit and exit callbacks.
 */
package com.galtabex.classroom.modules.comment

interface CommentDialogDelegate {
    fun showCommentDialog(
        lessonId: String?,
        comment: String?,
        teacherName: String?,
        teacherLogo: String?,
        exitShow: Int?,
        commentSubmitSuccessCallback: (String) -> Unit,
        exitButtonClicked: () -> Unit)
}
