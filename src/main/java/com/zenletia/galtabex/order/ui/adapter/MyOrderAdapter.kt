/*
 * Drives a load-more list of the user's orders: a header row showing the host activity's title,
 * one row per order, and a footer whose tap loads history orders. Binding an order row first
 * cancels an unpaid order whose close time has passed by server time, then builds its action
 * buttons, goods lines, price summary and payment countdown. Goods lines are child views that are
 * added or removed per row, and removed ones wait in a shared stack for reuse by later rows.
 * countDownSet records the adapter positions whose countdown text is visible and is rebuilt on
 * each getCountDownSet call.
 */
package com.zenletia.galtabex.order.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.account.express.ExpressManagerActivity
import com.zenletia.galtabex.common.formatCountdownTime
import com.zenletia.galtabex.common.text.isBold
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.common.ui.TextViewWithFont
import com.zenletia.galtabex.order.OrderUtil
import com.zenletia.galtabex.order.bean.OrderItem
import com.zenletia.galtabex.order.bean.SwitchOrderStatus
import com.zenletia.galtabex.order.ui.MyOrderActivity
import com.zenletia.galtabex.order.ui.MyOrderFragment
import com.zenletia.galtabex.order.ui.OrderDetailActivity
import com.zenletia.galtabex.payment.PaymentActivity
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.utils.KCPriceUtils
import com.zenletia.galtabex.webview.WebViewActivity

import java.util.Stack

/**
 * The recycler view, item layout, view model and load-more callback all come from the owning
 * fragment, so this adapter lives only as long as that fragment.
 */
