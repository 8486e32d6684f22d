/*
 * Shows the details of one order. It asks the view model for the order whose id came in the
 * intent, then fills in the status, explanation text, goods, discounts, price, order number,
 * times, payment info, bottom action buttons and course-change history from the OrderItem it
 * publishes. refreshOrderData keeps the last order in currentOrderItem so countdown ticks can
 * redraw only the explanation text. observeData is called from the order-detail observer, so the
 * cancel and countdown observers are attached only after a non-null order has arrived. A
 * successful cancel, or a successful return from the refund screen, calls setResult(RESULT_OK) and
 * redraws with the order carried in the returned SwitchOrderStatus.
 */
package com.zenletia.galtabex.order.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.kc.showError
import com.galtabex.library.base.kc.showSuccess
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setTextSizeAndColor
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.alignMiddleDrawable
import com.zenletia.common.alignMiddleDrawableNoPadding
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.express.ExpressManagerActivity
import com.zenletia.galtabex.common.formatCountdownTime
import com.zenletia.galtabex.common.formatDateTime
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.order.OrderUtil
import com.zenletia.galtabex.order.bean.ChangeHistory
import com.zenletia.galtabex.order.bean.OrderItem
import com.zenletia.galtabex.order.bean.SwitchOrderStatus
import com.zenletia.galtabex.order.ui.adapter.MyOrderAdapter
import com.zenletia.galtabex.order.vm.MyOrderViewModel
import com.zenletia.galtabex.payment.PaymentActivity
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.usercenter.UserCenterFragment
import com.zenletia.galtabex.utils.SpUtils
import com.zenletia.galtabex.webview.WebViewActivity
import java.util.Stack

/**
 * 订单详情
 */
class OrderDetailActivity : AbsGaltaBexActivity<MyOrderViewModel>(), PageInfoInterface {

