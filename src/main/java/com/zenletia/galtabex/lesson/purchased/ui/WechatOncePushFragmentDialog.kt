/*
 * Shows a dialog that asks the user to subscribe to a one-time WeChat message for a course, then
 * reacts to WeChat's answer. The Builder copies listeners, data and an exit point into a new
 * instance. onCreateView fills the icon, title and button from that data, wires both buttons and
 * registers a broadcast receiver. The main button either opens a mini program when buttonType is
 * 4, or sends a SubscribeMessage request and disables itself. WeChat's reply comes back as a
 * broadcast carrying an openId, which is posted to the server, and a result with code 0 swaps the
 * texts and icon and turns the button into a shortcut that opens WeChat.
 */
package com.zenletia.galtabex.lesson.purchased.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.htmlStr
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.network.KcNet
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit
import com.zenletia.galtabex.common.network.base.RequestListener
import com.zenletia.galtabex.lesson.purchased.bean.OncePushBody
import com.zenletia.galtabex.lesson.purchased.model.AfterClassWechatQRCodeBean
import com.zenletia.galtabex.lesson.purchased.repository.WechatDialogFactory
import com.zenletia.galtabex.push.launchers.WxMiniProgramPushLauncher
import com.zenletia.galtabex.push.model.bean.WxMiniProgram
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.wxapi.WXEntryActivity

/**
 * 提醒推送dialog
 */
class WechatOncePushFragmentDialog : DialogFragment() {
    /**
     * Invoked only after a subscribe request has been sent, not on the mini program path.
     */
    var btnListener: (() -> Unit)? = null
    /**
     * Invoked as soon as the exit animation starts, not when it ends.
     */
    var cancelListener: (() -> Unit)? = null

    /**
     * Supplies titles, button texts, buttonType, templateId and scene. When it is null, texts stay
     * empty and scene falls back to 0.
     */
    var data: AfterClassWechatQRCodeBean? = null
    /**
     * Pixel offsets the cancel animation moves toward, adjusted by +20 dp on X and -130 dp on Y.
     * For example, exitY 600 at density 3 gives translationY 600 - 390 = 210.
     */
    var exitX: Int = 0
    var exitY: Int = 0
    /**
     * 3 selects the personal icon and the personal request endpoint, 2 the open class icon, and
     * any other value the system class icon.
     */
    var type = 0
    var courseId = ""
    /**
     * Sent as the track value on the subscribe and open-WeChat events. It is not written to the
     * saved state.
     */
    var from = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is built, which is why it happens in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.KCFragmentDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only data, courseId, type and the exit point are restored here. from and both listeners
        // fall back to their defaults after recreation.
        if (null != savedInstanceState) {
            data = savedInstanceState.getSerializable("data") as? AfterClassWechatQRCodeBean
            courseId = savedInstanceState.getString("courseId") ?: ""
            type = savedInstanceState.getInt("type")
            exitY = savedInstanceState.getInt("exitY")
            exitX = savedInstanceState.getInt("exitX")
        }

