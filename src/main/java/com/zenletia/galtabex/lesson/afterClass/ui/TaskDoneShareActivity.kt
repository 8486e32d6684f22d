/*
 * Activity for the after-class punch screen. delayInit reads the course id and date from the
 * intent, routes the view model's punch result to a DelayInitObserver and then requests the punch.
 * To share, shareBitmap takes the latest punch result and inflates a separate copy of the same
 * layout. It fills and measures that copy, loads the background image and the QR code into it, and
 * draws it to a bitmap. That bitmap is saved to a file and passed to ShareUtils for the two WeChat
 * targets. The task-done dialog and the share listener are created lazily the first time they are
 * used.
 */
package com.zenletia.galtabex.lesson.afterClass.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.DialogUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.setSpannableText
import com.zenletia.galtabex.common.ui.image.loadImageWebpAsBitmap
import com.zenletia.galtabex.lesson.afterClass.model.AfterClassShareResult
import com.zenletia.galtabex.lesson.afterClass.vm.TaskDoneShareViewModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.utils.FileUtils
import com.zenletia.galtabex.utils.ShareUtils

/**
 * 课后锻炼 ->  打卡
 */
class TaskDoneShareActivity : AbsGaltaBexActivity<TaskDoneShareViewModel>(), PageInfoInterface {
    /**
     * Returns the lazy PageInfo below, whose page name is looked up from this activity's class on
     * first access.
     */
    override fun pageInfo(): PageInfo = pageInfo

