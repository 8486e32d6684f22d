/*
 * Binds one word-selection practice question into a list item: the prompt and phonetic, a nested
 * option list, an optional analysis panel, word audio and the bottom previous/next buttons.
 * bindOtherViewData sets the text, then calls bindOptionAdapter, then shows or hides the analysis
 * through showWordAnalysis, which fills its result line through showAnalysisResultTitle. When an
 * option is picked, the option adapter's callback reports back through onBottomButtonClicked and
 * refreshes the outer adapter. The outer adapter's rvDatas list is handed to the base class, and
 * the activity's viewModel decides whether the current question is the last one.
 */
package com.zenletia.galtabex.lesson.practice.adapter.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.getDrawableCompat
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.practice.adapter.AfterClassPracticeOptionAdapter
import com.zenletia.galtabex.lesson.practice.adapter.AfterClassPracticeQuestionAdapter
import com.zenletia.galtabex.lesson.practice.model.PracticeOption
import com.zenletia.galtabex.lesson.practice.model.PracticeQuestion
import com.zenletia.galtabex.lesson.practice.ui.AfterClassPracticeActivity

class QuestionWordSelectViewHolder(
        internal val adapter: SimpleRecyclerViewAdapter<PracticeQuestion>,
        itemView: View,
        internal val onBottomButtonClicked: (AfterClassPracticeQuestionAdapter.BottomButtonType) -> Unit)
    : BaseQuestionViewHolder(adapter.rvDatas, itemView, onBottomButtonClicked) {

    override fun refreshBottomButtonState(data: PracticeQuestion, isAllQuestionAnswered: Boolean) {
        // The item view's context must be the AfterClassPracticeActivity, because the
        // last-question check is read from its viewModel.
        val isLastQuestion = (itemView.context as AfterClassPracticeActivity).viewModel.isCurrentQuestionEnd()
        itemView.findViewById<LinearLayout>(R.id.bottom_button_part).setViewVisible()
        if (isLastQuestion) {
            // On the last question, a wrong answer that is not yet showing the first answer keeps
            // the next-question label. Otherwise the finish label is used.
            if (data.userAnswer != data.answer && (!data.isShowFirstUserAnswer)) {
                itemView.findViewById<TextView>(R.id.btn_question_next).setViewVisible()
                itemView.findViewById<TextView>(R.id.btn_question_next).text = "下一题"
            } else {
                itemView.findViewById<TextView>(R.id.btn_question_next).text = "完成训练"
                // The finish button is shown unless the question sets dismissFinishButton.
                itemView.findViewById<TextView>(R.id.btn_question_next).setViewVisibleOrGone(!data.dismissFinishButton)
            }
        } else { // 不是最后一题，按钮显示为下一题
            itemView.findViewById<TextView>(R.id.btn_question_next).text = "下一题"
            itemView.findViewById<TextView>(R.id.btn_question_next).setViewVisible()
        }
        // The previous button is hidden only for index 1 of a non-additional question. In both
        // branches, next stays disabled until userAnswer is non-null.
        if (data.index == 1 && (!data.isAdditional)) { // 第一题
            itemView.findViewById<TextView>(R.id.btn_question_last).setViewGone()
            itemView.findViewById<TextView>(R.id.btn_question_next).isEnabled = data.userAnswer != null
        } else {
            itemView.findViewById<TextView>(R.id.btn_question_last).setViewVisible()
            itemView.findViewById<TextView>(R.id.btn_question_next).isEnabled = data.userAnswer != null
        }
    }

    /**
     * Analysis appears when the question's own isShowAnalysis is set or when its father's is set.
     * Otherwise the panel is gone.
     */
    override fun bindOtherViewData(data: PracticeQuestion, isAllQuestionAnswered: Boolean) {
        itemView.run {
            findViewById<TextView>(R.id.exam_template_content_tv).text = data.title.txt
            findViewById<TextView>(R.id.tv_phonetic).text = data.wordInfo?.phoneticSymbol
            // 单词发音,题目信息一致，可播放
            findViewById<View>(R.id.sound_play).setOnClickListener {
                // A missing voice is passed as an empty string.
                playWordVoice(data.wordInfo?.voice ?: "",
                        findViewById<View>(R.id.sound_play).findViewById<ImageView>(R.id.iv_player))
            }
            bindOptionAdapter(this, data)
            if (data.isShowAnalysis) {
                showWordAnalysis(data, this)
            } else {
                if (data.father?.isShowAnalysis == true) {
                    showWordAnalysis(data, this)
                } else {
                    findViewById<ConstraintLayout>(R.id.analyze_part).setViewGone()
                }
            }
            // Auto-play checks only the question's own flag, so the word also plays when the
            // analysis is shown only because of the father's flag.
            if (!data.isShowAnalysis) {
                playWordVoice(data.wordInfo?.voice ?: "",
                        findViewById<View>(R.id.sound_play).findViewById<ImageView>(R.id.iv_player))
            }
        }
    }

    private fun bindOptionAdapter(view: View, data: PracticeQuestion) {
        // The option adapter and divider are created once per RecyclerView. Later binds of a
        // recycled holder only refresh the choice, so dividers do not stack up on each bind.
        if (view.findViewById<RecyclerView>(R.id.rv_options).adapter == null) {
            val optionAdapter = AfterClassPracticeOptionAdapter(view.findViewById<RecyclerView>(R.id.rv_options)) {
                // Posting defers the work until after the current click is handled. Type 11 only
                // refreshes the outer list's last item. Any other type plays the right/wrong
                // sound, sends COMMIT and redraws every item.
                view.post {
                    if (it.questionType != 11) {
                        playJudgeSound(it.answer == it.userAnswer)
                        onBottomButtonClicked(AfterClassPracticeQuestionAdapter.BottomButtonType.COMMIT)
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.notifyItemChanged(adapter.itemCount - 1)
                    }
                }
            }
            view.findViewById<RecyclerView>(R.id.rv_options).adapter = optionAdapter
            val diver = DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL)
            diver.setDrawable(view.context.getDrawableCompat(R.drawable.after_class_practice_option_item_diver))
            view.findViewById<RecyclerView>(R.id.rv_options).addItemDecoration(diver)
            optionAdapter.refreshOptionChoice(data)
        } else {
            (view.findViewById<RecyclerView>(R.id.rv_options).adapter as? AfterClassPracticeOptionAdapter)?.refreshOptionChoice(data)
        }
    }

    private fun showAnalysisResultTitle(question: PracticeQuestion, rootView: View) {
        var userOptionChoice = ""
        var trueOptChoice = ""
        // For type 13 questions that show the first attempt, firstUserAnswer is judged when it is
        // present. In every other case the current userAnswer is used.
        val realUserAnswer = if (question.questionType == 13 && question.isShowFirstUserAnswer && question.firstUserAnswer != null) {
            question.firstUserAnswer
        } else {
            question.userAnswer
        }
        var option: PracticeOption
        // Answer codes are mapped to the randomCode label the user saw. A code that matches no
        // option leaves its label empty. Example: for options (code A, randomCode C) and (code B,
        // randomCode A), with userAnswer A and answer B, the result is "my choice: C" and "right
        // answer: A".
        for (anOption in question.options) {
            option = anOption
            if (option.code == realUserAnswer) {
                userOptionChoice = option.randomCode
            }
            if (option.code == question.answer) {
                trueOptChoice = option.randomCode
            }
        }
        rootView.findViewById<TextView>(R.id.tv_my_answer).text = "我的选择：$userOptionChoice"
        // Right or wrong is judged on the raw codes, not on the displayed labels, and picks the
        // practice_wrong or practice_right colour.
        if (question.answer != realUserAnswer) {
            rootView.findViewById<TextView>(R.id.tv_my_answer).setTextColor(rootView.context.getColorCompat(R.color.practice_wrong))
        } else {
            rootView.findViewById<TextView>(R.id.tv_my_answer).setTextColor(rootView.context.getColorCompat(R.color.practice_right))
        }
        rootView.findViewById<TextView>(R.id.tv_right_answer).text = "正确答案：$trueOptChoice"
    }

    private fun showWordAnalysis(question: PracticeQuestion, rootView: View) {
        // The panel is made visible before it is filled. Its sound button replays the word and
        // uses the panel's own iv_player icon.
        rootView.findViewById<ConstraintLayout>(R.id.analyze_part).setViewVisible()
        showAnalysisResultTitle(question, rootView)
        rootView.findViewById<TextView>(R.id.analyze_answer_analysis_answer).text = question.wordInfo?.word
        rootView.findViewById<View>(R.id.analysis_sound_play).findViewById<TextView>(R.id.tv_phonetic).text = question.wordInfo?.phoneticSymbol
        rootView.findViewById<TextView>(R.id.analyze_answer_analysis_text).text = "释义：\n${question.wordInfo?.wordPosClass}\n\n例句：\n${question.wordInfo?.englishExample}\n${question.wordInfo?.chineseExample}"
        rootView.findViewById<View>(R.id.analysis_sound_play).setOnClickListener {
            playWordVoice(
                    question.wordInfo?.voice ?: "",
                    rootView.findViewById<View>(R.id.analysis_sound_play).findViewById<ImageView>(R.id.iv_player)
            )
        }

        // 刚做完的题目，未点击下一题前，单词内容播放
        if (question.isCommitSuccess) {
            playWordVoice(question.wordInfo?.voice ?: "")
        }

    }
}
