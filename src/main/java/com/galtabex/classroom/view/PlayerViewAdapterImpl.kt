/*
 * Implements the live library's PlayerViewAdapter from the classroom binding. Each getter returns
 * one already-bound view, such as the student cameras or the teacher face view, and creates
 * nothing itself.
 */
package com.galtabex.classroom.view

import com.galtabex.classroom.databinding.ClassroomActivityBinding
import com.galtabex.live.PlayerViewAdapter
import com.galtabex.live.camera.MultiVideoView
import com.galtabex.live.main.ui.widget.YUVView
import com.galtabex.live.speak.SpeakUsersView
import com.galtabex.live.speak.SpeakView

class PlayerViewAdapterImpl(private val binding: ClassroomActivityBinding) : PlayerViewAdapter {

    override fun getMultiVideoView(): MultiVideoView = binding.studentsCameras

    override fun getSpeakUsersView(): SpeakUsersView = binding.speakUsersView

    override fun getSpeakView(): SpeakView = binding.playerControllerLayout.speakView

    override fun getTeacherFaceView(): YUVView = binding.yuvView
}
