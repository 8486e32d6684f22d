/*
 * Hosts the feedback history list: onCreate puts a FeedBackHistoryFragment into
 * tab_fragment_content, and the fragment does the loading and binding. The activity changes the
 * base page states so that empty data leads to the content page and an error tap triggers a retry.
 * Page-view tracking is paired across onStart and onStop with one event.
 */
package com.zenletia.galtabex.feedback.history

import android.os.Bundle
import android.view.View
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.notice.NoticeInfoUtil
import com.zenletia.galtabex.feedback.tracker.FeedBackAppEvent
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo
import java.util.ArrayList

class FeedBackHistoryActivity : AbsGaltaBexActivity<FeedBackHistoryViewModel>(),
    PageInfoInterface {

    override fun getContentId(): Int {
        return R.layout.acty_fragment_layout

    }

    override fun getTitleStr(): String {
        return "反馈历史"
    }

    override fun getViewModelClazz(): Class<FeedBackHistoryViewModel> {
        return FeedBackHistoryViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate because savedInstanceState is not checked, so a new fragment
        // replaces any restored one. commitAllowingStateLoss lets the commit proceed even after
        // state was saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.tab_fragment_content, FeedBackHistoryFragment())
            .commitAllowingStateLoss()

    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        showContentPage()
    }

    //空数据时仍显示内容页
    override fun showEmptyPage(emptyMsgs: ArrayList<String>, imgResId: Int) {
        showContentPage()
    }

    override fun showErrorPage(
        listener: View.OnClickListener?,
        errorMsgs: ArrayList<String>,
        errorImgRes: Int
    ) {
        // The caller's listener is discarded. Tapping the error page always shows the loading page
        // and calls refreshData.
        super.showErrorPage(View.OnClickListener {
            showLoadingPage()
            viewModel.refreshData()
        }, errorMsgs, errorImgRes)
    }

    override fun onDestroy() {
        // The unread notice count is reloaded each time this screen is destroyed, before the base
        // class tears down.
        NoticeInfoUtil.loadUnreadCount()
        super.onDestroy()
    }

    override fun pageInfo(): PageInfo {
        return PageInfo(pageName = PageNameConfig.get(FeedBackHistoryActivity::class.java))
    }

    override fun onStart() {
        super.onStart()
        Tracker.onStart(this, FeedBackAppEvent.feedbackHistoryPageView)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, FeedBackAppEvent.feedbackHistoryPageView)
    }

}
