/*
 * Shows a course's purchased lessons in a list, fades a highlight over the lesson whose
 * togglePoint is 1, scrolls to that lesson, and drives a live banner on the host activity. The
 * full list flows from the fragment's view model through allLessonsLiveData into the adapter,
 * while the activity-level view model pushes single-lesson updates through lessonChanged. Each row
 * is first bound by the shared PurchasedListAdapter, then given padding and a background that
 * depend on whether it is the last row. The fields toggleBgAnimator and toggleAnimationEnable are
 * shared by binding, clearing and playing, so the fade runs at most once after each clearAnimator
 * call.
 */
package com.zenletia.galtabex.lesson.purchased.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.classroom.common.dismissLoadingDialog
import com.galtabex.library.base.adapter.CacheViewHolder
import com.galtabex.library.base.adapter.MultiTypeRecyclerViewAdapter
import com.galtabex.library.base.kc.ui.AbsListFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.purchased.bean.PurchasedEntity
import com.zenletia.galtabex.lesson.purchased.ui.viewpager2.PurchasedLessonViewPager2Activity
import com.zenletia.galtabex.lesson.purchased.vm.PurchasedLessonViewModel
import com.zenletia.galtabex.lesson.purchased.vm.PurchasedViewModel
import com.zenletia.galtabex.push.launchers.WxMiniProgramPushLauncher
import com.zenletia.galtabex.push.model.bean.WxMiniProgram

/**
 * 直播课程-全部课程-l列表：列表
 */
class PurchasedAllLessonFragment : AbsListFragment<PurchasedLessonViewModel>() {


    /**
     * Shared with the host activity; it supplies the course id and the lessonChanged updates.
     */
    private val activityViewModel: PurchasedViewModel by lazy {
        createFragmentActivityViewModel(PurchasedViewModel::class.java)
    }

    /**
     * Does the per-row binding; this fragment only adds padding, background and the fade on top.
     */
    private val depositAdapter: PurchasedListAdapter =
        PurchasedListAdapter()


    private var mAdapter: MultiTypeRecyclerViewAdapter<PurchasedEntity, String, String>? =
        null

    /**
     * Starts false, so no fade plays until clearAnimator has run; playBgAnimator sets it back to
     * false after starting one.
     */
    private var toggleAnimationEnable = false
    var toggleBgAnimator: ObjectAnimator? = null

    override fun createViewModel(): PurchasedLessonViewModel {
        return createFragmentActivityViewModel(PurchasedLessonViewModel::class.java)
    }

    /**
     * Clearing first re-enables the fade, so the rebind can play it again on the togglePoint row.
     */
    fun notifyDataChanged() {
        clearAnimator()
        mAdapter?.notifyDataSetChanged()
    }

    companion object {
        const val IS_PLAYBACK = "isPlayback"
    }

    /**
     * Hides the view the running fade targets, stops the fade and arms the flag for the next
     * playBgAnimator call.
     */
    internal fun clearAnimator() {
        (toggleBgAnimator?.target as? View)?.setViewGone()
        toggleBgAnimator?.cancel()
        toggleBgAnimator = null
        toggleAnimationEnable = true
    }

    private fun initAdapter() {
        mAdapter = object :
            MultiTypeRecyclerViewAdapter<PurchasedEntity, String, String>(
                getRecyclerView(),
                R.layout.frag_live_lesson_item
            ) {
            override fun onBindHeaderEvent(
                headerHolder: CacheViewHolder,
                view: View,
                data: String,
                position: Int
            ) {

            }

            /**
             * 处理itemCallBack
             */
            @Suppress("IMPLICIT_CAST_TO_ANY")
            override fun onBindItemEvent(
                itemHolder: CacheViewHolder,
                view: View,
                data: PurchasedEntity,
                position: Int
            ) {
                depositAdapter.configItem(
                    this@PurchasedAllLessonFragment, viewModel, view, data,false
                )
                // The last row gets 30dp of bottom padding and its own background drawable; every
                // other row has both reset, because recycled views keep the values of their
                // previous row.
                if (mAdapter?.itemCount == position + 1) {
                    view.setPadding(0, 0, 0, DensityUtil.dip2px(requireContext(), 30F))
                    view.findViewById<View>(R.id.animatorBg)
                        .setBackgroundResource(R.drawable.after_class_item_bg_toggle_animator_last)
                } else {
                    view.setPadding(0, 0, 0, 0)
                    view.findViewById<View>(R.id.animatorBg)
                        .setBackgroundResource(R.drawable.after_class_item_bg_toggle_animator)
                }
                // A recycled view may still be the fade's target from an earlier row, so that fade
                // is stopped and its view hidden before the row is shown again.
                view.findViewById<View>(R.id.animatorBg).stopReuseAnimator()
                // The fade starts here only if toggleAnimationEnable is still true; otherwise this
                // row shows no highlight.
                if (data.togglePoint == 1) {
                    playBgAnimator(view.findViewById(R.id.animatorBg))
                }
            }

            private fun View.stopReuseAnimator() {
                if (toggleBgAnimator?.target == this) {
                    (toggleBgAnimator?.target as? View)?.setViewGone()
                    toggleBgAnimator?.cancel()
                    toggleBgAnimator = null
                }
            }

            override fun onBindFooterEvent(
                footerHolder: CacheViewHolder,
                view: View,
                data: String,
                position: Int
            ) {

            }
        }
    }

