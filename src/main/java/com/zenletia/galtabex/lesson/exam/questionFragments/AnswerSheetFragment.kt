/*
 * Shows the exam answer sheet: groups of questions read from ExamAllQuestionsCache, with a submit
 * button at the bottom. Tapping a question number asks the host, through IAnswerSheetController,
 * to jump to that question. Submitting finishes the exam at once when every question is answered,
 * and otherwise asks for confirmation first. Each cache update redraws the list and works out
 * again whether the submit button is shown and enabled. Clicks and displays are reported to
 * Tracker with the exam id, using the host's page info when it implements PageInfoInterface.
 */
package com.zenletia.galtabex.lesson.exam.questionFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.afterClass.ui.CalendarUndoDialog
import com.zenletia.galtabex.lesson.exam.adapter.AnswerSheetGroupAdapter
import com.zenletia.galtabex.lesson.exam.repository.ExamAllQuestionsCache
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import kotlinx.android.synthetic.main.after_class_exam_answer_sheet_layout.*

class AnswerSheetFragment : Fragment() {

    // Read once from the arguments set in newInstance; false when there are no arguments.
    private val mTransparentBG by lazy {
        arguments?.getBoolean(TRANSPARENT, false) ?: false
    }

    // Empty when the argument was never set or holds null, since getString falls back to its
    // default in both cases; null only when there are no arguments, which the tracking calls turn
    // into an empty string.
    internal val examId by lazy {
        arguments?.getString("exam_id", "")
    }

