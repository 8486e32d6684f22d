/*
 * Shows the study tools list as two `StudyUtilFragment` pages in a `ViewPager`, with two check
 * boxes acting as tabs and a popup that filters between all and followed items. `delayInit` builds
 * the pager, wires the click listeners and shows the content page. `onPageSelected` keeps the
 * check boxes in step with the pager and tracks tab changes. The popup and its content view are
 * built lazily on the first tap of the type view. The `isShowingPopupWindow` flag, which the
 * dismiss listener clears, lets that same tap close the popup again. Picking an option updates the
 * label, its arrow icon and padding, then passes "0" or "1" to `viewModel.changeFollowType`.
 */
package com.zenletia.galtabex.hole.util

import android.os.Build
import android.os.Bundle
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setImageRes
import com.galtabex.library.base.utils.setViewGone
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.common.list.ui.AbsTabViewPagerAdapter
import com.zenletia.galtabex.common.text.isBold
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.model.PageInfo

/**
 * description：学习工具列表页面
 */
class StudyUtilActivity : AbsGaltaBexActivity<StudyUtilViewModel>(), ViewPager.OnPageChangeListener, PageInfoInterface {

    override fun pageInfo() = utilPageInfo
    /**
     * Lazy, so the `PageNameConfig` lookup runs once, on the first `pageInfo()` call.
     */
    private val utilPageInfo by lazy { PageInfo(PageNameConfig.get(this@StudyUtilActivity::class.java)) }

    override fun getContentId() = R.layout.activity_study_util_layout
    override fun getTitleStr() = "学习工具"
    override fun getViewModelClazz() = StudyUtilViewModel::class.java

