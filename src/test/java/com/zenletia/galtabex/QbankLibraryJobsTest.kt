/*
 * Drives the question bank and several library screens end to end under Robolectric. A stub HTTP
 * server answers the app's requests, and AppHost helpers sign in, deliver pushes and catch the
 * activities each step starts. Tests run in method-name order, so the letter prefixes fix the
 * sequence. Before each test the server's answers and request log are reset and the app's bank
 * data is emptied; after each test the opened screens are closed. The helpers openBank, setMode,
 * questionPage, option and answerPaper carry the shared path: push qBank, pick a subject when none
 * is set, wait for the knowledge tree, choose the mode, open a paper, tap options and hand in.
 * FakeMediaProvider answers MediaStore queries from a static list of files for the picture-picker
 * tests.
 */
package com.zenletia.galtabex

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.galtabex.library.base.kc.loadmore.view.DefaultFooterLoadMoreView
import com.galtabex.library.base.kc.loadmore.view.FooterStatus
import com.galtabex.library.base.utils.DialogUtils
import com.galtabex.library.fullimageview.FullImageActivity
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.SimpleFragment
import com.galtabex.library.qbank.TestPagerActivity
import com.galtabex.library.qbank.analyze.base.AbsQuestionFragment
import com.galtabex.library.qbank.analyze.ui.AnalyzeQuestionActivity
import com.galtabex.library.qbank.analyze.ui.WrongBookQuestionAnalyzeActivity
import com.galtabex.library.qbank.answerResult.ui.AnswerResultActivity
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.constant.BankDataRepertory
import com.galtabex.library.qbank.exam.ui.DraftPageActivity
import com.galtabex.library.qbank.exam.ui.shuati.NodeExamPagerActivity
import com.galtabex.library.qbank.exam.ui.shuati.SourceExamPagerActivity
import com.galtabex.library.qbank.exam.ui.study.StudyExamPagerActivity
import com.galtabex.library.qbank.feedback.QuestionFeedBackActivity
import com.galtabex.library.qbank.point.ui.CollectKnowledgePointActivity
import com.galtabex.library.qbank.point.ui.SubjectKnowledgePointActivity
import com.galtabex.library.qbank.point.ui.WrongQuestionKnowledgePointActivity
import com.galtabex.library.qbank.source.ui.QuestionSourceActivity
import com.galtabex.library.qbank.subject.BankSubjectActivity
import com.ganweixueyuan.app.AppHost
import com.ganweixueyuan.app.AppHost.assertShows
import com.ganweixueyuan.app.AppHost.request
import com.ganweixueyuan.app.AppHost.started
import com.ganweixueyuan.app.StartApp
import com.melvozo.ImageBean
import com.melvozo.LocalImageLoader
import com.melvozo.PictureSelector
import com.melvozo.preview.PreviewImageActivity
import com.melvozo.selector.SelectorImageActivity
import com.zenletia.galtabex.dynamic.DynamicImageCardView
import com.zenletia.galtabex.main.view.MainActivity
import com.zenletia.galtabex.webview.WebViewFragment
import com.zenletia.ganwei.home.GanWeiHomeFragment
import com.zenletia.galtabex.push.PushActionLauncherActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File

