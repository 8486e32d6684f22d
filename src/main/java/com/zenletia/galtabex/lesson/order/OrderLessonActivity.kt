/*
 * Runs an order confirmation screen. It hosts a fragment for the order details, draws the price
 * and delivery address from the view model's order info LiveData, and turns the quick-pay button
 * into an order creation request. A created order with zero pay amount shows a success dialog and
 * routes onward; any other amount goes to the payment screen and closes this one. Address and
 * coupon picks come back through onActivityResult and are cached until order info exists. On
 * recreation the saved order info and delay index are applied once the model's info arrives.
 */
package com.zenletia.galtabex.lesson.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.autoDismissOnEvent
import com.zenletia.common.toast
import com.zenletia.common.utils.Global
import com.zenletia.common.utils.gotoMain
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.adress.Express
import com.zenletia.galtabex.account.adress.manager.GoodsAddressManagerActivity
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course
import com.zenletia.galtabex.payment.PaymentActivity
import com.zenletia.galtabex.payment.PaymentResultDialog
import com.zenletia.galtabex.payment.PaymentState
import com.zenletia.galtabex.payment.model.PaymentResult
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.utils.KCPriceUtils
import com.zenletia.galtabex.webview.WebViewActivity
import kotlinx.android.synthetic.main.acty_order_lesson.*

class OrderLessonActivity : AbsGaltaBexActivity<OrderLessonViewModel>(), PageInfoInterface {

    // Returned by pageInfo() and passed to the button-click and order-created tracker events.
    private val pageInfo = PageInfo("orderConfirmPage", "确认订单")

    override fun pageInfo() = pageInfo

    companion object {
        const val ORDER_INFO = "order_info"
        /**
         * Request code for the coupon selection result handled in onActivityResult.
         */
        const val ORDER_SELL = 2
        /**
         * Address edit request code, handled by the same branch as GoodsAddressManagerActivity's
         * change-address code.
         */
        const val REQUEST_CODE_EDIT_ACTY = 1;
        const val DELAY_INDEX = "delay_index"
        const val confirmOrderExtraKey = "confirmOrderExtraKey"

        fun launch(context: Context, confirmOrderExtra: ConfirmOrderExtra) {
            context.startActivity(Intent(context, OrderLessonActivity::class.java).apply {
                putExtra(confirmOrderExtraKey, confirmOrderExtra) })
        }
    }

    // Holds an address returned while order info was still null; applied and cleared by the
    // restore observer in delayInit.
    private var mAddressCache: Express? = null
    // Holds a coupon position returned while order info was still null; it is applied and cleared
    // together with mAddressCache.
    private var positionCache: Int? = null
    private var paymentResultDialog: PaymentResultDialog? = null

    override fun getContentId() = R.layout.acty_order_lesson
    override fun getTitleStr(): String {
        return resources.getString(R.string.acty_buy_lesson_title)
    }

    private var orderLessonFragment: OrderLessonFragment? = null

    override fun getViewModelClazz() = OrderLessonViewModel::class.java

