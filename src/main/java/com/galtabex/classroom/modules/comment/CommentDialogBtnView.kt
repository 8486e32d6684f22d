/*
 * Sets up the classroom's open-comment button. When the lesson data has no showExit value the
 * button is hidden and gets no listener; otherwise a tap opens the dialog through CommentManager.
 * A successful submit restyles the button as done, and the dialog's exit path calls the parent
 * view's superOnBackPressed.
 */
package com.galtabex.classroom.modules.comment

import android.widget.Button
import com.galtabex.classroom.ClassroomApi
import com.galtabex.classroom.R
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.classroom.databinding.ClassroomActivityBinding
import com.galtabex.classroom.modules.main.ClassRoomView
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setViewGone

class CommentDialogBtnView(
    var dataBinding: ClassroomActivityBinding?,
    var parentView: ClassRoomView?) {

    init {
        dataBinding?.classroomButtonOpenComment?.apply {
            if (ClassroomApi.classroomBean.showExit == null) {
                setViewGone()
            } else {
                setOnClickListener {
                    CommentManager.showCommentDialog(true, {
                        setCommentDone()
                    }, {
                        parentView?.superOnBackPressed()
                    })

                }

                // A lesson that already carries a non-empty comment starts in the done style.
                if (ClassroomApi.classroomBean.comment.isNotNullAndNotEmpty()) {
                    setCommentDone()
                }
            }
        }
    }

    /**
     * Only sets the grey done look; nothing here switches the button back.
     */
    private fun Button.setCommentDone() {
        text = "已评价"
        context.getColorCompat(R.color.light_gray_cc).apply {
            setTextColor(this)
        }
        setBackgroundResource(R.drawable.classroom_bg_cccccc_radius_18)
    }
}