/**
 * Question bank and libraries. The question bank is reached as a user reaches it: signed in,
 * the push action qBank through MainActivity, then the screens' own buttons; the stand-in server answers from
 * stubs/data/api (a subject tree 言语理解与表达 > 片段阅读 > 主旨概括/意图判断, two questions a paper).
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class QbankLibraryJobsTest {

    /**
     * The stub server starts once for the whole class and stops after the last test. Per-test
     * state is put back in device() instead of by restarting the server.
     */
    companion object {
        @BeforeClass @JvmStatic fun servers() = StubServer.start()
        @AfterClass @JvmStatic fun stopServers() = StubServer.stop()
    }

    /**
     * The Robolectric application, used for the device id, the cache dir, system services and
     * granted permissions.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs after each test so that screens opened by one test do not stay open into the next.
     */
    @After
    fun closeScreens() = AppHost.closeScreens()

    @Before
    fun device() {
        // Before each test, StartApp.deviceId runs against the application. The server then goes
        // back to its stock answers, undoing any StubServer.answer override from an earlier test,
        // and its request log is emptied, so request() only sees calls made in the current test.
        StartApp.deviceId(app)
        StubServer.resetAnswers()
        StubServer.clearRequests()
        // as a new start: the server has counted no answer, the app holds no tree, counts or unsent answers
        StubServer.forget()
        // Empties the repertory's held data so the tree and counts are fetched afresh on the next
        // openBank.
        BankDataRepertory.clearAllDataStructure()
        // The failed-commit list is cleared separately. The unsent-answer test waits for this list
        // to become non-empty, so a leftover entry would let that wait pass before the refusal
        // even happens.
        BankDataRepertory.commitFailedQuestionAnswerGrids.clear()
    }

    /** The user's way in: signed in, the push action qBank, and (the first time) a subject. */
    private fun openBank(): SubjectKnowledgePointActivity {
        // Each visit signs in and goes through the qBank push, as a user would, instead of opening
        // the tree directly.
        AppHost.signIn()
        AppHost.push("""{"action":"qBank"}""")
        started(PushActionLauncherActivity::class.java)
        // An empty examName means no subject is chosen yet. In that case the push shows the
        // subject list and its first row is tapped. With a subject already set, the push leads
        // straight to the knowledge tree.
        val tree = if (BankConstants.examName.isEmpty()) {
            val subjects = started(BankSubjectActivity::class.java)
            val list = subjects.findViewById<RecyclerView>(R.id.bank_recyclerview)
            // check throws IllegalStateException if no subject row is bound within waitFor, which
            // fails the test before any tap.
            check(AppHost.waitFor { shownRow(list, 0) != null })
            shownRow(list, 0)!!.performClick()
            started(SubjectKnowledgePointActivity::class.java)
        } else started(SubjectKnowledgePointActivity::class.java)
        val points = tree.findViewById<RecyclerView>(R.id.bank_recyclerview)
        // Returns only once the tree's first row is bound, so callers can look up rows by name
        // straight away.
        check(AppHost.waitFor { shownRow(points, 0) != null }) { "the knowledge tree did not show" }
        return tree
    }

    /**
     * Measures and lays the list out at a fixed 1080x1920 before each lookup. Under Robolectric a
     * RecyclerView attaches its view holders only through layout, so without this step
     * findViewHolderForAdapterPosition would find nothing.
     */
    private fun shownRow(list: RecyclerView, index: Int): View? {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Null when the adapter has no item at index, or when that item lies below the laid-out
        // 1920-pixel height.
        return list.findViewHolderForAdapterPosition(index)?.itemView
    }

    /**
     * Walks every adapter position, keeps the rows that are bound, and returns the first whose
     * point_name text equals name exactly. A row past the laid-out height is skipped, so such a
     * name yields null just as a missing one does.
     */
    private fun rowNamed(list: RecyclerView, name: String): View? =
        (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { shownRow(list, it) }
            .firstOrNull { it.findViewById<TextView>(R.id.point_name)?.text.toString() == name }

    /** The done count that the tree shows for the point [name]. */
    private fun done(tree: SubjectKnowledgePointActivity, name: String): Int =
        rowNamed(tree.findViewById(R.id.bank_recyclerview), name)!!.findViewById<TextView>(R.id.point_progress).text.toString().substringBefore('/').toInt()

    /**
     * The bar_text button toggles BankConstants.isTestMode, so it is tapped only when the mode
     * differs from the one wanted. For example, isTestMode false with testMode true gives one tap,
     * after which the mode is true. The check fails the test if a single tap did not land on the
     * wanted mode.
     */
    private fun setMode(tree: SubjectKnowledgePointActivity, testMode: Boolean) {
        if (BankConstants.isTestMode != testMode) tree.findViewById<View>(R.id.bar_text).performClick()
        check(BankConstants.isTestMode == testMode)
    }

    /** The question page at [position] of a pager, once its options show. */
    private fun questionPage(pager: FragmentActivity, position: Int): AbsQuestionFragment<*> {
        // Written inside the waitFor lambda and read after it. It stays null until a question
        // fragment with this position has a view whose option list shows its first row.
        var page: AbsQuestionFragment<*>? = null
        check(AppHost.waitFor {
            // Matches on the fragment's own position, not on the pager's current item. A
            // neighbouring page the pager has already built can therefore be returned.
            page = pager.supportFragmentManager.fragments.filterIsInstance<AbsQuestionFragment<*>>()
                .firstOrNull { it.position == position && it.view?.findViewById<RecyclerView>(R.id.bank_recyclerview)?.let { l -> shownRow(l, 0) } != null }
            page != null
        }) { "question ${position + 1} did not show" }
        // Cannot be null here, because the check above fails the test whenever the wait ends
        // without a page.
        return page!!
    }

    /** Taps the button [text] of the dialog shown over the screen. */
    private fun tapInDialog(text: String) {
        // Searches every dialog that ShadowDialog has recorded and that is still showing,
        // flattening their window view trees. lastOrNull takes the last visible TextView whose
        // text matches exactly.
        var button: TextView? = null
        check(AppHost.waitFor {
            button = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { AppHost.views(it.window!!.decorView) }
                .filterIsInstance<TextView>().lastOrNull { it.text.toString() == text && it.isShown }
            button != null
        }) { "no dialog button $text" }
        // Tapping the found view runs the dialog button's own click handler, as a user's tap
        // would.
        button!!.performClick()
    }

    /**
     * Returns the option row at index in the page's own list. It throws NullPointerException if
     * that row is not bound, so callers first wait through questionPage.
     */
    private fun option(page: Fragment, index: Int): View = shownRow(page.requireView().findViewById(R.id.bank_recyclerview), index)!!

    /** Test mode, the first book's paper: question 1 answered A (right), [between], question 2 answered A (wrong),
     *  handed in. */
    private fun answerPaper(tree: SubjectKnowledgePointActivity = openBank(), between: (NodeExamPagerActivity) -> Unit = {}): AnswerResultActivity {
        // Test mode is set first because, in study mode, tapping a top point expands its chapters
        // instead of opening a paper (c92 relies on this). The default tree argument runs
        // openBank, so answerPaper() alone signs in and opens the bank.
        setMode(tree, true)
        rowNamed(tree.findViewById(R.id.bank_recyclerview), "言语理解与表达")!!.performClick()
        val pager = started(NodeExamPagerActivity::class.java)
        // In test mode, choosing an option moves the pager on by itself. The wait on currentItem 1
        // confirms the move before between runs.
        option(questionPage(pager, 0), 0).performClick()
        check(AppHost.waitFor { pager.viewPagerView.currentItem == 1 })
        between(pager)
        option(questionPage(pager, 1), 0).performClick()
        // After question 2 the pager moves to index 2, the answer card page. answer_submit_tv must
        // be shown there before the tap can hand the paper in.
        check(AppHost.waitFor { pager.viewPagerView.currentItem == 2 })
        val submit = pager.findViewById<View>(R.id.answer_submit_tv)
        check(AppHost.waitFor { submit.isShown })
        submit.performClick()
        return started(AnswerResultActivity::class.java)
    }

    @Test
    fun a90_pushQBankShowsTheSubjectsAndASubjectOpensItsTree() {
        AppHost.signIn()
        AppHost.push("""{"action":"qBank"}""")
        started(PushActionLauncherActivity::class.java)
        val subjects = started(BankSubjectActivity::class.java)
        val list = subjects.findViewById<RecyclerView>(R.id.bank_recyclerview)
        // The stub data holds three subjects. The wait also needs the third row bound, so the
        // assertion below can read all three names.
        assertTrue(AppHost.waitFor { list.adapter?.itemCount == 3 && shownRow(list, 2) != null })
        assertEquals(listOf("公务员", "教师资格", "考研政治"), (0..2).map { shownRow(list, it)!!.findViewById<TextView>(R.id.exam_type_name).text.toString() })
        // The subject list request carries from=galtabex.
        assertEquals("galtabex", request("/api/knowledge/examList").param("from"))

        shownRow(list, 0)!!.performClick()
        // The tree is built through a Robolectric controller from the intent AppHost caught,
        // instead of through started(). This keeps hold of the same instance so that a later
        // newIntent can be delivered to it.
        val controller = Robolectric.buildActivity(SubjectKnowledgePointActivity::class.java, AppHost.startedIntent(SubjectKnowledgePointActivity::class.java)).setup()
        val tree = controller.get()
        assertEquals("公务员", tree.findViewById<TextView>(R.id.bank_knowledge_title_tv).text.toString())
        // Choosing the first subject sets examType to "1"; the second subject later gives "2".
        assertEquals("1", BankConstants.examType)

        // The title switches subject: the tree is singleTask, so the system hands its new start to the open tree,
        // which rebuilds for the new subject (whose tree the server gives as 教育学, knowledge id 21).
        val points = tree.findViewById<RecyclerView>(R.id.bank_recyclerview)
        check(AppHost.waitFor { rowNamed(points, "言语理解与表达") != null })
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.packageManager.getActivityInfo(tree.componentName, 0).launchMode)
        // Overrides the knowledge list so that the next tree load returns one point, 教育学 with id
        // 21. A row with that name then proves the tree was reloaded.
        StubServer.answer("GET", "/api/knowledge/knowledgeList", """{"errorCode": 0, "stime": "{{now}}", "results": {"list": [{"knowledgeName": "教育学", "knowledgeId": 21, "frequence": 3, "total": 0, "done": 0}], "stime": 1797580800000}}""")
        tree.findViewById<View>(R.id.bank_knowledge_title_tv).performClick()
        val again = started(BankSubjectActivity::class.java).findViewById<RecyclerView>(R.id.bank_recyclerview)
        check(AppHost.waitFor { shownRow(again, 1) != null })
        shownRow(again, 1)!!.performClick()
        // Delivers the newly started intent to the open tree through onNewIntent, which is what a
        // singleTask launch does for a running instance.
        controller.newIntent(AppHost.startedIntent(SubjectKnowledgePointActivity::class.java))
        assertEquals("教师资格", tree.findViewById<TextView>(R.id.bank_knowledge_title_tv).text.toString())
        assertTrue(AppHost.waitFor { rowNamed(points, "教育学") != null && rowNamed(points, "言语理解与表达") == null })
        setMode(tree, true)
        rowNamed(points, "教育学")!!.performClick()
        // The paper request carries the new subject's examType 2 and knowledge id 21. This ties
        // the tap to the rebuilt tree, not to the earlier subject.
        assertEquals("2" to "21", request("/api/qb/generate").let { it.param("examType") to it.param("knowledgeId") })
        started(NodeExamPagerActivity::class.java)
        tree.finish() // the user leaves the bank: the next test opens it afresh
    }

    @Test
    fun b91_theTreeShowsDoneOfTotalAndOpensItsChapters() {
        val tree = openBank()
        val points = tree.findViewById<RecyclerView>(R.id.bank_recyclerview)
        // Progress reads done/total. With the stub data, the top point shows 1 of 6 and 数量关系 shows
        // 0 of 2.
        assertEquals("1/6", rowNamed(points, "言语理解与表达")!!.findViewById<TextView>(R.id.point_progress).text.toString())
        assertEquals("0/2", rowNamed(points, "数量关系")!!.findViewById<TextView>(R.id.point_progress).text.toString())
        // The hint text appears exactly once on the tree screen.
        assertEquals(1, AppHost.screenTexts(tree).count { it == "点击知识点开始练习" })

        // point_switch expands the point in place without opening a paper. Its child 片段阅读 then
        // shows its own count, 1 of 4.
        rowNamed(points, "言语理解与表达")!!.findViewById<View>(R.id.point_switch).performClick()
        assertTrue(AppHost.waitFor { rowNamed(points, "片段阅读") != null })
        assertEquals("1/4", rowNamed(points, "片段阅读")!!.findViewById<TextView>(R.id.point_progress).text.toString())
    }

    @Test
    fun c92_studyModeCommitsEachAnswerWithItsSourceAndOpensTheDraftPad() {
        val tree = openBank()
        // In study mode, a tap on a top point expands it and a tap on a leaf opens
        // StudyExamPagerActivity.
        setMode(tree, false)
        val points = tree.findViewById<RecyclerView>(R.id.bank_recyclerview)
        rowNamed(points, "言语理解与表达")!!.performClick()
        assertTrue(AppHost.waitFor { rowNamed(points, "片段阅读") != null })
        rowNamed(points, "片段阅读")!!.performClick()
        val pager = started(StudyExamPagerActivity::class.java)
        // 片段阅读 is requested by knowledge id 111.
        assertEquals("111", request("/api/qb/generateByKnowledge").param("knowledgeId"))

        // exam_bar_tv2 opens the draft pad. isFinishing false means the pad stayed open instead of
        // closing at once.
        pager.findViewById<View>(R.id.exam_bar_tv2).performClick()
        val draft = started(DraftPageActivity::class.java)
        assertFalse(draft.isFinishing)

        val page = questionPage(pager, 0)
        // Option index 1 is answer B, as the shown text confirms. Study mode commits each answer
        // at once through commit/once, with source 3.
        option(page, 1).performClick()
        val commit = request("/api/qr/commit/once")
        assertTrue(commit.param("answers"), commit.param("answers").contains("\"source\":3"))
        assertShows(pager, "正确答案A/你的答案B")
        // the answer counts once under each point of its question's path: 言语理解与表达 had 1 done
        assertTrue(AppHost.waitFor {
            // The pager's result is handed back to the tree on every poll inside waitFor, until
            // the count reads 2 of 6. That is the earlier 1 plus this answer.
            shadowOf(tree).receiveResult(pager.intent, Activity.RESULT_OK, null)
            rowNamed(points, "言语理解与表达")!!.findViewById<TextView>(R.id.point_progress).text.toString() == "2/6"
        })

        // Index 2 is the answer card page; its cells carry answer_exam_item_index_tv.
        pager.viewPagerView.currentItem = 2
        assertTrue(AppHost.waitFor { AppHost.views(pager.window.decorView).any { it.id == R.id.answer_exam_item_index_tv && it.isShown } })
    }

    @Test
    fun d93_twoAnswersHandedInShowTheResult() {
        val tree = openBank()
        // Read before answering, so the later count is compared against the same tree's earlier
        // value.
        val before = done(tree, "言语理解与表达")
        val result = answerPaper(tree)
        val commit = request("/api/qr/commit")
        // Counts the occurrences of "questionId" in the answers parameter. Both answers go in one
        // commit when the paper is handed in.
        assertEquals(2, Regex("\"questionId\"").findAll(commit.param("answers")).count())
        // Papers opened from a tree point in test mode are committed with source 1.
        assertTrue(commit.param("answers").contains("\"source\":1"))
        // Question 1 answered A is right and question 2 answered A is wrong, which gives 1 right
        // out of 2.
        assertTrue(AppHost.waitFor { result.findViewById<TextView>(R.id.answer_result_right_number_tv).text.toString() == "1" })
        assertEquals("共2题", result.findViewById<TextView>(R.id.answer_result_total_number_tv).text.toString())

        // the user leaves the bank and comes back: the tree counts the two answers handed in
        tree.finish()
        // Opening the bank again fetches the tree anew. The count rises by exactly the two answers
        // handed in.
        assertEquals(before + 2, done(openBank(), "言语理解与表达"))
    }

    @Test
    fun d93_unsentAnswerIsSyncedOnTheNextVisitAndCounted() {
        val tree = openBank()
        setMode(tree, false)
        val points = tree.findViewById<RecyclerView>(R.id.bank_recyclerview)
        val before = done(tree, "言语理解与表达")
        rowNamed(points, "言语理解与表达")!!.performClick()
        check(AppHost.waitFor { rowNamed(points, "片段阅读") != null })
        rowNamed(points, "片段阅读")!!.performClick()
        val pager = started(StudyExamPagerActivity::class.java)
        // Refuses the single-answer commit with errorCode 30000, so the app keeps the answer in
        // commitFailedQuestionAnswerGrids instead of dropping it.
        StubServer.answer("POST", "/api/qr/commit/once", """{"requestId":1,"errorCode":30000,"errorMsg":"未知错误","stime":0,"results":null}""")
        option(questionPage(pager, 0), 1).performClick()
        check(AppHost.waitFor { BankDataRepertory.commitFailedQuestionAnswerGrids.isNotEmpty() }) { "the refused answer was not kept" }

        // Stock answers come back before the next visit, so the sync that openBank triggers is
        // accepted.
        StubServer.resetAnswers()
        tree.finish()
        val again = openBank()
        // The kept answer is resent through commit/sync with source 4.
        assertTrue(request("/api/qr/commit/sync").param("answers").contains("\"source\":4"))
        assertTrue(AppHost.waitFor { done(again, "言语理解与表达") == before + 1 })

        // the app sends the synced answer again on each visit: it stays counted once
        StubServer.clearRequests()
        // The request log was cleared just above, so request() below must find a sync sent on the
        // third visit and not the earlier one.
        again.finish()
        val third = openBank()
        request("/api/qr/commit/sync")
        // The count still shows before plus 1, so the repeated sync is not counted a second time.
        assertEquals(before + 1, done(third, "言语理解与表达"))
    }

    @Test
    fun e94_theAnalysisShowsAnswersAndKnowledgeAndSendsAWalkthroughRequest() {
        val result = answerPaper()
        // Opens the analysis of every question in the paper just handed in.
        result.findViewById<View>(R.id.answer_result_all_resolve_rv).performClick()
        val analysis = started(AnalyzeQuestionActivity::class.java)
        // The first question's analysis shows right answer A and the user's answer A.
        assertShows(analysis, "正确答案A/你的答案A")
        assertTrue(AppHost.screenTexts(analysis).contains("中心句"))

        val page = questionPage(analysis, 0)
        // analyze_apply_tv asks for a walkthrough. It only sends after the confirmation dialog's
        // 确定 is tapped.
        page.requireView().findViewById<View>(R.id.analyze_apply_tv).performClick()
        assertShows(analysis, "确定申请吗")
        tapInDialog("确定")
        // The request names question 101, the first question of the paper.
        assertEquals("101", request("/api/qb/requestAnalysis").param("questionId"))
    }

    @Test
    fun f95_theWrongBookAndTheFavouritesListTheirQuestions() {
        val tree = openBank()
        // Opens the wrong-question book, which lists points that have wrong answers.
        tree.findViewById<View>(R.id.bank_knowledge_wrong_book_tv).performClick()
        val wrongBook = started(WrongQuestionKnowledgePointActivity::class.java)
        val points = wrongBook.findViewById<RecyclerView>(R.id.bank_recyclerview)
        assertTrue(AppHost.waitFor { rowNamed(points, "言语理解与表达") != null })
        rowNamed(points, "言语理解与表达")!!.performClick()
        val analysis = started(WrongBookQuestionAnalyzeActivity::class.java)
        // The first wrong question shows right answer A and the user's answer B, as held in the
        // stub data.
        assertShows(analysis, "正确答案A/你的答案B")
        // The analysis fetches each question by id. The wait holds until both 101 and 102 have
        // been requested.
        assertTrue(AppHost.waitFor { StubServer.requests("/api/qb/get").map { it.param("questionId") }.toSet() == setOf("101", "102") })
        assertShows(analysis, "正确答案B/你的答案A")
        // wrong_book_bar_text removes the shown question after 删除 is confirmed, and sends delError
        // for question 101.
        analysis.findViewById<View>(R.id.wrong_book_bar_text).performClick()
        tapInDialog("删除")
        assertEquals("101", request("/api/qr/delError").param("questionId"))
        // Closes the analysis so that the next taps go to the tree underneath.
        analysis.finish()

        tree.findViewById<View>(R.id.bank_knowledge_collection_tv).performClick()
        val favourites = started(CollectKnowledgePointActivity::class.java)
        val collected = favourites.findViewById<RecyclerView>(R.id.bank_recyclerview)
        assertTrue(AppHost.waitFor { rowNamed(collected, "言语理解与表达") != null })
        // Favourite rows show a question count, 2 here, instead of done/total.
        assertEquals("2题", rowNamed(collected, "言语理解与表达")!!.findViewById<TextView>(R.id.point_progress).text.toString())
        rowNamed(collected, "言语理解与表达")!!.performClick()
        val favourite = started(AnalyzeQuestionActivity::class.java)
        assertShows(favourite, "正确答案A/你的答案A")
        // In the favourites analysis, bar_text cancels the favourite after a confirmation dialog.
        favourite.findViewById<View>(R.id.bar_text).performClick()
        assertShows(favourite, "确认取消收藏")
        tapInDialog("确定")
        assertEquals("101", request("/api/favorite/cancel").param("questionId"))
    }

    @Test
    fun g96_aPastPaperIsAnsweredAndScored() {
        val tree = openBank()
        // bank_knowledge_filter_tv opens the list of question sources.
        tree.findViewById<View>(R.id.bank_knowledge_filter_tv).performClick()
        val sources = started(QuestionSourceActivity::class.java)
        assertShows(sources, "2025年国考真题")
        // The tap must land on question_source_item_rl, inside the row, not on the row itself. The
        // first source has id 101.
        shownRow(sources.findViewById(R.id.bank_recyclerview), 0)!!.findViewById<View>(R.id.question_source_item_rl).performClick()
        val pager = started(SourceExamPagerActivity::class.java)
        assertEquals("101", request("/api/qb/generateBySource").param("sourceId"))
        option(questionPage(pager, 0), 0).performClick()
        check(AppHost.waitFor { pager.viewPagerView.currentItem == 1 })
        option(questionPage(pager, 1), 0).performClick()
        check(AppHost.waitFor { pager.viewPagerView.currentItem == 2 })
        // A source paper is committed with source 2.
        pager.findViewById<View>(R.id.answer_submit_tv).performClick()
        val result = started(AnswerResultActivity::class.java)
        assertTrue(request("/api/qr/commit").param("answers").contains("\"source\":2"))
        // Both questions answered A are right in this paper, so the right count reads 2.
        assertTrue(AppHost.waitFor { result.findViewById<TextView>(R.id.answer_result_right_number_tv).text.toString() == "2" })
        assertEquals("满分4分", result.findViewById<TextView>(R.id.answer_result_title_tv).text.toString())
    }

    @Test
    fun g96_aRetryWithoutNetworkEndsTheLoadingPage() {
        val tree = openBank()
        // Answers the source list with malformed JSON. The parse fails, and the screen shows its
        // error page with that text.
        StubServer.answer("GET", "/api/qs/sources", "{")
        tree.findViewById<View>(R.id.bank_knowledge_filter_tv).performClick()
        val sources = started(QuestionSourceActivity::class.java)
        assertShows(sources, "正在建设中...")
        // Clears the active network before the retry, so the retry starts with no connection.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        sources.findViewById<View>(R.id.bank_error_btn).performClick()
        // the sources held from before show, or else the error page again; not the loading page
        assertTrue(AppHost.waitFor { sources.findViewById<View>(R.id.bank_loading_view)?.isShown != true })
    }

    @Test
    fun h97_anErrorReportNeedsATypeAndTextThenIsSent() {
        val result = answerPaper()
        result.findViewById<View>(R.id.answer_result_all_resolve_rv).performClick()
        val analysis = started(AnalyzeQuestionActivity::class.java)
        questionPage(analysis, 0).requireView().findViewById<View>(R.id.analyze_feedback_tv).performClick()
        val report = started(QuestionFeedBackActivity::class.java)
        val submit = report.findViewById<TextView>(R.id.question_feedback_submit_tv)
        // Submit starts disabled and the type starts empty. Both a type and some text are needed
        // before sending.
        assertFalse(submit.isEnabled)
        assertEquals("", report.findViewById<TextView>(R.id.question_feedback_type_tv).text.toString())

        // The type row opens a choice dialog, which the activity holds as report.dialog.
        report.findViewById<View>(R.id.question_feedback_type_ll).performClick()
        assertShows(report, "答案错误")
        // Picks the 答案错误 entry from that dialog's own views.
        AppHost.views(report.dialog.window!!.decorView).filterIsInstance<TextView>().first { it.text.toString() == "答案错误" }.performClick()
        report.findViewById<EditText>(R.id.question_feedback_content_te).setText("选项B的说法也能成立吧")
        // With a type chosen and text entered, submit becomes enabled.
        assertTrue(submit.isEnabled)
        submit.performClick()
        val correction = request("/api/qb/correct")
        // A single tap sends exactly one correction request.
        assertEquals(1, StubServer.requests("/api/qb/correct").size)
        assertEquals("答案错误", correction.param("error"))
        assertEquals("选项B的说法也能成立吧", correction.param("text"))
        assertEquals("101", correction.param("questionId"))
    }

    @Test
    fun i98_theTestPagerShowsItsThreePages() {
        // TestPagerActivity is a plain ViewPager screen with three SimpleFragment pages.
        val screen: TestPagerActivity = AppHost.open(TestPagerActivity::class.java)
        val pages = screen.findViewById<ViewPager>(R.id.template_viewpager)
        assertTrue(AppHost.waitFor { pages.adapter?.count == 3 })
        assertShows(screen, "SimpleFragment")
        // Moving to the last page makes the pager create the third page. The wait expects all
        // three fragments in the fragment manager.
        pages.currentItem = 2
        assertTrue(AppHost.waitFor { screen.supportFragmentManager.fragments.filterIsInstance<SimpleFragment>().size == 3 })
    }

    @Test
    fun j99_aQuestionPictureOpensTheFullImageViewer() {
        val tree = openBank()
        setMode(tree, true)
        rowNamed(tree.findViewById(R.id.bank_recyclerview), "言语理解与表达")!!.performClick()
        val pager = started(NodeExamPagerActivity::class.java)
        // A question picture opens FullImageActivity with that single picture.
        questionPage(pager, 0).requireView().findViewById<View>(R.id.exam_template_question_iv).performClick()
        val viewer = started(FullImageActivity::class.java)
        val pages = viewer.findViewById<ViewPager>(com.galtabex.library.fullimageview.R.id.viewPager)
        assertEquals(1, pages.adapter!!.count)
        // With a single page, the page number view is hidden.
        assertEquals(View.GONE, viewer.findViewById<View>(com.galtabex.library.fullimageview.R.id.tv_page_number).visibility)
    }

    @Test
    fun j99_theViewerNumbersItsPages() {
        val host: Activity = AppHost.open(Activity::class.java)
        // Sets the viewer's background colour resource and flag before launch.
        FullImageActivity.init(com.galtabex.library.fullimageview.R.color.black, true)
        // Three image URLs, opening at index 1.
        FullImageActivity.launch(host, listOf("${StubServer.url("api")}/img/a.png", "${StubServer.url("api")}/img/b.png", "${StubServer.url("api")}/img/c.png"), 1, false)
        val viewer = started(FullImageActivity::class.java)
        val pages = viewer.findViewById<ViewPager>(com.galtabex.library.fullimageview.R.id.viewPager)
        assertEquals(3, pages.adapter!!.count)
        assertEquals(1, pages.currentItem)
        val number = viewer.findViewById<TextView>(com.galtabex.library.fullimageview.R.id.tv_page_number)
        // The label is the index plus 1, over the count: index 1 of 3 reads 2/3.
        assertEquals("2/3", number.text.toString())
        pages.currentItem = 2
        // Changing the current item updates the label in the same frame: index 2 reads 3/3.
        assertEquals("3/3", number.text.toString())
    }

    @Test
    fun k100_aFailedLoadShowsTheErrorPageAndItsRetryLoads() {
        val tree = openBank()
        // Fails the subject list with errorCode 30000, so the subject screen shows its error page.
        StubServer.answer("GET", "/api/knowledge/examList", """{"requestId":1,"errorCode":30000,"errorMsg":"未知错误","stime":0,"results":null}""")
        tree.findViewById<View>(R.id.bank_knowledge_title_tv).performClick()
        val subjects = started(BankSubjectActivity::class.java)
        assertShows(subjects, "科目错误页")

        StubServer.resetAnswers()
        // With stock answers back, the error page's retry button loads the list again.
        subjects.findViewById<View>(R.id.bank_error_btn).performClick()
        val list = subjects.findViewById<RecyclerView>(R.id.bank_recyclerview)
        assertTrue(AppHost.waitFor { list.adapter?.itemCount == 3 && list.isShown })
        // Two requests in total: the failed one and the retry.
        assertEquals(2, StubServer.requests("/api/knowledge/examList").size)
    }

    @Test
    fun l101_theHomeTabIsAKcBaseFragmentHoldingItsPage() {
        val main: MainActivity = AppHost.open(MainActivity::class.java)
        var home: GanWeiHomeFragment? = null
        // Waits for a resumed home fragment in the main activity's fragment manager.
        assertTrue(AppHost.waitFor { home = main.supportFragmentManager.fragments.filterIsInstance<GanWeiHomeFragment>().firstOrNull { it.isResumed }; home != null })
        assertTrue(home!!.rootViewGroup.isShown)
        // The home fragment holds its page as a child WebViewFragment whose view is shown.
        assertTrue(AppHost.waitFor { home!!.childFragmentManager.fragments.any { it is WebViewFragment && it.view?.isShown == true } })
    }

    @Test
    fun m102_onePhotoPickedPreviewedAndHandedBack() {
        val dir = app.cacheDir
        // Three three-byte files in the cache dir. The picker needs only their paths and names.
        val photos = (1..3).map { File(dir, "photo$it.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) } }
        // Set before the provider is registered, because query reads the companion list on each
        // call.
        FakeMediaProvider.photos = photos
        // Registers FakeMediaProvider under the MediaStore authority, so the app's resolver
        // queries for images reach it.
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, MediaStore.AUTHORITY)
        // Grants read storage, so the picker goes on to query the album.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val host: Activity = AppHost.open(Activity::class.java)
        // Allows up to three picks and turns preview on.
        PictureSelector(host).count(3).showPreview(true).start()
        val picker = started(SelectorImageActivity::class.java)
        val grid = picker.findViewById<RecyclerView>(me.nereo.multi_image_selector.R.id.rv_selector)
        assertTrue(AppHost.waitFor { grid.adapter!!.itemCount == 3 && shownRow(grid, 0) != null })
        val commit = picker.findViewById<TextView>(me.nereo.multi_image_selector.R.id.tv_photoCommit)
        // Commit is disabled while nothing is selected.
        assertFalse(commit.isEnabled)

        // tv_selected toggles the photo's selection; the commit label then counts one.
        shownRow(grid, 0)!!.findViewById<TextView>(me.nereo.multi_image_selector.R.id.tv_selected).performClick()
        assertTrue(AppHost.waitFor { commit.text.toString() == "确定(1)" })
        assertTrue(commit.isEnabled)

        picker.findViewById<TextView>(me.nereo.multi_image_selector.R.id.tv_photoPreview).performClick()
        val preview = started(PreviewImageActivity::class.java)
        // The preview shows only the selected photo, so it has one page. Its label 1 is that
        // photo's selection number.
        assertTrue(AppHost.waitFor { preview.findViewById<ViewPager2>(me.nereo.multi_image_selector.R.id.viewPager2).adapter?.itemCount == 1 })
        assertEquals("1", preview.findViewById<TextView>(me.nereo.multi_image_selector.R.id.tv_selected).text.toString())

        // Commit ends the picker with RESULT_OK. onActivityResultString reads the chosen paths
        // back from the result intent.
        commit.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(listOf(photos[0].absolutePath), PictureSelector.onActivityResultString(PictureSelector.REQUEST_IMAGE, Activity.RESULT_OK, shadowOf(picker).resultIntent))
    }

    @Test
    fun m102_aFailedAlbumQueryEndsTheLoadingAndSaysSo() {
        // With fails set, rows() throws IllegalStateException on every query. finally resets the
        // flag, because the companion state stays for later tests.
        FakeMediaProvider.fails = true
        try {
            Robolectric.setupContentProvider(FakeMediaProvider::class.java, MediaStore.AUTHORITY)
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            val host: Activity = AppHost.open(Activity::class.java)
            PictureSelector(host).count(3).start()
            started(SelectorImageActivity::class.java)
            // The failure shows the 图片加载失败 toast and closes the loading dialog, instead of leaving
            // it up.
            assertTrue(AppHost.waitFor { ShadowToast.showedToast("图片加载失败") })
            assertTrue(AppHost.waitFor { !DialogUtils.isShowLoadingDialog })
        } finally {
            FakeMediaProvider.fails = false
        }
    }

    @Test
    fun m102_aPageOfTheAlbumHoldsOnlyItsImages() {
        // The files are not written here; the loader only reads the rows the provider builds from
        // the paths.
        FakeMediaProvider.photos = (1..3).map { File(app.cacheDir, "photo$it.jpg") }
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, MediaStore.AUTHORITY)
        var page: List<ImageBean>? = null
        // Three photos, two per page, asking for page 2. When the loader passes an offset of 2 and
        // a limit of 2, the provider's drop(2).take(2) leaves one photo.
        LocalImageLoader(app).loadImageList(page = 2, limit = 2, pageSize = 2) { page = it }
        assertTrue(AppHost.waitFor { page != null })
        assertEquals(1, page!!.size)
    }

    @Test
    fun m102_aDynamicsPhotosOpenInThePreview() {
        val host: Activity = AppHost.open(Activity::class.java)
        val card = DynamicImageCardView(host)
        host.setContentView(card)
        val photos = arrayListOf("${StubServer.url("api")}/img/d1.png", "${StubServer.url("api")}/img/d2.png")
        card.setImages(photos)
        // iv_small_index2 is the card's second thumbnail. Tapping it opens the preview on index 1
        // of the two photos.
        card.findViewById<View>(com.zenletia.galtabex.R.id.iv_small_index2).performClick()
        val preview = started(PreviewImageActivity::class.java)
        val pages = preview.findViewById<ViewPager2>(me.nereo.multi_image_selector.R.id.viewPager2)
        assertTrue(AppHost.waitFor { pages.adapter?.itemCount == 2 })
        assertEquals(1, pages.currentItem)
    }

    @Test
    fun m102_aTurnedPreviewKeepsItsPagesAndSelects() {
        val host: Activity = AppHost.open(Activity::class.java)
        val card = DynamicImageCardView(host)
        host.setContentView(card)
        card.setImages(arrayListOf("${StubServer.url("api")}/img/d1.png", "${StubServer.url("api")}/img/d2.png"))
        card.findViewById<View>(com.zenletia.galtabex.R.id.iv_small_index2).performClick()
        // recreate destroys and rebuilds the preview, as a rotation does.
        val turned = Robolectric.buildActivity(PreviewImageActivity::class.java, AppHost.startedIntent(PreviewImageActivity::class.java)).setup().recreate()
        val preview = turned.get()
        assertTrue(AppHost.waitFor { preview.findViewById<ViewPager2>(me.nereo.multi_image_selector.R.id.viewPager2).adapter?.itemCount == 2 })
        val select = preview.findViewById<TextView>(me.nereo.multi_image_selector.R.id.tv_selected)
        // After the rebuild, the shown page's label still reads 2. Tapping it clears the label to
        // empty.
        assertEquals("2", select.text.toString())
        select.performClick()
        assertEquals("", select.text.toString())
        // Closes the controller so the rebuilt activity is torn down.
        turned.close()
    }

    @Test
    fun n103_aPushedSharePanelListsItsPlatformsThroughTheDataBindingAdapter() {
        // A share push with title, content, link and an empty icon. The main screen answers it
        // with a share panel.
        val share = """{"action":"share","extra":{"title":"考虫题库","content":"一起来刷题","url":"${StubServer.url("web")}/h5/share","icon":""}}"""
        val main = AppHost.push(share)
        // The platform names come from the panel's data-binding adapter.
        assertShows(main, "微信好友")
        assertTrue(AppHost.screenTexts(main).contains("微信朋友圈"))
    }

    @Test
    fun o104_theDefaultLoadMoreFooterTakesTheStatusItIsGiven() {
        val host: Activity = AppHost.open(Activity::class.java)
        // Built with an empty attribute set. The footer layout is then inflated into the view
        // itself.
        val footer = DefaultFooterLoadMoreView(host, Robolectric.buildAttributeSet().build())
        LayoutInflater.from(host).inflate(com.galtabex.library.base.kc.R.layout.default_load_more_footer_view, footer, true)
        host.setContentView(footer)
        val button = footer.findViewById<TextView>(com.galtabex.library.base.kc.R.id.default_footer_loading_btn)
        // FOOTER_DONE shows the button with the no-more text.
        footer.setStatus(FooterStatus.FOOTER_DONE)
        assertTrue(button.isShown)
        assertEquals("没有更多了", button.text.toString())
        // FOOTER_GONE hides the whole footer, not only its button.
        footer.setStatus(FooterStatus.FOOTER_GONE)
        assertEquals(View.GONE, footer.visibility)
    }

    @Test
    fun d93_theCardCellsShowAnsweredRightAndWrong() {
        /** A card cell, once it shows: its number's background colour (selected once answered), its mark's level and colour. */
        fun cell(screen: Activity, number: String): Triple<Int?, Int?, Int?> {
            // Finds the visible card cell whose number text matches, by its id among the screen's
            // views.
            var index: TextView? = null
            check(AppHost.waitFor {
                index = AppHost.views(screen.window.decorView).filterIsInstance<TextView>()
                    .firstOrNull { it.id == R.id.answer_exam_item_index_tv && it.isShown && it.text.toString() == number }
                index != null
            }) { "no card cell $number" }
            // Takes d.current, so a drawable container yields its active state's drawable. It
            // reads the colour only when that drawable is a GradientDrawable, and gives null
            // otherwise.
            val colour = { d: Drawable? -> (d?.current as? GradientDrawable)?.color?.defaultColor }
            // The mark is the sibling image in the cell's parent; its drawable's level picks the
            // mark shown.
            val mark = (index!!.parent as View).findViewById<ImageView>(R.id.answer_exam_item_index_iv).drawable
            // Background colour, mark level and mark colour, in that order.
            return Triple(colour(index!!.background), mark?.level, colour(mark))
        }
        // Question 1 answered, then the card; question 2 answered, handed in.
        lateinit var answered: Triple<Int?, Int?, Int?>
        lateinit var unanswered: Triple<Int?, Int?, Int?>
        // Runs after question 1 is answered. It opens the card page (index 2), reads cells 1 and
        // 2, and goes back to index 1 so that answerPaper can answer question 2.
        val result = answerPaper { pager ->
            pager.viewPagerView.currentItem = 2
            answered = cell(pager, "1")
            unanswered = cell(pager, "2")
            pager.viewPagerView.currentItem = 1
        }
        // The result screen shows the same cells: 1 answered right and 2 answered wrong.
        val (right, wrong) = cell(result, "1") to cell(result, "2")

        // An answered cell's number background differs from an unanswered one's.
        assertNotEquals(answered.first, unanswered.first)
        // Mark levels: answered 1, unanswered 0, right 2, wrong 3.
        assertEquals(listOf(1, 0, 2, 3), listOf(answered, unanswered, right, wrong).map { it.second })
        // All four states give four distinct mark colours among the cells that have one.
        assertEquals(4, listOf(answered, unanswered, right, wrong).mapNotNull { it.third }.toSet().size)
    }

    /** MediaStore with one album, "Camera", of the test photos (a phone has its own). */
    class FakeMediaProvider : ContentProvider() {
        /**
         * Static, so tests set photos and fails before Robolectric creates the provider; query
         * reads them on each call.
         */
        companion object {
            var photos: List<File> = emptyList()
            var fails = false
        }

        /**
         * Returning true reports the provider as loaded.
         */
        override fun onCreate() = true

        /**
         * The selection query ignores selection, arguments and sort order, and returns every
         * photo.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
            rows(projection!!, photos)

        /** As a phone's MediaStore does, a limit and an offset in the arguments give that page of the rows. */
        override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
            // The offset defaults to 0 and the limit to the number of photos. For example, three
            // photos with offset 2 and limit 2 give one row.
            val offset = queryArgs?.getInt(ContentResolver.QUERY_ARG_OFFSET) ?: 0
            return rows(projection!!, photos.drop(offset).take(queryArgs?.getInt(ContentResolver.QUERY_ARG_LIMIT, photos.size) ?: photos.size))
        }

        private fun rows(columns: Array<String>, files: List<File>): Cursor {
            // Throws when fails is set, so every query fails, both the plain one and the Bundle
            // one.
            check(!fails) { "media store unavailable" }
            val cursor = MatrixCursor(columns)
            files.forEachIndexed { index, file ->
                cursor.addRow(columns.map { column ->
                    when (column) {
                        // Ids run from 1 in list order.
                        MediaStore.MediaColumns._ID -> (index + 1).toLong()
                        MediaStore.MediaColumns.DATA -> file.absolutePath
                        MediaStore.MediaColumns.DISPLAY_NAME -> file.name
                        MediaStore.MediaColumns.MIME_TYPE -> "image/jpeg"
                        // Every row carries the same bucket id and name, so the picker sees a
                        // single album.
                        MediaStore.MediaColumns.BUCKET_ID -> 7L
                        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME -> "Camera"
                        else -> 100
                    }
                }.toTypedArray())
            }
            return cursor
        }

        /**
         * Type, insert, delete and update do nothing; only queries are answered.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }
}
