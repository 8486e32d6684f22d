/*
 * Screen for requesting a refund on one order. It is started with an order id extra and asks
 * RefundViewModel for the refund data. When refundDetailLiveData emits non-null data, it shows the
 * amount and the goods rows and wires the buttons. Submit does nothing until a reason has been
 * picked in ChooseItemDialogFragment, and that pick is kept in currentOption. Confirming the
 * submit dialog passes a RefundCommitData to commitParamsLiveData and observes
 * refundCommitLiveData. A code of 1 shows the success dialog, and acknowledging it returns
 * RESULT_OK with the result under "extra" and closes the screen.
 */
package com.zenletia.galtabex.order.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.setFilterClickListener
import com.zenletia.common.setTextColorRes
import com.zenletia.common.utils.NetUtils
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ChooseItemDialogFragment
import com.zenletia.galtabex.common.ui.widget.dialog.CommonConfirmTipDialog
import com.zenletia.galtabex.order.bean.OrderDetail
import com.zenletia.galtabex.order.bean.RefundCommitData
import com.zenletia.galtabex.order.bean.RefundData
import com.zenletia.galtabex.order.bean.RefundReason
import com.zenletia.galtabex.order.vm.RefundViewModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.usercenter.UserCenterFragment

/**
 * @Description: 申请退款页面
 */

class RefundActivity : AbsGaltaBexActivity<RefundViewModel>(), PageInfoInterface {

    /**
     * One PageInfo object is reused: pageInfo() refreshes its names on each call, and the same
     * object is passed to every click tracking call.
     */
    var pageInfo = PageInfo()

    override fun pageInfo(): PageInfo {
        pageInfo.pageName = PageNameConfig.get(RefundActivity::class.java)
        pageInfo.pageCHSName = "申请退款页"
        return pageInfo
    }

    /**
     * Lazy, so every opening of the reason picker reuses one fragment instance and its liveData.
     */
    private val chooseItemDialogFragment by lazy {
        ChooseItemDialogFragment()
    }
    /**
     * Reason text picked in the dialog. Empty means nothing is picked yet, which blocks submit. It
     * is also handed back to the dialog as the current selection.
     */
    var currentOption: String = ""

    companion object {
        /**
         * Launches from whatever ActivityStack reports as the top activity and does nothing if
         * there is none. That activity receives the result under REQUEST_CODE_REFUND_ORDER.
         */
        fun gotoRefundActivity(orderId: String) {
            ActivityStack.topActivity?.let {
                val refundIntent = Intent(it, RefundActivity::class.java)
                refundIntent.putExtra("order_id", orderId)

                it.startActivityForResult(refundIntent, REQUEST_CODE_REFUND_ORDER)
            }
        }
        const val REQUEST_CODE_REFUND_ORDER: Int = 8559
    }

    override fun getTitleStr(): String {
        return "申请退款"
    }

    override fun getViewModelClazz(): Class<RefundViewModel> {
        return RefundViewModel::class.java
    }

    override fun getContentId(): Int {
        return R.layout.activity_refund_detail_layout
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
         val vM: RefundViewModel = viewModel
        // Null emissions are ignored, so the page stays as it is until real data arrives. Only
        // then is it filled and switched to content.
        vM.refundDetailLiveData.observe(this, Observer {
            if (it != null) {
                refreshRefundData(it)
                showContentPage()
            }

        })

        // The fetch is keyed by the order id extra, or by an empty string when the extra is
        // absent.
        vM.getOrderDetailById(getOrderId())
    }

    /**
     * Falls back to "" so that requests and tracking maps always get a non-null id.
     */
    private fun getOrderId() = intent.getStringExtra("order_id")?:""

