/*
 * Bundles the activity binding, view model and classroom view that the discuss module needs; none
 * is nullable.
 */
package com.galtabex.classroom.modules.discuss

import com.galtabex.classroom.databinding.ClassroomActivityBinding
import com.galtabex.classroom.modules.main.ClassRoomView
import com.galtabex.classroom.viewmodel.ClassroomViewModel

data class DiscussParams(
    val dataBinding: ClassroomActivityBinding,
    val viewModel: ClassroomViewModel,
    val parentView: ClassRoomView
)
