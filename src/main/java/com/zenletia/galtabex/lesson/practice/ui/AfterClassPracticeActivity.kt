/*
 * Runs one after-class practice set, showing the current question through a RecyclerView adapter
 * whose bottom buttons call into AfterClassPracticeViewModel to go back, go forward or commit an
 * answer. delayInit first registers LiveData observers and only then asks the ViewModel for
 * questions; each new current question rebuilds the title, the ask button, the adapter rows and an
 * optional material panel above a draggable divider. Commit results mark the question as analysed,
 * and finishing or backing out returns a result intent to the caller. The material panel can carry
 * an audio player whose state drives a spinner, a progress animation and the play button icon.
 */
package com.zenletia.galtabex.lesson.practice.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.kc.ui.AbsGaltaBexActivity
import com.galtabex.library.base.utils.dismissLoadingDialog
import com.galtabex.library.base.utils.htmlStr
import com.galtabex.library.base.utils.setViewGone
import com.galtabex.library.base.utils.setViewVisible
import com.galtabex.library.base.utils.setViewVisibleOrGone
import com.galtabex.library.base.utils.showKCLoadingDialog
import com.galtabex.library.base.utils.DensityUtil
import com.melvozo.PictureSelector
import com.zenletia.common.launchUriAction
import com.zenletia.galtabex.R
import com.zenletia.galtabex.common.ui.image.loadImageWebp
import com.zenletia.galtabex.lesson.afterClass.model.ExeState
import com.zenletia.galtabex.lesson.afterClass.model.SubExe
import com.zenletia.galtabex.lesson.afterClass.ui.CalendarUndoDialog
import com.zenletia.galtabex.lesson.practice.adapter.AfterClassPracticeQuestionAdapter
import com.zenletia.galtabex.lesson.practice.model.PracticeQuestion
import com.zenletia.galtabex.lesson.practice.repository.AfterClassPracticePlayerManager
import com.zenletia.galtabex.lesson.practice.vm.AfterClassPracticeViewModel
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.config.AppEvent
import com.zenletia.galtabex.tracker.config.createTrackerHashMap
import com.zenletia.galtabex.tracker.config.PageNameConfig
import com.zenletia.galtabex.tracker.model.PageInfo

import java.util.ArrayList

/**
 * All launch extras are lazy, so each is read once from the intent that created the activity;
 * onNewIntent takes only the "again" value from a later intent.
 */
