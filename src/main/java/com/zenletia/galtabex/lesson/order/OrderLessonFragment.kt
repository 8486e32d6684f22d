/*
 * Shows an order confirmation screen for lessons and goods and keeps it in step with the order
 * data held by OrderLessonViewModel. delayInit starts loading and then attaches an observer, so
 * every non-null orderInfo emission calls updateInfo. updateInfo redraws the address and delivery
 * rows, goods list, coupon row, discount breakdown, presale deposit block and add-on list. Add-on
 * toggles rebuild the goods list and pass it to viewModel.refreshOrder. Picking a delivery time in
 * a bottom sheet writes viewModel.delayIndex. The loading dialog on the host activity is closed
 * whenever the content or error page appears.
 */
package com.zenletia.galtabex.lesson.order

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.isGone
import com.zenletia.common.isNullOrEmpty
import com.zenletia.common.orElse
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.adress.manager.GoodsAddressManagerActivity
import com.zenletia.galtabex.common.formatTimePatten
import com.zenletia.galtabex.common.text.isBold
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.common.ui.TextViewWithFont
import com.zenletia.galtabex.course.ui.DaShouRvAdapter
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.utils.KCPriceUtils
import com.zenletia.galtabex.coupon.ChooseCouponActivity
import kotlinx.android.synthetic.main.frag_buy_lesson.*
import kotlinx.android.synthetic.main.item_goods.view.*

class OrderLessonFragment : AbsFragment<OrderLessonViewModel>() {
    // Once the "more" add-on button is tapped this stays true for the fragment's life, so later
    // updateInfo calls show the full add-on list instead of cutting it back to three.
    private var clickMoreGoods = false
    override fun getContentId() = R.layout.frag_buy_lesson

