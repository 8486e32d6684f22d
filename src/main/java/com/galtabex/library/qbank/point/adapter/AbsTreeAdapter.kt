/*
 * Shows a tree of NodeData as a flat list: expanding a node inserts its filtered children right
 * after it, and collapsing removes them. Subclasses choose the filter, the count text on each row
 * and what happens after deletions. Each row's indent and icon come from the node's parent link,
 * sub list and expanded flag.
 */
package com.galtabex.library.qbank.point.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.bean.NodeData
import com.galtabex.library.qbank.constant.BankInit
import kotlinx.android.synthetic.main.bank_knowledge_point_item_layout.view.*

abstract class AbsTreeAdapter(
    recyclerView: RecyclerView, val listener: ((nodeData: NodeData, position: Int, holder: CacheViewHolder) -> Unit) =
        { _, _, _ -> }
) : SimpleRecyclerViewAdapter<NodeData>(recyclerView, R.layout.bank_knowledge_point_item_layout) {

    // Drops the nodes that fail the filter before handing the list to the base adapter
    final override fun resetBindingDatas(list: MutableList<NodeData>?) {
        // The caller's list is trimmed in place, and a null list never reaches the base adapter.
        list?.let {
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val nodeData = iterator.next()
                if (!checkFilterCondition(nodeData)) { iterator.remove() }
            }
            super.resetBindingDatas(it)
        }
    }

    abstract fun checkFilterCondition(item: NodeData): Boolean

    abstract fun appendInfo(data: NodeData): String

    abstract fun notifyDeleteDataChange(emptyClickListener: View.OnClickListener? = null)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = holder.itemView
        // 获取数据源
        val nodeData = getItem(position)
        // Any node with a parent gets a 35dp left inset and roots get none, so grandchildren line
        // up with children.
        item.setPadding(
            (if (nodeData.parentNodeData == null)
                0
            else
                DensityUtil.dip2px(BankInit.sApp, 35f)), item.paddingTop, item.paddingRight, item.paddingBottom
        )
        item.point_name?.text = nodeData.knowledgeName
        item.point_progress.text = appendInfo(nodeData)
        setImgResId(nodeData, item)
        item.point_switch.setFilterClickListener { switchPoint(nodeData, item) }
        item.setFilterClickListener { listener.invoke(nodeData, position, holder as CacheViewHolder) }
    }

    private fun setImgResId(nodeData: NodeData, itemView: View) {
        // A non-null sub list, even an empty one, gets the collapse or expand icon, while a node
        // with no sub list gets the leaf icon.
        val imgResId = if (nodeData.sub != null)
            if (nodeData.isExpanded) R.drawable.bank_ic_list_packup else R.drawable.bank_ic_list_expand
        else
            R.drawable.bank_ic_list_point
        itemView.point_switch.setImageResource(imgResId)
    }

    fun switchPoint(data: NodeData, view: View) {
        if (data.isLowLevelNodeData()) return
        // The flag is read before it is flipped, and the icon is set after the flip.
        if (data.isExpanded)
            removeTreeLeaves(data)
        else
            addTreeLeaves(data)
        data.isExpanded = !data.isExpanded
        setImgResId(data, view)
        notifyDataSetChanged()
    }

    private fun removeTreeLeaves(nodeData: NodeData) {
        val iterator = datas.iterator()
        while (iterator.hasNext()) {
            val childData = iterator.next()
            // Only rows whose parent or grandparent is this node are removed, and each is reset to
            // collapsed.
            if (childData.parentNodeData != nodeData && childData.parentNodeData?.parentNodeData != nodeData) continue
            childData.isExpanded = false
            iterator.remove()
        }
    }

    private fun addTreeLeaves(nodeData: NodeData) {
        // Children that pass the filter go in one after another behind the parent: if the parent
        // is at index 3 with subs A, B and C, and B fails, then A goes to 4 and C to 5.
        var startIndex = datas.indexOf(nodeData)
        nodeData.sub?.forEach {
            if (checkFilterCondition(it)) {
                it.isExpanded = false
                it.parentNodeData = nodeData
                datas.add(++startIndex, it)
            }
        }
    }
}
