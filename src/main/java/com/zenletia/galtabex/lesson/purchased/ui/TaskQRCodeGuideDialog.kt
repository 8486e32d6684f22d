/*
 * Shows a dialog that turns a URL string into a QR bitmap on a background thread and displays it.
 * The save button writes that bitmap to a file, then launches the com.tencent.mm app if the
 * install check passes. The Builder copies the listeners and URL into the fragment's fields. Only
 * the URL is written to saved state, so after recreation both listeners are null and the QR code
 * is encoded again from the restored URL.
 */
package com.zenletia.galtabex.lesson.purchased.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.galtabex.library.base.utils.DensityUtil.dip2px
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setViewGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.utils.FileUtils
import com.zenletia.galtabex.utils.QRCodeEncoder
import com.zenletia.galtabex.utils.RxUtils
import com.zenletia.galtabex.utils.RxUtils.createRxSubscribe
import com.zenletia.galtabex.utils.ShareUtils

class TaskQRCodeGuideDialog : DialogFragment() {
    /**
     * These callbacks are set only by Builder.create.
     */
    private var btnListener: (() -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null
    private var qrCodeUrl: String = ""
    /**
     * Null until encoding finishes. Until then, pressing save runs only btnListener.
     */
    private var bitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate because the style must be in place before DialogFragment builds its
        // dialog.
        setStyle(STYLE_NO_TITLE, R.style.KCFragmentDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A recreated fragment gets none of the Builder's values, so the URL is restored here
        // before encoding starts.
        if (savedInstanceState != null) {
            qrCodeUrl = savedInstanceState.getString("qrCodeUrl") ?: ""
        }
        val view = inflater.inflate(R.layout.task_wechat_qrcode_guide_dialog_layout, container, false)
        view?.findViewById<View>(R.id.btn_cancel)?.setOnClickListener {
            cancelListener?.invoke()
            dismiss()
        }
        // btnListener runs right away, without waiting for the file save to finish.
        view?.findViewById<TextView>(R.id.btn_save_qrcode)?.setOnClickListener {
            bitmap?.let {
                saveViewToBitmap(it)
            }
            btnListener?.invoke()
        }

        // Encodes at 155dp converted to pixels. onError is empty, so a failure leaves the image
        // blank and bitmap null.
        createRxSubscribe(object : RxUtils.OnSubscribeProcess<Bitmap?> {
            override fun onThreadCall(): Bitmap {
                return QRCodeEncoder.syncEncodeQRCode(qrCodeUrl, dip2px(context, 155.toFloat()))
            }

            override fun onMainThreadComplete(bitmap: Bitmap?) {
                bitmap?.let {
                    // Kept so the save button has something to write.
                    this@TaskQRCodeGuideDialog.bitmap = it
                    view?.apply {
                        findViewById<ImageView>(R.id.iv_qrcode)?.setImageBitmap(it)
                    }
                }
            }

            override fun onError(throwable: Throwable?) {

            }
        })

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("qrCodeUrl", qrCodeUrl)
    }

    private fun saveViewToBitmap(bitmap: Bitmap) {
        createRxSubscribe(object : RxUtils.OnSubscribeProcess<Boolean> {
            override fun onThreadCall(): Boolean {
                // Returns true whenever saveBitmap returns normally, so the success check only
                // matters if the call throws.
                FileUtils.saveBitmap(activity, bitmap, "task_qrcode.png")
                return true
            }

            override fun onMainThreadComplete(success: Boolean) {
                // The app is launched only when the save reported success and the install check
                // passes.
                if (success && ShareUtils.isInstalledWechat(activity)) {
                    val activity = requireActivity()
                    val manager = activity.packageManager
                    startActivity(manager.getLaunchIntentForPackage("com.tencent.mm"))
                }
            }

            override fun onError(throwable: Throwable?) {
            }

        })

    }

    override fun onStart() {
        /**
         * 重新设置dialog的宽高
         */
        dialog?.apply {
            window?.let { window ->
                val lp = window.attributes
                // MATCH_PARENT and WRAP_CONTENT are negative, so this block runs only while the
                // width is unset. Once it holds pixels, later onStart calls skip the resize.
                if (lp.width < 0) {
                    val display = requireActivity().windowManager.defaultDisplay
                    // Example: a 1080px screen at density 3 gives 1080 - 228 = 852px.
                    lp.width = display.width - dip2px(this@TaskQRCodeGuideDialog.context, 76.toFloat())
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    val defAnimation = lp.windowAnimations

                    val transparentColor = requireActivity().getColorCompat(R.color.transparent)
                    //默认背景色
                    window.setBackgroundDrawable(ColorDrawable(transparentColor))
                    window.attributes = lp
                    //去掉默认的title
                    window.findViewById<View>(android.R.id.title)?.setViewGone()
                }
                // Runs on every start, so tapping outside the dialog never closes it.
                setCanceledOnTouchOutside(false)
                // super.onStart runs inside dialog?.apply and window?.let, so it runs only when
                // both the dialog and its window exist.
                super.onStart()
            }
        }
    }

    class Builder(val context: Context) {
        private var btnListener: (() -> Unit)? = null
        private var cancelListener: (() -> Unit)? = null
        private var qrCodeUrl: String = ""

        fun setBtnListener(listener: (() -> Unit)? = null): Builder {
            btnListener = listener
            return this
        }

        fun setCancelListener(listener: (() -> Unit)?): Builder {
            cancelListener = listener
            return this
        }

        fun setQrCodeUrl(url: String): Builder {
            qrCodeUrl = url
            return this
        }

        /**
         * Each call builds a new fragment. The caller still has to show it.
         */
        fun create(): DialogFragment {
            return TaskQRCodeGuideDialog().apply {
                this.btnListener = this@Builder.btnListener
                this.cancelListener = this@Builder.cancelListener
                this.qrCodeUrl = this@Builder.qrCodeUrl

            }
        }
    }
}
