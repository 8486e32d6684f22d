/*
 * Binds a question's option strings into rows that show an index checkbox and HTML content. It
 * colours each index by comparing the row position with the question's answerGrid: answer holds
 * the positions the user chose and bingo holds the correct ones. refreshOptionChoise stores the
 * question before resetting the data, so rebinding rows can read it. Without a question, rows get
 * only their index and text.
 */
package com.galtabex.library.qbank.analyze.adapter

import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.htmlStr
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.bean.Question
import com.galtabex.library.qbank.exam.adapter.BankOptionAdapter

class AnalyzeOptionAdapter(recyclerView: RecyclerView) : SimpleRecyclerViewAdapter<String>(recyclerView, R.layout.bank_exam_pager_option_item_layout) {

    var question: Question? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = holder.itemView
        val content = getItem(position)
        item.findViewById<CheckBox>(R.id.pager_option_index_cb).text = BankOptionAdapter.setOptionIndex(position)
        item.findViewById<TextView>(R.id.pager_option_content_tv).text = htmlStr(content)
        item.findViewById<CheckBox>(R.id.pager_option_index_cb).apply {
            // Multi-choice rows show the index checked and single-choice rows show it unchecked.
            isChecked = !isSingleSelected()
        }
        question?.run {
            answerGrid.run {
                // The four branches cover every combination of the two contains checks, so exactly
                // one runs. Example with answer [0] and bingo [1]: row 0 gets the wrong style, row
                // 1 the missed style, and rows 2 and 3 the unchecked yellow style.
                when {
                    !answer.contains(position) && !bingo.contains(position) -> {
                        holder.itemView.findViewById<CheckBox>(R.id.pager_option_index_cb).setBackgroundResource(R.drawable.bank_answer_uncheck_bg)
                        holder.itemView.findViewById<CheckBox>(R.id.pager_option_index_cb).setTextColor(item.context.getColorCompat(R.color.yellow_f5d220))
                    }
                    answer.contains(position) && !bingo.contains(position) -> {//答错
                        holder.itemView.findViewById<CheckBox>(R.id.pager_option_index_cb).setBackgroundResource(R.drawable.bank_answer_wrong_bg)
                        holder.itemView.findViewById<CheckBox>(R.id.pager_option_index_cb).setTextColor(item.context.getColorCompat(R.color.white))
                    }
                    !answer.contains(position) && bingo.contains(position) -> {//漏选
                        holder.itemView.findViewById<CheckBox>(R.id.pager_option_index_cb).setBackgroundResource(R.drawable.bank_answer_miss_bg)
                        // A missed option keeps white text on single-choice questions and uses
                        // green text on multi-choice ones.
                        val colorId = if (isSingleSelected()) R.color.white else R.color.green_6FD321
                        item.findViewById<CheckBox>(R.id.pager_option_index_cb).setTextColor(item.context.getColorCompat(colorId))
                    }
                    answer.contains(position) && bingo.contains(position) -> {//答对
                        holder.itemView.findViewById<CheckBox>(R.id.pager_option_index_cb).setBackgroundResource(R.drawable.bank_answer_right_bg)
                        holder.itemView.findViewById<CheckBox>(R.id.pager_option_index_cb).setTextColor(item.context.getColorCompat(R.color.white))
                    }
                }

            }
        }

    }

    // Without a question the options are treated as single choice
    private fun isSingleSelected() = (question?.questionType ?: 1) == 1

    /**
     * The question is assigned before resetBindingDatas, so rows bound from the new options read
     * the new answerGrid.
     */
    fun refreshOptionChoise(question: Question) {
        this.question = question
        super.resetBindingDatas(question.options)
    }

}
