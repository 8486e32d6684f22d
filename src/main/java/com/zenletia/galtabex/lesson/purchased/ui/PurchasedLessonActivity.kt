/*
 * Abstract base screen for a purchased or trial course: it reads the course id from the launching
 * intent, hands it to PurchasedViewModel, and builds its header, tabs and dialogs from the
 * lessonInfoLiveData observers registered in initLiveData. Subclasses supply the pager and tabs
 * through the abstract members, and the shared logic reaches tab fragments only through those
 * members. A floating live-lesson card at the bottom is scheduled on the view model's handler,
 * which also delays showContentPage. The companion object starts
 * PurchasedLessonViewPager2Activity, which is the concrete screen used here.
 */
package com.zenletia.galtabex.lesson.purchased.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.appbar.AppBarLayout
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsVipActivity
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setImageRes
import com.galtabex.library.base.utils.setViewGone
import com.zenletia.common.deepCopy
import com.zenletia.common.utils.NetUtils
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.lesson.download.cache.LessonCacheActivity
import com.zenletia.galtabex.lesson.purchased.bean.PurchasedEntity
import com.zenletia.galtabex.lesson.purchased.bean.SortDisplay
import com.zenletia.galtabex.lesson.purchased.model.PurchasedRedPointManager
import com.zenletia.galtabex.lesson.purchased.ui.header.PurchasedClassFragment
import com.zenletia.galtabex.lesson.purchased.ui.header.PurchasedPrizeBoardFragment
import com.zenletia.galtabex.lesson.purchased.ui.header.PurchasedProgressFragment
import com.zenletia.galtabex.lesson.purchased.ui.viewpager2.PurchasedLessonViewPager2Activity
import com.zenletia.galtabex.lesson.purchased.vm.PurchasedViewModel
import com.zenletia.galtabex.main.mycourse.KCPlayUtils
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo

/**
 * Description: 已购直播/试听课详情页抽象层
 */
abstract class PurchasedLessonActivity : AbsVipActivity<PurchasedViewModel>(), PageInfoInterface {

    /**
     * Tab titles are padded with spaces, and scrollAppHeaderWhenSelectOrGuideFinish compares them
     * by exact string equality, so any padding change must match the titles that subclasses
     * return.
     */
    private val liveTabStr = "    直播课表    "
    private val playBackTabStr = "    回放课表    "
    private val infoTabStr = "    资料·服务    "
    protected var taskStr = "    每日任务    "
    protected var allLessonsTabStr = "    课程安排    "
    protected val personalService = "    私教服务    "
    protected val tabClass = "班级"

    /**
     * Inflated without a parent, so its layout params only exist after showLiveBottom adds it to
     * rootViewGroup.
     */
    internal val liveBottomView by lazy { LayoutInflater.from(this).inflate(R.layout.after_class_live_bottom_layout, null) as ViewGroup }

    val dialogManager by lazy { PurchasedDialogManager(this) }

