/*
 * Runs a timed exam in a view pager. Each question gets one fragment, and the code treats the last
 * page of mFragments as the answer sheet: every "size - 1" check tells question pages from that
 * final page. onCreate registers observers on ExamPagerViewModel, binds the questions and shows
 * the first page. Page changes then swap the title bar between three layouts and start or stop the
 * duration runnable. Stopping the activity, pressing back or tapping the timer pauses the clock
 * through a dialog that restarts it. Results from AnswerCardActivity finish the exam, jump to a
 * page or load the next knowledge node, all of which rely on viewModel.questionLists, mFragments
 * and the pager position staying in step.
 */
package com.galtabex.library.qbank.exam.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galtabex.library.base.common.PageLiveData
import com.galtabex.library.base.kc.showError
import com.galtabex.library.base.kc.limit.BarViewInterface
import com.galtabex.library.base.kc.ui.AbsViewPagerActivity
import com.galtabex.library.base.utils.*
import com.galtabex.library.qbank.BankConfirmDialog
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.analyze.base.AbsQuestionViewPagerActivity
import com.galtabex.library.qbank.analyze.vm.AnalyzeViewModel
import com.galtabex.library.qbank.answerCard.ui.AnswerCardActivity
import com.galtabex.library.qbank.answerCard.ui.AnswerCardFragment
import com.galtabex.library.qbank.bean.NodeData
import com.galtabex.library.qbank.bean.Question
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.constant.getExamName
import com.galtabex.library.qbank.constant.getSubjectName
import com.galtabex.library.qbank.exam.ui.study.StudyExamPagerActivity
import com.galtabex.library.qbank.exam.vm.ExamPagerViewModel
import com.galtabex.library.qbank.utils.BankTools
import com.galtabex.library.qbank.utils.tracker.QBankAppEvent
import com.galtabex.library.qbank.utils.tracker.createTrackerHashMap
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.model.PageInfo
import java.io.Serializable

/**
 * Subclasses supply createQuestionFragment and may override getQuitTipMsgs; everything else about
 * timing, title bars and results is shared here.
 */
abstract class AbsExamPagerActivity : AbsQuestionViewPagerActivity<ExamPagerViewModel>(), PageInfoInterface {

    companion object {

        const val GENERATE_EXAM_TYPE_BY_KNOWLEDGE = 1
        const val GENERATE_EXAM_TYPE_BY_SOURCE = 2
        const val GENERATE_EXAM_TYPE_BY_STUDY_MODE = 3
        const val GENERATE_EXAM_TYPE_BY_STUDY_SYNC = 4

        /**
         * The id goes under "sourceIds" and the payload under "extra", the same keys
         * realQuestionSourceId and serializableExtra read back, and the fixed request code routes
         * the outcome to onActivityResult.
         */
        fun gotoAnswerCardActivity(activity: Activity, examName: String, serializable: Serializable, sourceId: Int) {
            val intent = Intent(activity, AnswerCardActivity::class.java)
            val bundle = Bundle()
            bundle.putString("examName", examName)
            bundle.putInt("sourceIds", sourceId)
            bundle.putSerializable("extra", serializable)
            intent.putExtras(bundle)
            ActivityCompat.startActivityForResult(activity, intent, BankConstants.RequestCode.ANSWER_CARD_REQUEST_CODE, Bundle())
        }

    }

    /**
     * Assigned only in initBarView, so any title-bar method called before the bar is inflated
     * throws UninitializedPropertyAccessException.
     */
    lateinit var examTitleBarView: View

    private val pageInfo = PageInfo("answerPage", "答题页")

    /**
     * Last formatted elapsed time, refreshed by the duration observer and sent with the time-click
     * event; it stays empty until the first tick or when the tick value is null.
     */
    var timeTracer: String = ""

    override fun pageInfo() = pageInfo

