/*
 * Builds the purchased-course screen on a ViewPager2 paired with a TabLayout, choosing which tabs
 * appear from the marks in a display type as tested by viewModel.isMarkAvailable. initFragments
 * turns those marks into a list of HomeTab entries, hands it to PurchasedTabViewPager2Adapter,
 * styles the tabs and links them to the pager through TabLayoutMediator. Tabs are told apart by
 * their title text rather than by fixed indexes, so the page-change callback and the class-tab
 * helpers all compare titles. A floating button, created on demand, is shown only while the class
 * tab is current and is detached again in onDestroy.
 */
package com.zenletia.galtabex.lesson.purchased.ui.viewpager2

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.getDp
import com.zenletia.galtabex.common.setStatusBarColor
import com.zenletia.galtabex.common.text.isBold
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.dynamic.loadGuide
import com.zenletia.galtabex.dynamic.showFloatButton
import com.zenletia.galtabex.lesson.purchased.bean.SortDisplay
import com.zenletia.galtabex.lesson.purchased.model.PurchasedRedPointManager
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedLessonActivity
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedLessonsContainerFragment
import com.zenletia.galtabex.main.model.HomeTab
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.utils.SpUtils

class PurchasedLessonViewPager2Activity : PurchasedLessonActivity() {

    /**
     * Resolved on first use; onDestroy reads it to detach the float button, and it is null if the
     * content frame lookup throws.
     */
    private val rootView by lazy {
        getActivityRoot(this)
    }

