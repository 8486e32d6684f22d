/*
 * Shows short, centred toasts through one lazily built Toast whose custom view holds an optional
 * icon and a message. On API 24 and 25, each show first passes the toast to ToastCompat.
 * ToastCompat uses reflection to replace the handler inside the toast's private mTN object with a
 * SafelyHandlerWarpper, which catches and logs exceptions raised while messages are dispatched.
 */
package com.galtabex.library.base.kc

import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.galtabex.library.base.CoreApplication
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.XLoggerUtils
import java.lang.reflect.Field

/**
 * Description: 对Toast提供了统一的管理类，封装Toast至单例，减少toast的创建。
 */
object ToastUtils {
    /**
     * Built once from the application context and then reused, so view state set by one call
     * carries into the next.
     */
    private val sToast: Toast by lazy {
        Toast(CoreApplication.getCoreApplication()).apply {
            view = LayoutInflater.from(CoreApplication.getCoreApplication()).inflate(
                R.layout.default_toast_tip, null, false
            )
        }
    }

    /**
     * Resolves strId from application resources; a resId of 0 means no icon.
     */
    fun show(resId: Int = 0, strId: Int) {
        show(resId, CoreApplication.getCoreApplication().getString(strId))
    }

    fun show(resId: Int = 0, msg: String? = null) {
        if (msg.isNullOrEmpty()) {
            return
        }
        val toastView = sToast.view
        if (toastView != null) {
            // A non-positive resId hides the icon, so an icon set by an earlier call does not stay
            // on the shared view.
            if (resId > 0) {
                (toastView.findViewById(R.id.default_toast_iv) as ImageView).visibility = View.VISIBLE
                (toastView.findViewById(R.id.default_toast_iv) as ImageView).setImageResource(resId)
            } else {
                (toastView.findViewById(R.id.default_toast_iv) as ImageView).visibility = View.GONE
            }
            (toastView.findViewById(R.id.default_toast_message) as TextView).text = msg
            toastView.minimumWidth = DensityUtil.dip2px(toastView.context, 150.0f)
            sToast.setGravity(Gravity.CENTER, 0, 0)
            sToast.duration = Toast.LENGTH_SHORT
            // Applies only on API 24 and 25; the hook runs on every show but returns early once
            // the handler is already wrapped.
            if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT && Build.VERSION_CODES.N_MR1 >= Build.VERSION.SDK_INT) {
                ToastCompat.hookToast_7_1_x(sToast)
            }
            sToast.show()
        }
    }

    object ToastCompat {
        private var sFiled_TN: Field? = null
        private var sField_TN_Handler: Field? = null

        /**
         * Runs once, on first use; if a lookup fails, the fields stay null and the safe calls in
         * the hook make it do nothing.
         */
        init {
            try {
                sFiled_TN = Toast::class.java.getDeclaredField("mTN")
                sFiled_TN?.isAccessible = true
                sField_TN_Handler =
                    if (sFiled_TN?.type != null) sFiled_TN?.type?.getDeclaredField("mHandler") else null
                sField_TN_Handler?.isAccessible = true
            } catch (e: Exception) {
                XLoggerUtils.e("hook toast error...1")
            }

        }

        @JvmStatic
        fun hookToast_7_1_x(toast: Toast) {
            try {
                val tN = sFiled_TN?.get(toast)
                val preHandler = sField_TN_Handler?.get(tN)
                // The same Toast is reused, so this check stops a wrapper from being wrapped
                // again.
                if (preHandler is SafelyHandlerWarpper) {
                    return
                }
                sField_TN_Handler?.set(tN, SafelyHandlerWarpper(preHandler as? Handler))
            } catch (e: Exception) {
                XLoggerUtils.e("hook toast error...2")
            }

        }
    }

    /**
     * The no-argument Handler constructor binds the wrapper to the current thread's Looper; a
     * message without its own callback reaches handleMessage, which forwards it to the original
     * handler.
     */
    class SafelyHandlerWarpper(private val originHandler: Handler?) : Handler() {

        override fun dispatchMessage(msg: Message) {
            try {
                super.dispatchMessage(msg)
            } catch (e: Exception) {
                XLoggerUtils.e("hook toast error...3")
            }

        }

        override fun handleMessage(msg: Message) {
            //需要委托给原Handler执行
            originHandler?.handleMessage(msg)
        }
    }
}