    // Observers and the click listener are registered on both paths, so the fragment and any
    // restored info always find them in place.
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        initObserve()
        initClick()
        if (savedInstanceState == null) {   // 进入创建界面
            orderLessonFragment = OrderLessonFragment().also {
                supportFragmentManager.beginTransaction().add(R.id.tab_fragment_content, it, OrderLessonFragment::class.java.name).commit()
            }
        } else {
            // The fragment manager has restored the fragment added on first creation under its
            // tag.
            orderLessonFragment = supportFragmentManager.findFragmentByTag(OrderLessonFragment::class.java.name) as OrderLessonFragment
            // The saved copy replaces the model's info only after the model emits a non-null
            // value, so the reload cannot overwrite the restored selections.
            savedInstanceState.getParcelable<OrderInfo>(ORDER_INFO)?.let { bundleInfo ->
                viewModel.orderInfo.observe(this@OrderLessonActivity, Observer { modelInfo ->
                    if (modelInfo != null) {
                        // An address picked before the info loaded goes into the saved copy, so
                        // updateOrderInfo below carries it.
                        mAddressCache?.let { express ->
                            bundleInfo.address = express
                            updateAddress(express)
                        }

                        // The cached coupon index is written into the saved copy and the price is
                        // redrawn from it.
                        positionCache?.let { position ->
                            bundleInfo.coupon.selected = position
                            updatePrice(bundleInfo)
                        }

                        // Cleared so later emissions of the same observer do not reapply stale
                        // picks.
                        mAddressCache = null
                        positionCache = null
                        // Falls back to -1 when the bundle lacks the key.
                        viewModel.delayIndex = savedInstanceState.getInt(DELAY_INDEX, -1)
                        viewModel.updateOrderInfo(bundleInfo)
                        orderLessonFragment?.updateInfo(bundleInfo)
                    }
                })
            }
            // Only the recreation path shows the content page here.
            showContentPage()
        }
    }

    private fun initClick() {
        // The click is tracked whether or not createOrder returned a warning message, and always
        // with payType "2".
        tv_quickPay.setOnClickListener {
            // 创建订单，返回需要提示的message
            val message = viewModel.createOrder()

            // message为空时不需要toast
            if (!TextUtils.isEmpty(message))
                toast(R.drawable.ic_kc_toast_warn, message)
            Tracker.tracker(pageInfo, AppEvent.orderBtnClick, createTrackerHashMap(
                    courseId = viewModel.courseIds,
                    payType = "2",
                    orderPrice = viewModel.getFinalPayAmount(viewModel.orderInfo.value, false),
                    goodsId = viewModel.goodsId
            ))
        }
    }

    // Public so code outside this activity can relabel the quick-pay button.
    fun updateQuickPayStr(str: String) {
        tv_quickPay.kcText(str)
    }

    private fun initObserve() {
        // Price is redrawn for any non-null info, but the address text only changes when the info
        // carries an address, so a missing address keeps the old text.
        viewModel.orderInfo.observe(this, Observer {
            it?.let {
                updatePrice(it)
            }
            it?.address?.let { express ->
                updateAddress(express)
            }
        })
        // 创建订单LiveData
        viewModel.createOrderResult.observe(this, Observer {
            it?.apply {

                trackerCreateOrderSuccess(it)

                // A zero pay amount skips the payment screen and shows the success dialog
                // directly.
                if (it.payAmount == 0) {
                    // If a dialog already exists, a repeated result shows no second dialog and
                    // does not set the success flag again. The tracker call above still fires.
                    if (paymentResultDialog != null) {
                        return@Observer
                    }
                    Global.setOrderSuccess(true)
                    val courseIdList = viewModel.orderInfo.value?.courseIdList
                    paymentResultDialog = PaymentResultDialog(
                            this@OrderLessonActivity,
                            PaymentResult(PaymentState.SUCCESS, false, "")) {

                        // Precedence on dialog close: push action JSON first, then a web URL, then
                        // the course tab with the single course, else the course tab alone.
                        when {
                            it.action?.isNotNullAndNotEmpty() == true -> {
                                PushDispatcher.pushFromJson(
                                        it.action,
                                        StartActivityDelegate(this@OrderLessonActivity)
                                )
                            }
                            !TextUtils.isEmpty(it.jumpUrl) -> {
                                val intent = Intent(this@OrderLessonActivity, WebViewActivity::class.java)
                                intent.putExtra("url", it.jumpUrl)
                                startActivity(intent)
                            }

                            // With exactly one course id, the course tab opens with a Course
                            // holding that id and an empty title.
                            courseIdList?.size == 1 -> {
                                val course = Course().apply {
                                    courseIdList[0].run {
                                        courseId =  this
                                        title = ""
                                    }
                                }
                                gotoMain(tab = R.id.myCourseTab, course = course)
                            }
                            else -> {
                                gotoMain(tab = R.id.myCourseTab)
                            }
                        }
                        // Every branch ends by closing this screen.
                        finish()
                    }
                    // Dismissal is tied to this activity's lifecycle, so the dialog does not
                    // outlive it.
                    paymentResultDialog?.autoDismissOnEvent(lifecycle)
                    paymentResultDialog?.show()
                    // The lesson calendar is synced only on this free-order path.
                    viewModel.syncLessonCalendar()
                } else {
                    (viewModel.orderInfo.value)?.let { info ->
                        it.goodsId = info.getGoodsList()
                    }
                    // The goods list from the current order info is attached to the result before
                    // handing off. This screen finishes, so Back does not return to confirmation.
                    PaymentActivity.launch(this@OrderLessonActivity, it, false)
                    finish()
                }
            }
        })

        viewModel.isVisibleAddressBottom.observe(this, Observer {
            it?.apply {
                // The bottom address bar's visibility follows the model's flag.
                tv_address_bottom.setViewVisibleOrGone(it)
            }
        })
    }

    private fun trackerCreateOrderSuccess(createOrderResult: CreateOrderResults) {
        Tracker.tracker(pageInfo, AppEvent.orderCreateSuccess, createTrackerHashMap(orderId = createOrderResult.orderId))
    }

    // The description always starts with the original total, then adds the discount for the
    // current state.
    private fun updatePrice(orderInfo: OrderInfo) {
        val totalDiscount = viewModel.getTotalDiscount(orderInfo)
        var saleDesc = "订单原价 ¥ ${KCPriceUtils.formatCent2Yuan(orderInfo.goods.totalAmount)}，"
        if (orderInfo.isFinalState()) {
            // Remaining amount is finalPayAmount (0 if absent) minus discounts, clamped at zero
            // before formatting. For example, 5000 minus 6000 gives -1000, so 0 is shown.
            val finalAmount = (orderInfo.preSaleInfo?.finalPayAmount?: 0) - viewModel.getTotalDiscount(orderInfo)
            val finalPayAmountStr = KCPriceUtils.formatCent2Yuan(if (finalAmount > 0) finalAmount else 0)
            // In the final state the shown discount adds the prepay discount to the coupon and
            // other discounts.
            saleDesc += "共优惠 ¥ ${KCPriceUtils.formatCent2Yuan(orderInfo.getPrepayDiscountAmount() + totalDiscount)}"
            tv_realAmount.setTextColor(getColorCompat(R.color.red_FF4C4C))
            tv_realAmount.setSpannableText {
                addSizedInDip(16, "尾款 ")
                addSizedInDip(12, "¥ ")
                addSizedInDip(18, finalPayAmountStr)
            }
        } else {
            saleDesc += "共优惠 ¥ ${KCPriceUtils.formatCent2Yuan(totalDiscount)}"
            tv_realAmount.setSpannableText {
                addSizedInDip(14, "¥ ")
                // Here the view model's final amount is shown as returned, without the formatter
                // used in the final-state branch.
                add("${viewModel.getFinalPayAmount(orderInfo)}")
            }
        }
        tv_saleAmount.kcText(saleDesc)
    }

    private fun updateAddress(address: Express) {
        // Shows the area string and detail string joined by one space.
        tv_address_bottom.text = "${viewModel.getAddressStr(address)} ${viewModel.getAddressDetailStr(address)}"
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int): View {
        // The passed listener is ignored; retry always reloads through initData.
        return super.createErrorView(View.OnClickListener {
            viewModel.initData()
        }, errorMsgs, errorImgRes)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val orderInfo = viewModel.orderInfo.value
        // Cancelled or failed results are dropped for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                //修改了地址
                REQUEST_CODE_EDIT_ACTY, GoodsAddressManagerActivity.ORDER_LESSON_CHANGE_ADDRESS_REQUEST_CODE -> {
                    val orderAddress = if (data != null) {
                        data.getSerializableExtra("order_address")
                    } else {
                        // An address result without data is ignored entirely.
                        return
                    }
                    // A non-Express extra is ignored. A valid one applies now if info is loaded,
                    // or is cached for the restore observer.
                    if (orderAddress is Express) {
                        orderInfo?.apply {
                            updateAddressCallback(this, orderAddress)
                        } ?: run {
                            mAddressCache = orderAddress
                        }
                    }
                }
                // 更改了优惠券
                ORDER_SELL -> {
                    // A missing key yields -1, and null data yields a null position, which skips
                    // the update.
                    val position = data?.getIntExtra("KEY_COUPON_SELECTED_POSITION", -1)
                    position?.let { selected ->
                        orderInfo?.apply {
                            viewModel.orderInfo.value?.apply {
                                updateCouponCallback(this, selected)
                            }
                        } ?: run {
                            positionCache = selected
                        }
                    }
                }
            }
        }
    }

    // The fragment refreshes with the info captured before updateAddress runs, and the address
    // text is set directly.
    private fun updateAddressCallback(orderInfo: OrderInfo, address: Express) {
        viewModel.updateAddress(address)
        orderLessonFragment?.updateInfo(orderInfo)
        updateAddress(address)
    }

    // The coupon index is changed in place without posting a new LiveData value. Observers are not
    // notified, so the fragment and price are refreshed by hand.
    private fun updateCouponCallback(orderInfo: OrderInfo, position: Int) {
        orderInfo.coupon.selected = position
        orderLessonFragment?.updateInfo(orderInfo)
        updatePrice(orderInfo)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // May store null when info has not loaded; the restore path then skips its observer.
        outState.putParcelable(ORDER_INFO, viewModel.orderInfo.value)
        outState.putInt(DELAY_INDEX, viewModel.delayIndex)
    }

    // Empty override: calls to show the self dialog do nothing in this activity.
    override fun showSelfDialog() {
    }

    // Empty override: calls to close the self dialog do nothing here.
    override fun closeSelfDialog() {
    }

    override fun onStart() {
        super.onStart()
        // Starts the page-view tracking that onStop closes with the same event and goods id.
        Tracker.onStart(this, AppEvent.orderConfirmPageView, createTrackerHashMap(goodsId = viewModel.goodsId))
    }

    override fun onStop() {
        super.onStop()
        // Ends the page-view tracking begun in onStart.
        Tracker.onStop(this, AppEvent.orderConfirmPageView, createTrackerHashMap(goodsId = viewModel.goodsId))
    }

}
