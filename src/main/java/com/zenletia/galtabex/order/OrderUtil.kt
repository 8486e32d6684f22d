/*
 * Builds the row of action buttons under an order from the state of one OrderItem, inflating a
 * TextView per action into ll_bottom and passing each click's title to the unit callback.
 * addBottomButton empties the container and viewList, gathers buttons in priority order through
 * addView, then attaches them in reverse order. When more than three buttons are gathered, every
 * one of them is shrunk to a fixed small size. Each call rebuilds the row from scratch, so it can
 * be called again after the order changes.
 */
package com.zenletia.galtabex.order

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setFilterClickListener
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.order.bean.OrderItem

class OrderUtil(
    private val orderItem: OrderItem,
    private val ll_bottom: LinearLayout,
    private val unit: (String) -> Unit
) {
    /**
     * These constants serve both as button labels and as the value that unit receives, so callers
     * can compare the callback argument against them.
     */
    companion object {
        const val ORDER_PAY_NOW = "立即支付"
        const val ORDER_CANCEL  = "取消订单"

        const val ORDER_TO_HOME         = "看看其他"
        const val ORDER_CHECK_EXPRESS   = "查看快递"
        const val ORDER_MODIFY_ADDRESS  = "修改地址"
        const val ORDER_REFUND_MONEY    = "我要退款"
        const val ORDER_UPGRADE         = "升级Plus"

        const val ORDER_CONTACT_CUSTOMER_SERVICE = "联系客服"
    }

    /**
     * colorFd0 is addView's default background; colorFff is passed explicitly for the secondary
     * buttons.
     */
    private val colorFd0 = R.drawable.rectangle_ffdd00_30
    private val colorFff = R.drawable.rectangle_ffffff_30
    private val layout = R.layout.view_order_detail_bottom_text

    private val context: Context = ll_bottom.context

    /**
     * Holds only the buttons from the current addBottomButton call; clearing it at the start keeps
     * repeated calls from duplicating buttons.
     */
    private val viewList: ArrayList<TextView> = ArrayList()

    fun addBottomButton(isOrderDetail: Boolean = true) {
        ll_bottom.removeAllViews()
        viewList.clear()
        // An unpaid order gets exactly pay and cancel; otherwise exactly one of the three
        // address-related buttons is added, then the optional upgrade and refund buttons.
        if (!orderItem.isNoPay()) {
            if (!orderItem.needAddress) {
                addView(ORDER_TO_HOME, colorFff)
            } else if (orderItem.isEditAddress()) {
                addView(ORDER_MODIFY_ADDRESS)
            } else {
                addView(ORDER_CHECK_EXPRESS)
            }
            if (orderItem.hasPlus()) {
                addView(ORDER_UPGRADE)
            }
            if (isOrderDetail && (orderItem.isSupportRefundMoney() || orderItem.isSupportRelatedRefundMoney())) {
                addView(ORDER_REFUND_MONEY)
            }
        } else {
            addView(ORDER_PAY_NOW)
            addView(ORDER_CANCEL, colorFff)
        }
        // The contact button is added last, so after the reversal below it sits first in the row.
        if (isOrderDetail) {
            addView(ORDER_CONTACT_CUSTOMER_SERVICE, colorFff)
        }

        // Example: a paid order with an editable address, plus, refund support and isOrderDetail
        // true gives [MODIFY_ADDRESS, UPGRADE, REFUND_MONEY, CONTACT]. Its size of 4 exceeds 3, so
        // all four are shrunk and attached as CONTACT, REFUND_MONEY, UPGRADE, MODIFY_ADDRESS.
        viewList.reversed().forEach {
            ll_bottom.addView(it)

            if (viewList.size > 3) {
                shrinkButton(it)
            }
        }
    }

    /**
     * An inflated view that is not a TextView is neither labelled nor added to viewList.
     */
    private fun addView(title: String, bgId: Int = colorFd0) {
        val view = context.getViewByResourceId(layout, ll_bottom)
        if (view is TextView) {
            view.kcText(title, true)
            view.setBackgroundResource(bgId)
            view.setFilterClickListener {
                unit(title)
            }
            viewList.add(view)
        }
    }

    private fun shrinkButton(textView: TextView) {

        // Replaces the inflated layout params with 70 by 30 dp, centred, with a 10 dp end margin.
        val layoutParams = LinearLayout.LayoutParams(
            DensityUtil.dip2px(context, 70f),
            DensityUtil.dip2px(context, 30f)
        )
        layoutParams.gravity = Gravity.CENTER
        layoutParams.marginEnd = DensityUtil.dip2px(context, 10f)

        textView.textSize = 10f
        textView.layoutParams = layoutParams
    }
}
