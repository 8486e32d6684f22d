/*
 * Lays out a horizontal row of reward-task progress cells and picks each cell's prize icon from
 * its status. Each bind sizes the cell from the parent's measured width divided by the item count,
 * with an 80dp minimum. From the second cell on, the cell and its bar get a -5dp start margin so
 * neighbours overlap. Cash mode hides the icon and gives the bar 1dp side margins. Every cell
 * calls the same optional callback, which receives no item data.
 */
package com.zenletia.galtabex.lesson.purchased.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.utils.DensityUtil.dip2px
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.purchased.bean.AfterClassPrize

/**
 * @param  isCash 是否为现金奖励
 */
class PurchasedTaskAdapter(recyclerView: RecyclerView, private val isCash: Boolean, private val onItemClick: (() -> Unit)?) : SimpleRecyclerViewAdapter<AfterClassPrize>(recyclerView, R.layout.after_class_purchased_task_progress_item_layout) {

    /**
     * Codes compared with AfterClassPrize.status. A status outside these five matches no branch,
     * so a recycled icon keeps whatever image it had before.
     */
    companion object {
        private const val STATE_UNOPEN = 1//未开宝箱
        private const val STATE_OPENED = 2//已开宝箱
        private const val STATE_TASK_DONE = 3//现金打款成功红包领取失败
        private const val STATE_ENABLE = 4//现金打款中 可点击
        private const val STATE_DONE = 5//现金打款成功，红包领取成功
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val data = getItem(position)
        val itemView = holder.itemView
        val lp = itemView.layoutParams as ViewGroup.MarginLayoutParams
        val progressBar = itemView.findViewById<ProgressBar>(R.id.after_class_task_progress)
        val progressLp = progressBar.layoutParams as ViewGroup.MarginLayoutParams
        // Example: a parent 900px wide with 3 items gives 300px plus dip2px(3). If that is under
        // 80dp it is raised to 80dp. Before layout the measured width is 0, so cells fall back to
        // 80dp.
        val prentW = (recyclerView.parent as ViewGroup).measuredWidth / itemCount + dip2px(recyclerView.context, itemCount.toFloat())
        val childW = if (prentW < dip2px(recyclerView.context, 80f)) dip2px(recyclerView.context, 80f) else prentW

        // Only the first cell starts flush. Later cells shift 5dp left so consecutive progress
        // bars join up.
        if (position == 0) {
            lp.marginStart = 0
            progressLp.marginStart = 0
        } else {
            lp.marginStart = dip2px(recyclerView.context, -5f)
            progressLp.marginStart = dip2px(recyclerView.context, -5f)
        }
        // Runs after the branch above, so in cash mode it replaces the bar's -5dp start margin
        // with 1dp. The cell itself keeps its -5dp shift.
        if (isCash) {
            progressLp.marginEnd = dip2px(recyclerView.context, 1f)
            progressLp.marginStart = dip2px(recyclerView.context, 1f)
        }
        lp.width = childW
        itemView.layoutParams = lp
        progressBar.layoutParams = progressLp
        // progress is read as a fraction scaled by 100 and truncated, e.g. 0.456 becomes 45.
        progressBar.progress = (data.progress * 100).toInt()

        val giftStateView = itemView.findViewById<ImageView>(R.id.task_gift_state)
        if (isCash) {
            giftStateView.setViewGone()
        } else {
            giftStateView.setViewVisible()
            when (data.status) {
                STATE_UNOPEN, STATE_OPENED -> {
                    giftStateView.setImageResource(R.drawable.after_class_prize_disable)
                }
                STATE_TASK_DONE, STATE_ENABLE -> {
                    giftStateView.setImageResource(R.drawable.after_class_prize_enable)
                }
                STATE_DONE -> {
                    giftStateView.setImageResource(R.drawable.after_class_prize_done)
                }
            }
        }

        // The listener is reassigned on every bind. The callback cannot tell which cell was
        // tapped.
        itemView.setOnClickListener {
            onItemClick?.invoke()
        }
    }

}
