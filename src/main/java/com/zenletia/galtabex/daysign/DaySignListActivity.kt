/*
 * Shows the day-sign record screen by hosting one DaySignListFragment inside a plain container
 * layout under a custom title bar. delayInit attaches the fragment under TAG and reuses the tagged
 * instance after recreation. onSaveInstanceState puts that same instance back into the bundle. The
 * shared DaySignListViewModel's showTitleLiveData turns the bar title on or off. Empty and error
 * states fall back to the content page, so the fragment draws its own placeholders. Page-view
 * tracking starts in onStart and stops in onStop with the same event.
 */
package com.zenletia.galtabex.daysign

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.setViewGone
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.daysign.model.DaySignListViewModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo

class DaySignListActivity : AbsGaltaBexActivity<DaySignListViewModel>(), PageInfoInterface {

    private lateinit var contentFragment: Fragment
    /**
     * Built on first use: the page name is looked up for this class through PageNameConfig and is
     * then returned by pageInfo().
     */
    private val pageInfo: PageInfo by lazy {
        PageInfo().apply { pageName = PageNameConfig.get(javaClass) }
    }
    companion object {

        const val TAG = "DaySignListActivity"

        /**
         * Opens this screen from any activity through Utils.goTo, and no extras are passed.
         */
        fun launch(activity: Activity){
            Utils.goTo(activity, DaySignListActivity::class.java)
        }
    }

    override fun onStart() {
        super.onStart()
        Tracker.onStart(this, AppEvent.punchInRecordPageView)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.punchInRecordPageView)
    }

    /**
     * The bar is set up through rootViewGroup, not the passed view. Each lookup is null-safe, so a
     * layout that lacks one of the ids just skips that step.
     */
    override fun createTitleBarWrapper(): BarViewInterface = object : BarViewInterface {
        override fun getBarLayoutId(): Int {
            return R.layout.template_title_bar_layout
        }

        override fun initBarView(view: View) {

            rootViewGroup.findViewById<TextView>(R.id.bar_title)?.apply {
                text = getTitleStr()
            }
            rootViewGroup.findViewById<View>(R.id.bar_back_btn)?.apply {
                setOnClickListener {
                    // The back button only closes this activity.
                    finish()
                }
            }
            rootViewGroup.findViewById<View>(R.id.bar_text)?.apply { setViewGone() }
            rootViewGroup.setBackgroundResource(R.color.gray_f8)
        }

    }

    override fun pageInfo(): PageInfo = pageInfo

    override fun getContentId(): Int = R.layout.common_fragment_container

    override fun getTitleStr(): String {
        return ""
    }

    override fun getViewModelClazz(): Class<DaySignListViewModel> = DaySignListViewModel::class.java

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view)?.setViewGone()
        setNewTitle()
        supportFragmentManager.beginTransaction().replace(
                R.id.fragment_container, getContentFragment(savedInstanceState), TAG
        ).commit()
        // A true value shows getTitleStr(), which is empty here. A false or null value passes null
        // to setNewTitle.
        viewModel.showTitleLiveData.observe(this, Observer {
            setNewTitle( if (it == true) getTitleStr() else null)
        })
    }

    private fun getContentFragment(savedInstanceState: Bundle?) : Fragment{
        // A fresh start creates a new fragment. After recreation the fragment tagged TAG is
        // reused, or a new one is made if none is found. contentFragment holds it for
        // onSaveInstanceState.
        val findFragment = if (savedInstanceState == null) {
            DaySignListFragment()
        } else {
            supportFragmentManager.findFragmentByTag(TAG) ?: DaySignListFragment()
        }
        contentFragment = findFragment
        return findFragment
    }

    override fun onSaveInstanceState(outState: Bundle) {
        supportFragmentManager.putFragment(outState, TAG, contentFragment)
        super.onSaveInstanceState(outState)
    }

    /**
     * Empty and error requests from the base class still show the content page, leaving the
     * placeholders to the fragment's own views.
     */
    override fun showEmptyPage(emptyMsgs: ArrayList<String>, imgResId: Int) {
        showContentPage()
    }

    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        showContentPage()
    }

    /**
     * No dialog is shown at activity level.
     */
    override fun showSelfDialog() {

    }

}
