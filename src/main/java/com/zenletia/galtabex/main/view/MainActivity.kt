/*
 * Hosts the home screen's bottom navigation, keeping four tab fragments in one container and
 * showing only the selected one. Checking a RadioButton through switchTabById fires the RadioGroup
 * listener, which picks the fragment and hands it to switchTab to commit the show/hide
 * transaction. switchToWormHole takes the same path with no button checked. On launch and on new
 * intents, a push URI in the intent data is dispatched first; otherwise the tab comes from saved
 * state or the HOME_SELECTED_TAB extra. LiveData observers drive the badges, the today-lesson tip
 * and the deferred tab switch after login.
 */
package com.zenletia.galtabex.main.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.limit.CoordinatorLayoutTitleInterface
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.viewmodel.NullViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zenletia.common.gone
import com.zenletia.common.orElse
import com.zenletia.common.utils.Global
import com.zenletia.common.utils.Utils
import com.zenletia.common.visibleElseGone
import com.zenletia.common.visibleElseInvisible
import com.zenletia.ganwei.home.GanWeiHomeFragment
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.UserInfoUtil
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.account.notice.NoticeInfoUtil
import com.zenletia.galtabex.common.setStatusBarColor
import com.zenletia.galtabex.common.dialog.KcUserPrivateInfoDialog
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.hole.worm.WormHoleFragment
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedLessonActivity
import com.zenletia.galtabex.main.HomeOverlayManager
import com.zenletia.galtabex.main.HomeTabId
import com.zenletia.galtabex.main.mycourse.calendar.ui.CourseCalendarActivity
import com.zenletia.galtabex.main.mycourse.course.ui.MyCoursePullFragment
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.push.StartActivityDelegate
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo
import com.zenletia.galtabex.usercenter.UserCenterFragment
import com.zenletia.galtabex.utils.CacheUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class MainActivity : AbsGaltaBexActivity<NullViewModel>(), CoordinatorLayoutTitleInterface, PageInfoInterface {

    private var currentFragment: Fragment? = null

    /**
     * Looking up by class-name tag, the same tag switchTab passes to add, reuses a fragment the
     * FragmentManager restored after recreation instead of adding a second copy; the other three
     * tab fragments follow the same pattern.
     */
    private val homeFragment: GanWeiHomeFragment by lazy {
        supportFragmentManager.findFragmentByTag(GanWeiHomeFragment::class.java.name) as? GanWeiHomeFragment
            ?: GanWeiHomeFragment()
    }
    private val myCourseFragment: MyCoursePullFragment by lazy {
        supportFragmentManager.findFragmentByTag(MyCoursePullFragment::class.java.name) as? MyCoursePullFragment
            ?: MyCoursePullFragment()
    }
    private val wormHoleFragment: WormHoleFragment by lazy {
        supportFragmentManager.findFragmentByTag(WormHoleFragment::class.java.name) as? WormHoleFragment
            ?: WormHoleFragment()
    }
    private val userCenterFragment: UserCenterFragment by lazy {
        supportFragmentManager.findFragmentByTag(UserCenterFragment::class.java.name) as? UserCenterFragment
            ?: UserCenterFragment()
    }

    /**
     * Tab the user asked for while logged out; the login-state observer consumes it once login
     * succeeds.
     */
    @HomeTabId
    private var nextTabAfterLogin: Int? = null
    private var resetTabIndex = false  //设置当前tab是不是第一个tab

    private var isUpdateHoleTab = false

    /**
     * switchTab overwrites pageName with the name configured for the shown fragment's class, so
     * tracker events report the visible tab.
     */
    var pageInfo: PageInfo = PageInfo("homePage-精选", "首页")

    override fun pageInfo(): PageInfo {
        return pageInfo
    }


    /**
     * While the course tab is showing, reports the top of its pull-refresh layout; this relies on
     * that fragment's view already being created.
     */
    override fun getTop(): Int {

        currentFragment?.let {
            if (it is MyCoursePullFragment) {
                val pullRefreshLayout =
                    it.view!!.findViewById<SmartRefreshLayout>(R.id.mycourse_pull_refresh_layout)
                return pullRefreshLayout.top
            }
        }

        return super.getTop()
    }

    /**
     * Title visibility is delegated to the current fragment only if it implements the interface;
     * otherwise nothing happens.
     */
    override fun hideTitle() {

        (currentFragment as? CoordinatorLayoutTitleInterface)?.hideTitle()

    }

    override fun showTitle() {

        (currentFragment as? CoordinatorLayoutTitleInterface)?.showTitle()

    }

    override fun getTitleStr(): String? {
        return null
    }

    override fun createTitleBarWrapper(): BarViewInterface {
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int {
                return -1
            }

            override fun initBarView(view: View) {
            }
        }
    }

    /**
     *   新手包的坑位
     */
    private fun initNewPackage() {
        // The flag stays true only while it was true and nobody is logged in. Once a launch writes
        // false, it stays false, because every later read of false takes the else branch.
        var isShow = CacheUtils.readBooleanData("is_show_newpackage", true)
        if (!LoginModel.getInstance().hasLogin() && isShow) {
            CacheUtils.writeBooleanData("is_show_newpackage", true)
        } else {
            CacheUtils.writeBooleanData("is_show_newpackage", false)
        }
    }
    override fun getContentId(): Int {
        return R.layout.main_activity
    }

    override fun getViewModelClazz(): Class<NullViewModel> {
        return NullViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(R.color.gray_f8)
        KcUserPrivateInfoDialog.checkUserPrivateInfo()
    }

    /**
     * Observers and the tab listener are installed before the first switchTabById, so checking a
     * button already reaches the listener and shows a fragment.
     */
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        showContentPage()
        initNewPackage()
        observeStatus()
        initTabSelectedEvent()

        // The mall tab is shown first, so a fragment is visible even when a push is dispatched
        // instead of restoring a tab.
        switchTabById(R.id.mallTab)  //默认设置精选页面

        // On recreation the intent still carries the old push data, so it is not dispatched again;
        // the tab comes from the bundle.
        if (savedInstanceState != null) {
            // 不处理push
            restoreSavedTab(savedInstanceState)
        } else {
            // Fresh launch: a push URI takes precedence. Without one, restoreSavedTab(null) reads
            // the tab from the intent extra.
            if (!handlePushAction()) {
                restoreSavedTab(savedInstanceState)
            }
        }

        // Tapping the tip hides it, records the click and opens the course calendar.
        findViewById<ImageView>(R.id.hasCourseTipView).setOnClickListener {
            findViewById<ImageView>(R.id.hasCourseTipView).gone()
            HomeOverlayManager.clickTodayLessonTip()
            startActivity(Intent(this, CourseCalendarActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // The user-info prompt is skipped once it has popped, while no tab fragment is shown yet,
        // and while the worm hole page is showing.
        if (!UserInfoUtil.isPopDialog) {
            if (currentFragment != null && currentFragment !is WormHoleFragment) {
                UserInfoUtil.devicePopWriteUserDialog {
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent makes handlePushAction, restoreSavedTab and deviceToLessonDetail
        // read the new extras and data.
        this.setIntent(intent)

        val from = intent?.getStringExtra("page_from")

            val wasHandled = handlePushAction()
            if (!wasHandled) {
                // Without a push, an intent from "wechat" keeps the current tab; any other source
                // switches to the extra's tab or, by default, the mall tab.
                if (from != "wechat") {
                    restoreSavedTab(null)
                }
            }


        // Runs whether or not a push was handled.
        deviceToLessonDetail()

    }

    private fun deviceToLessonDetail() {

        // Only a Course extra opens lesson detail; a missing extra or any other type is ignored.
        val course = this.intent?.getSerializableExtra(TO_LESSON_DETAIL)
        val from = this.intent?.getStringExtra("page_from")
        if (course is Course) {
            PurchasedLessonActivity.gotoLessonDetail(this, course.courseId, course.title, from)
        }

    }

    private fun handlePushAction(): Boolean {
        val pushAction = intent?.dataString
        // True means a dispatch was started and the caller should not restore a tab; the outcome
        // of the dispatch is not checked.
        return if (pushAction.isNullOrEmpty()) {
            false
        } else {
            PushDispatcher.pushFromUriString(pushAction, StartActivityDelegate(this))
            true
        }
    }

    private fun restoreSavedTab(savedInstanceState: Bundle?) {
        val defaultTabId = R.id.mallTab
        // Example: a bundle holding myCourseTab gives switchTabById(myCourseTab, false); a missing
        // key gives mallTab with resetTabIndex true.
        val selectedTabId = when (savedInstanceState) {
            null -> intent.getIntExtra(HOME_SELECTED_TAB, defaultTabId)
            else -> savedInstanceState.getInt(HOME_SELECTED_TAB, defaultTabId)
        }
        switchTabById(selectedTabId, resetTabIndex = selectedTabId == defaultTabId)
    }

    private fun initTabSelectedEvent() {
        // Every tab change goes through this listener, including -1 from clearCheck, which falls
        // into the else branch.
        findViewById<RadioGroup>(R.id.navigationBarLayout).setOnCheckedChangeListener { _, checkedId ->
            //重置虫洞坑位更新标记
            isUpdateHoleTab = false
            when (checkedId) {
                R.id.myCourseTab -> {
                    // Logged out, the tab is remembered, the bar bounces back to mall and login
                    // opens; the login observer finishes the switch.
                    if (LoginModel.getInstance().hasLogin()) {
                        setStatusBarColor(R.color.gray_f8)
                        switchTab(myCourseFragment)
                    } else {
                        nextTabAfterLogin = R.id.myCourseTab
                        switchTabById(R.id.mallTab)
                        Utils.goToKCLogin(this@MainActivity)
                    }
                }
                R.id.ucenterTab -> {
                    setStatusBarColor(R.color.gray_f8)
                    switchTab(userCenterFragment)
                }
                else -> {
                    // The home branch leaves the status bar color as the previous tab set it.
                    switchTab(homeFragment)
                }
            }
        }
    }

    @JvmOverloads
    fun switchTabById(@HomeTabId checkedId: Int, resetTabIndex: Boolean = false) {
        // Checking a button after state is saved would commit a fragment transaction, so the call
        // is dropped.
        if (supportFragmentManager.isStateSaved) {
            return
        }
        this.resetTabIndex = resetTabIndex
        // A tab that is already checked ignores isChecked = true, so no listener call follows and
        // the reset flag is cleared here rather than left set.
        if (resetTabIndex && checkedId == R.id.mallTab) {
            if (findViewById<RadioGroup>(R.id.navigationBarLayout).checkedRadioButtonId == R.id.mallTab) {
                this.resetTabIndex = false
            }
        }
        // An id with no RadioButton finds null and does nothing; otherwise the listener performs
        // the switch.
        findViewById<RadioButton>(checkedId)?.isChecked = true
    }

    /** The worm hole hub (push wormHoleMain): no tab is checked while it shows, so each tab leads back. */
    fun switchToWormHole() {
        // clearCheck notifies the listener with -1 if a tab was checked, which briefly commits
        // homeFragment before the worm hole replaces it.
        findViewById<RadioGroup>(R.id.navigationBarLayout).clearCheck()
        switchTab(wormHoleFragment)
    }


    private fun switchTab(target: Fragment) {
        // Reselecting the visible fragment commits nothing.
        if (target == currentFragment) {
            return
        }
        if (supportFragmentManager.isStateSaved) {
            return
        }
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        pageInfo?.let {
            it.pageName = PageNameConfig.get(target::class.java)
        }

        // An added but hidden fragment is shown again; one never added is added with its
        // class-name tag.
        if (target.isAdded) {
            if (target.isHidden) {
                fragmentTransaction.show(target)
            }
        } else {
            fragmentTransaction.add(com.ganweixueyuan.app.R.id.fragment_container, target, target::class.java.name)
        }
        currentFragment = target
        // Every other added, visible tab fragment is hidden, so at most one of the four stays
        // visible after the commit.
        for (fragment in arrayOf<Fragment>(homeFragment, myCourseFragment, wormHoleFragment, userCenterFragment)) {
            if (fragment != target && fragment.isAdded && !fragment.isHidden) {
                fragmentTransaction.hide(fragment)
            }
        }
        // commitNow applies synchronously, so isAdded and isHidden are current on the next switch.
        fragmentTransaction.commitNow()

        if (HomeOverlayManager.shouldShowTipOverlay()) {
            HomeOverlayManager.onOfflineTipClicked()
        }
    }

    private fun isShowHoleRed(): Boolean {
        // True only for a logged-in user with any unread worm-hole notices or feedback.
        return (NoticeInfoUtil.getWormUnreadCount() > 0 || NoticeInfoUtil.getFeedBackCount() > 0) &&
                LoginModel.getInstance().hasLogin()
    }


    /**
     *              监听App所有状态
     */
    private fun observeStatus() {

        //监听个人中心界面是否需要显示红点
        NoticeInfoUtil.unreadCountLiveData.observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            // 是否登陆了，是否有未读消息，控制显示
            val unReadCount = it.feedback?.unreadCount ?: return@Observer
            val logined = LoginModel.getInstance().hasLogin()
            findViewById<View>(R.id.profileIndicatorImageView).visibleElseInvisible(logined && unReadCount > 0)
        })
        //监听通知：登陆状态
        Global.getLoginStateLiveData().observe(this, Observer {
            if (it == null) {
                return@Observer
            } else if (!it) {
                //未登陆
                onLogout()
            } else {
                //登录成功后要跳转的tab
                nextTabAfterLogin?.let { data ->
                    nextTabAfterLogin = null
                    // The pending tab is cleared before switching, so a repeated true emission
                    // does not switch again.
                    switchTabById(data)
                }
            }
        })
        DownLoadFileUtils.downloadCountLiveData.observe(this, Observer {
            // A null count is passed with default 0; only a count above zero shows the download
            // badge.
            findViewById<View>(R.id.downloadTaskCountImageView).visibleElseInvisible(orElse(it, 0) > 0)
        })


        HomeOverlayManager.todayLessonTipState().observe(this, Observer {
            // Only true shows the tip; false or null removes it from layout. Each true emission
            // animates it again and logs a show event.
            findViewById<ImageView>(R.id.hasCourseTipView).visibleElseGone(it == true)
            if (it == true) {
                HomeOverlayManager.animateTodayLessonTip(findViewById<ImageView>(R.id.hasCourseTipView))
                Tracker.tracker(pageInfo(), AppEvent.haveClassTipShow)
            }
        })
    }


    private fun onLogout() {
        // Only the course tab needs login, so logout moves only that tab back to mall.
        if (findViewById<RadioGroup>(R.id.navigationBarLayout).checkedRadioButtonId == R.id.myCourseTab) {
            switchTabById(R.id.mallTab)
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // After switchToWormHole no button is checked and -1 is stored. On restore,
        // findViewById(-1) finds nothing, so the mall tab checked earlier in delayInit stays.
        outState.putInt(HOME_SELECTED_TAB, findViewById<RadioGroup>(R.id.navigationBarLayout).checkedRadioButtonId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each result is passed to every child fragment of an added homeFragment before the
        // activity's own handling.
        if (homeFragment.isAdded) homeFragment.childFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
        when (resultCode) {
            RESULT_OK -> when (requestCode) {
                // A successful refund result (request code 3) reloads the course list.
                REQUEST_CODE_USER_REFUND -> {
                    myCourseFragment.refundMoneyRefreshCourseList()
                }
            }
        }
    }

    companion object {
        const val HOME_SELECTED_TAB = "HOME_SELECTED_TAB"
        const val TO_LESSON_DETAIL = "TO_LESSON_DETAIL"
        const val REQUEST_CODE_USER_REFUND = 3

        @JvmStatic
        fun createPushIntent(context: Context, content: String): Intent {
            // NEW_TASK allows starting from a non-activity context; CLEAR_TOP removes activities
            // stacked above an existing MainActivity.
            return Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                try {
                    // Characters up to space are trimmed and the rest URL-encoded, so the content
                    // travels as the single action query parameter that handlePushAction reads
                    // from the data string.
                    val encodeUri = URLEncoder.encode(content.trim { it <= ' ' }, "UTF-8")
                    data = Uri.parse("ganweixueyuan://ganweixueyuan?action=$encodeUri")
                } catch (e: UnsupportedEncodingException) {
                    // The fallback inserts the content untrimmed and unencoded.
                    data = Uri.parse("ganweixueyuan://ganweixueyuan?action=$content")
                }
            }
        }
    }
}