class MyOrderAdapter(val fragment: MyOrderFragment) :
        AbsLoadMoreAdapter<OrderItem, String, String>(
                fragment.getRecyclerView(), R.layout.fragment_myorder_item_layout, fragment.viewModel, {
            fragment.loadMoreCallBack()
        }) {

    // Adapter positions (list index plus one) of rows showing a countdown; getCountDownSet refills
    // it, and binding an expired unpaid order removes that order's position.
    private val countDownSet = hashSetOf<Int>()
    // One pool for the whole adapter, so a goods view detached from one row can be attached to
    // another row instead of being inflated again.
    private val trashStack: Stack<View> by lazy { Stack<View>() }
    override fun onBindHeaderEvent(headerHolder: CacheViewHolder, view: View, data: String, position: Int) {
        super.onBindHeaderEvent(headerHolder, view, data, position)
        // Falls back to an empty title when the fragment is not hosted by MyOrderActivity.
        view.findViewById<TextView>(R.id.page_header_title_tv).apply { text = (fragment.activity as? MyOrderActivity)?.getTitleStr() ?: "" }
        view.setBackgroundResource(R.drawable.img_navigationbar_bg)
    }

    override fun onBindItemEvent(itemHolder: CacheViewHolder, view: View, data: OrderItem, position: Int) {
        // cancelOrder runs before anything else is bound, so the status text, buttons and
        // countdown below all reflect the cancelled state in this same pass.
        if (data.isNoPayStatus() && ServerTime.get() > data.closeTime) {
            data.cancelOrder()
            countDownSet.remove(position)
        }
        val bottomLayout: LinearLayout = view.findViewById(R.id.ll_bottom)
        // Buttons are rebuilt on every bind, since a recycled row may still hold buttons for
        // another order.
        addBottomButton(data, bottomLayout, position)
        view.findViewById<TextView>(R.id.order_item_status_tv).text = data.getOrderStatusStr()
        // Finished orders get gray status text, and every other state gets orange.
        view.findViewById<TextView>(R.id.order_item_status_tv).setTextColor(view.findViewById<TextView>(R.id.order_item_status_tv).context.getColorCompat(if (data.isOrderFinished()) R.color.gray_6d else R.color.orange1))
        // isDetail is false here, so no per-item price is shown; isShowIcon is true, so item
        // enablement is left untouched.
        setGoodsItem(data, view.findViewById(R.id.order_item_goods_ll), trashStack, false, true)
        // Produces text like "共3件商品，<tip> ¥ <price>": 13dp throughout, with the count in bold and
        // the price in bold at 18dp.
        view.findViewById<TextView>(R.id.order_item_goods_info_tv).setSpannableText {
            addSizedInDip(13, "共")
            addSizedInDipWithBold(13, data.goodsCount.toString())
            addSizedInDip(13, "件商品，${data.getDescTip()}")
            addSizedInDip(13, " ¥ ")
            addSizedInDipWithBold(18, KCPriceUtils.formatPrice(data.payAmount.toDouble()))
        }
        view.findViewById<TextView>(R.id.order_item_goods_explain_tv)
                .setViewVisibleOrGone(data.isGoodsNeedCountDown())
        // The view stays visible for any order needing a countdown, but only an unpaid one gets
        // the payment deadline message; otherwise the text is blank.
        if (data.isGoodsNeedCountDown()) {
            view.findViewById<TextView>(R.id.order_item_goods_explain_tv).text = if (data.isNoPay())
                "请在${formatCountdownTime(data.closeTime)}内完成支付，超时订单将被自动取消" else ""
        }
        // A tap anywhere on the row logs the detail click with the order's goods ids, then opens
        // the detail page with the order id and its coldData.
        view.setFilterClickListener {
            Tracker.tracker((fragment.activity as MyOrderActivity).pageInfo(), AppEvent.orderDetailClick, createTrackerHashMap(data.getGoodsIds(),orderId = data.orderId))
            OrderDetailActivity.gotoOrderDetail(data.orderId,data.coldData)
        }
    }

    override fun onBindFooterEvent(footerHolder: CacheViewHolder, view: View, data: String, position: Int) {
        super.onBindFooterEvent(footerHolder, view, data, position)
        // Tapping the footer's completion text loads the user's older orders.
        view.findViewById<View>(R.id.default_footer_complete_tv).setFilterClickListener {
            fragment.loadHistoryOrderList()
        }
    }

    // OrderUtil hands back the label of the tapped button, and labels not listed below do nothing.
    // Editing the address and viewing delivery both lead to the express manager screen.
    private fun addBottomButton(orderItem: OrderItem, llBottom: LinearLayout, position: Int) {
        OrderUtil(orderItem, llBottom) {
            when (it) {
                "取消订单" -> {
                    MyOrderFragment.userCancelOrder(fragment.viewModel, orderItem, position)
                }
                "立即支付" -> {
                    PaymentActivity.launch(fragment.requireContext(), orderItem, fromMyOrder = true)
                    // Records this page, looked up from the host activity's class, as the first
                    // referrer after the payment screen is launched.
                    Tracker.firstReferrer(fragment.requireActivity(), PageNameConfig.get(fragment.requireActivity().javaClass))
                    MyOrderFragment.trackerOrderBtn(fragment.requireActivity(), orderItem, AppEvent.payClick)     // 事件追踪
                }
                "修改地址" -> {
                    toExpressManagerActivity(orderItem)
                }
                "查看快递" -> {
                    toExpressManagerActivity(orderItem)
                }
                "看看其他" -> {
                    fragment.gotoMain(orderItem)
                }
                "升级Plus" -> {
                    (fragment.activity as? PageInfoInterface)?.run {
                        Tracker.tracker(pageInfo(), AppEvent.courseUpgradeClick, mapOf(Pair("orderid", orderItem.orderId)))
                    }
                    WebViewActivity.startActivity(fragment.requireContext(), orderItem.plusUrl, isShowShareBtn = true)
                }
            }
        }.addBottomButton(false)
    }

    private fun toExpressManagerActivity(orderItem: OrderItem) {
        // Logs the edit-address event when the order allows address editing, and the
        // check-delivery event otherwise.
        MyOrderFragment.trackerOrderBtn(fragment.requireActivity(), orderItem, if (orderItem.isEditAddress()) AppEvent.editAddressClick else AppEvent.checkDeliveryClick)// 事件追踪
        ExpressManagerActivity.launch(fragment.requireActivity(), true, orderId = orderItem.orderId)
    }

    // Shifts each list index by one so entries line up with adapter positions, which start after
    // the header row. The set is rebuilt from the current data here; an expired unpaid order
    // also leaves it when bound.
    fun getCountDownSet(): HashSet<Int> {
        // Clearing first drops positions of orders that no longer need a countdown. The same set
        // instance is returned, so later binds and rebuilds change what the caller holds.
        countDownSet.clear()
        rvDatas.forEachIndexed { index, orderItem ->
            if (orderItem.isGoodsNeedCountDown()) {
                countDownSet.add(index + 1)
            }
        }
        return countDownSet
    }

    // A null item or null data does nothing. The entry at item.position is swapped for the new
    // order, and only that row is refreshed; removeAt throws for a position outside the list.
    fun switchOrderStatus(item: SwitchOrderStatus?) {
        item?.data?.run {
            val position = item.position
            datas.removeAt(position)
            datas.add(position, this)
            notifyItemChanged(position)
        }
    }

    companion object {
        /**
         * First makes parentView hold exactly one child per detail, then fills them in order. With
         * 2 children and 4 details, maxIndex is 3 and indices 2 and 3 are added from the stack or
         * inflated. With 5 children and 3 details, indices 4 and 3 are removed from the end and
         * pushed. With no details, every child is removed.
         */
        fun setGoodsItem(orderItem: OrderItem, parentView: ViewGroup, trashStack: Stack<View>, isDetail: Boolean, isShowIcon: Boolean = true) {
            val maxIndex = orderItem.details.size - 1
            if (parentView.childCount > maxIndex + 1) {
                for (index in parentView.childCount - 1 downTo maxIndex + 1) {
                    val tmpView = parentView.getChildAt(index)
                    parentView.removeView(tmpView)
                    trashStack.push(tmpView)
                }
            } else if (parentView.childCount < maxIndex + 1) {
                for (index in parentView.childCount..maxIndex) {
                    val newGoodItemView = if (trashStack.empty()) {
                        createGoodItemView(parentView)
                    } else trashStack.pop()
                    parentView.addView(newGoodItemView)
                }
            }
            orderItem.details.forEachIndexed { index, detail ->
                val goodsItemView = parentView.getChildAt(index)
                // A positive course source resource id shows that icon with the name, prefixed by
                // a space; otherwise the name is shown alone.
                if (detail.getCourseSourceResId() > 0){
                    goodsItemView.findViewById<TextViewWithFont>(R.id.order_goods_item_course_tv).setText(" " + detail.goodsName,
                            detail.getCourseSourceResId())
                }else{
                    goodsItemView.findViewById<TextViewWithFont>(R.id.order_goods_item_course_tv).text =
                            detail.goodsName
                }
                goodsItemView.findViewById<TextView>(R.id.order_goods_item_number_tv).text =
                        "X${detail.sellCount}"
                // Only detail mode shows a bold per-item price, converted from cents to yuan at
                // 16dp.
                if (isDetail) {
                    goodsItemView.findViewById<TextView>(R.id.tv_orderGoodsMoney).isBold()
                    goodsItemView.findViewById<TextView>(R.id.tv_orderGoodsMoney).setSpannableText {
                        add(" ¥ ")
                        addSizedInDip(16, KCPriceUtils.formatCent2Yuan(detail.goodsPrice))
                    }
                }
                // Only non-course goods stay clickable on the order detail page
                if (!isShowIcon && parentView.context is OrderDetailActivity) {
                    goodsItemView.isEnabled = detail.type == 0
                }
            }
        }

        private fun createGoodItemView(parentView: ViewGroup?): View {
            // Inflates without attaching to parentView, since the caller adds the view itself; a
            // null parent throws here.
            return parentView!!.context.getViewByResourceId(R.layout.fragment_myorder_goods_item_layout, parentView, false)
        }
    }
}
