/*
 * Draws each Question as a numbered answer sheet cell and reports taps through onItemClick. The
 * drawable level of the background picks the cell state, and the text color is set in every branch
 * so recycled views never keep a stale color. In analysis mode right/wrong decides the look,
 * otherwise whether an answer exists.
 */
package com.zenletia.galtabex.lesson.exam.adapter

import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.getColorCompat
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.exam.bean.Question

import android.content.res.ColorStateList
import android.widget.TextView

class AfterClassExamAnswerSheetGroupIndexAdapter(
    recyclerView: RecyclerView,
    private val onItemClick: (Question) -> Unit
) : SimpleRecyclerViewAdapter<Question>(recyclerView, R.layout.after_class_exam_answer_sheet_item_layout) {
    // Text colors from the item layout, taken from the first freshly inflated item view.
    private var defaultTextColors: ColorStateList? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val question = getItem(position)
        val tv = holder.itemView as TextView
        // Analysis mode overwrites a view's text color, so the cached layout colors are what the
        // non-analysis branch restores on a recycled view.
        val defaultColors = defaultTextColors ?: tv.textColors.also { defaultTextColors = it }

        tv.text = question.index.toString()
        // Selected whenever any answer is recorded, whether or not analysis is shown.
        tv.isSelected = !question.userAnswer.isNullOrEmpty()

        // 背景选择器，0: 未选中无答案， 1: 未选中有答案 2: 正确 3:错误
        val bg = tv.background
        val myAnswer = question.userAnswer
        // A null isShowAnalysis counts as false.
        if (question.isShowAnalysis == true) {
            if (question.isRight) {
                bg.level = 2
                tv.setTextColor(tv.context.getColorCompat(R.color.practice_right))
            } else {
                bg.level = 3
                tv.setTextColor(tv.context.getColorCompat(R.color.practice_wrong))
            }
        } else {
            tv.setTextColor(defaultColors)
            if (myAnswer.isNullOrEmpty()) {
                bg.level = 0
            } else {
                bg.level = 1
            }
        }

        // The listener is replaced on each bind so a recycled view reports its current question.
        tv.setOnClickListener {
            onItemClick.invoke(question)
        }
    }
}