class AfterClassPracticeActivity : AbsGaltaBexActivity<AfterClassPracticeViewModel>(),
        PageInfoInterface {
    /**
     * Page info handed to every Tracker call on this screen.
     */
    override fun pageInfo(): PageInfo {
        return pageInfo
    }

    private
    /**
     * Built on first use, with the page name looked up by this activity's class.
     */
    val pageInfo: PageInfo by lazy {
        PageInfo().apply {
            pageName = PageNameConfig.get(this@AfterClassPracticeActivity.javaClass)
        }
    }


    /**
     * Opens the word result screen, passing only the course id.
     */
    internal fun launchWordsResult() {
        AfterClassPracticeSpacialWordResultActivity::class.java.apply {
            val intent = Intent(this@AfterClassPracticeActivity, this)
            intent.putExtra("course_id", courseId)
            startActivity(intent)
        }
    }


    /**
     * When this equals "1", the question list observer sends the practice open event and may show
     * the intro dialog.
     */
    private val type: String? by lazy {
        intent.getStringExtra("type")
    }
    val lessonId: String? by lazy {
        intent.getStringExtra("lesson_id")
    }
    val courseId: String? by lazy {
        intent.getStringExtra("course_id")
    }
    /**
     * Lets the finish event and the intro dialog run even when the exercise is already done.
     */
    private val redo: Boolean by lazy {
        intent.getBooleanExtra("redo", false)
    }
    /**
     * Passed straight to requestQuestions; only launchSpacialWord sets it, and the default is 0.
     */
    private val again: Int by lazy {
        intent.getIntExtra("again", 0)
    }

    /**
     * Null when the extra is absent or is not a SubExe; many calls then pass
     * subExe?.id.toString(), which gives the text "null".
     */
    val subExe: SubExe? by lazy {
        val extra = intent.getSerializableExtra("subExe")
        if (extra is SubExe) {
            extra
        } else {
            null
        }
    }

    /**
     * When true, title updates, the ask button and the ask observers are all skipped.
     */
    val isFromPush: Boolean by lazy {
        intent.getBooleanExtra("is_from_push", false)
    }

    ///布局操作
    var guidelinePercent = 0f
    /**
     * Divider offset in pixels; 0 means not yet set, and the first ACTION_DOWN fills it from the
     * divider's top.
     */
    var initialY = 0f
    /**
     * Raw Y of the last touch point that was applied, so later moves are measured from it.
     */
    private var lastY = 0f
    /**
     * Lower bound for the drag clamp and for revisePercent.
     */
    private val minPercent = 0.1f
    /**
     * Upper bound for dragging only; revisePercent caps layout-driven percents at 0.5 instead.
     */
    private val maxPercent = 0.9f
    /**
     * Makes scrollToSubIndex act at most once per activity.
     */
    var isScrolledToSubIndex = false

    ///提交标识
    var isCommit = false

    /**
     * Held only when both course and lesson ids exist; while null, setAskBtnVisible changes
     * nothing.
     */
    private var barRightTextView: TextView? = null


    ///题目列表
    private val questionAdapter: AfterClassPracticeQuestionAdapter by lazy {
        // Built on first access, which may be inside the currentQuestion observer before the
        // adapter is attached to the RecyclerView; the callback is dispatched by bottom button
        // type.
        AfterClassPracticeQuestionAdapter(findViewById(R.id.rv_question)) { type ->
            when (type) {
                // Steps back and releases the audio player, so the earlier question's material is
                // set up fresh.
                AfterClassPracticeQuestionAdapter.BottomButtonType.LAST -> {
                    viewModel.lastQuestion()
                    AfterClassPracticePlayerManager.release()
                }
                AfterClassPracticeQuestionAdapter.BottomButtonType.NEXT -> {
                    // nextQuestion may return null, in which case nothing happens; a result of 1
                    // finishes the set, 2 opens the word result, 0 shows a failure toast, and any
                    // other value is ignored.
                    viewModel.nextQuestion()?.observe(this, Observer<Int> {
                        when (it) {
                            1 -> {
                                // The finish event is sent only on a first completion or on a
                                // redo.
                                if (subExe?.status != ExeState.DONE.value || redo) {
                                    Tracker.tracker(pageInfo(), AppEvent.practiceFinishClick,
                                            createTrackerHashMap(courseId, lessonId,
                                                    questionCount = (viewModel.questionGetLiveData.value?.size ?: 0).toString(),
                                                    tags = subExe?.tags,
                                                    subExeId = subExe?.id.toString()))
                                }
                                // nextQuestion has posted the practice done, so the back press
                                // below does not post it again.
                                subExe?.status = ExeState.DONE.value
                                // Because status is now DONE, onBackPressed skips
                                // finishAllQuestion, then sets the result and finishes before the
                                // next screen is launched.
                                onBackPressed()
                                if (subExe?.showResult != 1) {
                                    // When results are not to be shown, the next practice, if the
                                    // ViewModel has one, is opened with type "1", redo true and
                                    // request code 0.
                                    viewModel.practiceResultRateLiveData.value?.nextPractice?.let { next ->
                                        launch(this, next, "1", lessonId.orEmpty(), courseId.orEmpty(), null, true, 0)
                                        Tracker.tracker(pageInfo, AppEvent.nextPracticeClick,
                                                createTrackerHashMap(courseId, lessonId,
                                                        tags = subExe?.tags,
                                                        subExeId = subExe?.id.toString()))
                                    }
                                } else {
                                    // With showResult equal to 1, the result screen opens instead
                                    // of the next practice.
                                    subExe?.status = ExeState.DONE.value
                                    AfterClassPracticeResultActivity.launch(this, courseId.orEmpty(), lessonId.orEmpty(), subExe)
                                }
                            }
                            2 -> launchWordsResult()
                            0 -> ToastUtils.show(msg = "提交失败，请重试")
                        }
                    })
                }
                AfterClassPracticeQuestionAdapter.BottomButtonType.COMMIT -> {
                    // Type 15 answers go through upload, with a loading dialog that the
                    // commitLiveData observer dismisses; every other type calls commitAnswer
                    // directly.
                    viewModel.currentQuestion.value?.isCommitting = true
                    isCommit = true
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

    /**
     * Shows the ask text and icon only when both ids are present; otherwise null is returned. A
     * click requests the ask URL for the current question, and the answer arrives through
     * askUrlClickLiveData. The !! cannot fail, because the lazy values cannot change after the
     * check.
     */
    override fun createTxtListener(txtText: TextView): View.OnClickListener? {
        if (courseId != null && lessonId != null) {
            barRightTextView = txtText
            txtText.text = "我要提问"
            txtText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.after_class_ask_icon, 0)
            txtText.compoundDrawablePadding = DensityUtil.dip2px(txtText.context, 5f)
            return View.OnClickListener {
                val pQuestion = viewModel.currentQuestion.value
                viewModel.requestAskUrl(courseId!!, lessonId!!, subExe?.id.toString(),
                        pQuestion?.questionNo)
                Tracker.tracker(pageInfo, AppEvent.questionClick,
                        createTrackerHashMap(courseId = courseId, lessonId = lessonId,
                                exerciseId = subExe?.id.toString(), tags = subExe?.tags))
            }
        }
        return null
    }

    /**
     * Routes the title bar back button through onBackPressed so that the result intent is set.
     */
    override fun createBackListener(): View.OnClickListener {
        return View.OnClickListener {
            onBackPressed()
        }
    }

    override fun getContentId(): Int {
        return R.layout.after_class_practice_template_layout
    }

    override fun getViewModelClazz(): Class<AfterClassPracticeViewModel> {
        return AfterClassPracticeViewModel::class.java
    }

    override fun showErrorPage(listener: View.OnClickListener?, errorMsgs: ArrayList<String>,
            errorImgRes: Int) {
        // Replaces whatever listener is passed in with one that calls viewModel.retry.
        super.showErrorPage(View.OnClickListener { viewModel.retry() }, errorMsgs, errorImgRes)

    }

    /**
     * Releases the player before the base class tears down.
     */
    override fun onDestroy() {
        AfterClassPracticePlayerManager.release()
        super.onDestroy()
    }

    /**
     * Stamps the pause time only for a question that does not yet show its analysis, which marks
     * it as not yet committed.
     */
    override fun onPause() {
        super.onPause()
        //进入后台，计入答题时长
        val pQuestion = viewModel.currentQuestion.value
        if (pQuestion?.isShowAnalysis != true) {
            //只有没提交前的才需要统计
            if (pQuestion != null) {
                pQuestion.onPauseTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Adds the time spent away to unCountTime. For example, a pause at 10,000 ms and a resume at
     * 13,500 ms add 3,500 ms; a negative difference counts as 0.
     */
    override fun onResume() {
        super.onResume()
        val pQuestion = viewModel.currentQuestion.value
        if (pQuestion?.isShowAnalysis != true) {
            //统计答题时常
            val currentTimeMillis = System.currentTimeMillis()
            var diff = currentTimeMillis - (pQuestion?.onPauseTime ?: 0L)
            if (diff < 0) {
                diff = 0;
            }
            pQuestion?.unCountTime = (pQuestion?.unCountTime ?: 0L) + diff
        }
    }

    /**
     * The target is the RecyclerView's y inside the scroll content plus the child's y inside the
     * RecyclerView; position is a child index, so it only reaches rows that have been laid out.
     */
    private fun scrollToTarget(position: Int) {
        val targetTop = findViewById<RecyclerView>(R.id.rv_question).y +
                findViewById<RecyclerView>(R.id.rv_question).getChildAt(position).y
        findViewById<NestedScrollView>(R.id.scrollView_question).scrollTo(0, targetTop.toInt())
    }

    /**
     * The ask button shows only when the screen was not opened from a push, the question shows its
     * analysis, canOpenAsk reports open == 1 and the type is 10, 11, 14, 15 or 16. Each other path
     * ends in the final hide.
     */
    internal fun setAskBtnVisible(pQuestion: PracticeQuestion?) {
        if (isFromPush.not()) {
            if (pQuestion?.isShowAnalysis == true)
                if (viewModel.canOpenAskLiveData.value?.open == 1) {
                    when (pQuestion.questionType) {
                        10, 11, 14, 15, 16 -> {
                            barRightTextView?.setViewVisible()
                        }
                        else -> barRightTextView?.setViewGone()
                    }
                    return
                }
        }
        barRightTextView?.setViewGone()
    }

    /**
     * Order: hide the title shadow, wire up the divider drag, register the observers, request
     * data, and finally attach the adapter.
     */
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        rootViewGroup.findViewById<View>(R.id.title_bar_shadow_view).setViewGone()
        initListener()
        viewModel.apply {
            // An unanswered question restarts its timer each time it becomes current. Type 11
            // lists its sub-questions as rows, and every other type shows as a single row.
            currentQuestion.observe(this@AfterClassPracticeActivity, Observer { question ->
                if (question?.isShowAnalysis == false) question.beginTime = System.currentTimeMillis()
                if (question != null && !isFromPush) setNewTitle("${if (question.isAdditional) "附加题:" else ""}第 ${question.index}/${question.total} 题")
                setAskBtnVisible(question)
                question?.let { questionAdapter.resetBindingDatas(if (it.questionType == 11) it.subQuestion else arrayListOf(it)) }
                // A non-empty subQuestion list turns on the material panel and its divider.
                if (question != null && question.subQuestion.isNullOrEmpty().not()) {
                    isShowDiverLine(true)
                    showMaterial(question)
                } else {
                    isShowDiverLine(false)
                }
            })

            // Only for type "1": sends the open event with the question count and whether the
            // exercise was done, then offers the intro dialog unless results are to be shown.
            questionGetLiveData.observe(this@AfterClassPracticeActivity, Observer {
                if (type == "1") {
                    Tracker.tracker(pageInfo, AppEvent.practiceClick,
                            createTrackerHashMap(courseId = courseId,
                                    exerciseId = subExe?.id.toString(),
                                    count = (it?.size ?: 0).toString(), lessonId = lessonId,
                                    tags = subExe?.tags,
                                    answer = if (subExe?.status == ExeState.DONE.value) "1" else "0"))
                    if (subExe?.showResult != 1) {
                        showCompositionDialog(subExe)
                    }
                }
            })

            // Rows are re-bound once a next practice is known.
            practiceResultRateLiveData.observe(this@AfterClassPracticeActivity, Observer {
                if (it?.nextPractice != null) {
                    questionAdapter.notifyDataSetChanged()
                }
            })

            // Asks for the result rate only when a lesson id exists, passing "0" as the third
            // argument.
            if (lessonId.isNullOrEmpty().not()) {
                viewModel.getPracticeResultRate(lessonId!!, subExe?.id.toString(),
                        0.toString())
            }
            // The pair's second value is success. On success the question is marked analysed,
            // committed and no longer committing, and additional questions are added. On failure a
            // toast shows, and the typed answer is cleared unless first is 12 or 15.
            commitLiveData?.observe(
                    this@AfterClassPracticeActivity, Observer {
                dismissLoadingDialog(this@AfterClassPracticeActivity)
                if (it?.second == true) {
                    currentQuestion.value?.isShowAnalysis = true
                    currentQuestion.value?.isCommitSuccess = true
                    currentQuestion.value?.isCommitting = false
                    viewModel.addAdditionalQuestion()

                    refresh()
                } else {
                    ToastUtils.show(0, "提交答案失败，请重试")
                    if ((it?.first == 12 || it?.first == 15).not()) {
                        currentQuestion.value?.userAnswer = null
                    }
                    refresh()
                }
            })

            // Issued after all observers are registered; redo and again come from the launching
            // intent.
            requestQuestions(subExe?.id.toString(), type, subExe?.questionNo, lessonId, courseId,
                    subExe?.status,
                    redo, again)

            // The ask feature is wired up only for screens not opened from a push.
            if (isFromPush.not()) {
                //监听提问能力
                canOpenAskLiveData.observe(this@AfterClassPracticeActivity, Observer {
                    setAskBtnVisible(currentQuestion.value)
                })
                viewModel.requestAskEnable(courseId)

                // Opens the returned questionsUrl through launchUriAction, and does nothing when
                // it is null.
                askUrlClickLiveData.observe(this@AfterClassPracticeActivity, Observer { askUrl ->
                    askUrl.questionsUrl?.apply {
                        launchUriAction(this@AfterClassPracticeActivity)
                    }
                })
            }
        }
        findViewById<RecyclerView>(R.id.rv_question).adapter = questionAdapter
    }

    /**
     * The scroll is posted to the ViewModel's handler rather than run at once.
     */
    fun scrollToBottom() {
        viewModel.handler.post({
            findViewById<NestedScrollView>(R.id.scrollView_question)
                    .fullScroll(NestedScrollView.FOCUS_DOWN)
        })
    }


    /**
     * Re-requests the questions with the new intent's "again" value, while every other argument
     * comes from the cached extras of the first intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel.requestQuestions(subExe?.id.toString(), type, subExe?.questionNo, lessonId,
                courseId, subExe?.status, redo,
                intent?.getIntExtra("again", 0) ?: 0)
    }

    /**
     * Fills the type label and the text, shows or hides the title image, and defers the audio
     * panel setup to the ViewModel's handler.
     */
    internal fun showMaterial(pQuestion: PracticeQuestion) {
        modifyQuestionTitle(pQuestion, findViewById(R.id.question_type),
                findViewById(R.id.exam_template_content_tv))
        //先设置图片视图状态
        if (pQuestion.title.img.isNullOrEmpty().not()) {
            findViewById<ImageView>(R.id.exam_template_question_iv).setViewVisible()
            findViewById<ImageView>(R.id.exam_template_question_iv).loadImageWebp(pQuestion.title.img)
        } else {
            findViewById<ImageView>(R.id.exam_template_question_iv).setViewGone()
        }
        //设置音频视图状态
        val url = pQuestion.title.audio
        viewModel.handler.post(MaterialRunnable(url))
    }

    private
    /**
     * Starts or stops the Fresco animation; nothing happens when no controller or animatable
     * exists yet.
     */
    fun playAnimate(view: SimpleDraweeView, play: Boolean) {
        val animatable = view.controller?.animatable
        if (play) {
            animatable?.start()
        } else {
            animatable?.stop()
        }
    }

    private
    /**
     * The context of playerView must be an AppCompatActivity, because its lifecycle is handed to
     * the player manager. The listener turns player events into icon, time text and animation
     * changes.
     */
    fun createPlayerManager(url: String, playerView: View): AfterClassPracticePlayerManager.Player {
        return AfterClassPracticePlayerManager.create((playerView.context as AppCompatActivity).lifecycle,
                url, object : AfterClassPracticePlayerManager.PlayerListener {
            // Spins the play button as a loading indicator: one linear turn per 1,000 ms, repeated
            // without end, from beforePrepare until an error, prepare or pause.
            val animator =
                    ObjectAnimator.ofFloat(playerView.findViewById<ImageView>(R.id.btn_play), "rotation", 0f,
                            360f)

            override fun beforePrepare() {
                playerView.findViewById<TextView>(R.id.tv_time).text = "00:00"
                playerView.findViewById<ImageView>(R.id.btn_play)
                        .setImageResource(R.drawable.ic_after_class_player_loading)
                animator.duration = 1000L
                animator.repeatMode = ValueAnimator.RESTART
                animator.repeatCount = ValueAnimator.INFINITE
                animator.interpolator = LinearInterpolator()
                animator.start()
            }

            override fun onError() {
                // End and cancel are called only on a started animator.
                if (animator.isStarted) {
                    animator.end()
                    animator.cancel()
                }
                playerView.findViewById<ImageView>(R.id.btn_play)
                        .setImageResource(R.drawable.ic_after_class_player_play)
            }

            // Shows the remaining time text that the player supplies.
            override fun onProgress(timeRemain: String) {
                playerView.findViewById<TextView>(R.id.tv_time).text = timeRemain
            }

            override fun onPrepared(time: String) {
                if (animator.isStarted) {
                    animator.end()
                    animator.cancel()
                }
                playerView.findViewById<TextView>(R.id.tv_time).text = time
                playerView.findViewById<ImageView>(R.id.btn_play)
                        .setImageResource(R.drawable.ic_after_class_player_play)
            }

            override fun onPause() {
                if (animator.isStarted) {
                    animator.end()
                    animator.cancel()
                }
                playAnimate(playerView.findViewById<SimpleDraweeView>(R.id.player_progress), false)
                playerView.findViewById<ImageView>(R.id.btn_play)
                        .setImageResource(R.drawable.ic_after_class_player_play)
            }

            override fun onStart() {
                playAnimate(playerView.findViewById<SimpleDraweeView>(R.id.player_progress), true)
                playerView.findViewById<ImageView>(R.id.btn_play)
                        .setImageResource(R.drawable.ic_after_class_player_pause)
            }

            override fun onComplete() {
                playAnimate(playerView.findViewById<SimpleDraweeView>(R.id.player_progress), false)
                playerView.findViewById<ImageView>(R.id.btn_play)
                        .setImageResource(R.drawable.ic_after_class_player_play)
            }
        })

    }

    /**
     * Hides the player when the url is empty. The view's tag remembers the bound url, so binding
     * the same url again returns early. Otherwise a fresh loading animation controller is built
     * with autoplay off, reusing the old controller, and a player manager is created.
     */
    internal fun setPlayerView(url: String?, playerView: View) {
        playerView.findViewById<ConstraintLayout>(R.id.player)
                .setViewVisibleOrGone(url.isNullOrEmpty().not())
        if (url.isNullOrEmpty().not()) {
            if (playerView.tag == url) {
                return
            }
            val build = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse("res://com.zenletia.galtabex/" + R.drawable.fresco_loading))
                    .setAutoPlayAnimations(false)
                    .setOldController(playerView.findViewById<SimpleDraweeView>(R.id.player_progress).controller)
                    .build()
            playerView.findViewById<SimpleDraweeView>(R.id.player_progress).controller = build
            val manager = createPlayerManager(url!!, playerView)

            // When the manager is already playing, the progress animation is set again after 300
            // ms: started if the tag is still set, stopped if it has been cleared.
            if (manager.isPlaying()) {
                //延时重新设置进度动画状态
                playerView.postDelayed(Runnable {
                    val animatable =
                            playerView.findViewById<SimpleDraweeView>(R.id.player_progress).controller?.animatable
                    if (playerView.tag == null) {
                        animatable?.stop()
                    } else {
                        animatable?.start()
                    }
                }, 300)
            }
            //记录当前url，避免重复设置
            playerView.tag = url

            // Each tap toggles the same manager between playing and paused.
            playerView.findViewById<ImageView>(R.id.btn_play).setOnClickListener {
                manager.startOrPause()
            }
        }
    }

    private
    /**
     * For example, 3 sub-questions give "共3道小题"; a null list makes the count append as "null". The
     * title text goes through htmlStr.
     */
    fun modifyQuestionTitle(pQuestion: PracticeQuestion, questionType: TextView,
            questionTitle: TextView) {
        questionType.text = buildString {
            append('共')
            append(pQuestion.subQuestion?.size)
            append('道')
            append('小')
            append('题')
        }
        questionTitle.text =
                pQuestion.title.txt.toString().htmlStr()
    }

    /**
     * Adds a fresh one-shot layout listener each time the panel is shown; ScrollLayoutListener
     * removes itself on first layout.
     */
    internal fun observeScrollViewLayout() {
        findViewById<ScrollView>(R.id.exam_template_nsv).viewTreeObserver.addOnGlobalLayoutListener(
                ScrollLayoutListener(this))
    }

    /**
     * Reads "subIndex" with -1 as the default. The flag is set even when no scroll happens, so a
     * later call never retries.
     */
    internal fun scrollToSubIndex() {
        if (!isScrolledToSubIndex) {
            val index = intent.getIntExtra("subIndex", -1)
            if (index >= 0) {
                scrollToTarget(index)
            }
        }
        isScrolledToSubIndex = true
    }

    /**
     * Hiding the panel also sets the divider guideline back to 0.
     */
    internal fun isShowDiverLine(isShow: Boolean) {
        findViewById<ScrollView>(R.id.exam_template_nsv).setViewVisibleOrGone(isShow)
        findViewById<View>(R.id.exam_template_view).setViewVisibleOrGone(isShow)
        if (isShow)
            observeScrollViewLayout()
        else {//还原
            findViewById<Guideline>(R.id.exam_template_half_line).setGuidelinePercent(0f)
        }
    }

    /**
     * Clamps to the range 0.1 to 0.5 and stores the result. For example, 0.05 becomes 0.1, 0.7
     * becomes 0.5 and 0.3 stays 0.3.
     */
    internal fun revisePercent(percent: Float): Float {
        var target = percent
        if (target < minPercent) {
            target = minPercent
        } else if (target > 0.5f) {
            target = 0.5f
        }
        guidelinePercent = target
        return target
    }

    /**
     * Root view height, used both for the drag clamp and as the denominator of the percent.
     */
    private fun getViewHeight(): Int {
        return rootViewGroup.measuredHeight
    }

    /**
     * A move counts only once it is more than touch slop from lastY, and lastY is updated only
     * then, so small moves add up. For example, with a slop of 16 px, a 10 px move is ignored and
     * a later 20 px total is applied in full. Every event is consumed.
     */
    private fun initListener() {
        findViewById<View>(R.id.exam_template_view).setOnTouchListener(
                object : View.OnTouchListener {
                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        when (event.action) {
                            MotionEvent.ACTION_MOVE -> {
                                val dragOffsetY = event.rawY - lastY
                                if (Math.abs(dragOffsetY) > ViewConfiguration.get(
                                                this@AfterClassPracticeActivity).scaledTouchSlop) {
                                    initialY += dragOffsetY
                                    if (initialY < getViewHeight() * minPercent) {
                                        initialY = getViewHeight() * minPercent
                                    } else if (initialY >= getViewHeight() * maxPercent) {
                                        initialY = getViewHeight() * maxPercent
                                    }
                                    // The percent is taken against the same root view height
                                    // used for the clamp above. For example, with a root of
                                    // 2000 px the offset stays within 200..1800, and 1000 px
                                    // gives 0.5.
                                    guidelinePercent = initialY / getViewHeight()
                                    findViewById<Guideline>(R.id.exam_template_half_line).setGuidelinePercent(
                                            guidelinePercent)
                                    lastY = event.rawY
                                }
                            }
                            MotionEvent.ACTION_DOWN -> {
                                lastY = event.rawY
                                if (initialY == 0f) {
                                    initialY = findViewById<View>(R.id.exam_template_view).top.toFloat()
                                }
                            }
                        }
                        return true
                    }
                })


    }

    /**
     * The title comes from setNewTitle in the currentQuestion observer instead.
     */
    override fun getTitleStr(): String? {
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PictureSelector.onActivityResultString(requestCode, resultCode, data)?.apply {
            //图片选择
            viewModel.currentQuestion.value?.run {
                var uriString = "file://" + this@apply[0]
                if (this@run.userAnswer.isNullOrEmpty()) {
                    this@run.userAnswer = uriString
                } else {
                    this@run.userAnswer = this@run.userAnswer + "," + uriString
                }
            }
            viewModel.refresh()
        }
    }

    /**
     * Shows the material audio row and binds its player when an audio url exists, and hides the
     * row otherwise.
     */
    private inner class MaterialRunnable(private val audio: String?) :
            Runnable {
        override fun run() {
            //设置播放按钮状态
            if (audio.isNullOrEmpty()) {
                findViewById<View>(R.id.material_constraint).setViewGone()
            } else {
                findViewById<View>(R.id.material_constraint).setViewVisible()
                setPlayerView(audio, findViewById<View>(R.id.material_constraint))
            }
        }

    }

    /**
     * The dialog appears only when showDesc is 1 and the exercise is either being redone or not
     * yet done. The right button only sends an event, while the left one sends an event and
     * finishes the screen.
     */
    private fun showCompositionDialog(data: SubExe?) {
        if (data != null) {
            if (data.showDesc == 1 && (redo || data.status != ExeState.DONE.value)) {
                CalendarUndoDialog.Builder(this).setTitle(data.name ?: "")
                        .setSubTitle(data.description ?: "").setRightButtonText("开始练习")
                        .setRightButtonListener {
                            Tracker.tracker(pageInfo, AppEvent.startSubmitClick,
                                    createTrackerHashMap(courseId = courseId, lessonId = lessonId,
                                            exerciseId = data.id.toString(), tags = data.tags))
                        }.setLeftButtonText("返回列表").setLeftButtonListener {
                            Tracker.tracker(pageInfo, AppEvent.cancelSubmitClick,
                                    createTrackerHashMap(courseId = courseId, lessonId = lessonId,
                                            exerciseId = data.id.toString(), tags = data.tags))

                            //退出整个页面
                            finish()
                        }.create().show()
            }
        }
    }

    /**
     * A null or empty list finishes without setting a result. If every question shows its
     * analysis, additional questions are removed from the ViewModel's list in place, and the list,
     * the DONE state and the id go into the result. Otherwise only a back event is sent and the
     * intent stays empty. Both non-empty paths release the player and return RESULT_OK.
     */
    override fun onBackPressed() {
        if (viewModel.questionGetLiveData.value.isNullOrEmpty()) {
            finish()
        } else {
            val intent = Intent()
            if (viewModel.questionGetLiveData.value?.all {
                        it.isShowAnalysis
                    } == true) {


                viewModel.questionGetLiveData.value?.run {

                    val iter = iterator()
                    while (iter.hasNext()) {
                        if (iter.next().isAdditional) {
                            iter.remove()
                        }
                    }
                    val exercisesId = subExe?.id.toString()
                    intent.apply {
                        putExtra("state", ExeState.DONE.value)
                        putExtra("id", exercisesId)
                        putExtra("data", this@run)
                    }
                }
                //当前没有完成的才需要提交
                if (subExe != null && subExe?.status != ExeState.DONE.value) {
                    viewModel.finishAllQuestion()
                }
            } else {
                Tracker.tracker(pageInfo, AppEvent.backListClick,
                        createTrackerHashMap(courseId = courseId, lessonId = lessonId,
                                exerciseId = subExe?.id.toString(), tags = subExe?.tags))
            }
            AfterClassPracticePlayerManager.release()
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Sets the divider at half the scrollable overflow as a share of the root height. For example,
     * 1400 px of content in a 600 px view gives maxY 800 and seekY 400, and a 2000 px root gives
     * 0.2. Content that fits gives 0.0001, which revisePercent raises to 0.1.
     */
    private inner class ScrollLayoutListener(
            private val afterClassPracticeActivity: AfterClassPracticeActivity) :
            ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val scrollView = afterClassPracticeActivity.findViewById<ScrollView>(R.id.exam_template_nsv)
            scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // Integer math: an overflow of 801 px halves to 400.
            val maxY = scrollView.getChildAt(0).height - scrollView.height
            if (maxY < 0) {
                findViewById<Guideline>(R.id.exam_template_half_line).setGuidelinePercent(0f)
            }
            val seekY = (maxY / 2).toFloat()
            var fillPercent =
                    if (seekY > 0) seekY / afterClassPracticeActivity.getViewHeight() else 0.0001f
            Log.i("ScrollLayoutListener",
                    "onGlobalLayout:--seekY:$seekY--getViewHeight():${afterClassPracticeActivity.getViewHeight()}--percent:$fillPercent")
            fillPercent = afterClassPracticeActivity.revisePercent(fillPercent)
            findViewById<Guideline>(R.id.exam_template_half_line).setGuidelinePercent(fillPercent)
        }
    }

    /**
     * Builds the intents whose extras the lazy properties and scrollToSubIndex read.
     */
    companion object {
        /**
         * Uses SINGLE_TOP, so a relaunch onto an existing top instance arrives through
         * onNewIntent, and the result returns under requestCode.
         */
        fun launch(context: Activity, subExe: SubExe?, type: String, lessonId: String,
                courseId: String, questions: ArrayList<PracticeQuestion>?, redo: Boolean,
                requestCode: Int, index: Int = -1, subIndex: Int = -1, isFromPush: Boolean = false) {
            val intent = Intent(context, AfterClassPracticeActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("is_from_push", isFromPush)
            intent.putExtra("lesson_id", lessonId)
            intent.putExtra("course_id", courseId)
            intent.putExtra("redo", redo)
            intent.putExtra("subExe", subExe)
            intent.putExtra("data", questions)
            intent.putExtra("index", index)
            intent.putExtra("subIndex", subIndex)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * Sends only the course id and "again", with CLEAR_TOP and no result. Type, lesson id and
         * subExe therefore stay null, and requests carry the text "null" as the exercise id.
         */
        fun launchSpacialWord(context: Activity, courseId: String, again: Int) {
            val intent = Intent(context, AfterClassPracticeActivity::class.java)
            intent.putExtra("course_id", courseId)
            intent.putExtra("again", again)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }


}
