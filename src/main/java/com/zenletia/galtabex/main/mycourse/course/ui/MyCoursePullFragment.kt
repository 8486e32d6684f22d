/*
 * Shows the user's course groups in a pull-to-refresh list under a title that shrinks on scroll,
 * with a TodayLessonFragment child hosted in the app bar. Every load goes through
 * refreshCourseList, which asks MyCourseViewModel for the list and the child for today's lessons.
 * Answers come back through courseGroupLiveData, which ends the refresh and builds a new adapter.
 * The isRefreshCompleted flag is shared by these paths and keeps a second load from starting while
 * one is pending. Deleting a course runs through a confirm dialog, the view model and
 * addCourseRecycledResultLiveData, while expired and deleted lists open from a popup and trigger a
 * reload when they return RESULT_OK.
 */
package com.zenletia.galtabex.main.mycourse.course.ui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galtabex.library.base.kc.showSuccess
import com.galtabex.library.base.kc.limit.CoordinatorLayoutTitleInterface
import com.galtabex.library.base.kc.loadmore.view.MyCourseRefreshHeader
import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentViewModel
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setFilterClickListener
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.utils.Global
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.widget.dialog.CommonConfirmTipDialog
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.download.my.MyDownloadActivity
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Course
import com.zenletia.galtabex.main.mycourse.course.adapter.MyCourseGroupAdapter
import com.zenletia.galtabex.main.mycourse.course.bean.MyCourseGroupParent
import com.zenletia.galtabex.main.mycourse.course.vm.MyCourseViewModel
import com.zenletia.galtabex.main.mycourse.todaylesson.ui.TodayLessonFragment
import com.zenletia.galtabex.main.view.MainActivity
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.usercenter.model.LessonCalendarSyncManager
import kotlinx.android.synthetic.main.fragment_pull_mycourse_layout.*
import kotlinx.android.synthetic.main.fragment_mycourse_pull_error_layout.view.*
import kotlinx.android.synthetic.main.fragment_mycourse_popwindow_layout.view.*

import java.util.ArrayList
import kotlin.math.abs

class MyCoursePullFragment : AbsFragment<MyCourseViewModel>(), CoordinatorLayoutTitleInterface {

    private lateinit var courseGroupAdapter: MyCourseGroupAdapter

    private var todayFragment: TodayLessonFragment? = null

    /**
     * Lazy because requireContext only works once the fragment is attached; it is the scroll
     * distance in pixels over which the title shrinks.
     */
    private val BUFFER_HEIGHT by lazy { DensityUtil.dip2px(requireContext(), 40.5f).toFloat() }
    private val MAX_FONT_SIZE = 24f
    private val MIN_FONT_SIZE = 16f

    override fun createViewModel(): MyCourseViewModel {
        return createFragmentViewModel(MyCourseViewModel::class.java)
    }