    // Built on first use, in onViewCreated; it captures recyclerView, so it must not be touched
    // before the view exists.
    private val mAdapter by lazy {
        AnswerSheetGroupAdapter(recyclerView) {
            // Items without a question number do nothing on click, neither jumping nor tracking.
            it.questionNo?.let {
                (activity as? IAnswerSheetController)?.jumpTo(it)

                val question = ExamAllQuestionsCache.findQuestionByQuestionNo(it, false)
                // Once the cached question shows its analysis, the label reports right or wrong;
                // otherwise it reports whether any answer is stored. A number the cache cannot
                // find counts as unanswered.
                val answerStatus = if (question != null && question.isShowAnalysis == true) {
                    if (question.isRight) "答对" else "答错"
                } else {
                    if (question?.userAnswer.isNullOrEmpty()) "未答" else "已答"
                }
                Tracker.tracker((activity as? PageInfoInterface)?.pageInfo(), AppEvent.numberClick, createTrackerHashMap(answerStatus = answerStatus).apply {
                    put("exam_id", examId ?: "")
                })
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.after_class_exam_answer_sheet_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Transparent when requested through newInstance, otherwise filled with gray_f8.
        view.setBackgroundColor(if (mTransparentBG) view.context.getColorCompat(R.color.transparent) else view.context.getColorCompat(R.color.gray_f8))

        recyclerView.adapter = mAdapter
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())

        initBottomButtonState()

        // Binds the current groups once; each later cache update only calls notifyDataSetChanged,
        // without binding again.
        mAdapter.resetBindingDatas(ExamAllQuestionsCache.answerSheetQuestions)
        // Tied to the view's lifecycle, so the observer stops with the view and is added again if
        // the view is recreated.
        ExamAllQuestionsCache.updateLiveData.observe(viewLifecycleOwner, Observer {
            mAdapter.notifyDataSetChanged()
            initBottomButtonState()
        })

        btn_submit.setFilterClickListener {
            // Finishes without asking when either this fragment's own walk or the cache's check
            // finds every question answered; otherwise shows the confirmation dialog. The submit
            // click is tracked in all three cases.
            if (isAllQuestionAnswered()) {
                (activity as? IAnswerSheetController)?.finishExam()
            } else if (ExamAllQuestionsCache.isAllQuestionAnswered()) {
                (activity as? IAnswerSheetController)?.finishExam()
            } else {
                showCommitDialog()
            }
            Tracker.tracker((activity as? PageInfoInterface)?.pageInfo(), AppEvent.submitClick,
                    createTrackerHashMap().apply {
                        put("exam_id", examId ?: "")
                    }
            )
        }
    }

    // The right button finishes the exam and tracks a confirm event; the left button only tracks a
    // cancel. The card-shown event is sent right after show, before either button is pressed.
    private fun showCommitDialog() {
        CalendarUndoDialog.Builder(requireActivity())
                .setTitle("题目尚未全部作答，确认提交试卷吗？")
                .setLeftButtonText("取消")
                .setRightButtonText("确认")
                .setRightButtonListener {
                    (activity as? IAnswerSheetController)?.finishExam()
                    Tracker.tracker((activity as? PageInfoInterface)?.pageInfo(), AppEvent.confirmClick,
                            createTrackerHashMap(answerStatus = if (ExamAllQuestionsCache.done == ExamAllQuestionsCache.totalNum && ExamAllQuestionsCache.totalNum != 0) "全部作答" else "部分作答").apply {
                                put("exam_id", examId ?: "")
                            }
                    )
                }
                .setLeftButtonListener {
                    Tracker.tracker((activity as? PageInfoInterface)?.pageInfo(), AppEvent.cancelClick,
                            createTrackerHashMap().apply {
                                put("exam_id", examId ?: "")
                            }
                    )
                }
                .create().show()

        Tracker.tracker((activity as? PageInfoInterface)?.pageInfo(), AppEvent.confirmCardShow,
                createTrackerHashMap().apply {
                    put("exam_id", examId ?: "")
                }
        )
    }

    // Hides the bottom bar in analysis mode; otherwise enables submit as soon as any question or
    // sub-question holds an answer.
    private fun initBottomButtonState() {
        val sources = ExamAllQuestionsCache.answerSheetQuestions

        // Analysis mode is judged from the first question of the first group alone; returning here
        // leaves the button's enabled state as it was.
        if (sources.isEmpty() || sources[0].questions?.get(0)?.isShowAnalysis == true) {
            setViewGone(bottom_button_part)
            return
        }

        sources.forEach {
            it.questions?.forEach {
                if (!it.userAnswer.isNullOrEmpty()) {
                    btn_submit.isEnabled = true
                    return
                } else {
                    // Sub-questions are checked only when their parent has no answer; one answered
                    // sub-question is enough to enable submit.
                    it.subQuestion?.forEach {
                        if (!it.userAnswer.isNullOrEmpty()) {
                            btn_submit.isEnabled = true
                            return
                        }
                    }
                }
            }
        }
        // Reached only when nothing has been answered, including when every group has null
        // questions.
        btn_submit.isEnabled = false
    }


    // Returns false at the first question with an empty answer; sub-questions are checked only
    // under parents that have an answer. No groups, or groups whose questions are null, give true.
    private fun isAllQuestionAnswered(): Boolean {
        val answerSources = ExamAllQuestionsCache.answerSheetQuestions
        answerSources.forEach {
            it.questions?.forEach {
                if (it.userAnswer.isNullOrEmpty()) {
                    return false
                } else {
                    it.subQuestion?.forEach {
                        if (it.userAnswer.isNullOrEmpty()) {
                            return false
                        }
                    }
                }
            }
        }

        return true
    }

    // Sends the answer-card-shown event each time this hint reports the fragment as visible.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            Tracker.tracker((activity as? PageInfoInterface)?.pageInfo(), AppEvent.answerCardShow,
                    createTrackerHashMap().apply {
                        put("exam_id", examId ?: "")
                    }
            )
        }
    }

    companion object {
        private const val TRANSPARENT = "transparent"

        /**
         * examId may be null; the fragment then tracks an empty id.
         */
        fun newInstance(backgroundTransparent:Boolean = false, examId: String?): AnswerSheetFragment {
            val fragment = AnswerSheetFragment()
            val bundle = Bundle()
            bundle.putBoolean(TRANSPARENT, backgroundTransparent)
            bundle.putString("exam_id", examId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