    /**
     * The page-change callback is registered here, before initLiveData runs; courseTitle falls
     * back to an empty string when the intent has no extra.
     */
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        setStatusBarColor(R.color.white)
        initViewPagerLayout()
        viewModel.courseTitle = intent?.getStringExtra("course_title") ?: ""
        getTitleStr()?.let { setNewTitle(it) }
        initLiveData(savedInstanceState)
    }

    override fun getContentId(): Int {
        return R.layout.activity_purchased_lesson_vp2
    }

    /**
     * Tabs are appended in a fixed order: task or main, class, all or class-all or live plus
     * playback, personal service, then info, which is always last. For example, a class type with
     * task and group marks but no personal mark yields four tabs: main, class, all and info. A
     * non-class type with neither task nor group mark yields three: live, playback and info.
     */
    override fun initFragments(displayType: Int, sortDisplayList: ArrayList<SortDisplay>?) {
        val fragmentList = arrayListOf<HomeTab>()
        val isClassType = viewModel.isMarkAvailable(displayType, MARK_CLASS_INDEX)
        // White is used for the class type and translucent otherwise, matching the tab layout
        // background set below.
        rootViewGroup.findViewById<View>(R.id.template_title_bar_vs).setBackgroundColor(getColorCompat(if (isClassType) R.color.white else R.color.translucent))
        // These labels must change before any HomeTab is built, because later lookups match tabs
        // by this exact text.
        if (isClassType) {
            taskStr = "主页"
            allLessonsTabStr = "课程"
        }
        if (viewModel.isMarkAvailable(displayType, MARK_TASK_INDEX)) {
            fragmentList.add(if (isClassType) HomeTab(taskStr, TAB_MAIN) else HomeTab(taskStr, TAB_TASK))
        }
        if (isClassType) {
            fragmentList.add(HomeTab(tabClass, TAB_CLASS))
        }
        if (viewModel.isMarkAvailable(displayType, MARK_GROUP_INDEX)) {
            fragmentList.add(HomeTab(allLessonsTabStr, TAB_ALL, sortDisplayList))
        } else {
            if (isClassType) {
                fragmentList.add(HomeTab(allLessonsTabStr, TAB_CLASS_ALL, sortDisplayList))
            } else {
                fragmentList.add(HomeTab(getLiveTabStr(), TAB_LIVE))
                fragmentList.add(HomeTab(getPlayBackTabStr(), TAB_PLAYBACK, sortDisplayList))
            }
        }
        if (viewModel.isMarkAvailable(displayType, MARK_PERSONAL_SERVICE_INDEX)) {
            fragmentList.add(HomeTab(personalService, TAB_PERSONAL))
        }
        // The info tab carries its red-dot flag from isShowTabTip when it is created.
        fragmentList.add(HomeTab(getInfoTabStr(), TAB_INFO, showRedDot = isShowTabTip()))
        val tabTextColorChose = getColorCompat(R.color.black_323232)
        val tabTextColorNormal = getColorCompat(R.color.gray_6d)
        viewPagerAdapter = PurchasedTabViewPager2Adapter(fragmentList, this)
        getViewPager2().adapter = viewPagerAdapter
        getTabLayout().apply {
            setPadding(0, 0, 0, getDp(5f).toInt())
            setSelectedTabIndicator(R.drawable.tab_indicator)
            setSelectedTabIndicatorColor(getColorCompat(R.color.yellow_ffdd00))
            setSelectedTabIndicatorHeight(getDp(4f).toInt())
            tabMode = TabLayout.MODE_AUTO
            setViewVisible()
            setBackgroundColor(getColorCompat(if (!isClassType) R.color.translucent else R.color.white))
            // A selected tab is restyled only when its text equals the title at the pager's
            // current item. That tab gets the red-dot layout inflated if needed, bold
            // chosen-colour text and its dot hidden, while an unselected tab loses bold and takes
            // the normal colour.
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        if (getTabTitleByPosition(vpCurrentItem) == it.text.toString()) {
                            if (it.customView == null) {
                                it.setCustomView(R.layout.view_text_red)
                            }
                            it.customView?.findViewById<TextView>(com.ganweixueyuan.app.R.id.tv_title)?.apply {
                                kcText(it.text.toString(), true)
                                setTextColor(tabTextColorChose)
                            }
                            it.customView?.findViewById<View?>(R.id.view_red)?.setViewVisibleOrGone(false)
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) = Unit

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.let {
                        if (it.customView == null) {
                            it.setCustomView(R.layout.view_text_red)
                        }
                        it.customView?.findViewById<TextView>(com.ganweixueyuan.app.R.id.tv_title)?.apply {
                            isBold(false)
                            setTextColor(tabTextColorNormal)
                        }
                    }
                }
            })
        }
        // Each tab takes its title from fragmentList at the same position; positions past the list
        // end are left unconfigured. Every configured tab starts with its red dot hidden, and
        // attach() binds tab selection and page swipes together.
        TabLayoutMediator(getTabLayout(), getViewPager2(), object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                if (fragmentList.size > position) {
                    tab.text = fragmentList[position].title
                    if (tab.customView == null) {
                        tab.setCustomView(R.layout.view_text_red)
                    }
                    tab.customView?.findViewById<TextView>(com.ganweixueyuan.app.R.id.tv_title)?.apply {
                        kcText(tab.text.toString())
                    }
                    tab.customView?.findViewById<View?>(R.id.view_red)?.setViewVisibleOrGone(false)
                }
            }
        }).attach()
        // Runs after the tabs exist, so hiding the title and clearing margins act on the built
        // layout.
        setClassTheme(displayType)
        showTabGuideView()
    }

    /**
     * True only when the current page's tab title equals tabClass.
     */
    fun isClassTab(): Boolean {
        return getTabTitleByPosition(vpCurrentItem) == tabClass
    }

    /**
     * For the class type, marks the view model, hides the title and sets all four margins of
     * fragment_container to zero.
     */
    private fun setClassTheme(displayType: Int) {
        if (viewModel.isMarkAvailable(displayType, MARK_CLASS_INDEX)) {
            viewModel.isClassType = true
            hideTitle()
            val params: ViewGroup.MarginLayoutParams = findViewById<FrameLayout>(R.id.fragment_container).layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, 0, 0, 0)
            findViewById<FrameLayout>(R.id.fragment_container).layoutParams = params
        }
    }

    /**
     * Finds the tab whose text equals tabClass and shows the class-tab guide on that tab's view
     * one second later.
     */
    private fun showTabGuideView() {
        for (i in 0..getTabLayout().tabCount) {
            if (getTabLayout().getTabAt(i)?.text == tabClass) {
                getTabLayout().getTabAt(i)?.view?.let { view ->
                    view.postDelayed({
                        loadGuide(view, "guide_class_tab")
                    }, 1000)
                }
            }
        }
    }

    /**
     * Calls setViewVisibleOrGone with its default argument on the red dot of the tab titled
     * tabClass, if that tab has a custom view.
     */
    fun updateClassRed() {
        for (i in 0..getTabLayout().tabCount) {
            if (getTabLayout().getTabAt(i)?.text == tabClass) {
                getTabLayout().getTabAt(i)?.customView?.let {
                    it.findViewById<View?>(R.id.view_red)?.setViewVisibleOrGone()
                }
            }
        }
    }

    /**
     * Prefers the tab's custom view, falls back to its plain view, and returns null for a position
     * with no tab.
     */
    override fun getTabChildViewByPosition(position: Int): View? {
        val tab = getTabLayout().getTabAt(position)
        return tab?.customView ?: tab?.view
    }

    override val tabCount: Int get() {
        return getTabLayout().tabCount
    }

    private fun getViewPager2(): ViewPager2 {
        return findViewById(R.id.viewPager)
    }

    private fun getTabLayout(): TabLayout {
        return findViewById(R.id.template_body_tablayout)
    }

    /**
     * Returns an empty string for a missing tab; a tab whose text is null yields the string "null"
     * through toString.
     */
    override fun getTabTitleByPosition(position: Int): String {
        val tab = getTabLayout().getTabAt(position) ?: return ""
        return tab.text.toString()
    }

    /**
     * Must run after initFragments has set a PurchasedTabViewPager2Adapter on the pager, because
     * the cast here requires one.
     */
    override fun getTabFragmentByPosition(position: Int): Fragment? {
        val viewPager2 = getViewPager2()
        val pagerAdapter = viewPager2.adapter as PurchasedTabViewPager2Adapter
        return pagerAdapter.getFragmentByPosition(position)
    }

    /**
     * Gives the app bar a gray background, hides the title bar shadow and registers the handler
     * that reacts to each page change.
     */
    override fun initViewPagerLayout() {
        findViewById<View>(R.id.template_app_bar_view).setBackgroundColor(getColorCompat(R.color.gray_f8))
        findViewById<View>(R.id.title_bar_shadow_view).setViewGone()
        getViewPager2().registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Skips positions that have no tab yet, since every later step looks the page up
                // by its tab title.
                if (position >= tabCount) {
                    return
                }
                // With no lesson info yet, the display type is taken as 0. The tracked proName is
                // "1" when the group mark is set and "0" otherwise, and the button name is the tab
                // title.
                val type = viewModel.lessonInfoLiveData.value?.displayType ?: 0
                val isGroup = viewModel.isMarkAvailable(type, MARK_GROUP_INDEX)
                Tracker.tracker(pageInfo(), AppEvent.tabClick, createTrackerHashMap(courseId = viewModel.getCourseId(), proName = if (isGroup) "1" else "0", buttonName = getTabTitleByPosition(position)))
                val currentTabStr = getTabTitleByPosition(position)
                // Opening the info tab reports the click to PurchasedRedPointManager, while
                // opening the class tab shows the title and scrolls the app header to the top.
                if (currentTabStr == getInfoTabStr()) {
                    PurchasedRedPointManager.clickCourseTab()
                } else if (currentTabStr == tabClass) {
                    showTitle()
                    scrollAppHeaderToTop()
                }
                // For the all-lessons or playback tab, the container fragment refreshes its list
                // only if it is already added, and then the guide is shown.
                if (currentTabStr == allLessonsTabStr || currentTabStr == getPlayBackTabStr()) {
                    getTabFragmentByPosition(position).let { fragment ->
                        if (fragment is PurchasedLessonsContainerFragment && fragment.isAdded) {
                            fragment.notifyLListData()
                        }
                    }
                    showGuideView()
                }
                // The float button, if already created, is visible only on the class tab.
                floatView?.setViewVisibleOrGone(currentTabStr == tabClass)

                // Until the stored flag purchased_guide_class reads true, selecting the class tab
                // makes the adapter rebind that page.
                if (currentTabStr == tabClass && !SpUtils.readBoolean("purchased_guide_class")) {
                    getViewPager2().adapter?.notifyItemChanged(position)
                }
            }
        })
    }

    /**
     * Read from the pager on each access, so it always reflects the latest swipe or setCurrentItem
     * call.
     */
    override val vpCurrentItem: Int get() {
        return findViewById<ViewPager2>(R.id.viewPager).currentItem
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(item, smoothScroll)
    }

    /**
     * Created once by createFloatView, shown or hidden by the page callback, and detached in
     * onDestroy.
     */
    var floatView: View? = null

    /**
     * Does nothing after the first call. It adds the button to the content frame at the bottom-end
     * corner and sets its initial visibility only once the adapter exists. It then observes
     * scroll2TopLiveData so the inner top button shows or hides and calls viewModel.scrollPosition
     * when tapped.
     */
    fun createFloatView() {
        if (floatView == null) {
            val floatButton = View.inflate(baseContext, R.layout.view_float_button, null)
            floatButton.layoutParams = getParams_2()
            getActivityRoot(this)?.addView(floatButton)
            val view = floatButton.findViewById<View>(com.ganweixueyuan.app.R.id.menu_item_add)
            showFloatButton(view, this, viewModel.courseInfo?.expandAction, viewModel.getCourseId()) { status ->
                Tracker.tracker(pageInfo(), AppEvent.releasethebutton, createTrackerHashMap(proName = status))
            }
            floatView = floatButton
            viewPagerAdapter?.let {
                floatView?.setViewVisibleOrGone(getTabTitleByPosition(vpCurrentItem) == tabClass)
            }
            viewModel.scroll2TopLiveData.let {
                it.observe(this, Observer { isShow ->
                    floatView?.findViewById<View>(R.id.menu_item_top)?.apply {
                        setViewVisibleOrGone(isShow)
                        setFilterClickListener { viewModel.scrollPosition() }
                    }
                })
            }
        }
    }

    /**
     * Returns the window's content FrameLayout, or null when the lookup throws, after printing the
     * stack trace.
     */
    private fun getActivityRoot(activity: Activity): FrameLayout? = try {
        activity.window.decorView.findViewById(android.R.id.content)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * Keeps the fresh params' left and top margins and sets a 15 dp end margin and a 50 dp bottom
     * margin.
     */
    private fun getParams_2(): FrameLayout.LayoutParams {
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM or Gravity.END
        params.setMargins(params.leftMargin, params.topMargin, getDp(15f).toInt(), getDp(50f).toInt())
        return params
    }

    /**
     * Detaches the float button from the content frame only while it is still attached to a
     * window.
     */
    override fun onDestroy() {
        super.onDestroy()
        floatView?.let {
            if (ViewCompat.isAttachedToWindow(it)) {
                rootView?.removeView(it)
            }
        }
    }

    /**
     * Assigned in initFragments; createFloatView treats a non-null value as a sign that the tabs
     * exist.
     */
    var viewPagerAdapter: PurchasedTabViewPager2Adapter? = null
}