    /**
     * Makes the view fully opaque, then after a 2000 ms delay fades it to transparent over 1000 ms
     * and hides it when the fade ends.
     */
    private fun playBgAnimator(bgView: View) {
        if (!toggleAnimationEnable) {
            return
        }
        bgView.clearAnimation()
        bgView.setViewVisible()
        bgView.alpha = 1f
        toggleBgAnimator = ObjectAnimator.ofFloat(bgView, "alpha", 1f, 0f)
        toggleBgAnimator?.duration = 1000
        toggleBgAnimator?.startDelay = 2000
        toggleBgAnimator?.start()
        toggleBgAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                bgView.setViewGone()
                toggleBgAnimator = null
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationStart(animator: Animator) {
            }

        })
        // Lowering the flag means later binds of any row, including this one after scrolling, do
        // not start the fade again until clearAnimator runs.
        toggleAnimationEnable = false

    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        initAdapter()
        // Every list item whose lessonId matches the changed lesson takes its data, including
        // duplicates; the whole list is then redrawn.
        activityViewModel.lessonChanged.observe(this, Observer {
            if (it != null) {

                mAdapter?.apply {
                    rvDatas?.forEach { item ->
                        if (item.lessonId == it.lessonId) {
                            item.setData(it)
                        }
                    }
                    notifyDataSetChanged()
                }
            }
        })
        viewModel.apply {
            allLessonsLiveData.observe(this@PurchasedAllLessonFragment, Observer {
                if (it != null) {
                    // The banner is worked out before the adapter gets the list; the cast requires
                    // the host activity to be a PurchasedLessonActivity.
                    launchLiveBoard(activity as PurchasedLessonActivity, it)
                    mAdapter?.setBindingDatas(it)
                    var position: Int? = null
                    // No break, so when several lessons have togglePoint 1 the last index wins.
                    it.forEachIndexed { index, partitionLessonEntity ->
                        if (partitionLessonEntity.togglePoint == 1) {
                            position = index
                        }
                    }
                    clearAnimator()

                    // One row past the focus is targeted when the focus index is above 1 and not
                    // last. With 10 items: index 5 scrolls to 6, index 1 stays 1, index 9 stays 9
                    // because 10 < 10 fails.
                    position?.let { focusPosition ->
                        val scrollPosition = if (focusPosition + 1 < it.size
                            && focusPosition > 1
                        ) {
                            focusPosition + 1
                        } else {
                            focusPosition
                        }
                        // Posting defers the scroll until after the current work on the main
                        // thread, so it runs once the new data has been handed to the adapter.
                        getRecyclerView().post {
                            getRecyclerView().smoothScrollToPosition(scrollPosition)
                            (requireActivity() as? PurchasedLessonViewPager2Activity)?.scrollAppHeaderToTop()
                        }
                    }
                }
            })
            // The loading dialog is dismissed on every emission, even a null one; only a non-null
            // value opens the mini program.
            miniprogramLiveData.observe(this@PurchasedAllLessonFragment, Observer {
                dismissLoadingDialog()
                it?.let {
                    WxMiniProgramPushLauncher.launch(
                        requireActivity(), WxMiniProgram(it.miniProgramName, it.jumpUrl)
                    )
                }
            })
            // A missing argument bundle or key loads the non-playback list.
            loadAllLessons(activityViewModel.getCourseId(),  arguments?.getBoolean(IS_PLAYBACK)?:false)
        }
        //绑定adapter
        getRecyclerView().adapter = mAdapter
        val lp = getRecyclerView().layoutParams as? ViewGroup.MarginLayoutParams
        lp?.apply {
            // Gives the list 20dp margins on the left and right, keeping any existing top and
            // bottom margins at 0.
            setMargins(DensityUtil.dip2px(requireContext(), 20F), 0, DensityUtil.dip2px(requireContext(), 20F), 0)
        }
        getRecyclerView().layoutParams = lp

    }


    /**
     * Recomputes the banner from the last loaded list, for example after the host activity
     * resumes.
     */
    fun refreshLiveBoard() {
        launchLiveBoard(
            activity as PurchasedLessonActivity,
            viewModel.allLessonsLiveData.value
        )
    }

    internal fun launchLiveBoard(
        activity: PurchasedLessonActivity,
        list: ArrayList<PurchasedEntity>?
    ) {
        // Holds the smallest playTime minus now among waiting lessons; it stays Long.MAX_VALUE
        // when none is found.
        var buffer = Long.MAX_VALUE
        var nextLesson: PurchasedEntity? = null
        val currentTime = System.currentTimeMillis()
        // Drops every earlier show and hide callback, so repeated calls do not stack banners.
        viewModel.handler.removeCallbacksAndMessages(null)
        // The first live item (playStatus 4) wins and ends the whole method. Otherwise the waiting
        // item (playStatus 3) with the smallest playTime minus now is kept in nextLesson.
        list?.forEach {
            // lessonType 0/1 are live lessons; playStatus 4 is living, 3 is waiting to start
            if (it.lessonType == PurchasedEntity.LESSON_TYPE_DEFAULT || it.lessonType == PurchasedEntity.LESSON_TYPE_LIVE) {
                if (it.playStatus == 4) {
                    // A null finish counts as 0, so finishBy is negative and the live board is neither
                    // shown nor scheduled.
                    val finishBy = (it.finish ?: 0) - System.currentTimeMillis()
                    if (finishBy > 0) {
                        activity.showLiveBottom(it)
                        viewModel.handler.postDelayed({
                            activity.hideLiveBottom()
                        }, finishBy)
                    }
                    // Returning here skips the nextLesson step, so a live lesson always takes
                    // priority over waiting ones.
                    return@launchLiveBoard
                } else {
                    if (it.playStatus == 3) {
                        // With playTime 60,000 ms after now, buffer becomes 60,000, and a later
                        // lesson at 120,000 ms does not replace it.
                        if ((it.playTime ?: Long.MAX_VALUE) - currentTime < buffer) {
                            buffer = (it.playTime ?: Long.MAX_VALUE) - currentTime
                            nextLesson = it
                        }
                    }
                }
            }
        }
        nextLesson?.let {
            val finishBy = (it.finish ?: 0) - System.currentTimeMillis()
            if (finishBy > 0) {
                // A start time already past shows the banner at once; otherwise showing is delayed
                // by buffer, and in both cases hiding is scheduled at finish.
                if (buffer <= 0) {
                    activity.showLiveBottom(it)
                } else {
                    viewModel.handler.postDelayed({
                        activity.showLiveBottom(it)
                    }, buffer)
                }
                viewModel.handler.postDelayed({
                    activity.hideLiveBottom()
                }, finishBy)
            }
        }

    }

    /**
     * Replaces the default empty content with this list's own message and image.
     */
    override fun showEmptyView() {
        super.showEmptyView()
        showEmptyPage(
            arrayListOf("别着急，课还没有讲完呢"),
            R.drawable.img_playback_noclass
        )
    }

    /**
     * The 200dp bottom padding and gray background are applied to the empty view here and to the
     * error view below.
     */
    override fun createEmptyView(emptyMsgs: ArrayList<String>, imgResId: Int): View {
        return super.createEmptyView(emptyMsgs, imgResId).apply {
            setPadding(0,0,0,DensityUtil.dip2px(activity,200F))
            findViewById<View>(R.id.bank_error_view).setBackgroundColor(
                requireActivity().getColorCompat(R.color.gray_f8)
            )
        }
    }

    override fun createErrorView(
        listener: View.OnClickListener?,
        errorMsgs: ArrayList<String>, errorImgRes: Int
    ): View {
        return super.createErrorView(listener, errorMsgs, errorImgRes).apply {
            setPadding(0,0,0,DensityUtil.dip2px(activity,200F))
            findViewById<View>(R.id.bank_error_view).setBackgroundColor(
                requireActivity().getColorCompat(R.color.gray_f8)
            )
        }
    }

    override fun createLoadingView(): View {
        return super.createLoadingView().apply {
            findViewById<View>(R.id.bank_loading_view).setBackgroundColor(
                requireActivity().getColorCompat(R.color.gray_f8)
            )
        }
    }


    /**
     * The given listener is ignored; retrying shows the loading page and reloads with the same
     * course id and playback flag as the first load.
     */
    override fun showErrorPage(
        listener: View.OnClickListener?,
        errorMsgs: ArrayList<String>, errorImgRes: Int
    ) {
        super.showErrorPage(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                showLoadingPage()
                viewModel.apply {
                    loadAllLessons(activityViewModel.getCourseId(),  arguments?.getBoolean(IS_PLAYBACK)?:false)
                }
            }
        }, errorMsgs, errorImgRes)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return CustomLayoutManager(requireActivity())
    }

    /**
     * A vertical LinearLayoutManager whose smooth scroll uses a fixed speed, so the focus scroll
     * after loading runs quickly.
     */
    class CustomLayoutManager(val mContext: Context) :
        LinearLayoutManager(mContext) {
        companion object {
            private const val MILLISECONDS_PER_INCH = 5f
        }

        override fun smoothScrollToPosition(
            recyclerView: RecyclerView,
            state: RecyclerView.State,
            position: Int
        ) {
            val linearSmoothScroller =
                object : LinearSmoothScroller(mContext) {
                    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                        return this@CustomLayoutManager.computeScrollVectorForPosition(
                            targetPosition
                        )
                    }

                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        // Milliseconds per pixel: at 480 dpi this is 5 / 480 ≈ 0.0104, so
                        // scrolling 1000 pixels takes about 10 ms.
                        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
                    }
                }
            linearSmoothScroller.targetPosition = position
            startSmoothScroll(linearSmoothScroller)
        }
    }
}
