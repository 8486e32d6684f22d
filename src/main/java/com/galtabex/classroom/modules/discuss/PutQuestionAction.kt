/*
 * Forwards a put-question click to DiscussView, which passes it to the presenter.
 */
package com.galtabex.classroom.modules.discuss

internal class PutQuestionAction(private val factory: ClassroomAdapterFactory) : () -> Unit {

    override fun invoke() {
        factory.discussView.putQuestion()
    }
}
