/*
 * Shows a fixed confirmation page after feedback is submitted and is opened through launch. The
 * tv_back button and the title-bar back listener both record backButtonClick with this page's
 * PageInfo and then close the activity. Page-view tracking under feedbackPageView starts in
 * onStart and stops in onStop.
 */
package com.zenletia.galtabex.feedback

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.viewmodel.NullViewModel
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.feedback.tracker.FeedBackAppEvent
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.tracker.config.PageNameConfig

class FeedbackSuccessActivity : AbsGaltaBexActivity<NullViewModel>(), PageInfoInterface {
    /**
     * No view-model logic is used on this page, so the base class is given NullViewModel.
     */
    override fun getViewModelClazz(): Class<NullViewModel> {
        return NullViewModel::class.java
    }

    override fun getContentId(): Int {
        return R.layout.acty_feedback_success
    }

    override fun getTitleStr(): String {
        return "反馈建议"
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // Content is shown right away, with no data loaded first.
        showContentPage()
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            Tracker.tracker(pageInfo(), FeedBackAppEvent.backButtonClick)
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        Tracker.onStart(this, FeedBackAppEvent.feedbackPageView)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, FeedBackAppEvent.feedbackPageView)
    }

    /**
     * Supplies the title-bar back action and repeats tv_back's tracking, so both back paths report
     * the same event.
     */
    override fun createBackListener(): View.OnClickListener {
        return View.OnClickListener {
            Tracker.tracker(pageInfo(), FeedBackAppEvent.backButtonClick)
            finish()
        }
    }

    override fun pageInfo(): PageInfo {
        // The page name is looked up by this class in PageNameConfig, so every Tracker event from
        // this page carries one name.
        return PageInfo(PageNameConfig.get(FeedbackSuccessActivity::class.java))
    }

    companion object {
        /**
         * Starts this page from any Context through Utils.goTo, passing no extras.
         */
        fun launch(context: Context) {
            Utils.goTo(context, FeedbackSuccessActivity::class.java)
        }
    }
}
