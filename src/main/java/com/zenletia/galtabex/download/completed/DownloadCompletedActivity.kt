/*
 * Shows a course's finished downloads as swipeable tabs (lessons, data packs, and personal-trainer
 * lessons when the course needs them), with a title-bar button that turns a manage mode on and
 * off. The view model's manageStateLiveData is the shared switch: the title button flips it, the
 * delete action sets it back to false, and one observer shows or hides the bottom action bar and
 * relabels the button. In manage mode the bottom bar's delete takes the items checked in
 * chooserBottomDelegate and hands them to the fragment of the current tab, found by tab title.
 * delayInit must run the setup in order: adapter, tab data, then the observer.
 */
package com.zenletia.galtabex.download.completed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.chooser.ChooserBottomDelegate
import com.zenletia.galtabex.common.chooser.IMultiChooseActivity
import com.zenletia.galtabex.common.chooser.IMultiChooser
import com.zenletia.galtabex.common.chooser.NewAdapterGroupChooserBottomView
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.ui.CheckAbleItem
import com.zenletia.galtabex.dataPacket.packet.cache.DataPackFragment
import com.zenletia.galtabex.download.completed.vm.DownloadCompletedActivityViewModel
import com.zenletia.galtabex.lesson.db.CourseDb
import com.zenletia.galtabex.lesson.db.LessonDb
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course
import com.zenletia.galtabex.lesson.purchased.ui.tab.PurchasedLessonTabAdapter
import com.zenletia.galtabex.main.model.HomeTab
import com.zenletia.galtabex.main.view.AbsTabFragmentAdapter
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class DownloadCompletedActivity :
    AbsGaltaBexActivity<DownloadCompletedActivityViewModel>(),
    ViewPager.OnPageChangeListener,
    IMultiChooseActivity<CheckAbleItem>, PageInfoInterface {

    companion object {
        /**
         * The bundle key is CourseDb's simple class name, so any reader of this extra must use
         * that same key.
         */
        fun launch(context: Context, course: CourseDb) {
            val bundle = Bundle()
            bundle.putSerializable(CourseDb::class.java.simpleName, course)
            Utils.goTo(context, DownloadCompletedActivity::class.java, bundle)
        }

        /**
         * Tab wsType codes read back by DownloadCompletedAdapter.createNewFragment; TYPE_PART
         * builds the data-pack tab titled tabStrList[2].
         */
        private const val TYPE_LESSON = 1

        private const val TYPE_PART = 2

        private const val TYPE_PERSONAL = 3

    }

    /**
     * Built once and handed to every Tracker call on this page through pageInfo().
     */
    private val pageInfo: PageInfo by lazy {
        PageInfo().apply {
            pageName = "myDownloadDetailPage"
            pageCHSName = "我的下载详情"
        }
    }

    override fun pageInfo() = pageInfo

    /**
     * Captured in createTxtListener; it stays null until the base class calls that, which is why
     * the observer writes to it with a safe call.
     */
    private var mRightTitleBtn: TextView? = null

    /**
     * The event is chosen from the state before the toggle, so a click while managing reports the
     * cancel event.
     */
    override fun createTxtListener(txtText: TextView): View.OnClickListener? {
        txtText.kcText(resources.getString(R.string.manager))
        mRightTitleBtn = txtText
        return View.OnClickListener {
            if (viewModel.manageStateLiveData.value != true) {
                Tracker.tracker(pageInfo(), AppEvent.managementClick)
            } else {
                Tracker.tracker(pageInfo(), AppEvent.cancelManagementClick)
            }
            // Null counts as false, so the first click goes null to true and the next goes true to
            // false.
            viewModel.manageStateLiveData.value = !(viewModel.manageStateLiveData.value ?: false)
            val viewPager = findViewById<ViewPager>(R.id.viewPager)
            val item= mTabAdapter.getItem(viewPager.currentItem)
            // Only an attached fragment gets its bottom data reset.
            if (item.isAdded){
                (item as? IMultiChooser<*>)?.resetBottomData(true)
            }
        }
    }

    override fun getContentId(): Int
        = R.layout.after_class_lesson_cache_activity_layout

    override fun getTitleStr(): String? = null

    override fun getViewModelClazz(): Class<DownloadCompletedActivityViewModel>
        = DownloadCompletedActivityViewModel::class.java

    override val chooserBottomDelegate: ChooserBottomDelegate<CheckAbleItem> by lazy {
        ChooserBottomDelegate<CheckAbleItem>()
    }

    /**
     * Left button toggles select-all on the shared delegate; right button deletes the checked
     * items from the current tab.
     */
    override val courseBottomView: NewAdapterGroupChooserBottomView by lazy {
        findViewById<NewAdapterGroupChooserBottomView>(R.id.bottom_layout).apply {
            setLeftClickedListener {
                chooserBottomDelegate.selectAllOrNot()
                Tracker.tracker(pageInfo(), AppEvent.allChooseClick)
            }
            setRightListener {
                val viewPager = findViewById<ViewPager>(R.id.viewPager)
                val position = viewPager.currentItem
                // Guards against a current item outside the adapter's range, in which case nothing
                // is deleted or tracked.
                if (position >= 0 && position < mTabAdapter.count) {
                    val title = mTabAdapter.getItemData(position).title
                    // Matched by title rather than position because the personal tab exists only
                    // for some courses, so position 1 can be either the personal tab or the data
                    // tab.
                    when (title) {
                        tabStrList[0] -> {
                            (mTabAdapter.getItem(position) as? LessonDownloadCompletedContainerFragment)?.deleteSelectItems(chooserBottomDelegate.getCheckedItems() as? List<LessonDb>)

                        }
                        tabStrList[1] -> {
                            (mTabAdapter.getItem(position) as? LessonDownloadCompletedGroupFragment)?.deleteSelectItems(chooserBottomDelegate.getCheckedItems() as? List<LessonDb>)
                        }
                        tabStrList[2] -> {
                            (mTabAdapter.getItem(position) as? DataPackFragment)?.deleteSelectItems(chooserBottomDelegate.getCheckedItems())
                        }
                    }
                    Tracker.tracker(pageInfo(), AppEvent.deleteClick)
                    // Leaving manage mode after a delete lets the observer hide the bottom bar and
                    // put the button back to "管理".
                    viewModel.manageStateLiveData.value = false
                }

            }
            setRightBaseText("删除")
            setRightEnableColor(R.color.red_FF4C4C)
        }
    }

    /**
     * Index order here is lesson, personal, data; it differs from tab order, which puts data last
     * or second depending on the course.
     */
    val tabStrList = arrayListOf("课程", "私教课", "资料")

    private val mTabAdapter by lazy {
        DownloadCompletedAdapter(
            supportFragmentManager
        )
    }

    private fun setupTabIndicatorLayout(indicator: MagicIndicator) {
        val commonNavigator = CommonNavigator(this)
        // Keeps the selected tab about a quarter of the way in from the left while the indicator
        // scrolls.
        commonNavigator.scrollPivotX = 0.25f
        commonNavigator.adapter = PurchasedLessonTabAdapter(findViewById(R.id.viewPager))
        indicator.navigator = commonNavigator
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        ViewPagerHelper.bind(indicator, viewPager)
    }

    /**
     * The adapter is attached before setData fills it, and the observer is registered last, after
     * the bottom bar's view exists.
     */
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        showContentPage()
        val indicator = findViewById<MagicIndicator>(R.id.indicator)
        setupTabIndicatorLayout(indicator)
        setNewTitle(viewModel.course.title)
        findViewById<ViewPager>(R.id.viewPager).adapter = mTabAdapter
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(this)
        viewModel.course.needPersonTrainer
        val tabList: ArrayList<HomeTab> =
            arrayListOf(
                HomeTab(
                    tabStrList[0],
                    TYPE_LESSON
                ), HomeTab(tabStrList[2], TYPE_PART)
            )
        // With needPersonTrainer == 1 the tabs are 课程, 私教课, 资料; any other value gives 课程, 资料.
        if (viewModel.course.needPersonTrainer == 1) {
            tabList.add(1, HomeTab(tabStrList[1], TYPE_PERSONAL))
        }
        mTabAdapter.setData(tabList)
        initLiveDataObserver()
    }

    private fun initLiveDataObserver() {
        // True shows the bottom bar and labels the button "取消"; false hides the bar and restores
        // "管理".
        viewModel.manageStateLiveData.observe(this, Observer {
            findViewById<View>(R.id.bottom_layout).setViewVisibleOrGone(it)
            mRightTitleBtn?.text= if (it) "取消" else "管理"
        })
    }

    /**
     * Paired with onStop so the page-view event brackets the time the activity is visible.
     */
    override fun onStart() {
        super.onStart()
        Tracker.onStart(this, AppEvent.myDownloadDetailPageView)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.myDownloadDetailPageView)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Switching tabs clears the bottom selection state of the newly shown chooser fragment.
     */
    override fun onPageSelected(position: Int) {
        if (position < mTabAdapter.count && position >= 0) {
            val fragment = mTabAdapter.getItem(position)
            if (fragment is IMultiChooser<*>) {
                fragment.resetBottomData(true)
            }
            // 切换到私教课tab页时，需要刷新数据
            if (fragment is LessonDownloadCompletedGroupFragment) {
                fragment.notifyDataChanged()
            }
            // Holds the tab title, not a count; the tracked code is fixed per tab, so 课程 is "0",
            // 资料 is "1" and 私教课 is "2" wherever the tab sits. For example, without the personal
            // tab, position 1 is 资料 and reports "1".
            val count = mTabAdapter.getItemData(position).title
            val position = when (count) {
                tabStrList[0] -> "0"
                tabStrList[1] -> "2"
                tabStrList[2] -> "1"
                else -> ""
            }
            Tracker.tracker(pageInfo(), AppEvent.tabClick, createTrackerHashMap(content = position))
        }
    }

    /**
     * Turns each HomeTab's wsType into a fragment; an unknown type falls back to the lesson
     * container.
     */
    inner class DownloadCompletedAdapter(fm: FragmentManager) :
        AbsTabFragmentAdapter(fm) {

        override fun createNewFragment(tab: HomeTab): Fragment {
            return when (tab.wsType) {
                TYPE_LESSON -> {
                    LessonDownloadCompletedContainerFragment()
                }
                TYPE_PART -> {
                    com.zenletia.galtabex.dataPacket.packet.cache.DataPackFragment().apply {
                        val bundle = Bundle()
                        // The data-pack tab gets data_type "3" and the course converted with
                        // toCourse, keyed by Course's full class name rather than the simple name
                        // used in launch.
                        bundle.putString("data_type", "3")
                        bundle.putSerializable(Course::class.java.name,this@DownloadCompletedActivity.viewModel.course.toCourse())
                        arguments = bundle
                    }
                }
                TYPE_PERSONAL -> {
                    com.zenletia.galtabex.download.completed.LessonDownloadCompletedGroupFragment()
                        .apply {
                            val bundle = Bundle()
                            // The personal-trainer tab is only told sort_type "3"; it gets no
                            // course in its arguments.
                            bundle.putString("sort_type", "3")
                            arguments = bundle
                        }
                }
                else -> {
                    LessonDownloadCompletedContainerFragment()
                }
            }
        }
    }
}
