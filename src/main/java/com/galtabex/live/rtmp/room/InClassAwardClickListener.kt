/*
 * Click listener that loads the classroom's in-class award URL into the room's winning web view.
 * The `!!` throws if that URL is null at click time.
 */
package com.galtabex.live.rtmp.room

import android.view.View
import com.galtabex.classroom.databinding.ClassroomActivityRtmpRoomBinding
import com.galtabex.classroom.model.bean.ClassroomBean
import com.galtabex.live.rtmp.room.widget.WinningWebview

class InClassAwardClickListener(
    private val binding: ClassroomActivityRtmpRoomBinding,
    private val classroomBean: ClassroomBean
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        binding.winningWebView.loadPage(classroomBean.inClassAwardUrl!!)
    }
}
