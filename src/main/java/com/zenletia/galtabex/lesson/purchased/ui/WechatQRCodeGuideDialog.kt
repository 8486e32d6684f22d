/*
 * Shows a dialog that renders a QR code for a given string and lets the user save that code as an
 * image, after which it opens another app. On cancel, the dialog shrinks toward a given screen
 * point before it dismisses. A nested Builder collects the title, button text, QR content, exit
 * point, scanner flag and two callbacks, then copies them straight into the fragment's fields in
 * create. onCreateView restores the plain fields from saved state, wires both buttons and starts
 * QR encoding, and onSaveInstanceState writes the same six values under the same keys. onStart
 * sizes the window once, while its width is still a negative layout constant.
 */
package com.zenletia.galtabex.lesson.purchased.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.htmlStr
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.zenletia.common.utils.MainHandler
import com.zenletia.galtabex.R
import com.zenletia.galtabex.utils.FileUtils
import com.zenletia.galtabex.utils.QRCodeEncoder
import com.zenletia.galtabex.utils.RxUtils
import com.zenletia.galtabex.utils.ShareUtils

class WechatQRCodeGuideDialog : androidx.fragment.app.DialogFragment() {

    private var btnListener: (() -> Unit)? = null
    internal var cancelListener: (() -> Unit)? = null
    /**
     * Pixel offsets used as end values of the cancel animation's translation, which is relative to
     * the view's laid-out position.
     */
    internal var exitX = 0
    internal var exitY = 0
    private var title = ""
    private var btnText = ""
    private var qrCodeUrl = ""
    /**
     * Passed as a boolean intent extra when the other app is launched after a save.
     */
    internal var launchScanner = false

    /**
     * Fluent builder: every setter returns the same Builder, so calls can be chained before
     * create.
     */
    class Builder(val context: Context) {
        private var x = 0
        private var y = 0
        private var btnListener: (() -> Unit)? = null
        private var cancelListener: (() -> Unit)? = null
        private var title = ""
        private var btnText = ""
        private var qrCodeUrl = ""
        private var launchScanner = false

        fun setDismissPosition(x: Int, y: Int): Builder {
            this.x = x
            this.y = y
            return this
        }

        fun setBtnListener(btnListener: (() -> Unit)? = null): Builder {
            this.btnListener = btnListener
            return this
        }

        fun setCancelListener(cancelListener: (() -> Unit)?): Builder {
            this.cancelListener = cancelListener
            return this
        }

        /**
         * A null title keeps the earlier value, which defaults to an empty string; setBtnText
         * behaves the same way.
         */
        fun setTitle(title: String?): Builder {
            title?.let {
                this.title = it
            }
            return this
        }

        fun setBtnText(btnText: String?): Builder {
            btnText?.let {
                this.btnText = it
            }
            return this
        }

        fun setQRCodeUrl(qrCodeUrl: String): Builder {
            this.qrCodeUrl = qrCodeUrl
            return this
        }

        fun setLaunchScanner(launchScanner: Boolean): Builder {
            this.launchScanner = launchScanner
            return this
        }

        /**
         * Returns the base DialogFragment type, so callers that need the internal fields must cast
         * it. The listeners live only on this instance.
         */
        fun create(): DialogFragment {
            val dialog = WechatQRCodeGuideDialog()
            dialog.btnListener = this.btnListener
            dialog.cancelListener = this.cancelListener
            dialog.exitX = this.x
            dialog.exitY = this.y
            dialog.title = this.title
            dialog.btnText = this.btnText
            dialog.qrCodeUrl = this.qrCodeUrl
            dialog.launchScanner = this.launchScanner
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dialog without a title bar, using the app's dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.KCFragmentDialog)
    }

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A non-null bundle means the fragment was recreated, so the six values are read back
        // under the keys onSaveInstanceState uses. Missing text becomes an empty string and
        // missing numbers or flags become 0 or false.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title") ?: ""
            btnText = savedInstanceState.getString("btnText") ?: ""
            qrCodeUrl = savedInstanceState.getString("qrCodeUrl") ?: ""
            exitY = savedInstanceState.getInt("exitY")
            exitX = savedInstanceState.getInt("exitX")
            launchScanner = savedInstanceState.getBoolean("launchScanner")
        }

        val view = inflater.inflate(R.layout.wechat_qrcode_guide_dialog_layout, container, false)