        val view = inflater.inflate(R.layout.wechat_qrcode_once_push_guide_dialog_layout, container, false)
        view?.findViewById<View>(R.id.btn_cancel)?.let { cancelButton ->
            cancelButton.setOnClickListener {
                // A top-left pivot makes the scale-down shrink toward that corner, so the dialog
                // appears to fly into the exit point.
                with(view.rootView) {
                    pivotX = 0f
                    pivotY = 0f
                }

                val set = AnimatorSet()
                val doRight = ObjectAnimator.ofFloat(
                    view.rootView,
                    "translationX",
                    exitX.toFloat() + DensityUtil.dip2px(context, 20f)
                )

                val doTop = ObjectAnimator.ofFloat(
                    view.rootView,
                    "translationY",
                    exitY.toFloat() - DensityUtil.dip2px(context, 130f)
                )

                val scaleX = ObjectAnimator.ofFloat(view.rootView, "scaleX", 1f, 0f)
                val scaleY = ObjectAnimator.ofFloat(view.rootView, "scaleY", 1f, 0f)
                // Alpha only drops to 0.5. The scale reaching 0 is what actually hides the dialog.
                val alpha = ObjectAnimator.ofFloat(view.rootView, "alpha", 1f, 0.5f)
                set.setDuration(500).playTogether(
                    doRight,
                    doTop,
                    scaleX,
                    scaleY,
                    alpha
                )
                with(set) {
                    interpolator = AccelerateInterpolator()
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {

                        }

                        // dismissAllowingStateLoss lets the dismissal go through even if the
                        // animation ends after the host has saved its state.
                        override fun onAnimationEnd(animation: Animator) {
                            view.apply {
                                clearAnimation()
                            }
                            dismissAllowingStateLoss()
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationStart(animation: Animator) {

                        }

                    })

                }

                set.start()
                // The listener runs in the same click, while the animation is still playing.
                cancelListener?.invoke()
            }
        }

        // The icon is chosen once from type. A successful once-push response later replaces it
        // with a done icon.
        view?.findViewById<ImageView>(R.id.icon)?.let {
            it.setImageResource(
                when (type) {
                    // 私教
                    3 -> R.drawable.after_class_personal_dialog_icon
                    2 -> R.drawable.after_class_open_class_dialog_icon
                    else -> R.drawable.after_class_system_class_dialog_icon
                }
            )
        }

        view?.findViewById<TextView>(R.id.tv_title)?.let {
            // headTitle is rendered through htmlStr. A null title or null data leaves the text
            // null.
            it.text = data?.headTitle?.let { title -> htmlStr(title) }
        }

        view?.findViewById<TextView>(R.id.btn_save_qrcode)?.let {
            it.text = data?.dialogButtonTitle
        }

        view?.findViewById<TextView>(R.id.btn_save_qrcode)?.let { saveButton ->
            saveButton.setOnClickListener {
                // The mini program path opens the app with the bean's name and url and tracks with
                // a fixed track "2". It sends no subscribe request, so the receiver gets nothing
                // from this click.
                if (data?.buttonType == 4) {
                    WxMiniProgramPushLauncher.launch(
                        requireContext(),
                        WxMiniProgram(
                            data?.miniProgramName,
                            data?.miniProgramUrl
                        )
                    )
                    Tracker.tracker(
                        WechatDialogFactory.pageInfo,
                        AppEvent.openwechatClick,
                        createTrackerHashMap(courseId, track = "2")
                    )
                    return@setOnClickListener
                }
                // The block returns false when WeChat is not installed, after showing a toast.
                // Both results end the click handler.
                if (!with(saveButton.context) {
                        WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true).let { msgApi ->
                            if (msgApi.isWXAppInstalled.not()) {
                                ToastUtils.show(msg = "没有安装微信哦，请安装后重试")
                                return@let false
                            }
                            // The button stays disabled until either the broadcast reports a
                            // refusal or the once-push request finishes.
                            it.isEnabled = false
                            msgApi.registerApp(WECHAT_APP_ID)
                            val req = SubscribeMessage.Req()
                            req.templateID = data?.templateId
                            // When data or scene is null, the request uses scene 0.
                            req.scene = data?.scene ?: 0
                            req.reserved = RESERVED
                            msgApi.sendReq(req)
                            btnListener?.invoke()
                            Tracker.tracker(
                                WechatDialogFactory.pageInfo,
                                AppEvent.sendqrcodeClick,
                                createTrackerHashMap(courseId, track = from)
                            )
                            return@let true
                        }
                    }) {
                    return@setOnClickListener
                }
            }
        }
        // The receiver is registered on every onCreateView run and removed only in onDestroy.
        initReceiver()

        return view
    }

    /**
     * Registers on the host activity as not exported, and only while attached. onDestroy
     * unregisters from that same activity.
     */
    private fun initReceiver() {
        activity?.let {
            it.registerReceiver(
                wechatReceiver,
                IntentFilter(WXEntryActivity.ACTION_WX_SINGLE_MESSAGE),
                Context.RECEIVER_NOT_EXPORTED
            )
        }
    }

    /**
     * Collects settings through chained setters. create copies them into a new dialog's fields,
     * and nothing is shown until the caller shows it.
     */
    class Builder(val context: Context) {
        companion object {
            /**
             * Values meant for setFrom, which end up as the track value in tracker events.
             */
            const val FROM_PERSON = "0"
            const val FROM_SERVICE = "1"
        }

        private var btnListener: (() -> Unit)? = null
        private var cancelListener: (() -> Unit)? = null

        private var data: AfterClassWechatQRCodeBean? = null

        private var type = 0
        private var x: Int = 0
        private var y: Int = 0

        private var courseId: String = ""
        private var from: String = ""

        fun setDismissPosition(x: Int, y: Int): Builder {
            this.x = x
            this.y = y
            return this
        }

        fun setFrom(from: String): Builder {
            this.from = from
            return this
        }

        fun setBtnListener(listener: (() -> Unit)? = null): Builder {
            btnListener = listener
            return this
        }

        fun setCancelListener(listener: (() -> Unit)?): Builder {
            cancelListener = listener
            return this
        }

        fun setData(data: AfterClassWechatQRCodeBean): Builder {
            this.data = data
            return this
        }

        fun setCourseId(courseId: String): Builder {
            this.courseId = courseId
            return this
        }

        fun setType(type: Int): Builder {
            this.type = type
            return this
        }

        /**
         * No arguments Bundle is used. The listeners and from live only in fields, so they are
         * lost if the fragment is recreated.
         */
        fun create(): DialogFragment = WechatOncePushFragmentDialog().apply {
            btnListener = this@Builder.btnListener
            cancelListener = this@Builder.cancelListener
            exitX = this@Builder.x
            exitY = this@Builder.y
            from = this@Builder.from

            type = this@Builder.type
            courseId = this@Builder.courseId
            data = this@Builder.data

        }
    }

    /**
     * Posts courseId, the openId from WeChat and the user token. type 3 goes to the personal
     * endpoint and every other type to the regular one.
     */
    private fun requestOncePushByOpenId(openId: String) {
        val body = OncePushBody(
            courseId,
            openId,
            Global.getToken()
        )
        val observable = if (type != 3) {
            KcNet.getTeachingRequest().requestForOncePush(body)
        } else {
            // 私教
            KcNet.getTeachingRequest().requestPersonalForOncePush(body)
        }

        KCSuperRetrofit.sendKCRequest(observable, object : RequestListener<String> {
            override fun onSuccess(it: String?) {
            }

            override fun onFail(errorcode: Int, message: String?) {
                // Code 0 arriving in onFail is handled as a success: the title, button text and
                // icon switch to the allow variants, and the button now opens WeChat. Any other
                // code only re-enables the button.
                if (errorcode == 0) {
                    // 请求成功
                    view?.findViewById<TextView>(R.id.tv_title)?.apply {
                        text = data?.allowTitle
                    }

                    view?.findViewById<TextView>(R.id.btn_save_qrcode)?.apply {
                        text = data?.allowButtonTitle
                    }
                    view?.findViewById<ImageView>(R.id.icon)?.let {
                        it.setImageResource(
                            if (type != 3)
                                R.drawable.after_class_service_dialog_done_icon
                            else
                                R.drawable.after_class_personal_service_dialog_done_icon
                        )
                    }
                    view?.findViewById<TextView>(R.id.btn_save_qrcode)?.let { saveButton ->
                        setFilterClickListener(saveButton) {
                            Tracker.tracker(
                                WechatDialogFactory.pageInfo,
                                AppEvent.openwechatClick,
                                createTrackerHashMap(courseId, track = from)
                            )
                            // Starts the launch intent that the activity's package manager returns
                            // for the package named here.
                            startActivity(with(activity?.packageManager) {
                                this?.getLaunchIntentForPackage("com.tencent.mm")
                            })
                        }
                    }
                }
                // Runs for every failure code, including 0, so the button never stays disabled
                // after a response.
                view?.findViewById<TextView>(R.id.btn_save_qrcode)?.isEnabled = true
            }
        })

    }

    private val wechatReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context?, intent: Intent?) {
            // The openId is read from the "data" extra. A missing value is treated as the user
            // refusing: the button is re-enabled and a reject event is tracked.
            val openId = intent?.getStringExtra("data")
            if (null == openId) {
                view?.findViewById<TextView>(R.id.btn_save_qrcode)?.isEnabled = true
                Tracker.tracker(
                    WechatDialogFactory.pageInfo,
                    AppEvent.rejectmessageClick,
                    createTrackerHashMap(courseId)
                )
            } else {
                requestOncePushByOpenId(openId)
                Tracker.tracker(
                    WechatDialogFactory.pageInfo,
                    AppEvent.receivemessageClick,
                    createTrackerHashMap(courseId)
                )
            }

            // 把当前页面带回前台
            with(
                Intent(
                    ActivityStack.topActivity,
                    requireActivity().javaClass
                )
            ) {
                action = Intent.ACTION_VIEW
                // SINGLE_TOP means that if the host activity class is already on top, it receives
                // the intent instead of a new instance being created. The page_from extra marks
                // the return as coming from WeChat.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("page_from", "wechat")
                ActivityStack.topActivity?.startActivity(this)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration made in initReceiver on the same activity.
        activity?.unregisterReceiver(wechatReceiver)
    }

    /**
     * Saves exactly the values that onCreateView restores. data goes in as a Serializable.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            putInt("exitX", exitX)
            putInt("exitY", exitY)
            putString("courseId", courseId)
            putInt("type", type)
            putSerializable("data", data)
        }
    }

    companion object {
        /**
         * Sent as the reserved field of every SubscribeMessage request.
         */
        const val RESERVED = "ONCE_PUSH"
        private const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
    }

    override fun onStart() {
        dialog?.window?.apply {
            val params = attributes
            // A negative width means a MATCH_PARENT or WRAP_CONTENT constant, so the sizing runs
            // only while no explicit pixel width has been set yet. For example, a 1080 px screen
            // at density 3 gives 1080 - 228 = 852 px.
            if (params.width < 0) {
                val wm: WindowManager = requireActivity().windowManager
                val display: Display = wm.defaultDisplay

                params.width = display.width - DensityUtil.dip2px(this@WechatOncePushFragmentDialog.context, 76f)

                params.height = ViewGroup.LayoutParams.WRAP_CONTENT

                val animationId: Int = params.windowAnimations

                // A transparent window background lets the layout's own shape show instead of the
                // default dialog frame.
                setBackgroundDrawable(ColorDrawable(requireContext().getColorCompat(R.color.transparent)))
                attributes = params
                findViewById<View?>(android.R.id.title)?.setViewGone() // 去掉title
            }

            // Touches outside do not close the dialog, so the cancel button with its animation is
            // the exit offered here.
            dialog?.setCanceledOnTouchOutside(false)
            super.onStart()
        }
    }
}
