/*
 * Flattens a list of knowledge nodes into a RecyclerView where each node takes two adjacent rows:
 * a header at the even position and a grid of question cells at the odd one. Tapping a header
 * reports the node index through parentClickListener, and the caller changes expanded. The grid
 * row reads expanded to show or hide its cells. Every cell sends taps to
 * SubCardFragment.onCardItemClick along with the node's knowledge id.
 */
package com.galtabex.library.qbank.answerCard.ui

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.qbank.R

class SubCardAdapter(
    private val viewGroup: ViewGroup,
    val data: ArrayList<ItemCardData>,
    val parentClickListener: (position: Int) -> Unit
) : RecyclerView.Adapter<CacheViewHolder>() {
    private val context = viewGroup.context

    /**
     * Horizontal cell margin in pixels, converted from 12dp on first use.
     */
    private val paddingSpace by lazy {
        DensityUtil.dip2px(context, 12.0f)
    }

    companion object {
        const val PARENT_VIEW_TYPE = 1
        const val CHILD_VIEW_TYPE = 2
    }

    /**
     * Even positions are headers and odd ones are grids, so position 5 is the grid of node 2.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position % 2 == 0) {
            PARENT_VIEW_TYPE
        } else {
            CHILD_VIEW_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CacheViewHolder {
        return when (viewType) {
            CHILD_VIEW_TYPE -> CacheViewHolder(
                context.getViewByResourceId(
                    R.layout.bank_study_answer_card_grid_layout,
                    viewGroup
                )
            )
            else -> CacheViewHolder(
                context.getViewByResourceId(
                    R.layout.bank_study_answer_parent_layout,
                    viewGroup
                )
            )
        }
    }

    /**
     * Two rows per node, so 3 nodes give 6 rows.
     */
    override fun getItemCount(): Int {
        return data.size * 2
    }

    override fun onBindViewHolder(holder: CacheViewHolder, position: Int) {
        if (getItemViewType(position) == CHILD_VIEW_TYPE) {
            onBindChildViewHolder(holder, position, data[position / 2])
        } else {
            onBindGroupViewHolder(holder, position, data[position / 2])
        }
    }

    // bind 父
    private fun onBindGroupViewHolder(
        holder: CacheViewHolder,
        position: Int,
        itemCardData: ItemCardData
    ) {
        holder.itemView?.findViewById<TextView>(R.id.study_answer_parent_name_tv)?.text =
            itemCardData.nodeData.knowledgeName
        holder.itemView?.findViewById<TextView>(R.id.study_answer_parent_expand_tv)?.let {
            // The expand indicator is enabled only while the node is expanded.
            it.isEnabled = itemCardData.expanded
        }
        holder.itemView?.setFilterClickListener {
            // Dividing by two turns the row into the node index, so row 4 reports node 2.
            parentClickListener(position / 2)
        }

    }

    // bind 子
    private fun onBindChildViewHolder(
        holder: CacheViewHolder,
        position: Int,
        itemCardData: ItemCardData
    ) {
        val viewGroup = holder.itemView as ViewGroup
        viewGroup.setViewVisibleOrGone(itemCardData.expanded)
        // Cells are rebuilt on every bind, so the old ones are cleared first; otherwise a recycled
        // holder would gain duplicate cells.
        viewGroup.findViewById<GridLayout>(R.id.study_answer_grid_layout).removeAllViews()
        val count = viewGroup.childCount
        // The row's direct children are shown only when the node is expanded and has at least one
        // grid.
        for (i in 0 until count) {
            viewGroup.getChildAt(i)
                .setViewVisibleOrGone(itemCardData.expanded && itemCardData.items.isNotEmpty())
        }
        // At least five slots are laid out. With 3 items, slots 3 and 4 get zero-size
        // placeholders, so the first row still spans five weighted columns.
        val maxSize = maxOf(5, itemCardData.items.size)
        for (index in 0 until maxSize) {
            // Slots fill row by row, five per row: index 7 lands in row 1, column 2, and every
            // slot has weight 1.
            val rowSpec = GridLayout.spec(index / 5, 1F)
            val columnSpec = GridLayout.spec(index % 5, 1F)
            val params = GridLayout.LayoutParams(rowSpec, columnSpec)

            if (index < itemCardData.items.size) {
                val viewItem = itemCardData.items[index]
                val view = context.getViewByResourceId(
                    R.layout.bank_answer_card_item_layout,
                    viewGroup
                )
                view.findViewById<TextView>(R.id.answer_exam_item_index_tv).text =
                    "${index + 1}"

                view.findViewById<TextView>(R.id.answer_exam_item_index_tv).isSelected =
                    viewItem.checkQuestionAnswerFinished() //答案选中判断

                // Level 0 means not committed; a committed grid gets 2 if its answer agrees and 3
                // if it does not.
                view.findViewById<ImageView>(R.id.answer_exam_item_index_iv).setImageLevel(
                    if (!viewItem.isCommitted) {
                        0
                    } else if (viewItem.checkAnswerGridAgree()) {
                        2 // 正确
                    } else {
                        3 // 错误
                    }
                )
                view.findViewById<TextView>(R.id.answer_exam_item_index_tv).isSelected =
                    viewItem.isCommitted
                view.findViewById<TextView>(R.id.answer_exam_item_index_tv).setFilterClickListener {
                    // This cast requires the adapter's context to be an Activity.
                    SubCardFragment.onCardItemClick(context as Activity, index, itemCardData.nodeData.knowledgeId)
                }
                // The 1px width leaves the column weight to spread cells across the row, while the
                // height stays fixed at 45dp.
                params.width = 1
                params.height = DensityUtil.dip2px(context, 45f)
                params.setMargins(
                    paddingSpace,
                    DensityUtil.dip2px(context, 30f),
                    paddingSpace,
                    0
                )
                viewGroup.findViewById<GridLayout>(R.id.study_answer_grid_layout)
                    .addView(view, params)
            } else {
                params.width = 0
                params.height = 0
                viewGroup.findViewById<GridLayout>(R.id.study_answer_grid_layout)
                    .addView(TextView(context), params)
            }
        }
    }
}
