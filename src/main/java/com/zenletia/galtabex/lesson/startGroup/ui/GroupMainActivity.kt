/*
 * Shows the team-up screen for one course by hosting GroupMainFragment in fragment_container and
 * wiring the bar buttons and the bottom launch button around it. delayInit first builds or
 * restores the fragment, and getContentFragment also reads courseId from the intent. It then
 * observes showBottomLiveData and calls initBarView, whose click handlers use courseId and
 * contentFragment, so this order matters. The bottom area's visibility can change from the
 * LiveData or from showGroupMainButton. Page timing is tracked in onStart and onStop, and the
 * result for request code 8364 makes the fragment refresh its list.
 */
package com.zenletia.galtabex.lesson.startGroup.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.loadmore.entity.CommonListEntity
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.launchUriAction
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.lesson.startGroup.bean.GroupCommonEntity
import com.zenletia.galtabex.lesson.startGroup.bean.GroupMainEntity
import com.zenletia.galtabex.lesson.startGroup.vm.GroupMainViewModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.model.PageInfo

import java.util.ArrayList

class GroupMainActivity : BottomButtonBaseActivity<GroupMainViewModel>(), PageInfoInterface {

    override fun pageInfo(): PageInfo = pageInfo

    /**
     * Built lazily on first use; pageInfo() and the launch-button click event both report this
     * page name.
     */
    private val pageInfo: PageInfo by lazy {
        PageInfo().apply {
            this.pageName = "studyinteams"
        }
    }

    /**
     * Returns a wrapper with layout id -1 and an empty initBarView. The bar views are bound
     * directly by initBarView through findViewById instead.
     */
    override fun createTitleBarWrapper(): BarViewInterface {
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int {
                return -1
            }

            override fun initBarView(view: View) {

            }

        }
    }

    override fun getBottomContentId(): Int {
        return R.layout.activity_group_main_body_layout
    }

    override fun getTitleStr(): String = "组队一起学"

    companion object {

        /**
         * Puts only courseId into the intent, so a screen started this way reads group_type as its
         * default of -1.
         */
        fun launch(activity: Activity, courseId: Int) {
            activity.startActivity(Intent(activity, GroupMainActivity::class.java).apply {
                putExtra("courseId", courseId)
            })
        }
    }

    /**
     * Stays -1 until getContentFragment reads the intent extra. It also stays -1 if the extra is
     * missing, and that value is then sent in tracking and to StartGroupActivity.
     */
    private var courseId: Int = -1
    private val type_groupMain: Int by lazy {
        intent.getIntExtra("group_type", -1)
    }

    override fun getViewModelClazz(): Class<GroupMainViewModel> {
        return GroupMainViewModel::class.java
    }

    /**
     * Assigned in getContentFragment during delayInit. The bar_button1 click and
     * onSaveInstanceState use it directly, while onActivityResult checks isInitialized first.
     */
    lateinit var contentFragment: GroupMainFragment

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // The fragment is registered under TAG so that getContentFragment can find the same
        // instance after the activity is recreated.
        supportFragmentManager
            .beginTransaction()
            .replace(com.ganweixueyuan.app.R.id.fragment_container, getContentFragment(savedInstanceState), TAG)
            .commit()
        viewModel.showBottomLiveData.observe(this, Observer {
            // Each emitted boolean shows or hides the bottom area. The observer is tied to this
            // activity's lifecycle.
            this.bottomViewContent?.setViewVisibleOrGone(it)
        })
        initEvent()
        initBarView()
    }

    fun initBarView() {
        findViewById<ImageView>(R.id.bar_back_btn).setFilterClickListener {
            finish()
        }
        findViewById<TextView>(R.id.bar_button1).run {
            kcText("我的组队", true)
        }
        findViewById<TextView>(R.id.bar_button1).setFilterClickListener {
            contentFragment.gotoMyGroup()
        }
        findViewById<TextView>(R.id.bar_button2).setFilterClickListener {
            // When getRuleUrl returns null, the click does nothing.
            viewModel.getRuleUrl()?.let {
                it.launchUriAction(this@GroupMainActivity)
            }
        }
        bottomView.setFilterClickListener {
            // courseId is sent as a string; for example 42 becomes "42", and a missing extra gives
            // "-1".
            Tracker.tracker(pageInfo(), AppEvent.clickinitiateteam, mapOf("courseid" to "$courseId"))
            StartGroupActivity.launch(this, courseId)
        }
        bottomView.kcText("发起组队", true)
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop using the same event, so tracking spans the activity's visible
        // lifetime.
        Tracker.onStart(this, AppEvent.detailsgroup)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.detailsgroup)
    }

    private fun initEvent() {

    }

    fun showGroupMainButton(data: GroupCommonEntity<CommonListEntity<GroupMainEntity>>) {
        // Only showLaunch == 1 shows the bottom area, and any other value hides it. The remind
        // text then goes through showTips, where null or empty hides the tips.
        bottomViewContent?.setViewVisibleOrGone(data.showLaunch == 1)
        showTips(data.remind)
    }

    private fun getContentFragment(savedInstanceState: Bundle?): Fragment {
        // Reading courseId here is a side effect that initBarView's click handlers depend on.
        courseId = intent.getIntExtra("courseId", -1)
        // A fresh start creates a new fragment. After recreation, the tagged fragment is reused,
        // or a new one is made if none is found. In either case the arguments are rewritten with
        // type_groupMain and courseId.
        contentFragment = if (savedInstanceState == null) {
            GroupMainFragment()
        } else {
            supportFragmentManager.findFragmentByTag(TAG) as GroupMainFragment? ?: GroupMainFragment()
        }
        contentFragment.arguments = Bundle().apply {
            putInt("type_groupMain", type_groupMain)
            putInt("courseId", courseId)
        }
        return contentFragment
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores a reference to the hosted fragment in the saved state under TAG before the base
        // class saves its own state.
        supportFragmentManager.putFragment(outState, TAG, contentFragment)
        super.onSaveInstanceState(outState)
    }

    override fun showEmptyPage(emptyMsgs: ArrayList<String>, imgResId: Int) {
        // Both overrides ignore their arguments and show the content page instead of the base
        // empty page.
        showContentPage()
    }

    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        // Ignores the listener and messages and falls back to the content page, as showEmptyPage
        // does.
        showContentPage()
    }

    override fun showSelfDialog() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 8364 triggers a refresh, and resultCode and data are ignored. The
        // isInitialized check prevents an access to contentFragment before delayInit has assigned
        // it.
        if (requestCode == 8364 && ::contentFragment.isInitialized) {
            contentFragment.pullRefreshCallBack()
        }

    }

}
