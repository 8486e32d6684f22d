/*
 * Payment centre screen. It loads the order's supported pay types through PaymentViewModel and
 * builds one selectable row per type. When the pay button is pressed, it asks the view model for
 * pay parameters and passes them to PayUtil according to the pay type. Results return three ways:
 * the PayUtil listener, a broadcast receiver registered in onCreate, and onActivityResult. The
 * view model's paymentDialogLiveData then drives PaymentResultDialog. The selection state is kept
 * in selectedPayType, currentSelectedInstalment and currentSelectedItemView, and payRequested is
 * kept across recreation in the saved bundle.
 */
package com.zenletia.galtabex.payment

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.DialogUtils
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.launchUriAction
import com.zenletia.common.pay.PayUtil
import com.zenletia.common.toast
import com.zenletia.common.utils.Global
import com.zenletia.common.utils.NetUtils
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.lesson.lessondetail.model.bean.pay.WxPayEntity
import com.zenletia.galtabex.lesson.order.GroupBookOrderParams
import com.zenletia.galtabex.payment.model.Instalment
import com.zenletia.galtabex.payment.model.JdPayEntity
import com.zenletia.galtabex.payment.model.OrderExtra
import com.zenletia.galtabex.payment.model.PayTypeItem
import com.zenletia.galtabex.payment.model.PaymentParams
import com.zenletia.galtabex.payment.model.PaymentResult
import com.zenletia.galtabex.push.launchers.LaunchSwitchUserTabAndOpenLink
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.utils.KCPriceUtils
import com.zenletia.galtabex.utils.ShareUtils

/**
 * 支付中心
 */
class PaymentActivity : AbsGaltaBexActivity<PaymentViewModel>(),PageInfoInterface {

    /**
     * Shared by every Tracker call on this page, so all events carry the same page identity.
     */
    val pageInfo = PageInfo("payCenterPage","支付中心")
    override fun pageInfo() = pageInfo
    override fun getTitleStr() = "支付中心"
    override fun getContentId() = R.layout.payment_activity

    override fun getViewModelClazz(): Class<PaymentViewModel> {
        return PaymentViewModel::class.java
    }

    /**
     * May be null if the extra is missing; it is passed on as-is to the view model, and the
     * receiver substitutes an empty string.
     */
    private val orderId by lazy { intent.getStringExtra(KEY_ORDER_ID) }
    /**
     * Set from each OrderExtra. It is cleared when a result dialog launches its own jumpAction, so
     * closePage does not launch a second link.
     */
    var quitAction: String? = ""
    /**
     * A missing or zero extra becomes null; any other value becomes its decimal text, so 15
     * becomes "15".
     */
    private val assembleActivityId: String? by lazy { intent?.getIntExtra(KEY_ASSEMBLEACTIVITY_ID, 0).let { if (it == 0) null else it.toString() } }
    private val assembleOrderId: String? by lazy { intent?.getStringExtra(KEY_ASSEMBLEORDER_ID) }
    /**
     * Picks the closePage branch that returns to the main screen instead of
     * LaunchSwitchUserTabAndOpenLink.
     */
    private val fromMyOrder: Boolean by lazy { intent.getBooleanExtra(KEY_FROM_MY_ORDER, false) }
    /**
     * Starts as PAY_TYPE_ALIPAY and changes only when a row's checkbox becomes checked; it holds
     * that row's code tag.
     */
    private var selectedPayType = PAY_TYPE_ALIPAY
    /**
     * Becomes true once a non-empty payInfo arrives; later pay-type reloads then call
     * checkOrderSate.
     */
    private var payRequested = false

    /**
     * Kept so that the next result, or onDestroy, can dismiss the previous dialog, leaving at most
     * one on screen.
     */
    var paymentResultDialog: Dialog? = null

    // 当前选中的分期对象
    var currentSelectedInstalment: Instalment? = null
    // 当前选中的支付方式，用于更新分期支付的状态
    var currentSelectedItemView: View? = null

