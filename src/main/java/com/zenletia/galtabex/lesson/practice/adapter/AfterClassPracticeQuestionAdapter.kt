/*
 * Shows one PracticeQuestion per row, picking a view holder and layout from each question's
 * numeric type. getItemViewType hands back questionType unchanged, onCreateViewHolder maps that
 * number to a holder inflated from its own layout, and onBindViewHolder gives each holder its
 * question plus a flag saying whether the whole list is answered. Every holder gets this adapter
 * and the shared onBottomButtonClicked callback, so previous, next and commit presses go back to
 * the code that built the adapter.
 */
package com.zenletia.galtabex.lesson.practice.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.getViewByResourceId
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.practice.adapter.viewHolder.BaseQuestionViewHolder
import com.zenletia.galtabex.lesson.practice.adapter.viewHolder.QuestionCompositionViewHolder
import com.zenletia.galtabex.lesson.practice.adapter.viewHolder.QuestionMultiSelectionViewHolder
import com.zenletia.galtabex.lesson.practice.adapter.viewHolder.QuestionSimpleViewHolder
import com.zenletia.galtabex.lesson.practice.adapter.viewHolder.QuestionSpacialWordSelectViewHolder
import com.zenletia.galtabex.lesson.practice.adapter.viewHolder.QuestionWordFillViewHolder
import com.zenletia.galtabex.lesson.practice.adapter.viewHolder.QuestionWordSelectViewHolder
import com.zenletia.galtabex.lesson.practice.adapter.viewHolder.QuestionWordSpellViewHolder
import com.zenletia.galtabex.lesson.practice.model.PracticeQuestion

/**
 * The layout id passed to the base class is the simple-question layout; rows shown here are
 * inflated per type in the overridden onCreateViewHolder.
 */
class AfterClassPracticeQuestionAdapter(recyclerView: RecyclerView, private val onBottomButtonClicked: (bottomButtonType: BottomButtonType) -> Unit) :
    SimpleRecyclerViewAdapter<PracticeQuestion>(recyclerView, R.layout.after_class_practice_analyze_question_fragment) {
    /**
     * These values must equal the questionType numbers carried by PracticeQuestion, since
     * getItemViewType returns that field directly; VIEWTYPE_SIMPLE and VIEWTYPE_MATERIAL share one
     * holder.
     */
    companion object {

        /**
         * View类型
         */
        // 1.1 简单题型
        const val VIEWTYPE_SIMPLE = 10                  // 10

        // 1.2 素材题型
        const val VIEWTYPE_MATERIAL = 11                // 11

        // 1.3 单词拼写
        const val VIEWTYPE_WORD_SPELL = 12              // 12

        // 1.4 单词选择
        const val VIEWTYPE_WORD_SELECT = 13             // 13

        // 1.5 单词填空
        const val VIEWTYPE_WORD_FILL = 14               // 14

        // 1.6 作文
        const val VIEWTYPE_COMPOSITION = 15             // 15

        // 1.7 多选
        const val VIEWTYPE_MULTI_SELECTION = 16         // 16

        // 1.8 单词选择
        const val VIEWTYPE_SPACIAL_WORD_SELECT = 10001  // 10001
    }

    /**
     * Tells onBottomButtonClicked which bottom button a holder reported.
     */
    enum class BottomButtonType {
        LAST,  //上一题
        NEXT,  //下一题
        COMMIT //提交
    }


    /**
     * For example, a question with questionType 14 gets QuestionWordFillViewHolder, and one with
     * 17 falls to the else branch.
     */
    override fun getItemViewType(position: Int): Int {
        val practiceQuestion = getItem(position)
        return practiceQuestion.questionType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast below requires every holder made in onCreateViewHolder to be a
        // BaseQuestionViewHolder, or binding throws.
        super.onBindViewHolder(holder, position)
        // The all-answered flag is recomputed over the whole list on each bind, so a holder bound
        // earlier keeps its old flag until it is bound again.
        val item = getItem(position)
        (holder as BaseQuestionViewHolder).bindViewData(item, isAllQuestionAnswered())
    }

    /**
     * Any type not listed, for example 17, gets the same simple holder and layout as
     * VIEWTYPE_SIMPLE.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEWTYPE_SPACIAL_WORD_SELECT -> QuestionSpacialWordSelectViewHolder(
            this,
            getViewByResourceId(recyclerView.context, R.layout.after_class_practice_spacial_word_select_layout, recyclerView, false),
            onBottomButtonClicked
        )
        // 1.1 简单题型
        VIEWTYPE_SIMPLE, VIEWTYPE_MATERIAL ->
            QuestionSimpleViewHolder(
                this,
                getViewByResourceId(recyclerView.context, R.layout.after_class_practice_analyze_question_fragment, recyclerView, false),
                onBottomButtonClicked
            )
        // 1.3 单词拼写
        VIEWTYPE_WORD_SPELL -> QuestionWordSpellViewHolder(
            this,
            getViewByResourceId(recyclerView.context, R.layout.after_class_practice_word_spell_layout, recyclerView, false),
            onBottomButtonClicked
        )
        // 1.4 单词选择
        VIEWTYPE_WORD_SELECT ->
            QuestionWordSelectViewHolder(
                this,
                getViewByResourceId(recyclerView.context, R.layout.after_class_practice_word_select_layout, recyclerView, false),
                onBottomButtonClicked
            )
        // 1.5 单词填空
        VIEWTYPE_WORD_FILL ->
            QuestionWordFillViewHolder(
                this,
                getViewByResourceId(recyclerView.context, R.layout.after_class_practice_word_fill_layout, recyclerView, false),
                onBottomButtonClicked
            )
        // 1.6 作文
        VIEWTYPE_COMPOSITION -> QuestionCompositionViewHolder(
            this,
            getViewByResourceId(recyclerView.context, R.layout.after_class_practice_composition_layout, recyclerView, false),
            onBottomButtonClicked
        )
        // 1.7 多选
        VIEWTYPE_MULTI_SELECTION -> QuestionMultiSelectionViewHolder(
            this,
            getViewByResourceId(recyclerView.context, R.layout.after_class_practice_multi_selection_question_layout, recyclerView, false),
            onBottomButtonClicked
        )

        else ->
            QuestionSimpleViewHolder(
                this,
                getViewByResourceId(recyclerView.context, R.layout.after_class_practice_analyze_question_fragment, recyclerView, false),
                onBottomButtonClicked
            )
    }

    /**
     * True only when each question's userAnswer is non-null and non-empty; an empty list gives
     * true, because all() has nothing to reject.
     */
    private fun isAllQuestionAnswered(): Boolean {
        return rvDatas.all { !it.userAnswer.isNullOrEmpty() }
    }
}
