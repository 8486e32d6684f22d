/*
 * Shows the contact screen: a title-bar link to feedback history, a button that opens the feedback
 * form after a permission check, and a button that hands off to UserCenterFragment.connectKefu.
 * Page-view tracking is split across onStart and onStop, and each click is logged against
 * pageInfo.
 */
package com.zenletia.galtabex.feedback.connect

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.viewmodel.NullViewModel
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.feedback.router.FeedBackRouter
import com.zenletia.galtabex.feedback.tracker.FeedBackAppEvent
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.usercenter.UserCenterFragment

class ConnectWeActivity : AbsGaltaBexActivity<NullViewModel>(), PageInfoInterface {

    var pageInfo: PageInfo = PageInfo()
    override fun pageInfo(): PageInfo = pageInfo

    /**
     * Fills the shared pageInfo that pageInfo() hands to the tracker; the page name is looked up
     * in PageNameConfig by this class.
     */
    fun initPageInfo() {
        pageInfo.apply {
            pageCHSName = "联系客服"
            pageName = PageNameConfig.get(ConnectWeActivity::class.java)
        }
    }

    override fun createContentView(): View {
        // Filled before delegating to the base, so pageInfo carries its names from view creation
        // onward.
        initPageInfo()
        return super.createContentView()
    }

    override fun onStart() {
        // The same event goes to onStart and onStop, so the two calls form a matching pair.
        super.onStart()
        Tracker.onStart(this, FeedBackAppEvent.connectServerPageview)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, FeedBackAppEvent.connectServerPageview)
    }

    override fun getContentId(): Int = R.layout.acty_connect_we

    override fun getTitleStr(): String = "联系客服"

    /**
     * Relabels the title bar's text view and returns its click handler, which opens the feedback
     * history list and then logs the click.
     */
    override fun createTxtListener(txtText: TextView): View.OnClickListener {
        txtText.kcText("反馈历史")
        return View.OnClickListener {
            FeedBackRouter.feedBackRouter.launchFeedBackHistoryList(this)
            Tracker.tracker(pageInfo(),FeedBackAppEvent.feedbackHistoryClick)
        }
    }

    override fun getViewModelClazz(): Class<NullViewModel> = NullViewModel::class.java

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        showContentPage()
        findViewById<TextView>(R.id.connect_feed).setOnClickListener {
            // open the feedback page once the required permissions are granted
            createPermissionDelegate().checkNecessaryPermission(this, onGranted = {
                FeedBackRouter.feedBackRouter.launchFeedBack(this)
            })
        }
        findViewById<TextView>(R.id.connect_custom_service).setOnClickListener {
            UserCenterFragment.connectKefu(this)
            Tracker.tracker(pageInfo(),FeedBackAppEvent.onlineServiceButtonClick, null)
        }
    }

    private val profile = "connect"
}
