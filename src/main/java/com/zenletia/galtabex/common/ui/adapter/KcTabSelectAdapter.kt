/*
 * Shows a row of selectable tabs whose look follows each item's selectState. A click resets every
 * item through initState, marks the clicked one with choose, redraws the list and then calls the
 * subclass's onClickEvent, which can read the outcome through currentTab.
 */
package com.zenletia.galtabex.common.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.galtabex.library.base.utils.getColorCompat
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.ui.list.KcBaseRecyclerViewAdapter
import com.zenletia.galtabex.common.ui.list.KcBaseViewHolder

/**
 * 通用选择适配器
 */
abstract class KcTabSelectAdapter<T : TabSelectEntity>(val context: Context) : KcBaseRecyclerViewAdapter<T>(context, R.layout.after_class_purchased_sheet_sort_head_item) {

    /**
     * Resolved on first use, so the colour lookups happen during the first bind rather than at
     * construction.
     */
    private val colorCC: Int by lazy { getColorCompat(context, R.color.gray_cc) }
    private val color32: Int by lazy { getColorCompat(context, R.color.black_323232) }
    private val color6d: Int by lazy { getColorCompat(context, R.color.gray_6d) }

    init {
        // Disabled items ignore both initState and choose, so clicking a disabled tab clears the
        // old selection and leaves none selected, and currentTab then returns null.
        addOnClickListener { position ->
            for (tab in getMData()) {
                tab.initState()
            }
            getMData()[position].choose()
            // The whole list is refreshed because the previously selected row may be anywhere in
            // it.
            notifyDataSetChanged()
            onClickEvent()
        }
    }

    override fun bindData(holder: KcBaseViewHolder, position: Int, item: T) {
        // The subclass hook runs first, so any colour, background or text it sets on header_item
        // is overwritten by the two steps below.
        bindData(holder.itemView, position, item)
        getSelectedColor(holder.itemView.findViewById(R.id.header_item), item.selectState)
        holder.itemView.findViewById<TextView>(R.id.header_item).kcText(item.name, true)
    }

    open fun bindData(itemView: View, position: Int, item: T) {}

    private fun getSelectedColor(textView: TextView, selectState: Int) {
        when (selectState) {
            TabSelectEntity.TAB_SELECT_STATE_UNSELECTED -> {
                textView.setTextColor(colorCC)
                textView.setBackgroundResource(R.drawable.rectangle_ee_15)
            }
            TabSelectEntity.TAB_SELECT_STATE_SELECTED -> {
                textView.setTextColor(color32)
                textView.setBackgroundResource(R.drawable.rectangle_solid_ffe5e6_stroke_ff9c00)
            }
            else -> {// TAB_SELECT_STATE_DISABLE
                textView.setTextColor(color6d)
                textView.setBackgroundResource(R.drawable.rectangle_ee_15)
            }
        }

    }

    abstract fun onClickEvent()

    val currentTab: T?
        get() {
            for (tab in getMData()) {
                if (tab.selectState == TabSelectEntity.TAB_SELECT_STATE_SELECTED) {
                    return tab
                }
            }
            return null
        }
}
