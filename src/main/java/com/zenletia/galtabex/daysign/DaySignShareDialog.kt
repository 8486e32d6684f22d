/*
 * Shows a full-screen dialog with a day-sign card built from an image URL, the consecutive and
 * cumulative day counts and the stored nickname and avatar, and lets the user share it. onCreate
 * fills the views in initView, wires the buttons in initEvent, then records a show event. Pressing
 * submit turns content_layout into a bitmap, saves it as a PNG, passes it to ShareUtils for Weixin
 * with a lazily built listener, dismisses the dialog and records the click with the
 * consecutive-day count.
 */
package com.zenletia.galtabex.daysign

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.DialogUtils
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.utils.FileUtils
import com.zenletia.galtabex.utils.ShareUtils
import com.zenletia.galtabex.utils.SpUtils

class DaySignShareDialog(
    val activity: Activity,
    private val shareUrl: String,
    private val consecutiveDays: Int,
    private val cumulativeDays: Int,
    val pageInfo: PageInfo
) : Dialog(activity, R.style.NO_TITLE_DIALOG) {

    private var disMissListener: DialogInterface.OnDismissListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.daysign_share_dialog_layout)
        initView()
        initEvent()

        Tracker.tracker(pageInfo, AppEvent.punchInImageShow)
    }

    private fun initEvent() {
        // Close dismisses first and then calls disMissListener by hand, because this class does
        // not override dismiss.
        findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
            disMissListener?.onDismiss(this)
        }
        findViewById<Button>(R.id.submit).apply {
            setOnClickListener {
                // The bitmap is captured before dismiss() below, while content_layout is still on
                // screen and drawn.
                val shareBitmap =
                    getShareBitmap(this@DaySignShareDialog.findViewById<ConstraintLayout>(R.id.content_layout))
                // The file name carries the current time in milliseconds, so each click writes a
                // new PNG instead of overwriting one.
                FileUtils.saveBitmap(activity, shareBitmap, "kc_${System.currentTimeMillis()}.png")
                ShareUtils.shareBitmapToWeixin(activity, shareBitmap, listener)
                dismiss()
                Tracker.tracker(
                    pageInfo, AppEvent.punchInImageshareBtnClick,
                    createTrackerHashMap(consecutiveDays = consecutiveDays.toString())
                )
            }
        }
    }

    /**
     * Built on the first share click and reused afterwards; all four callbacks only dismiss the
     * loading dialog, so start, result, error and cancel end the same way.
     */
    private val listener by lazy { createListener() }
    private fun createListener(): UMShareListener {
        return object : UMShareListener {
            override fun onStart(shareMedia: SHARE_MEDIA) {
                DialogUtils.dismissLoadingDialog()
            }

            override fun onResult(shareMedia: SHARE_MEDIA) {
                DialogUtils.dismissLoadingDialog()
            }

            override fun onError(shareMedia: SHARE_MEDIA, throwable: Throwable) {
                DialogUtils.dismissLoadingDialog()
            }

            override fun onCancel(shareMedia: SHARE_MEDIA) {
                DialogUtils.dismissLoadingDialog()
            }
        }
    }

    private fun initView() {
        val gray_6d = activity.getColorCompat(R.color.gray_6d)
        val black = activity.getColorCompat(R.color.black)
        // Gray labels are joined with the two counts in bold black, so consecutiveDays 3 and
        // cumulativeDays 10 give the streak label, a bold 3, the total label and a bold 10.
        findViewById<TextView>(R.id.stady_text).setSpannableText {
            addColor(gray_6d, "连续打卡 ")
            addColorAndBold(black, "$consecutiveDays")
            addColor(gray_6d, " 天,累计打卡 ")
            addColorAndBold(black, "$cumulativeDays")
            addColor(gray_6d, " 天")
        }
        findViewById<TextView>(R.id.user_nick_name).apply {
            // The nickname and avatar URL come from SpUtils under the login keys rather than from
            // the constructor.
            text = SpUtils.readString("login_nickname")
        }

        findViewById<ImageView>(R.id.share_pic)
            .apply {
                loadImageWebp(shareUrl)
            }
        findViewById<ImageView>(R.id.user_icon).apply {
            // If the avatar fails to load, the default portrait drawable is shown.
            loadImageWebp(
                SpUtils.readString("login_avatarUrl"),
                failResourceId = R.drawable.ic_personalcenter_portrait
            )
        }
    }

    //把View数据转成bitmap
    private fun getShareBitmap(view: View): Bitmap {
        view.isDrawingCacheEnabled = true
        // The drawing cache is read only between enabling and disabling it, so these three steps
        // must stay in this order.
        val b = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false;
        return b
    }

    override fun show() {
        // Zero decor padding and MATCH_PARENT width and height, written back through attributes
        // before super.show(), make the dialog fill the window from its first display.
        window?.run {
            decorView.setPadding(0, 0, 0, 0)
            val layoutParams = attributes

            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes = layoutParams
        }
        super.show()
    }

}
