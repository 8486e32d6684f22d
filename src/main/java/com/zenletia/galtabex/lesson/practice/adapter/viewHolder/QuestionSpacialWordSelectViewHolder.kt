/*
 * Renders one word practice question: its title, its phonetic symbol with a play button, a list of
 * options and a show-answer button that swaps the options for an analysis panel built from the
 * question's word info. The PracticeQuestion fields isShowAnalysis and userAnswer, along with the
 * parent's isShowAnalysis, decide which state a bind restores. Picking an option or revealing the
 * answer sends COMMIT through onBottomButtonClicked. Revealing the answer also refreshes the whole
 * outer adapter, so the next bind takes the analysis path.
 */
package com.zenletia.galtabex.lesson.practice.adapter.viewHolder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.getDrawableCompat
import com.galtabex.library.base.utils.htmlStr
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.practice.adapter.AfterClassPracticeOptionAdapter
import com.zenletia.galtabex.lesson.practice.adapter.AfterClassPracticeQuestionAdapter
import com.zenletia.galtabex.lesson.practice.model.PracticeQuestion
import com.zenletia.galtabex.lesson.practice.ui.AfterClassPracticeActivity

/**
 * The outer adapter is kept so the show-answer handler can refresh every question, and its rvDatas
 * list is handed to the base holder.
 */