    /**
     * One callback shared by PayUtil.pay, the broadcast receiver and handleJdResult, so every
     * channel ends in viewModel.handlePayResult with a state and order id.
     */
    private val payResultListener: (state: PayUtil.PAY_STATE, orderId: String) -> Unit = { state, orderId -> viewModel.handlePayResult(state, orderId) }

    private val wxPayReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The "pay_result" extra is read as a PayUtil.PAY_STATE.
            val state = intent.getSerializableExtra("pay_result") as PayUtil.PAY_STATE
            payResultListener.invoke(state,orderId.orEmpty())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // RECEIVER_NOT_EXPORTED stops other apps from delivering this action. The matching
        // unregister is in onDestroy.
        registerReceiver(wxPayReceiver, IntentFilter("com.duozhi.galtabex.ACTION_WEIXIN_PAY"), Context.RECEIVER_NOT_EXPORTED)
        findViewById<TextView>(R.id.textView2).kcText("待支付")

        // 立即支付按钮
        findViewById<Button>(R.id.payNowButton).setFilterClickListener {
            // Tracking runs before the checks, so attempts blocked by the checks below are still
            // reported.
            payBtnClick()
            // The app-installed check applies only to PAY_TYPE_WXPAY and runs before the network
            // check.
            if (selectedPayType == PAY_TYPE_WXPAY && !ShareUtils.isInstalledWechat(this)) {
                ToastUtils.show(strId = R.string.warning_not_install_wechat)
                return@setFilterClickListener
            }
            if (!NetUtils.isNetEnable(KcApplicationDelegate.sApp.application)) {
                toast(R.drawable.ic_kc_toast_warn, R.string.net_error)
                return@setFilterClickListener
            }
            // The instalment count is null unless an instalment was chosen in
            // PayInstalmentsDialog.
            viewModel.getPayParams(orderId, assembleOrderId, assembleActivityId, selectedPayType, currentSelectedInstalment?.count)

        }

        // 错误提示信息
        viewModel.serverErrorMessages.observe(this, Observer { errorMsg -> ToastUtils.show(R.drawable.ic_toast_warning_yellow, errorMsg) })

        // 支持的支付方式列表
        viewModel.supportPayTypes.observe(this, Observer<OrderExtra> { orderExtra ->
            if (orderExtra == null) return@Observer

            val payItems = orderExtra.payList
            // Rows are appended to pay_type_layout in payList order.
            initPayTypeLayout(payItems)

            findViewById<TextView>(R.id.priceTextView).setSpannableText {
                // The "¥ " prefix is drawn at 12dip, and the amount is totalMoney passed through
                // KCPriceUtils.formatCent2Yuan.
                addSizedInDip(12, "¥ ")
                add(KCPriceUtils.formatCent2Yuan(orderExtra.totalMoney).toString())
            }
            findViewById<TextView>(R.id.priceTextView).paint.setFakeBoldText(true)

            // The button stays disabled when the list is null or empty.
            findViewById<Button>(R.id.payNowButton).isEnabled = !payItems.isNullOrEmpty()
            if (!payItems.isNullOrEmpty()) {
                // Preselects the first row. Its checkbox listener then sets selectedPayType to
                // that row's code and tracks the click.
                val payCheckBox = findViewById<LinearLayout>(R.id.pay_type_layout).getChildAt(0)?.findViewById<CheckBox>(R.id.pay_CheckBox)
                onPaymentSelected(payCheckBox)
                findViewById<Button>(R.id.payNowButton).isEnabled = true
            }
            if (payRequested) {
                // Re-checks the order if a payment was already requested, for example after
                // recreation restored payRequested.
                viewModel.checkOrderSate(orderId)
            }

            quitAction = orderExtra.quitAction

        })

