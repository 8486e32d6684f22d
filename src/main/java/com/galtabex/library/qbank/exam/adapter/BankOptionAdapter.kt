/*
 * Shows each option of a question as a row with a letter label and HTML-rendered text, and turns
 * taps into the question's answer list. refreshOptionChoice must run before any binding, because
 * it sets the lateinit question and fills selectedIndexCache from the saved answers. Each tap
 * edits the cache, sorts it, copies it into question.answerGrid.answer, passes it to
 * addAnswerListener and then rebinds every row. After the question is committed, taps are ignored
 * and rows are coloured by comparing answer with bingo.
 */
package com.galtabex.library.qbank.exam.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.htmlStr
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.bean.Question
import kotlinx.android.synthetic.main.bank_exam_pager_option_item_layout.view.*

class BankOptionAdapter(recyclerView: RecyclerView, private val addAnswerListener: (ArrayList<Int>) -> Unit) : SimpleRecyclerViewAdapter<String>(recyclerView, R.layout.bank_exam_pager_option_item_layout) {
    // Set only in refreshOptionChoice; binding a row before that call throws
    // UninitializedPropertyAccessException.
    private lateinit var question: Question
    //答案的乱序缓存 选择答案即刻记录到此缓存
    private var selectedIndexCache: ArrayList<Int> = arrayListOf()

    /**
     * 每次界面展示的时候刷新缓存数据
     */
    fun refreshOptionChoice(question: Question) {
        this.question = question
        // Clearing first keeps the previous question's positions out of the cache when a new
        // question is shown.
        selectedIndexCache.clear()
        selectedIndexCache.addAll(question.answerGrid.answer)
        resetBindingDatas(question.options)
    }

    /**
     * 是否是单选题
     * 单选逻辑 1. 选中 把它之前全部反选 2. 取消则直接取消
     * 非单选逻辑
     */
    private fun isSingleOption(): Boolean {
        return question.checkQuestionTypeForSingle()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.apply {
            pager_option_index_cb.text = setOptionIndex(position)
            pager_option_content_tv.text = htmlStr(getItem(position))
            checkOption(position, this)
            setFilterClickListener {
                // A committed question is read-only: a tap changes nothing and calls no listener.
                if (question.hasCommitted()) {
                    return@setFilterClickListener
                }
                // The new state is the opposite of what the box shows now, so a tap on a checked
                // box is a deselect.
                val selected = !pager_option_index_cb.isChecked
                if (selected) {
                    //当前没被选择
                    if (!selectedIndexCache.contains(position)) {
                        //单选的话 把其他选项全部置位未选择
                        if (isSingleOption()) {
                            //去掉别的位置元素 所有最多就只有一个元素 可以不需要sort
                            selectedIndexCache.clear()
                        }
                        // The contains check blocks duplicates, for example a second tap on the
                        // same row before the posted redraw.
                        selectedIndexCache.add(position)
                    }
                } else {
                    //单选 全部清空
                    if (isSingleOption()) {
                        selectedIndexCache.clear()
                    } else {
                        //多选 只移除一个
                        selectedIndexCache.remove(position)
                    }
                }
                //重新排序 也保证了数据是顺序
                selectedIndexCache.sort()
                //修改数据集
                with(question.answerGrid.answer) {
                    // The grid list is overwritten with the sorted cache, so the order of taps is
                    // lost: picking C and then A stores [0, 2].
                    clear()
                    addAll(selectedIndexCache)
                }
                //选择答案
                addAnswerListener(selectedIndexCache)
                //延迟修改
                post {
                    // Every row is rebound, not just this one, because a single-choice tap can
                    // uncheck a different row.
                    notifyDataSetChanged()
                }
            }
        }
    }

    private fun checkOption(position: Int, view: View) {
        if (question.hasCommitted()) {
            with(view) {
                // After commit, a multiple-choice box is always checked and a single-choice box is
                // unchecked, whatever the user picked, so colour alone shows the result.
                pager_option_index_cb.isChecked = !question.checkQuestionTypeForSingle()
                with(question.answerGrid) {
                    //未选择的选项，设置成黄色
                    if (!answer.contains(position) && !bingo.contains(position)) {
                        pager_option_index_cb.setBackgroundResource(R.drawable.bank_answer_uncheck_bg)
                        pager_option_index_cb.setTextColor(getColorCompat(view.context, R.color.yellow_f5d220))
                    }
                    //选择错误的过滤条件：用户选择的但不包含在答案集合
                    else if (answer.contains(position) && !bingo.contains(position)) {
                        pager_option_index_cb.setBackgroundResource(R.drawable.bank_answer_wrong_bg)
                        pager_option_index_cb.setTextColor(getColorCompat(view.context, R.color.white))
                    }
                    //漏选
                    else if (!answer.contains(position) && bingo.contains(position)) {
                        pager_option_index_cb.setBackgroundResource(R.drawable.bank_answer_miss_bg)
                        // A missed option gets white text for single choice and green text for
                        // multiple choice.
                        pager_option_index_cb.setTextColor(getColorCompat(view.context, if (question.checkQuestionTypeForSingle()) R.color.white else R.color.green_6FD321))
                    } else if (answer.contains(position) && bingo.contains(position)) {
                        pager_option_index_cb.setBackgroundResource(R.drawable.bank_answer_right_bg)
                        pager_option_index_cb.setTextColor(getColorCompat(view.context, R.color.white))
                    }
                }
            }
        } else {
            with(view) {
                pager_option_index_cb.isChecked = selectedIndexCache.contains(position)
                pager_option_index_cb.setBackgroundResource(if (isSingleOption()) R.drawable.bank_option_single_select_bg else R.drawable.bank_option_multiple_select_bg)
            }
        }
    }

    companion object {

        fun setOptionIndex(position: Int): String {
            // 65 is the character code of 'A', so position 0 gives A and 25 gives Z (90). From
            // position 26 on, every row gets the same fixed fallback label.
            val value = 65 + position
            return if (value < 91) (value).toChar().toString() else "其他"
        }
    }
}
