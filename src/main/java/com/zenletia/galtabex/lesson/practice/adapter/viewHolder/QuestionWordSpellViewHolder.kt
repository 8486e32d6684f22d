/*
 * Binds a word-spelling practice question to its item view: it shows the prompt, sizes the
 * letter-box input to the answer's length and restores the learner's saved answer. While the
 * question is open, each edit is written back into the PracticeQuestion. Once the boxes are full,
 * the letters are colored right or wrong and a judge sound plays, and a correct spelling locks the
 * field and reports COMMIT through the bottom-button callback. When isShowAnalysis is set, the
 * field is locked and colored by comparing userAnswer with answer, and showWordAnalysis fills the
 * analysis panel.
 */
package com.zenletia.galtabex.lesson.practice.adapter.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.lesson.practice.adapter.AfterClassPracticeQuestionAdapter
import com.zenletia.galtabex.lesson.practice.model.PracticeQuestion
import com.zenletia.galtabex.lesson.practice.ui.word.WordEditInterface
import com.zenletia.galtabex.lesson.practice.ui.word.WordEditText
import com.zenletia.galtabex.utils.KeyBoardUtils

/**
 * The bottom-button callback goes to the base holder and is also kept here, so this holder can
 * report COMMIT itself, both from the show-answer button and after a correct spelling.
 */
class QuestionWordSpellViewHolder(private val adapter: SimpleRecyclerViewAdapter<PracticeQuestion>, itemView: View, private val onBottomButtonClicked: (buttonType: AfterClassPracticeQuestionAdapter.BottomButtonType) -> Unit) : BaseQuestionViewHolder(adapter.rvDatas, itemView, onBottomButtonClicked) {


    /**
     * Views are looked up again and visibility, enabled state, color and listeners are set on
     * every bind, because a recycled item view may still carry the state of another question.
     */
    override fun bindOtherViewData(data: PracticeQuestion, isAllQuestionAnswered: Boolean) {
        itemView.findViewById<TextView>(R.id.exam_template_content_tv).run {
            text = data.title.txt  //问题的题面
        }

        itemView.findViewById<TextView>(R.id.btn_show_answer).run {
            setViewVisible()
            // Hides the button, closes the keyboard and reports COMMIT; userAnswer is not changed
            // here.
            setFilterClickListener {
                itemView.findViewById<TextView>(R.id.btn_show_answer).setViewGone()
                itemView.findViewById<WordEditText>(R.id.et_word_spell).let {
                    KeyBoardUtils.closeKeybord(it)
                }
                onBottomButtonClicked(AfterClassPracticeQuestionAdapter.BottomButtonType.COMMIT)
            }
        }
        //显示几个字母框
        itemView.findViewById<WordEditText>(R.id.et_word_spell).run {
            // One box per answer character, so an answer of "apple" gives five boxes.
            setFigures(data.answer.length)
        }
        itemView.findViewById<WordEditText>(R.id.et_word_spell).run {
            // Restores the saved answer after setFigures, so the text is laid into a box count
            // that already matches this answer.
            setText(data.userAnswer,TextView.BufferType.NORMAL)
        }

        itemView.findViewById<WordEditText>(R.id.et_word_spell).setOnWordChangedListener(object : WordEditInterface.OnWordChangedListener {
            override fun onWordChanged(s: CharSequence) {
                //没达到指定长度，还是黑色
                if (s.length != data.answer.length) {
                    val color = itemView.context.resources.getColor(R.color.black_323232)
                    itemView.findViewById<WordEditText>(R.id.et_word_spell).setTextColor(color)
                }
                // Storing every edit lets a rebind restore a partly typed word.
                data.userAnswer = s.toString()
            }

            override fun onInputCompleted(s: CharSequence) {
                data.userAnswer = s.toString()
                // Color and sound apply only to a full-length word while analysis is hidden;
                // typing "aple" for "apple" leaves the text black.
                if (s.toString().length == data.answer.length && !data.isShowAnalysis) {
                    val isCorrect = s.toString()==data.answer
                    playJudgeSound(isCorrect)
                    val color = if (s.toString() == data.answer) {
                        itemView.context.resources.getColor(R.color.practice_right)
                    } else {
                        itemView.context.resources.getColor(R.color.practice_wrong)
                    }
                    itemView.findViewById<WordEditText>(R.id.et_word_spell).setTextColor(color)
                }

                // This check is outside the guard above and uses exact, case-sensitive equality,
                // so "Apple" for "apple" stays editable and is not committed.
                if (s.toString() == data.answer) {
                    //输入正确，不允许在改 点击一次，永久不能被点击
                    itemView.findViewById<WordEditText>(R.id.et_word_spell).run {
                        this.isEnabled=false
                    }
                    onBottomButtonClicked(AfterClassPracticeQuestionAdapter.BottomButtonType.COMMIT)
                }

            }
        })


        if (data.isShowAnalysis) {
            //显示解析时，字母填充框不能更改
            itemView.findViewById<TextView>(R.id.btn_show_answer).setViewGone()
            itemView.findViewById<WordEditText>(R.id.et_word_spell).run {
                this.isEnabled=false
            }

            //按答案对错设置字母颜色
            val color = if (data.userAnswer == data.answer) {
                itemView.context.resources.getColor(R.color.practice_right)
            } else {
                itemView.context.resources.getColor(R.color.practice_wrong)
            }
            itemView.findViewById<WordEditText>(R.id.et_word_spell).setTextColor(color)

            //展示下面的解析块
            showWordAnalysis(data, itemView)
        } else {
            //不展示解析块
            itemView.findViewById<ConstraintLayout>(R.id.analyze_part).setViewGone()
            //不是showAnalysis，wordEditText 可编辑
            itemView.findViewById<WordEditText>(R.id.et_word_spell).isEnabled = true
            // The keyboard is requested on every bind in editing mode, not only when the question
            // first appears.
            KeyBoardUtils.openKeybord(itemView.findViewById<WordEditText>(R.id.et_word_spell))
        }
    }

