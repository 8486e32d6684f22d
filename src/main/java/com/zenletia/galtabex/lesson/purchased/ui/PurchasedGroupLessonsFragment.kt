/*
 * Shows a course's purchased lessons as collapsible sticky sections, with subclasses supplying the
 * grouped data through loadData and getGroupLiveData. delayInit registers observers first and then
 * calls loadData. The group observer builds the QMUI adapter on the first non-empty load, or when
 * the adapter is empty, and only diffs new data into it on later loads. The adapter's bind
 * callbacks, playBgAnimator and clearAnimator share three members to highlight one lesson row:
 * toggleAnimationEnable, playAnimationBgView and toggleBgAnimator. viewModel.handler runs both the
 * delayed live-board show/hide posts and the highlight start. The companion functions open exam
 * and after-class screens from whatever activity is on top of ActivityStack.
 */
package com.zenletia.galtabex.lesson.purchased.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.galtabex.classroom.common.dismissLoadingDialog
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.ui.fragment.createFragmentActivityViewModel
import com.galtabex.library.base.ui.fragment.createFragmentViewModel
import com.galtabex.library.base.utils.DensityUtil
import com.galtabex.library.base.utils.XLoggerUtils
import com.galtabex.library.base.utils.getColorCompat
import com.galtabex.library.base.utils.getViewByResourceId
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewInVisible
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.qmuiteam.qmui.widget.section.QMUISection
import com.qmuiteam.qmui.widget.section.QMUIStickySectionAdapter
import com.zenletia.common.launchUriAction
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.AbsQuiGroupFragment
import com.zenletia.galtabex.common.text.buildSimpleSpannableText
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.lesson.afterClass.model.Exe
import com.zenletia.galtabex.lesson.afterClass.model.ExeState
import com.zenletia.galtabex.lesson.afterClass.ui.CalendarUndoDialog
import com.zenletia.galtabex.lesson.afterClass.ui.TaskExamListActivity
import com.zenletia.galtabex.lesson.db.IDownloadLesson
import com.zenletia.galtabex.lesson.exam.AfterClassExamActivity
import com.zenletia.galtabex.lesson.exam.AfterClassExamBeginActivity
import com.zenletia.galtabex.lesson.exam.AfterClassExamResultActivity
import com.zenletia.galtabex.lesson.purchased.bean.PlayBackEntity
import com.zenletia.galtabex.lesson.purchased.bean.PlayBackGroup
import com.zenletia.galtabex.lesson.purchased.bean.PurchasedEntity
import com.zenletia.galtabex.lesson.purchased.bean.StageTest
import com.zenletia.galtabex.lesson.purchased.helper.PurchasedTimeAutoScrollDelegate
import com.zenletia.galtabex.lesson.purchased.vm.PurchasedLessonViewModel
import com.zenletia.galtabex.lesson.purchased.vm.PurchasedViewModel
import com.zenletia.galtabex.push.launchers.WxMiniProgramPushLauncher
import com.zenletia.galtabex.push.model.bean.WxMiniProgram
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap

/**
 * Base for purchased-lesson group tabs; P is the section header type, which must itself be a
 * PlayBackGroup of P so its childList holds PurchasedEntity rows.
 */
