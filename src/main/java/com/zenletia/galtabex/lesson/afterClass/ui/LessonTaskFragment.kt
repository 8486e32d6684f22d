/*
 * Runs the after-class task page for a purchased lesson by observing three LiveData streams on
 * LessonTaskViewModel. The single-day and recommended streams each add a child fragment at most
 * once. The activity stream fills a promotional image banner. Every observer first re-checks
 * whether the whole page should show the empty state. Data requests come from onResume (tasks) and
 * showActivityCard (banner). courseId and the click tracker hard-cast the host to
 * PurchasedLessonActivity, so the fragment only works inside that activity.
 */
package com.zenletia.galtabex.lesson.afterClass.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.lifecycle.Observer

import com.galtabex.library.base.kc.ui.AbsFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.NetUtils
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.common.launchUriAction
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.lesson.afterClass.vm.LessonTaskViewModel
import com.zenletia.galtabex.lesson.purchased.ui.PurchasedLessonActivity
import com.zenletia.galtabex.lesson.purchased.vm.PurchasedViewModel
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap

class LessonTaskFragment : AbsFragment<LessonTaskViewModel>() {

    override fun createViewModel(): LessonTaskViewModel {
        return createFragmentActivityViewModel(this, LessonTaskViewModel::class.java)
    }

    override fun getContentId(): Int {
        return R.layout.fragment_lesson_task_layout
    }

    /**
     * Returning false leaves page-state switching to checkShowEmptyPage, which each observer below
     * calls.
     */
    override fun isAutoObservePageLiveData(): Boolean {
        return false
    }

