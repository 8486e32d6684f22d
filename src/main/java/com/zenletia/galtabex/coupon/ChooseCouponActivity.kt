/*
 * Lists the coupons passed in the intent, lets the user pick one, and returns the chosen position
 * as the activity result. launch packs the list, the current selection and the course ids, then
 * starts this screen for a result. The adapter starts from the passed selection and sends each
 * toggle to Tracker. The title-bar back button, system back and the confirm button all end in
 * saveSelectedPosition, which sets RESULT_OK and finishes. Page-view tracking starts in onStart
 * and stops in onStop.
 */
package com.zenletia.galtabex.coupon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.viewmodel.NullViewModel
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo
import kotlinx.android.synthetic.main.coupon_choose_activity.*

class ChooseCouponActivity : AbsGaltaBexActivity<NullViewModel>(), PageInfoInterface {

    private val pageInfo = PageInfo(pageName = "useCouponPage", pageCHSName = "使用优惠")

    private val goodsIds by lazy {
        intent.getStringExtra(KEY_COURSE_IDS) ?: ""
    }

    // If the extra is missing, the list falls back to empty, and onCreate then shows the empty
    // page.
    private val couponList by lazy {
        intent.getParcelableArrayListExtra<CouponDetail>(KEY_COUPON_LIST) ?: arrayListOf()
    }

    // The initial selection comes from KEY_COUPON_SELECTED_POSITION and defaults to 0 when that
    // extra is missing. Each toggle is tracked with the coupon number and eventType "0" for
    // selected or "1" for deselected.
    private val adapter: CouponAdapter by lazy {
        CouponAdapter(
            couponList,
            intent.getIntExtra(KEY_COUPON_SELECTED_POSITION, 0),
            onSelectedChange = { detail: CouponDetail, selected: Boolean ->
                val eventType = if (selected) {
                    "0"
                } else {
                    "1"
                }
                val args = createTrackerHashMap(couponCode = detail.couponNo, eventType = eventType)
                Tracker.tracker(pageInfo, AppEvent.couponClick, args)

            }
        )
    }

    override fun pageInfo() = pageInfo

    override fun isAutoObservePageLiveData(): Boolean {
        return false
    }

    override fun getContentId() = R.layout.coupon_choose_activity

    // The title includes the coupon count, so three coupons give "可选优惠券（3）".
    override fun getTitleStr(): String = "可选优惠券（${couponList.size}）"


    // The title-bar back button returns the current selection instead of discarding it.
    override fun createBackListener() = View.OnClickListener {
        saveSelectedPosition()
    }

    override fun getViewModelClazz() = NullViewModel::class.java


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no coupons, this returns before the list and confirm button are bound. Leaving the
        // screen still creates the adapter lazily, so the result carries its selectedPosition.
        if (couponList.isEmpty()) {
            showEmptyPage(arrayListOf("暂无可用"))
            return
        }
        showContentPage()
        recyclerView.adapter = adapter
        commitButton.kcText("确定", isFakeBoldText = true)
        commitButton.setOnClickListener {
            Tracker.tracker(pageInfo, AppEvent.confirmBtnClick)
            saveSelectedPosition()
        }
    }

    // The result uses the same key as the input, so the caller reads KEY_COUPON_SELECTED_POSITION
    // from the returned data. The result is always RESULT_OK, so leaving the screen is never
    // reported as a cancel.
    private fun saveSelectedPosition() {
        val resultIntent = Intent()
        resultIntent.putExtra(KEY_COUPON_SELECTED_POSITION, adapter.selectedPosition)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onStart() {
        super.onStart()
        onPageVisibleChange(true)
    }

    override fun onStop() {
        super.onStop()
        onPageVisibleChange(false)
    }

    private fun onPageVisibleChange(appear: Boolean) {
        if (appear) {
            Tracker.onStart(this, AppEvent.useCouponPageView)
        } else {
            Tracker.onStop(this, AppEvent.useCouponPageView)
        }
    }

    // super is not called, because saveSelectedPosition sets the result and finishes the activity
    // itself.
    override fun onBackPressed() {
        saveSelectedPosition()
    }

    companion object {
        const val KEY_COUPON_LIST = "KEY_COUPON_LIST"
        const val KEY_COUPON_SELECTED_POSITION = "KEY_COUPON_SELECTED_POSITION"
        const val KEY_COURSE_IDS = "KEY_COURSE_IDS"

        /**
         * selected becomes the adapter's initial position. The chosen position comes back to the
         * caller under requestCode.
         */
        fun launch(
            activity: Activity,
            data: ArrayList<CouponDetail>,
            courseIds: String,
            selected: Int,
            requestCode: Int
        ) {
            Intent(activity, ChooseCouponActivity::class.java).apply {
                putParcelableArrayListExtra(KEY_COUPON_LIST, data)
                putExtra(KEY_COUPON_SELECTED_POSITION, selected)
                putExtra(KEY_COURSE_IDS, courseIds)
                activity.startActivityForResult(
                    this, requestCode
                )
            }
        }
    }
}
