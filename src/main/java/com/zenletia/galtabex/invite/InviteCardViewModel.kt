/*
 * Reads the cash-back data from the intent extra and turns it into the values the invite card
 * needs: the amount, the course id, the background URL and a platform-specific share link. Every
 * getter falls back to a default when the extra is missing or of another type. createQRCode
 * encodes the share link into a 50dp QR bitmap inside RxUtils' onThreadCall and delivers it from
 * onMainThreadComplete, using a new event for each call.
 */
package com.zenletia.galtabex.invite

import android.graphics.Bitmap
import com.galtabex.library.base.SingleLiveEvent
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.umeng.socialize.bean.PlatformName
import com.zenletia.common.utils.Global
import com.zenletia.galtabex.EnvConfig
import com.zenletia.galtabex.KcApplicationDelegate
import com.zenletia.galtabex.common.ui.dialog.SharePortDialogBuilder
import com.zenletia.galtabex.lesson.lessondetail.model.bean.CashBackBehaveBean
import com.zenletia.galtabex.utils.QRCodeEncoder
import com.zenletia.galtabex.utils.RxUtils
import java.io.Serializable

class InviteCardViewModel : BaseViewModel() {

    companion object {
        /**
         * The kc.host system property, when set, switches the background to a path under
         * EnvConfig.webHost.
         */
        fun getDefaultShareBgUrl(): String {
            // -Dkc.host: the stand-in image host on that machine
            if (System.getProperty("kc.host") != null) return "${EnvConfig.webHost}/img/124-6551416014527307928.png"
            return "http://cdn.study-app.example/web/124-6551416014527307928.jpg"
        }
    }

    /**
     * The QR code edge length: 50dp converted to pixels, for example 150 px at density 3.
     */
    private val width: Int by lazy {
        DensityUtil.dip2px(KcApplicationDelegate.sApp, 50f)
    }

    private fun getIntentData(): Serializable? {
        return intent?.getSerializableExtra("extra")
    }

    private fun getCashBackBehaveBean(): CashBackBehaveBean? {
        return getIntentData() as? CashBackBehaveBean
    }


    fun getCashBackMoney(): String {
        return getCashBackBehaveBean()?.returnMoney ?: "0.0"
    }

    fun getCourseId():String{
        return getCashBackBehaveBean()?.courseId ?: ""
    }

    private fun getCashBackActivityId(): String {
        return getCashBackBehaveBean()?.id.toString()
    }

    /**
     * The link always contains "?inviteReferee=", so the channel is appended with "&c=". Example:
     * course 42 on WEIXIN gives "...?inviteReferee=<uid>&c=app_coursedetail_42_shareweixin". SINA
     * gets the channel without a suffix.
     */
    private fun getShareUrl(platform: String): String {
        var channel = "app_coursedetail_${getCourseId()}"
        var url = "${SharePortDialogBuilder.getShareCourseUrl(getCourseId())}?inviteReferee=${kotlin.run { Global.getKcLiveUid() }}"
        if (platform == PlatformName.WEIXIN) {
            if (channel.isNotEmpty()) {
                channel += "_shareweixin"
            }
        } else if (platform == PlatformName.WEIXIN_CIRCLE) {
            if (channel.isNotEmpty()) {
                channel += "_sharemoments"
            }
        }
        if (channel.isNotEmpty()) {
            url = if (url.contains("?")) {
                url + "&c=${channel}"
            } else {
                url + "?c=${channel}"
            }
        }
        return url
    }

    fun createQRCode(platform:String): SingleLiveEvent<Bitmap> {
        val liveEvent = SingleLiveEvent<Bitmap>()
        RxUtils.createRxSubscribe(object : RxUtils.OnSubscribeProcess<Bitmap> {
            override fun onThreadCall(): Bitmap? {
                val qrcode = QRCodeEncoder.syncEncodeQRCode(getShareUrl(platform), width)
                return qrcode
            }

            // A null bitmap sets no value. The empty onError also sets none, so observers are then
            // never called.
            override fun onMainThreadComplete(r: Bitmap?) {
                r?.let {
                    liveEvent.value = it
                }
            }

            override fun onError(throwable: Throwable?) {

            }

        })
        return liveEvent
    }

    fun getShareBgUrl(): String {
        // Falls back to the default when either the bean or its inviteCardUrl is null.
        return getCashBackBehaveBean()?.inviteCardUrl ?: getDefaultShareBgUrl()
    }
}
