package com.zenletia.galtabex.lesson.practice.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.zenletia.common.utils.MainHandler
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.afterClass.model.ExeState
import com.zenletia.galtabex.lesson.afterClass.model.SubExe
import com.zenletia.galtabex.lesson.practice.adapter.AfterClassPracticeQuestionAdapter
import com.zenletia.galtabex.lesson.practice.model.AskEnableEntity
import com.zenletia.galtabex.lesson.practice.model.PracticeQuestion
import com.zenletia.galtabex.lesson.practice.repository.AfterClassPracticePlayerManager
import com.zenletia.galtabex.lesson.practice.vm.AfterClassPracticeViewModel
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import kotlinx.android.synthetic.main.activity_after_class_practice.*
import org.jetbrains.anko.intentFor

fun Guideline.startApply(percent: Float) {
    beginDelayedTransition()
    (layoutParams as ConstraintLayout.LayoutParams).guidePercent = percent
}

class AfterClassPracticeActivity : KCViewModelActivity<AfterClassPracticeViewModel>(),
    AfterClassTimeDialog.AfterClassTimeDialogListener, MediaCanControl {

    private var isWordCommitResult = false
    //是否过了限制回看时间，直接看答案解析
    private var mIsAfterDeadlineAnalysis: Boolean = false
    private var isWord = false
    private var isViewMode = false

    private var lastY: Float = 0f
    private var initialY: Float = 0f
    private var guidelinePercent: Float = 0f
    lateinit var subExe: SubExe
    private var dialog: AfterClassTimeDialog? = null

    lateinit var courseId: String
    lateinit var lessonId: String
    private var isCommit: Boolean = false
    private var animationUtil: AnimationUtil? = null
    var redo = false

    val questionAdapter by lazy {
        AfterClassPracticeQuestionAdapter(rv_question) { type ->
            when (type) {
                AfterClassPracticeQuestionAdapter.BottomButtonType.LAST -> {
                    viewModel.lastQuestion()
                    // Going back stops any playing audio.
                    AfterClassPracticePlayerManager.release()
                }
                AfterClassPracticeQuestionAdapter.BottomButtonType.NEXT -> {
                    // nextQuestion may return null, in which case nothing is observed. Result 1
                    // means the practice is finished, 2 means words mode and 0 means submit
                    // failed.
                    viewModel.nextQuestion()?.observe(this, Observer<Int> {
                        when (it) {
                            1 -> {
                                if (subExe.status != ExeState.DONE.value || redo) {
                                    Tracker.tracker(pageInfo(), AppEvent.practiceFinishClick,
                                            createTrackerHashMap(courseId, lessonId,
                                                    questionCount = (viewModel.questionGetLiveData.value?.size ?: 0).toString(),
                                                    tags = subExe.tags,
                                                    subExeId = subExe.id.toString()))
                                }
                                // Routed through handleBackKeyEvent, so this may not close the
                                // screen before the next one opens.
                                onBackPressed()
                                // Unless showResult is 1, the next practice opens directly;
                                // otherwise the exercise is marked DONE and the result page opens.
                                if (subExe.showResult != 1) {
                                    viewModel.practiceResultRateLiveData.value?.nextPractice?.let { next ->
                                        launch(this, next, "1", lessonId, courseId, null, true, 0)
                                        Tracker.tracker(pageInfo, AppEvent.nextPracticeClick,
                                                createTrackerHashMap(courseId, lessonId,
                                                        tags = subExe.tags,
                                                        subExeId = subExe.id.toString()))
                                    }
                                } else {
                                    subExe.status = ExeState.DONE.value
                                    AfterClassPracticeResultActivity.launch(this, courseId, lessonId, subExe)
                                }
                            }
                            2 -> launchWordsResult()
                            0 -> ToastUtils.show(msg = "提交失败，请重试")
                        }
                    })
                }
                AfterClassPracticeQuestionAdapter.BottomButtonType.COMMIT -> {
                    viewModel.currentQuestion.value?.isCommitting = true
                    isCommit = true
                    // Type 15 submits through upload() behind a loading dialog; all other types
                    // use commitAnswer().
                    if (viewModel.currentQuestion.value?.questionType == 15) {
                        showKCLoadingDialog(R.string.dialog_submit_message)
                        viewModel.upload()
                    } else {
                        viewModel.commitAnswer()
                    }
                }
            }
        }
    }

    override fun getLayout(): View = LayoutInflater.from(this).inflate(
            R.layout.activity_after_class_practice, exam_template_cl, false)

    /**
     * The "subExe" extra is required: subExe is lateinit and is read right after super.onCreate,
     * so a missing or non-SubExe extra throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        immerseStatusBar(exam_template_cl)
        (intent?.getSerializableExtra("subExe") as? SubExe)?.run {
            subExe = this
        }
        animationUtil = AnimationUtil(this)
        (intent?.getStringExtra("viewMode"))?.run {
            // Only the string "1" enables view mode; launch always passes "0".
            isViewMode = this == "1"
        }
        redo = intent.getBooleanExtra("isRedo", false)

        val sourcePager = intent?.getStringExtra("src") ?: ""
        courseId = intent?.getStringExtra("courseId") ?: ""
        lessonId = intent?.getStringExtra("lessonId") ?: ""
        super.onCreate(savedInstanceState)

        viewModel.apply {
            isViewMode = this@AfterClassPracticeActivity.isViewMode
            this.subExe = this@AfterClassPracticeActivity.subExe

            questionGetLiveData.observe(this@AfterClassPracticeActivity, Observer {
                // Fires on null or empty lists too; both are ignored.
                if (it?.isEmpty() != false) return@Observer
                // Only a single-question practice gets the adapter header.
                if (it.size == 1) {
                    questionAdapter.setHeader(this@AfterClassPracticeActivity)
                } else {
                    questionAdapter.setHeader(null)
                }
                questionAdapter.subExe = this@AfterClassPracticeActivity.subExe
                questionAdapter.viewModel = viewModel
                if (rv_question.adapter == null) {
                    rv_question.adapter = questionAdapter
                }
            })


            AfterClassPracticePlayerManager.listenerSources.putPlayerBar()
            initView()
            // Reads the question list before getPractices runs, so the type tags are whatever the
            // LiveData already holds, or "" if it is null.
            initTracker(questionGetLiveData.value?.typeTags() ?: "", sourcePager)
            tvScore.setScore(this.subExe)
            tv_begin_to_analysis.setOnClickListener { tvScore.hide() }


            getPractices(this@AfterClassPracticeActivity.subExe.id.toString())

            currentQuestion.observe(this@AfterClassPracticeActivity, object : Observer<PracticeQuestion> {
                override fun onChanged(it: PracticeQuestion?) {
                    it?.run {
                        // The timer start is kept while analysis is shown and reset when
                        // answering.
                        if (!it.isShowAnalysis) {
                            it.beginTime = System.currentTimeMillis()
                        }
                        if (!isFromPush()) {
                            if (!it.isAdditional) {
                                setNewTitle("第 ${it.index}/${it.total} 题")
                            } else {
                                setNewTitle("附加题:第 ${it.index}/${it.total} 题")
                            }
                        }
                        setAskBtnVisible(it)
                        // Type 11 renders its subQuestion list under the material header with the
                        // divider line; every other type renders itself as one item.
                        if (it.questionType != 11) {
                            lastY = 0f
                            initialY = 0f
                            guidelinePercent = 0f
                            questionAdapter.resetBindingDatas(arrayListOf(this))
                            isShowDiverLine(false)

                            findViewById<NestedScrollView>(R.id.scrollView_question).scrollTo(0, 0)

                        } else {
                            lastY = 0f
                            initialY = 0f
                            guidelinePercent = 0f
                            questionAdapter.resetBindingDatas(this.subQuestion)
                            showMaterial(this)
                            isShowDiverLine(true)
                            if (!this.isShowAnalysis) {
                                rv_question.scrollToPosition(0)
                            }
                            // Posted rather than run inline, unlike the other branch, so the outer
                            // scroll is reset in a later message.
                            viewModel.handler.post {
                                findViewById<NestedScrollView>(R.id.scrollView_question).scrollTo(0, 0)
                            }
                        }
                    }
                }
            })
            askEnableLiveData.observe(this@AfterClassPracticeActivity, object : Observer<AskEnableEntity> {
                override fun onChanged(it: AskEnableEntity?) {
                    setAskBtnVisible(currentQuestion.value)
                }
            })

            this@AfterClassPracticeActivity.AddRouteListener()

            this@AfterClassPracticeActivity.lessonId = lessonId
            handleQuestionLiveData(this)
        }

        exam_template_outline_cv.setOnClickListener {
            // The answer is cached only while answering and before the review deadline.
            if (viewModel.currentQuestion.value?.isShowAnalysis == false && !mIsAfterDeadlineAnalysis) {
                viewModel.saveCacheAnswer()
            }
        }
        findViewById<NestedScrollView>(R.id.scrollView_question).scrollTo(0, 0)
        isWord = intent?.getBooleanExtra("is_word", false) ?: false
        if (isWord) {
            // Word mode adds 26dp above the list and sets 30dp below it.
            rv_question.setPadding(0, rv_question.paddingTop + dip2Px(26f), 0, dip2Px(30f))
        }
        isWordCommitResult = intent?.getBooleanExtra("is_word_result", false) ?: false
    }

    override fun markExit() {
        if (!com.zenletia.galtabex.utils.isFromPush(intent?.getStringExtra("src"))) {
            val title = if (viewModel.currentQuestion.value?.isAdditional == true) {
                "附加题:第 1/1 题"
            } else {
                "第 ${viewModel.currentQuestion.value?.index ?: 1}/${viewModel.currentQuestion.value?.total
                        ?: 1} 题"
            }
            setNewTitle(title)
        }
    }
    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        super.initView()
        viewModel.putTemplateViews(tvScore, tvCorrectNumber, tvProgress, tvScoreRate)
        if (App.BETA) {
            bt_ask.invisible()
        }
        tvScore.attachedActivity = this
        iv_question_card.onClick {
            showQuestionCardPopup(viewModel)
        }
        bt_ask.onClick {
            viewModel.openOrCloseAsk()
        }
        questionAdapter.viewModel = viewModel
        findViewById<RecyclerView>(R.id.rv_question).apply {
            layoutManager = LinearLayoutManager(this.context)
            if (adapter == null) {
                adapter = questionAdapter
            }
        }
        tvScore.tvReport.onClick {
            viewModel.currentQuestion.value?.run {
                // A question without sub-questions gets one placeholder carrying its ids, so the
                // quit reason below has somewhere to go before upload.
                if (subQuestion.isNullOrEmpty()) {
                    subQuestion = arrayListOf(PracticeQuestion().apply {
                        id = this@run.id
                        courseId = this@run.courseId
                        lessonId = this@run.lessonId
                    })
                }
                getQuizOptionBean().quitReason?.run {
                    subQuestion?.forEach {
                        it.userAnswer = this
                    }
                }
            }
            viewModel.upload()
        }
        if (isViewMode || intent?.getBooleanExtra("is_from_report", false) == true) {
            setShowCloseButton(false)
        }else{
            setShowCloseButton(true){
                (viewModel.practiceResultRateLiveData.value?.nextPractice == null && (intent?.getBooleanExtra("isFamily", false) == true)).yes {
                    val hashMap = HashMap<String, Any?>().apply {
                        put("practiceId", subExe.id)
                    }
                    kcTracker(AppEvent.practiceQuitClick, data = hashMap)
                }otherwise {
                    super.onBackPressed()
                }
            }
        }
        if (isWord && isWordCommitResult) {
            indicator.setVisible(false)
            iv_question_card.setVisible(false)
            findViewById<AfterClassPracticeQuestionListPopup>(R.id.question_card_pop).setVisible(false)
        } else {
            indicator.setVisible(true)
            iv_question_card.setVisible(true)
        }
        ViewCompat.setLayoutDirection(rv_question, ViewCompat.LAYOUT_DIRECTION_RTL)
    }

    private fun initTracker(type: String, sourcePager: String?) {
        pageInfo {
            append(Pair("subExeId", subExe.id.toString()))
            append(Pair("courseId", courseId))
            append(Pair("name", subExe.name))
            append(Pair("module-id", SHardWares.get(application)))
            append(Pair("type", type))
            append(Pair("lesson", lessonId))
            append(Pair("tags", subExe.tags))
            append(Pair("version", sourcePager))
            append(Pair("module-id", SHardWares.get(application)))
        }

        // A non-empty "tags" extra is tracked with the event. The let yields null for an empty
        // string, so empty and missing both take the untagged call.
        intent.getStringExtra("tags")?.let {
            if (it.isNotEmpty()) {
                viewModel.subExeTracker(AppEvent.practiceShow, tags = it, playSource = viewModel.handlerPlaySource)
            } else null
        } ?: kotlin.run {
            viewModel.subExeTracker(AppEvent.practiceShow, playSource = viewModel.handlerPlaySource)
        }
    }

    /**
     * “分析”局部刷新
     */
    private fun handleQuestionLiveData(viewModel: AfterClassPracticeViewModel) {
        // While analysis is shown, scrolls one list height every 30 ms until the bottom is reached
        // or the activity is finishing. isLast is read before scrolling, so one more step runs
        // after the last check. At the top an extra height is scrolled first. Type 11 scrolls the
        // outer NestedScrollView instead of the list.
        viewModel.upDateAnswerLiveData.observe(this, Observer<Int> {
            viewModel.autoPlayAnswer()
            if (viewModel.currentQuestion.value?.isShowAnalysis == true) {
                viewModel.handler.post(
                        object : Runnable {
                            override fun run() {
                                if (this@AfterClassPracticeActivity.isFinishing) {
                                    return
                                }
                                val isLast = rv_question.canScrollVertically(1).not()
                                if (viewModel.currentQuestion.value?.questionType != 11) {
                                    if (
                                            rv_question.canScrollVertically(-1).not()) {
                                        rv_question.scrollBy(0, rv_question.height)
                                    }
                                    if (isLast) {
                                        return
                                    } else {
                                        rv_question.scrollBy(0, rv_question.height)
                                        viewModel.handler.postDelayed(this, 30)
                                    }

                                } else {
                                    if (
                                            rv_question.canScrollVertically(-1).not()) {
                                        findViewById<NestedScrollView>(R.id.scrollView_question).scrollBy(0, rv_question.height)
                                    }
                                    if (isLast) {
                                        return
                                    } else {
                                        findViewById<NestedScrollView>(R.id.scrollView_question).scrollBy(0, rv_question.height)
                                        viewModel.handler.postDelayed(this, 30)
                                    }
                                }
                            }
                        }
                )
            }
        })
    }

    override fun afterFirstLoadViewModelData() {
        viewModel.subExe = this@AfterClassPracticeActivity.subExe
        // Timers start only for serial time-limited practices; needFillCard picks which one.
        if (viewModel.subExe.isSerialTimeLimit == 1) {
            if (viewModel.subExe.needFillCard == 0) {
                viewModel.setupTimer()
            } else {
                viewModel.setupTimerWithTimeLimit()
            }
        }
        if (isViewMode) {
            viewModel.setAllQuestionShowAnalysis()
        } else if (viewModel.subExe.isSerialTimeLimit == 1 && viewModel.subExe.status == ExeState.DOING.value) {
            // Blocks input while a time-limited practice in progress is restored; view mode never
            // shows it.
            showKCLoadingDialog(cancelable = false)
        }
    }

    private var preFinishEntity: FinishEntity? = null
    override fun onBackPressed() {
        // handleBackKeyEvent returns true when it consumed the key.
        if (!viewModel.handleBackKeyEvent()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy so getPager falls back to the "src" extra from then on.
        mPager = null
        super.onDestroy()
        // Player listeners are torn down only outside view mode.
        if (!isViewMode) {
            AfterClassPracticePlayerManager.listenerSources.onDestroy()
        }
    }

    override fun onStopStoper() {
        // Snapshot taken before the submit call, which may replace finishPair.
        preFinishEntity = viewModel.finishPair.value
        viewModel.submitOnViewModelStopEvent()
    }

    override fun onTimeOut() {
        preFinishEntity = viewModel.finishPair.value
        viewModel.submitOnTimeLimitEvent()
    }

    private fun showMaterial(question: PracticeQuestion) {

        // A null subQuestion counts as size 0. Only the first sub-question's material is shown,
        // and an empty material returns before any layout listener is added.
        if (question.subQuestion?.size ?: 0 > 0) {
            val material = question.subQuestion?.get(0)?.material
            if (material.isNullOrEmpty()) return
            tv_head.text = material
            findViewById<NestedScrollView>(R.id.scrollView_question).apply {
                this.viewTreeObserver?.addOnGlobalLayoutListener(observeScrollViewLayout())
            }
        }
    }

    /**
     * 材料区域布局完成后，按其高度调整分割线位置，并只执行一次滚动到子题
     */
    fun observeScrollViewLayout(): ViewTreeObserver.OnGlobalLayoutListener {
        return object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                MainHandler.post(Runnable {
                    // Inside the SAM lambda, this is the layout listener, so the listener removes
                    // itself. Removal only happens once the posted runnable runs, so extra layout
                    // passes can post again; doOnce keeps scrollToSubIndex to a single run.
                    findViewById<ScrollView>(R.id.exam_template_nsv).viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (!isFinishing && findViewById<ScrollView>(R.id.exam_template_nsv).measuredHeight > 0) {
                        val question = viewModel.currentQuestion.value
                        if (question?.questionType == 11) {
                            // Material height over root height, for example 300 / 1000 = 0.3,
                            // which revisePercent turns into 0.4.
                            val percent: Float = findViewById<ScrollView>(R.id.exam_template_nsv).measuredHeight * 1.0f /
                                    rootViewGroup.findViewById<ConstraintLayout>(R.id.exam_template_cl).measuredHeight
                            revisePercent(percent)
                            findViewById<Guideline>(R.id.exam_template_half_line).setGuidelinePercent(guidelinePercent)
                            viewModel.doOnce {
                                scrollToSubIndex()
                            }
                        }
                    }
                })
            }
        }
    }

    fun setPlayerView(playerView: View, manager: AfterClassPracticePlayerManager.Player) {
        playerView.post {
            playerView.findViewById<SimpleDraweeView>(R.id.player_progress).controller?.animatable?.start()
        }
        playerView.setOnClickListener {
            if (manager.isPlaying()) {
                manager.pause()
            } else {
                manager.play()
            }
        }
    }

    override fun showBigChart(view: View) {
        val piv = findViewById<PracticeImageView>(R.id.exam_template_piv)
        piv.setImageWidth(view.measuredWidth.toFloat())
        piv.setImageHeight(view.measuredHeight.toFloat())
        // Throws IllegalArgumentException if the view is not a SimpleDraweeView or has no
        // animatable.
        super.showBigChart(requireNotNull((view as? SimpleDraweeView)?.controller?.animatable), true)
    }

    private fun AfterClassPracticeActivity.isFromPush(): Boolean {
        return intent.getStringExtra("src")?.isFromPush()?:false
    }

    override fun closeTimeLimitDialog() {
            this.dialog = null
    }

    override fun closeActivity() {
        this.dialog = null
        // Finishes whichever activity is current, not necessarily this one.
        App.instance.currentActivity()?.finish()
    }

    private fun setAskBtnVisible(question: PracticeQuestion?) {
        // Elvis binds tighter than &&: the button shows only when ask is enabled and the question
        // is an audition, and null counts as false.
        bt_ask.setVisible(viewModel.askEnableLiveData.value?.enable ?: false && question?.isAudition ?: false);
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            val y = event.y
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialY = y
                }
                MotionEvent.ACTION_MOVE -> {
                    lastY = y
                }
                MotionEvent.ACTION_UP -> {
                    val v = guidelinePercent
                    if (revise(y)) {
                        // A rise of more than 0.06 (for example 0.25 to 0.4) counts as collapsing
                        // the question. Only then, and only for a non-exercise question not
                        // showing analysis, is the answer cached and the commit time reset. A null
                        // question fails both == false checks and skips this.
                        if (guidelinePercent - v > .06 && viewModel.currentQuestion.value?.isExercise == false
                            && viewModel.currentQuestion.value?.isShowAnalysis == false) {
                            viewModel.saveCacheAnswer()
                            viewModel.setCommitTime(0L, 0L)
                            ToastUtils.show(R.string.cache_save_message)
                        }
                        findViewById<Guideline>(R.id.exam_template_half_line).startApply(guidelinePercent)
                    }
                    left = positionScale()
                }
            }
        }
        // Touches always reach the views; the snapping above only observes them.
        return super.dispatchTouchEvent(event)
    }

    private fun initialPercent(): Float {
        return guidelinePercent
    }

    /**
     * Snaps the divider one step in the direction of the drag. The total drag since ACTION_DOWN
     * picks the direction: upward moves 0.9 to 0.4, 0.4 to 0.25 and 0.25..0.1 to 0.1, and downward
     * moves the same bands the other way, with anything above 0.4 going to 0.9. Returns false,
     * leaving the percent untouched, when moving up at 1 or more, or down at 0.1 or less.
     */
    private fun revise(y: Float): Boolean {
        val moveY: Float = y - lastY
        // Shadows the field: this is the full drag distance from ACTION_DOWN, while moveY is only
        // the distance from the last ACTION_MOVE.
        val initialY: Float = y - initialY
        if ((moveY < 0f && guidelinePercent >= 1f) || (moveY > 0f && guidelinePercent <= 0.1f)) {
            return false
        }
        if (initialY < 0) {
            when {
                initialPercent() > 0.4f -> guidelinePercent = 0.4f
                initialPercent() in 0.25f..0.4f -> guidelinePercent = 0.25f
                initialPercent() in 0.1f..0.25f -> guidelinePercent = 0.1f
            }
        } else {
            when {
                initialPercent() in 0.1f..0.25f -> guidelinePercent = 0.25f
                initialPercent() in 0.25f..0.4f -> guidelinePercent = 0.4f
                initialPercent() > 0.4f -> guidelinePercent = 0.9f
            }
        }

        return true
    }

    /**
     * Rounds a measured ratio up into the next band: 0.05 gives 0.1, 0.3 gives 0.4 and 0.5 gives
     * 0.9.
     */
    private fun revisePercent(top: Float) {

        guidelinePercent = if (top > 0.4f) {
            0.9f
        } else if (top in 0.25f..0.4f) {
            0.4f
        } else if (top in 0.1f..0.25f) {
            0.25f
        } else {
            0.1f
        }
    }

    /**
     * Exact float comparison works because guidelinePercent is only ever assigned these literals,
     * 0.9 or 0f. 0.9 and 0f both map to -1.
     */
    private fun positionScale(): Int {
        if (guidelinePercent == 0.1f) {
            return 1
        } else if (guidelinePercent == 0.25f) {
            return 2
        } else if (guidelinePercent == 0.4f) {
            return 3
        }
        return -1
    }

    /**
     * Uses system density and adds 0.5 to round: 26dp at density 3.0 gives 78.5, truncated to 78.
     */
    private inline fun dip2Px(dip: Float): Int {
        return (dip * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    private fun scrollToSubIndex() {
        // Skips while an animation is running or there is no ambiguity text; the finished flag is
        // restored in the callback.
        if (animationUtil?.finishAnimation == false) return
        if (ambiguity_text.text.isNullOrEmpty()) return
        animationUtil?.setAmiguityFinishAnimation(false)
        // A null showWord takes the else branch.
        if (animationUtil?.showWord?.not() ?: false) {
            animationUtil?.showAmbiguityAnimation {
                if (it == 2) {
                    animationUtil?.showWord = false
                }
                animationUtil?.setAmiguityFinishAnimation(true)
            }
        } else {
            animationUtil?.setAmiguityFinishAnimation(true)
        }
    }

    companion object {

        /**
         * Always opens in answer mode with is_word true and no "isRedo", so redo is false; rowId
         * is sent as "lessonId".
         */
        fun launch(activity: Activity,
                   subExe: SubExe,
                   srcPage: String,
                   rowId: String = "",
                   courseId: String = "",
                   tags: String? = null,
                   isFamily: Boolean = false,
                   requestCode: Int = 0,
                   fromList: Int = 0,
                   allPracticePosition: Int = 0,
                   isWordCommitResult: Boolean = false) {
            activity.startActivityForResult(
                    activity.intentFor<AfterClassPracticeActivity>("subExe" to subExe, "viewMode" to "0",
                            Extras.KEY.PRACTICE_TYPE to 0, "src" to srcPage, "lessonId" to rowId, "courseId" to courseId,
                            "tags" to tags,
                            "fromList" to fromList, "allContainSubExesPosition" to allPracticePosition,
                            "is_word" to true,
                            "is_word_result" to isWordCommitResult,
                            "is_from_report" to false,
                            "isFamily" to isFamily
                    ), requestCode)
        }
    }


    private var mPager: String? = null
    /**
     * The route source set by RouteSourceObserver wins; an empty value falls back to the "src"
     * extra.
     */
    override fun getPager(): String? = if (mPager.isNullOrEmpty()) {
        intent?.getStringExtra("src")
    } else {
        mPager
    }

    private fun AddRouteListener() {
        viewModel.routeSourceLiveData.observe(this, RouteSourceObserver(this))
    }

    private class RouteSourceObserver(
            private val activity: AfterClassPracticeActivity
    ) : Observer<String> {
        override fun onChanged(it: String?) {
            activity.apply {
                // The text is only filled once, but mPager follows every change, including null.
                if (src_text.text.isNullOrEmpty()) {
                    src_text.text = it ?: ""
                }
                if (src_text.isVisible) {
                    delayApply(2000) {
                        src_text.gone()
                    }
                }
                mPager = it
            }
        }
    }


}

private fun Context.showQuestionCardPopup(vm: AfterClassPracticeViewModel) {
    //只有一道题不展示题卡
    val value = vm.questionGetLiveData.value
    // Only a list of exactly one hides the card; a null list still shows the popup.
    val showPopup = value?.size == 1
    if (showPopup) {
        return
    }
    App.instance.currentActivity()?.findViewById<AfterClassPracticeQuestionListPopup>(R.id.question_card_pop)?.run {
        this.viewModel = vm
        showAsDropDown(App.instance.currentActivity()?.indicator)
    }
}

/**
 * Distinct tags from questions and their sub-questions, joined with ", ", for example "a, b".
 * HashSet order is unspecified, and no tags give "".
 */
private fun ArrayList<PracticeQuestion>.typeTags(): String {
    val result = HashSet<String>()
    forEach {
        it.tags?.run {
            result.add(this)
        }
        it.subQuestion?.forEach {
            it.tags?.run {
                result.add(this)
            }
        }
    }
    var type = ""
    result.forEachIndexed { index, s ->
        type = if (index != result.size - 1) {
            "$type$s, "
        } else {
            "$type$s"
        }
    }
    return type
}
