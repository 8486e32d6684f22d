/*
 * Shows a course's purchased live lessons in a list and drives a live bar on the hosting
 * PurchasedLessonActivity. delayInit builds the adapter and attaches observers for lesson changes
 * from the activity-scoped view model and for the lesson list and mini-program data from this
 * fragment's view model, then requests the list for the course id. Every non-null list replaces
 * the adapter's rows and passes through launchLiveBoard, which cancels earlier posts on the view
 * model's handler and then shows or schedules the bar. refreshLive runs that scheduling again on
 * the last loaded list. The empty, error and loading views are restyled, and an empty list may set
 * the activity's auto-switch-to-playback flag.
 */
package com.zenletia.galtabex.lesson.purchased.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.adapter.MultiTypeRecyclerViewAdapter
import com.galtabex.library.base.kc.ui.AbsListFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.ui.fragment.createFragmentViewModel
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.DialogUtils
import com.galtabex.library.base.utils.getColorCompat
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.purchased.bean.PurchasedEntity
import com.zenletia.galtabex.lesson.purchased.vm.PurchasedLessonViewModel
import com.zenletia.galtabex.lesson.purchased.vm.PurchasedViewModel
import com.zenletia.galtabex.push.launchers.WxMiniProgramPushLauncher
import com.zenletia.galtabex.push.model.bean.WxMiniProgram

class PurchasedLiveLessonFragment : AbsListFragment<PurchasedLessonViewModel>() {
    /**
     * Null until delayInit calls initAdapter, which is why every later use goes through a safe
     * call.
     */
    private var mAdapter: MultiTypeRecyclerViewAdapter<PurchasedEntity, String, String>? = null

    override fun createViewModel(): PurchasedLessonViewModel {
        return createFragmentViewModel(PurchasedLessonViewModel::class.java)
    }
    /**
     * Scoped to the activity, so the course id, lesson changes, lesson info and the auto-switch
     * flag are shared with the activity and its other pages.
     */
    private val activityViewModel: PurchasedViewModel by lazy {
        createFragmentActivityViewModel(PurchasedViewModel::class.java)
    }

    /**
     * Created lazily; the binding for every item row is handed to its configItem.
     */
    private val depositAdapter: PurchasedListAdapter by lazy {
        PurchasedListAdapter()
    }

    private fun initAdapter() {
        mAdapter = object : MultiTypeRecyclerViewAdapter<PurchasedEntity, String, String>(
            getRecyclerView(),
            R.layout.frag_live_lesson_item
        ) {
            // Header and footer rows get no event binding.
            public override fun onBindFooterEvent(
                footerHolder: CacheViewHolder,
                view: View,
                data: String,
                position: Int
            ) {
            }

            @SuppressLint("CheckResult")
            override fun onBindItemEvent(
                itemHolder: CacheViewHolder,
                view: View,
                data: PurchasedEntity,
                position: Int
            ) {
                // Each row gets this fragment and its view model, so item actions can post results
                // back to the same view model this fragment observes.
                depositAdapter.configItem(
                    this@PurchasedLiveLessonFragment,
                    viewModel,
                    view,
                    data,
                    true
                )
            }

            public override fun onBindHeaderEvent(
                headerHolder: CacheViewHolder,
                view: View,
                data: String,
                position: Int
            ) {
            }
        }
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        initAdapter()
        // A null change is ignored; otherwise every row with the same lessonId takes the new data,
        // and the whole list is redrawn because positions are not tracked.
        activityViewModel.lessonChanged.observe(this, Observer { lesson ->
            if (lesson != null) {
                mAdapter?.rvDatas?.forEach {
                    if (it.lessonId == lesson.lessonId) {
                        it.setData(lesson)
                    }
                }

                mAdapter?.notifyDataSetChanged()
            }
        })

        viewModel.liveLessonsLiveData.observe(this, Observer { lessons ->
            if (lessons != null) {
                launchLiveBoard(activity as? PurchasedLessonActivity, lessons)
                mAdapter?.setBindingDatas(lessons)
                // Touches the lazy adapter so it gets created
                depositAdapter
            }
        })
        viewModel.miniprogramLiveData.observe(this, Observer { miniProgram ->
            DialogUtils.dismissLoadingDialog()
            if (miniProgram != null) {
                WxMiniProgramPushLauncher.launch(
                    requireActivity(),
                    WxMiniProgram(miniProgram.miniProgramName, miniProgram.jumpUrl)
                )
            }
        })
        // Loading starts only after all three observers are attached, and the adapter is set on
        // the RecyclerView after that.
        viewModel.loadLiveLessons(activityViewModel.getCourseId())
        getRecyclerView().adapter = mAdapter
        // Adds 20dp left and right margins, converted to pixels, when the RecyclerView's layout
        // params support margins.
        val params = getRecyclerView().layoutParams as? ViewGroup.MarginLayoutParams
        params?.setMargins(
            DensityUtil.dip2px(requireContext(), 20f),
            0,
            DensityUtil.dip2px(requireContext(), 20f),
            0
        )
        getRecyclerView().layoutParams = params
    }

    fun refreshLive() {
        // Skipped when the fragment is not attached, because the activity lookup needs it; the
        // cached list is reused without a new request.
        if (isAdded) {
            launchLiveBoard(
                activity as? PurchasedLessonActivity,
                viewModel.liveLessonsLiveData.value
            )
        }
    }

