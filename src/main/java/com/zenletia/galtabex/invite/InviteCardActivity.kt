/*
 * Shows a cash-back invite card with the user's nickname, a background image and a QR code, and
 * shares a rendered copy of it to one of three social platforms. delayInit fills the on-screen
 * card and reveals the page only after the background has loaded. Each share tap goes through
 * shareUrlByPlatform, which asks createInviteBitmap for an off-screen poster. That method loads
 * the background, waits for the view model's QR code for the tapped platform, draws the view into
 * a bitmap and emits it. The shared shareListener reports the outcome and dismisses the loading
 * dialog in every callback except onStart.
 */
package com.zenletia.galtabex.invite

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.kc.showError
import com.galtabex.library.base.kc.showSuccess
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.DialogUtils
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.htmlStr
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.qbank.utils.readSpString
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.PlatformName
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.image.loadImageWebpAsBitmap
import com.zenletia.galtabex.utils.ShareUtils

class InviteCardActivity : AbsGaltaBexActivity<InviteCardViewModel>() {

    /**
     * Read once, on first access, and reused by both the on-screen card and every off-screen
     * poster.
     */
    private val nickName by lazy { readSpString("login_nickname") }


    /**
     * One listener instance serves all three platforms; every callback except onStart closes the
     * loading dialog.
     */
    private val shareListener by lazy {
        object : UMShareListener {
            override fun onResult(platform: SHARE_MEDIA?) {
                // On success, an analytics event is sent with the course id and platform before
                // the message is shown.
                ShareUtils.addShenCeEventFromShareSuccess(viewModel.getCourseId(), platform)
                showSuccess("分享成功")
                DialogUtils.dismissLoadingDialog()
            }

            override fun onCancel(platform: SHARE_MEDIA?) {
                DialogUtils.dismissLoadingDialog()
            }

            override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
                showError("分享失败，请重试")
                DialogUtils.dismissLoadingDialog()
            }

            override fun onStart(platform: SHARE_MEDIA?) {

            }

        }
    }


    /**
     * Built on first access, so the cash-back amount is read from the view model when the dialog
     * is first needed. The amount is wrapped in an HTML font tag.
     */
    private val noticeDialog by lazy {
        NoticeDialogBuilder(this)
                .apply {
                    setDialogTitle("收益须知")
                    setDialogContent("1、分享您的专属邀请卡给好友，好友需通过邀请卡成功购买课程，您才会获得返现收益<br/><br/>" +
                            "2、每成功邀请一位好友购买课程，您将获得<font color='#EC3C3C'>${viewModel.getCashBackMoney()}</font>元现金作为奖励<br/><br/>" +
                            "3、好友购买后再退款，返现收益将自动被扣除<br/><br/>" +
                            "4、收益可以在考虫APP的【个人中心 - 我的收益】中查看并提现")
                }
                .create()

    }

    override fun getContentId(): Int {
        return R.layout.activity_invite_card_layout
    }

    override fun getTitleStr(): String {
        return "邀请卡"
    }

    override fun getViewModelClazz(): Class<InviteCardViewModel> {
        return InviteCardViewModel::class.java
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        val shareTitleTv = findViewById<TextView>(R.id.invite_card_share_title_tv)
        // The amount is inserted into the string resource, and the result is parsed as HTML.
        shareTitleTv.text = String.format(getString(R.string.cash_back_titile_tip), viewModel.getCashBackMoney()).htmlStr()
        val shareContentTitleTv = findViewById<TextView>(R.id.invite_card_title_tv)
        shareContentTitleTv.text = nickName

        // Each button shares the same card to a different platform; only the platform name passed
        // to shareUrlByPlatform differs.
        val shareCircleView = findViewById<TextView>(R.id.invite_card_share_friend_tv).apply {
            setFilterClickListener {
                shareUrlByPlatform(PlatformName.WEIXIN_CIRCLE)
            }
        }

        val shareWechatView = findViewById<TextView>(R.id.invite_card_share_wechat_tv).apply {
            setFilterClickListener {
                shareUrlByPlatform(PlatformName.WEIXIN)
            }
        }

        val shareSinaView = findViewById<TextView>(R.id.invite_card_share_sina_tv).apply {
            setFilterClickListener {
                shareUrlByPlatform(PlatformName.SINA)
            }
        }


        // The on-screen QR code always encodes the WEIXIN variant of the share link, whichever
        // button is tapped later.
        viewModel.createQRCode(PlatformName.WEIXIN).observe(this, Observer {
            val shareQrcode = findViewById<ImageView>(R.id.invite_card_qrcode_tv)
            shareQrcode.setImageBitmap(it)
        })

        val bgView = findViewById<ImageView>(R.id.invite_card_bg_iv)
        // The content page is shown only from this success callback, so it stays hidden if the
        // background never loads.
        bgView.loadImageWebpAsBitmap(viewModel.getShareBgUrl(), successCallback = {
            val title = findViewById<TextView>(R.id.invite_card_title_tv)
            // scale the title with the loaded background (36px on a 1206px tall design)
            title.textSize = DensityUtil.px2dip(this@InviteCardActivity, bgView.height * 36 / 1206f).toFloat()
            showContentPage()
        })

    }


    /**
     * Every tap inflates a new poster and creates a new event. A platform name other than the
     * three matched below produces no share.
     */
    private fun shareUrlByPlatform(platform: String) {

        createInviteBitmap(platform).observe(this, Observer {
            when(platform){
                PlatformName.WEIXIN_CIRCLE ->{
                    ShareUtils.shareBitmapToPlatform(this,it,SHARE_MEDIA.WEIXIN_CIRCLE,shareListener)
                }
                PlatformName.WEIXIN ->{
                    ShareUtils.shareBitmapToPlatform(this,it,SHARE_MEDIA.WEIXIN,shareListener)
                }
                PlatformName.SINA ->{
                    ShareUtils.shareBitmapToPlatform(this,it,SHARE_MEDIA.SINA,shareListener)
                }
            }
        })
    }


    /**
     * Inflates an off-screen copy of the poster. It is drawn into a bitmap only after the
     * background has loaded and this platform's QR code arrives.
     */
    private fun createInviteBitmap(platform: String): SingleLiveEvent<Bitmap> {
        val shareBitmap = SingleLiveEvent<Bitmap>()
        // A separate inflated copy, so drawing it never disturbs the visible card.
        val inviteView = getViewByResourceId(R.layout.activity_invite_poster_layout,rootViewGroup)
        val shareBgView = inviteView.findViewById<ImageView>(R.id.invite_card_bg_iv)

        val titleView = inviteView.findViewById<TextView>(R.id.invite_card_title_tv)
        titleView.text = nickName

        val displayMetrics = resources.displayMetrics
        // AT_MOST lets the poster wrap its content up to the screen size, for example at most 1080
        // by 1920 on a 1080 by 1920 display.
        val widthMeasuredSpec = View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.AT_MOST)
        val heightMeasuredSpec = View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.AT_MOST)
        // The QR code is requested only after the background succeeds, so the bitmap includes
        // both. The platform is passed through so the encoded link carries that platform's
        // channel.
        shareBgView.loadImageWebpAsBitmap(viewModel.getShareBgUrl(), successCallback = {
            viewModel.createQRCode(platform).observe(this@InviteCardActivity, object : Observer<Bitmap> {
                override fun onChanged(t: Bitmap?) {
                    val shareQrcode = inviteView.findViewById<ImageView>(R.id.invite_card_qrcode_tv)
                    shareQrcode.setImageBitmap(t)
                    // The view is never attached to a window, so measure and layout must run here.
                    // Without them the measured size is 0, and Bitmap.createBitmap throws for a
                    // zero width or height.
                    inviteView.measure(widthMeasuredSpec, heightMeasuredSpec)
                    inviteView.layout(0, 0, inviteView.measuredWidth, inviteView.measuredHeight)
                    // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1920 poster takes about 8.3
                    // MB.
                    val shareBp = Bitmap.createBitmap(inviteView.measuredWidth, inviteView.measuredHeight, Bitmap.Config.ARGB_8888).apply {
                        val canvas = Canvas(this)
                        inviteView.draw(canvas)
                    }
                    // Emitting the bitmap hands it to the observer in shareUrlByPlatform, which
                    // picks the matching platform.
                    shareBitmap.value = shareBp
                }
            })
        })

        return shareBitmap
    }

    /**
     * Sets the title bar's text button label; its first tap also builds the lazy notice dialog.
     */
    override fun createTxtListener(txtText: TextView): View.OnClickListener {
        txtText.text = "收益须知"
        return View.OnClickListener {
            noticeDialog.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning to the foreground closes any leftover loading dialog, even if no share
        // callback fired.
        DialogUtils.dismissLoadingDialog()
    }

    override fun onDestroy() {
        noticeDialog.dismiss()
        super.onDestroy()
    }
}
