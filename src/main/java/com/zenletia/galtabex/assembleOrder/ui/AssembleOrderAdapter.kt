/*
 * Binds the rows of a load-more list of assemble orders hosted by AssembleOrderListFragment, under
 * a header that shows the host activity's title. Each row's status picks which views show, the
 * right button's text and look, and either an order number or a refund reason. The endTime
 * countdown is split into hour, minute and second fields. Button taps pass the order and its data
 * index to the constructor callbacks, while a tap on the card opens the order's web page and logs
 * a tracker event. getCountDownSet reports which holder positions hold items that need a
 * countdown.
 */
package com.zenletia.galtabex.assembleOrder.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.setTextColorRes
import com.zenletia.galtabex.R
import com.zenletia.galtabex.assembleOrder.bean.AssembleOrder
import com.zenletia.galtabex.common.formatHMSTime
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.utils.KCPriceUtils
import com.zenletia.galtabex.webview.WebViewActivity

/**
 * Paging runs through the fragment's recycler view and viewModel, and the fragment's
 * loadMoreCallBack is called to fetch further pages.
 */
class AssembleOrderAdapter(val fragment: AssembleOrderListFragment,
                           val rightClick: (AssembleOrder, Int) -> Unit,
                           val leftClick: (AssembleOrder, Int) -> Unit) :
        AbsLoadMoreAdapter<AssembleOrder, String, String>(
                fragment.getRecyclerView(),
                R.layout.fragment_assemble_item_layout,
                fragment.viewModel,
                { fragment.loadMoreCallBack() }) {

    override fun onBindHeaderEvent(headerHolder: CacheViewHolder, view: View, data: String, position: Int) {
        super.onBindHeaderEvent(headerHolder, view, data, position)
        // If the host is not an AssembleOrderListActivity, the header title is left empty.
        val titleStr = (fragment.activity as? AssembleOrderListActivity)?.getTitleStr() ?: ""
        view.findViewById<TextView>(R.id.page_header_title_tv).text = titleStr
        view.setBackgroundResource(R.drawable.img_navigationbar_bg)
    }

    override fun onBindItemEvent(itemHolder: CacheViewHolder, view: View, data: AssembleOrder, position: Int) {
        initViewText(data, view)
        initDateText(data, view)
        view.findViewById<TextView>(R.id.assemble_item_right_tv).setFilterClickListener {
            // Adapter position 0 is the header, so subtracting 1 gives the data index: position 1
            // becomes index 0.
            rightClick(data, position - 1)
        }
        view.findViewById<TextView>(R.id.assemble_item_left_tv).setFilterClickListener {
            leftClick(data, position - 1)
        }
        view.setFilterClickListener {
            WebViewActivity.gotoPinTuanActivity(view.context, data.assembleUrl)
            groupBuyCardClick(view.context, data)
        }
    }

    private fun initViewText(assembleOrder: AssembleOrder, view: View) {
        // status 3: the group is still being assembled
        val doing = assembleOrder.assembleStatus == AssembleOrder.ASSEMBLE_ING
        // The left button's visibility set here is overwritten further down by isSuccess. In the
        // end it shows only for successful orders.
        view.findViewById<TextView>(R.id.assemble_item_left_tv).setViewVisibleOrGone(!doing)
        view.findViewById<LinearLayout>(R.id.assemble_success_desc_ll).setViewVisibleOrGone(doing)
        view.findViewById<TextView>(R.id.tv_assemble_orderid).setViewVisibleOrGone(!doing)
        view.findViewById<TextView>(R.id.tv_assemble_name).text = assembleOrder.assembleName
        view.findViewById<TextView>(R.id.order_item_price_tv).text = KCPriceUtils.formatCent2Yuan(assembleOrder.assemblePrice)
        view.findViewById<TextView>(R.id.order_item_status_tv).text = assembleOrder.getReason(assembleOrder.assembleStatus)

        // In-progress rows get an invite-friends button with a highlighted background and an
        // orange status. Every other row gets a details button in plain styling with a grey
        // status.
        if (doing) {
            view.findViewById<TextView>(R.id.assemble_item_right_tv).text = "邀请好友"
            view.findViewById<TextView>(R.id.order_item_status_tv).setTextColorRes(R.color.orange1)
            view.findViewById<TextView>(R.id.assemble_item_right_tv)
                    .setBackgroundResource(R.drawable.rectangle_ffdd00_30)
        } else {
            view.findViewById<TextView>(R.id.assemble_item_right_tv).text = "拼团详情"
            view.findViewById<TextView>(R.id.order_item_status_tv).setTextColorRes(R.color.light_gray_a8a8a8)
            view.findViewById<TextView>(R.id.assemble_item_right_tv)
                    .setBackgroundResource(R.drawable.rectangle_ffffff_30)
        }

        // status 4: the group was assembled successfully
        val isSuccess = assembleOrder.assembleStatus == AssembleOrder.ASSEMBLE_SUCCESS
        // This runs after the earlier setting and so decides the left button's final visibility.
        view.findViewById<TextView>(R.id.assemble_item_left_tv).setViewVisibleOrGone(isSuccess)
        if (isSuccess) {
            view.findViewById<TextView>(R.id.tv_assemble_orderid).text = "订单号：${assembleOrder.orderId}"
        } else {
            // A refundReason sent by the server takes priority. Otherwise the reason is derived
            // from the status, and statuses other than the two refund ones leave only the label.
            view.findViewById<TextView>(R.id.tv_assemble_orderid).text = "退款原因：" +
                    (assembleOrder.refundReason
                            ?: getRefundReason(assembleOrder.assembleStatus))
        }
        // This text is always built, but its container shows only while the order is in progress.
        // A null assembleDiffNum shows an empty count.
        view.findViewById<TextView>(R.id.assemble_success_desc_tv).setSpannableText {
            add("还差")
            addColor(view.context.getColorCompat(R.color.red), assembleOrder.assembleDiffNum
                    ?: "")
            add("人拼团成功")
        }
    }

    private fun initDateText(assembleOrder: AssembleOrder, view: View) {
        // The formatted time is expected to have three colon-separated parts, so "01:05:09" fills
        // 01, 05 and 09. Fewer parts, or parts that are not numbers, make the code below throw.
        val split = formatHMSTime(assembleOrder.endTime).split(":")
        view.findViewById<TextView>(R.id.assemble_hour_tv).text = split[0]
        view.findViewById<TextView>(R.id.assemble_min_tv).text = split[1]
        view.findViewById<TextView>(R.id.assemble_second_tv).text = split[2]

        // An in-progress order whose countdown reads zero makes the fragment reload. Because this
        // check runs during binding, each rebind of such a row triggers it again.
        if (split[0].toInt() == 0 && split[1].toInt() == 0 && split[2].toInt() == 0
                && assembleOrder.assembleStatus == AssembleOrder.ASSEMBLE_ING) {
            fragment.initLoadMore()
        }
    }

    fun groupBuyCardClick(context: Context?, data: AssembleOrder) {
        // The unchecked cast throws if the context is null or is not an AssembleOrderListActivity.
        // Null ids are sent as empty strings.
        Tracker.tracker((context as AssembleOrderListActivity).pageInfo(), AppEvent.groupBuyCardClick,
                mapOf("orderid" to (data.orderId ?: ""), "skuid" to (data.skuId
                ?: ""), "count" to data.assembleActivityId.toString(), "type" to data.assembleStatus.toString()))
    }

    // Only the two refund statuses get a message, and any other status gives an empty string.
    private fun getRefundReason(assembleStatus: Int): String {
        return when (assembleStatus) {
            AssembleOrder.ASSEMBLE_REFUNDING -> "拼团失败,待退款"
            AssembleOrder.ASSEMBLE_REFUNDED -> "拼团失败,已退款成功"
            else -> ""
        }
    }

    // This one set is reused and returned, so callers hold a view that the next getCountDownSet
    // call clears and refills.
    private val countDownSet: HashSet<Int> = HashSet()

    // Positions are index + 1 to skip the header. The set is rebuilt from the current data on
    // each call.
    fun getCountDownSet(): HashSet<Int> {
        countDownSet.clear()
        // For example, if the items at indices 0 and 2 need a countdown, the set becomes {1, 3}.
        rvDatas.forEachIndexed { index, assembleOrder ->
            if (assembleOrder.isGoodsNeedCountDown()) {
                countDownSet.add(index + 1) // 如果有 header 的话，countDown 的 holder positionStart 应该+ 1
            }
        }
        return countDownSet
    }
}