    //做题后展示本题答对和答错，并且显示正确答案
    private fun showAnalysisResultTitle(question: PracticeQuestion, rootView: View) {
        //问题对还是错，显示不同状态
        if (question.answer != question.userAnswer) {
            rootView.findViewById<TextView>(R.id.analyze_answer_right_or_wrong).run {
                text = "本题答错"
                setTextColor(getColorCompat(rootView.context, R.color.practice_wrong))
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.after_class_practice_answer_wrong, 0, 0, 0)
            }
        } else {
            rootView.findViewById<TextView>(R.id.analyze_answer_right_or_wrong).run {
                text = "本题答对"
                setTextColor(getColorCompat(rootView.context, R.color.practice_right))
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.after_class_practice_answer_right, 0, 0, 0)
            }
        }
        //显示正确答案，题型 12 不显示
        if (question.questionType != 12) {
            val color = if (question.answer == question.userAnswer) R.color.practice_right else R.color.practice_wrong
            rootView.findViewById<TextView>(R.id.analyze_answer_right_text).setSpannableText {
                addBold("正确答案：")
                addColor(getColorCompat(rootView.context, color), question.answer)
            }
        }

    }


    /**
     * 显示拼写答案解析
     */
    private fun showWordAnalysis(question: PracticeQuestion, rootView: View) {
        rootView.findViewById<ConstraintLayout>(R.id.analyze_part).setViewVisible()
        showAnalysisResultTitle(question, rootView)

        // A null wordInfo sets null text, and TextView displays that as empty.
        rootView.findViewById<TextView>(R.id.analyze_answer_analysis_answer).run {
            //展示正确答案
            this.text = question.wordInfo?.word
        }

        rootView.findViewById<View>(R.id.sound_play).findViewById<TextView>(R.id.tv_phonetic).run {
            //展示音标
            this.text = question.wordInfo?.phoneticSymbol
        }

        rootView.findViewById<TextView>(R.id.analyze_answer_analysis_text).run {
            //展示说明
            val explain = "释义：\n${question.wordInfo?.wordPosClass}\n\n例句：\n${question.wordInfo?.englishExample}\n${question.wordInfo?.chineseExample}"

            this.text = explain
        }

        rootView.findViewById<View>(R.id.sound_play).run {
            this.setOnClickListener {
                // A missing voice is passed on as an empty string.
                playWordVoice(question.wordInfo?.voice ?: "", rootView.findViewById<View>(R.id.sound_play).findViewById<ImageView>(R.id.iv_player))
            }
        }

        //提交答案后单词自动播"单词"声音，
        if (question.isCommitSuccess) {
            playWordVoice(question.wordInfo?.voice ?: "", rootView.findViewById<View>(R.id.sound_play).findViewById<ImageView>(R.id.iv_player))
        }
    }
}