    private fun launchLiveBoard(
        activity: PurchasedLessonActivity?,
        lessons: ArrayList<PurchasedEntity>?
    ) {
        // With no activity or a finishing one, the method returns before clearing the handler, so
        // posts queued earlier stay pending.
        if (activity == null || activity.isFinishing) {
            return
        }

        var startLesson: PurchasedEntity? = null
        var startTimeDif = Long.MAX_VALUE
        val now = System.currentTimeMillis()
        // Clearing every callback first keeps repeated calls from stacking show and hide posts.
        viewModel.handler.removeCallbacksAndMessages(null)
        // A lesson already live wins; otherwise the nearest upcoming one is scheduled
        lessons?.forEach {
            // Only default and live lesson types take part.
            if ((it.lessonType == PurchasedEntity.LESSON_TYPE_DEFAULT
                        || it.lessonType == PurchasedEntity.LESSON_TYPE_LIVE)
            ) {
                // The first lesson with playStatus 4 ends the whole method through the non-local
                // return, whether or not it still has time left. With finish at now plus 600000
                // ms, the bar shows at once and is hidden 10 minutes later.
                if (it.playStatus == 4) {
                    // A null finish counts as 0, so the difference is negative and nothing is
                    // shown.
                    val lessonTimeDif = (it.finish ?: 0) - System.currentTimeMillis()
                    if (lessonTimeDif > 0) {
                        activity.showLiveBottom(it)
                        viewModel.handler.postDelayed({ activity.hideLiveBottom() }, lessonTimeDif)
                    }
                    return
                }
                else if (it.playStatus == 3) {
                    // A null playTime becomes Long.MAX_VALUE minus now, so it is picked only if no
                    // lesson has a time. With start times at now+300000 and now+120000, the second
                    // wins with startTimeDif 120000; on a tie the earlier lesson is kept.
                    val liveTimeDif = (it.playTime ?: Long.MAX_VALUE) - now
                    if (liveTimeDif < (startTimeDif)) {
                        startTimeDif = (it.playTime ?: Long.MAX_VALUE) - now
                        startLesson = it
                    }
                }
            }
        }

        startLesson?.let { lesson ->
            val lessonTimeDif = (lesson.finish ?: 0) - System.currentTimeMillis()
            // A picked lesson that has already finished, or has a null finish, is not shown.
            if (lessonTimeDif <= 0) {
                return
            }
            // A start time already passed shows the bar at once; otherwise showing is posted for
            // the remaining delay. Hiding is always posted for the finish time.
            if (startTimeDif <= 0) {
                activity.showLiveBottom(lesson)
            } else {
                viewModel.handler.postDelayed({
                    activity.showLiveBottom(lesson)
                }, startTimeDif)
            }
            viewModel.handler.postDelayed({ activity.hideLiveBottom() }, lessonTimeDif)
        }
    }

    fun getDefaultFooterData(): String {
        return "已经没有更多了"
    }

    override fun showEmptyView() {
        super.showEmptyView()
        // Replaces the default empty page with this message and image.
        super.showEmptyPage(arrayListOf("课都讲完了，去回放课表看看吧"), R.drawable.img_livelist_noclass)

        // Before lesson info has loaded, displayType falls back to 0.
        val displayType = activityViewModel.lessonInfoLiveData.value?.displayType ?: 0
        if (!activityViewModel.isMarkAvailable(
                displayType,
                PurchasedLessonActivity.MARK_TASK_INDEX
            )
        ) {
            // Written only when not already true, so observers are not fired again with the same
            // value.
            if (activityViewModel.autoSwitchPlayBackLiveData.value != true) {
                activityViewModel.autoSwitchPlayBackLiveData.value = true
            }
        }
    }

    override fun createEmptyView(
        emptyMsgs: ArrayList<String>,
        imgResId: Int
    ): View {
        val emptyView = super.createEmptyView(emptyMsgs, imgResId)
        // 200dp bottom padding plus a gray_f8 background on bank_error_view; createErrorView
        // applies the same styling.
        emptyView.setPadding(0, 0, 0, DensityUtil.dip2px(activity, 200f))
        emptyView.findViewById<View>(R.id.bank_error_view).setBackgroundColor(
            requireActivity().getColorCompat(R.color.gray_f8)
        )
        return emptyView
    }

    override fun createErrorView(
        listener: View.OnClickListener?,
        errorMsgs: ArrayList<String>,
        errorImgRes: Int
    ): View {
        val error = super.createErrorView(listener, errorMsgs, errorImgRes)
        error.setPadding(0, 0, 0, DensityUtil.dip2px(activity, 200f))
        error.findViewById<View>(R.id.bank_error_view).setBackgroundColor(
            requireActivity().getColorCompat(R.color.gray_f8)
        )
        return error
    }

    override fun createLoadingView(): View {
        val loading = super.createLoadingView()
        // Only the background colour changes on the loading view.
        loading.findViewById<View>(R.id.bank_loading_view).setBackgroundColor(
            requireActivity().getColorCompat(R.color.gray_f8)
        )
        return loading
    }

    override fun showErrorPage(
        listener: View.OnClickListener?,
        errorMsgs: ArrayList<String>,
        errorImgRes: Int
    ) {
        // The incoming listener is ignored; retrying reloads the live lessons for the current
        // course.
        super.showErrorPage({
            viewModel.loadLiveLessons(activityViewModel.getCourseId())
        }, errorMsgs, errorImgRes)
    }
}