    /**
     * The observers are registered here. The only request made here is loadActivity at the end of
     * showActivityCard; the task lists are requested in onResume.
     */
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        showSingleDayCard()
        showRecommendCard()
        showActivityCard()
    }

    private fun showSingleDayCard() {
        viewModel.singleDayLiveData.observe(this, Observer {
            checkShowEmptyPage()
            val container = requireView().findViewById<FrameLayout>(R.id.single_day_task_list_container)
            // A null or empty list hides the container, so the card takes no space.
            setViewVisibleOrGone(container, !it.isNullOrEmpty())
            if (it.isNullOrEmpty()) {
                return@Observer
            }
            // The tag lookup keeps repeated emissions from stacking a second
            // NecessaryTaskFragment; later emissions only toggle the container's visibility.
            if (childFragmentManager.findFragmentByTag(NecessaryTaskFragment::class.simpleName) != null) {
                return@Observer
            }
            // 单日任务列表展示
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.single_day_task_list_container,
                    NecessaryTaskFragment(),
                    NecessaryTaskFragment::class.simpleName
                ).commit()
        })
    }

    private fun showRecommendCard() {
        viewModel.recommendDailyTaskLiveData.observe(this, Observer {
            checkShowEmptyPage()
            // Unlike the single-day card, this observer never hides recommendTaskContainer when
            // the list becomes empty.
            if (it.isNullOrEmpty()) {
                return@Observer
            }
            if (childFragmentManager.findFragmentByTag(RecommendTaskFragment::class.simpleName) != null) {
                return@Observer
            }

            childFragmentManager.beginTransaction().replace(
                R.id.recommendTaskContainer,
                RecommendTaskFragment(),
                RecommendTaskFragment::class.simpleName
            ).commit()
        })
    }

    private fun showActivityCard() {
        viewModel.activityLiveData.observe(this, Observer { it ->
            checkShowEmptyPage()
            // A null or empty list returns before the banner is touched, so the banner keeps
            // whatever visibility it already had.
            if (it.isNullOrEmpty()) {
                return@Observer
            }
            // Only the first activity in the list is shown.
            val activity = it[0]

            // The banner and its divider show only when appUrl is non-empty; otherwise both are
            // hidden, and no click listener or image is set.
            val adEnable: Boolean = activity.appUrl.isNullOrEmpty().not()

            val adImageView = requireView().findViewById<ImageView>(R.id.adImageView)
            setViewVisibleOrGone(adImageView, adEnable)
            val diver = requireView().findViewById<View>(R.id.diver)
            setViewVisibleOrGone(diver, adEnable)
            if (adEnable.not()) {
                return@Observer
            }
            requireView().findViewById<ImageView>(R.id.adImageView).setOnClickListener { _ ->
                val clickUrl = activity.appUrl
                clickUrl?.let {
                    // The activity name is passed along with the URI to launchUriAction.
                    clickUrl.launchUriAction(requireActivity(), activity.name)
                }

                // This is a hard cast, so a host other than PurchasedLessonActivity throws
                // ClassCastException on click. The event records the course id, the activity id
                // and its condition.
                val lessonActivity = this@LessonTaskFragment.activity as PurchasedLessonActivity
                Tracker.tracker(
                    page = lessonActivity.pageInfo(),
                    event = AppEvent.spreadClick,
                    extraParams = createTrackerHashMap(
                        courseId = courseId,
                        spreadId = activity.id.toString(), spreadContent = activity.condition.toString()
                    )
                )
            }
            requireView().findViewById<ImageView>(R.id.adImageView)
                .loadImageWebp(activity.appImgUrl)
        })
        // The banner is requested once per delayInit, and only when PurchasedViewModel reports a
        // lesson activity today; onResume does not reload it.
        if (activityVM.hasTodayLessonActivity()) {
            viewModel.loadActivity(courseId)
        }
    }

    /**
     * The getter calls createFragmentActivityViewModel on every access instead of caching the
     * result.
     */
    private val activityVM: PurchasedViewModel
        get() {
            return createFragmentActivityViewModel(this, PurchasedViewModel::class.java)
        }

    /**
     * Because every observer calls this, whichever stream emits last settles the
     * empty-versus-content choice, using viewModel's combined check.
     */
    fun checkShowEmptyPage() {
        if (viewModel.checkShowEmptyPage()) {
            showEmptyPage(arrayListOf("今天没有任务，去复习一下上过的课吧！"), R.drawable.img_livelist_noclass)
        } else {
            showContentPage()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.run {
            // Offline resumes skip both requests and schedule no retry; online resumes refresh
            // both lists each time the page returns.
            if (NetUtils.isNetEnable(activity)) {
                requestSingleDayData(courseId)
                loadRecommendDailyTask(courseId)
            }
        }
    }


    /**
     * Reads the course id from the host activity's view model on every access, so it needs a
     * PurchasedLessonActivity host.
     */
    val courseId: String
        get() {
            return (activity as PurchasedLessonActivity).viewModel.getCourseId()
        }

    override fun createEmptyView(emptyMsgs: ArrayList<String>, @DrawableRes imgResId: Int): View {
        val contentView = super.createEmptyView(emptyMsgs, imgResId)
        // Adds 200dp of bottom padding (converted to pixels for the screen density) and gives
        // bank_error_view the gray_f8 background.
        contentView.setPadding(
            0, 0, 0, DensityUtil.dip2px(activity, 200f)
        )
        contentView.findViewById<View>(R.id.bank_error_view)
            .setBackgroundColor(requireActivity().getColorCompat(R.color.gray_f8))
        return contentView
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int): View {
        val errorView = super.createErrorView(listener, errorMsgs, errorImgRes)
        // Applies the same 200dp bottom padding and gray_f8 background as the empty view.
        errorView.setPadding(0, 0, 0, DensityUtil.dip2px(activity, 200f))
        errorView.findViewById<View>(R.id.bank_error_view).setBackgroundColor(
            requireActivity().getColorCompat(R.color.gray_f8)
        )
        return errorView
    }

    override fun createLoadingView(): View {
        val contentView = super.createLoadingView()
        // The loading view gets only the gray_f8 background, with no padding.
        contentView.findViewById<View>(R.id.bank_loading_view).setBackgroundColor(
            requireActivity().getColorCompat(R.color.gray_f8)
        )
        return contentView
    }


}
