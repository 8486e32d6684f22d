/*
 * Drives a single-choice list of strings. Each bound row checks whether its position equals
 * chooseIndex. A tap moves the choice to that row, refreshes the affected rows, and then passes
 * the position to the unit callback.
 */
package com.zenletia.galtabex.account.adress.dialog

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText

class AddressListAdapter(
    recyclerView: androidx.recyclerview.widget.RecyclerView,
    val fragment: AddressListFragment,
    initChooseIndex: Int,
    val unit: (index: Int) -> Unit
) : SimpleRecyclerViewAdapter<String>(recyclerView, R.layout.item_address_dialog) {

    /**
     * Position of the chosen row, or -1 for none. It starts at the constructor's initChooseIndex.
     */
    var chooseIndex = -1

    init {
        chooseIndex = initChooseIndex
    }

    /**
     * The old row is redrawn only when it was a valid position, so -1 or an index past the data is
     * just overwritten. For example, moving from 2 to 5 refreshes rows 2 and 5, while moving from
     * -1 to 5 refreshes only row 5.
     */
    private fun choose(position: Int) {
        val dataCount = itemCount
        val chooseIndex = chooseIndex
        if (chooseIndex in 0 until dataCount) {
            val tempIndex = this.chooseIndex
            this.chooseIndex = position
            notifyItemChanged(tempIndex)
        } else {
            this.chooseIndex = position
        }
        notifyItemChanged(this.chooseIndex)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = getDefaultCacheViewHolder(holder)
        val data = getItem(position)
        val itemView = viewHolder.itemView
        val iv = itemView.findViewById<ImageView>(R.id.iv_choose)
        iv.setViewVisibleOrGone(chooseIndex == position)

        val textView = itemView.findViewById<TextView>(R.id.tv_name)
        // Both the check mark and the text receive whether this row is the chosen one.
        textView.kcText(data, chooseIndex == position)
        itemView.setOnClickListener {
            choose(position)
            unit.invoke(position)
        }
    }
}
