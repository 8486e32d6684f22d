/*
 * Loads the coupons given on registration and shows them in a dialog over the current screen.
 * reloadRegisterGift fetches the coupon list when the network is up and keeps a non-empty result
 * in the shared companion field _couponEntity. It then calls verifyShowDialog, which queues a
 * UiActionQueue action that opens the dialog on the top activity, as long as that activity is not
 * a login or register screen. Each path of the queued action ends in UiActionQueue.onActionDone,
 * either through the dismiss listener or directly, so the queue can move on. The dialog binds the
 * title and coupon list, and its buttons dismiss it and report tracker events.
 */
package com.zenletia.galtabex.common.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.zenletia.common.utils.NetUtils
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.coupon.Coupon
import com.zenletia.galtabex.account.coupon.CouponEntity
import com.zenletia.galtabex.account.login.LoginActivity
import com.zenletia.galtabex.account.login.register.RegisterActivity
import com.zenletia.galtabex.actionQueue.UiActionQueue
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.AppEventInterface
import com.zenletia.galtabex.usercenter.UserCenterFragment
import com.zenletia.galtabex.utils.KCPriceUtils

/**
 * 注册赠送的优惠券相关弹窗
 */
class KcRegisterGiftDialog(val activity: Activity, private val couponEntity: CouponEntity) :
    Dialog(activity, R.style.NonBackgroundDialog) {
    companion object {

        /**
         * Pending coupons: non-null means they were loaded but are not yet queued for display.
         */
        var _couponEntity: CouponEntity? = null
        var hasLoad = false
        /**
         * 有网络时加载注册赠送的优惠券数据，加载到后尝试展示弹窗
         */
        fun reloadRegisterGift() {
            // When offline no request is sent and nothing here retries it.
            if (NetUtils.isNetEnable(KcApplicationDelegate.sApp.applicationContext)) {
                val request = KcNet.getCommonRequest().couponList
                KCSuperRetrofit.sendKCRequest(
                    request,
                    object : RequestListener<CouponEntity> {
                        override fun onSuccess(data: CouponEntity?) {
                            // A null response or an empty list leaves the stored state unchanged,
                            // so no dialog follows.
                            if (data != null && !data.list.isNullOrEmpty()) {
                                _couponEntity = data
                                hasLoad = true
                                verifyShowDialog()
                            }

                        }

                        // Failures are ignored, so any earlier pending coupons stay stored.
                        override fun onFail(errorcode: Int, message: String) {

                        }

                    }
                )
            }
        }


        /**
         * 展示优惠券
         */
        fun verifyShowDialog(tempActivity: Activity? = null) {
            // Inside run, `this` is the entity, and the queued lambda captures it, so clearing the
            // field below does not affect the dialog that is shown later.
            _couponEntity?.run {
                val topActivity =
                    tempActivity ?: (ActivityStack.getInstance().topActivity)

                // On a login or register screen nothing is queued and the entity stays stored, so
                // a later call with another top activity can still show it.
                if (_couponEntity != null
                    && topActivity != null
                    && topActivity !is LoginActivity
                    && topActivity !is RegisterActivity
                ) {

                    UiActionQueue.addAction(
                        "RegisterDialog",
                        9
                    ) {
                        // The top activity is read again when the queue runs the action, because
                        // that may happen after the screen has changed.
                        ActivityStack.topActivity?.let {
                            if (!it.isFinishing) {
                                KcRegisterGiftDialog(it, this).apply {
                                    setOnDismissListener {
                                        UiActionQueue.onActionDone()
                                    }
                                }.show()
                            } else {
                                // A finishing activity cannot host the dialog, so the action is
                                // marked done at once to keep the queue from stalling.
                                UiActionQueue.onActionDone()
                            }
                        } ?: UiActionQueue.onActionDone()
                    }
                    // Clearing the field after queueing means one load leads to at most one queued
                    // dialog.
                    _couponEntity = null
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_register_gift)

        findViewById<TextView>(R.id.tv_title).run {
            text = couponEntity.head
        }

        findViewById<RecyclerView>(R.id.rv_list)
            .apply {
                layoutManager = LinearLayoutManager(activity)
            }
            .adapter = SimpleRecyclerViewAdapter<Coupon>(
            findViewById(R.id.rv_list),
            R.layout.item_register_coupon
        ) { _, view, data, _ ->
            view.findViewById<TextView>(R.id.tv_price).setSpannableText {
                addSizedInDip(12, "¥")
                // The coupon amount goes through formatCent2Yuan, and the smaller currency symbol
                // before it is set at 12dip.
                add(KCPriceUtils.formatCent2Yuan(data.couponAmount))
            }
            view.findViewById<TextView>(R.id.tv_name).text = data.name
            view.findViewById<TextView>(R.id.tv_info).text = data.scope
        }.apply {
            setBindingDatas(couponEntity.list)
        }

        // dismiss fires the listener set in verifyShowDialog, so the queue action is completed
        // before the coupon page opens.
        findViewById<TextView>(R.id.tv_check_gift).setOnClickListener {
            dismiss()
            UserCenterFragment.gotoCoupon(activity)

            tracker(AppEvent.couponSignupWindowClick)
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()

            tracker(AppEvent.closeSignupWindowClick)
        }
        // This button only dismisses the dialog and sends no tracker event.
        findViewById<TextView>(R.id.tv_got_it).setOnClickListener {
            dismiss()
        }

        tracker(AppEvent.signupWindowShow)
    }

    /**
     * Events are sent only when the host activity implements PageInfoInterface; otherwise they are
     * dropped silently.
     */
    fun tracker(event: AppEventInterface) {
        if (activity is PageInfoInterface) {
            Tracker.tracker(
                activity.pageInfo(),
                event
            )
        }
    }
}
