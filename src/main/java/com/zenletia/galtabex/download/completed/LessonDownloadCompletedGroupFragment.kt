/*
 * Shows downloaded lessons grouped into foldable sticky sections, with a multi-select "manage"
 * mode whose selection drives the activity's chooser bottom bar. The data path runs from the view
 * model's downloadLessonGroupItems through initLiveDataObserver, which builds the sections, picks
 * which group starts expanded, hands the list to listAdapter and scrolls to the last-learned
 * lesson. The adapter binds headers and rows from each lesson's isChecked, lastLearned and learned
 * flags and from the activity-level manageStateLiveData. One shared ObjectAnimator, together with
 * toggleAnimationEnable, fades a highlight behind the last-learned row once, until clearAnimator
 * resets both.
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
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.classroom.common.dismissLoadingDialog
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.ui.fragment.createFragmentViewModel
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewInVisible
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.AbsQuiGroupFragment
import com.zenletia.galtabex.common.chooser.IMultiChooser
import com.zenletia.galtabex.common.text.kcText
import com.zenletia.galtabex.common.ui.CheckAbleItem
import com.zenletia.galtabex.common.ui.widget.dialog.CommonConfirmTipDialog
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.download.DownloadAdapterUtil
import com.zenletia.galtabex.download.completed.vm.DownloadCompletedActivityViewModel
import com.zenletia.galtabex.lesson.db.LessonDb
import com.zenletia.galtabex.lesson.download.model.LessonDbGroupItem
import com.zenletia.galtabex.lesson.download.vm.DownloadLessonViewModel
import com.zenletia.galtabex.lesson.purchased.helper.PurchasedTimeAutoScrollDelegate
import com.zenletia.galtabex.main.mycourse.KCPlayUtils
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.utils.FileUtils

class LessonDownloadCompletedGroupFragment : AbsQuiGroupFragment<DownloadLessonViewModel, LessonDbGroupItem, LessonDb>(),
    IMultiChooser<CheckAbleItem> {
    override fun createViewModel(): DownloadLessonViewModel {
        // Sort type "3" gets a view model scoped to this fragment; every other sort type shares
        // the activity-scoped instance, so those fragments see the same group data and only the
        // "3" fragment loads its own data in delayInit.
        return when (mSortType) {
            "3" -> {
                createFragmentViewModel(this, DownloadLessonViewModel::class.java)
            }
            else -> createFragmentActivityViewModel(this, DownloadLessonViewModel::class.java)
        }
    }

    override fun changeItemChanged() {

    }

    /**
     * A null list is ignored. The isResumed check means only a fragment that is currently resumed
     * deletes, even when several fragments share one view model; it then leaves manage mode by
     * writing false to the activity flag.
     */
    fun deleteSelectItems(list: List<LessonDb>?) {
        list?.apply {
            if (isResumed) {
                viewModel.onClickDeleteSelected(list)
                mActivityViewModel.manageStateLiveData.value = false
            }
        }
    }


    override fun getMultiChooseDataList(): List<CheckAbleItem>? {
        // Exposes the current group items as the chooser's selectable list; the result is null
        // until the view model has posted a value.
        return (viewModel.downloadLessonGroupItems.value as MutableList<CheckAbleItem>?)
    }

    override fun onHiddenChanged(hide: Boolean) {
        // On becoming visible again, this fragment re-registers as the chooser and rebinds every
        // row, so checkbox visibility follows the current manage state.
        if (!hide) {
            resetBottomData()
            listAdapter.notifyDataSetChanged()
        }
    }


    override fun showEmptyView() {
        super.showEmptyView()
        showEmptyPage(arrayListOf("你还没有下载好的课程哦"), R.drawable.img_offlinedownload_nocourse)
    }

    override fun createEmptyView(emptyMsgs: ArrayList<String>, imgResId: Int): View {
        return super.createEmptyView(emptyMsgs, imgResId).apply {
            // Repaints the empty page's background with the list's gray so it matches the
            // surrounding content.
            findViewById<View>(R.id.bank_error_view).setBackgroundColor(requireActivity().getColorCompat(R.color.gray_f8))
        }
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int): View {
        // The listener passed in is replaced: tapping the error page reloads lessons for this
        // fragment's sort type.
        return super.createErrorView(View.OnClickListener {
            viewModel.loadDownloadLessons(mSortType)
        }, errorMsgs, errorImgRes).apply {
            findViewById<View>(R.id.bank_error_view).setBackgroundColor(requireActivity().getColorCompat(R.color.gray_f8))
        }
    }

    override fun createLoadingView(): View {
        return super.createLoadingView().apply {
            findViewById<View>(R.id.bank_loading_view).setBackgroundColor(requireActivity().getColorCompat(R.color.gray_f8))
        }
    }

    fun notifyDataChanged() {
        // Cancels any running highlight fade and re-arms it before rebinding, so the last-learned
        // row can flash again on the next bind.
        clearAnimator()
        listAdapter.notifyDataSetChanged()
    }

    /**
     * Holds the single highlight fade currently running, or null; the adapter and clearAnimator
     * both read and reset it.
     */
    var toggleBgAnimator: ObjectAnimator? = null
    private val mActivityViewModel by lazy {
        createFragmentActivityViewModel(this, DownloadCompletedActivityViewModel::class.java)
    }
    private val mActivity by lazy { activity as DownloadCompletedActivity? }
    /**
     * While false, playBgAnimator does nothing, which limits the highlight to one play until
     * clearAnimator sets it back to true.
     */
    private var toggleAnimationEnable = true
    /**
     * Read lazily from the arguments; the code branches on the values "1", "2" and "3", and null
     * falls into the default branches.
     */
    private val mSortType by lazy { arguments?.getString("sort_type") }

    private val listAdapter by lazy { object : QMUIStickySectionAdapter<LessonDbGroupItem, LessonDb, QMUIStickySectionAdapter.ViewHolder>() {
        override fun onCreateSectionItemViewHolder(viewGroup: ViewGroup): ViewHolder {
            return QuiGroupParentViewHolder(viewGroup.context.getViewByResourceId(R.layout.item_download_completed_lesson, viewGroup))
        }

        override fun onCreateSectionHeaderViewHolder(viewGroup: ViewGroup): ViewHolder {
            return QuiGroupParentViewHolder(
                viewGroup.context.getViewByResourceId(
                    R.layout.frag_download_complete_list_item_header, viewGroup
                )
            ).apply {
                isForStickyHeader = true
            }
        }

        override fun onCreateCustomItemViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            // Custom items and section loading rows get a bare empty View, since this list shows
            // only headers and lesson rows.
            return QuiGroupParentViewHolder(View(viewGroup.context))
        }

        override fun onCreateSectionLoadingViewHolder(viewGroup: ViewGroup): ViewHolder {
            return QuiGroupParentViewHolder(View(viewGroup.context))
        }

        private fun stopReuseAnimator(view: View) {
            // Rows are recycled, so when the view being rebound is the running animator's target,
            // the fade is stopped and the view hidden; otherwise the fade would continue over a
            // row now showing another lesson.
            if (toggleBgAnimator?.target == view) {
                (toggleBgAnimator?.target as? View)?.setViewGone()
                toggleBgAnimator?.cancel()
                toggleBgAnimator = null
            }
        }

        private fun playBgAnimator(view: View) {
            if (!toggleAnimationEnable) {
                return
            }
            // Makes the highlight fully visible, then fades alpha from 1 to 0 over 1000 ms after a
            // 2000 ms delay, so it stays solid for 2 s and is gone at 3 s.
            view.setViewVisible()
            view.alpha = 1F
            toggleBgAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
                duration = 1000
                startDelay = 2000
            }
            toggleBgAnimator?.start()
            toggleBgAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator?) {
                }

                // Hides the view once the fade ends. The identity check clears the shared field
                // only if it still points to this animator, so a newer animator started in the
                // meantime is not dropped.
                override fun onAnimationEnd(p0: Animator?) {
                    view.setViewGone()
                    if (toggleBgAnimator === p0) {
                        toggleBgAnimator = null
                    }
                }

                override fun onAnimationCancel(p0: Animator?) {
                }

                override fun onAnimationStart(p0: Animator?) {
                }

            })
            // Disarms playback so that rebinding the last-learned row will not restart the fade.
            toggleAnimationEnable = false
        }

        private fun refreshWrapHeaderState(section: QMUISection<LessonDbGroupItem, LessonDb>, itemView: View?) {
            // The sticky copy of a header is a separate view from the bound header, so it is
            // matched by title text and its checkbox is synced from the bound header's checkbox.
            val headerTitle = getRecyclerView().stickySectionWrapView.findViewById<TextView>(R.id.header_title)?.text
            if (section.header.name == headerTitle) {
                // 更新 cb_group 状态
                val cbGroup = getRecyclerView().stickySectionWrapView.findViewById<CheckBox>(R.id.cb_group)
                cbGroup?.setViewVisibleOrGone(mActivityViewModel.manageStateLiveData.value == true)
                if (cbGroup != null) {
                    // itemView is passed in by onBindSectionHeader, which is the only caller.
                    cbGroup.isChecked = itemView!!.findViewById<CheckBox>(R.id.cb_group).isChecked
                }
            }
        }

        private fun trackHeaderClicked(headerTitle: String?) {
            Tracker.tracker(
                mActivity?.pageInfo(),
                when (mSortType) {
                    "3" -> AppEvent.sijiaoGroupClick
                    "2" -> AppEvent.stageGroupClick
                    "1" -> AppEvent.subjectGroupClick
                    else -> AppEvent.subjectGroupClick
                },
                createTrackerHashMap(headerTitle = headerTitle)
            )
        }

        override fun onBindSectionHeader(
            holder: ViewHolder?,
            position: Int,
            section: QMUISection<LessonDbGroupItem, LessonDb>?
        ) {
            // Without a section or holder there is nothing to bind.
            if (section == null || holder == null) return
            holder.itemView?.apply {
                findViewById<CheckBox>(R.id.cb_group).setViewVisibleOrGone(mActivityViewModel.manageStateLiveData.value == true)

                // 更新 checkBox 状态
                val lessonList = section.header.children
                // The group box is checked only when every child is checked and there is at least
                // one child: with 3 children and 2 checked it stays clear, and with 0 children it
                // stays clear too.
                findViewById<CheckBox>(R.id.cb_group).isChecked = lessonList.filter { it.isChecked }.size == lessonList.size && lessonList.isNotEmpty()

                findViewById<ConstraintLayout>(R.id.header_layout).setOnClickListener {
                    // adapterPosition is -1 while the holder is not laid out at a position; the
                    // bind-time position is then used.
                    val adapterPosition = if (holder.adapterPosition == -1) position else holder.adapterPosition
                    toggleFold(adapterPosition, true)
                    // 自动滚动到最后一次学习的位置
                    if (!section.isFold) {
                        for (lesson in section.header.children) {
                            if (lesson.lastLearned) {
                                scrollToSectionItem(section, lesson, true)
                                clearAnimator()
                                return@setOnClickListener
                            }
                        }
                    } else if (adapterPosition == 0) {
                        // 手动滚动到 position 0
                        scrollToSectionHeader(section, true)
                    }
                    trackHeaderClicked(section.header.name ?: "")
                }
                findViewById<CheckBox>(R.id.cb_group).setOnClickListener {
                    // Applies the box's new checked state, already toggled by the click, to every
                    // selectable child through the activity's chooser delegate.
                    section.header?.getCheckableList()?.let {
                        mActivity?.chooserBottomDelegate?.changeItemsState(it, findViewById<CheckBox>(R.id.cb_group).isChecked)
                    }
                }
                findViewById<TextView>(R.id.header_title).text = section.header.name
                // 显示最后一次学习
                val lastLearned = section.header.children.filter { it.lastLearned }.size
                findViewById<TextView>(R.id.item_header_last).setViewVisibleOrGone(lastLearned == 1)
                // 箭头
                findViewById<ImageView>(R.id.iv_header_expandable).setImageResource(
                    if (!section.isFold) {
                        R.drawable.ic_list_open
                    } else {
                        R.drawable.ic_list_close
                    }
                )
                // 列表为空时，不显示阴影
                if (!section.isFold && lessonList != null && lessonList.isNotEmpty()) {
                    findViewById<ImageView>(R.id.shadow).setViewVisible()
                    findViewById<ConstraintLayout>(R.id.header_layout).setBackgroundResource(R.drawable.rectangle_5dp_white_top_half)
                    findViewById<View>(R.id.diver_bottom).setViewGone()
                } else {
                    findViewById<ImageView>(R.id.shadow).setViewGone()
                    findViewById<ConstraintLayout>(R.id.header_layout).setBackgroundResource(R.drawable.rectangle_5dp_white)
                    findViewById<View>(R.id.diver_bottom).setViewVisible()
                }

                // Keeps the sticky copy of this header in step with what was just bound.
                refreshWrapHeaderState(section, this)
            }
        }

        override fun onBindSectionItem(
            holder: ViewHolder?,
            position: Int,
            section: QMUISection<LessonDbGroupItem, LessonDb>?,
            itemIndex: Int
        ) {
            val itemView = holder?.itemView
            val lessonDb = section?.getItemAt(itemIndex)

            itemView?.apply {
                if (lessonDb != null) {
                    // The indicator dot shows only when unread equals 1.
                    findViewById<View>(R.id.profileIndicatorImageView).setViewVisibleOrGone(lessonDb.unread == 1)
                    findViewById<CheckBox>(R.id.cb_file).setViewVisibleOrGone(mActivityViewModel.manageStateLiveData.value == true)
                    findViewById<CheckBox>(R.id.cb_file).isChecked = lessonDb.isChecked
                    findViewById<ConstraintLayout>(R.id.item_layout).setOnClickListener {
                        // In manage mode a tap flips the row's selection and refreshes the chooser
                        // bar; otherwise it opens the lesson through the view model and logs a
                        // click event.
                        if (mActivityViewModel.manageStateLiveData.value == true) {
                            lessonDb.isChecked = !lessonDb.isChecked
                            mActivity?.chooserBottomDelegate?.changeItemChanged()
                        } else {
                            viewModel.onLessonClick(lessonDb)
                            // 点击埋点 课程click
                            Tracker.tracker(
                                mActivity?.pageInfo(),
                                AppEvent.downloadedLessonClick,
                                createTrackerHashMap(courseId = lessonDb.courseId, lessonId = lessonDb.lessonId)
                            )
                        }
                    }

                    findViewById<ImageView>(R.id.iv_leaned).setViewVisibleOrGone(lessonDb.learned)
                    findViewById<View>(R.id.diver_learned).setViewVisibleOrGone(lessonDb.learned)
                    findViewById<TextView>(R.id.tv_lastTimeLearn).setViewVisibleOrGone(lessonDb.lastLearned)
                    findViewById<TextView>(R.id.tv_downloadSize).kcText("${FileUtils.byte2Human(lessonDb.size)}")
                    findViewById<TextView>(R.id.tv_title).kcText(lessonDb.title, isFakeBoldText = true)
                    findViewById<TextView>(R.id.tv_teacherName).kcText(lessonDb.teacherName)

                    DownloadAdapterUtil.setBackground(this, findViewById(R.id.view_line), itemCount, position)

                    // 最后一次学习背景
                    findViewById<View>(R.id.animatorBg).setViewGone()
                    stopReuseAnimator(findViewById<View>(R.id.animatorBg))
                    if (lessonDb.lastLearned) {
                        playBgAnimator(findViewById<View>(R.id.animatorBg))
                    }

                    findViewById<FrameLayout>(R.id.container).setBackgroundColor(requireContext().getColorCompat(R.color.gray_f8))

                    // 最后一个item
                    if (itemIndex + 1 == section!!.itemCount) {
                        val bottom = if (position == itemCount - 1) {
                            DensityUtil.dip2px(requireContext(), 20f)
                        } else {
                            DensityUtil.dip2px(requireContext(), 10f)
                        }
                        findViewById<FrameLayout>(R.id.container).setPadding(0, 0, 0, bottom)
                        findViewById<View>(R.id.view_line).setViewInVisible()
                        findViewById<ConstraintLayout>(R.id.item_layout)
                            .setBackgroundResource(R.drawable.rectangle_5dp_white_bottom_half)

                        findViewById<View>(R.id.animatorBg).setBackgroundResource(R.drawable.after_class_item_bg_toggle_animator_last)

                    } else {
                        // A middle row resets padding, line and background, because a recycled
                        // view may have been a section's last row.
                        findViewById<FrameLayout>(R.id.container).setPadding(0, 0, 0, 0)
                        findViewById<View>(R.id.view_line).setViewVisible()
                        findViewById<ConstraintLayout>(R.id.item_layout).setBackgroundColor(requireActivity().getColorCompat(R.color.white))

                        findViewById<View>(R.id.animatorBg).setBackgroundResource(R.drawable.after_class_item_bg_toggle_animator)
                    }
                }
            }
        }
    } }

    internal fun clearAnimator() {
        (toggleBgAnimator?.target as? View)?.setViewGone()
        toggleBgAnimator?.cancel()
        toggleBgAnimator = null
        toggleAnimationEnable = true
    }

    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        (getRecyclerView().layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(
                DensityUtil.dip2px(requireContext(), 20f), 0,
                DensityUtil.dip2px(requireContext(), 20f), 0
            )
        }.also {
            getRecyclerView().layoutParams = it
        }
        // force = true registers this fragment as the chooser even if it is not marked
        // user-visible yet.
        resetBottomData(force = true)
        getRecyclerView().setAdapter(listAdapter, true)
        initLiveDataObserver()

        // Only sort type "3" loads here, since its view model belongs to this fragment alone; the
        // shared view model is loaded elsewhere.
        if (mSortType == "3") {
            viewModel.loadDownloadLessons(mSortType)
        }
    }

    private fun scrollToLearned(expandGroup: QMUISection<LessonDbGroupItem, LessonDb>?) {
        // Scrolls to the first lastLearned child of the expanded group only; a null group or one
        // with no such child leaves the scroll position alone.
        expandGroup?.header?.children?.let {
            for (child in it) {
                if (child.lastLearned) {
                    listAdapter.scrollToSectionItem(expandGroup, child, true)
                    clearAnimator()
                    break
                }
            }
        }
    }

    private fun initGroupFoldState(list: List<QMUISection<LessonDbGroupItem, LessonDb>>?): QMUISection<LessonDbGroupItem, LessonDb>? {
        return if (list != null) {
            val expandGroup = PurchasedTimeAutoScrollDelegate.getFirstLearningLessonOfflineSection(list)
            // Every section except the one chosen by the delegate is folded; if the delegate
            // returns null, all sections start folded.
            list.forEach {
                // fold 设置未展开
                it.isFold = it != expandGroup
            }
            expandGroup
        } else {
            null
        }
    }

    private fun initLiveDataObserver() {
        // Toggling manage mode rebinds all rows to show or hide checkboxes and re-registers the
        // chooser.
        mActivityViewModel.manageStateLiveData.observe(this, Observer {
            listAdapter.notifyDataSetChanged()
            resetBottomData()
        })
        viewModel.downloadLessonGroupItems.observe(this@LessonDownloadCompletedGroupFragment, Observer {
            it?.let {
                // An empty list shows the empty page. Otherwise sections are built for this sort
                // type, their fold state is set before setData so the adapter sees it, and then
                // the list scrolls to the learned lesson. Both branches reset the chooser bar.
                if (it.isEmpty()) {
                    showEmptyView()
                } else {
                    val list = viewModel.createGroupList(mSortType)
                    val groupItem = initGroupFoldState(list)
                    listAdapter.setData(list)
                    scrollToLearned(groupItem)
                    showContentPage()
                }
                mActivity?.chooserBottomDelegate?.resetBottomData()
                mActivity?.chooserBottomDelegate?.changeItemChanged()
            }
        })
        // After a delete, the loading dialog is closed, the downloading count is refreshed and the
        // list is reloaded.
        viewModel.deleteLiveData.observe(this@LessonDownloadCompletedGroupFragment, Observer {
            dismissLoadingDialog()
            DownLoadFileUtils.refreshDownloadingCount()
            viewModel.loadDownloadLessons(mSortType)
        })
        viewModel.lessonDisableEvent.observe(this@LessonDownloadCompletedGroupFragment, Observer { lessonDb ->
            val mDisableDialog = CommonConfirmTipDialog(mActivity)
            mDisableDialog.show()
            mDisableDialog.setTitle(R.string.view_download_lesson_downloaded_notify_tip)
            mDisableDialog.setCancleTxt(R.color.dialog_cancle_bule, R.string.acty_lesson_cache_title_close)
            mDisableDialog.setConfirmTxt(R.color.dialog_cancle_bule, R.string.continue_player)
            mDisableDialog.setClickListener(object : CommonConfirmTipDialog.OnDialogClickListener {
                override fun confirmClick() {
                    KCPlayUtils.openPlayer(lessonDb)
                }

                override fun cancleClick() {
                }
            })
            listAdapter.notifyDataSetChanged()
        })
        viewModel.lessonFileBrokenEvent.observe(this@LessonDownloadCompletedGroupFragment, Observer {
            // A broken file is reported with a toast; the list is then rebound.
            ToastUtils.show(msg = "下载的课程已损坏，请删除后重新下载")
            listAdapter.notifyDataSetChanged()
        })
        viewModel.gotoOfflinePlayerEvent.observe(this@LessonDownloadCompletedGroupFragment, Observer { item ->
            KCPlayUtils.openPlayer(item)
            listAdapter.notifyDataSetChanged()
        })
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return listAdapter
    }

    override fun resetBottomData(force: Boolean) {
        // Registers as the chooser only while user-visible, unless force is set, so a hidden
        // fragment does not take over the shared bottom bar.
        if (userVisibleHint || force) {
            mActivity?.chooserBottomDelegate?.setChooser(this, mActivity?.courseBottomView)
        }
    }
}
