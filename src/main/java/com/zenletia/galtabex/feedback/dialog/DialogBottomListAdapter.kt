/*
 * Single-choice list of DialogBottomEntity rows: binding shows the check mark only on the row at
 * chooseIndex. A tap moves the choice, refreshes the affected rows, then reports the row's id and
 * position through unit.
 */
package com.zenletia.galtabex.feedback.dialog

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.feedback.utils.kcText

/**
 * 反馈问题大类列表
 */
class DialogBottomListAdapter(
    recyclerView: RecyclerView,
    initChooseIndex : Int ,
    val unit: (String,Int) -> Unit
) : SimpleRecyclerViewAdapter<DialogBottomEntity>(recyclerView, R.layout.item_address_dialog) {

    var chooseIndex = -1

    init {
        chooseIndex = initChooseIndex
    }
    /**
     * Rebinds only rows whose mark changes: moving from 2 to 5 refreshes rows 2 and 5, while
     * moving from -1 or from an index past the list refreshes just the new row.
     */
    private fun choose(position: Int) {
        val itemCount = itemCount
        if (chooseIndex < 0 || itemCount <= chooseIndex) {
            chooseIndex = position
        } else {
            val tempIndex = chooseIndex
            chooseIndex = position
            notifyItemChanged(tempIndex)
        }
        notifyItemChanged(chooseIndex)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cacheViewHolder = getDefaultCacheViewHolder(holder)
        val data = getItem(position)

        val itemView = cacheViewHolder.itemView
        itemView.findViewById<ImageView>(R.id.iv_choose)
            .setViewVisibleOrGone(chooseIndex == position)
        itemView.findViewById<TextView>(R.id.tv_name)
            .kcText(data.getTitle(), chooseIndex == position)
        // The position is captured at bind time, so the callback receives the index the row had
        // when it was last bound.
        itemView.setOnClickListener {
            choose(position)
            unit.invoke(data.getId(),position)
        }
    }
}