class QuestionSpacialWordSelectViewHolder(private val adapter: SimpleRecyclerViewAdapter<PracticeQuestion>,
                                          itemView: View,
                                          private val onBottomButtonClicked: (type: AfterClassPracticeQuestionAdapter.BottomButtonType) -> Unit) :
        BaseQuestionViewHolder(adapter.rvDatas, itemView, onBottomButtonClicked) {

    /**
     * Order matters here: the options are bound first, then either the analysis or the option
     * state is restored, then the show-answer listener is set, and the word is auto-played last
     * only if no analysis is shown.
     */
    override fun bindOtherViewData(data: PracticeQuestion, isAllQuestionAnswered: Boolean) {
        itemView.findViewById<TextView>(R.id.exam_template_content_tv).text = data.title.txt
        itemView.findViewById<View>(R.id.sound_play).findViewById<TextView>(R.id.tv_phonetic).text = data.wordInfo?.phoneticSymbol
        itemView.findViewById<View>(R.id.sound_play).setOnClickListener {
            val voice = data.wordInfo?.voice ?: ""
            playWordVoice(voice, itemView.findViewById<View>(R.id.sound_play).findViewById(R.id.iv_player))
        }

        bindOptionAdapter(itemView, data)
        val parent = data.father
        // Analysis already shown for this question or its parent: display it after a short delay
        if (data.isShowAnalysis || (parent?.isShowAnalysis == true)) {
            (itemView.context as AfterClassPracticeActivity).viewModel.handler.postDelayed({
                // showWordAnalysis plays the word itself, which is why the auto-play at the end of
                // this method skips this case.
                showWordAnalysis(data, itemView)
                setViewGone(itemView.findViewById(R.id.btn_show_answer))
                scrollToBottom(data)
            }, 500)
        } else {
            // Holders are recycled, so this branch resets views a previous question may have
            // changed: the re-enabled button, the visible options and the hidden analysis panel.
            itemView.findViewById<TextView>(R.id.btn_show_answer).isEnabled = true
            setViewVisible(itemView.findViewById<RecyclerView>(R.id.rv_options))
            setViewGone(itemView.findViewById<ConstraintLayout>(R.id.analyze_part))
            setViewVisible(itemView.findViewById(R.id.btn_show_answer))
        }

        // The listener is set again on every bind so it captures the current data rather than a
        // recycled one.
        itemView.findViewById<TextView>(R.id.btn_show_answer).setFilterClickListener {
            setViewGone(it)
            playJudgeSound(false)
            // Revealing counts as an answer: userAnswer is cleared, the wrong-answer sound plays
            // and the flag makes the following rebind go through the delayed analysis branch.
            data.userAnswer = ""
            data.isShowAnalysis = true
            itemView.findViewById<RecyclerView>(R.id.rv_options).adapter?.notifyDataSetChanged()
            onBottomButtonClicked.invoke(AfterClassPracticeQuestionAdapter.BottomButtonType.COMMIT)
            adapter.notifyDataSetChanged()
        }

        if (!data.isShowAnalysis && parent?.isShowAnalysis != true) {
            val voice = data.wordInfo?.voice ?: ""
            playWordVoice(voice, itemView.findViewById<View>(R.id.sound_play).findViewById(R.id.iv_player))
        }
    }

    /**
     * The option adapter and divider are created only while rv_options has no adapter, so later
     * binds only refresh choices. Adding the decoration on every bind would stack dividers.
     */
    private fun bindOptionAdapter(itemView: View, data: PracticeQuestion) {
        if (itemView.findViewById<RecyclerView>(R.id.rv_options).adapter == null) {
            val optionAdapter = AfterClassPracticeOptionAdapter(
                    itemView.findViewById(R.id.rv_options)
                ) {
                // It runs on the UI thread after pending work. The option is judged correct when
                // its answer equals its userAnswer, and show-answer is disabled so a chosen
                // question can't also be revealed.
                itemView.post {
                    itemView.findViewById<TextView>(R.id.btn_show_answer).isEnabled = false
                    playJudgeSound(it.answer == it.userAnswer)
                    onBottomButtonClicked.invoke(AfterClassPracticeQuestionAdapter.BottomButtonType.COMMIT)
                }
            }
            itemView.findViewById<RecyclerView>(R.id.rv_options).adapter = optionAdapter

            val divider = DividerItemDecoration(itemView.context, DividerItemDecoration.VERTICAL)
            divider.setDrawable(getDrawableCompat(itemView.context, R.drawable.after_class_practice_option_item_diver))
            itemView.findViewById<RecyclerView>(R.id.rv_options).addItemDecoration(divider)

            optionAdapter.refreshOptionChoice(data)

        } else {
            (itemView.findViewById<RecyclerView>(R.id.rv_options).adapter as? AfterClassPracticeOptionAdapter)
                ?.refreshOptionChoice(data)
        }
    }

    private fun showWordAnalysis(question: PracticeQuestion, rootView: View) {
        setViewGone(rootView.findViewById<RecyclerView>(R.id.rv_options))
        setViewVisible(rootView.findViewById<ConstraintLayout>(R.id.analyze_part))
        rootView.findViewById<TextView>(R.id.word_chinese).text = question.wordInfo?.chineseExplanation
        val analysisText = StringBuilder()
        // Each section is appended only when its field is non-empty. The example section needs
        // both the English and the Chinese sentence.
        if (question.wordInfo?.wordPosClass?.isNotEmpty() == true) {
            analysisText.append("<b>全部词性：</b><br/>${question.wordInfo?.wordPosClass}<br/><br/>")
        }
        if (question.wordInfo?.englishExample?.isNotEmpty() == true && question.wordInfo?.chineseExample?.isNotEmpty() == true) {
            analysisText.append("<b>例句：</b><br/>${question.wordInfo?.englishExample}<br/>${question.wordInfo?.chineseExample}<br/><br/>")
        }
        if (question.wordInfo?.collocation?.isNotEmpty() == true) {
            // A trailing <br/> is added only if it is missing, so "look up" and "look up<br/>"
            // both become "look up<br/>" before the section's closing <br/>.
            val collocation = if (question.wordInfo?.collocation?.endsWith("<br/>") == true) {
                question.wordInfo?.collocation
            } else {
                "${question.wordInfo?.collocation}<br/>"
            }
            analysisText.append("<b>常用搭配：</b><br/>${collocation}<br/>")
        }
        if (question.wordInfo?.mnemonic?.isNotEmpty() == true) {
            val mnemonic = if (question.wordInfo?.mnemonic?.endsWith("<br/>") == true) {
                question.wordInfo?.mnemonic
            } else {
                "${question.wordInfo?.mnemonic}<br/>"
            }
            analysisText.append("<b>助记：</b><br/>${mnemonic}<br/>")
        }
        rootView.findViewById<TextView>(R.id.analyze_answer_analysis_text).text = analysisText.toString().htmlStr()
        // This overload gets no icon view, unlike the play-button calls in bindOtherViewData.
        playWordVoice(question.wordInfo?.voice ?: "")
    }

    override fun refreshBottomButtonState(data: PracticeQuestion, isAllQuestionAnswered: Boolean) {
        val isLastQuestion = (itemView.context as AfterClassPracticeActivity).viewModel.isCurrentQuestionEnd()
        setViewVisible(itemView.findViewById<LinearLayout>(R.id.bottom_button_part))
        // The previous-question button is always hidden for this question type.
        setViewGone(itemView.findViewById<TextView>(R.id.btn_question_last))

        // The finish label is shown only on the last question when the stored answer matches
        // userAnswer. In every other case the next-question label is used.
        if (isLastQuestion && data.answer == data.userAnswer) {
            itemView.findViewById<TextView>(R.id.btn_question_next).text = "完成训练"
        } else {
            itemView.findViewById<TextView>(R.id.btn_question_next).text = "下一题"
        }
    }

}