    override fun createViewModel() = createFragmentActivityViewModel(OrderLessonViewModel::class.java)

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // Loading starts before the observer is attached; LiveData hands the latest value to a new
        // observer, so a value set early is still drawn.
        viewModel.initData()
        initView()
    }

    private fun initView() {
        rv_course.layoutManager = LinearLayoutManager(context)
        rv_course.adapter = adapter
        // Bound to the fragment's lifecycle; null emissions are skipped, and each other emission
        // redraws the whole screen.
        viewModel.orderInfo.observe(this, Observer {
            it?.let { updateInfo(it) }
        })
        nsv_order.setOnScrollChangeListener { _, _, _, _, _ ->
            val address = viewModel.orderInfo.value?.address
            // The bottom address bar appears only after scrolling past the address card with a
            // non-empty address, e.g. card height 200 px and scrollY 250 shows it, scrollY 150
            // hides it.
            viewModel.setVisibleAddressBottomValue(nsv_order.scrollY >= addressLayout.height && address?.isAddressEmpty() == false)
        }
    }

    fun updateInfo(orderInfo: OrderInfo) {
        // Cleared before rebinding so a non-final order after a final one loses the presale icon;
        // it is set to true again further down for final orders.
        adapter.isFinalState = false
        updateAddressInfo(orderInfo)
        adapter.resetBindingDatas(orderInfo.goods.goodsList as MutableList<GoodsDetail>)
        tv_saleInfo.text = viewModel.getCouponStr(orderInfo.coupon)
        tv_saleTips.setViewVisibleOrGone(!TextUtils.isEmpty(orderInfo.coupon.tips))
        rl_sale.setOnClickListener {
            // Tracking code: "2" when there are no coupons, "0" when one is selected (selected is
            // not -1), "1" when coupons exist but none is chosen.
            val type = when {
                orderInfo.coupon.couponList.isEmpty() -> "2"
                orderInfo.coupon.selected != -1 -> "0"
                else -> "1"
            }
            trackerOrderConfirmPage(AppEvent.useCouponClick, type)
            if (orderInfo.coupon.couponList.isNullOrEmpty()) return@setOnClickListener
            // Goods ids are joined with the default ", " separator, e.g. ids 11 and 12 give "11,
            // 12".
            val courseIds = orderInfo.goods.goodsList.joinToString { it.goodsId.toString() }
            ChooseCouponActivity.launch(requireActivity(), orderInfo.coupon.couponList, courseIds, orderInfo.coupon.selected, 2)
        }

        discountDetailLayout.apply {
            // With no discounts the breakdown is hidden and the goods list takes its own
            // background in place of the shared card look.
            if (orderInfo.discountList.isNullOrEmpty()) {
                setViewGone()
                requireView().findViewById<RecyclerView>(R.id.rv_course).setBackgroundResource(R.drawable.rectangle_7dp_white)
            } else {
                // Old rows are cleared first so repeated emissions do not stack duplicate discount
                // lines.
                removeAllViews()
                orderInfo.discountList?.forEach { discount ->
                    val discountDetailItem = layoutInflater
                            .inflate(R.layout.frag_buy_lesson_detail_discount_item, this, false)
                    discountDetailItem.findViewById<TextView>(R.id.discountDetailName).text = discount.typeName + "："
                    // A null amount counts as 0 and is shown after a minus and yen sign.
                    val amount = KCPriceUtils.formatCent2Yuan(discount.discountAmount ?: 0)
                    discountDetailItem.findViewById<TextView>(R.id.discountDetailAmount).kcText("- \u00a5 $amount", true)
                    this.addView(discountDetailItem)
                }
                setViewVisible()
            }
        }

        // Final-state orders switch the goods rows to the presale icon, relabel the quick-pay
        // button and fill the deposit block.
        if (orderInfo.isFinalState()) {
            adapter.isFinalState = true
            (activity as? OrderLessonActivity)?.updateQuickPayStr("立即支付")
            orderInfo.preSaleInfo?.let { preSaleInfo ->
                cl_prepay.setViewVisibleOrGone()
                // The deposit description is replaced only for expansion orders; other orders keep
                // the layout's text.
                if (orderInfo.isExpansion()) {
                    tv_prepayDesc.kcText("支付 \uffe5${KCPriceUtils.formatCent2Yuan(preSaleInfo.prePayAmount ?: 0)}定金")
                }
                tv_prepayAmount.isBold()
                tv_prepayAmount.setSpannableText {
                    // Either shows expansionAmount as a deduction or prePayAmount as the charge,
                    // each with a 12 dip symbol and a 16 dip number.
                    if (orderInfo.isShowPrepayState()) {
                        addSizedInDip(12, "- \u00a5 ")
                        addSizedInDip(16, KCPriceUtils.formatCent2Yuan(preSaleInfo.expansionAmount ?: 0).toString())
                    } else {
                        addSizedInDip(12, "\u00a5 ")
                        addSizedInDip(16, KCPriceUtils.formatCent2Yuan(preSaleInfo.prePayAmount ?: 0).toString())
                    }
                }
                // Deadline is formatted as month, day, hour and minute; a null end time counts as
                // 0.
                tv_finalPayDesc.kcText("请在${formatTimePatten(preSaleInfo.finalPayEndTime ?: 0L, "MM月dd日 HH:mm")} 前完成支付，逾期定金不返还")
            }

            rv_course.setBackgroundResource(R.drawable.bg_ffffffff_r7dp_top)
            // The prepay block gets the rounded bottom only when it is the last card, i.e. the
            // discount breakdown is hidden.
            if (discountDetailLayout.isGone()) {
                cl_prepay.setBackgroundResource(R.drawable.bg_ffffff_r7dp_bottom)
            }
        }

        if (orderInfo.tyingList != null) {
            dashou_ll.setViewVisibleOrGone(!orderInfo.tyingList.isNullOrEmpty())
            // This local adapter hides the field of the same name, so the references to adapter in
            // the rest of this block use the add-on adapter. The callback receives the checked
            // flag and the add-on item.
            val adapter = DaShouRvAdapter(dashou_rv, (context as? PageInfoInterface)?.pageInfo()) { b, tyingItem ->
                viewModel.orderInfo.value?.let {
                    val newGoodList = arrayListOf<GoodsDetail>()
                    // The add-on's goodsId is always dropped first and, if checked, re-added once
                    // with count 1, so toggling never duplicates it.
                    it.goods.goodsList.forEach { good ->
                        if (good.goodsId != tyingItem.goodsId) {
                            newGoodList.add(good)
                        }
                    }
                    if (b) {
                        newGoodList.add(GoodsDetail(tyingItem.goodsId, 1,
                                tyingId = tyingItem.tyingId,
                                tyingGoodsId = tyingItem.tyingGoodsId))
                    }
                    // Discount ids and the assemble and order ids are carried over from the
                    // current orderExtra; only the goods list changes.
                    viewModel.refreshOrder(ConfirmOrderExtra(
                            viewModel.orderExtra?.discountIds,
                            newGoodList,
                            viewModel.orderExtra?.assembleActivityId,
                            viewModel.orderExtra?.assembleOrderId,
                            viewModel.orderExtra?.orderId))
                }
            }
            // For example 5 add-ons not yet expanded show the first 3 and the button; 3 add-ons
            // show all with no button.
            val moreGoodsVisible = orderInfo.tyingList.size > 3 && !clickMoreGoods
            dashou_more_tv.setViewVisibleOrGone(moreGoodsVisible)
            dashou_more_tv.setFilterClickListener {
                clickMoreGoods = true
                Tracker.tracker((activity as? OrderLessonActivity)?.pageInfo(),
                        AppEvent.moreTyingProductClick)
                adapter.resetBindingDatas(orderInfo.tyingList)
                dashou_more_tv.setViewGone()
            }
            dashou_rv.apply {
                layoutManager = LinearLayoutManager(this.context)
                adapter.resetBindingDatas(orderInfo.tyingList.run { if (moreGoodsVisible) subList(0, 3) else this })
                this.adapter = adapter
            }
        }
    }

    // Created lazily on first access in initView, once rv_course exists.
    val adapter: GoodsAdapter by lazy { GoodsAdapter(rv_course, requireActivity()) }

    private fun updateAddressInfo(orderInfo: OrderInfo) {
        // Address and delivery-time rows only appear when the order needs an address.
        addressLayout.setViewVisibleOrGone(orderInfo.info.needAddress)
        rl_delay.setViewVisibleOrGone(orderInfo.info.needAddress)
        if (orderInfo.info.needAddress) {
            val address = orderInfo.address
            tv_name.text = viewModel.getName(address)
            tv_phone.text = viewModel.getPhone(address)
            if (address != null) {
                limitNameWidth()
                // An empty area string leaves the address blank instead of showing a stray space
                // and detail.
                if (TextUtils.isEmpty(viewModel.getAddressStr(address))) {
                    tv_address.text = ""
                } else {
                    val areaStr = viewModel.getAddressStr(address)
                    val addressStr = viewModel.getAddressDetailStr(address)
                    tv_address.text = "$areaStr $addressStr"
                }
            }
            addressLayout.setOnClickListener {
                trackerOrderConfirmPage(AppEvent.editReceiptInformationClick)
                // The address passed on may be null when no address is set yet.
                GoodsAddressManagerActivity.launch(
                        activity,
                        address,
                        GoodsAddressManagerActivity.ORDER_LESSON_CHANGE_ADDRESS_REQUEST_CODE,
                        1)
            }

            rl_delay.setOnClickListener {
                trackerOrderConfirmPage(AppEvent.editDeliveryTimeClick)
                // The picker opens only with several options; with exactly one the row below is
                // restyled as fixed text with no arrow.
                if (orderInfo.info.delayInfoList.size > 1) {
                    showDelayDialog()
                }
            }
            tv_delayTime.text = viewModel.getDelayInfoStr()
            if (orderInfo.info.delayInfoList.size == 1) {
                tv_delayTime.setTextColor(resources.getColor(R.color.black_323232))
                iv_timeRight.setViewGone()
            }
        }
    }

    // Caps the name width once the phone view is laid out so both fit on one line.
    private fun limitNameWidth() {
        // One-shot listener: it removes itself on the first layout pass. For example parent 360 px
        // with 16 px padding each side gives 328; phone 120 px plus 8 px margins leaves 200; a 230
        // px name with 10 px margins exceeds that and gets maxWidth 190.
        tv_phone.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)
                val phoneTextViewSpace = v.width + (v.layoutParams as? ViewGroup.MarginLayoutParams)?.run { marginStart + marginEnd }.orElse(0)
                val parent = v.parent as View
                val parentContentWidth = parent.width - parent.paddingStart - parent.paddingEnd
                val nameMaxSpace = parentContentWidth - phoneTextViewSpace
                val nameTextViewMargin = (tv_name.layoutParams as? ViewGroup.MarginLayoutParams)?.run { marginStart + marginEnd }

                if (tv_name.width + nameTextViewMargin.orElse(0) > nameMaxSpace) {
                    tv_name.maxWidth = nameMaxSpace - nameTextViewMargin.orElse(0)
                }
            }
        })
    }


    // Rows in the delivery-time sheet; a tap reports the row position back to the fragment.
    class DelayAdapter(recyclerView: RecyclerView,
                       val context: Context,
                       private val onItemClick: (Int) -> Unit) : SimpleRecyclerViewAdapter<DelayInfo>(recyclerView, R.layout.item_delay_express) {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val defaultCacheViewHolder = getDefaultCacheViewHolder(holder)
            val data = getItem(position)
            defaultCacheViewHolder.itemView.findViewById<TextView>(R.id.tv_name).text = data.expectDate
            defaultCacheViewHolder.itemView.findViewById<RelativeLayout>(R.id.rl_delay_item).setOnClickListener { onItemClick(position) }
        }
    }

    class GoodsAdapter(recyclerView: RecyclerView, val context: Context) : SimpleRecyclerViewAdapter<GoodsDetail>(recyclerView, R.layout.item_goods) {
        /**
         * When true the course name is drawn with the presale icon.
         */
        var isFinalState = false
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = getDefaultCacheViewHolder(holder)
            val data = getItem(position)
            viewHolder.itemView.apply {
                if (isFinalState) {
                    findViewById<TextViewWithFont>(R.id.tv_courseName).setText(data.goodsName, R.drawable.icon_order_yu)
                } else {
                    (findViewById<TextViewWithFont>(R.id.tv_courseName)).kcText(data.goodsName)
                }
                // Count shown as e.g. "X2".
                tv_courseCount.text = "X${data.sellCount}"
                tv_coursePrice.setSpannableText {
                    addSizedInDip(12, "  \u00a5 ")
                    add(KCPriceUtils.formatCent2Yuan(data.goodsPrice))
                }
                // Discounts are read through the host activity's view model; outside
                // OrderLessonActivity this is null and counts as empty.
                val discountList = (viewHolder.itemView.context as? OrderLessonActivity)?.viewModel?.orderInfo?.value?.discountList
                // The divider is hidden only on the last row when there is no discount breakdown
                // below it.
                view.setViewVisibleOrGone(!discountList.isNullOrEmpty() || position != rvDatas.size - 1)
            }


        }
    }

    // One sheet is created lazily and reused for every opening.
    private val mExpressDialog by lazy { BottomSheetDialog(requireActivity()) }
    private var delayAdapter: DelayAdapter? = null
    private fun showDelayDialog() {
        // The sheet content is built only on the first opening, and the delay list captured then
        // stays bound to the adapter.
        if (delayAdapter == null) {
            val list = viewModel.orderInfo.value?.info?.delayInfoList as MutableList<DelayInfo>
            @SuppressLint("InflateParams")
            val dialogView = layoutInflater.inflate(R.layout.dialog_delay_time, null)
            delayAdapter = DelayAdapter(dialogView.findViewById(R.id.rv_delay), requireActivity()) { position ->
                viewModel.delayIndex = position
                tv_delayTime.text = list[position].expectDate
                dismissDelayDialog()
                // Tracking sends "0" for an option with zero delayTime, else "1".
                trackerOrderConfirmPage(AppEvent.deliveryTimeClick, if (list[position].delayTime == 0L) "0" else "1")
            }
            dialogView.findViewById<RecyclerView>(R.id.rv_delay).apply {
                layoutManager = LinearLayoutManager(this@OrderLessonFragment.context)
                adapter = delayAdapter
            }
            delayAdapter?.resetBindingDatas(list)
            mExpressDialog.setContentView(dialogView)
            dialogView.findViewById<ImageView>(R.id.iv_delay_close).setOnClickListener { dismissDelayDialog() }
        }
        // Dismissing before show keeps a repeated call from stacking on a sheet that is already
        // open.
        dismissDelayDialog()
        mExpressDialog.show()

    }

    internal fun dismissDelayDialog() {
        if (mExpressDialog.isShowing) {
            mExpressDialog.dismiss()
        }
    }

    // The loading dialog lives on the activity and is closed once content or an error page shows.
    override fun showContentPage() {
        super.showContentPage()
        closeSelfDialog()
    }

    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        super.showErrorPage(listener, errorMsgs, errorImgRes)
        closeSelfDialog()
    }

    override fun showSelfDialog() {
        requireActivity().showKCLoadingDialog(R.string.dialog_loading_message)
    }

    override fun closeSelfDialog() {
        requireActivity().dismissLoadingDialog()
    }

    // Sends an event only when hosted by OrderLessonActivity with page info; type and payprice
    // default to empty strings.
    private fun trackerOrderConfirmPage(event: AppEvent, type: String = "", payprice: String = "") {
        (activity as? OrderLessonActivity)?.pageInfo()?.let {
            Tracker.tracker(
                    it,
                    event,
                    createTrackerHashMap(
                            courseIds = viewModel.courseIds,
                            orderType = type,
                            goodsId = viewModel.goodsId,
                            payPrice = payprice
                    )
            )
        }
    }
}
