/*
 * Lists every knowledge point with no filtering and shows progress as done over total.
 */
package com.galtabex.library.qbank.point.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.qbank.bean.NodeData

class SubjectKnowledgePointAdapter(
    recyclerView: RecyclerView,
    listener: ((nodeData: NodeData, position: Int, holder: CacheViewHolder) -> Unit)
) :
    AbsTreeAdapter(recyclerView, listener) {

    override fun checkFilterCondition(item: NodeData): Boolean {
        return true
    }

    override fun appendInfo(data: NodeData): String {
        // For done 3 and total 10, the row reads 3/10.
        return "${data.done}/${data.total}"
    }

    /**
     * Does nothing, so rows stay as they are after a deletion.
     */
    override fun notifyDeleteDataChange(emptyClickListener: View.OnClickListener?) {

    }
}
