/*
 * Lists the options of one Question, keeps the user's chosen codes in a sorted set, and writes
 * them back into question.userAnswer as one joined string. refreshOptionChoice must run before any
 * bind, because question is lateinit and the set is loaded from it. A tap changes the set, stores
 * the new string, calls addAnswerListener and then rebinds every row. checkOption styles each row
 * by testing whether the option's code appears in question.answer and in userAnswer. While
 * analysis is shown, taps are ignored.
 */
package com.zenletia.galtabex.lesson.exam.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.htmlStr
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.exam.bean.Question
import com.zenletia.galtabex.lesson.practice.model.PracticeOption

import io.reactivex.Observable

import java.util.TreeSet

/**
 *
 * @param addAnswerListener 点击事件发出后将题目数据传出
 *
 */

class AfterClassExamOptionAdapter(
    recyclerView: RecyclerView,
    private val isMultiSelectionMode: Boolean = false,
    private val addAnswerListener: (Question) -> Unit
) : SimpleRecyclerViewAdapter<PracticeOption>(recyclerView, R.layout.after_class_practice_option_item_layout) {

    /**
     * Reading it before refreshOptionChoice throws UninitializedPropertyAccessException.
     */
    private lateinit var question: Question

    /**
     * A TreeSet keeps codes unique and in string order, so clicking C then A still stores "AC".
     */
    private var myAnswer = TreeSet<String>()

    fun refreshOptionChoice(question: Question) {
        this.question = question
        // Cleared so that picks from the previously shown question do not carry over.
        myAnswer.clear()
        // Each character of the stored answer becomes one entry, so "BD" loads as {"B","D"}. The
        // map runs synchronously in subscribe, only for its side effect.
        question.userAnswer?.toList()?.also { it ->
            Observable
                .fromIterable(it)
                .map {
                    myAnswer.add(it.toString())
                }.subscribe()
        }
        // The adapter's rows become this question's options.
        super.resetBindingDatas(question.options?.toMutableList())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val view: View = holder.itemView
        val option = getItem(position)

        // The label prefers randomCode, but every check and stored answer uses code.
        view.findViewById<CheckBox>(R.id.pager_option_index_cb).text =
            if (option.randomCode.isNullOrEmpty()) option.code else option.randomCode
        view.findViewById<TextView>(R.id.pager_option_content_tv).text = option.content?.htmlStr()

        checkOption(option, view)

        view.setOnClickListener {
            // Once analysis is shown the choice is locked.
            if (question.isShowAnalysis == true)
                return@setOnClickListener
            // In single mode a tap on the already checked option leaves the set unchanged; in
            // multi mode each tap toggles. For example, {"A"} plus a tap on B becomes {"A","B"} in
            // multi mode and {"B"} in single mode.
            if (!view.findViewById<CheckBox>(R.id.pager_option_index_cb).isChecked || isMultiSelectionMode) {
                if (isMultiSelectionMode) {
                    // An option with a null code is tracked as an empty string.
                    if (myAnswer.contains(option.code ?: "")) {
                        myAnswer.remove(option.code ?: "")
                    } else {
                        myAnswer.add(option.code ?: "")
                    }
                } else {
                    myAnswer.clear()
                    myAnswer.add(option.code ?: "")
                }
            }

            myAnswer.sorted()
            // Stored before the listener runs so it and the coming rebind see the new answer.
            question.userAnswer = getMyAnswer()
            addAnswerListener(question)

            // Posting defers the full rebind until the click has been handled; redrawing all rows
            // is what unchecks the previous option in single mode.
            view.post {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * 设置每个选项的状态
     *  1. 未选择 2。选择 3.选择正确 4。选择错误 5.未选择但答案是 6.为选择不是答案
     */
    @SuppressLint("ResourceAsColor")
    private fun checkOption(option: PracticeOption, view: View) {
        // Options without a code get no state styling.
        val code = option.code ?: return
        // The checks below are substring tests on the joined strings: with userAnswer "AC", code
        // "A" counts as chosen and "B" does not.
        val userAnswer = question.userAnswer ?: ""

        if (question.isShowAnalysis == true) {
            // Chosen and in the answer: marked right.
            if (question.answer?.contains(code) == true && userAnswer.contains(code)) {
                //选择正确
                view.findViewById<CheckBox>(R.id.pager_option_index_cb)
                    .setBackgroundResource(R.drawable.after_class_practice_option_checkbox_right_bg)
                view.findViewById<CheckBox>(R.id.pager_option_index_cb)
                    .setTextColor(view.context.getColorCompat(R.color.white))
                view.setBackgroundResource(R.drawable.after_class_practice_option_right_bg)
                view.findViewById<View>(R.id.diver).setViewGone()
            } else if (question.answer?.contains(code) == true && !userAnswer.contains(code)) {
                //不是选择的，是正确答案
                view.findViewById<CheckBox>(R.id.pager_option_index_cb)
                    .setBackgroundResource(R.drawable.after_class_practice_option_checkbox_right_not_check_bg)
                view.findViewById<CheckBox>(R.id.pager_option_index_cb)
                    .setTextColor(view.context.getColorCompat(R.color.practice_right))
                view.setBackgroundResource(R.drawable.after_class_practice_option_right_not_selected_bg)
                view.findViewById<View>(R.id.diver).setViewGone()
            } else if (userAnswer.contains(code) && question.answer?.contains(code) != true) {
                //选择错误
                view.findViewById<CheckBox>(R.id.pager_option_index_cb)
                    .setBackgroundResource(R.drawable.after_class_practice_option_checkbox_wrong_bg)
                view.findViewById<CheckBox>(R.id.pager_option_index_cb)
                    .setTextColor(view.context.getColorCompat(R.color.white))
                view.setBackgroundResource(R.drawable.after_class_practice_option_wrong_bg)
                view.findViewById<View>(R.id.diver).setViewGone()
            } else {
                view.findViewById<CheckBox>(R.id.pager_option_index_cb).isChecked =
                    question.userAnswer?.contains(code) ?: false
                view.isSelected = question.userAnswer?.contains(code) ?: false
                // The divider is hidden under a selected row.
                view.findViewById<View>(R.id.diver).setViewVisibleOrGone(!view.isSelected)
                view.findViewById<CheckBox>(R.id.pager_option_index_cb)
                    .setBackgroundResource(R.drawable.after_class_practice_option_checkbox_normal_bg)
                view.findViewById<CheckBox>(R.id.pager_option_index_cb)
                    .setTextColor(view.context.getColorCompat(R.color.black_323232))
                view.setBackgroundResource(R.drawable.after_class_practice_option_bg)
            }
        } else {
            // 普通选择状态
            view.findViewById<CheckBox>(R.id.pager_option_index_cb).isChecked =
                question.userAnswer?.contains(code) ?: false
            view.isSelected = question.userAnswer?.contains(code) ?: false
            view.findViewById<View>(R.id.diver).setViewVisibleOrGone(!view.isSelected)
            view.findViewById<CheckBox>(R.id.pager_option_index_cb)
                .setBackgroundResource(R.drawable.after_class_practice_option_checkbox_normal_bg)
            view.findViewById<CheckBox>(R.id.pager_option_index_cb)
                .setTextColor(view.context.getColorCompat(R.color.black_323232))
            view.setBackgroundResource(R.drawable.after_class_practice_option_bg)
        }
    }

    /**
     * Joins the sorted codes with no separator, so {"A","C"} gives "AC" and an empty set gives "".
     */
    private fun getMyAnswer(): String {
        val builder = StringBuilder()
        myAnswer.forEach {
            builder.append(it)
        }
        return builder.toString()
    }


}
