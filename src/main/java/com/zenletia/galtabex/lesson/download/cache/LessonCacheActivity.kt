/*
 * A screen that lets the user pick lessons of one course and queue them for download, shown as one
 * or two pager tabs. The course comes from the view model, which also holds a lesson status map.
 * `delayInit` builds the tabs, the indicator and a page listener, then registers the LiveData
 * observers. The download count, finished-download notices and status map changes all end in
 * `resetFragmentBottomData`, which refreshes the bottom bar of the current tab's fragment. The
 * bottom view's download button takes the checked items from `chooserBottomDelegate` and submits
 * them through `addDownloadList`. That method keeps a loading dialog up until the submit callback
 * reloads the lesson status.
 */
package com.zenletia.galtabex.lesson.download.cache

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.galtabex.classroom.common.dismissLoadingDialog
import com.galtabex.classroom.common.showLoadingDialog
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.chooser.ChooserBottomDelegate
import com.zenletia.galtabex.common.chooser.NewAdapterGroupChooserBottomView
import com.zenletia.galtabex.common.network.download.KcDownloadUtil
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.download.manager.DownloadManagerActivity
import com.zenletia.galtabex.lesson.db.IDownloadLesson
import com.zenletia.galtabex.lesson.download.IDownloadItem
import com.zenletia.galtabex.lesson.download.model.LessonCacheDownload
import com.zenletia.galtabex.lesson.download.vm.LessonCacheCommonViewModel
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson
import com.zenletia.galtabex.lesson.purchased.bean.SortDisplay
import com.zenletia.galtabex.lesson.purchased.ui.tab.PurchasedLessonTabAdapter
import com.zenletia.galtabex.main.model.HomeTab
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class LessonCacheActivity : AbsGaltaBexActivity<LessonCacheCommonViewModel>(), PageInfoInterface {

    companion object {
        /**
         * The course is stored under its class name as the extra key and the tab list under
         * "tabs"; a null tab list is passed through as is.
         */
        fun launch(context: Context, course: Course, displayList: ArrayList<SortDisplay>?) {
            val intent = Intent(context, LessonCacheActivity::class.java)
            intent.putExtra(Course::class.java.name, course)
            intent.putExtra("tabs", displayList)
            context.startActivity(intent)
        }

        /**
         * Tab labels and type codes that `delayInit` pairs into `HomeTab` entries, with
         * `TYPE_CLASS` always first.
         */
        const val TAB_NAME_CLASS = "课程安排"
        const val TAB_NAME_PERSONAL_CLASS = "私教服务"
        const val TYPE_CLASS = 1
        const val TYPE_PERSONAL_CLASS = 2
    }

    /**
     * Built once and shared by every `Tracker` call on this screen; the page name is looked up in
     * `PageNameConfig` by this activity's class.
     */
    private val pageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig[this@LessonCacheActivity.javaClass]
        }
    }

    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    /**
     * Holds the checked state of `LessonCacheDownload` items; the bottom bar's select-all and
     * download buttons both act on it.
     */
    val chooserBottomDelegate: ChooserBottomDelegate<LessonCacheDownload> by lazy {
        ChooserBottomDelegate<LessonCacheDownload>()
    }

    /**
     * 底部下载条
     */
    val courseBottomView: NewAdapterGroupChooserBottomView by lazy {
        // Created lazily on first access, so its listeners are attached only when something first
        // reads `courseBottomView`.
        findViewById<NewAdapterGroupChooserBottomView>(R.id.bottom_layout).apply {
            setLeftClickedListener {
                chooserBottomDelegate.selectAllOrNot()
                Tracker.tracker(pageInfo, AppEvent.allChooseClick)
            }
            // Each checked item is converted to a `Lesson` and unchecked before the list is
            // submitted; with nothing checked, `addDownloadList` still runs with an empty list.
            setRightListener {
                val downloadLessonList: MutableList<Lesson> = mutableListOf()
                chooserBottomDelegate.getCheckedItems().forEach { lesson ->
                    downloadLessonList.add(lesson.toLesson())
                    lesson.setChecked(false)
                }
                addDownloadList(downloadLessonList)
                Tracker.tracker(pageInfo, AppEvent.downloadClick)
            }
        }
    }

    private val mTabAdapter by lazy { LessonCacheTabAdapter(supportFragmentManager) }

    /**
     * The loading dialog stays up until `startLessonDownload` invokes its callback, which reloads
     * the lesson status first and then dismisses the dialog.
     */
    internal fun addDownloadList(downloadLessonList: List<Lesson>) {
        XLoggerUtils.i(TAG, "addDownloadList")
        showLoadingDialog()
        // 提交下载任务
        KcDownloadUtil.startLessonDownload(viewModel.getCourse(), downloadLessonList) {
            viewModel.getLessonStatus()
            dismissLoadingDialog()
        }
    }

    override fun getContentId(): Int {
        return R.layout.after_class_lesson_cache_download_activity_layout
    }

    override fun createTitleBarWrapper(): BarViewInterface {
        return object : BarViewInterface {

            override fun getBarLayoutId(): Int {
                return R.layout.after_class_title_bar_lesson_cache
            }

            override fun initBarView(rootView: View) {
                // A listener from `createBackListener` takes over the back button when one exists;
                // otherwise the screen just finishes.
                rootView.findViewById<ImageView>(R.id.bar_back_btn).setFilterClickListener {
                    val onBackListener = createBackListener()
                    if (onBackListener == null) {
                        finish()
                    } else {
                        onBackListener.onClick(rootView.findViewById<ImageView>(R.id.bar_back_btn))
                    }
                }
                // Opens the download manager with 0 as its second argument, then records the
                // click.
                rootView.findViewById<FrameLayout>(R.id.btn_downloading).setFilterClickListener {
                    DownloadManagerActivity.launch(this@LessonCacheActivity, 0)

                    Tracker.tracker(
                        page = pageInfo,
                        event = AppEvent.downloadCenterClick
                    )
                }
                rootView.findViewById<TextView>(R.id.bar_title).text = getTitleStr()
            }

        }
    }

    override fun getTitleStr(): String {
        return "课程下载"
    }

    override fun getViewModelClazz(): Class<LessonCacheCommonViewModel> {
        return LessonCacheCommonViewModel::class.java
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        val indicator = findViewById<MagicIndicator>(R.id.indicator)
        setupTabIndicatorLayout(indicator)
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = mTabAdapter

        // The class tab is always added; the second tab is added only when `needPersonTrainer` is
        // exactly 1. For example, with 0 there is one tab and the indicator is hidden.
        val dataList = arrayListOf<HomeTab>()
        dataList.add(HomeTab(TAB_NAME_CLASS, TYPE_CLASS))
        val needPersonTrainer = viewModel.getCourse().needPersonTrainer
        if (needPersonTrainer == 1) {
            dataList.add(HomeTab(TAB_NAME_PERSONAL_CLASS, TYPE_PERSONAL_CLASS))
        } else {
            setViewGone(indicator)
        }
        // The adapter is filled after being attached to the pager, so both the pager and the
        // indicator read this list.
        mTabAdapter.setData(dataList)

        showContentPage()
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Refreshes the newly shown tab's bottom bar and tracks the tab index as a string,
            // e.g. position 1 gives tabId "1".
            override fun onPageSelected(position: Int) {
                resetFragmentBottomData(position)
                Tracker.tracker(
                    page = pageInfo,
                    event = AppEvent.downloadListTabClick,
                    extraParams = createTrackerHashMap(tabId = position.toString())
                )
            }

        })

        // Registered after the adapter has its tabs. Any early emission that finds no page still
        // stops at the bounds check in `resetFragmentBottomData`.
        initLiveDataObserver()
    }

    private fun initLiveDataObserver() {
        // 同步正在下载的任务数量
        DownLoadFileUtils.downloadCountLiveData.observe(this, Observer<Int> {
            // The downloading button shows for any count other than 0, and for null. For example,
            // 3 shows it with "3", and 0 hides it.
            findViewById<FrameLayout>(R.id.btn_downloading).setViewVisibleOrGone(it == null || it != 0)
            findViewById<TextView>(R.id.tv_downloading_count).text = it.toString()
            // Every change in the running-download count also reloads lesson status, so the
            // per-lesson state follows queue changes.
            viewModel.getLessonStatus()
        })

        DownLoadFileUtils.uiNotifyLiveData.observe(this, Observer<IDownloadItem?> {
            // Only lesson items whose `downloadStatus` is 1 mark their `lessonId` as done in the
            // view model; other notices are ignored.
            if (it is IDownloadLesson && it.downloadStatus == 1) {
                viewModel.setDownloadStateToDone(it.lessonId)
            }
        })

        // Any new status map refreshes only the tab currently shown; other tabs are refreshed when
        // selected or on resume.
        viewModel.mStatusMap.observe(this, Observer {
            findViewById<ViewPager>(R.id.viewPager).apply {
                resetFragmentBottomData(this.currentItem)
            }
        })
    }

    /**
     * Positions outside `0 until count` are ignored. The personal-service fragment gets `true`
     * while the container fragment takes no argument; other fragment types are left untouched.
     */
    private fun resetFragmentBottomData(position: Int) {
        if (position < 0 || position >= mTabAdapter.count) {
            return
        }
        val fragment = mTabAdapter.getItem(position)
        if (fragment is LessonPersonalServiceCacheFragment) {
            fragment.resetBottomData(true)
        } else if (fragment is LessonCacheContainerFragment) {
            fragment.resetBottomData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-syncs the current tab's bottom bar every time the screen comes back to the
        // foreground.
        findViewById<ViewPager>(R.id.viewPager).apply {
            resetFragmentBottomData(this.currentItem)
        }
    }

    /**
     * The indicator's navigator takes its tab adapter from the same pager, and
     * `ViewPagerHelper.bind` relays the pager's scroll and selection to the indicator. A pivot of
     * 0.25 keeps the selected tab a quarter of the way across when scrolling.
     */
    private fun setupTabIndicatorLayout(indicator: MagicIndicator) {
        val commonNavigator = CommonNavigator(this@LessonCacheActivity)
        commonNavigator.scrollPivotX = 0.25f
        commonNavigator.adapter = PurchasedLessonTabAdapter(this@LessonCacheActivity.findViewById(R.id.viewPager))
        indicator.navigator = commonNavigator
        ViewPagerHelper.bind(indicator, this@LessonCacheActivity.findViewById(R.id.viewPager))
    }


    /**
     * Starts the page-view timing with the course id, paired with the matching `Tracker.onStop` in
     * `onStop`.
     */
    override fun onStart() {
        super.onStart()
        Tracker.onStart(
            page = this,
            event = AppEvent.lessonDownloadListPageView,
            params = createTrackerHashMap(
                courseId = viewModel.getCourse().courseId
            )
        )
    }

    /**
     * Ends the page-view event begun in `onStart`, using the same event and course id.
     */
    override fun onStop() {
        super.onStop()
        Tracker.onStop(
            page = this,
            event = AppEvent.lessonDownloadListPageView,
            params = createTrackerHashMap(
                courseId = viewModel.getCourse().courseId
            )
        )
    }

    private fun setBottomViewVisibleOrGone(visible: Boolean) {
        courseBottomView.setViewVisibleOrGone(visible)
    }

    /**
     * The message and image are ignored; an empty result keeps the content page and only hides the
     * bottom bar.
     */
    override fun showEmptyPage(emptyMsgs: ArrayList<String>, emptyImgRes: Int) {
        showContentPage()
        setBottomViewVisibleOrGone(false)
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImageRes: Int): View {
        // The caller's listener is replaced, so retrying always reloads lesson status through the
        // view model.
        val errorView = super.createErrorView(object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewModel.getLessonStatus()
            }
        }, errorMsgs, errorImageRes)
        // The error view's background is set to the gray_f8 color.
        errorView.findViewById<View>(R.id.bank_error_view).setBackgroundColor(this.getColorCompat(R.color.gray_f8))
        return errorView
    }

    override fun createLoadingView(): View {
        val loadingView = super.createLoadingView()
        // The loading view uses the same gray_f8 background as the error view.
        loadingView.findViewById<View>(R.id.bank_loading_view).setBackgroundColor(this.getColorCompat(R.color.gray_f8))
        return loadingView
    }

}
