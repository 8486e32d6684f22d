/*
 * Groups the activity binding, view model, parent classroom view, live manager and an optional
 * fragment into one value; as a data class it gets equals, hashCode, copy and component functions.
 */
package com.galtabex.classroom.modules.player

import androidx.fragment.app.Fragment

import com.galtabex.classroom.databinding.ClassroomActivityBinding
import com.galtabex.classroom.modules.main.ClassRoomView
import com.galtabex.classroom.viewmodel.ClassroomViewModel
import com.galtabex.live.LiveManager

data class ClassPlayerParams(
        val dataBinding : ClassroomActivityBinding,
        val viewModel: ClassroomViewModel,
        val parentView: ClassRoomView,
        val liveManager : LiveManager,
        val playerFragment: Fragment?
)
