/*
 * Flips the view model's just-show-teacher flag, treating unset as false, then calls DiscussView's
 * onJustShowTeacherClick.
 */
package com.galtabex.classroom.modules.discuss

internal class JustShowTeacherToggleAction(private val factory: ClassroomAdapterFactory) : () -> Unit {
    override fun invoke() {
        factory.discussView.safeParams {
            val justShowTeacher = it.viewModel.isJustShowTeacher.value ?: false
            it.viewModel.isJustShowTeacher.value = !justShowTeacher
            factory.discussView.onJustShowTeacherClick()
        }
    }
}
