/*
 * Hosts MyGroupFragment on a screen with a custom title bar, giving it the group type and course
 * id from the launching intent. launch starts this screen for a result with request code 8364.
 * When a result with that code comes back to this activity, the fragment's pull refresh runs if
 * the fragment has been assigned. After recreation the fragment is found again by TAG and is
 * stored in the saved state. Empty and error states both show the content page, and page-view
 * tracking follows onStart and onStop.
 */
package com.zenletia.galtabex.lesson.startGroup.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.startGroup.vm.MyGroupViewModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo
import kotlinx.android.synthetic.main.bottom_button_title_bar_layout.*
import kotlinx.android.synthetic.main.bottom_button_title_bar_layout.view.*

/**
 *  @描述 我的组队界面
 */
class MyGroupActivity : AbsGaltaBexActivity<MyGroupViewModel>(), PageInfoInterface {
    private val type_mygroup by lazy {
        // Is -1 when the intent has no group_type; launch sets only courseId, so screens opened
        // through it pass -1 to the fragment.
        intent.getIntExtra("group_type", -1)
    }

    /**
     * 统计页面信息
     */
    private val pageInfo by lazy {
        PageInfo().apply {
            // The page name is looked up by this activity's class.
            pageName = PageNameConfig.get(this@MyGroupActivity.javaClass)
        }
    }

    override fun createTitleBarWrapper(): BarViewInterface {
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int {
                return R.layout.bottom_button_title_bar_layout
            }

            override fun initBarView(view: View) {
                // The title comes from getTitleStr, and the shared bar's return_to_today control
                // is hidden.
                bar_text.text = getTitleStr()
                return_to_today.setViewGone()
                view.bar_back_btn.setFilterClickListener {
                    onBackPressed()
                }
            }
        }
    }

    // Set from the intent in getContentFragment, or -1 when the extra is absent.
    private var courseId: Int = -1

    companion object {
        fun launch(activity: Activity, courseId: Int) {
            Intent(activity, MyGroupActivity::class.java).apply {
                putExtra("courseId", courseId)
            }.run {
                // onActivityResult checks for the same request code.
                activity.startActivityForResult(this, 8364)
            }
        }
    }

    // Assigned in getContentFragment during delayInit; onActivityResult checks whether it is
    // initialized before it uses it.
    private lateinit var contentFragment: MyGroupFragment
    /**
     * 页面信息统计
     */
    override fun pageInfo() = pageInfo


    override fun getContentId(): Int {
        return R.layout.activity_my_group_body_layout
    }

    override fun getTitleStr(): String {
        return "我的组队"
    }

    override fun getViewModelClazz(): Class<MyGroupViewModel> {
        return MyGroupViewModel::class.java
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // The fragment is registered under TAG so getContentFragment can find it again after
        // recreation.
        supportFragmentManager.beginTransaction()
                .replace(com.ganweixueyuan.app.R.id.fragment_container, getContentFragment(savedInstanceState), TAG).commit()
    }

    override fun showEmptyPage(emptyMsgs: ArrayList<String>, imgResId: Int) {
        // Both empty and error requests show the content page, so the fragment stays visible in
        // both cases.
        showContentPage()
    }

    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        showContentPage()
    }

    override fun onStart() {
        super.onStart()
        // Starts the page-view event here, and onStop ends the same event, so it covers the time
        // the screen is visible.
        Tracker.onStart(this, AppEvent.punchInPageView)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.punchInPageView)
    }

    private fun getContentFragment(savedInstanceState: Bundle?): Fragment {
        courseId = intent.getIntExtra("courseId", -1)
        // A fresh start creates a new fragment. After recreation the fragment under TAG is reused,
        // or a new one is made if none is found.
        contentFragment = if (savedInstanceState == null) {
            MyGroupFragment()
        } else {
            supportFragmentManager.findFragmentByTag(this.TAG) as MyGroupFragment? ?: MyGroupFragment()
        }
        // Arguments are replaced on every call with the current group type and course id.
        contentFragment.arguments = Bundle().apply {
            putInt("type_mygroup", type_mygroup)
            putInt("courseId", courseId)
        }
        return contentFragment
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Puts the fragment reference into the saved state under TAG, before super saves the rest.
        supportFragmentManager.putFragment(outState, TAG, contentFragment)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result can arrive before delayInit has assigned the fragment, and reading it then
        // would throw.
        val initialized = this::contentFragment.isInitialized
        if (requestCode == 8364 && initialized) {
            contentFragment.pullRefreshCallBack()
        }
    }


}
