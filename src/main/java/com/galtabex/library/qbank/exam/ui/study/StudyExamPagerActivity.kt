/*
 * Study-mode pager that hosts StudyExamTemplateFragment pages followed by an AnswerCardFragment.
 * Each event from commitQuestionLiveEvent switches the title bar into analysis mode. On destroy it
 * deletes the study files and empties the shared tmpQuestionList. Outside test mode it reports
 * RESULT_OK when finishing.
 */
package com.galtabex.library.qbank.exam.ui.study

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.galtabex.library.base.utils.FileUtils
import com.galtabex.library.qbank.answerCard.ui.AnswerCardFragment
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.constant.BankInit
import com.galtabex.library.qbank.exam.ui.AbsExamPagerActivity

class StudyExamPagerActivity : AbsExamPagerActivity() {
    override fun createQuestionFragment() = StudyExamTemplateFragment()

    override fun initFragments() {
        super.initFragments()
        mFragments.add(AnswerCardFragment())
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        viewModel.commitQuestionLiveEvent.observe(this, Observer {
            commitSwitchAnalyzeTitleBarView()
        })
    }

    override fun onDestroy() {
        // Files are matched by name prefix alone, so any file in filesDir that starts with this
        // prefix is deleted, whichever knowledge id it belongs to.
        BankInit.sApp.filesDir.listFiles().forEach {
            if (it.name.startsWith("file_study_exam_knowledge_id_")) {
                FileUtils.delete(it)
            }
        }
        // The list lives in a shared holder and not in this activity, so it is cleared here or it
        // would outlast the study session.
        BankDataRepertory.tmpQuestionList.clear()
        super.onDestroy()
    }

    override fun getQuitTipMsgs(): String {
       return "学习中，确认离开？"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Coming back from the feedback screen closes the stop-clock dialog if it is still open;
        // other request codes leave it alone.
        if (requestCode == BankConstants.RequestCode.EXAM_FEEDBACK_BACK_REQUEST_CODE) {
            if (stopClockDialog.isShowing) {
                stopClockDialog.dismiss()
            }
        }
    }

    override fun finish() {
        // In test mode no result is set, so the caller gets the default RESULT_CANCELED.
        if (!BankConstants.isTestMode) {
            setResult(Activity.RESULT_OK)
        }
        super.finish()
    }

}
