/*
 * Shows coupons in a RecyclerView with at most one row checked, with that row's index kept in
 * selectedPosition. A click on a row toggles that row's check box, reports the coupon and its new
 * state to onSelectedChange, and then stores the new selection. It then refreshes the previously
 * selected row with a payload, so the three-argument onBindViewHolder redraws only that row's
 * check box.
 */
package com.zenletia.galtabex.coupon

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenletia.common.getLayoutLayoutInflater
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.utils.KCPriceUtils

import kotlin.math.min

class CouponAdapter(private val mData: ArrayList<CouponDetail>, initSelected: Int, private val onSelectedChange: (CouponDetail, Boolean) -> Unit) : RecyclerView.Adapter<CouponAdapter.CouponViewHolder>() {
    /**
     * Clamped to the last index, so initSelected 5 with 3 coupons gives 2. An empty list gives -1,
     * which matches no row, so nothing starts checked.
     */
    internal var selectedPosition = min(initSelected, mData.size-1);

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val view = parent.getLayoutLayoutInflater().inflate(R.layout.coupon_item, parent, false)
        return CouponViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        holder.bind(mData[position], position)
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int, payloads: MutableList<Any>) {
        // Any payload, such as the false sent by the click handler, only syncs the check box with
        // selectedPosition and leaves the texts untouched.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            holder.setChecked((selectedPosition == position))
        }
    }

    inner class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val priceInYuanTextView = itemView.findViewById<TextView>(R.id.priceInYuanTextView)
        private val nameTextView = itemView.findViewById<TextView>(R.id.nameTextView)
        private val timeTextView = itemView.findViewById<TextView>(R.id.timeTextView)
        private val scopeTextView = itemView.findViewById<TextView>(R.id.scopeTextView)
        private val checkBox: CheckBox
        private val priceTextView = itemView.findViewById<TextView>(R.id.priceTextView)

        fun bind(item: CouponDetail, position: Int) {
            val amount = KCPriceUtils.formatCent2Yuan(item.couponAmount)
            priceInYuanTextView.kcText(amount, true)

            nameTextView.kcText(item.name, true)
            priceTextView.kcText("¥", true)
            // A coupon with seven or fewer days left shows a countdown hint instead of the date
            // range. The text is cleared because a TextView shows its hint only while empty, and
            // the other branch clears the hint so a recycled view drops it.
            if (item.lastDay <= 7) {
                timeTextView.text = null
                timeTextView.hint = "还剩${item.lastDay}天到期"
            } else {
                timeTextView.text = "${item.beginTime} - ${item.endTime}"
                timeTextView.hint = null
            }
            scopeTextView.text = "适用范围：${item.scope}"
            checkBox.isChecked = selectedPosition == position

            // The listener is reset on every bind because views are recycled, and it captures this
            // item and position.
            itemView.setOnClickListener {
                val lastSelected = selectedPosition
                checkBox.toggle()
                // The callback runs before selectedPosition changes, so it still sees the old
                // selection.
                onSelectedChange(item, checkBox.isChecked)
                selectedPosition = if (checkBox.isChecked) {
                    position
                } else {
                    -1
                }
                // The clicked row's box was toggled directly, so only the old row needs
                // refreshing. Clicking a checked row again refreshes that same row as unchecked,
                // which matches selectedPosition -1.
                if (lastSelected >= 0 && itemCount > lastSelected) notifyItemChanged(lastSelected, false)
            }
        }

        fun setChecked(checked: Boolean) {
            checkBox.isChecked = checked
        }

        init {
            checkBox = itemView.findViewById(R.id.checkBox)
        }
    }
}