    internal val pageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig.get(PurchasedLessonActivity::class.java)
        }
    }

    fun isFromPay(): Boolean = intent?.getStringExtra("page_from") ?: "" == "Pay"

    override fun pageInfo(): PageInfo = pageInfo

    protected fun getLiveTabStr(): String = liveTabStr
    protected fun getPlayBackTabStr(): String = playBackTabStr
    protected fun getInfoTabStr(): String = infoTabStr

    override fun getTitleStr(): String = viewModel.courseTitle

    override fun getViewModelClazz(): Class<PurchasedViewModel> = PurchasedViewModel::class.java

    /**
     * Falls back to "-1" when the extra is missing, and the view model is still given that value.
     */
    protected fun getCourseId(): String {
        return intent?.getStringExtra("course_id") ?: "-1"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The course id must be set before any observer or refresh in onResume asks the view model
        // for data.
        viewModel.setCourseId(getCourseId())
    }

    override fun onResume() {
        super.onResume()
        if (NetUtils.isNetEnable(this)) {
            // The task board is reloaded on resume only when course info has already arrived and
            // requires tasks; the first load happens from the lessonInfo observer instead.
            if (viewModel.lessonInfoLiveData.value?.needTask == 1) {
                loadTaskBoardData()
            }
            viewModel.onlyRefreshInfoData()
            viewModel.refreshLessonData()
        }
    }

    internal fun loadTaskBoardData() {
        viewModel.loadCourseTaskReport(getCourseId())
        viewModel.getPrizeListLiveData(getCourseId())
    }

    /**
     * Refreshes only the first tab fragment that is either a lessons container or a live-lesson
     * fragment, then stops.
     */
    private fun refreshContainerLessonListLiveBoard() {
        for (i in 0 until tabCount) {
            val fragment = getTabFragmentByPosition(i)
            if (fragment is PurchasedLessonsContainerFragment) {
                fragment.refreshLive()
                break
            }
            if (fragment is PurchasedLiveLessonFragment) {
                fragment.refreshLive()
                break
            }
        }
    }

    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        // The listener passed in is ignored; retry always reloads course data and the task board
        // for the current course id.
        super.showErrorPage({
            viewModel.errorRefreshCourseId(getCourseId())
            loadTaskBoardData()
        }, errorMsgs, errorImgRes)
    }

    abstract val vpCurrentItem: Int

    abstract val tabCount: Int

    abstract fun getTabChildViewByPosition(position: Int): View?

    abstract fun getTabTitleByPosition(position: Int): String

    abstract fun getTabFragmentByPosition(position: Int): Fragment?

    abstract fun initFragments(displayType: Int, sortDisplayList: ArrayList<SortDisplay>?)

    abstract fun initViewPagerLayout()

    abstract fun setCurrentItem(item: Int, smoothScroll: Boolean)

    /**
     * A badge is shown when the first agreement exists and its status is not 1; otherwise it is
     * shown only when archives is 1 and the course tab has not been clicked yet.
     */
    protected fun isShowTabTip(): Boolean {
        // 存在未同意协议，显示角标
        return if (!viewModel.lessonInfoLiveData.value?.agreements.isNullOrEmpty() && viewModel.lessonInfoLiveData.value?.agreements?.get(0)?.status != 1) {
            true
        } else viewModel.lessonInfoLiveData.value?.archives == 1 && !PurchasedRedPointManager.isCourseTabClicked()
    }

    fun showGuideView() {

    }

    /**
     * Picks one lesson to show in the bottom card. An entry with playStatus 4 is handled at once,
     * and since return inside forEach leaves the whole method, no later entries or upcoming
     * lessons are checked. Otherwise the playStatus 3 lesson with the nearest playTime wins. For
     * example, with now=1000 and playTimes 5000 and 3000, the delays are 4000 and 2000, so the
     * second lesson is shown after 2000 ms.
     */
    fun launchLiveBoard(activity: PurchasedLessonActivity, list: ArrayList<PurchasedEntity>?) {
        var lastDelayTime = Long.MAX_VALUE
        val now = System.currentTimeMillis()
        var showEntity: PurchasedEntity? = null
        // Cancels every pending callback on the shared handler so that show or hide posts from an
        // earlier list cannot fire.
        viewModel.handler.removeCallbacksAndMessages(null)
        list?.forEach {
            if (it.lessonType == PurchasedEntity.LESSON_TYPE_DEFAULT || it.lessonType == PurchasedEntity.LESSON_TYPE_LIVE) {
                if (it.playStatus == 4) {
                    val finishTime = (it.finish
                            ?: 0) - System.currentTimeMillis()
                    // A missing finish counts as 0, which gives a negative remaining time and ends
                    // the method without showing anything.
                    if (finishTime <= 0) return
                    activity.showLiveBottom(it)
                    viewModel.handler.postDelayed({ activity.hideLiveBottom() }, finishTime)
                    return
                }
                if (it.playStatus == 3) {
                    val delayTime = (it.playTime ?: Long.MAX_VALUE) - now
                    if (delayTime < lastDelayTime) {
                        lastDelayTime = (it.playTime ?: Long.MAX_VALUE) - now
                        showEntity = it
                    }
                }
            }
        }
        showEntity?.let { entity ->
            val finishTime = (entity.finish
                    ?: 0) - System.currentTimeMillis()
            if (finishTime <= 0) return
            // A playTime already in the past gives a delay of 0 or less, so the card is shown
            // immediately instead of being posted.
            if (lastDelayTime <= 0) {
                activity.showLiveBottom(entity)
            } else {
                viewModel.handler.postDelayed({ activity.showLiveBottom(entity) }, lastDelayTime)
            }
            // The hide is scheduled from the finish time on its own, independent of when the card
            // appears.
            viewModel.handler.postDelayed({ activity.hideLiveBottom() }, finishTime)
        }
    }

    fun showLiveBottom(lesson: PurchasedEntity) {
        viewModel.handler.post {
            // Layout, texts, tracking and click handling are set up only when the view is not yet
            // attached, so a second call while it is attached changes nothing.
            if (liveBottomView.parent == null) {
                rootViewGroup.addView(liveBottomView)
                // The cast relies on rootViewGroup generating RelativeLayout params for the added
                // view; the card is pinned to the bottom with a height of 85dp and side and bottom
                // margins of 20dp.
                val params = liveBottomView.layoutParams as RelativeLayout.LayoutParams
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                params.height = DensityUtil.dip2px(this, 85f)
                params.setMargins(DensityUtil.dip2px(this, 20f), 0, DensityUtil.dip2px(this, 20f), DensityUtil.dip2px(this, 20f))
                liveBottomView.layoutParams = params
                liveBottomView.findViewById<TextView>(com.ganweixueyuan.app.R.id.tv_title)?.text = lesson.title
                liveBottomView.findViewById<ImageView>(com.ganweixueyuan.app.R.id.iv_head)?.loadImageWebp(lesson.teacherLogo, transformations = *arrayOf(CenterCrop(), RoundedCorners(18)))
                Tracker.tracker(pageInfo, AppEvent.nowLiveWindowShow, createTrackerHashMap(getCourseId(), lesson.lessonId))
                liveBottomView.setFilterClickListener {
                    Tracker.tracker(pageInfo, AppEvent.nowLiveWindowClick, createTrackerHashMap(getCourseId(), lesson.lessonId))
                    // Clicking the card opens the player for the lesson that was passed when the
                    // card was first attached.
                    KCPlayUtils.openPlayer(lesson.createIDownloadLesson())
                }
            }
        }
    }

    fun hideLiveBottom() {
        liveBottomView.setViewGone()
    }

    /**
     * The tag lookup keeps a header from being added twice when course info is emitted again or
     * the activity is recreated. Type 1 gives the prize board, type 2 the class header, and any
     * other value the progress header.
     */
    internal fun initHeaderFragment(showHeaderType: Int) {
        val fragmentTag = "headerFragment"
        var headerFragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        if (headerFragment == null) {
            when (showHeaderType) {
                1 -> {
                    headerFragment = PurchasedPrizeBoardFragment()
                }
                2 -> {
                    headerFragment = PurchasedClassFragment()
                }
                else -> {
                    headerFragment = PurchasedProgressFragment()
                }
            }
            supportFragmentManager.beginTransaction().add(com.ganweixueyuan.app.R.id.fragment_container, headerFragment, fragmentTag).commit()
        }

    }

    override fun createAppBarWrapper(): BarViewInterface? {
        return object : BarViewInterface {
            override fun getBarLayoutId(): Int {
                return R.layout.activity_purchased_appbar_layout
            }

            override fun initBarView(view: View) {
            }
        }
    }

    /**
     * The savedInstanceState captured here lets the auto-switch observer skip tab changes after a
     * restore.
     */
    protected fun initLiveData(savedInstanceState: Bundle?) {

        /**
         * 课程详情
         */
        viewModel.lessonInfoLiveData.observe(this, Observer {
            if (it != null) {
                viewModel.courseTitle = it.title ?: ""
                setNewTitle(it.title)

                //设置弹窗数据
                dialogManager.info = it
                // The dialog manager needs info set before it checks the admission task.
                dialogManager.checkAdmissionTask(viewModel)

                if (it.needTask == 1) {
                    // 请求任务栏数据
                    observeTaskReportsData()
                    loadTaskBoardData()
                }
                initHeaderFragment(it.showHeaderType())
                // A null displayType is passed as 0.
                initFragments(it.displayType ?: 0, it.sortDisplay)
            }
        })

        /**
         * 自动切换到回放逻辑
         */
        viewModel.autoSwitchPlayBackLiveData.observe(this, Observer {
            // Chooses tab 0 without animation when info is absent or tasks are required, otherwise
            // it scrolls smoothly to tab 1.
            if (savedInstanceState == null) {
                if (viewModel.lessonInfoLiveData.value == null || viewModel.lessonInfoLiveData.value?.needTask == 1) {
                    setCurrentItem(0, false)
                } else {
                    setCurrentItem(1, true)
                }
            }
        })

        /**
         * 奖品版面刷新直播角标自动刷新
         */
        viewModel.prizeListLiveData.observe(this, Observer {
            if (it != null) {
                refreshContainerLessonListLiveBoard()
            }
        })
    }

    /**
     * Any non-null task report refreshes the live board in the lessons tab.
     */
    internal fun observeTaskReportsData() {
        viewModel.courseCourseTaskReportLiveData.observe(this, Observer { taskReport ->
            if (taskReport != null) {
                refreshContainerLessonListLiveBoard()
            }
        })
    }

    /**
     * The content page appears 500 ms later through the view model's handler, so it shares that
     * handler with the live-card callbacks.
     */
    override fun showContentPage() {
        val delay = 500L
        viewModel.handler.postDelayed({
            super.showContentPage()
        }, delay)
    }

    /**
     * The base title is hidden only for class-type courses; for other courses this call does
     * nothing.
     */
    override fun hideTitle() {
        if (viewModel.isClassType) {
            super.hideTitle()
        }
    }

    override fun getContentId(): Int {
        return R.layout.activity_purchased_lesson
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only request code 3 with data; a missing comment_count counts as 0 and a missing
        // comment_submitted as false.
        if (resultCode == Activity.RESULT_OK && requestCode == 3 && data != null) {
            val commentedEntity = data.getStringExtra("lesson_id")
            viewModel.refreshCommentNumberFromCommentDetailBack(commentedEntity, data.getIntExtra("comment_count", 0),
                    data.getBooleanExtra("comment_submitted", false))
        }
    }

    /**
     * 标题栏下载按钮，点击进入课程缓存页
     */
    override fun createTxtListener(txtText: TextView): View.OnClickListener {
        // The text is cleared so the button shows only the download icon.
        txtText.text = ""
        txtText.setImageRes("", R.drawable.ic_mycrouse_download)
        return View.OnClickListener {
            // Nothing happens on click until the view model has course info.
            viewModel.getCourseInfo()?.let { course ->

                // 缓存页按钮点击埋点
                Tracker.tracker(pageInfo(), AppEvent.courseDownloadClick, createTrackerHashMap(viewModel.getCourseId()))

                // Works on a deep copy so the selection flags do not change the view model's list.
                // The last entry with sortDefault 1 wins; for example, [0,1,1] selects index 2,
                // and if none match, index 0 is selected.
                val sortDisplayList = viewModel.lessonInfoLiveData.value?.sortDisplay?.deepCopy()
                var defaultSelectIndex = 0
                if (sortDisplayList?.isNotEmpty() == true) {
                    sortDisplayList.forEachIndexed { index, sortDisplay ->
                        if (sortDisplay.sortDefault == 1) {
                            defaultSelectIndex = index
                        }
                        sortDisplay.isSelected = false
                    }
                    sortDisplayList[defaultSelectIndex].isSelected = true
                }
                LessonCacheActivity.launch(this, course, sortDisplayList)
            }
        }
    }

    /**
     * 跳转课程安排Tab即全部课程时，且存在自动滚动时，需要收起Header
     */
    private fun scrollAppHeaderWhenSelectOrGuideFinish() {
        // Only the all-lessons tab collapses the header, and only when its current child still has
        // an auto-scroll target; that flag is then cleared so this runs once.
        val tabPosition = vpCurrentItem
        if (getTabTitleByPosition(tabPosition) == allLessonsTabStr) {
            val tabFragment = getTabFragmentByPosition(tabPosition)
            //容器本身存在自动滚动
            if (tabFragment is PurchasedLessonsContainerFragment && tabFragment.isCurrentFragmentNeedScrollToTop()) {
                scrollAppHeaderToTop()
                //保证自动滚动逻辑只执行一次
                tabFragment.mCurrentFragment?.hasAutoScrollTarget = false
            }
        }
    }

    /**
     * 当前Tab的子Fragment自动滚动到指定位置时,执行收起Header逻辑
     */
    fun scrollAppHeaderToTop(fragment: Fragment? = null): Boolean {
        // With a fragment, the header collapses only if that fragment is the current child of the
        // lessons container at a valid current tab index; without one, the header always collapses
        // and true is returned.
        return if (fragment != null) {
            val tabPosition = vpCurrentItem
            if (tabPosition < tabCount && tabPosition >= 0) {
                val tabFragment = getTabFragmentByPosition(tabPosition)
                if (tabFragment is PurchasedLessonsContainerFragment && tabFragment.mCurrentFragment == fragment) {
                    // setExpanded(false, true) collapses the app bar with animation.
                    findViewById<AppBarLayout>(R.id.template_app_bar_view).setExpanded(false, true)
                    //保证自动滚动逻辑只执行一次
                    tabFragment.mCurrentFragment?.hasAutoScrollTarget = false
                    true
                } else {
                    false
                }
            } else {
                false
            }
        } else {
            //Header同步滚动逻辑
            findViewById<AppBarLayout>(R.id.template_app_bar_view).setExpanded(false, true)
            true
        }
    }

    override fun onStart() {
        super.onStart()
        // Page-view tracking starts here and is closed in onStop with the same event and course
        // id.
        Tracker.onStart(this, AppEvent.liveAndPlaybackPageView, createTrackerHashMap(viewModel.getCourseId()))
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.liveAndPlaybackPageView, createTrackerHashMap(viewModel.getCourseId()))
    }

    /**
     * 以下是伴生对象
     */
    companion object {
        /**
         * Index constants for marks and TAB_ ids for tab kinds; the tab ids are not consecutive.
         */
        const val MARK_TASK_INDEX = 0
        const val MARK_GROUP_INDEX = 1
        const val MARK_PERSONAL_SERVICE_INDEX = 2
        const val MARK_CLASS_INDEX = 3

        const val TAB_INFO = 106
        const val TAB_MAIN = 100
        const val TAB_TASK = 101
        const val TAB_LIVE = 102
        const val TAB_PLAYBACK = 103
        const val TAB_ALL = 104
        const val TAB_CLASS_ALL = 108
        const val TAB_PERSONAL = 105
        const val TAB_CLASS = 107


        /**
         * 试听课/已购课详情 跳转
         * @param pageFrom String? - 保存页面来源
         */
        fun gotoLessonDetail(context: Activity?, courseId: String?, courseTitle: String?, pageFrom: String? = null) {
            // Does nothing unless both id and title are given. It starts the activity for a result
            // with request code 3, and page_from is added only when non-empty.
            if (courseId == null || courseTitle == null) {
                return
            }
            val bundle = Bundle()
            if (!pageFrom.isNullOrEmpty()) {
                bundle.putString("page_from", pageFrom)
            }
            bundle.putString("course_id", courseId)
            bundle.putString("course_title", courseTitle)
            Utils.goToForResult(context, getPurchasedActivityClass(), bundle, 3)
        }

        /**
         * Sends only course_id, without a title or source, and uses CLEAR_TOP so an existing
         * instance above the caller is reused instead of stacking a new one.
         */
        fun gotoLessonDetail(context: Activity?, courseId: String?) {
            if (courseId == null) {
                return
            }
            val intent = Intent(context, getPurchasedActivityClass())
            val bundle = Bundle()
            bundle.putString("course_id", courseId)
            intent.putExtras(bundle)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context?.startActivity(intent)
        }

        /**
         * All entry points launch this concrete subclass.
         */
        fun getPurchasedActivityClass(): Class<PurchasedLessonViewPager2Activity> {
            return PurchasedLessonViewPager2Activity::class.java
        }

    }


}
