/*
 * Hosts the tomato study screen: it puts TomatoFragment in the content area, hides the title
 * shadow, and adds a floating view that starts hidden and is removed again in finish and
 * onDestroy. The bar back button and the hardware back key never close the screen;
 * dialogToOtherPage moves the task to the background, asking first unless the user opted out. On
 * creation, checkNotification queues description and notification prompts on UiActionQueue, and
 * each queued action calls onActionDone on every path. Flags and timestamps in SpUtils decide
 * whether those prompts are queued.
 */
package com.zenletia.galtabex.common.tomato

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.toast
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.actionQueue.UiActionQueue
import com.zenletia.galtabex.common.notification.toNotificationSetting
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.tomato.lightsout.TomatoLightsOutActivity
import com.zenletia.galtabex.common.tomato.notification.FloatingMagnetView
import com.zenletia.galtabex.common.tomato.notification.FloatingView
import com.zenletia.galtabex.common.tomato.notification.MagnetViewListener
import com.zenletia.galtabex.common.tomato.progressbar.TomatoProgressManager
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.utils.SpUtils

class TomatoActivity : AbsGaltaBexActivity<TomatoViewModel>(), PageInfoInterface {

    /**
     * Lazily built and reused for the leave and notification prompts; the description prompt
     * builds its own TomatoDialog.
     */
    val dialog by lazy { TomatoDialog(this) }

    override fun pageInfo(): PageInfo = pageInfo