    //viewPage适配器
    private var mViewPagerAdapter: AbsTabViewPagerAdapter? = null

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // Hides the title bar shadow before the pager and listeners are set up.
        rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view).setViewGone()
        initViewPager()
        initListener()
        showContentPage()
    }

    private fun initListener() {
        findViewById<CheckBox>(R.id.studyUtilBox).apply {
            isBold()
            // Index 0 is the tools page; the check box states are then set in `onPageSelected`
            // once the page actually changes.
            setFilterClickListener { viewPager.setCurrentItem(0, true) }
        }
        findViewById<CheckBox>(R.id.studyChannelBox).apply {
            isBold()
            setFilterClickListener { viewPager.setCurrentItem(1, true) }
        }
        findViewById<View>(R.id.studyTypeView).setFilterClickListener { showTypePopWindow() }
        findViewById<TextView>(R.id.studyTypeTv).isBold()
    }

    private var isShowingPopupWindow = false
    private fun showTypePopWindow() {
        // A second tap while the popup is shown closes it; the dismiss listener then also clears
        // the flag and restores the down arrow.
        if (isShowingPopupWindow) {
            isShowingPopupWindow = false
            popupWindow.dismiss()
            return
        }
        isShowingPopupWindow = true
        // Keeps the current label text and swaps in the up arrow while the popup is open.
        findViewById<TextView>(R.id.studyTypeTv).setImageRes(findViewById<TextView>(R.id.studyTypeTv).text.toString(), R.drawable.study_utils_type_up, 2, 5f)
        val showAtView = findViewById<TextView>(R.id.studyTypeTv)
        // Below API 24 the popup drops down with a negative y offset of half the anchor height, so
        // a 40px-high view gives -20 and the popup overlaps its lower half. From API 24 on, it is
        // placed at screen coordinates instead: 10dp from the right edge and just below the
        // anchor's bottom.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(showAtView, 0, showAtView.measuredHeight * -1 / 2)
        } else {
            val location = IntArray(2)
            showAtView.getLocationOnScreen(location)
            val x = location[0]
            val y = location[1]
            val dip2px = DensityUtil.dip2px(this, 10f)
            popupWindow.showAtLocation(showAtView, Gravity.END or Gravity.TOP, dip2px, y + showAtView.height)
        }
    }

    //浮层
    private val popupWindow: PopupWindow by lazy {
        val pop = PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        pop.isOutsideTouchable = true
        // Focusable, so a tap on the type view that closes the popup is taken by the popup and
        // does not reopen it now that dismissing clears the flag.
        pop.isFocusable = true
        // A background drawable, here transparent, is what lets `PopupWindow` be dismissed by
        // touches outside it.
        pop.setBackgroundDrawable(ColorDrawable(0x0000))
        pop.animationStyle = R.style.popwin_anim_style
        pop.contentView = popView
        // Runs on every dismissal path (option tap, outside touch or toggle), so the flag and
        // arrow reset live in one place.
        pop.setOnDismissListener {
            isShowingPopupWindow = false
            findViewById<TextView>(R.id.studyTypeTv).setImageRes(findViewById<TextView>(R.id.studyTypeTv).text.toString(), R.drawable.study_utils_type_down, 2, 5f)
        }
        return@lazy pop
    }

    //pop的字符串文字
    private val allFollowStr = "全部"
    private val myFollowStr = "已关注"
    //浮层展示内容
    private val popView: ViewGroup by lazy {
        // Inflated against `rootViewGroup`; its two text views are relabelled for the all and
        // followed options.
        val popContainer = getViewByResourceId(R.layout.fragment_mycourse_popwindow_layout, rootViewGroup) as ViewGroup
        popContainer.setBackgroundResource(R.drawable.img_studytools_screening)
        popContainer.findViewById<View>(R.id.mycourse_popwindow_line_view).setBackgroundColor(getColorCompat(R.color.gray_6d))
        popContainer.findViewById<TextView>(R.id.mycourse_popwindow_expired_tv).run {
            text = allFollowStr
            setTextColor(getColorCompat(R.color.white))
            // Selecting all sets follow type "0" and 34dp of right padding on the label, against
            // 27dp for the followed label.
            setFilterClickListener {
                this@StudyUtilActivity.findViewById<TextView>(R.id.studyTypeTv).text = allFollowStr
                viewModel.changeFollowType("0")
                this@StudyUtilActivity.findViewById<TextView>(R.id.studyTypeTv).setImageRes(allFollowStr, R.drawable.study_utils_type_down, 2, 5f)
                this@StudyUtilActivity.findViewById<TextView>(R.id.studyTypeTv).setPadding(0, 0, DensityUtil.dip2px(this@StudyUtilActivity, 34f), 0)
                popupWindow.dismiss()
                Tracker.tracker(pageInfo(), AppEvent.followStatusClick, createTrackerHashMap(followStatus = allFollowStr))
            }
        }

        popContainer.findViewById<TextView>(R.id.mycourse_popwindow_delete_tv).run {
            text = myFollowStr
            setTextColor(getColorCompat(R.color.white))
            setFilterClickListener {
                // When not logged in, the popup stays open and the label and filter are left
                // unchanged. Only the login screen opens and a login click is tracked with the
                // current tab name.
                if (LoginModel.getInstance().hasLogin()) {
                    popupWindow.dismiss()
                    this@StudyUtilActivity.findViewById<TextView>(R.id.studyTypeTv).text = myFollowStr
                    viewModel.changeFollowType("1")
                    this@StudyUtilActivity.findViewById<TextView>(R.id.studyTypeTv).setImageRes(myFollowStr, R.drawable.study_utils_type_down, 2, 5f)
                    this@StudyUtilActivity.findViewById<TextView>(R.id.studyTypeTv).setPadding(0, 0, DensityUtil.dip2px(this@StudyUtilActivity, 27f), 0)
                    Tracker.tracker(pageInfo(), AppEvent.followStatusClick, createTrackerHashMap(followStatus = myFollowStr))
                } else {
                    Utils.goToKCLogin(this@StudyUtilActivity)
                    Tracker.tracker(pageInfo(), AppEvent.followLoginClick, createTrackerHashMap(listTabName = getTabNameByPosition(viewPager.currentItem)))
                }
            }
        }
        return@lazy popContainer
    }

    //初始化ViewPager
    private fun initViewPager() {
        // Page 0 is built with "2" and page 1 with "1", matching the tab names from
        // `getTabNameByPosition`.
        val fragList = arrayListOf<androidx.fragment.app.Fragment>(StudyUtilFragment.newInstance("2", "0"), StudyUtilFragment.newInstance("1", "0"))
        // Titles are empty because the check boxes serve as the tab strip.
        mViewPagerAdapter = AbsTabViewPagerAdapter(supportFragmentManager, emptyArray(), fragList)
        viewPager.adapter = mViewPagerAdapter
        // A limit of 2 keeps both fragments alive while switching between pages.
        viewPager.offscreenPageLimit = 2
        viewPager.addOnPageChangeListener(this)
    }

    /**
     * Not cached: each access performs a fresh `findViewById`.
     */
    private val viewPager: ViewPager
        get() = findViewById(R.id.studyViewPager)

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Exactly one box ends up checked, so a box tapped on its own current page still shows the
        // right state once the page changes.
        findViewById<CheckBox>(R.id.studyUtilBox).isChecked = position == 0
        findViewById<CheckBox>(R.id.studyChannelBox).isChecked = position == 1
        //埋点
        Tracker.tracker(pageInfo(), AppEvent.listTabClick, createTrackerHashMap(listTabName = getTabNameByPosition(position)))
    }

    /**
     * Any position other than 0 maps to the second tab's name.
     */
    private fun getTabNameByPosition(position: Int) = if (position == 0) "工具" else "栏目"

    override fun onStart() {
        super.onStart()
        // Paired with `onStop`, so each visible period of the page is tracked as one page view.
        Tracker.onStart(this, AppEvent.toolLibraryPageView)
    }

    override fun onStop() {
        super.onStop()
        Tracker.onStop(this, AppEvent.toolLibraryPageView)
    }
}