    /**
     * Built lazily on first use; its continue callback logs the click and restarts the timer that
     * showStopClockDialog stopped.
     */
    protected val stopClockDialog by lazy {
        StopClockDialog(this) {
            BankConstants.action?.tracker(pageInfo(), QBankAppEvent.continueClick)
            viewModel.startUpDurationRunnable()
        }
    }

    /**
     * Returns -1 when the caller passed no id; the quit dialog only reports the id back when it is
     * positive.
     */
    protected val realQuestionSourceId: Int
        get() = intent.getIntExtra("sourceIds", -1)

    /**
     * Confirm action for removing a collected question: it closes itself, shows a loading dialog
     * and hands the delete LiveData to switchCollectBtn, which clears the loading state and
     * refreshes the icon. The self-reference is fine because the lambda runs only after the lazy
     * value exists.
     */
    internal val collectDialog: BankConfirmDialog by lazy {
        BankConfirmDialog(this, {
            collectDialog.dismiss()
            showKCLoadingDialog(this,R.string.bank_delete_collect_tip)
            switchCollectBtn(analyzeViewModel.deleteCollectBookById(currentQuestion))
        })
    }

    /**
     * The payload is passed unchanged to the answer card and is checked for NodeData before any
     * knowledge-node navigation.
     */
    val serializableExtra:Serializable
        get() = intent.getSerializableExtra("extra")

    /**
     * Activity-scoped, so every collect add or delete in this screen goes through one shared
     * instance.
     */
    internal val analyzeViewModel: AnalyzeViewModel by lazy {
        ViewModelProviders.of(this).get(AnalyzeViewModel::class.java)
    }

    /**
     * Quit confirmation. The first callback resumes the clock that showQuitDialog stopped. The
     * second returns RESULT_CANCELED with the source id, only when one is set, and then finishes.
     */
    val dialog: BankConfirmDialog by lazy {
        BankConfirmDialog(this, {
            viewModel.startUpDurationRunnable()
            dialog.dismiss()
        }, {
            if (realQuestionSourceId > 0) {
                val intent = Intent().apply {
                    putExtra("sourceIds", realQuestionSourceId)
                }
                setResult(Activity.RESULT_CANCELED, intent)
            }
            finish()
        })
    }

    /**
     * Indexes questionLists by pager position, so it is only meaningful on question pages;
     * switchTitleBarView checks position < mFragments.size - 1 before reaching it.
     */
    internal val currentQuestion: Question
        get() = viewModel.questionLists[viewPagerView.currentItem]

    override fun getViewModelClazz() = ExamPagerViewModel::class.java

    /**
     * Maps the base class's swipe-direction event codes to left and right slide tracking events;
     * other codes are only handled by super.
     */
    override fun trackerEvent(event: Int) {
        super.trackerEvent(event)
        if (event == AbsViewPagerActivity.MOVE_EVENT_LEFT) {
            BankConstants.action?.tracker(pageInfo(), QBankAppEvent.leftSlide)
        }else if (event == AbsViewPagerActivity.MOVE_EVENT_RIGHT) {
            BankConstants.action?.tracker(pageInfo(), QBankAppEvent.rightSlide)
        }
    }