    /**
     * Built once from the page name configured for this class and attached to every tracker event.
     */
    private val pageInfo: PageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig.get(this@TomatoActivity.javaClass)
        }
    }

    override fun getContentId(): Int {
        return R.layout.acty_fragment_layout
    }

    override fun getTitleStr(): String {
        return "番茄学习"
    }

    override fun getViewModelClazz(): Class<TomatoViewModel> {
        return TomatoViewModel::class.java
    }

    /**
     * The back button goes through dialogToOtherPage. The right text opens the lights-out screen.
     * The title and the description icon share one handler.
     */
    override fun createTitleBarWrapper(): BarViewInterface {
        return object : BarViewInterface {

            override fun getBarLayoutId(): Int {
                return R.layout.tomato_activity_title_bar
            }

            override fun initBarView(view: View) {
                view.findViewById<ImageView>(R.id.back_btn).setOnClickListener {
                    dialogToOtherPage()
                }
                view.findViewById<TextView>(R.id.bar_right).setOnClickListener {
                    tracker(AppEvent.lightOffBtnClick)
                    TomatoLightsOutActivity.launch(this@TomatoActivity)
                }
                view.findViewById<TextView>(R.id.bar_title).kcText(getTitleStr(), true)
                // Only reads dialogDesc on a fresh TomatoDialog, as checkNotification does; the
                // trailing Unit makes the lambda return Unit.
                val clickListener = {
                    tracker(AppEvent.explainClick)
                    TomatoDialog(this@TomatoActivity).dialogDesc
                    Unit
                }
                view.findViewById<TextView>(R.id.bar_title).setOnClickListener { clickListener.invoke() }
                view.findViewById<ImageView>(R.id.iv_desc).setOnClickListener {
                    clickListener.invoke()
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titleBar: View = rootViewGroup.findViewById(R.id.title_bar_shadow_view)
        titleBar.setViewGone()
        // Only on first creation; after recreation the fragment manager restores the existing
        // TomatoFragment, and replacing it would discard that instance.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.tab_fragment_content,
                    TomatoFragment()
                )
                .commit()
        }

        // The listener is attached before the view is hidden, so it is ready once the view is
        // shown.
        FloatingView.get().add().listener(magnetViewListener).view.setViewVisibleOrGone(false)

        checkNotification()
        showContentPage()
    }

    private val magnetViewListener = object : MagnetViewListener {

        override fun onRemove(magnetView: FloatingMagnetView?) {

        }

        override fun onClick(magnetView: FloatingMagnetView?) {
            // Clicks in the small state do nothing. Otherwise launch(it) is the companion launch,
            // so TomatoActivity is started from the activity that ActivityStack reports as not
            // being this one.
            if (magnetView != null && !magnetView.isSmallState) {
                ActivityStack.getNotTomatoActivity()?.let {
                    tracker(AppEvent.tomatoIconClick)
                    launch(it)
                }
            }
        }
    }

    /**
     * Removal also runs in onDestroy, so it happens even when the activity is destroyed without
     * finish.
     */
    override fun finish() {
        FloatingView.get().remove()
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        FloatingView.get().remove()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, so the default finishing never runs.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialogToOtherPage()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }


    private fun back() {
        // The task goes to the background, but the activity is not finished.
        moveTaskToBack(true)
    }

    /**
     * If the opt-out flag is set, this goes back at once and tracks type "1". Otherwise "continue"
     * tracks "2" and goes back. "out" saves the flag, so later calls skip the dialog, then tracks
     * "1".
     */
    internal fun dialogToOtherPage() {
        if (SpUtils.readBoolean(KEY_DONT_TIP_AGAIN)) {
            back()
            tracker(AppEvent.backClick, "1")
        } else {
            dialog.showToOtherDialog("去其他页面学习，将为你持续计时", btContinueUnit = {
                tracker(AppEvent.backClick, "2")
                back()
            }, btOutUnit = {
                SpUtils.save(KEY_DONT_TIP_AGAIN, true)
                tracker(AppEvent.backClick, "1")
                back()
            })
        }
    }

    private fun checkNotification() {
        // The flag is saved when the action is queued, not when the dialog is seen. If no usable
        // top activity exists when it runs, the description is skipped for good.
        if (!SpUtils.readBoolean(KEY_CHECK_DESC_DATE)) {
            SpUtils.save(KEY_CHECK_DESC_DATE, true)
            UiActionQueue.addAction("tomatoDescDialog", priority = 9) {
                val activity = ActivityStack.getTopActivity()
                if (activity != null && !activity.isFinishing) {
                    // The queue advances only when this dialog is dismissed.
                    TomatoDialog(this).dialogDesc.setOnDismissListener {
                        UiActionQueue.onActionDone()
                    }
                } else {
                    UiActionQueue.onActionDone()
                }
            }

        }

        val date = SpUtils.readLong(KEY_CHECK_NOTIFICATION_DATE)
        // Zero or less means the prompt was never shown. Shown at T and checked at T plus 8 days:
        // 691,200,000 ms exceeds SEVEN_DAY, so it is asked again.
        if (date <= 0 || (ServerTime.get() - date) > SEVEN_DAY) {
            //检测通知开关
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                UiActionQueue.addAction(KEY_CHECK_NOTIFICATION_DATE, priority = 10) {
                    val activity = ActivityStack.getTopActivity()
                    if (activity != null && !activity.isFinishing) {
                        dialog.showSingleDialog("开启通知，让小番茄帮你完成学习挑战吧~", "开启",
                            cancelable = true, unit = {
                                tracker(AppEvent.openPushClick)
                                toNotificationSetting()
                            })
                        // The timestamp is saved only when the dialog is shown, so a skipped run
                        // is retried on the next creation. Unlike the description action, the
                        // queue advances right away rather than on dismiss.
                        SpUtils.save(KEY_CHECK_NOTIFICATION_DATE, ServerTime.get())
                        UiActionQueue.onActionDone()
                    } else {
                        UiActionQueue.onActionDone()
                    }
                }
            }
        }
    }

    companion object {

        const val KEY_TOMATO_PUSH_BODY = "KEY_TOMATO_PUSH_BODY"

        /**
         * 604,800,000 milliseconds.
         */
        const val SEVEN_DAY = 7 * 24 * 60 * 60 * 1000L

        const val TOMATO_LOCAL_CLASS_NAME = "common.tomato.TomatoActivity"

        const val KEY_DONT_TIP_AGAIN = "KEY_DONT_TIP_AGAIN"

        const val KEY_CHECK_NOTIFICATION_DATE = "KEY_CHECK_NOTIFICATION_DATE"

        const val KEY_CHECK_DESC_DATE = "KEY_CHECK_DESC_DATE"

        /**
         * A blank activityId becomes "-1". While a session runs, a body with a different real id
         * shows a toast and starts nothing. For example, with id "5" running, id "7" is refused
         * while "" becomes "-1" and opens the screen. Running launches carry no extra. Idle
         * launches pass the given body or an empty AddTomatoBody.
         */
        fun launch(context: Activity, addTomatoBody: AddTomatoBody? = null) {
            val intent = Intent(context, TomatoActivity::class.java)
            addTomatoBody?.let {
                if (TextUtils.isEmpty(it.activityId)) {
                    it.activityId = "-1"
                }
            }

            if (TomatoProgressManager.isRunning()) {
                addTomatoBody?.apply {
                    if (!TomatoProgressManager.isSameActivity(activityId) && activityId != "-1") {
                        toast("你有另一个番茄正在计时")
                        return
                    }
                }
            } else {
                if (addTomatoBody != null) {
                    intent.putExtra(KEY_TOMATO_PUSH_BODY, addTomatoBody)
                } else {
                    intent.putExtra(KEY_TOMATO_PUSH_BODY, AddTomatoBody())
                }
            }
            context.startActivity(intent)
        }
    }

    /**
     * type is passed through createTrackerHashMap; the back events use "1" and "2".
     */
    fun tracker(event: AppEvent, type: String? = null) {
        Tracker.tracker(
            pageInfo(),
            event,
            createTrackerHashMap(type = type)
        )
    }


}