        viewModel.payInfo.observe(this, Observer<PaymentParams> { paymentParams ->
            when {
                // A null or empty payInfo leaves payRequested unchanged and starts nothing.
                paymentParams == null -> return@Observer
                paymentParams.payInfo.isNullOrEmpty() -> return@Observer
                else -> payRequested = true
            }
            // A payType outside these five starts nothing, although payRequested has already
            // become true.
            when (paymentParams.payType) {
                PAY_TYPE_ALIPAY, PAY_TYPE_CREDITPAY_PAY -> PayUtil.pay(this, paymentParams.payInfo, orderId, payResultListener)
                // For PAY_TYPE_WXPAY no listener is passed; the result comes back through
                // wxPayReceiver.
                PAY_TYPE_WXPAY -> PayUtil.weixinPay(this, Gson().fromJson(paymentParams.payInfo, WxPayEntity.PayInfoBean::class.java))
                // The JD types return their result through onActivityResult.
                PAY_TYPE_JDPAY, PAY_TYPE_JD_BAITIAO_PAY -> {
                    val jdPayEntity = Gson().fromJson(paymentParams.payInfo, JdPayEntity::class.java)
                    PayUtil.JDPay(this, jdPayEntity.orderId, jdPayEntity.signData)
                }
            }
        })

        // The old dialog is dismissed before the null check, so a null emission only closes it.
        viewModel.paymentDialogLiveData.observe(this, Observer<PaymentResult> { paymentResult ->
            paymentResultDialog?.dismiss()
            paymentResult ?: return@Observer
            // 支付成功，修改全局标记
            if (paymentResult.isSuccess) Global.setOrderSuccess(true)
            // Launches jumpAction only when it is non-empty, and clears quitAction first so the
            // back path will not open another link.
            val onDismissAction = {
                if (paymentResult.jumpAction.isNotNullAndNotEmpty()) {
                    quitAction = null
                    paymentResult.jumpAction?.launchUriAction(this@PaymentActivity)
                }
            }

            PaymentResultDialog(this, paymentResult, onDismissAction).apply { show() }.run { paymentResultDialog = this }
            // Runs after every non-null result, whether it succeeded or failed.
            viewModel.syncLessonCalendar()
        })

        // Emitted after a row with needPayment asks for instalments. The callback stores the
        // choice, shows its title in that row, checks the row, then tracks it.
        viewModel.instalmentListLiveData.observe(this, Observer {
            it ?: return@Observer
            PayInstalmentsDialog(this, it, currentSelectedInstalment) { currentInstalment ->
                currentSelectedInstalment = currentInstalment
                currentSelectedItemView?.findViewById<TextView>(R.id.item_detail)?.text = currentInstalment.title
                onPaymentSelected(currentSelectedItemView?.findViewById(R.id.pay_CheckBox))
                // The pay type comes from the row checkbox tag, so an untagged row gives an empty
                // string.
                Tracker.tracker(pageInfo, AppEvent.instalmentClick, createTrackerHashMap(orderId = orderId,payType = getTrackerPayType(currentSelectedItemView?.findViewById<CheckBox>(R.id.pay_CheckBox)?.tag as? Int),numberOfinstallments = currentInstalment.count.toString()))
            }.show()

        })

        // 支付方式列表
        viewModel.loadSupportPayTypes(orderId)

