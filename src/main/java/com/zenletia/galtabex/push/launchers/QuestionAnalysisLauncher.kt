/*
 * Opens AfterClassPracticeActivity in push mode from a QuestionAnalysisExtra payload. The screen
 * only opens when the payload is present and has both a lessonId and a courseId; otherwise nothing
 * happens.
 */
package com.zenletia.galtabex.push.launchers

import com.zenletia.galtabex.lesson.practice.model.QuestionAnalysisExtra
import com.zenletia.galtabex.lesson.practice.ui.AfterClassPracticeActivity
import com.zenletia.galtabex.push.PushLauncher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

class QuestionAnalysisLauncher : PushLauncher<QuestionAnalysisExtra>() {

    override fun launch(delegate: StartActivityDelegate, actionName: String, data: QuestionAnalysisExtra?): PushState {
        data?.takeIf { it.lessonId != null && it.courseId != null }?.let {
            AfterClassPracticeActivity.launch(
                delegate.activity,
                it.subExe,
                "1", it.lessonId ?: "",
                it.courseId ?: "", null, false, 0, isFromPush = true
            )
        }
        // Returns SUCCESS even when the payload was null or incomplete and nothing opened.
        return PushState.SUCCESS
    }

}
