/*
 * Supplies the views that LiveManagerImp.setViewAdapter passes on to the player fragment, one
 * getter per view.
 */
package com.galtabex.live

import com.galtabex.live.camera.MultiVideoView
import com.galtabex.live.main.ui.widget.YUVView
import com.galtabex.live.speak.SpeakUsersView
import com.galtabex.live.speak.SpeakView

interface PlayerViewAdapter {
    fun getTeacherFaceView(): YUVView
    //获取举手组件
    fun getSpeakView(): SpeakView
    //获取互动视频列表
    fun getSpeakUsersView(): SpeakUsersView
    //获取多路视频组件
    fun getMultiVideoView(): MultiVideoView
}
