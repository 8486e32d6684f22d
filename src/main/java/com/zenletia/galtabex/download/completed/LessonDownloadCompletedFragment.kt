/*
 * Shows the lessons that have finished downloading as a single list and switches between playing a
 * lesson and selecting lessons for deletion. Clicks in normal mode go to the shared
 * DownloadLessonViewModel, which answers through LiveData events that open the player, show a
 * dialog or show a toast. The activity-scoped manageStateLiveData turns selection mode on and off,
 * and the activity's chooserBottomDelegate reads the checked items through IMultiChooser. After a
 * deletion the list is reloaded, and the last-learned row is scrolled into view and briefly
 * highlighted.
 */
package com.zenletia.galtabex.download.completed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galtabex.classroom.common.dismissLoadingDialog
import com.galtabex.library.base.adapter.SimpleRecyclerViewAdapter
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.kc.ui.AbsListFragment
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewInVisible
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.chooser.IMultiChooser
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.ui.CheckAbleItem
import com.zenletia.galtabex.common.ui.widget.dialog.CommonConfirmTipDialog
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.download.DownloadAdapterUtil
import com.zenletia.galtabex.download.completed.vm.DownloadCompletedActivityViewModel
import com.zenletia.galtabex.lesson.db.LessonDb
import com.zenletia.galtabex.lesson.download.vm.DownloadLessonViewModel
import com.zenletia.galtabex.main.mycourse.KCPlayUtils
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.utils.FileUtils

/**
 * Acts both as the list page and as the multi-chooser that the activity's bottom bar works with.
 */
