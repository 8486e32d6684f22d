/*
 * Binds each WithdrawRecord to a row of income_cash_record_item. The creation time is shown as a
 * yyyy.MM.dd date, and the amount is shown as stored with a ¥ prefix. Status code 0, 1 or 2 maps
 * to an in-progress, done or failed label.
 */
package com.zenletia.galtabex.income.withdraw

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.zenletia.common.utils.TimeUtils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.income.withdraw.model.WithdrawRecord

class WithdrawRecordAdapter(recyclerView: RecyclerView) : SimpleRecyclerViewAdapter<WithdrawRecord>(recyclerView, R.layout.income_cash_record_item) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Row views are found through the holder's cached lookups rather than a new search on each
        // bind.
        val viewHolder = getDefaultCacheViewHolder(holder)
        val item = getItem(position)
        viewHolder.findCachedViewById<TextView>(R.id.dateTextView).text = TimeUtils.format(item.ctime, "yyyy.MM.dd")
        viewHolder.findCachedViewById<TextView>(R.id.sumTextView).text = "¥ ${item.withdrawMoney}"
        viewHolder.findCachedViewById<TextView>(R.id.stateTextView).text = when (item.status) {
            0 -> "提现中"
            1 -> "已提现"
            // Unknown codes set an empty string, so a recycled row never keeps the previous item's
            // status label.
            2 -> "提现失败"
            else -> ""
        }
    }
}
