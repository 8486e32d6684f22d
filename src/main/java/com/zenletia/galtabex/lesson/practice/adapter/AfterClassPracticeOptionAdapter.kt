/*
 * Shows a question's options as checkbox rows in a RecyclerView, records the user's choice and,
 * when analysis is shown, colours each row by correctness. refreshOptionChoice must run before any
 * bind: it stores the question, loads its saved answer into a sorted set of option codes and
 * rebinds the option list. Each bind labels the row, styles it through checkOption and sets a
 * click handler. The handler edits the set, writes the joined codes back to the question, passes
 * the question to addAnswerListener and then rebinds every row.
 */
package com.zenletia.galtabex.lesson.practice.adapter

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
import com.zenletia.galtabex.lesson.practice.model.PracticeOption
import com.zenletia.galtabex.lesson.practice.model.PracticeQuestion

import io.reactivex.Observable

import java.util.TreeSet

/**
 * 课后练习 选项适配器
 *
 */
class AfterClassPracticeOptionAdapter(recyclerView: RecyclerView,
                                      val isMultiSelectionMode: Boolean = false,
                                      val addAnswerListener: (question: PracticeQuestion) -> Unit) :
        SimpleRecyclerViewAdapter<PracticeOption>(recyclerView, R.layout.after_class_practice_option_item_layout) {

    /**
     * Assigned only by refreshOptionChoice; any bind or click before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var question: PracticeQuestion
    //用户选中
    private var myAnswer = TreeSet<String>()
    fun refreshOptionChoice(question: PracticeQuestion) {
        this.question = question
        myAnswer.clear()
        // The saved answer is split into single characters, so "AC" becomes the set entries "A"
        // and "C"; a null answer leaves the set empty.
        val answers = question.userAnswer?.toList()
        answers?.let {
            // The Observable runs synchronously here, and the side effect inside map is what fills
            // the set.
            Observable.fromIterable(it).map { myAnswer.add(it.toString()) }.subscribe()
        }
        // The question is stored first because binding the new options reads it through
        // checkOption and the click handler.
        super.resetBindingDatas(this.question.options)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val itemView = holder.itemView
        val item = getItem(position)
        itemView.apply {
            //选项
            findViewById<CheckBox>(R.id.pager_option_index_cb).let {
                // A non-empty randomCode is shown instead of code, but selection and scoring below
                // always use code.
                it.text = if (item.randomCode.isNullOrEmpty()) item.code else item.randomCode
            }
            //选项内容
            findViewById<TextView>(R.id.pager_option_content_tv).text = item.content?.htmlStr()

            //处理选项点击效果
            checkOption(item, itemView)
            setOnClickListener {
                // Clicks are ignored when either group of conditions blocks them. In single-select
                // mode, with no father or a father whose type is not 11, the second group always
                // passes, so the first saved choice locks the question. In multi-select mode,
                // clicks are blocked only while analysis is shown or the question is committing.
                if ((question.isShowAnalysis ||
                        (question.father?.isShowAnalysis == true && !question.isAdditional) ||
                        (question.father?.questionType != 11 && myAnswer.isNotEmpty())) &&
                        (question.isShowAnalysis || !isMultiSelectionMode || question.isCommitting))
                    return@setOnClickListener
                // In single-select mode, tapping the already checked option changes nothing, but
                // the answer is still written back and reported.
                if (!findViewById<CheckBox>(R.id.pager_option_index_cb).isChecked || isMultiSelectionMode) {
                    if (isMultiSelectionMode) {
                        if (myAnswer.contains(item.code ?: "")) {
                            myAnswer.remove(item.code ?: "")
                        } else {
                            // A null code is stored as an empty string, which adds nothing to the
                            // joined answer.
                            myAnswer.add(item.code ?: "")
                        }
                    } else {
                        myAnswer.clear()
                        // Single-select keeps at most one code, so choosing B after A stores just
                        // "B".
                        myAnswer.add(item.code ?: "")
                    }
                }
                val sort = myAnswer.sorted()
                // Picking C and then A in multi-select mode stores "AC", because the TreeSet keeps
                // its codes in ascending order.
                question.userAnswer = getMyAnswer()
                addAnswerListener.invoke(question)
                // The rebind is posted to the row view, so it runs after this click returns and
                // restyles every row against the new answer.
                post { this@AfterClassPracticeOptionAdapter.notifyDataSetChanged() }
            }
        }
    }

    /**
     * Joins the codes in ascending set order; an empty set gives an empty string.
     */
    fun getMyAnswer(): String {
        var tmp = ""
        for (str in myAnswer) {
            tmp += str
        }
        return tmp
    }

    /**
     * 处理选项的点击效果
     * @param info 选项内容
     * @param itemView 选项View
     */
    private fun checkOption(info: PracticeOption, itemView: View) {
        // Options without a code get no styling from this method.
        val code = info.code ?: return
        //已选答案
        val selectAnswer = if (question.questionType == 13 && question.isShowFirstUserAnswer && question.firstUserAnswer != null) {
            // For type 13 with isShowFirstUserAnswer on, the first attempt is styled instead of
            // the current answer, if a first attempt exists.
            question.firstUserAnswer
        } else
            question.userAnswer
        // The analysis style applies when the question itself shows analysis, or when its father
        // is type 11 and shows analysis.
        if (question.isShowAnalysis || question.father?.questionType == 11 && question.father?.isShowAnalysis == true) {//显示解析
            // Type 10001 gets correctness colours even when nothing was selected; other types need
            // a non-empty selection.
            if (!(selectAnswer == null || selectAnswer.isEmpty()) || question.questionType == 10001) {

                // The contains calls are substring checks on the answer strings, so code "B"
                // matches a correct answer of "ABD".
                if (question.answer?.contains(code) == true && selectAnswer != null && selectAnswer.contains(code)) {
                    //正确答案&&选中
                    itemView.findViewById<CheckBox>(R.id.pager_option_index_cb).setBackgroundResource(R.drawable.after_class_practice_option_checkbox_right_bg)
                    itemView.findViewById<CheckBox>(R.id.pager_option_index_cb).setTextColor(itemView.context.getColorCompat(R.color.white))
                    itemView.setBackgroundResource(R.drawable.after_class_practice_option_right_bg)
                    // Coloured rows always hide the divider, whether the option is right or wrong.
                    itemView.findViewById<View>(R.id.diver).setViewGone()
                } else if (question.answer?.contains(code) == true && (selectAnswer == null || !selectAnswer.contains(code))) {

                    //正确答案&&未选中
                    itemView.findViewById<CheckBox>(R.id.pager_option_index_cb).setBackgroundResource(R.drawable.after_class_practice_option_checkbox_right_not_check_bg)
                    itemView.findViewById<CheckBox>(R.id.pager_option_index_cb).setTextColor(itemView.context.getColorCompat(R.color.practice_right))
                    // A correct option the user missed keeps the right-answer colour but uses the
                    // unselected background.
                    itemView.setBackgroundResource(R.drawable.after_class_practice_option_right_not_selected_bg)
                    itemView.findViewById<View>(R.id.diver).setViewGone()
                } else if (selectAnswer != null && selectAnswer.contains(code) && (question.answer == null || !question.answer!!.contains(code))) {

                    //错误答案&&选中
                    itemView.findViewById<CheckBox>(R.id.pager_option_index_cb).setBackgroundResource(R.drawable.after_class_practice_option_checkbox_wrong_bg)
                    itemView.findViewById<CheckBox>(R.id.pager_option_index_cb).setTextColor(itemView.context.getColorCompat(R.color.white))
                    itemView.setBackgroundResource(R.drawable.after_class_practice_option_wrong_bg)
                    itemView.findViewById<View>(R.id.diver).setViewGone()
                } else {
                    //普通答案
                    itemView.findViewById<CheckBox>(R.id.pager_option_index_cb).isChecked = question.userAnswer?.contains(code)
                            ?: false
                    // This fallback reads userAnswer, not selectAnswer, so for type 13 the checked
                    // state can differ from the first attempt used for colouring.
                    itemView.isSelected = question.userAnswer?.contains(code) ?: false
                    itemView.findViewById<View>(R.id.diver).setViewVisibleOrGone(!itemView.isSelected)
                    itemView.findViewById<CheckBox>(R.id.pager_option_index_cb).setBackgroundResource(R.drawable.after_class_practice_option_checkbox_normal_bg)
                    itemView.findViewById<CheckBox>(R.id.pager_option_index_cb).setTextColor(itemView.context.getColorCompat(R.color.black_323232))
                    itemView.setBackgroundResource(R.drawable.after_class_practice_option_bg)

                }
            } else {
                //未作答
                itemView.findViewById<CheckBox>(R.id.pager_option_index_cb).isChecked = question.userAnswer?.contains(code)
                        ?: false
                itemView.isSelected = question.userAnswer?.contains(code) ?: false
                // The divider shows only on rows that are not selected.
                itemView.findViewById<View>(R.id.diver).setViewVisibleOrGone(!itemView.isSelected)
                itemView.findViewById<CheckBox>(R.id.pager_option_index_cb).setBackgroundResource(R.drawable.after_class_practice_option_checkbox_normal_bg)
                itemView.findViewById<CheckBox>(R.id.pager_option_index_cb).setTextColor(itemView.context.getColorCompat(R.color.black_323232))
                itemView.setBackgroundResource(R.drawable.after_class_practice_option_bg)
            }
        } else {
            // Outside analysis, every row gets the plain style, and its checked state comes from
            // userAnswer.
            itemView.findViewById<CheckBox>(R.id.pager_option_index_cb).isChecked = question.userAnswer?.contains(code)
                    ?: false
            itemView.isSelected = question.userAnswer?.contains(code) ?: false
            itemView.findViewById<View>(R.id.diver).setViewVisibleOrGone(!itemView.isSelected)
            itemView.findViewById<CheckBox>(R.id.pager_option_index_cb).setBackgroundResource(R.drawable.after_class_practice_option_checkbox_normal_bg)
            itemView.findViewById<CheckBox>(R.id.pager_option_index_cb).setTextColor(itemView.context.getColorCompat(R.color.black_323232))
            itemView.setBackgroundResource(R.drawable.after_class_practice_option_bg)
        }
    }
}
