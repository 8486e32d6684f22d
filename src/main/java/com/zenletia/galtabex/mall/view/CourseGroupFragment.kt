/*
 * Shows a pull-to-refresh, load-more list of the courses in one group and reports card
 * impressions, clicks and pull-down refreshes to the trackers. Pull refresh and the initial load
 * call initLoad, and paging calls loadMore, each with the group id from the arguments. Results
 * return through courseList, which fills the adapter, and through pageLiveData, which closes the
 * pending request's tracking. The refreshing and loadMore flags pair each request with the result
 * event that follows it.
 */
package com.zenletia.galtabex.mall.view

import android.os.Bundle
import androidx.lifecycle.Observer
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.loadmore.ui.AbsLoadMoreAdapter
import com.galtabex.library.base.kc.loadmore.ui.AbsPullLoadMoreFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.zenletia.galtabex.mall.model.Course
import com.zenletia.galtabex.mall.view.adapter.CourseGroupAdapter
import com.zenletia.galtabex.push.launchers.LinkPushLauncher
import com.zenletia.galtabex.tracker.CourseTracker
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent

class CourseGroupFragment :
        AbsPullLoadMoreFragment<Course, String, String, CourseGroupViewModel>() {

    override fun getDefaultHeaderData(): String = ""

    override fun getDefaultHeaderLayoutId(): Int = 0

    override fun createViewModel(): CourseGroupViewModel = createFragmentActivityViewModel(CourseGroupViewModel::class.java)

    /**
     * Returns the lazy adapter, so the first call builds it and every later call gets the same
     * instance.
     */
    override fun createRecyclerAdapter(): AbsLoadMoreAdapter<Course, String, String>  = adapter

    /**
     * -1 when there are no arguments or no group id; the view model receives it as is.
     */
    private val groupId by lazy {
        arguments?.getInt(GROUP_ID, -1) ?: -1
    }

    private val title by lazy {
        arguments?.getString(TITLE, "课程组") ?: "课程组"
    }

    private val adapter: CourseGroupAdapter by lazy {
        val onCourseCardShow: (Course, Int) -> Unit = { course: Course, position: Int ->
            CourseTracker.onCourseCardShow(
                    requireActivity(),
                    course,
                    position,
                    title
            )
        }
        // Goods detail opens only when isToWebView returns false and the course is not itself a
        // course group; isCourseGroup is not evaluated when isToWebView is true. The click is
        // tracked in every case.
        val onCourseCardClicked: (Course, Int) -> Unit = { course: Course, i: Int ->
            val activity = requireActivity()
            if (!course.isToWebView(activity) && !course.isCourseGroup()) {
                LinkPushLauncher.launchGoodsDetail(requireActivity(), course.courseId.toString())
            }
            CourseTracker.onCourseCardClicked(requireActivity(), course, i, title)
        }
        CourseGroupAdapter(this, onCourseCardShow, onCourseCardClicked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null lists are skipped. isFirstPage chooses between resetBindingDatas, for a refresh or
        // the initial load, and setBindingDatas, for a later page.
        viewModel.courseList.observe(this, Observer {
            it?.let {
                if (viewModel.isFirstPage()) {
                    getRecyclerAdapter().resetBindingDatas(it)
                } else {
                    getRecyclerAdapter().setBindingDatas(it)
                }
            }
        })


        // NORMAL and EMPTY both count as a successful load and ERROR as a failure; any other state
        // is ignored.
        viewModel.pageLiveData.observe(this, Observer {
            when (it) {
                PageLiveData.NORMAL -> {
                    dataLoadEvent(true)
                }
                PageLiveData.EMPTY -> {
                    dataLoadEvent(true)
                }
                PageLiveData.ERROR -> {
                    dataLoadEvent(false)
                }
            }
        })
    }

    override fun getDefaultFooterData(): String = ""

    /**
     * The flag marks the next pageLiveData result as the end of a pull-down refresh.
     */
    override fun pullRefreshCallBack() {
        viewModel.initLoad(groupId)
        refreshing = true
    }

    override fun initLoadMore() {
        viewModel.initLoad(groupId)
    }

    override fun loadMoreCallBack() {
        viewModel.loadMore(groupId)
        loadMore = true
    }

    private var refreshing = false
    private var loadMore = false

    /**
     * A tracker event is sent only for a pending refresh and only when the host activity
     * implements PageInfoInterface. Example: refreshing is true and ERROR arrives, so
     * pulldownToRefresh is tracked even though success is false. Both flags are then cleared on
     * every result, so the next event starts clean.
     */
    private fun dataLoadEvent(success: Boolean) {
        (activity as? PageInfoInterface)?.pageInfo()?.apply {
            if (refreshing) {
                Tracker.tracker(this, AppEvent.pulldownToRefresh)
            } else if (loadMore && success) {
            }
        }
        refreshing = false
        loadMore = false
    }

    companion object {
        private const val GROUP_ID = "groupId"
        private const val TITLE = "title"

        @JvmStatic
        fun newInstance(title: String, groupId: Int): CourseGroupFragment {
            // Title and group id go into the arguments, which survive recreation, and are read
            // back by the lazy groupId and title.
            return CourseGroupFragment().apply {
                arguments = Bundle().apply {
                    putInt(GROUP_ID, groupId)
                    putString(TITLE, title)
                }
            }
        }
    }
}
