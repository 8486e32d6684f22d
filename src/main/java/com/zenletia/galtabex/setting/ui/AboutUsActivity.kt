/*
 * A web page screen for the about-us content: it gives WebViewActivity a title from string
 * resources, a URL built from a fixed path with a ver parameter, and no share button. It also
 * brackets visibility with paired Tracker start and stop calls.
 */
package com.zenletia.galtabex.setting.ui

import com.galtabex.library.base.viewmodel.NullViewModel
import com.zenletia.common.utils.NetURLUtils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.webview.WebViewActivity

class AboutUsActivity: WebViewActivity<NullViewModel>(), PageInfoInterface {
    override val showShareButton = false
    /**
     * Lazy, since resources cannot be read while the activity is still being constructed.
     */
    override val originTitle by lazy {
        resources.getString(R.string.frag_ucenter_about_title)
    }
    private val pageInfo = PageInfo("aboutUsPage","关于我们")
    override fun pageInfo(): PageInfo = pageInfo

    override fun onStart() {
        super.onStart()
        Tracker.onStart(this, AppEvent.aboutUsPageview)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.aboutUsPageview)
    }
    override val originUrl = NetURLUtils.builder("/other/aboutus.html", mapOf(
            "ver" to "V1.0.0"
    ))

}