        view?.findViewById<View?>(R.id.btn_cancel)?.setOnClickListener {
            // The pivot is at the top-left corner, so scaling to 0 collapses the view toward that
            // corner while it moves.
            view.rootView.pivotX = 0F
            view.rootView.pivotY = 0F
            // End values are exitX plus 20dp and exitY minus 130dp; at density 2 with exitX 100
            // and exitY 600, the view ends at translation 140, 340 pixels.
            val moveX = ObjectAnimator.ofFloat(
                    view.rootView,
                    "translationX",
                    exitX.toFloat() + DensityUtil.dip2px(context, 20f).toFloat()
            )
            val moveY = ObjectAnimator.ofFloat(
                    view.rootView,
                    "translationY",
                    exitY.toFloat() - DensityUtil.dip2px(context, 130f).toFloat()
            )
            val scaleX = ObjectAnimator.ofFloat(view.rootView, "scaleX", 1F, 0F)
            val scaleY = ObjectAnimator.ofFloat(view.rootView, "scaleY", 1F, 0F)
            val alpha = ObjectAnimator.ofFloat(view.rootView, "alpha", 1F, 0.5F)

            // All five animations run together for 500 ms and speed up toward the end.
            val animatorSet = AnimatorSet().setDuration(500)
            animatorSet.playTogether(moveX, moveY, scaleX, scaleY, alpha)
            animatorSet.interpolator = AccelerateInterpolator()
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                // Only this callback dismisses the dialog, so the view stays on screen through the
                // whole shrink.
                override fun onAnimationEnd(animation: Animator) {
                    view.clearAnimation()
                    dismiss()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            animatorSet.start()

            // Runs right after the animation starts, before the dialog is dismissed.
            cancelListener?.invoke()
        }

        view?.findViewById<TextView?>(R.id.tv_title)?.text = title.htmlStr()

        // Saves a snapshot of the displayed QR image, then calls btnListener at once, without
        // waiting for the save to finish.
        view?.findViewById<TextView>(R.id.btn_save_qrcode)?.setOnClickListener {
            // 合成二维码
            saveViewToBitmap(view.findViewById(R.id.iv_qrcode))

            btnListener?.invoke()
        }

        // onThreadCall builds the bitmap and onMainThreadComplete receives it; errors are ignored.
        // The code is 130dp square in pixels, black on white, with the center logo drawable passed
        // in.
        RxUtils.createRxSubscribe(object : RxUtils.OnSubscribeProcess<Bitmap?> {
            override fun onError(throwable: Throwable) {

            }

            override fun onThreadCall(): Bitmap? {
                // 生成二维码图片
                return QRCodeEncoder.syncEncodeQRCode(qrCodeUrl, DensityUtil.dip2px(context, 130f),
                        Color.BLACK,
                        Color.WHITE,
                        BitmapFactory.decodeResource(requireContext().resources, R.drawable.qrcode_center_logo)
                )
            }

            // A null result leaves iv_qrcode in its layout state; only a non-null bitmap is set
            // and the view made visible.
            override fun onMainThreadComplete(bitmap: Bitmap?) {
                if (bitmap != null) {
                    view?.findViewById<ImageView?>(R.id.iv_qrcode)?.setImageBitmap(bitmap)
                    view?.findViewById<View?>(R.id.iv_qrcode)?.setViewVisible()
                }
            }
        })

        return view
    }

    override
    /**
     * Writes the same six values that onCreateView reads back; the listeners are not included, so
     * a recreated dialog has none.
     */
    fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("title", title)
        outState.putString("btnText", btnText)
        outState.putString("qrCodeUrl", qrCodeUrl)
        outState.putInt("exitX", exitX)
        outState.putInt("exitY", exitY)
        outState.putBoolean("launchScanner", launchScanner)
    }

    /**
     * Captures the view as it is drawn now, so the saved file holds whatever iv_qrcode shows, logo
     * included.
     */
    private fun saveViewToBitmap(view: View) {
        RxUtils.createRxSubscribe(object : RxUtils.OnSubscribeProcess<Boolean> {
            override fun onError(throwable: Throwable) {

            }

            override fun onThreadCall(): Boolean {
                // Uses the measured size; for example, a 390×390 pixel view gives a 390×390
                // ARGB_8888 bitmap.
                val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                view.draw(canvas)

                // 保存到本地
                FileUtils.saveBitmap(activity, bitmap, "qrcode.png")
                // The result is true whenever saveBitmap returns without throwing.
                return true
            }

            override fun onMainThreadComplete(success: Boolean) {
                // The toast and the app launch happen only when isInstalledWechat reports the app
                // as present; otherwise the save completes with no message.
                if (success && ShareUtils.isInstalledWechat(activity)) {
                    // 显示保存成功，并跳转到微信
                    ToastUtils.show(R.drawable.img_pay_success, "二维码保存成功")

                    // Launches after 500 ms, so the toast appears before the other app opens.
                    MainHandler.postDelayed(Runnable {
                        val launchIntent = requireActivity().packageManager.getLaunchIntentForPackage("com.tencent.mm")
                        // The launchScanner flag is passed under this extra key.
                        launchIntent.putExtra("LauncherUI.From.Scaner.Shortcut", launchScanner)
                        startActivity(launchIntent)
                    }, 500L)
                }
            }
        })
    }

    /**
     * Sizing runs only while the width is negative (MATCH_PARENT or WRAP_CONTENT). After the first
     * pass the width holds pixels, so later onStart calls skip it. super.onStart is reached only
     * when both the dialog and its window are non-null.
     */
    override fun onStart() {
        val p = dialog?.window?.attributes

        dialog?.let {
            it.window?.let { window ->
                p?.let { lp ->
                    if (lp.width < 0) {
                        // Width is the display width minus 76dp; a 1080 px display at density 3
                        // gives 1080 - 228 = 852 px.
                        lp.width = requireActivity().windowManager.defaultDisplay.width - DensityUtil.dip2px(context, 76f)
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                        lp.windowAnimations = lp.windowAnimations
                        // A transparent window background means only the layout's own shape shows.
                        window.setBackgroundDrawable(ColorDrawable(requireContext().getColorCompat(R.color.transparent)))
                        window.attributes = lp
                        window.findViewById<View?>(android.R.id.title)?.setViewGone()
                    }
                }
                // Taps outside the dialog do not close it; the cancel button runs the exit
                // animation instead.
                it.setCanceledOnTouchOutside(false)
                super.onStart()
            }
        }
    }
}
