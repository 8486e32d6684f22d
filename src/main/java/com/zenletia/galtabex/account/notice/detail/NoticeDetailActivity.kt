/*
 * Shows one category of notices by hosting NoticeDetailFragment, with the category taken as an int
 * from launch and read back through the view model. delayInit hides the title bar shadow, shows
 * the content page, sets a title for the category and adds the fragment only on first creation.
 * onStart and onStop report to Tracker under the view model's event name, and pageInfo supplies
 * the page name. Empty states at this level keep the content page showing. The error view's retry
 * reloads the first page of the list through the view model.
 */
package com.zenletia.galtabex.account.notice.detail

import android.content.Context
import android.os.Bundle
import android.view.View

import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.setViewGone
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.model.PageInfo

class NoticeDetailActivity : AbsGaltaBexActivity<NoticeDetailViewModel>(), PageInfoInterface {
    /**
     * This is built on the first pageInfo() call, so the view model's page name is read only at
     * that point.
     */
    private val pageInfo by lazy {
        PageInfo().apply {
            pageName = viewModel.getPageName()
        }
    }

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    override fun getContentId(): Int = R.layout.acty_fragment_layout

    /**
     * The title starts blank because delayInit sets the real one once the notice type is known.
     */
    override fun getTitleStr(): String = ""

    override fun getViewModelClazz(): Class<NoticeDetailViewModel> = NoticeDetailViewModel::class.java

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view).setViewGone()
        showContentPage()
        // Example: type 7 shows notice_title_reply, type 4 shows a fixed string, and the default
        // -1 matches no case, so it shows notice_title.
        setNewTitle(when (viewModel.getNoticeType()) {
            KEY_NOTICE_SYSTEM -> resources.getString(R.string.notice_title_system)
            KEY_NOTICE_PRAISE -> resources.getString(R.string.notice_title_praise)
            KEY_NOTICE_REPLY -> resources.getString(R.string.notice_title_reply)
            KEY_NOTICE_CLASS -> "互动消息"
            else -> resources.getString(R.string.notice_title)
        })
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // another one here would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.tab_fragment_content, NoticeDetailFragment(), NoticeDetailFragment::class.java.name)
                    .commit()
        }
    }

    override fun onStart() {
        super.onStart()
        // This is paired with the Tracker.onStop call in onStop under the same event name, so each
        // visible span is reported.
        Tracker.onStart(this, viewModel.getAppEventName())
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, viewModel.getAppEventName())
    }

    /**
     * These type codes are shared with the adapter and the fragment, which compare entity and
     * notice types against these same values.
     */
    companion object {
        const val KEY_NOTICE_TYPE = "KEY_NOTICE_TYPE"
        const val KEY_NOTICE_SYSTEM = 5
        const val KEY_NOTICE_PRAISE = 6
        const val KEY_NOTICE_REPLY = 7
        const val KEY_NOTICE_FEEDBACK = 10
        const val KEY_NOTICE_RECOMMEND = 8

        const val KEY_NOTICE_CLASS = 4
        /**
         * Without a noticeType the bundle carries -1, so the title falls back to the generic
         * notice title.
         */
        fun launch(context: Context, noticeType: Int = -1) {
            val bundle = Bundle().apply {
                putInt(KEY_NOTICE_TYPE, noticeType)
            }
            Utils.goTo(context, NoticeDetailActivity::class.java, bundle)
        }
    }


    override fun showEmptyPage(emptyMsgs: ArrayList<String>, imgResId: Int) {
        // An empty state never replaces the content page here, so the fragment stays visible.
        showContentPage()
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsg: ArrayList<String>, errorImgs: Int): View {
        // The listener passed in is replaced, so retry always reloads the list from its first
        // page.
        return super.createErrorView(View.OnClickListener {
            viewModel.loadNoticeList()
        }, errorMsg, errorImgs)
    }
}
