/*
 * Runs the exam answer card's submit flow. A click checks the network and, when the host is
 * AnswerCardActivity, records a tracker event. If some questions are unanswered it asks for
 * confirmation through a dialog; otherwise it submits through the view model. Each emission of the
 * view model's submitStatus opens AnswerResultActivity with the exam name and source id.
 * closeSelfDialog is the failure path that undoes the UI state submitExamAnswer set up.
 */
package com.galtabex.library.qbank.answerCard.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.showError
import com.galtabex.library.base.kc.showNetDisable
import com.galtabex.library.base.utils.NetUtils
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.galtabex.library.qbank.BankConfirmDialog
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.answerResult.ui.AnswerResultActivity
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.constant.getExamName
import com.galtabex.library.qbank.exam.ui.AbsExamPagerActivity
import com.galtabex.library.qbank.exam.ui.shuati.SourceExamPagerActivity
import com.galtabex.library.qbank.utils.isNetEnable

class ExamAnswerCardFragment : CardFragment() {
    private val errorMsg = "\u4ea4\u5377\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5"

    /**
     * Created on first use, so requireActivity runs only after the fragment is attached.
     * Confirming dismisses the dialog and then submits.
     */
    val dialog: BankConfirmDialog by lazy {
        BankConfirmDialog(this.requireActivity(), {
            dialog.dismiss()
            submitExamAnswer()
        })
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        requireView().findViewById<TextView>(R.id.answer_submit_tv).apply {
            setFilterClickListener {
                requireActivity().let {
                    // Nothing more happens on the click unless isNetEnable returns true for the
                    // host activity.
                    if (it.isNetEnable(tip = errorMsg)) {
                        if (it is AnswerCardActivity) {
                            it.commitTracker()
                        }

                        // The confirmation dialog appears only when some questions are unanswered;
                        // a fully answered card submits directly.
                        if (!viewModel.checkAllAnswerFinished()) {
                            dialog.show()
                        } else {
                            submitExamAnswer()
                        }
                    }
                }
            }
        }

        viewModel.let { model ->
            model.submitStatus.observe(this, Observer {
                requireActivity().apply {
                    dismissLoadingDialog()
                    setResult(Activity.RESULT_OK)
                    // The saved draft is cleared before the result screen opens.
                    BankDataRepertory.clearDraftPath()
                    startActivityForResult(Intent(this, AnswerResultActivity::class.java).apply {
                        val bundle = Bundle()
                        var path = ""
                        // Only these two host types supply an exam name; any other host sends an
                        // empty string as examName.
                        val courseName = when (this@ExamAnswerCardFragment.activity) {
                            is AnswerCardActivity -> {
                                path = (this@ExamAnswerCardFragment.activity as AnswerCardActivity).getExamName()
                                path
                            }
                            is SourceExamPagerActivity -> {
                                path = (this@ExamAnswerCardFragment.activity as SourceExamPagerActivity).getExamName()
                                path
                            }
                            else -> {
                                ""
                            }
                        }
                        putExtra("examName", courseName)
                        // Forwards the host intent's sourceIds, which is -1 when that extra is
                        // absent.
                        bundle.putInt("sourceIds", model.realQuestionSourceId)
                        putExtras(bundle)
                    }, BankConstants.RequestCode.ANSWER_RESULT_REQUEST_CODE)
                }
            })
        }

        showContentPage()
    }

    /**
     * The sub card gets the same source id as this fragment, read from the host intent.
     */
    override fun createSubFragment(): Fragment {
        return SubCardFragment().apply {
            arguments = Bundle().apply {
                putInt("sourceIds", realQuestionSourceId)
            }
        }
    }

    /**
     * Undoes what submitExamAnswer set up: it shows the error message, re-enables the submit
     * button and dismisses the loading dialog.
     */
    override fun closeSelfDialog() {
        super.closeSelfDialog()
        requireActivity().showError(errorMsg)
        requireView().findViewById<TextView>(R.id.answer_submit_tv).isEnabled = true
        requireActivity().dismissLoadingDialog()
    }

    /**
     * 获取sourceIds
     */
    private val realQuestionSourceId: Int
        get() = requireActivity().intent.getIntExtra("sourceIds", -1)

    /**
     * The button stays disabled until closeSelfDialog re-enables it, which blocks repeated
     * submissions while a request is running.
     */
    internal fun submitExamAnswer() {
        if (NetUtils.isNetEnable(activity)) {
            requireActivity().showKCLoadingDialog(R.string.bank_submit_exam_answer)
            requireView().findViewById<TextView>(R.id.answer_submit_tv).isEnabled = false
            viewModel.submitExamAnswer("galtabex")
        } else {
            (activity as Context).showNetDisable()
        }
    }

    /**
     * An AbsExamPagerActivity host reports its view model's totalDurationTime. An
     * AnswerCardActivity host reads the questionCost extra, which defaults to 0. Any other host
     * gives "0".
     */
    private fun getCostTime(): String {
        return when (activity) {
            is AbsExamPagerActivity -> {
                (activity as AbsExamPagerActivity).viewModel.totalDurationTime.toString()
            }

            is AnswerCardActivity -> {
                requireActivity().intent.getLongExtra("questionCost", 0L).toString()
            }

            else -> {
                "0"
            }
        }
    }

    override fun onDestroyView() {
        // Dismisses the confirmation dialog so it does not outlive the fragment's view.
        dialog.dismiss()
        super.onDestroyView()
    }
}
