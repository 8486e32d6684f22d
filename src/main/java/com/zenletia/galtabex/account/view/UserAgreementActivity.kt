/*
 * Opens the user agreement, privacy policy and account deletion pages in the app's web view, and
 * sets up the TextViews that link to them. The static helpers take the topmost activity from
 * ActivityStack as their context. The agreement and privacy helpers choose a page under
 * EnvConfig.webHost when NetworkChangeReceiver reports a network, and a bundled asset file
 * otherwise. The chosen URL goes into a Bundle under KEY_URL, which the activity reads back lazily
 * as originUrl. Page-view tracking starts in onStart and stops in onStop with the same event.
 */
package com.zenletia.galtabex.account.view

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.widget.TextView
import com.galtabex.library.base.viewmodel.NullViewModel
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.EnvConfig
import com.zenletia.galtabex.common.upgrade.NetworkChangeReceiver
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.webview.WebViewActivity

/**
 * 用户协议
 */
class UserAgreementActivity : WebViewActivity<NullViewModel>(), PageInfoInterface {

    companion object {
        fun launch(context: Context, url: String) {
            val bundle = Bundle().apply {
                putString(KEY_URL, url)
            }
            Utils.goTo(context, UserAgreementActivity::class.java, bundle)
        }

        fun toUserServiceProtocolPage() {
            // If ActivityStack has no top activity, run is skipped and nothing is launched, with
            // no error raised.
            ActivityStack.getTopActivity()?.run {
                val url = if(NetworkChangeReceiver.isHasNetwork(this)) {
                    "${EnvConfig.webHost}/agreement/userAgreement.html"
                } else {
                    "file:///android_asset/userAgreement.html"
                }
                launch(this, url)
            }
        }

        fun toUserPrivateProtocolPage() {
            ActivityStack.getTopActivity()?.run {
                val url = if(NetworkChangeReceiver.isHasNetwork(this)) {
                    "${EnvConfig.webHost}/agreement/userPrivate.html"
                } else {
                    "file:///android_asset/privatePolicy.html"
                }
                launch(this, url)
            }
        }

        fun toWriteOffAccountPage() {
            ActivityStack.getTopActivity()?.run {
                // Unlike the other two pages, this one has no offline asset, so it always uses the
                // remote URL.
                val url = "${EnvConfig.webHost}/account/destroy.html"
                    launch(this, url)
            }
        }

        const val KEY_URL = "KEY_URL"

        /**
         * The TextView gets underlined, fake-bold text, and a click opens the service agreement
         * page.
         */
        fun initUserServiceTextView(protocolTextView: TextView, clickCallBack:(()->Unit)? = null) {
            // 设置为下划线
            protocolTextView.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
            // 粗体
            protocolTextView.paint.isFakeBoldText = true
            // The optional callback runs after the page launch is requested, so the caller can add
            // its own handling for the same tap.
            protocolTextView.setOnClickListener {
                toUserServiceProtocolPage()
                clickCallBack?.invoke()
            }
        }

        fun initUserPrivateTextView(protocolTextView: TextView, clickCallBack:(()->Unit)? = null) {
            // 设置为下划线
            protocolTextView.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
            // 粗体
            protocolTextView.paint.isFakeBoldText = true
            protocolTextView.setOnClickListener {
                toUserPrivateProtocolPage()
                clickCallBack?.invoke()
            }
        }
    }

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    /**
     * The page name and title are fixed here; pageInfo() returns this single instance.
     */
    private val pageInfo = PageInfo("userTermsPage", "用户协议")

    override val showShareButton = false

    /**
     * 协议显示url
     */
    override val originUrl by lazy {
        // A missing extra gives an empty string, not null, and the value is read only once.
        intent.getStringExtra(KEY_URL) ?: ""
    }

    override fun onStart() {
        super.onStart()
        Tracker.onStart(this, AppEvent.userTermsPageview)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.userTermsPageview)
    }



}
