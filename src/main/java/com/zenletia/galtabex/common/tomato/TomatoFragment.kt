/*
 * Runs one tomato timer session on screen. When the view is created it gives its progress bar and
 * the activity id from the view model's push body to TomatoProgressManager, then registers a
 * listener. The listener's state callbacks update the count and time labels, relabel the two
 * buttons, and pass each completed tomato to the view model. Each tick goes to sendNotification,
 * which times how long the app has been in the background and warns or ends the session. The exit
 * paths shown here end in cancelTimeDown, and onDestroy unregisters the listener.
 */
package com.zenletia.galtabex.common.tomato

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getColorCompat
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.ServerTime
import com.zenletia.galtabex.common.notification.sendNoStorageNotification
import com.zenletia.galtabex.common.text.buildSimpleSpannableText
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.tomato.lightsout.TomatoLightsOutActivity
import com.zenletia.galtabex.common.tomato.notification.FloatingView
import com.zenletia.galtabex.common.tomato.progressbar.TomatoListener
import com.zenletia.galtabex.common.tomato.progressbar.TomatoProgressBar
import com.zenletia.galtabex.common.tomato.progressbar.TomatoProgressManager
import com.zenletia.galtabex.common.tomato.progressbar.TomatoState
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.webview.WebViewActivity

class TomatoFragment : AbsFragment<TomatoViewModel>() {
    /**
     * Server time of the first tick seen while the app is in the background; 0 means the current
     * background stay has not started being timed.
     */
    private var atBackgroundTime: Long = 0
    /**
     * These two flags make each background notification fire at most once per background stay;
     * they are cleared when a tick arrives in the foreground.
     */
    private var hasSend3SNotification = false
    private var hasSend1MinNotification = false
    /**
     * getFont returns a nullable Typeface, so onViewCreated applies it only when it is not null.
     */
    private val face: Typeface? by lazy { ResourcesCompat.getFont(requireContext(), R.font.din_cond_bold) }
    private val tomatoListener: TomatoListener = object : TomatoListener() {
        override fun onTick(millisUntilFinished: Long) {
            sendNotification()
        }

        override fun onStateChange(state: TomatoState, tomatoCount: Int) {
            val view = FloatingView.get().view
            view?.setText(tomatoCount.toString())
            // Each tomato counts as 25 in the total-time label, so 3 tomatoes show 75.
            val tomatoTime = tomatoCount * 25
            requireView().findViewById<TextView>(R.id.tv_studyAllTime).kcText(
                tomatoTime.toString()
            )
            requireView().findViewById<TextView>(R.id.tv_tomatoCount)
                .kcText(tomatoCount.toString())
            // START also starts the view model, while CONTINUE only restores the labels. REST
            // means a tomato just completed, so it is recorded and the buttons become end and
            // skip. PAUSE shows a dialog whose action calls onTomatoClick again.
            if (state == TomatoState.STATE_START) {
                viewModel.start()
                initTomatoStartText()
            } else if (state == TomatoState.STATE_CONTINUE) {
                initTomatoStartText()
            } else if (state == TomatoState.STATE_REST) {
                tomatoLog("(2/5) completed : ${viewModel.signInPushBody}")
                viewModel.addTomato(blockListener)
                requireView().findViewById<TextView>(R.id.bt_finish).kcText(
                    "结束",
                    true
                )
                requireView().findViewById<TextView>(R.id.bt_pause).kcText(
                    "跳过",
                    true
                )
            } else if (state == TomatoState.STATE_PAUSE) {
                tracker(AppEvent.pauseClick, "1")
                tomatoDialog.showPauseDialog("已暂停") {
                    TomatoProgressManager.onTomatoClick()
                }
            }
        }
    }
    /**
     * Passed to viewModel.addTomato. success does nothing. block stops the manager and shows the
     * earned count, and confirming leaves the screen with the web view callback.
     */
    val blockListener = object : TomatoAddListener() {
        override fun success() {
        }

        override fun block() {
            TomatoProgressManager.onFinish()
            tomatoDialog.showSingleDialog(
                "挑战时间到！你获得" + TomatoProgressManager.tomatoCount + "个番茄",
                "确认"
            ) { cancelTimeDown(true) }
        }
    }

