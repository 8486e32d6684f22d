/*
 * Shows an exam answer sheet as a list of question groups, each with a title and a five-column
 * grid of question numbers. Binding a group builds a fresh grid adapter fed with that group's
 * questions flattened one level, so sub-questions appear in place of their parent. A tap on any
 * number is passed straight to the onItemClick given to the constructor.
 */
package com.zenletia.galtabex.lesson.exam.adapter

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.DensityUtil
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.exam.bean.ExamQuestionGroup
import com.zenletia.galtabex.lesson.exam.bean.Question

class AnswerSheetGroupAdapter(
    rv: RecyclerView,
    private val onItemClick: (Question) -> Unit
) : SimpleRecyclerViewAdapter<ExamQuestionGroup>(
    rv,
    R.layout.after_class_exam_answer_sheet_group_layout
) {

    /**
     * Margins are set on every bind, not only the last row, because recycled views keep the margin
     * from their previous position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val group = getItem(position)!!
        (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).apply{
            // the last group gets extra bottom space
            if(position == rvDatas.size - 1){
                bottomMargin = DensityUtil.dip2px(holder.itemView.context,115f)
            }else{
                bottomMargin = DensityUtil.dip2px(holder.itemView.context,10f)
            }

            // Assigning layoutParams back asks for a new layout, so the changed margin takes
            // effect.
            holder.itemView.layoutParams = this
        }
        holder.itemView.findViewById<TextView>(R.id.title).text = group.partName
        val rv = holder.itemView.findViewById<RecyclerView>(R.id.rv_question_nums)
        // A new layout manager and adapter are made on each bind, so the inner grid never shows
        // another group's numbers.
        rv.layoutManager = GridLayoutManager(recyclerView.context, 5)
        rv.adapter = AfterClassExamAnswerSheetGroupIndexAdapter(rv) { onItemClick(it) }.apply {

            // A null question list stays null and goes to resetBindingDatas unchanged.
            val list = group.questions?.getAllQuestions()
            resetBindingDatas(list)
        }

    }

    // flattens questions, replacing each one that has sub-questions by its sub-questions
    private fun List<Question>?.getAllQuestions(): MutableList<Question>? {
        // One level only: [A, B(b1, b2), C] becomes [A, b1, b2, C], and an empty subQuestion list
        // counts as having none.
        return if (null != this) {
            val list = mutableListOf<Question>()
            forEach {
                if (it.subQuestion.isNullOrEmpty()) {
                    list.add(it)
                } else {
                    list.addAll(it.subQuestion!!)
                }

            }
            list
        } else {
            null
        }

    }

}
