/*
 * Collects optional dialog settings through chained setters, each storing one value and returning
 * the same builder, so calls can come in any order before create(). create() picks the dialog from
 * whether a comment was set. With none, it builds a CommentMyEditDialog from the lesson id,
 * teacher info, exit value and both callbacks. With one, it builds a CommentedMyEditDialog from
 * only the teacher logo, name and that comment.
 */
package com.zenletia.galtabex.lesson.evaluate.dialog

import android.app.Dialog

import androidx.appcompat.app.AppCompatActivity

import com.zenletia.galtabex.lesson.lessondetail.model.bean.LessonComment

class CommentMyEditBuilder(private val activity: AppCompatActivity, private val lessonId: String) {

    private var teacherLogo: String? = null
    private var teacherName: String? = null
    private var myComment: LessonComment? = null

    private var needExitComment: Int? = null

    private var onSubmitSuccess: ((String) -> Unit)? = null
    private var onExitBtnClicked: (() -> Unit)? = null
    //弹框是否展示老师信息
    private var isShowTeacherInfo = true

    fun setTeacherLogo(teacherLogo: String?): CommentMyEditBuilder {
        this.teacherLogo = teacherLogo
        return this
    }

    fun setTeacherName(teacherName: String?): CommentMyEditBuilder {
        this.teacherName = teacherName
        return this
    }

    fun setMyComment(myComment: LessonComment?): CommentMyEditBuilder {
        this.myComment = myComment
        return this
    }

    fun setOnSubmitFinishCallback(onSubmitSuccess: ((String) -> Unit)?): CommentMyEditBuilder {
        this.onSubmitSuccess = onSubmitSuccess
        return this
    }

    fun setShowExit(needExitComment: Int?): CommentMyEditBuilder {
        this.needExitComment = needExitComment

        return this
    }

    fun setExitBtnClickCallback(exitBtnClicked: (() -> Unit)?): CommentMyEditBuilder {
        this.onExitBtnClicked = exitBtnClicked
        return this
    }

    fun setShowTeacherInfo(isShowTeacherInfo: Boolean): CommentMyEditBuilder {
        this.isShowTeacherInfo = isShowTeacherInfo
        return this
    }

    fun create(): Dialog {
        return if (myComment == null) {
            CommentMyEditDialog(
                activity,
                lessonId,
                teacherLogo,
                teacherName,
                needExitComment,
                isShowTeacherInfo,
                onSubmitSuccess,
                onExitBtnClicked
            )
        } else {
            // The !! is needed because a mutable property cannot be smart-cast. The check above
            // already found it non-null. This branch ignores the lesson id, exit settings,
            // teacher-info flag and both callbacks.
            CommentedMyEditDialog(activity, teacherLogo, teacherName, myComment!!)
        }
    }
}
