/*
 * Shows the knowledge-point tree on the answer result screen. Each node's label summarises the
 * questions in BankDataRepertory's shared list that are tagged with that node: the count, how many
 * were answered right, an accuracy figure for source-based sessions, and the total time. Nodes are
 * filtered against the same list. appendInfo rebuilds all counters on every call, so the counter
 * fields hold only the figures for the node most recently labelled. Clicking a row calls
 * switchListener first and then switchPoint for that node.
 */
package com.galtabex.library.qbank.answerResult.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.answerResult.ui.AnswerResultActivity
import com.galtabex.library.qbank.bean.NodeData
import com.galtabex.library.qbank.bean.Question
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.point.adapter.AbsTreeAdapter
import java.util.ArrayList
import java.util.HashMap

class AnswerResultPointAdapter(recyclerView: RecyclerView, val questionFromSource: Boolean,
                               private val switchListener: (NodeData) -> Unit = {}) : AbsTreeAdapter(recyclerView) {
    // These are scratch values that addUpQuestion resets; they are only meaningful right after
    // appendInfo runs for one node.
    private var rightQuestionNumber = 0
    private var totalQuestionNumber = 0
    private var questionCost = 0L
    // Maps a question id to the knowledge ids already counted for it, so a question is counted at
    // most once per node.
    private val questionKnowledgePointMap = HashMap<String, java.util.ArrayList<Int>>()

    override fun checkFilterCondition(item: NodeData): Boolean {
        return item.checkItemAllowable(questionGroups)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<ImageView>(R.id.point_indicators).visibility = View.GONE
        holder.itemView.setOnClickListener {
            // The position is captured at bind time, so it is checked against the current data
            // size before use.
            if (position < rvDatas.size) {
                switchListener.invoke(getItem(position))
                switchPoint(getItem(position), holder.itemView)
            }
        }
    }

    override fun appendInfo(data: NodeData): String {
        addUpQuestion(data)
        // Accuracy truncates toward zero: 2 right of 3 gives 66.66 and shows 66%. When the total
        // is 0 the float division gives NaN, and toInt turns that into 0%.
        return java.lang.StringBuilder()
                .append("共").append(totalQuestionNumber).append("道，")
                .append("答对").append(rightQuestionNumber).append("道，")
                .append(if (questionFromSource) {
                    "正确率${(rightQuestionNumber * 1.0f / totalQuestionNumber * 100).toInt()}%，"
                } else {
                    ""
                })
                .append("用时").append(AnswerResultActivity.getQuestionTime(questionCost)).toString()
    }

    override fun notifyDeleteDataChange(emptyClickListener: View.OnClickListener?) {
    }

    private val questionGroups: ArrayList<Question>
        get() = BankDataRepertory.INSTANCE.generateQuestionList

    private fun addUpQuestion(data: NodeData) {
        questionKnowledgePointMap.clear()
        totalQuestionNumber = 0
        rightQuestionNumber = 0
        questionCost = 0L

        for (question in questionGroups) {
            // Each question's list is recreated on every call, so deduplication applies only
            // within one node's tally.
            questionKnowledgePointMap[question.questionId] = ArrayList()

            // Each knowledge entry is read at indices 0 to 2, and the question counts when any of
            // them equals the node's id.
            for (point in question.knowledge) {
                if (point[0].id == data.knowledgeId || point[1].id == data.knowledgeId || point[2].id == data
                                .knowledgeId) {
                    // Picks the matching id, which always equals data.knowledgeId; the else branch
                    // is unreachable behind the surrounding if.
                    val knowledgeId = when {
                        point[0].id == data.knowledgeId -> point[0].id
                        point[1].id == data.knowledgeId -> point[1].id
                        point[2].id == data.knowledgeId -> point[2].id
                        else -> 0

                    }

                    // A question tagged twice with the same id, for example in two knowledge
                    // entries, adds 1 to the total, at most 1 right, and its cost only once.
                    questionKnowledgePointMap[question.questionId]?.let {
                        if (!it.contains(knowledgeId)) {
                            questionKnowledgePointMap[question.questionId]?.add(knowledgeId)
                            totalQuestionNumber++
                            rightQuestionNumber += if (question.answerGrid.checkAnswerGridAgree()) 1 else 0
                            questionCost += question.answerGrid.cost
                        }
                    }
                }
            }
        }
    }
}