abstract class PurchasedGroupLessonsFragment<P : PlayBackGroup<P>> :
        AbsQuiGroupFragment<PurchasedLessonViewModel, P, PurchasedEntity>() {

    companion object {
        const val SORT_TYPE = "sort_type"
        /**
         * Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000.
         */
        const val PLAY_BACK_PREPARE_TIME = 2 * 60 * 60 * 1000L
        // 是否自动展开正在学习课程所在的组
        const val AUTO_EXPAND = "auto_expand"

        /**
         * Routes a stage-test tap by stageTestStatus; it returns silently when courseId, lessonId
         * or stageTest is null, when no activity is on top, or when the status matches none of the
         * branches.
         */
        fun gotoExam(
            courseId: String?,
            lessonId: String?,
            stageTest: StageTest?,
            entrance: String?,
            isShowDisableDialog: Boolean?
        ) {
            if (courseId == null || lessonId == null || stageTest == null) {
                return
            }
            val topActivity = ActivityStack.topActivity ?: return
            when (stageTest.stageTestStatus) {
                ExeState.DISABLE.value, ExeState.LOCKED.value -> {
                    // Disabled or locked tests only show an explanation dialog when copy text
                    // exists and the caller passes true; otherwise the tap does nothing.
                    if (stageTest.stageTestCopy != null && isShowDisableDialog == true) {
                        val stageTestCopy = buildSimpleSpannableText {
                            val greyTextColor = topActivity.getColorCompat(R.color.light_gray_a8a8a8)
                            addColor(greyTextColor, stageTest.stageTestCopy ?: "")
                        }
                        // One tracker map is shared by the card-show event sent now and the
                        // button-click event sent later from the dialog.
                        val hashMap = createTrackerHashMap(courseId, lessonId)
                        hashMap["examid"] = stageTest.examId ?: ""
                        CalendarUndoDialog.Builder(topActivity)
                                .setIcon(R.drawable.img_playback_noclass)
                                .setSubTitle(stageTestCopy)
                                .setRightButtonText("知道了")
                                .setRightButtonListener {
                                    // The top activity is expected to implement PageInfoInterface;
                                    // the unchecked cast throws ClassCastException if it does not.
                                    Tracker.tracker(
                                            (topActivity as PageInfoInterface).pageInfo(),
                                            AppEvent.knownBtnClick, hashMap)
                                }
                                .create().show()
                        Tracker.tracker(
                                (topActivity as PageInfoInterface).pageInfo(),
                                AppEvent.examCardShow, hashMap)
                    }
                }
                ExeState.UNDO.value, ExeState.DOING.value -> {
                    // source 1 opens the test's url, and a null url does nothing; source 0 opens
                    // the in-app exam screens; any other source value is ignored.
                    when (stageTest.source) {
                        1 -> {
                            stageTest.url?.let {
                                it.launchUriAction(topActivity)
                            }
                        }
                        0 -> {
                              // With no userExamNo the test has not been started, so the begin
                              // screen opens; otherwise the exam screen resumes it directly.
                              if (stageTest.userExamNo.isNullOrEmpty()) {
                                  AfterClassExamBeginActivity.launch(topActivity, stageTest, courseId, lessonId, entrance)
                              } else {
                                  AfterClassExamActivity.launch(topActivity, courseId, lessonId, stageTest)
                              }
                        }
                    }
                }
                ExeState.DONE.value -> {
                    when (stageTest.source) {
                        1 -> {
                            stageTest.url?.let {
                                it.launchUriAction(topActivity)
                            }
                        }
                        0 -> {
                                ActivityStack.topActivity?.let {
                                    AfterClassExamResultActivity.launch(it,
                                        courseId, lessonId, stageTest, examId = stageTest.examId, subjectId = stageTest.subjectId, userExamNo = stageTest.userExamNo)
                                }
                        }
                    }
                }
                // Tests being corrected always open their url, whatever their source.
                ExeState.CORRECTING.value -> {
                    stageTest.url?.let {
                        it.launchUriAction(topActivity)
                    }
                }
            }
        }

        /**
         * Opens the after-class task list for undone, doing or done exercises; disabled ones show
         * a "finish the lesson first" dialog unless lessonType is 3. A null exe or missing top
         * activity does nothing.
         */
        fun gotoAfterClass(courseId: String, lessonType: Int?, exe: Exe?) {
            val topActivity = ActivityStack.topActivity ?: return
            exe ?: return
            when (exe.status) {
                ExeState.UNDO.value, ExeState.DONE.value, ExeState.DOING.value -> {
                    XLoggerUtils.e("HWPB", "log2 exe.lessonId = ${exe.lessonId}")
                    ActivityStack.topActivity?.let {
                        XLoggerUtils.e("HWPB", "log3 courseId = $courseId")
                        TaskExamListActivity.launch(it, exe.lessonId, courseId)
                    }
                }
                ExeState.DISABLE.value -> {
                    if (lessonType != 3) {
                        val stageTestCopy = buildSimpleSpannableText {
                            addColor(topActivity.getColorCompat(R.color.light_gray_a8a8a8), "先听完")
                            addColor(topActivity.getColorCompat(R.color.black_323232), "「${exe.lessonName}」")
                            addColor(topActivity.getColorCompat(R.color.light_gray_a8a8a8), "才可以进行课后训练")
                        }
                        CalendarUndoDialog.Builder(topActivity)
                                .setIcon(R.drawable.img_playback_noclass)
                                .setTitle("请先完成听课")
                                .setSubTitle(stageTestCopy)
                                .setRightButtonText("知道了")
                                .create().show()
                    }
                }
            }
        }

        const val REQUESTCODE_REFRESH_COMMENT_COUNT = 3
    }

    /**
     * The animation is cleared first so the fading row view is hidden before rows rebind. The
     * adapter exists only after initGroupAdapter has run from the group observer, hence the guard.
     */
    fun notifyDataChanged() {
        clearAnimator()
        if (isGroupAdapterInit()) {
            groupAdapter.notifyDataSetChanged()
        }
    }

    /**
     * toggle animator
     */
    internal fun clearAnimator() {
        (toggleBgAnimator?.target as? View)?.let { it.setViewInVisible() }
        // cancel() also fires the listener's onAnimationEnd, which re-enters this method; that
        // nested pass only repeats the hide and the nulling.
        toggleBgAnimator?.cancel()
        toggleBgAnimator = null

    }

    /**
     * Activity-level view model, created on first access, that supplies comment-count refreshes,
     * changed lessons, lesson info and the course id.
     */
    protected val activityViewModel: PurchasedViewModel by lazy {
        createFragmentActivityViewModel(this, PurchasedViewModel::class.java)
    }

    private val mExpandedParent = HashSet<Int>()

    /**
     * Never attached to a RecyclerView here; only its configItem is used, to fill each lesson row
     * during binding.
     */
    private val depositAdapter: PurchasedListAdapter by lazy {
        PurchasedListAdapter()
    }

    /**
     * Row background captured during binding while toggleAnimationEnable is true, then faded by
     * playBgAnimator.
     */
    var playAnimationBgView: View? = null

    var toggleBgAnimator: ObjectAnimator? = null

    /**
     * True from the auto-scroll until the delayed animator starts, so that only rows bound in that
     * window are captured as the highlight target.
     */
    var toggleAnimationEnable = false

    /**
     * Set after an auto-scroll when the host activity did not scroll its header to the top.
     */
    var hasAutoScrollTarget = false

    /**
     * Any state other than LOADING counts as finished, including a null value.
     */
    fun isLoadFinish(): Boolean {
        return viewModel.pageLiveData.value != PageLiveData.LOADING
    }

    override fun createViewModel(): PurchasedLessonViewModel {
        return createFragmentViewModel(this, PurchasedLessonViewModel::class.java)
    }

    /**
     * Schedules the activity's live bottom bar. The first default or live lesson with playStatus 4
     * is shown at once and hidden at its finish time, and the whole method then returns. Otherwise
     * the playStatus 3 lesson with the earliest playTime is shown when it starts and hidden at its
     * finish. Example: start in 10 min and finish in 70 min give a show post after 600,000 ms and
     * a hide post after 4,200,000 ms.
     */
    private fun launchLiveBoard(activity: PurchasedLessonActivity?, list: List<QMUISection<P, PurchasedEntity>>?) {
        activity ?: return
        if (activity.isFinishing) return

        var minDuration = Long.MAX_VALUE
        val now = System.currentTimeMillis()
        var closeNextLine: PurchasedEntity? = null

        // Drops every pending post on this handler, including a highlight start queued by
        // playBgAnimator, so repeated calls never stack show/hide posts.
        viewModel.handler.removeCallbacksAndMessages(null)

        list?.forEach { item ->
            item.header.childList?.forEach {
                if (it.lessonType == PurchasedEntity.LESSON_TYPE_DEFAULT || it.lessonType == PurchasedEntity.LESSON_TYPE_LIVE) {
                    if (it.playStatus == 4) {
                        // A null finish becomes 0 and gives a negative value. The return leaves
                        // launchLiveBoard itself, not just the loop, so no upcoming lesson is
                        // considered afterwards.
                        val finishBy = (it.finish ?: 0L) - System.currentTimeMillis()
                        if (finishBy <= 0) {
                            return
                        }
                        activity.showLiveBottom(it)
                        viewModel.handler.postDelayed({ activity.hideLiveBottom() }, finishBy)
                        return
                    } else if (it.playStatus == 3) {
                        // Strict less-than keeps the earlier lesson on ties. A null playTime
                        // counts as Long.MAX_VALUE, and MAX − now is still below the initial MAX,
                        // so such a lesson can be picked when it is the only candidate. A playTime
                        // already past gives a negative gap, which always wins.
                        if ((it.playTime ?: Long.MAX_VALUE) - now < minDuration) {
                            minDuration = (it.playTime ?: Long.MAX_VALUE) - now
                            closeNextLine = it
                        }
                    }
                }
            }
        }
        closeNextLine?.let {
            // The bar is never shown for a lesson whose finish is missing or already past.
            val finishBy = (it.finish ?: 0L) - System.currentTimeMillis()
            if (finishBy <= 0) {
                return
            }
            // A start time already reached shows the bar immediately instead of posting a zero or
            // negative delay.
            if (minDuration <= 0) {
                activity.showLiveBottom(it)
            } else {
                viewModel.handler.postDelayed({
                    activity.showLiveBottom(it)
                }, minDuration)
            }
            viewModel.handler.postDelayed({
                activity.hideLiveBottom()
            }, finishBy)
        }
    }

    abstract fun loadData()

    /**
     * Observed in delayInit; its current value is also read by the comment, lesson-change and
     * live-board refreshes, so it must hold the list the adapter shows.
     */
    abstract fun getGroupLiveData(): LiveData<List<QMUISection<P, PurchasedEntity>>>

    abstract fun isShowLearnedCount(): Boolean

    /**
     * Observers are registered before loadData so the first emission it triggers is not missed.
     */
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)

        // Adds 20dp side margins to the sticky list.
        val layoutParams = getRecyclerView().layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.setMargins(
            DensityUtil.dip2px(requireContext(), 20f), 0,
            DensityUtil.dip2px(requireContext(), 20f), 0)
        getRecyclerView().layoutParams = layoutParams

        // The map carries lesson_id, comment_count and comment_submitted as strings. A missing
        // count becomes 0, and submitted is 1 only for "true" in any letter case. The break only
        // ends the search inside one group, so a lesson present in several groups is updated in
        // each. The same list is then pushed back through setData.
        activityViewModel.refreshCommentNumberLiveData.observe(this, Observer {
            if (!isGroupAdapterInit()) {
                return@Observer
            }
            val groupList = getGroupLiveData().value
            if (it == null || groupList == null) {
                return@Observer
            }
            for (j in 0 until groupList.size) {
                groupList[j].header.childList?.let { lessons ->
                    for (i in 0 until lessons.size) {
                        if (lessons[i].lessonId != null && lessons[i].lessonId == it["lesson_id"]) {
                            lessons[i].commentCount = it["comment_count"]?.toInt() ?: 0
                            lessons[i].setIsCommented(if (it["comment_submitted"]?.toBoolean() == true) 1 else 0)
                            break
                        }
                    }
                }
            }
            groupAdapter.setData(groupList)
        })

        // Personal-service tabs force togglePoint to 0, so they always take the plain copy branch
        // below.
        activityViewModel.lessonChanged.observe(this, Observer { data ->
            data ?: return@Observer
            if (this is PurchasedPersonalServiceFragment) {
                data.togglePoint = 0
            }
            if (!isGroupAdapterInit()) {
                return@Observer
            }
            // Example: if the changed lesson is in group B, every togglePoint in B is cleared
            // before the lesson takes the new data, so only it can end with 1. A lesson with 1 in
            // any other group becomes 2, as does one earlier in B before the clear reaches it.
            val isTogglePointReset = data.togglePoint == 1
            if (isTogglePointReset) {
                var correctGroup: QMUISection<P, PurchasedEntity>? = null
                getGroupLiveData().value?.forEach { group ->
                    group.header.childList?.forEach {
                        if (it.lessonId == data.lessonId) {
                            correctGroup = group
                            group.header?.childList?.forEach {
                                it.togglePoint = 0
                            }
                            it.setData(data)
                        } else if (isTogglePointReset && it.togglePoint == 1) {
                            it.togglePoint = 2
                        }
                    }
                }
                // The pinned header's "last" label stays visible only if the pinned title equals
                // the changed group's title and that group still has a lesson with togglePoint 1.
                // Groups are matched by title text, not id.
                val stickySectionWrapView = getRecyclerView().stickySectionWrapView

                stickySectionWrapView.findViewById<TextView>(R.id.item_header_last)?.also { text ->
                    val title = stickySectionWrapView.findViewById<TextView>(R.id.playback_item_header_title)
                    val shouldShowLast = title?.text == correctGroup?.header?.titleStr
                    var toggle = 0
                    correctGroup?.header?.childList?.forEach {
                        if (it.togglePoint == 1) {
                            ++toggle
                        }
                    }
                    text.setViewVisibleOrGone(shouldShowLast && toggle > 0)
                }
            } else {
                // Without a reset, the new data is copied into every row with that lessonId and
                // all togglePoints are left as they were.
                getGroupLiveData().value?.forEach { group ->
                    group.header.childList?.forEach {
                        if (it.lessonId == data.lessonId) {
                            it.setData(data)
                        }
                    }
                }
            }
            // Both branches mutate rows in place, so a full rebind is needed to redraw them.
            groupAdapter.notifyDataSetChanged()
        })

        // Later loads into a non-empty adapter only diff the data (fold state is kept through
        // beforeDiffInSet) and refresh the live board, skipping auto-expand and auto-scroll. A
        // first load, or a load into an empty adapter, recreates the adapter.
        getGroupLiveData().observe(this, Observer { data ->
            data ?: return@Observer
            if (isGroupAdapterInit()) {
                (activity as? PurchasedLessonActivity)?.showGuideView()
                if (groupAdapter.itemCount > 0) {
                    groupAdapter.setData(data)
                    launchLiveBoard(activity as? PurchasedLessonActivity, data)
                    return@Observer
                }
            }
            launchLiveBoard(activity as? PurchasedLessonActivity, data)
            initGroupAdapter()
            // A group is expanded only when AUTO_EXPAND is set and a learning group is found.
            // Otherwise, when headers are PlayBackEntity, every group starts folded; other header
            // types keep their own isFold.
            val expandGroup = getFirstLearningLesson(data)
            if (expandGroup != null) {
                expandGroup.isFold = false
            } else if (data.isNotEmpty()) {
                if (data[0].header is PlayBackEntity) {
                    data.forEach { it.isFold = true }
                }
            }
            groupAdapter.setData(data)

            // Only the first togglePoint 1 lesson in the expanded group is handled. The enable
            // flag is set before scrolling so that binding captures that row, and the animation
            // starts 500 ms later.
            if (isScrollToFirstLearningLesson()) {
                expandGroup?.header?.childList?.forEach {
                    if (it.togglePoint == 1) {
                        this.toggleAnimationEnable = true
                        groupAdapter.scrollToSectionItem(expandGroup, it, true)
                        playBgAnimator()
                        val pActivity = activity
                        if (pActivity is PurchasedLessonActivity && pActivity.scrollAppHeaderToTop(this)) {
                            return@Observer
                        }
                        this.hasAutoScrollTarget = true
                        return@Observer
                    }
                }
            }
        })

        //学习状态改变
        viewModel.statusMapLiveData.observe(this, Observer { map ->
            map ?: return@Observer
            // The map's contents are not read here; any non-null emission just rebinds all rows.
            if (isGroupAdapterInit()) {
                groupAdapter.notifyDataSetChanged()
            }
        })

        //跳转到小程序
        viewModel.miniprogramLiveData.observe(this, Observer {
            // The loading dialog is dismissed even for a null result, and only a non-null result
            // opens the mini program.
            dismissLoadingDialog()
            it ?: return@Observer
            WxMiniProgramPushLauncher.launch(requireActivity(), WxMiniProgram(it.miniProgramName, it.jumpUrl))
        })
        loadData()
        // Marks a lesson's download done when the shared download LiveData reports an
        // IDownloadLesson with status 1.
        initDownloadObserver()
    }

    /**
     * The 500 ms delay gives the post-scroll bind time to set playAnimationBgView. If it is still
     * null, nothing runs and toggleAnimationEnable stays true. Otherwise the row fades from alpha
     * 1 to 0 over 5,000 ms, and onAnimationEnd hides it through clearAnimator. A listener added
     * right after start() still receives the end callback.
     */
    private fun playBgAnimator() {
        viewModel.handler.postDelayed({
            playAnimationBgView?.let {
                it.setViewVisible()
                it.alpha = 1.0f
                toggleBgAnimator = ObjectAnimator.ofFloat(it, "alpha", 1f, 0f)
                toggleBgAnimator?.duration = 5000L
                toggleBgAnimator?.start()
                toggleBgAnimator?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        clearAnimator()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {

                    }
                })
                // Cleared once the fade starts, so later binds no longer overwrite
                // playAnimationBgView.
                toggleAnimationEnable = false
            }
        }, 500)
    }

    /**
     * 记录原有List中的展开折叠状态
     */
    protected open fun compareOldListAndNewList(oldData: List<QMUISection<P, PurchasedEntity>>?, newData: List<QMUISection<P, PurchasedEntity>>?) {
        // Carries isFold from old sections to new ones by header id, at old × new cost. New
        // sections with no match keep their own fold flag. It runs from beforeDiffInSet, so
        // setData does not reset groups the user opened.
        oldData?.forEach { old ->
            newData?.forEach { new ->
                if (old.header.id == new.header.id) {
                    new.isFold = old.isFold
                }
            }
        }
    }

    /**
     * Returns null unless AUTO_EXPAND is set; the section search is delegated to
     * PurchasedTimeAutoScrollDelegate.
     */
    open fun getFirstLearningLesson(data: List<QMUISection<P, PurchasedEntity>>): QMUISection<P, PurchasedEntity>? {
        return if (!isScrollToFirstLearningLesson()) {
            null
        } else {
            PurchasedTimeAutoScrollDelegate.getFirstLearningLessonSection(data)
        }
    }

    private fun isScrollToFirstLearningLesson(): Boolean {
        // Missing arguments or a missing key both mean no auto-expand.
        return arguments?.getBoolean(AUTO_EXPAND) ?: false
    }

    private fun initDownloadObserver() {
        DownLoadFileUtils.uiNotifyLiveData.observe(this, Observer {
            if (it is IDownloadLesson && it.getDownloadStatus() == 1) {
                viewModel.setDownloadStateToDone(it.getLessonId())
            }
        })
    }

    /**
     * Each call builds a new adapter and installs it on the list, replacing any earlier one.
     */
    private fun initGroupAdapter() {
        groupAdapter = object : QMUIStickySectionAdapter<P, PurchasedEntity, QMUIStickySectionAdapter.ViewHolder>() {
            override fun onCreateSectionItemViewHolder(parent: ViewGroup): ViewHolder {
                return QuiGroupParentViewHolder(parent.context.getViewByResourceId(R.layout.frag_live_lesson_item, parent, false))
            }

            override fun beforeDiffInSet(oldSet: MutableList<out QMUISection<P, PurchasedEntity>>?,
                                         newSet: MutableList<out QMUISection<P, PurchasedEntity>>?) {
                compareOldListAndNewList(oldSet, newSet)
            }

            override fun onBindSectionItem(holder: ViewHolder?, position: Int, section: QMUISection<P, PurchasedEntity>?, itemIndex: Int) {
                val item = holder?.itemView
                val itemData: PurchasedEntity? = section?.getItemAt(itemIndex)
                if (item != null && itemData != null) {
                    depositAdapter.configItem(this@PurchasedGroupLessonsFragment, viewModel, item, itemData)
                    if (itemIndex + 1 == section?.itemCount) {
                        // Rows are recycled, so both branches set padding and background. The last
                        // row in a section gets 10dp bottom padding and the closing background.
                        item.findViewById<ConstraintLayout>(R.id.item_container).setPadding(0, 0, 0, DensityUtil.dip2px(this@PurchasedGroupLessonsFragment.requireContext(), 10f))
                        item.findViewById<View>(R.id.animatorBg).setBackgroundResource(R.drawable.after_class_item_bg_toggle_animator_last)
                    } else {
                        item.findViewById<ConstraintLayout>(R.id.item_container).setPadding(0, 0, 0, 0)
                        item.findViewById<View>(R.id.animatorBg).setBackgroundResource(R.drawable.after_class_item_bg_toggle_animator)
                    }
                    // While enabled, each bound row with togglePoint 1 or 2 overwrites the target,
                    // so the last such row bound wins.
                    if (toggleAnimationEnable && (itemData.togglePoint == 1 || itemData.togglePoint == 2)) {
                        playAnimationBgView = item.findViewById(R.id.animatorBg)
                    }
                }
            }

            override fun onBindSectionHeader(holder: ViewHolder?, position: Int, section: QMUISection<P, PurchasedEntity>?) {
                section ?: return
                holder ?: return
                holder.itemView.findViewById<ConstraintLayout>(R.id.playback_item_header_item).setOnClickListener {
                    // adapterPosition is -1 when the holder is not bound to a position, and the
                    // position from bind time is used then.
                    val adapterPosition = if (holder.adapterPosition == -1) {
                        position
                    } else {
                        holder.adapterPosition
                    }
                    toggleFold(adapterPosition, true)
                    // After expanding, the list scrolls to the first row with togglePoint 1 or 2,
                    // cancels any highlight, and returns before click tracking. Collapsing the
                    // group at position 0 scrolls back to its header.
                    if (!section.isFold) {
                        var counter = 1
                        (section.header as PlayBackGroup<*>).childList?.forEach {
                            if (it.togglePoint == 1 || it.togglePoint == 2) {
                                scrollToSectionItem(section, it, true)
                                clearAnimator()
                                (this@PurchasedGroupLessonsFragment.activity as? PurchasedLessonActivity)?.scrollAppHeaderToTop()
                                return@setOnClickListener
                            }
                            ++counter
                        }
                    } else if (adapterPosition == 0) {
                        scrollToSectionHeader(section, true)
                    }
                    if (this@PurchasedGroupLessonsFragment is PurchasedPersonalServiceFragment) {
                        trackerPersonalServiceGroup(!section.isFold)
                    } else {
                        trackerLessonGroupClick(section)
                    }
                }

                // Example: five lessons, one of them a mini program, with two learned gives "2/4".
                // Progress counts learned lessons, done practices, done exams and completed
                // reports; the total leaves out mini-program lessons. Null counts fall back to 0
                // for the bar.
                val progress = (section.header as PlayBackGroup<*>).childList?.count { it.learnedStatus == 1 ||
                        (it.lessonType == PurchasedEntity.LESSON_TYPE_PRACTICE && it.exercise?.status == ExeState.DONE.value) ||
                        (it.lessonType == PurchasedEntity.LESSON_TYPE_EXAM && it.stageTest?.stageTestStatus == ExeState.DONE.value) ||
                        it.isReportCompleted() }
                val total = (section.header as PlayBackGroup<*>).childList?.count { it.lessonType != PurchasedEntity.LESSON_TYPE_MIMI_PROGRAM }
                holder.itemView.findViewById<TextView>(R.id.playback_item_header_title).text = (section.header as PlayBackGroup<*>).titleStr
                holder.itemView.findViewById<TextView>(R.id.item_header_progress_text).text = "$progress/$total"
                holder.itemView.findViewById<ProgressBar>(R.id.item_header_progress).also {
                    it.max = total ?: 0
                    it.progress = progress ?: 0
                }
                // The "last" label appears only when exactly one lesson has togglePoint 1.
                val count = (section.header as PlayBackGroup<*>).childList?.count { it.togglePoint == 1 }
                holder.itemView.findViewById<TextView>(R.id.item_header_last).setViewVisibleOrGone(count == 1)
                holder.itemView.findViewById<ImageView>(R.id.playback_item_header_expandable).setImageResource(if (!section.isFold) R.drawable.ic_list_open else R.drawable.ic_list_close)
                // Folded or empty groups draw as a standalone rounded card with a divider.
                // Expanded ones use a top-half background and a shadow so the rows below join
                // them.
                if (section.isFold || (section.header as PlayBackGroup<*>).childList.isNullOrEmpty()) {
                    holder.itemView.findViewById<ImageView>(R.id.shadow).setViewGone();
                    holder.itemView.findViewById<ConstraintLayout>(R.id.playback_item_header_item).setBackgroundResource(R.drawable.rectangle_5dp_white)
                    holder.itemView.findViewById<View>(R.id.diver_bottom).setViewVisible()
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.shadow).setViewVisible();
                    holder.itemView.findViewById<ConstraintLayout>(R.id.playback_item_header_item).setBackgroundResource(R.drawable.rectangle_5dp_white_top_half)
                    holder.itemView.findViewById<View>(R.id.diver_bottom).setViewGone()
                }
            }

            override fun onCreateSectionHeaderViewHolder(parent: ViewGroup): ViewHolder {
                return QuiGroupParentViewHolder(parent.context.getViewByResourceId(R.layout.frag_playback_lesson_item_header, parent, false)).also {
                    // Marks header holders so the section layout can pin them.
                    it.isForStickyHeader = true
                }
            }

            // Custom and loading rows are empty Views.
            override fun onCreateCustomItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                return QuiGroupParentViewHolder(View(parent.context))
            }

            override fun onCreateSectionLoadingViewHolder(parent: ViewGroup): ViewHolder {
                return QuiGroupParentViewHolder(View(parent.context))
            }

        }
        getRecyclerView().setAdapter(groupAdapter, true)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds on return so statuses changed on other screens are redrawn.
        if (isGroupAdapterInit()) {
            groupAdapter?.notifyDataSetChanged()
        }
    }

    fun refreshLiveBoard() {
        // Recomputes the live board from the current group list, dropping posts already scheduled.
        launchLiveBoard(activity as? PurchasedLessonActivity, getGroupLiveData().value)
    }

    private fun trackerLessonGroupClick(data: QMUISection<*, *>) {
        // The click handler has already toggled the fold, so "1" means the group is now folded.
        val isExpanded = if (data.isFold) "1" else "0"
        val group = data.header as? PlayBackGroup<*>
        val groupName = group?.titleStr ?: "默认课程"
        // displayType 0 or 1 sends "0"; any other value, including a missing one, sends "1".
        val isCancel = if (when (activityViewModel.lessonInfoLiveData.value?.displayType) {
                    0, 1 -> { true }
                    else -> { false }
                }) {
            "0"
        } else {
            "1"
        }
        val hashMap = createTrackerHashMap(activityViewModel.getCourseId(), extras = isExpanded, groupName = groupName, isGroupAutoExpand = isCancel)
        // The exact runtime class is compared, so only those two fragments report stage-group
        // clicks; every other subclass reports subject-group clicks.
        val eventId = if (PurchasedAllGroupLessonsFragment::class.java.name == this::class.java.name ||
                PurchasedPlayBackGroupLessonFragment::class.java.name == this::class.java.name) {
            AppEvent.stageGroupClick
        } else {
            AppEvent.subjectGroupClick
        }
        hashMap["lessonGroupid"] = (group?.id ?: 0).toString()
        // Requires the host to be PurchasedLessonActivity; the cast throws ClassCastException
        // otherwise.
        Tracker.tracker((activity as PurchasedLessonActivity).pageInfo(), eventId, hashMap)
    }

    private fun trackerPersonalServiceGroup(expanded: Boolean) {
        // expanded comes from the click handler after the toggle.
        Tracker.tracker((activity as PurchasedLessonActivity).pageInfo(),
            AppEvent.stageNameClick,
            createTrackerHashMap(activityViewModel.getCourseId(), extras = if (expanded) "展开" else "收起"))
    }

    override fun showEmptyView() {
        super.showEmptyView()
        showEmptyPage(arrayListOf("别着急，课还没有讲完呢"), R.drawable.img_playback_noclass)
    }

    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int) {
        // Retry shows the loading page and reloads before running the caller's listener.
        super.showErrorPage({
            this.showLoadingPage()
            this.loadData()
            listener?.onClick(it)
        }, errorMsgs, errorImgRes)
    }

    override fun createEmptyView(emptyMsgs: ArrayList<String>, imgResId: Int): View {
        val emptyView = super.createEmptyView(emptyMsgs, imgResId)
        // Adds 200dp bottom padding and a light gray background, matching createErrorView.
        emptyView.setPadding(0, 0, 0, DensityUtil.dip2px(activity, 200f))
        emptyView.findViewById<View>(R.id.bank_error_view).setBackgroundColor(requireActivity().getColorCompat(R.color.gray_f8))
        return emptyView
    }

    override fun createErrorView(listener: View.OnClickListener?, errorMsgs: ArrayList<String>, errorImgRes: Int): View {
        val errorView = super.createErrorView(listener, errorMsgs, errorImgRes)
        errorView.setPadding(0, 0, 0, DensityUtil.dip2px(activity, 200f))
        errorView.findViewById<View>(R.id.bank_error_view).setBackgroundColor(requireActivity().getColorCompat(R.color.gray_f8))
        return errorView
    }

    override fun createLoadingView(): View {
        var loadingView = super.createLoadingView()
        // Gives the loading view the same light gray background as the empty and error views.
        loadingView.findViewById<View>(R.id.bank_loading_view).setBackgroundColor(requireActivity().getColorCompat(R.color.gray_f8))
        return loadingView
    }

}
