/*
 * Fills one TextView cell per question, labelled with its 1-based position, selected and coloured
 * by whether the scored answer equals the correct one. A tap reports the cell's position through
 * onItemClick.
 */
package com.zenletia.galtabex.lesson.practice.adapter

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.getColorCompat
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.practice.model.PracticeQuestion

class AfterClassPracticeResultAdapter(recyclerView: RecyclerView, private val onItemClick: (position: Int) -> Unit) :
    SimpleRecyclerViewAdapter<PracticeQuestion>(recyclerView, R.layout.after_class_result_item_layout) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = "${position + 1}"

        val practiceQuestion = rvDatas[position]
        // firstUserAnswer wins whenever it is non-null: first answer "A", later "B", correct "B"
        // scores as wrong.
        val isRight = (practiceQuestion.firstUserAnswer ?: practiceQuestion.userAnswer) == practiceQuestion.answer
        holder.itemView.isSelected = isRight
        val color = if (isRight) {
            recyclerView.context.getColorCompat(R.color.practice_right)
        } else {
            recyclerView.context.getColorCompat(R.color.practice_wrong)
        }
        (holder.itemView as TextView).setTextColor(color)

        // The position is captured at bind time, so a click reports where the item stood at its
        // last bind.
        holder.itemView.setOnClickListener {
            onItemClick(position)
        }
    }
}