    /**
     * Built on first use, with the page name looked up in PageNameConfig by this class. tracker()
     * and Tracker.firstReferrer both read it.
     */
    private val pageInfo: PageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig[this@OrderDetailActivity::class.java]
        }
    }

    override fun pageInfo() = pageInfo

    override fun getContentId(): Int {
        return R.layout.activity_order_detail_layout
    }

    companion object {
        /**
         * Launches from whatever ActivityStack reports as the top activity, with request code 1.
         * If there is no top activity, nothing starts. The "data" extra is only added when
         * coldData is non-null.
         */
        fun gotoOrderDetail(orderId: String, coldData: String? = null) {
            ActivityStack.getTopActivity()?.let { activity ->
                activity.startActivityForResult(Intent(activity, OrderDetailActivity::class.java).apply {
                    putExtra("order_id", orderId)
                    coldData?.let {
                        putExtra("data", it)
                    }
                }, 1)
            }
        }
    }

    /**
     * Binds one history row. Refund rows (isBackCourse) show the refund icon and the course name
     * in black, with the "退款时间：" label. Other rows show the old course in gray with the change
     * icon, then append "更换为《new》" in black at textSize. The divider is hidden for the row flagged
     * isLastItem in setChangeHistoryView.
     */
    private val historyAdapter: SimpleRecyclerViewAdapter<ChangeHistory> by lazy {
        SimpleRecyclerViewAdapter<ChangeHistory>(recyclerView, R.layout.activity_order_detail_change_hostory_item_layout
        ) { viewHolder, itemView, data, index ->
            itemView.findViewById<View>(R.id.view_line).setViewVisibleOrGone(!data.isLastItem)//最后一个不显示分割线
            val img: Int
            val timeStr: String
            if (data.isBackCourse()) {
                img = R.drawable.img_money_back
                timeStr = "退款时间："
                itemView.findViewById<TextView>(R.id.change_history_item_content_tv).setTextColor(getColorCompat(R.color.black_323232))
                itemView.findViewById<TextView>(R.id.change_history_item_content_tv).alignMiddleDrawableNoPadding(img, " ${data.courseName}")
            } else {
                img = R.drawable.ic_order_huan
                timeStr = "操作时间："
                itemView.findViewById<TextView>(R.id.change_history_item_content_tv).setTextColor(getColorCompat(R.color.light_gray_a8a8a8))
                itemView.findViewById<TextView>(R.id.change_history_item_content_tv).alignMiddleDrawable(img, "《${data.exCourseName}》")
                val user = "更换为《${data.courseName}》"
                itemView.findViewById<TextView>(R.id.change_history_item_content_tv).setTextSizeAndColor(getColorCompat(R.color.black_323232), textSize, user)
            }
            itemView.findViewById<TextView>(R.id.change_history_item_change_time_tv).text = "${timeStr}${formatDateTime(data.mtime)}"
        }
    }

    /**
     * 14dp converted to pixels for this activity's density. It is lazy because it needs the
     * activity as a context.
     */
    private val textSize by lazy {
        DensityUtil.dip2px(this@OrderDetailActivity, 14f)
    }

    /**
     * One stack is kept for the activity's lifetime and passed to MyOrderAdapter.setGoodsItem on
     * every redraw.
     */
    private val trashStack: Stack<View> by lazy {
        Stack<View>()
    }

    override fun getTitleStr(): String {
        return "订单详情"
    }

    override fun getViewModelClazz(): Class<MyOrderViewModel> {
        return MyOrderViewModel::class.java
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // Null emissions are skipped, so the content page is shown only after a real order has
        // been drawn.
        viewModel.orderDetailLiveData.observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            observeData()
            refreshOrderData(it)
            showContentPage()
        })
        viewModel.getOrderDetailById(getOrderId())
    }

    private fun observeData() {
        // On success, RESULT_OK tells the caller that started this screen that the order changed.
        // The countdown is stopped before redrawing, and the returned order is drawn if the
        // response carries one. A failed or null result shows the server message, or the default
        // text when there is none.
        viewModel.userCancelResultLiveData.observe(this, Observer { switchOrderStatus ->
            if (switchOrderStatus?.isOrderSwitchSuccess == true) {
                setResult(Activity.RESULT_OK)
                viewModel.stopCountDownTimer()
                this.showSuccess(switchOrderStatus.msg)
                switchOrderStatus.data?.let {
                    refreshOrderData(switchOrderStatus.data)
                }
            } else {
                this.showError(switchOrderStatus?.msg ?: "订单取消失败")
            }
        })
        viewModel.countDownTimerLiveData.observe(this, Observer {
            // Each tick rebuilds only the explanation text, from the order last applied through
            // refreshOrderData; a null value skips the tick.
            currentOrderItem?.let {
                refreshExplainTv(it)
            }
        })
    }

    /***
     * 初始化订单数据
     */
    private var currentOrderItem: OrderItem? = null

    private fun refreshOrderData(data: OrderItem) {
        // Stored before initView so that any countdown tick during or after the redraw reads the
        // new order.
        currentOrderItem = data
        initView(data)
    }

    override fun onResume() {
        super.onResume()
        // The page-view event is started on every resume and stopped in onStop.
        Tracker.onStart(this, AppEvent.orderDetailPageView)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.orderDetailPageView)
    }

    /*** 根据订单数据设置View */
    private fun initView(orderItem: OrderItem) {


        // Only starts the timer. No path here stops it for orders that no longer need one;
        // stopCountDownTimer is called only from the cancel and refund result paths.
        if (orderItem.isGoodsNeedCountDown()) {
            viewModel.startCountDownTimer()
        }

        //状态
        findViewById<TextView>(R.id.order_detail_status_tv).kcText(orderItem.getOrderStatusStr(), true)
        //说明tv
        refreshExplainTv(orderItem)

        //订单商品
        MyOrderAdapter.setGoodsItem(orderItem, findViewById(R.id.order_detail_goods_ll), trashStack, true, false)

        setDiscountList(orderItem)

        //价格
        findViewById<TextView>(R.id.order_detail_goods_info_tv).let { orderItem.setGoodsRealPrice(it) }


        //订单号
        findViewById<TextView>(R.id.order_detail_no_tv).apply {
            text = orderItem.orderId
        }

        //下单时间
        findViewById<TextView>(R.id.order_detail_ctime_tv).apply {
            text = formatDateTime(orderItem.ctime)
        }

        //支付时间
        findViewById<TextView>(R.id.tv_orderDetailPayTimeTitle).apply { setViewVisibleOrGone(orderItem.isShowPayTime()) }
        findViewById<TextView>(R.id.order_detail_pay_time_tv).apply {
            setViewVisibleOrGone(orderItem.isShowPayTime())
            text = formatDateTime(orderItem.payTime)
        }

        //支付方式
        findViewById<TextView>(R.id.tv_orderDetailPayTypeTitle).apply { setViewVisibleOrGone(orderItem.isShowPayType()) }
        findViewById<TextView>(R.id.order_detail_pay_type_tv).apply {
            setViewVisibleOrGone(orderItem.isShowPayType())
            text = orderItem.payTypeDesc
        }

        //订单底部button
        addBottomButton(orderItem)
        //设置换课历史记录
        setChangeHistoryView(orderItem)//处理换课记录逻辑

    }

    /**
     * initView runs again on every refresh, so the old rows are removed first. Without this,
     * coupons would pile up on each redraw.
     */
    private fun setDiscountList(orderItem: OrderItem){
        // 清掉之前加入的已缓存的优惠列表
        findViewById<LinearLayout>(R.id.discountDetailLayout).removeAllViews()

        orderItem.getAllCouponList().forEachIndexed { index, discount ->
            val discountItem = layoutInflater.inflate(R.layout.item_order_detail_discount,
                    findViewById(R.id.discountDetailLayout), false)

            // 名字
            discountItem.findViewById<TextView>(R.id.discountDetailName).kcText("${discount.shortTypeName}：")

            // 减免的价格
            discountItem.findViewById<TextView>(R.id.discountDetailAmount).kcText("- ¥ ${discount.discountAmountStr}")

            // 分割线显示
            discountItem.findViewById<View>(R.id.view_line).setViewVisibleOrGone(index == orderItem.getAllCouponList().size - 1)

            findViewById<LinearLayout>(R.id.discountDetailLayout).addView(discountItem)
        }
    }

    /**
     * The text is chosen from the order state. An unpaid order counts down to closeTime. A
     * completed order with an editable address counts down to cutOffTime. A completed order that
     * needs no address gets the no-package text. A cancelled order's text depends on whether it
     * timed out. Any other state gives an empty string.
     */
    private fun refreshExplainTv(orderItem: OrderItem) {
        findViewById<TextView>(R.id.order_detail_goods_explain_tv).apply {
            text = when {
                orderItem.isNoPay() -> "请在${formatCountdownTime(orderItem.closeTime)}内完成支付，超时订单将被自动取消~"
                orderItem.isOrderRefunded() -> "退款将在7个工作日内退还到原支付账户，请注意查收哦～"
                orderItem.isOrderCompleted() -> {
                    when {
                        !orderItem.needAddress -> "没有资料包哦，快去听老师讲课吧～" //虚拟商品
                        orderItem.isEditAddress() -> "请在${formatCountdownTime(orderItem.cutOffTime)}内核对地址，发货后不可修改哦～"
                        else -> "任何时候都是学习的一个起点～"
                    }
                }
                orderItem.isCancelOrder() -> {
                    if (orderItem.isOvertimeCancelOrder()) {
                        "啊哦～支付超时了，学习之事可拖延不得～"
                    } else {
                        "我们的故事就这样结束了啊～"
                    }
                }
                else -> ""
            }
        }.setViewVisibleOrGone(findViewById<TextView>(R.id.order_detail_goods_explain_tv).text.isNotEmpty())

        //订单说明，倒计时颜色
        findViewById<TextView>(R.id.order_detail_goods_explain_tv).setTextColor(getColorCompat(if (orderItem.isGoodsNeedCountDown()) R.color.red1 else R.color.light_gray_a8a8a8))
    }

    //换课历史
    private val recyclerView: RecyclerView
        get() = findViewById<View>(R.id.order_detail_replace_history_ll) as RecyclerView


    /**
     * 处理换课记录逻辑
     */
    private fun setChangeHistoryView(orderItem: OrderItem) {
        // When changeHistory is null, the block is skipped and the list keeps whatever the
        // previous draw left.
        orderItem.changeHistory?.let {
            recyclerView.setViewVisibleOrGone(!orderItem.changeHistory.isEmpty())
            // The layout manager and the shared adapter are attached again on every refresh.
            recyclerView.layoutManager = LinearLayoutManager(this@OrderDetailActivity)
            recyclerView.adapter = historyAdapter
            if (orderItem.changeHistory.size > 0) {
                // Flags the last bean so the adapter hides its divider. For a 4-item list, index 3
                // is flagged.
                orderItem.changeHistory[orderItem.changeHistory.size - 1].isLastItem = true
            }
            historyAdapter.resetBindingDatas(orderItem.changeHistory)
        }
    }

    /**
     * Sends an event tagged with this page's info.
     */
    fun tracker(appEvent: AppEvent, map: Map<String, String>) {
        Tracker.tracker(pageInfo(), appEvent, map)
    }

    private fun addBottomButton(orderItem: OrderItem) {

        // Every button event reports the same order id map.
        val map = mapOf<String, String>("orderid" to orderItem.orderId)
        // OrderUtil lays the buttons into ll_bottom and calls back with the tapped label. The when
        // matches exact label strings, so any label not listed does nothing.
        OrderUtil(orderItem, findViewById(R.id.ll_bottom)) {
            when (it) {
                "取消订单" -> {
                    // The cancel goes through the view model, and its outcome comes back through
                    // userCancelResultLiveData.
                    MyOrderFragment.userCancelOrder(viewModel, orderItem)
                    tracker(AppEvent.cancelOrderClick, map)
                }
                "修改地址" -> {
                    tracker(AppEvent.editAddressClick, map)
                    ExpressManagerActivity.launch(this, orderId = orderItem.orderId, isShowParentList = true)
                }
                "我要退款" -> {
                    // When refunds are not supported, the same button opens customer service
                    // instead. A refund result is handled in onActivityResult under
                    // RefundActivity.REQUEST_CODE_REFUND_ORDER.
                    if (orderItem.isSupportRefundMoney()) {
                        RefundActivity.gotoRefundActivity(orderItem.orderId)
                        tracker(AppEvent.applyRefundClick, map)
                    } else {
                        UserCenterFragment.connectKefu(this)
                    }
                }
                "联系客服" -> {
                    UserCenterFragment.connectKefu(this)
                }
                "看看其他" -> {
                    gotoMain(orderItem)
                }
                "立即支付" -> {
                    PaymentActivity.launch(this, orderItem, true)
                    // The referrer is recorded with this page's name right after the payment
                    // screen is launched.
                    Tracker.firstReferrer(this, pageInfo.pageName)
                    tracker(AppEvent.payClick, map)
                }
                "升级Plus" -> {
                    // Without a top activity, neither the event nor the web page happens.
                    ActivityStack.getTopActivity()?.let {
                        tracker(AppEvent.courseUpgradeClick, map)
                        WebViewActivity.startActivity(it, orderItem.plusUrl, null, true)
                    }
                }
                "查看快递" -> {
                    tracker(AppEvent.checkDeliveryClick, map)
                    ExpressManagerActivity.launch(context = this,  orderId = orderItem.orderId, isShowParentList = true)
                }
            }
        }.addBottomButton()
    }

    private fun gotoMain(orderItem: OrderItem) {
        Tracker.tracker(pageInfo(), AppEvent.seeMoreClick, mapOf("orderid" to orderItem.orderId))
        // Opens the main screen on the mall tab after recording the see-more event.
        Utils.gotoMain(this, R.id.mallTab)
    }

    private fun getOrderId(): String {
        // A missing extra yields an empty id, which is still passed to getOrderDetailById.
        return intent.getStringExtra("order_id") ?: ""
    }

    override fun showSelfDialog() {
        // Loading dialog shown when the base activity asks for one.
        showKCLoadingDialog(R.string.dialog_loading_message)
    }

    /**
     * 处理订单状态变更后返回的结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful refund result is handled. Any other request or result code is ignored,
        // and so is an extra that is not a SwitchOrderStatus.
        if (requestCode == RefundActivity.REQUEST_CODE_REFUND_ORDER && resultCode == Activity.RESULT_OK) {
            val extra = data?.getSerializableExtra("extra")
            (extra as? SwitchOrderStatus)?.let { switchOrderStatus ->
                setResult(Activity.RESULT_OK)
                switchOrderStatus.data?.let {
                    // Saved express info is cleared for each goods id in the returned order's
                    // details.
                    it.details?.forEach { detail ->
                        //清空保存的快递信息
                        SpUtils.clearExpressInfo(detail.goodsId)
                    }
                }
                viewModel.stopCountDownTimer()
                switchOrderStatus.data?.let {
                    // The redraw is posted to the view model's handler, so it runs after
                    // onActivityResult returns rather than inside it.
                    viewModel.handler.post {
                        refreshOrderData(it)
                    }
                }
            }
        }
    }
}
