/*
 * Lists the knowledge points that hold wrong questions and labels each row with its wrong-question
 * count.
 */
package com.galtabex.library.qbank.point.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.qbank.bean.NodeData

class WrongQuestionKnowledgePointAdapter(
    recyclerView: RecyclerView,
    listener: ((nodeData: NodeData, position: Int, holder: CacheViewHolder) -> Unit)
) :
    AbsTreeAdapter(recyclerView, listener) {

    override fun checkFilterCondition(item: NodeData): Boolean {
        // A null set counts as zero, so nodes with no wrong questions are hidden on reset and on
        // expand.
        return (item.errorQuestionSet?.size ?: 0) > 0
    }

    override fun appendInfo(data: NodeData): String {
        return "${data.errorQuestionSet?.size}题"
    }

    override fun notifyDeleteDataChange(emptyClickListener: View.OnClickListener?) {
        val iterator = datas.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // Only an empty non-null set is removed here; when nothing remains, the empty listener
            // gets the RecyclerView and no refresh is made.
            if(next.errorQuestionSet?.size==0){
                iterator.remove()
            }
        }
        if(datas.isEmpty()){
            emptyClickListener?.onClick(recyclerView)
        }else{
            notifyDataSetChanged()
        }
    }
}
