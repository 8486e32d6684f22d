/*
 * Binds a fill-in-the-blank practice question into a recycled row, in one of two modes chosen by
 * data.isShowAnalysis. In answering mode a SpansManager renders the title into the template text
 * and drives the shared input field. Either its callback or the show-answer button hides that
 * button, closes the keyboard and reports COMMIT upward. In analysis mode the input is hidden and
 * a second SpansManager fills the correct answer into its own text view, beside a right/wrong
 * banner and the optional analysis text.
 */
package com.zenletia.galtabex.lesson.practice.adapter.viewHolder

import android.graphics.RectF
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.htmlStr
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewInVisible
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.setViewVisibleOrInvisible
import com.zenletia.common.utils.MainHandler
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.practice.adapter.AfterClassPracticeQuestionAdapter
import com.zenletia.galtabex.lesson.practice.adapter.AfterClassPracticeQuestionAdapter.BottomButtonType
import com.zenletia.galtabex.lesson.practice.model.PracticeQuestion
import com.zenletia.galtabex.lesson.practice.ui.fillBlank.SpansManager
import com.zenletia.galtabex.utils.KeyBoardUtils

class QuestionWordFillViewHolder(
        private val adapter: SimpleRecyclerViewAdapter<PracticeQuestion>,
        itemView: View,
        private val onBottomButtonClicked: (AfterClassPracticeQuestionAdapter.BottomButtonType) -> Unit
) : BaseQuestionViewHolder(adapter.rvDatas, itemView, onBottomButtonClicked) {

    override fun bindOtherViewData(data: PracticeQuestion, isAllQuestionAnswered: Boolean) {
        val textWatcher = itemView.findViewById<EditText>(R.id.et_input)
        // If the input's tag holds a TextWatcher, it is detached before a new SpansManager is
        // built, so a recycled row stops reacting with the previous question's listener; any other
        // tag becomes null through as?.
        itemView.findViewById<EditText>(R.id.et_input)?.tag.let { textWatcher.removeTextChangedListener(it as? TextWatcher) }
        val spansManager = SpansManager(itemView.findViewById(R.id.exam_template_content_tv),
                itemView.findViewById(R.id.et_input), data) {
            itemView.findViewById<TextView>(R.id.btn_show_answer).setViewInVisible()
            KeyBoardUtils.closeKeybord(itemView.findViewById<View>(R.id.et_input))
            onBottomButtonClicked(BottomButtonType.COMMIT)
        }
        // Resets etXY to an all-zero rect on every bind so no value from the previous question
        // carries over.
        spansManager.etXY = RectF(0f, 0f, 0f, 0f)
        // A null title is filled as an empty string.
        spansManager.doFillBlank(data.title.txt ?: "", data.isShowAnalysis)
        if (data.isShowAnalysis) {
            showWordFillAnalysis(data, itemView)
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.analyze_part).setViewGone()
            // Posted rather than called directly, so clickFirst runs after this bind returns,
            // after the input below has been cleared and unfocused.
            MainHandler.post {
                spansManager.clickFirst()
            }
        }
        // Wipes text left over from whichever question this row showed before.
        itemView.findViewById<EditText>(R.id.et_input).setText("")
        itemView.findViewById<EditText>(R.id.et_input).clearFocus()
        itemView.findViewById<EditText>(R.id.et_input).setViewVisibleOrGone(!data.isShowAnalysis)
        // Invisible rather than gone, so the button keeps its layout space while hidden.
        itemView.findViewById<TextView>(R.id.btn_show_answer).setViewVisibleOrInvisible(!data.isShowAnalysis)
        itemView.findViewById<TextView>(R.id.btn_show_answer).setFilterClickListener {
            it.setViewInVisible()
            // Stores the answer assembled by the spans manager before committing, so the analysis
            // pass can compare it with question.answer.
            data.userAnswer = spansManager.userAnswer_2
            KeyBoardUtils.closeKeybord(itemView.findViewById<EditText>(R.id.et_input))
            onBottomButtonClicked(BottomButtonType.COMMIT)
        }
    }

    /**
     * Uses Kotlin !=, so a null userAnswer against a non-null answer counts as wrong, while two
     * nulls count as right.
     */
    private fun showAnalysisResultTitle(question: PracticeQuestion, rootView: View) {
        if (question.answer != question.userAnswer) {
            rootView.findViewById<TextView>(R.id.analyze_answer_right_or_wrong).text = "本题答错"
            rootView.findViewById<TextView>(R.id.analyze_answer_right_or_wrong).setTextColor(rootView.context.getColorCompat(R.color.practice_wrong))
            rootView.findViewById<TextView>(R.id.analyze_answer_right_or_wrong).setCompoundDrawablesWithIntrinsicBounds(R.drawable.after_class_practice_answer_wrong, 0, 0, 0)
        } else {
            rootView.findViewById<TextView>(R.id.analyze_answer_right_or_wrong).text = "本题答对"
            rootView.findViewById<TextView>(R.id.analyze_answer_right_or_wrong).setTextColor(rootView.context.getColorCompat(R.color.practice_right))
            rootView.findViewById<TextView>(R.id.analyze_answer_right_or_wrong).setCompoundDrawablesWithIntrinsicBounds(R.drawable.after_class_practice_answer_right, 0, 0, 0)
        }
    }

    private fun showWordFillAnalysis(question: PracticeQuestion, rootView: View) {
        showAnalysisResultTitle(question, rootView)
        // The correct-answer title and text are shown only when the user's answer differs.
        itemView.findViewById<TextView>(R.id.right_answer_title).setViewVisibleOrGone(question.userAnswer != question.answer)
        itemView.findViewById<TextView>(R.id.right_answer_tv).setViewVisibleOrGone(question.userAnswer != question.answer)
        // A read-only SpansManager with no input field renders the title into right_answer_tv.
        val spansManager = SpansManager(itemView.findViewById<TextView>(R.id.right_answer_tv), null, question, true)
        spansManager.doFillBlank(question.title.txt ?: "",question.isShowAnalysis,false)
        rootView.findViewById<ConstraintLayout>(R.id.analyze_part).setViewVisible()
        rootView.findViewById<TextView>(R.id.analyze_answer_analysis_answer).text = question.analysis?.txt?.htmlStr()
        // The analysis body and its title hide together when the analysis text is null or empty.
        rootView.findViewById<TextView>(R.id.analyze_answer_analysis_answer).setViewVisibleOrGone(!question.analysis?.txt.isNullOrEmpty())
        rootView.findViewById<TextView>(R.id.analyze_title).setViewVisibleOrGone(!question.analysis?.txt.isNullOrEmpty())
    }
}