    /**
     * The middle title text doubles as the clock display, so this is also where elapsed time is
     * written.
     */
    override fun setNewTitle(newTitle: String?) {
        examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv1).text = newTitle
    }

    /**
     * The count excludes the trailing answer-sheet page, e.g. 11 fragments show "/10".
     */
    override fun delayInit(savedInstanceState: Bundle?) {
        super.delayInit(savedInstanceState)
        totalCountTextView.text = "/${mFragments.size - 1}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //答题计时变化时刷新标题栏中的时间
        viewModel.totalDurationTimeLiveData.observe(this, Observer<Long> {
            // Updates only on question pages and once the boot guide is no longer pending. The
            // value is in milliseconds, so 75000 becomes 75 seconds before formatting.
            if (viewPagerView.currentItem < mFragments.size - 1 && checkBootGuideView()) {
                timeTracer = if (it != null) BankTools.secToTime(it.div(1000)) else ""
                setNewTitle(timeTracer)
            }
        })

        // Restores a saved question index only when savedInstanceState gives no previous position
        // (negative). The jump is posted so it runs after the current work, and the timer is
        // stopped around it so the switch is not counted as answer time.
        viewModel.recoveryPreIndexLiveData.observe(this, Observer<Int> {
            if (getPrePosition(savedInstanceState) < 0) {
                viewModel.handler.post {
                    viewModel.stopDurationRunnable()
                    switchPager(it?:0)
                    viewModel.startUpDurationRunnable()
                }
            }
        })

        if (savedInstanceState == null && checkClickTime()) {
            checkExamActivityAndSetNewTitle()
        }

        BankDataRepertory.clearDraftPath()
        // This calls the parent's delayInit directly, skipping the override above, so the total
        // count is set afterwards by showContentPage.
        super.delayInit(savedInstanceState)
        // Questions must be bound before the title bar is chosen, because switchTitleBarView
        // returns early on an empty list.
        viewModel.bindQuestions(sourceType, realQuestionSourceId)
        switchTitleBarView(0)
        showContentPage()
    }

    /**
     * True when BankTools reports false for the exam guide; it gates both the clock display and
     * the pause dialog.
     */
    private fun checkBootGuideView() =  !BankTools.checkBootGuideView(bootGuideView, "exam_boot_guide_%s")

    override fun initFragments() {
        // With no questions the exam cannot run, so the screen closes. The return leaves
        // mFragments untouched in this case.
        if (viewModel.questionLists.size == 0) {
            showError(this, "组卷失败，请重试")
            finish()
            return
        }
        // Clearing first makes a rebuild after switching knowledge replace the pages rather than
        // append to them; each fragment receives its index and its Question under "extra".
        mFragments.clear()
        var i = 0
        viewModel.questionLists.forEach {
            val fragment = createQuestionFragment()
            val bundle = Bundle().apply {
                putInt("position", i)
                putSerializable("extra", it)
            }
            fragment.arguments = bundle
            mFragments.add(fragment)
            i++
        }
    }

    override fun startTimer() {
        // The clock starts only after every boot-guide view has been clicked, so time spent on the
        // guide is not counted.
        if (!BankTools.hasUnClickedBootGuideView(bootGuideView, "exam_boot_guide_%s")) {
            viewModel.startUpDurationRunnable()
        }
    }

    override fun onResume() {
        super.onResume()
        // A visible pause dialog keeps the clock stopped when the activity returns to the
        // foreground, until the user chooses to continue.
        if (checkClickTime() && !stopClockDialog.isShowing) {
            viewModel.startUpDurationRunnable()
        }
    }

    override fun onStart() {
        super.onStart()
        BankConstants.action?.trackerOnStart(this, QBankAppEvent.answerPageview, createTrackerHashMap(getSubjectName(this), BankConstants.answerMode, examName = getExamName(this)))
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen pauses the clock through the dialog, so background time is not
        // counted.
        showStopClockDialog()
        BankConstants.action?.trackerOnStop(this, QBankAppEvent.answerPageview, createTrackerHashMap(getSubjectName(this), BankConstants.answerMode, examName = getExamName(this)))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == BankConstants.RequestCode.ANSWER_CARD_REQUEST_CODE) {
            // onActivityResult runs before onResume, so dismissing the pause dialog here lets
            // onResume's check pass and restart the clock.
            stopClockDialog.dismiss()
            when (resultCode) {
                // The answer card finished the exam: the source id is passed up and this screen
                // closes.
                Activity.RESULT_OK -> {
                    val intent = Intent().apply {
                        putExtra("sourceIds", realQuestionSourceId)
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

                BankConstants.ResultCode.SWITCH_TEST_PAGE_POSITION_RESULT_CODE -> {
                    val position = data?.getIntExtra("position", 0) ?: 0
                    val isNext = data?.getBooleanExtra("extra", false) ?: false

                    // A true "extra" flag means move on to the next knowledge node; otherwise the
                    // pager jumps to the returned position, which defaults to 0.
                    if (data != null && isNext) {
                        studyModeSwitchNextKnowledge(position)
                    } else {
                        switchPager(position)
                    }
                }
                BankConstants.ResultCode.STUDY_SWITCH_NEXT_KNOWLEDGE_RESULT_CODE->{
                    val serializable =  serializableExtra
                    // When the payload is a NodeData, the global knowledge id advances to the next
                    // node before the questions are replaced; getNextNodeData must return a node
                    // here.
                    if(serializable is NodeData){
                        val data = serializable.getNextNodeData(BankConstants.knowledgeId)
                        BankConstants.knowledgeId = data!!.knowledgeId.toString()
                    }
                    studyModeSwitchNextKnowledge()
                }
            }
        }else if (requestCode == BankConstants.RequestCode.ANSWER_RESULT_REQUEST_CODE){
            // Only RESULT_OK from the result screen closes the exam; other result codes leave it
            // open.
            if (resultCode == Activity.RESULT_OK) {
                val intent = Intent().apply {
                    putExtra("sourceIds", realQuestionSourceId)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Replaces the questions, rebuilds the fragments and refreshes the adapter before the posted
     * block runs. This way the type name and the page jump apply to the new page set, and the jump
     * is skipped when no questions came back.
     */
    fun studyModeSwitchNextKnowledge(position: Int = 0){
        viewModel.studyModeSwitchNextKnowledgeReplaceQuestions()
        initFragments()
        viewPagerView.adapter?.notifyDataSetChanged()
        showContentPage()

        viewModel.handler.post {
            if( serializableExtra is NodeData) {
                typeNameTextView.text = (serializableExtra as NodeData).getSelfOrChildName(BankConstants.knowledgeId)
            }else{
                XLoggerUtils.e("error","ClassCastException ${this.toString()}");
            }

            if (viewModel.questionLists.isNotEmpty()) {
                switchPager(position)
            }
        }
    }

    /**
     * 子类扩展，拦截并处理onPageSelected事件
     */
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        viewModel.onPageSelected(position)

        switchTitleBarView(position)
        // Cleared at once so a stale number is not shown before the posted block decides
        // visibility.
        currentCountTextView.text = ""
        viewModel.handler.post {
            // The counters and the clock are shown only on question pages; on the final page the
            // clock stops and the answer card data is refreshed.
            val show = position < mFragments.size - 1

            setViewVisibleOrGone(currentCountTextView, show)
            setViewVisibleOrGone(totalCountTextView, show)

            if (show) {
                viewModel.startUpDurationRunnable()
                setNewTitle(BankTools.secToTime(viewModel.totalDurationTime.div(1000)))
                currentCountTextView.text = "${position + 1}"
            } else {
                viewModel.stopDurationRunnable()

                val fragments = supportFragmentManager.fragments
                // Every AnswerCardFragment attached to the fragment manager receives the view
                // model's current answers.
                for (fragment in fragments) {
                    if (fragment is AnswerCardFragment) {
                        viewModel.refreshAnswerCard(fragment.viewModel)
                    }
                }

                // 手动刷新adapter
                if (!(this is StudyExamPagerActivity) || position < viewModel.questionLists.size) {
                    viewPagerView.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    fun switchTitleBarView(position: Int) {
        if (viewModel.questionLists.isEmpty()) return

        // Question pages show the analysis layout once the current question has been committed and
        // the answering layout before that; the last page shows the answer-sheet layout.
        if (position < mFragments.size - 1) {
            if (currentQuestion.hasCommitted()) {
                commitSwitchAnalyzeTitleBarView()
            } else {
                unCommitTitleBarView()
            }
        } else {
            answerSheetTitleBarView()
        }
    }

    override fun showContentPage() {
        super.showContentPage()
        // Recomputed here because the fragment list can be rebuilt when switching knowledge.
        totalCountTextView.text = "/${mFragments.size - 1}"
    }

    override fun onDestroy() {
        // Dismissing avoids leaking the dialog's window, and clearing the handler drops posted
        // blocks that would touch views after destruction.
        stopClockDialog.dismiss()
        viewModel.handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    internal fun showStopClockDialog() {
        // The guard keeps a repeated trigger from logging the pause again or restarting the dialog
        // refresh while it is already showing.
        if (!stopClockDialog.isShowing && checkBootGuideView()) {
            BankConstants.action?.tracker(pageInfo(), QBankAppEvent.pauseCardClick)
            viewModel.stopDurationRunnable()
            stopClockDialog.refreshQuestionStatistics(viewModel.questionLists, true)
        }
    }

    /**
     * Back press and the title back button both go through the quit dialog, which also pauses the
     * clock.
     */
    override fun onBackPressed() = showQuitDialog()

    override fun createBackListener(): View.OnClickListener = View.OnClickListener { showQuitDialog() }

    /**
     * Analysis layout: the clock is hidden and the third slot becomes a collect toggle. Its
     * selected state reflects the repository, and removal asks for confirmation while adding
     * happens at once.
     */
    protected fun commitSwitchAnalyzeTitleBarView() {
        examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv0).text = "解析"
        setViewVisible(examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv0))
        setViewGone(examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv1))
        setViewVisible(examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv2))
        examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv2).setImageRes("", R.drawable.bank_question_collection_selector)
        examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv2).isSelected = BankDataRepertory.checkQuestionIsCollectedByQuestionId(currentQuestion.questionId)
        examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv2).setFilterClickListener { _ ->
            if (BankDataRepertory.checkQuestionIsCollectedByQuestionId(currentQuestion.questionId)) {
                collectDialog.setDialogConfig("确认取消收藏？","确定","取消")
                collectDialog.show()
                BankConstants.action?.tracker(pageInfo, QBankAppEvent.cancelCollectClick, createTrackerHashMap(examName = getExamName(this), bingo = isBingoTracker()))
            } else {
                BankConstants.action?.tracker(pageInfo, QBankAppEvent.collectClick, createTrackerHashMap(examName = getExamName(this), bingo = isBingoTracker()))

                showKCLoadingDialog(this,R.string.bank_add_collect_tip)
                switchCollectBtn(analyzeViewModel.addCollectBookById(currentQuestion))
            }
        }
        setViewVisible(examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv3))
        examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv3).setImageRes("答题卡")
    }

    /**
     * The local names are crossed, with answers holding the bingo list and bingos the answer list.
     * Different sizes, or any differing element, give "错": [A,B] against [A,C] is "错", while equal
     * lists, including two empty ones, give "对".
     */
    fun isBingoTracker(): String {
        val answers = currentQuestion.answerGrid.bingo
        val bingos = currentQuestion.answerGrid.answer
        return if (answers.size != bingos.size) {
            "错"
        }else {
            for (index in bingos.indices) {
                if (bingos[index] != answers[index]) {
                    return "错"
                }
            }
            "对"
        }
    }

    fun trackerApplyExplainClick(status: String) {
        BankConstants.action?.tracker(pageInfo, QBankAppEvent.applyExplainClick, createTrackerHashMap(getSubjectName(this), isBingoTracker(), isGotten = status, examName = getExamName(this)))
    }

    fun trackerKnowledgePoint4Click(name: String) {
        BankConstants.action?.tracker(pageInfo, QBankAppEvent.knowledgePoint4Click,createTrackerHashMap(examName = name))
    }

    fun trackerCorrectClick() {
        BankConstants.action?.tracker(pageInfo, QBankAppEvent.correctClick,createTrackerHashMap(examName = getExamName(this)))
    }

    /**
     * Each call adds a new observer to the returned LiveData. Any emission hides the loading
     * dialog, but only CLOSE_DIALOG refreshes the collect icon from the repository.
     */
    internal fun switchCollectBtn(liveData: MutableLiveData<PageLiveData>) {
        liveData.observe(this, Observer<PageLiveData> {
            dismissLoadingDialog(this)
            if(it == PageLiveData.CLOSE_DIALOG){
                examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv2).setImageRes("", R.drawable.bank_question_collection_selector)
                examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv2).isSelected = BankDataRepertory.checkQuestionIsCollectedByQuestionId(currentQuestion.questionId
                )
            }
        })
    }

    /**
     * 显示对应的title布局
     */
    private fun unCommitTitleBarView() {
        // Answering layout: the left label is made invisible rather than gone so the layout keeps
        // its space, the clock is shown, and the third slot opens the draft pad for the current
        // page.
        examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv0).text = ""
        setViewInVisible(examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv0))
        setViewVisible(examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv1))
        setViewVisible(examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv2))
        examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv2).setImageRes("", R.drawable.bank_draft_paint)
        examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv2).setOnClickListener {
            val intent = Intent(this,DraftPageActivity::class.java)
            intent.putExtra("position", viewPagerView.currentItem)
            intent.putExtra("examName", getExamName(this))
            startActivity(intent)
            BankConstants.action?.tracker(pageInfo(), QBankAppEvent.draftClick, createTrackerHashMap(bingo = currentQuestion.questionTypeName))
        }
        setViewVisible(examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv3))
        examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv3).setImageRes("答题卡")
    }

    /**
     * Only the title text remains; the clock, the action button and the answer card entry are
     * hidden on the answer sheet itself.
     */
    private fun answerSheetTitleBarView() {
        examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv0).text = "答题卡"
        setViewVisible(examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv0))
        setViewGone(examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv1))
        setViewGone(examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv2))
        setViewGone(examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv3))
    }

    private fun showQuitDialog() {
        // The clock is stopped after the dialog appears; the continue action restarts it.
        dialog.setDialogConfig(getQuitTipMsgs(),"继续答题","离开")
        dialog.show()
        viewModel.stopDurationRunnable()
    }

    /**
     * Subclasses can replace the leave-warning text shown in the quit dialog.
     */
    open fun getQuitTipMsgs(): String = "试卷未交卷，请确定交卷？"

    /**
     * Listeners for back, the clock and the answer card are bound once, when the bar is inflated;
     * the third slot's listener is replaced each time the layout switches.
     */
    override fun createTitleBarWrapper() = object : BarViewInterface {
        override fun initBarView(view: View) {
            examTitleBarView = view
            examTitleBarView.findViewById<ImageView>(R.id.exam_bar_back_btn)
                    .setImageResource(R.drawable.ic_public_back)
            examTitleBarView.findViewById<ImageView>(R.id.exam_bar_back_btn)
                    .setOnClickListener(createBackListener())
            val timeTv = examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv1)
            timeTv.setFilterClickListener {
                BankConstants.action?.tracker(pageInfo(), QBankAppEvent.timeClick, createTrackerHashMap(timeHours = timeTracer))
                showStopClockDialog()
            }
            examTitleBarView.findViewById<TextView>(R.id.exam_bar_tv3).setOnClickListener {
                gotoAnswerCardActivity(this@AbsExamPagerActivity, getExamName(this@AbsExamPagerActivity), serializableExtra, realQuestionSourceId)
                BankConstants.action?.tracker(pageInfo(), QBankAppEvent.answerSheetClick)
            }
        }

        override fun getBarLayoutId(): Int = R.layout.bank_exam_title_bar_layout
    }
}