    override fun getContentId(): Int  = R.layout.fragment_pull_mycourse_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTodayLesson(savedInstanceState)
    }

    /**
     * Listeners are wired here rather than in onCreate because the synthetic view references need
     * the inflated content layout.
     */
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        initTitleBar()
        initAppbar()
        mycourse_pull_refresh_layout.setRefreshHeader(MyCourseRefreshHeader(requireContext(), null))

        viewModel.courseGroupLiveData.observe(this, Observer {
            // Any answer ends the refresh, a failed or empty one (null) included.
            isRefreshCompleted = true
            mycourse_pull_refresh_layout.finishRefresh()
            it?.let {
                setViewVisible(mycourse_appbar_today_lesson_fl)
                initGroupRecyclerView(it)
                // Runs on every non-null answer, so pull-to-refresh, login and order events each
                // reach the calendar sync check again.
                LessonCalendarSyncManager.showSyncDialog(requireActivity())
            }
        })

        // courseGroupAdapter is lateinit, but deletion can only start from the adapter's own
        // callback, so the adapter already exists when a result arrives here.
        viewModel.addCourseRecycledResultLiveData.observe(this, Observer {
            it?.let {
                // removeCourse returns the parent list without the removed course, and that list
                // replaces the adapter's data.
                courseGroupAdapter.setParentList(viewModel.removeCourse(it), true)
                requireActivity().showSuccess("删除成功")
            }
        })
        // Login state and order success both deliver a Boolean? that goes straight into
        // refreshCourseList, so only a true value starts a reload.
        Global.getLoginStateLiveData().observe(this, Observer {
            refreshCourseList(it)
        })

        Global.getOrderSuccessLiveData().observe(this, Observer {
            refreshCourseList(it)
        })
        // Interpolates the title from 24sp down to 16sp over BUFFER_HEIGHT pixels; at a density of
        // 2, BUFFER_HEIGHT is 81px, so scrollY 40 gives about 24 - 40/81*8 ≈ 20sp.
        my_course_scroll_part.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY < BUFFER_HEIGHT) {
                val buffer = MAX_FONT_SIZE - MIN_FONT_SIZE
                mycourse_appbar_title_tv.textSize = MAX_FONT_SIZE - abs(scrollY) / BUFFER_HEIGHT * buffer
            } else {
                mycourse_appbar_title_tv.textSize = MIN_FONT_SIZE
            }
        }

    }

    /**
     * Assumes the host activity is MainActivity; the page name is looked up by this fragment's
     * class before the page view starts.
     */
    private fun trackerStart() {
        (activity as MainActivity).pageInfo.pageName = PageNameConfig[this::class.java]
        Tracker.onStart(activity as MainActivity, AppEvent.myCoursePageview)
    }

    /**
     * Page view tracking follows tab visibility: hiding stops the myCoursePageview event and
     * showing starts it again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            Tracker.onStop(activity as MainActivity, AppEvent.myCoursePageview)
        } else {
            trackerStart()
        }
    }

    override fun onDestroyView() {
        // Reading popupWindow here creates it, and popView with it, even if the popup was never
        // shown.
        popupWindow.dismiss()
        super.onDestroyView()
    }

    /**
     * One inflated view serves both the empty page and the error page, so whichever factory ran
     * last decides its image, text and button action.
     */
    private val notNormalView by lazy {
        requireActivity().getViewByResourceId(R.layout.fragment_mycourse_pull_error_layout, rootViewGroup).apply {
            mycourse_appbar_download_tv.setOnClickListener(downloadListener)
            // Here the tapped status icon itself is the popup anchor.
            mycourse_status_iv.setFilterClickListener { showExpiredOrDeleteCourseListPopwindow(it) }
            mycourse_appbar_download_tv.setOnClickListener(downloadListener)
        }
    }

    override fun createEmptyView(emptyMsgs: ArrayList<String>, imgResId: Int): View {
        notNormalView.bank_error_img.setImageResource(R.drawable.img_mycourse_noclass)
        notNormalView.bank_error_txt.text = "课程空空如也"
        notNormalView.bank_error_btn.text = "去获取课程"
        // The button leaves for the mall tab in the main screen.
        notNormalView.bank_error_btn.setFilterClickListener {
            Tracker.tracker((activity as MainActivity).pageInfo, AppEvent.getCourseClick)
            Utils.gotoMain(activity, R.id.mallTab)
        }
        return  notNormalView
    }

    override fun showEmptyView() {
        super.showEmptyView()
        // Reopens the guard so that a later pull, login or order event can start a new load.
        isRefreshCompleted = true
        showEmptyPage(ArrayList())
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int): View {
        notNormalView.bank_error_img.setImageResource(R.drawable.img_homepage_error)
        notNormalView.bank_error_txt.text = "啊哦~网络沉迷于学习不在线啦"
        notNormalView.bank_error_btn.text = "重新加载"
        // The guard is forced open before reloading, so a retry goes through even if the failed
        // load never reported back.
        notNormalView.bank_error_btn.setFilterClickListener {
            isRefreshCompleted = true
            showLoadingPage()
            refreshCourseList()
        }
        return notNormalView
    }

    /**
     * Guards against overlapping loads. It is cleared when a course list load answers (a failed
     * one included), when the empty page is shown, or when the error button is tapped.
     */
    private var isRefreshCompleted = true

    /**
     * Null or false does nothing; true starts a load only when no earlier load is pending, so a
     * refund call during a pending load leaves the loading page up until that answer arrives.
     */
    private fun refreshCourseList(refresh: Boolean? = true) {
        if (refresh == true && isRefreshCompleted) {
            isRefreshCompleted = false

            // Both the course list and the child's today-lesson data are reloaded together.
            viewModel.loadMyCourseListByType(true)
            todayFragment?.loadTodayLessonByServerTime()
        }
    }

    /**
     * A single dialog instance is reused for every delete request, and its texts and listener are
     * set again each time.
     */
    private val mCourseRecyclerDialog by lazy { CommonConfirmTipDialog(activity) }

    override fun showSelfDialog() {
        requireActivity().showKCLoadingDialog(R.string.dialog_loading_message)
    }

    override fun closeSelfDialog() {
        requireActivity().dismissLoadingDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return from the expired or deleted list triggers a reload.
        if (requestCode == INVALID_COURSE_LIST && resultCode == Activity.RESULT_OK) {
            refreshCourseList()
        }
    }

    private fun initTitleBar() {
        mycourse_appbar_download_tv.setOnClickListener(downloadListener)
        mycourse_status_iv.setFilterClickListener {
            showExpiredOrDeleteCourseListPopwindow(mycourse_status_iv)
        }

    }

    /**
     * Called from onCreate so that the child is in place before the view's delayed init runs.
     */
    private fun initTodayLesson(savedInstanceState: Bundle?) {
        childFragmentManager.beginTransaction()
                .replace(R.id.mycourse_appbar_today_lesson_fl, getTodayFragment(savedInstanceState))
                .commit()
    }

    /**
     * The count badge shows the number up to 99 and "99+" above that; for example, 150 shows
     * "99+".
     */
    private fun initAppbar() {
        (mycourse_appbar_title_tv as TextView).text = getTitleStr()
        mycourse_appbar_download_tv.setOnClickListener(downloadListener)
        DownLoadFileUtils.downloadCountLiveData.observe(this, Observer {
            it?.let { count ->
                mycourse_appbar_download_count_tv.apply {
                    val vStr: CharSequence = if (count > 99) "99+" else count.toString()
                    text = vStr
                    // 只有count不为0，才显示数量
                    setViewVisibleOrGone(this, count != 0)
                }
            }
        })
        // A pull goes through the same guard, so pulling during a pending load only shows the
        // header until the earlier answer finishes it.
        mycourse_pull_refresh_layout.setOnRefreshListener {
            Tracker.tracker((activity as MainActivity).pageInfo, AppEvent.pullDownToRefresh)
            refreshCourseList()
        }
    }

    private fun getTitleStr(): String {
        return getString(R.string.tab_bottom_mycourse)
    }

    private fun getCourseRecyclerView(): RecyclerView {
        return mycourse_recycler_view as RecyclerView
    }

    /**
     * Each answer installs a new layout manager and adapter, replacing the previous ones rather
     * than updating them.
     */
    private fun initGroupRecyclerView(parents: ArrayList<MyCourseGroupParent>) {
        getCourseRecyclerView().layoutManager = LinearLayoutManager(activity)
        getCourseRecyclerView().adapter = initGroupAdapter(parents)
    }

    private fun initGroupAdapter(parents: ArrayList<MyCourseGroupParent>): MyCourseGroupAdapter {
        courseGroupAdapter = MyCourseGroupAdapter(requireActivity(), parents) {
            showDeleteCourseToRecycleDialog(it)
        }
        return courseGroupAdapter
    }

    private fun showDeleteCourseToRecycleDialog(course: Course) {
        // show() comes first, and the title, texts and listener are set on the already showing
        // dialog.
        mCourseRecyclerDialog.show()
        mCourseRecyclerDialog.setTitle("是否要删除课程")
        mCourseRecyclerDialog.setContent("删除后，课程状态为已删除，在已删除列表中还可恢复")
        mCourseRecyclerDialog.setCancleTxt(R.color.dialog_cancle_bule, R.string.cancel)
        mCourseRecyclerDialog.setConfirmTxt(R.color.dialog_cancle_bule, R.string.submit)
        mCourseRecyclerDialog.setClickListener(object : CommonConfirmTipDialog.OnDialogClickListener {
            override fun cancleClick() {
                mCourseRecyclerDialog.dismiss()
            }

            override fun confirmClick() {
                viewModel.deleteCourseToRecycle(course)
                mCourseRecyclerDialog.dismiss()
                // Status "0" is the value tracked for a move to the recycle list.
                Tracker.tracker((activity as MainActivity).pageInfo, AppEvent.editCourseStatusClick, createTrackerHashMap(courseId = course.courseId, status = "0"))
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the current child under REBUILD_NAME; getTodayFragment(null) returns the existing
        // instance, or creates one if there is none.
        childFragmentManager.putFragment(outState, MyCoursePullFragment.REBUILD_NAME, getTodayFragment(null))
    }

    /**
     * With saved state the child is looked up by REBUILD_NAME, so the restored instance is reused
     * instead of a second one being created.
     */
    private fun getTodayFragment(savedInstanceState: Bundle?): Fragment {
        savedInstanceState?.let {
            todayFragment = childFragmentManager.getFragment(it, REBUILD_NAME) as TodayLessonFragment
        }
        if (todayFragment == null) {
            todayFragment = TodayLessonFragment()
        }

        return todayFragment!!
    }

    /**
     * Type "1" opens the expired list and "2" the deleted list; any other type gets an empty
     * title. The type is also passed as "extra".
     */
    private fun gotoInvalidCourseActivity(type: String) {
        val titleStr = when (type) {
            "1" -> "已到期课程"
            "2" -> "已删除课程"
            else -> {""}
        }
        startActivityForResult(Intent(activity, InvalidCourseActivity::class.java)
                .apply {
                    this.putExtras(Bundle().apply {
                        putString("title", titleStr)
                        putString("extra", type)
                    })
                }, INVALID_COURSE_LIST)
        Tracker.tracker((activity as MainActivity).pageInfo, AppEvent.courseStatusClick, createTrackerHashMap(status = type))
    }

    /**
     * Both popup entries open the matching list and then dismiss the popup.
     */
    private val popView by lazy {
        (requireActivity().getViewByResourceId(
                R.layout.fragment_mycourse_popwindow_layout, rootViewGroup) as ViewGroup).apply {
            mycourse_popwindow_expired_tv.setFilterClickListener {
                gotoInvalidCourseActivity("1")
                popupWindow.dismiss()
            }
            mycourse_popwindow_delete_tv.setFilterClickListener {
                gotoInvalidCourseActivity("2")
                popupWindow.dismiss()
            }
        }
    }

    // 创建一个PopupWindow
    private val popupWindow: PopupWindow by lazy {
        PopupWindow(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            // Together with the transparent background, this lets touches outside the popup close
            // it.
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(0))
            animationStyle = R.style.popwin_anim_style
            contentView = popView
        }
    }

    /**
     * Below API 24 the popup drops down from the anchor, raised by half its measured height. From
     * 24 on it is placed at an absolute position 10dp from the end edge; for example, an anchor at
     * y=200 with height 100 at density 2 gives y = 200 + 100 - 30 = 270.
     */
    private fun showExpiredOrDeleteCourseListPopwindow(showAtView: View) {
        if (Build.VERSION.SDK_INT < 24) {
            popupWindow.showAsDropDown(showAtView,
                    0,
                    -showAtView.measuredHeight / 2)
        } else {
            val array = IntArray(2)
            showAtView.getLocationOnScreen(array)
            popupWindow.showAtLocation(
                    showAtView,
                    Gravity.TOP or Gravity.END,
                    DensityUtil.dip2px(activity, 10f),
                    array[1] + showAtView.height - DensityUtil.dip2px(activity, 15f)
            )
        }

    }

    companion object {
        /**
         * REBUILD_NAME is the saved-state key for the child fragment, and INVALID_COURSE_LIST is
         * the request code checked in onActivityResult.
         */
        const val REBUILD_NAME = "MyCourseFragment"
        private const val INVALID_COURSE_LIST = 10000
    }

    /**
     * Public entry point that shows the loading page and then goes through the same load guard as
     * every other reload.
     */
    fun refundMoneyRefreshCourseList() {
        showLoadingPage()
        refreshCourseList()
    }

    /**
     * Assigned at construction, before initTitleBar, initAppbar and notNormalView hand it to the
     * download buttons.
     */
    private val downloadListener = View.OnClickListener {
        Utils.goTo(activity, MyDownloadActivity::class.java)
        Tracker.tracker((activity as MainActivity).pageInfo, AppEvent.myDownloadClick)
    }
}
