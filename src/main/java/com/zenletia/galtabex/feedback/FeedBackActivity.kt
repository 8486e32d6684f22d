/*
 * Hosts the user feedback screen by placing FeedBackFragment into its content container. Image
 * paths returned through PictureSelector are forwarded to FeedBackViewModel, and page-view start
 * and stop are reported to Tracker. The base activity's loading dialog is disabled, and requests
 * for an error view still switch to the content page.
 */
package com.zenletia.galtabex.feedback

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.melvozo.PictureSelector
import com.zenletia.galtabex.R
import com.zenletia.galtabex.feedback.tracker.FeedBackAppEvent
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo

/**
 * 用户反馈
 */
class FeedBackActivity : AbsGaltaBexActivity<FeedBackViewModel>(), PageInfoInterface {

    /**
     * Built on first access, with the page name looked up by this activity's class.
     */
    private val pageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig.get(this@FeedBackActivity.javaClass)
        }
    }

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    override fun showSelfDialog() {
        // 覆写不需要的 loading
    }

    override fun closeSelfDialog() {
        // 覆写不需要的 loading
    }

    override fun getContentId(): Int {
        return R.layout.acty_fragment_padding_layout
    }

    override fun getTitleStr(): String {
        return getString(R.string.acty_feedback_title)
    }

    override fun getViewModelClazz(): Class<FeedBackViewModel> {
        return FeedBackViewModel::class.java
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)

        // On recreation the fragment manager restores the existing fragment, so adding it only on
        // a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            val fragment = FeedBackFragment()
            supportFragmentManager.beginTransaction()
                    .replace(R.id.tab_fragment_content, fragment)
                    .commit()
        }
        showContentPage()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null path is ignored; a non-null one is passed to updateImagesList.
        val resultPath = PictureSelector.onActivityResultString(requestCode, resultCode, data)
        resultPath?.let {
            viewModel.updateImagesList(it)
        }
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int): View {
        // showContentPage runs first, so the content page is the state set whenever the base class
        // asks for an error view.
        showContentPage()
        return super.createErrorView(listener, errorMsgs, errorImgRes)
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop using the same event, so the tracker sees one visible interval per
        // start/stop cycle.
        Tracker.onStart(this, FeedBackAppEvent.technicalFeedbackPageView)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, FeedBackAppEvent.technicalFeedbackPageView)
    }
}
