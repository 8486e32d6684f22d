/*
 * A post-payment web-view page with its own title bar, whose done button sends the user to the
 * main screen's course tab and, when the order holds exactly one course, also opens that course's
 * purchased-lesson page. Course ids, title and order id are read lazily from intent extras and
 * feed both the bar and the tracking parameters sent on start, stop and done click. The back
 * button and back key are both swallowed, so they never leave the page.
 */
package com.zenletia.galtabex.payment

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.viewmodel.NullViewModel
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedLessonActivity
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.webview.WebViewActivity

class PersonalNumPageGuideActivity : WebViewActivity<NullViewModel>(), PageInfoInterface {
    override fun pageInfo(): PageInfo {
        return info;
    }

    /**
     * Built once from the page name mapped to this class, so pageInfo returns the same instance
     * each time.
     */
    private val info by lazy {
        PageInfo(PageNameConfig.get(javaClass));
    }

    override fun createTitleBarWrapper(): BarViewInterface {
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int {
                return R.layout.activity_pay_result_guide_bar_layout
            }

            override fun initBarView(view: View) {
                val titleTv = view.findViewById<TextView>(R.id.pay_result_guide_bar_title_tv)
                titleTv.text = pageTitle

                val payDoneTv = view.findViewById<TextView>(R.id.pay_result_guide_bar_done_tv)
                payDoneTv.setFilterClickListener {
                    // Navigation runs first, then the done click is tracked with the same
                    // parameters as the page view.
                    PayDoneClick(courseIds)
                    Tracker.tracker(pageInfo(), AppEvent.finishClick, createParamsMap())
                }
            }

        }
    }

    override fun onStart() {
        super.onStart()
        // Start and stop send the same event and parameters, bracketing the time the page is
        // visible.
        Tracker.onStart(this, AppEvent.addWeChatPageview, createParamsMap())
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.addWeChatPageview, createParamsMap())

    }

    override fun setNewTitle(newTitle: String?) {
        // The safe call leaves the title unchanged when the bar's title view is not in the layout.
        rootViewGroup.findViewById<TextView>(R.id.pay_result_guide_bar_title_tv)?.text = newTitle
    }

    companion object {
        /**
         * Works on the topmost activity and does nothing if there is none. For example, [42] opens
         * the purchased lesson with course_id "42" and page_from "Pay", while an empty list or [1,
         * 2] only switches to the course tab.
         */
        fun PayDoneClick(courseIdList: List<Int>) {
            val activity = ActivityStack.topActivity ?: return
            Utils.gotoMain(activity, R.id.myCourseTab)

            if (courseIdList.size == 1) {
                val bundle = Bundle()
                bundle.putString("course_id", courseIdList[0].toString())
                bundle.putString("page_from", "Pay")
                Utils.goTo(activity, PurchasedLessonActivity.getPurchasedActivityClass(), bundle)
            }
        }
    }

    private val courseIds: List<Int> by lazy {
        // A missing extra, or one that is not a List, gives an empty list.
        intent.getSerializableExtra("course_id") as? List<Int> ?: emptyList()
    }
    private val pageTitle: String by lazy {
        intent.getStringExtra("title") ?: ""
    }
    private val orderId: String by lazy {
        intent.getStringExtra("order_id") ?: ""
    }

    /**
     * For courseIds [3, 5], courseId is "3, 5" and integrateGroupCourse is "1". A single id gives
     * "0".
     */
    private fun createParamsMap(): HashMap<String, String> {
        return createTrackerHashMap(
                courseId = courseIds.joinToString(),
                orderId = orderId,
                integrateGroupCourse = if (courseIds.size > 1) "1" else "0"
        )
    }

    // Leaving this page with the back button is disabled
    override fun onBackPressed() {

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consuming the back key here stops it before the default handling, alongside the empty
        // onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