class LessonDownloadCompletedFragment : AbsListFragment<DownloadLessonViewModel>(),
    IMultiChooser<CheckAbleItem> {

    /**
     * Comes from the activity scope, so the manage (selection) state is shared with the host
     * activity and its bottom bar.
     */
    private val mActivityViewModel by lazy {
        createFragmentActivityViewModel(this, DownloadCompletedActivityViewModel::class.java)
    }

    /**
     * Is null when the fragment is hosted by another activity, and every bottom-bar call is then
     * skipped.
     */
    private val mActivity: DownloadCompletedActivity? by lazy { activity as? DownloadCompletedActivity }

    /**
     * Holds the single running highlight animator across all rows, so a recycled row can find and
     * stop it.
     */
    var toggleBgAnimator: ObjectAnimator? = null
    /**
     * Is cleared after the first highlight, so the last-learned row fades at most once per
     * fragment instance.
     */
    private var toggleAnimationEnable = true

    override fun createViewModel() = createFragmentActivityViewModel(this, DownloadLessonViewModel::class.java)

    /**
     * Order matters here: the chooser is registered and the adapter attached before the observers
     * can deliver data.
     */
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        // Adds a 20dp horizontal inset to the list, and writes the params back so the change is
        // applied.
        with(getRecyclerView().layoutParams as ViewGroup.MarginLayoutParams) {
            setMargins(
                DensityUtil.dip2px(requireContext(), 20f), 0,
                DensityUtil.dip2px(requireContext(), 20f), 0
            )
            getRecyclerView().layoutParams = this
        }
        // Passes force so the chooser is registered even before this page counts as visible to the
        // user.
        resetBottomData(true)
        getRecyclerView().adapter = listAdapter
        initLiveDataObserver()
    }

    private val listAdapter by lazy {
        LessonListAdapter(getRecyclerView()) {
            // In manage mode a tap only flips the checkbox state and tells the bottom bar to
            // recount; no tracking or playback happens.
            if (mActivityViewModel.manageStateLiveData.value == true) {
                it.isChecked = !it.isChecked
                mActivity?.chooserBottomDelegate?.changeItemChanged()
            } else {
                // The view model decides the outcome and reports it through one of the events
                // observed below.
                viewModel.onLessonClick(it)
                Tracker.tracker(
                    mActivity?.pageInfo(), AppEvent.downloadedLessonClick,
                    createTrackerHashMap(
                        it.courseId,
                        it.lessonId
                    )
                )
            }
        }
    }

    /**
     * Scrolls to the first row marked lastLearned and puts it at the top with no offset; nothing
     * happens when no row is marked or the layout manager is not linear.
     */
    private fun scrollToLearned() {
        listAdapter.rvDatas.forEachIndexed { index, lessonDb ->
            if (lessonDb.lastLearned) {
                ((getRecyclerView().layoutManager) as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
                return
            }
        }
    }

    private fun initLiveDataObserver() {

        // Runs on every switch into or out of manage mode, so selections never carry over from one
        // session to the next.
        mActivityViewModel.manageStateLiveData.observe(this, Observer {
            listAdapter.rvDatas.forEach { it.isChecked = false }
            listAdapter.isSelectMode = it

            // A full rebind is needed because every row has to show or hide its checkbox.
            listAdapter.notifyDataSetChanged()
            resetBottomData()
        })
        viewModel.also {

            // A null list is ignored; an empty one shows the empty page and also clears the
            // adapter so stale rows go away.
            it.downloadLessonGroupItems.observe(this, Observer { items ->
                items?.let {
                    // Called first so that the empty page set just after it is not replaced by the
                    // content page.
                    showContentPage()
                    if (items.isEmpty()) {
                        showEmptyView()
                        listAdapter.resetBindingDatas(arrayListOf())
                    } else {
                        listAdapter.resetBindingDatas(items as MutableList<LessonDb>)
                    }

                    // Runs after the data reset, so the scroll index matches the rows just bound.
                    scrollToLearned()
                    mActivity?.chooserBottomDelegate?.resetBottomData()
                    mActivity?.chooserBottomDelegate?.changeItemChanged()
                }
            })

            // Fires after a delete finishes: the downloading count is refreshed, the list is
            // reloaded and the loading dialog is closed.
            it.deleteLiveData.observe(this, Observer {
                DownLoadFileUtils.refreshDownloadingCount()
                viewModel.loadDownloadLessons("0")
                dismissLoadingDialog()
            })

            // This observer is tied to the fragment's lifecycle.
            it.lessonDisableEvent.observe(this, Observer {
                // The dialog's confirm button opens the player with the lesson carried by the
                // event, and cancel does nothing.
                mActivity?.let { activity ->
                    val mDisableDialog = CommonConfirmTipDialog(activity)
                    mDisableDialog.show()
                    mDisableDialog.setTitle(R.string.view_download_lesson_downloaded_notify_tip)
                    mDisableDialog.setCancleTxt(R.color.dialog_cancle_bule, R.string.acty_lesson_cache_title_close)
                    mDisableDialog.setConfirmTxt(R.color.dialog_cancle_bule, R.string.continue_player)
                    mDisableDialog.setClickListener(object : CommonConfirmTipDialog.OnDialogClickListener {
                        override fun confirmClick() {
                            KCPlayUtils.openPlayer(it)
                        }

                        override fun cancleClick() {
                        }
                    })
                    listAdapter.notifyDataSetChanged()
                }
            })

            // The toast text is fixed; the rows are rebound either way.
            it.lessonFileBrokenEvent.observe(this, Observer {
                ToastUtils.show(msg = "下载的课程已损坏，请删除后重新下载")
                listAdapter.notifyDataSetChanged()
            })

            it.gotoOfflinePlayerEvent.observe(this, Observer {
                KCPlayUtils.openPlayer(it)
                listAdapter.notifyDataSetChanged()
            })
        }
    }

    /**
     * Gives the bottom bar the same list the adapter shows, so the checked flags it reads are the
     * ones the rows toggle.
     */
    override fun getMultiChooseDataList(): List<CheckAbleItem> {
        return viewModel.downloadLessonGroupItems.value as MutableList<CheckAbleItem>
    }

    override fun changeItemChanged() {
    }

    /**
     * Swaps the default empty page for one with a fixed message and the no-course image.
     */
    override fun showEmptyView() {
        super.showEmptyView()
        showEmptyPage(arrayListOf("你还没有下载好的课程哦"), R.drawable.img_offlinedownload_nocourse)
    }

    /**
     * Tints the shared error view with the list's gray so the empty page matches the row
     * background.
     */
    override fun createEmptyView(emptyMsgs: ArrayList<String>, imgResId: Int): View {
        return super.createEmptyView(emptyMsgs, imgResId).also {
            it.findViewById<View>(R.id.bank_error_view).setBackgroundColor(
                getColorCompat(
                    requireActivity(),
                    R.color.gray_f8
                )
            )
        }
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int): View {

        // Ignores the passed listener; retrying always reloads the list with the same argument
        // used after deletion.
        return super.createErrorView(View.OnClickListener { viewModel.loadDownloadLessons("0") }, errorMsgs, errorImgRes)
            .also {
                it.findViewById<View>(R.id.bank_error_view).setBackgroundColor(
                    getColorCompat(
                        requireActivity(),
                        R.color.gray_f8
                    )
                )
            }
    }

    /**
     * Called from outside this fragment; a null list or a page that is not resumed is ignored.
     */
    fun deleteSelectItems(list: List<LessonDb>?) {
        if (isResumed && list != null) {
            viewModel.onClickDeleteSelected(list)
            // Ends manage mode, which through the observer clears every check and rebinds the
            // rows.
            mActivityViewModel.manageStateLiveData.value = false
        }
    }

    /**
     * Gives the loading page the same gray background as the empty and error pages.
     */
    override fun createLoadingView(): View {
        return super.createLoadingView().also {
            it.findViewById<View>(R.id.bank_loading_view)
                .setBackgroundColor(getColorCompat(requireActivity(), R.color.gray_f8))
        }
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return listAdapter
    }

    override fun resetBottomData(force: Boolean) {
        // Only the page that is visible, or a forced call, takes over the bottom bar as its
        // chooser.
        if (userVisibleHint || force) {
            mActivity?.chooserBottomDelegate?.setChooser(this, mActivity?.courseBottomView)
        }
    }


    /**
     * Is inner because binding reads the fragment's context and the shared animator fields.
     */
    inner class LessonListAdapter(recyclerView: RecyclerView, val onItemClickEvent: (LessonDb) -> Unit) :
        SimpleRecyclerViewAdapter<LessonDb>(
            recyclerView,
            R.layout.item_download_completed_lesson
        ) {
        /**
         * Read during binding to show or hide each row's checkbox.
         */
        var isSelectMode = false

        /**
         * Every view is set on both branches of each condition, since recycled rows keep whatever
         * state they had before.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val cacheViewHolder = getDefaultCacheViewHolder(holder)
            val data = getItem(position)
            cacheViewHolder.itemView.apply {

                // Shows the dot only when unread equals 1.
                findViewById<View>(R.id.profileIndicatorImageView).setViewVisibleOrGone(data.unread == 1)

                findViewById<CheckBox>(R.id.cb_file).setViewVisibleOrGone(isSelectMode)
                findViewById<CheckBox>(R.id.cb_file)
                    .isChecked = data.isChecked

                // Sends the row's data to the fragment's click handler, which decides between
                // checking the row and opening the lesson.
                setOnClickListener {
                    onItemClickEvent.invoke(data)
                }

                findViewById<ImageView>(R.id.iv_leaned).setViewVisibleOrGone(data.learned)

                findViewById<View>(R.id.diver_learned).setViewVisibleOrGone(data.learned)

                findViewById<TextView>(R.id.tv_lastTimeLearn).setViewVisibleOrGone(data.lastLearned)

                findViewById<TextView>(R.id.tv_downloadSize).kcText("${FileUtils.byte2Human(data.size)}")

                findViewById<TextView>(R.id.tv_title).kcText(data.title, true)

                findViewById<TextView>(R.id.tv_teacherName).kcText(data.teacherName)

                // The item count and position are passed so the helper can style rows by their
                // place in the list.
                DownloadAdapterUtil.setBackground(this, findViewById(R.id.view_line), itemCount, position)

                // 背景动画
                val animatorBg: View = findViewById(R.id.animatorBg)
                animatorBg.apply {

                    // Must run before the highlight starts, so a recycled view that still owns the
                    // running fade is hidden and the fade dropped.
                    stopReuseAnimator(this)

                    if (data.lastLearned) {
                        playBgAnimator(this)
                    }
                }

                findViewById<FrameLayout>(R.id.container).also {
                    it.setBackgroundColor(getColorCompat(requireContext(), R.color.gray_f8))
                    // The last row, for example position 4 when itemCount is 5, gets 20dp bottom
                    // padding, a hidden (still space-taking) divider and the bottom-rounded
                    // backgrounds.
                    if (position == itemCount - 1) {
                        it.setPadding(0, 0, 0, DensityUtil.dip2px(requireContext(), 20f))
                        findViewById<View>(R.id.view_line).setViewInVisible()
                        findViewById<ConstraintLayout>(R.id.item_layout)
                            .setBackgroundResource(R.drawable.rectangle_5dp_white_bottom_half)
                        animatorBg.setBackgroundResource(R.drawable.after_class_item_bg_toggle_animator_last)
                    } else {
                        it.setPadding(0, 0, 0, 0)
                        findViewById<View>(R.id.view_line).setViewVisible()
                        findViewById<ConstraintLayout>(R.id.item_layout).setBackgroundColor(
                            getColorCompat(
                                requireActivity(),
                                R.color.white
                            )
                        )
                        animatorBg.setBackgroundResource(R.drawable.after_class_item_bg_toggle_animator)
                    }

                }

            }

        }

        /**
         * Acts only when the given view is the current animator's target, because other rows have
         * no animator to stop.
         */
        private fun stopReuseAnimator(targetView: View) {
            if (toggleBgAnimator?.target == targetView) {
                (toggleBgAnimator?.target as? View)?.setViewGone()
                toggleBgAnimator?.cancel()
                toggleBgAnimator = null
            }
        }

        /**
         * Fades the overlay from fully opaque to clear over 1000 ms after a 2000 ms delay, then
         * hides it.
         */
        private fun playBgAnimator(targetView: View) {
            if (!toggleAnimationEnable) return
            targetView.apply {
                setViewVisible()
                alpha = 1f
                // The animator is stored in the fragment field so stopReuseAnimator can cancel it
                // if the row is rebound first.
                toggleBgAnimator = ObjectAnimator.ofFloat(
                    targetView, "alpha",
                    1f, 0f
                )
                toggleBgAnimator?.apply {
                    duration = 1000
                    startDelay = 2000L
                    start()
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        // Hides the overlay so that at alpha 0 it does not keep space or cover the
                        // row, and clears the shared reference.
                        override fun onAnimationEnd(animation: Animator) {
                            targetView.setViewGone()
                            toggleBgAnimator = null
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                    })
                }
            }
            // Set after the first call, so later binds of any row skip the highlight.
            toggleAnimationEnable = false
        }
    }
}
