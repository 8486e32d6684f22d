/*
 * Binds IncomeRecord rows for a load-more list built on the fragment's RecyclerView and view
 * model. Its load-more lambda calls back into the fragment. Each row's status text and enabled
 * state come from valid and effectDay. Row taps reach onClickEvent only for valid records.
 */
package com.zenletia.galtabex.income.home

import android.view.View
import android.widget.TextView
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.zenletia.common.utils.TimeUtils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.income.home.model.IncomeRecord

class IncomeRecordAdapter(
        private val fragment: IncomeRecordFragment,
        private val onClickEvent: (IncomeRecord) -> Unit
) : AbsLoadMoreAdapter<IncomeRecord, String, String>(
        fragment.getRecyclerView(),
        R.layout.income_item,
        fragment.viewModel,
        { fragment.loadMoreCallBack() }
) {


    override fun onBindItemEvent(holder: CacheViewHolder, view: View, data: IncomeRecord, position: Int) {
        // The item is read with getItem(position) rather than taken from the data parameter.
        val item = getItem(position)
        // A record with valid == 0 disables the status view and ignores taps.
        val isEnabled = item.valid != 0

        holder.findCachedViewById<TextView>(R.id.classNameTextView).run {
            this.text = item.desc
        }

        holder.findCachedViewById<TextView>(com.ganweixueyuan.app.R.id.timeTextView).run {
            this.text = TimeUtils.format(item.ctime, "yyyy.MM.dd HH:mm:ss")
        }

        holder.findCachedViewById<TextView>(R.id.incomeTextView).run {
            this.text = "¥ ${item.income}"
        }

        holder.findCachedViewById<TextView>(com.ganweixueyuan.app.R.id.stateTextView).run {
            this.isEnabled = isEnabled
            // The branches are checked in order, so valid == 0 wins over effectDay. For example,
            // valid=1 and effectDay=3 shows "还剩3天生效", and valid=1 and effectDay=0 shows "已到账".
            this.text = if (item.valid == 0) {
                "已失效"
            } else if (item.effectDay == 0) {
                "已到账"
            } else {
                "还剩${item.effectDay}天生效"
            }
        }

        // The listener is set again on every bind, so a recycled view never keeps the previous
        // row's item.
        holder.itemView.setOnClickListener {
            if (isEnabled) {
                onClickEvent.invoke(item)
            }
        }
    }

    // Headers carry no views or events to bind.
    override fun onBindHeaderEvent(headerHolder: CacheViewHolder, view: View, data: String, position: Int) {

    }


}