    fun initTomatoStartText() {
        requireView().findViewById<TextView>(R.id.bt_finish).kcText(
            "停止",
            true
        )
        requireView().findViewById<TextView>(R.id.bt_pause).kcText(
            "暂停",
            true
        )
        // Runs every time the start or continue labels are set, so the lights-out screen opens
        // again on each start or continue while the mode is on.
        if (TomatoProgressManager.isLightsOut) {
            TomatoLightsOutActivity.launch(requireActivity())
        }
    }

    override fun createViewModel(): TomatoViewModel =
        createFragmentActivityViewModel(TomatoViewModel::class.java)

    override fun getContentId(): Int = R.layout.frag_tomato_layout

    /**
     * initView uses requireView, so it relies on the view already existing when delayInit runs.
     */
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        showContentPage()
        initView()
    }

    /**
     * The activity id may be null when the view model has no push body; it is passed to the
     * manager unchanged.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val id = viewModel.signInPushBody?.activityId
        requireView().findViewById<TomatoProgressBar>(R.id.tomato_Progress)
            .fgPaintWidth = 5f
        TomatoProgressManager.onStart(
            requireView().findViewById(R.id.tomato_Progress),
            id
        )
        TomatoProgressManager.addListener(tomatoListener)
        tomatoLog("(1/5) start : ${viewModel.signInPushBody}")
        face?.also {
            requireView().findViewById<TextView>(R.id.tv_studyAllTime).typeface = it
            requireView().findViewById<TextView>(R.id.tv_tomatoCount).typeface = it
        }
    }

    /**
     * Without this, the manager could keep calling the listener, which uses requireView and would
     * throw once this fragment has no view.
     */
    override fun onDestroy() {
        super.onDestroy()
        TomatoProgressManager.removeListener(tomatoListener)
        tomatoLog("(5/5) finish : ${viewModel.signInPushBody}")
    }

    private fun initView() {
        // Keeps the screen awake while this bar is shown, so the device does not sleep during a
        // session.
        requireView().findViewById<ConstraintLayout>(R.id.cl_top_bar).keepScreenOn = true
        // During rest this button means skip and asks for confirmation. Otherwise onTomatoClick
        // toggles the timer, which the listener reports as PAUSE or CONTINUE.
        requireView().findViewById<TextView>(R.id.bt_pause).setOnClickListener {
            if (TomatoProgressManager.isRestState()) {
                tomatoDialog.showSkipDialog(
                    "提示",
                    "休息时间是很重要的虽然我也不知道为啥，确定要跳过吗？",
                    {
                        TomatoProgressManager.onTomatoClick()
                        tracker(AppEvent.skipClick, "2")
                    },
                    { tracker(AppEvent.skipClick, "1") }
                )
            } else {
                TomatoProgressManager.onTomatoClick()
            }
        }
        // During rest, finishing keeps the earned tomatoes and exits at once with a toast. Outside
        // rest, a dialog warns that the time is not recorded, and only the give-up choice exits.
        requireView().findViewById<TextView>(R.id.bt_finish).setOnClickListener {
            if (TomatoProgressManager.isRestState()) {
                toast(TomatoProgressManager.tomatoCount)
                tracker(AppEvent.quitClick)
                cancelTimeDown(true)
            } else {
                tomatoDialog.showOutDialog(
                    "提示",
                    TomatoProgressManager.tomatoCount,
                    "继续坚持",
                    { tracker(AppEvent.stopClick, "1") },
                    "忍痛放弃(不记录时长)",
                    {
                        cancelTimeDown(true)
                        tracker(AppEvent.stopClick, "2")
                    }
                )
            }
        }
    }

    private fun updateWebView() {
        // Looks up the web view screen by name in the activity stack. If none is open, nothing is
        // called back.
        val activity = ActivityStack.getActivity("webview.WebViewActivity") ?: return
        val callback = viewModel.signInPushBody?.callback
        if (activity is WebViewActivity<*> && !TextUtils.isEmpty(callback)) {
            // Calls the page's JavaScript function named by callback with no arguments, for
            // example "refresh" becomes "refresh()".
            activity.callbackToWeb("$callback()")
        }
    }

    fun tracker(event: AppEvent, type: String? = null) {
        // Events are sent only when the fragment is attached to a TomatoActivity, since page info
        // comes from that activity; otherwise this does nothing.
        val activity = activity ?: return
        (activity as? TomatoActivity)?.also { a ->
            Tracker.tracker(
                a.pageInfo(),
                event,
                createTrackerHashMap(type = type)
            )
        }
    }

    /**
     * Stops the manager first, then optionally notifies the web view, then closes the activity and
     * removes the floating view.
     */
    fun cancelTimeDown(needUpdateWebView: Boolean = false) {
        TomatoProgressManager.onFinish()
        if (needUpdateWebView) {
            updateWebView()
        }
        requireActivity().finish()
        FloatingView.get().remove()
    }

    fun toast(tomatoCount: Int) {
        // Inflates a custom toast layout whose text has three spans: gray 14sp text, the count in
        // red at 18sp with a space on each side, then gray 14sp text again.
        val toastRoot = (requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.toast_tomato, null)
        val text = buildSimpleSpannableText {
            addSizeAndColor(
                requireContext().getColorCompat(R.color.gray_6d),
                DensityUtil.sp2px(requireContext(), 14f),
                "你努力学习获得"
            )
            addSizeAndColor(
                requireContext().getColorCompat(R.color.red_FF4C4C),
                DensityUtil.sp2px(requireContext(), 18f),
                " $tomatoCount "
            )
            addSizeAndColor(
                requireContext().getColorCompat(R.color.gray_6d),
                DensityUtil.sp2px(requireContext(), 14f),
                "个番茄"
            )
        }
        toastRoot.findViewById<TextView>(R.id.tv_toastContent).text = text
        Toast(requireContext()).let {
            it.setGravity(Gravity.CENTER, 0, 0)
            it.view = toastRoot
            it.duration = Toast.LENGTH_LONG
            it.show()
        }
    }

    /**
     * Casts without a check, so it throws unless the fragment is attached to a TomatoActivity.
     */
    val tomatoDialog
        get() = (activity as TomatoActivity).dialog


    fun sendNotification() {
        // Because the checks form an else-if chain, the stop branch can run only after the
        // 3-second warning has been sent. Example: the first background tick sets the start time.
        // A tick 4000 ms later sends the warning. A tick 61000 ms later fails the first check,
        // because its flag is now set, and so stops the session and shows the result dialog.
        if (ActivityStack.isBackground) {
            if (atBackgroundTime == 0L) {
                atBackgroundTime = ServerTime.get()
            }
            if (ServerTime.get() - atBackgroundTime > 3000 && !hasSend3SNotification) {
                hasSend3SNotification = true
                sendNoStorageNotification("快回来，番茄挑战快要失效了！")
            } else if (ServerTime.get() - atBackgroundTime > 60000 && !hasSend1MinNotification) {
                TomatoProgressManager.onFinish()
                hasSend1MinNotification = true
                sendNoStorageNotification("离开太久啦，本轮学习停止了")
                tomatoDialog.showSingleDialog(
                    if (TomatoProgressManager.tomatoCount > 0) {
                        "恭喜！你努力学习获得了" + TomatoProgressManager.tomatoCount + "个番茄"
                    } else {
                        "本轮学习没有获得番茄"
                    }, "好的"
                ) {
                    cancelTimeDown(true)
                }
            }

        } else {
            // A foreground tick resets the timer and both flags, so the next background stay
            // starts from zero.
            atBackgroundTime = 0L
            hasSend3SNotification = false
            hasSend1MinNotification = false
        }
    }
}