    private val pageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig.get(this@TaskDoneShareActivity.javaClass)
        }
    }

    override fun getViewModelClazz(): Class<TaskDoneShareViewModel> = TaskDoneShareViewModel::class.java

    override fun getContentId(): Int = R.layout.activity_task_done_share_layout
    override fun getTitleStr(): String = "打卡"

    /**
     * The observer is registered before punchTask runs, so the result of the request reaches it.
     * If an extra is missing, getStringExtra gives null, and that null is passed on unchanged.
     */
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        val courseId = intent.getStringExtra("course_id")
        val date = intent.getStringExtra("date")
        viewModel.punchLiveData.observe(this, DelayInitObserver(this@TaskDoneShareActivity, courseId, date))

        viewModel.punchTask(courseId, date)
    }

    private val shareListener by lazy { createShareListener(this) }

    /**
     * If no punch result has arrived yet, the method only closes the dialog. Otherwise the loading
     * dialog stays up until the bitmap has been built and handed off.
     */
    internal fun shareBitmap(shareMedia: SHARE_MEDIA) {
        val shareResult = viewModel.punchLiveData.value
        if (shareResult == null) {
            taskDoneDialog.dismiss()
            return
        }
        showKCLoadingDialog(R.string.image_building_loading)
        val inviteBitmapLiveData = createInviteBitmap(shareResult)
        inviteBitmapLiveData.observe(this, Observer {
            // 保存到文件
            FileUtils.saveBitmap(this, it, "share.png")
            // Only WEIXIN and WEIXIN_CIRCLE lead to a share. For any other value the bitmap is
            // still saved to share.png and the loading dialog is closed.
            when (shareMedia) {
                SHARE_MEDIA.WEIXIN -> ShareUtils.shareBitmapToPlatform(this@TaskDoneShareActivity, it, SHARE_MEDIA.WEIXIN, shareListener)
                SHARE_MEDIA.WEIXIN_CIRCLE -> ShareUtils.shareBitmapToPlatform(this@TaskDoneShareActivity, it, SHARE_MEDIA.WEIXIN_CIRCLE, shareListener)
            }

            dismissLoadingDialog()
        })
    }

    /**
     * 制作分享图; 注意因为是共用界面
     * 故而要还原设置项
     */
    @SuppressLint("InflateParams")
    private fun createInviteBitmap(result: AfterClassShareResult): SingleLiveEvent<Bitmap> {
        // The event is returned at once and gets its value later, after both the background image
        // and the QR code have loaded.
        val shareBitmap = SingleLiveEvent<Bitmap>()
        // The layout is inflated again with no parent, so the screen's own views stay untouched.
        // The share button is hidden and the branding views are shown only in this copy.
        val view = getViewByResourceId(R.layout.activity_task_done_share_layout, null).apply {
            findViewById<Button>(R.id.btn_share).setViewGone()
            findViewById<ImageView>(R.id.logo).setViewVisible()
            findViewById<TextView>(R.id.slogan_pointer).setViewVisible()
            findViewById<ImageView>(R.id.qrcode).setViewVisible()
            findViewById<TextView>(R.id.share_slogan).setViewVisible()
            // Builds the same three-line text as DelayInitShareText, but uses this activity's
            // context.
            findViewById<TextView>(R.id.info).setSpannableText {
                add("你已经在学途坚持学习了")
                addSizeAndColor(getColorCompat(R.color.yellow_ffdd00), DensityUtil.sp2px(this@TaskDoneShareActivity, 24F), " ${result.punchNumber} ")
                add("天\n")
                add("听完")
                addSizeAndColor(getColorCompat(R.color.yellow_ffdd00), DensityUtil.sp2px(this@TaskDoneShareActivity, 24F), " ${result.lessonDoneNumber} ")
                add("节课\n")
                add("完成")
                addSizeAndColor(getColorCompat(R.color.yellow_ffdd00), DensityUtil.sp2px(this@TaskDoneShareActivity, 24F), " ${result.practiceDoneNumber} ")
                add("道课后练习题\n")
            }
            findViewById<TextView>(R.id.share_slogan).text = result.promotionCopy
            findViewById<TextView>(R.id.movie_talk).text = result.inspirationCopy
            findViewById<TextView>(R.id.movie_talk_by).text = result.inspirationCopySource
            val bg = this@TaskDoneShareActivity.resources.getDrawable(R.drawable.after_class_share_bg)
            background = bg

            // The view is never attached to a window, so it must be measured and laid out by hand
            // before draw gives any output. AT_MOST limits it to the screen's width and height.
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(this@TaskDoneShareActivity.resources.displayMetrics.widthPixels, View.MeasureSpec.AT_MOST)
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(this@TaskDoneShareActivity.resources.displayMetrics.heightPixels, View.MeasureSpec.AT_MOST)
            measure(widthMeasureSpec, heightMeasureSpec)
            layout(0, 0, measuredWidth, measuredHeight)
            // The bitmap is produced only in the success callback. If the background image fails
            // to load, no bitmap is emitted and the loading dialog stays open.
            findViewById<ImageView>(R.id.bg_img).loadImageWebpAsBitmap(result.backgroundPic, transformations = *arrayOf(CenterCrop(), RoundedCorners(7)), successCallback = {
                // 加载二维码
                viewModel.createQRCode(this@TaskDoneShareActivity, result.promotionUrl).observe(this@TaskDoneShareActivity, Observer {
                    // The QR code is set before drawing so that it appears in the captured image.
                    findViewById<ImageView>(R.id.qrcode).setImageBitmap(it)
                    // 生成图片
                    val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    draw(canvas)
                    shareBitmap.value = bitmap
                })
            })
        }

        return shareBitmap
    }

    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        // The listener passed in is replaced, so tapping the error page always retries through
        // viewModel.refresh().
        super.showErrorPage(listener = View.OnClickListener { viewModel.refresh() }, errorMsgs = errorMsgs, errorImgRes = errorImgRes)
    }

    /**
     * The dialog is built the first time it is accessed, for example by DelayInitShareClick or by
     * the early return in shareBitmap.
     */
    internal val taskDoneDialog by lazy {
        createTaskDoneDialog(this)
    }

    override fun onResume() {
        super.onResume()
        // Closes any loading dialog that DialogUtils still shows when the activity comes back to
        // the foreground, for example after returning from a share.
        DialogUtils.dismissLoadingDialog()
    }
}
