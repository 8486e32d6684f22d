/*
 * Base for account screens that share the login layout and an empty title. After delayed init it
 * hides the title bar shadow. Its dialog hooks open and close the library's loading dialog with a
 * network-loading message, and its tracker helper tags every event with this page's info.
 */
package com.zenletia.galtabex.account.login

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.galtabex.library.base.viewmodel.BaseViewModel
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent

abstract class AccountGaltaBexActivity<V : BaseViewModel> : AbsGaltaBexActivity<V>(),
        PageInfoInterface {

    override fun getTitleStr(): String = ""

    override fun getContentId(): Int = R.layout.acty_login_layout

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        val view: View = rootViewGroup.findViewById(R.id.title_bar_shadow_view)
        setViewGone(view)
    }

    /**
     * The optional map carries extra event fields and is passed to Tracker unchanged, or as null
     * when omitted.
     */
    fun tracker(appEvent: AppEvent, hashMap: HashMap<String, String>? = null){
        Tracker.tracker(this.pageInfo(), appEvent, hashMap)
    }

    override fun showSelfDialog() {
        showKCLoadingDialog(this, R.string.request_net_loading)
    }

    override fun closeSelfDialog() {
        dismissLoadingDialog(this)
    }

    fun setTitle(title: String) {
        val tv_title = findViewById<TextView>(R.id.tv_title)
        // The tv_title view is looked up again on each call and filled through kcText with the
        // flag set to true.
        tv_title.kcText(title, true)
    }
}