        // Restored after the observers are set up and after loadSupportPayTypes is called.
        payRequested = savedInstanceState?.getBoolean(KEY_PAY_REQUESTED) ?: false
    }

    /**
     * Maps pay-type codes to tracker values; null or unknown codes give "".
     */
    fun getTrackerPayType(code : Int?) = when(code){
        PAY_TYPE_ALIPAY -> "0"
            PAY_TYPE_WXPAY -> "1"
            PAY_TYPE_JDPAY -> "2"
            PAY_TYPE_CREDITPAY_PAY -> "4"
            PAY_TYPE_JD_BAITIAO_PAY -> "5"
        else -> ""
    }


    /**
     * Each row stores its PayTypeItem.code in the checkbox tag. The selection and tracking code
     * reads it back from there.
     */
    private fun initPayTypeLayout(payList: List<PayTypeItem>?) {
        if (payList == null) return

        for (paytype in payList) {
            val itemView = View.inflate(this, R.layout.payment_pay_item, null)
            val checkBox = itemView.findViewById<CheckBox>(R.id.pay_CheckBox)
            checkBox.tag = paytype.code
            // The description is hidden by default and shown only when payDesc is non-null.
            itemView.findViewById<TextView>(R.id.tv_payDesc).setViewVisibleOrGone(false)
            paytype.payDesc?.run {
                itemView.findViewById<TextView>(R.id.tv_payDesc).setViewVisibleOrGone()
                itemView.findViewById<TextView>(R.id.tv_payDesc).kcText(this)
            }
            itemView.findViewById<ImageView>(R.id.item_ic_img).loadImageWebp(paytype.icon)
            itemView.findViewById<TextView>(R.id.item_name).kcText(paytype.name)
            // If needPayment is false, any instalment is cleared and the row is selected at once.
            // Otherwise a loading dialog is shown, instalments are requested, and the row is
            // remembered so the dialog callback can update it.
            itemView.setOnClickListener {
                currentSelectedItemView = null
                if (!paytype.needPayment) {
                    currentSelectedInstalment = null
                    onPaymentSelected(itemView.findViewById(R.id.pay_CheckBox))
                } else {
                    showKCLoadingDialog(R.string.request_net_loading)
                    viewModel.getInstalmentType(paytype.code)
                    currentSelectedItemView = itemView
                }
            }

            // This is the only place selectedPayType changes, and only when a box becomes checked,
            // not when it is unchecked.
            itemView.findViewById<CheckBox>(R.id.pay_CheckBox).setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectedPayType = itemView.findViewById<CheckBox>(R.id.pay_CheckBox).tag as Int
                    payMethodClicked(getTrackerPayType(selectedPayType))
                }
            }

            findViewById<LinearLayout>(R.id.pay_type_layout).addView(itemView)
        }
    }

    override fun createBackListener(): View.OnClickListener? {
        return View.OnClickListener { closePage() }
    }

    /**
     * Unchecks every other row and clears its item_detail text, then checks the given box. A null
     * argument leaves every row unchecked.
     */
    fun onPaymentSelected(checkBox: CheckBox?) {
        (0 until findViewById<LinearLayout>(R.id.pay_type_layout).childCount).forEach { index ->
            findViewById<LinearLayout>(R.id.pay_type_layout).getChildAt(index)?.findViewById<CheckBox>(R.id.pay_CheckBox)?.let { cx ->
                if (cx == checkBox) return@let
                cx.isChecked = false
                findViewById<LinearLayout>(R.id.pay_type_layout).getChildAt(index)?.findViewById<TextView>(R.id.item_detail)?.text = ""
            }
        }
        checkBox?.isChecked = true

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 with result code 1024 and non-null data is passed to
        // handleJdResult.
        if (data == null) return
        if (requestCode == 100 && 1024 == resultCode) {
            viewModel.handleJdResult(payResultListener, data.getStringExtra("jdpay_Result"), orderId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets a recreated activity know a payment was already started.
        outState.putBoolean(KEY_PAY_REQUESTED, payRequested)
    }

    override fun onDestroy() {
        // The result dialog is dismissed and the receiver from onCreate is unregistered.
        paymentResultDialog?.dismiss()
        super.onDestroy()
        unregisterReceiver(wxPayReceiver)
    }

    private fun payMethodClicked(type: String) {
        val trackerMap = hashMapOf("orderid" to orderId, "type" to type)
        Tracker.tracker(pageInfo, AppEvent.payMethodClick, trackerMap)
    }

    private fun payBtnClick() {
        val trackerMap = hashMapOf("orderid" to orderId)
        // The pay price is added only after the pay types have loaded.
        val totalPrice = viewModel.supportPayTypes.value
        if (totalPrice != null) {
            trackerMap["payprice"] = totalPrice.totalMoney.toString()
        }

        Tracker.tracker(pageInfo, AppEvent.payBtnClick, trackerMap)
    }

    override fun onStart() {
        super.onStart()
        // Together with onStop, this sends start and stop page-view events on every visibility
        // change.
        onPageVisibleChange(true)
    }

    override fun onStop() {
        super.onStop()
        onPageVisibleChange(false)
    }

    // 页面显示隐藏事件上报
    private fun onPageVisibleChange(show: Boolean) {
        val trackerMap = hashMapOf("orderid" to orderId)
        if (show) {
            Tracker.onStart(this, AppEvent.payCenterPageView, trackerMap)
        } else {
            Tracker.onStop(this, AppEvent.payCenterPageView, trackerMap)
        }
    }

    private fun getCourseIds(): String {
        // Empty until the pay types load; otherwise the ids are joined with ", ".
        return viewModel.supportPayTypes.value?.courseIdList.orEmpty().joinToString()
    }

    /**
     * The base class calls this pair around loading; closeSelfDialog calls both dismiss helpers.
     */
    override fun showSelfDialog() {
        showKCLoadingDialog(R.string.jumping_payment)
    }

    override fun closeSelfDialog() {
        DialogUtils.dismissLoadingDialog()
        dismissLoadingDialog()
    }

    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        // The passed listener is ignored; retry always reloads the pay types for orderId.
        super.showErrorPage(View.OnClickListener { viewModel.loadSupportPayTypes(orderId) }, errorMsgs, errorImgRes)
    }

    private fun closePage() {
        // True if the page came from the order list or either assemble id is present. On that path
        // a non-empty quitAction opens the ucenterTab main screen and then launches the action.
        if (fromMyOrder || assembleActivityId.isNullOrEmpty().not() || assembleOrderId.isNullOrEmpty().not()) {
            if (quitAction.isNotNullAndNotEmpty()) {
                Utils.gotoMain(this, R.id.ucenterTab)
                quitAction?.launchUriAction(this)
            }
            finish()
        } else {
            // Otherwise this opens LaunchSwitchUserTabAndOpenLink with 3 before finishing.
            LaunchSwitchUserTabAndOpenLink.launch(this, 3)
            finish()
        }
    }

    override fun onBackPressed() {
        // Back press and the title-bar back button both go through closePage.
        closePage()
    }

    companion object {
        /**
         * These codes match PayTypeItem.code tags and PaymentParams.payType in the when branches
         * and in getTrackerPayType.
         */
        const val PAY_TYPE_ALIPAY = 7
        const val PAY_TYPE_WXPAY = 8
        const val PAY_TYPE_JDPAY = 10
        const val PAY_TYPE_CREDITPAY_PAY = 22
        const val PAY_TYPE_JD_BAITIAO_PAY = 23

        const val KEY_ORDER_ID = "orderId"
        const val KEY_ASSEMBLEACTIVITY_ID = "assembleActivityId"
        const val KEY_ASSEMBLEORDER_ID = "assembleOrderId"
        const val KEY_ORDER_MONEY = "orderMoney"
        const val KEY_GOODS_IDS = "goodsIds"
        const val KEY_PAY_REQUESTED = "payRequested"
        const val KEY_FROM_MY_ORDER = "fromMyOrder"

        /**
         * Writes every extra read above, plus order money and goods ids; the assemble activity id
         * must be an Int for getIntExtra to read it.
         */
        fun launch(context: Context, results: GroupBookOrderParams, fromMyOrder: Boolean) {
            val intent = Intent(context, PaymentActivity::class.java)
            intent.putExtra(KEY_ORDER_ID, results.orderIdParam)
            intent.putExtra(KEY_ASSEMBLEACTIVITY_ID, results.assembleActivityIdParam)
            intent.putExtra(KEY_ORDER_MONEY, results.orderMoneyParam)
            intent.putExtra(KEY_GOODS_IDS, results.goodsIdsParams)
            intent.putExtra(KEY_ASSEMBLEORDER_ID, results.assembleOrderIdParam)
            intent.putExtra(KEY_FROM_MY_ORDER, fromMyOrder)
            context.startActivity(intent)
        }
    }
}