    override fun onStart() {
        super.onStart()
        // Page-view tracking covers the visible period, and onStart is paired with the matching
        // onStop call.
        Tracker.onStart(this, AppEvent.requestRefundPageView)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.requestRefundPageView)
    }

    private fun refreshRefundData(data: RefundData) {
        initView(data)
        initClick(data)
    }

    private fun initView(data: RefundData) {
        // The amount is treated as hundredths and divided as a float, so 1999 is shown as 19.99.
        val amout = data.refundAmount/100f

        findViewById<TextView>(R.id.refund_amount).text = "退款总金额:$amout"

        initRefundDetailView(data.details)

        initReason(data.refundReason)

    }

    private fun initReason(refundReason: List<RefundReason>) {

    }

    private fun initRefundDetailView(details: List<OrderDetail>) {
        // Adds one row per detail, in list order, appended to whatever the container already
        // holds.
        details.forEach {
            val view = getItemView(it)
            findViewById<LinearLayout>(R.id.refund_detail_goods_ll).addView(view)
        }

    }

    private fun getItemView(detail: OrderDetail): View {
        // Inflated with no parent, so the row takes the LinearLayout's default params when it is
        // added.
        val inflate = View.inflate(this, R.layout.item_refund_detail_layout,null)
        inflate.findViewById<TextView>(R.id.order_title).text = detail.goodsName
        // Count is shown with an "X" prefix, for example a sellCount of 2 becomes "X2".
        inflate.findViewById<TextView>(R.id.order_count).text = "X${detail.sellCount}"
        return inflate
    }

    private fun initClick(data: RefundData) {
        findViewById<RelativeLayout>(R.id.refund_detail_reason).setFilterClickListener {
            showChooseItemDialog(data)
            Tracker.tracker(pageInfo, AppEvent.refundReasonClick, mapOf("orderid" to getOrderId()))
        }

        findViewById<TextView>(R.id.cancel_refund_tv).setFilterClickListener {
            // 点击取消退款 相当于点击了返回按钮
            finish()
            Tracker.tracker(pageInfo, AppEvent.cancelApplicationClick, mapOf("orderid" to getOrderId()))
        }

        findViewById<TextView>(R.id.commit_refund_tv).setFilterClickListener {
            // Submit is a no-op until a reason has been chosen.
            if (currentOption.isEmpty()) return@setFilterClickListener
            // 点击退款按钮
            refundClick()
        }

        findViewById<TextView>(R.id.refund_connect_tv).setFilterClickListener {
            UserCenterFragment.connectKefu(this)
            Tracker.tracker(pageInfo, AppEvent.connectServerClick, mapOf("orderid" to getOrderId()))
        }
    }

    private fun refundClick() {
        val refundMoneyDialog = CommonConfirmTipDialog(this)
        // The dialog is shown first and then styled. Cancel has an empty handler, so it changes
        // nothing.
        refundMoneyDialog.show()
        refundMoneyDialog.setTitle(R.color.black, R.string.refund_money_content)
        refundMoneyDialog.setConfirmTxt(R.color.dialog_cancle_bule, R.string.sure)
        refundMoneyDialog.setCancleTxt(R.color.dialog_cancle_bule, R.string.cancel)
        refundMoneyDialog.setClickListener(object : CommonConfirmTipDialog.OnDialogClickListener {
            override fun confirmClick() {
                /**
                 *申请退款点击弹框内点击“确定”点击事件
                 */
                Tracker.tracker(pageInfo, AppEvent.submitApplicationClick, mapOf("orderid" to getOrderId()))
                // 判断网络是否连接
                if(!NetUtils.isNetEnable(this@RefundActivity)) return

                // Reached only when the network check passes; offline, the click is tracked but
                // nothing is sent.
                val refundCommitData = RefundCommitData(getOrderId(), currentOption)
                // Passes the order id and reason to the view model, whose outcome is read from
                // refundCommitLiveData below.
                viewModel.commitParamsLiveData.value = refundCommitData
                // Drops observers left by earlier confirms, so each commit result is handled by a
                // single observer.
                viewModel.refundCommitLiveData.removeObservers(this@RefundActivity)
                viewModel.refundCommitLiveData.observe(this@RefundActivity, Observer { switchOrderStatus ->
                    if (switchOrderStatus != null && switchOrderStatus.code == 1) {
                        val returnSuccessDialog = ReturnSuccessDialogUtils()
                        returnSuccessDialog.showReturnSuccessDialog()
                            .observe(this@RefundActivity, Observer {
//                           已退款成功
                                val data = Intent()
                                val bundle = Bundle()
                                // The whole commit result goes back to the caller as a
                                // Serializable under "extra".
                                bundle.putSerializable("extra", switchOrderStatus)
                                data.putExtras(bundle)
                                setResult(Activity.RESULT_OK, data)
                                finish()
                            })
                    }

                })
            }

            override fun cancleClick() {
            }
        })
    }

    private fun showChooseItemDialog(data: RefundData) {
        val bundle = Bundle()
        // Options come from converOptionsData on the refund reasons, together with the current
        // pick under "currentOption".
        bundle.putStringArrayList("options", viewModel.converOptionsData(data.refundReason))
        bundle.putString("currentOption",currentOption)
        chooseItemDialogFragment?.arguments = bundle
       // Each pick stores the text, shows it in the reason row, and enables and restyles the
       // submit button.
       chooseItemDialogFragment?.liveData?.observe(this,Observer{
           currentOption =it.toString()
           findViewById<TextView>(R.id.refund_detail_reason_tv).text = it
           findViewById<TextView>(R.id.commit_refund_tv).isEnabled = true
           findViewById<TextView>(R.id.commit_refund_tv).setBackgroundResource(R.drawable.rectangle_ffffff_30)
           findViewById<TextView>(R.id.commit_refund_tv).setTextColorRes(R.color.black_323232)
           Tracker.tracker(pageInfo, AppEvent.confirmClick, mapOf("content" to currentOption, "orderid" to getOrderId()))
        })

        chooseItemDialogFragment?.show(supportFragmentManager,ChooseItemDialogFragment::class.java.name)
    }
}
