package com.zenletia.galtabex

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.galtabex.library.fullimageview.FullImageActivity
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.SimpleFragment
import com.galtabex.library.qbank.TestPagerActivity
import com.galtabex.library.qbank.analyze.base.AbsQuestionFragment
import com.galtabex.library.qbank.analyze.ui.AnalyzeQuestionActivity
import com.galtabex.library.qbank.analyze.ui.WrongBookQuestionAnalyzeActivity
import com.galtabex.library.qbank.answerResult.ui.AnswerResultActivity
import com.galtabex.library.qbank.constant.BankConstants
import com.galtabex.library.qbank.exam.ui.AbsExamPagerActivity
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
import com.ganweixueyuan.app.StartApp
import com.melvozo.PictureSelector
import com.melvozo.preview.PreviewImageActivity
import com.melvozo.selector.SelectorImageActivity
import com.zenletia.galtabex.dynamic.DynamicImageCardView
import com.zenletia.galtabex.main.view.MainActivity
import com.zenletia.galtabex.webview.WebViewFragment
import com.zenletia.ganwei.home.GanWeiHomeFragment
import com.zenletia.galtabex.push.PushActionLauncherActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import stubserver.StubServer
import java.io.File

/**
 * Question bank and libraries (jobs.md rows 90-103). The question bank is reached as a user reaches it: signed in,
 * the push action qBank through MainActivity, then the screens' own buttons; the stand-in server answers from
 * stubs/data/api (a subject tree 言语理解与表达 > 片段阅读 > 主旨概括/意图判断, two questions a paper).
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class QbankLibraryJobsTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = StubServer.start()
        @AfterClass @JvmStatic fun stopServers() = StubServer.stop()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        StartApp.deviceId(app)
        StubServer.resetAnswers()
        StubServer.clearRequests()
    }

    /** Opens the screen that [from] (or anything before it) started next as [cls], skipping other starts. */
    private fun <T : Activity> started(from: Activity, cls: Class<T>): T {
        var intent: Intent? = null
        check(AppHost.waitFor {
            generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }?.let { intent = it }
            intent != null
        }) { "${cls.simpleName} was not started" }
        return AppHost.open(intent!!)
    }

    /** The user's way in: signed in, the push action qBank, and (the first time) a subject. */
    private fun openBank(): SubjectKnowledgePointActivity {
        AppHost.signIn()
        val main: MainActivity = AppHost.open(MainActivity.createPushIntent(app, """{"action":"qBank"}"""))
        val launcher = started(main, PushActionLauncherActivity::class.java)
        val tree = if (BankConstants.examName.isEmpty()) {
            val subjects = started(launcher, BankSubjectActivity::class.java)
            val list = subjects.findViewById<RecyclerView>(R.id.bank_recyclerview)
            check(AppHost.waitFor { shownRow(list, 0) != null })
            shownRow(list, 0)!!.performClick()
            started(subjects, SubjectKnowledgePointActivity::class.java)
        } else started(launcher, SubjectKnowledgePointActivity::class.java)
        val points = tree.findViewById<RecyclerView>(R.id.bank_recyclerview)
        check(AppHost.waitFor { shownRow(points, 0) != null }) { "the knowledge tree did not show" }
        return tree
    }

    private fun shownRow(list: RecyclerView, index: Int): View? {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(index)?.itemView
    }

    private fun rowNamed(list: RecyclerView, name: String): View? =
        (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { shownRow(list, it) }
            .firstOrNull { it.findViewById<TextView>(R.id.point_name)?.text.toString() == name }

    private fun setMode(tree: SubjectKnowledgePointActivity, testMode: Boolean) {
        if (BankConstants.isTestMode != testMode) tree.findViewById<View>(R.id.bar_text).performClick()
        check(BankConstants.isTestMode == testMode)
    }

    /** The question page at [position] of a pager, once its options show. */
    private fun questionPage(pager: FragmentActivity, position: Int): AbsQuestionFragment<*> {
        var page: AbsQuestionFragment<*>? = null
        check(AppHost.waitFor {
            page = pager.supportFragmentManager.fragments.filterIsInstance<AbsQuestionFragment<*>>()
                .firstOrNull { it.position == position && it.view?.findViewById<RecyclerView>(R.id.bank_recyclerview)?.let { l -> shownRow(l, 0) } != null }
            page != null
        }) { "question ${position + 1} did not show" }
        return page!!
    }

    private fun option(page: Fragment, index: Int): View = shownRow(page.requireView().findViewById(R.id.bank_recyclerview), index)!!

    /** Test mode, the first book's paper: question 1 answered A (right), question 2 answered A (wrong), handed in. */
    private fun answerPaper(): AnswerResultActivity {
        val tree = openBank()
        setMode(tree, true)
        rowNamed(tree.findViewById(R.id.bank_recyclerview), "言语理解与表达")!!.performClick()
        val pager = started(tree, NodeExamPagerActivity::class.java)
        option(questionPage(pager, 0), 0).performClick()
        check(AppHost.waitFor { pager.viewPagerView.currentItem == 1 })
        option(questionPage(pager, 1), 0).performClick()
        check(AppHost.waitFor { pager.viewPagerView.currentItem == 2 })
        val submit = pager.findViewById<View>(R.id.answer_submit_tv)
        check(AppHost.waitFor { submit.isShown })
        submit.performClick()
        return started(pager, AnswerResultActivity::class.java)
    }

    @Test
    fun a90_pushQBankShowsTheSubjectsAndASubjectOpensItsTree() {
        AppHost.signIn()
        val main: MainActivity = AppHost.open(MainActivity.createPushIntent(app, """{"action":"qBank"}"""))
        val subjects = started(started(main, PushActionLauncherActivity::class.java), BankSubjectActivity::class.java)
        val list = subjects.findViewById<RecyclerView>(R.id.bank_recyclerview)
        assertTrue(AppHost.waitFor { list.adapter?.itemCount == 3 && shownRow(list, 2) != null })
        assertEquals(listOf("公务员", "教师资格", "考研政治"), (0..2).map { shownRow(list, it)!!.findViewById<TextView>(R.id.exam_type_name).text.toString() })
        assertEquals("galtabex", StubServer.awaitRequest("/api/knowledge/examList", 10_000)!!.param("from"))

        shownRow(list, 0)!!.performClick()
        val tree = started(subjects, SubjectKnowledgePointActivity::class.java)
        assertEquals("公务员", tree.findViewById<TextView>(R.id.bank_knowledge_title_tv).text.toString())
        assertEquals("1", BankConstants.examType)
    }

    @Test
    fun b91_theTreeShowsDoneOfTotalAndOpensItsChapters() {
        val tree = openBank()
        val points = tree.findViewById<RecyclerView>(R.id.bank_recyclerview)
        assertEquals("1/6", rowNamed(points, "言语理解与表达")!!.findViewById<TextView>(R.id.point_progress).text.toString())
        assertEquals("0/2", rowNamed(points, "数量关系")!!.findViewById<TextView>(R.id.point_progress).text.toString())
        assertEquals(1, AppHost.screenTexts(tree).count { it == "点击知识点开始练习" })

        rowNamed(points, "言语理解与表达")!!.findViewById<View>(R.id.point_switch).performClick()
        assertTrue(AppHost.waitFor { rowNamed(points, "片段阅读") != null })
        assertEquals("1/4", rowNamed(points, "片段阅读")!!.findViewById<TextView>(R.id.point_progress).text.toString())
    }

    @Test
    fun c92_studyModeCommitsEachAnswerWithItsSourceAndOpensTheDraftPad() {
        val tree = openBank()
        setMode(tree, false)
        val points = tree.findViewById<RecyclerView>(R.id.bank_recyclerview)
        rowNamed(points, "言语理解与表达")!!.performClick()
        assertTrue(AppHost.waitFor { rowNamed(points, "片段阅读") != null })
        rowNamed(points, "片段阅读")!!.performClick()
        val pager = started(tree, StudyExamPagerActivity::class.java)
        assertEquals("111", StubServer.awaitRequest("/api/qb/generateByKnowledge", 10_000)!!.param("knowledgeId"))

        pager.findViewById<View>(R.id.exam_bar_tv2).performClick()
        val draft = started(pager, DraftPageActivity::class.java)
        assertFalse(draft.isFinishing)

        val page = questionPage(pager, 0)
        option(page, 1).performClick()
        val commit = StubServer.awaitRequest("/api/qr/commit/once", 10_000)!!
        assertTrue(commit.param("answers"), commit.param("answers").contains("\"source\":3"))
        assertTrue(AppHost.waitForText(pager, "正确答案A/你的答案B"))

        pager.viewPagerView.currentItem = 2
        assertTrue(AppHost.waitFor { AppHost.views(pager.window.decorView).any { it.id == R.id.answer_exam_item_index_tv && it.isShown } })
    }

    @Test
    fun d93_twoAnswersHandedInShowTheResult() {
        val result = answerPaper()
        val commit = StubServer.awaitRequest("/api/qr/commit", 10_000)!!
        assertEquals(2, Regex("\"questionId\"").findAll(commit.param("answers")).count())
        assertTrue(commit.param("answers").contains("\"source\":1"))
        assertTrue(AppHost.waitFor { result.findViewById<TextView>(R.id.answer_result_right_number_tv).text.toString() == "1" })
        assertEquals("共2题", result.findViewById<TextView>(R.id.answer_result_total_number_tv).text.toString())
    }

    @Test
    fun e94_theAnalysisShowsAnswersAndKnowledgeAndSendsAWalkthroughRequest() {
        val result = answerPaper()
        result.findViewById<View>(R.id.answer_result_all_resolve_rv).performClick()
        val analysis = started(result, AnalyzeQuestionActivity::class.java)
        assertTrue(AppHost.waitForText(analysis, "正确答案A/你的答案A"))
        assertTrue(AppHost.screenTexts(analysis).contains("中心句"))

        val page = questionPage(analysis, 0)
        page.requireView().findViewById<View>(R.id.analyze_apply_tv).performClick()
        assertTrue(AppHost.waitForText(analysis, "确定申请吗"))
        val dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }
        dialogs.flatMap { AppHost.views(it.window!!.decorView) }.filterIsInstance<TextView>().first { it.text.toString() == "确定" }.performClick()
        assertEquals("101", StubServer.awaitRequest("/api/qb/requestAnalysis", 10_000)!!.param("questionId"))
    }

    @Test
    fun f95_theWrongBookAndTheFavouritesListTheirQuestions() {
        val tree = openBank()
        tree.findViewById<View>(R.id.bank_knowledge_wrong_book_tv).performClick()
        val wrongBook = started(tree, WrongQuestionKnowledgePointActivity::class.java)
        val points = wrongBook.findViewById<RecyclerView>(R.id.bank_recyclerview)
        assertTrue(AppHost.waitFor { rowNamed(points, "言语理解与表达") != null })
        rowNamed(points, "言语理解与表达")!!.performClick()
        val analysis = started(wrongBook, WrongBookQuestionAnalyzeActivity::class.java)
        assertTrue(AppHost.waitForText(analysis, "正确答案A/你的答案B"))
        assertTrue(AppHost.waitFor { StubServer.requests("/api/qb/get").map { it.param("questionId") }.toSet() == setOf("101", "102") })
        analysis.finish()

        tree.findViewById<View>(R.id.bank_knowledge_collection_tv).performClick()
        val favourites = started(tree, CollectKnowledgePointActivity::class.java)
        val collected = favourites.findViewById<RecyclerView>(R.id.bank_recyclerview)
        assertTrue(AppHost.waitFor { rowNamed(collected, "言语理解与表达") != null })
        assertEquals("2题", rowNamed(collected, "言语理解与表达")!!.findViewById<TextView>(R.id.point_progress).text.toString())
    }

    @Test
    fun g96_aPastPaperIsAnsweredAndScored() {
        val tree = openBank()
        tree.findViewById<View>(R.id.bank_knowledge_filter_tv).performClick()
        val sources = started(tree, QuestionSourceActivity::class.java)
        assertTrue(AppHost.waitForText(sources, "2025年国考真题"))
        shownRow(sources.findViewById(R.id.bank_recyclerview), 0)!!.findViewById<View>(R.id.question_source_item_rl).performClick()
        val pager = started(sources, SourceExamPagerActivity::class.java)
        assertEquals("101", StubServer.awaitRequest("/api/qb/generateBySource", 10_000)!!.param("sourceId"))
        option(questionPage(pager, 0), 0).performClick()
        check(AppHost.waitFor { pager.viewPagerView.currentItem == 1 })
        option(questionPage(pager, 1), 0).performClick()
        check(AppHost.waitFor { pager.viewPagerView.currentItem == 2 })
        pager.findViewById<View>(R.id.answer_submit_tv).performClick()
        val result = started(pager, AnswerResultActivity::class.java)
        assertTrue(StubServer.awaitRequest("/api/qr/commit", 10_000)!!.param("answers").contains("\"source\":2"))
        assertTrue(AppHost.waitFor { result.findViewById<TextView>(R.id.answer_result_right_number_tv).text.toString() == "2" })
        assertEquals("满分4分", result.findViewById<TextView>(R.id.answer_result_title_tv).text.toString())
    }

    @Test
    fun h97_anErrorReportNeedsATypeAndTextThenIsSent() {
        val result = answerPaper()
        result.findViewById<View>(R.id.answer_result_all_resolve_rv).performClick()
        val analysis = started(result, AnalyzeQuestionActivity::class.java)
        questionPage(analysis, 0).requireView().findViewById<View>(R.id.analyze_feedback_tv).performClick()
        val report = started(analysis, QuestionFeedBackActivity::class.java)
        val submit = report.findViewById<TextView>(R.id.question_feedback_submit_tv)
        assertFalse(submit.isEnabled)
        assertEquals("", report.findViewById<TextView>(R.id.question_feedback_type_tv).text.toString())

        report.findViewById<View>(R.id.question_feedback_type_ll).performClick()
        assertTrue(AppHost.waitForText(report, "答案错误"))
        AppHost.views(report.dialog.window!!.decorView).filterIsInstance<TextView>().first { it.text.toString() == "答案错误" }.performClick()
        report.findViewById<EditText>(R.id.question_feedback_content_te).setText("选项B的说法也能成立吧")
        assertTrue(submit.isEnabled)
        submit.performClick()
        val sent = StubServer.awaitRequest("/api/qb/correct", 10_000)!!
        assertEquals(1, StubServer.requests("/api/qb/correct").size)
        assertEquals("答案错误", sent.param("error"))
        assertEquals("选项B的说法也能成立吧", sent.param("text"))
        assertEquals("101", sent.param("questionId"))
    }

    @Test
    fun i98_theTestPagerShowsItsThreePages() {
        val screen: TestPagerActivity = AppHost.open(TestPagerActivity::class.java)
        val pages = screen.findViewById<ViewPager>(R.id.template_viewpager)
        assertTrue(AppHost.waitFor { pages.adapter?.count == 3 })
        assertTrue(AppHost.waitForText(screen, "SimpleFragment"))
        pages.currentItem = 2
        assertTrue(AppHost.waitFor { screen.supportFragmentManager.fragments.filterIsInstance<SimpleFragment>().size == 3 })
    }

    @Test
    fun j99_aQuestionPictureOpensTheFullImageViewer() {
        val tree = openBank()
        setMode(tree, true)
        rowNamed(tree.findViewById(R.id.bank_recyclerview), "言语理解与表达")!!.performClick()
        val pager = started(tree, NodeExamPagerActivity::class.java)
        questionPage(pager, 0).requireView().findViewById<View>(R.id.exam_template_question_iv).performClick()
        val viewer = started(pager, FullImageActivity::class.java)
        val pages = viewer.findViewById<ViewPager>(com.galtabex.library.fullimageview.R.id.viewPager)
        assertEquals(1, pages.adapter!!.count)
        assertEquals(View.GONE, viewer.findViewById<View>(com.galtabex.library.fullimageview.R.id.tv_page_number).visibility)
    }

    @Test
    fun j99_theViewerNumbersItsPages() {
        val host: Activity = AppHost.open(Activity::class.java)
        FullImageActivity.init(com.galtabex.library.fullimageview.R.color.black, true)
        FullImageActivity.launch(host, listOf("${StubServer.url("api")}/img/a.png", "${StubServer.url("api")}/img/b.png", "${StubServer.url("api")}/img/c.png"), 1, false)
        val viewer = started(host, FullImageActivity::class.java)
        val pages = viewer.findViewById<ViewPager>(com.galtabex.library.fullimageview.R.id.viewPager)
        assertEquals(3, pages.adapter!!.count)
        assertEquals(1, pages.currentItem)
        val number = viewer.findViewById<TextView>(com.galtabex.library.fullimageview.R.id.tv_page_number)
        assertEquals("2/3", number.text.toString())
        pages.currentItem = 2
        assertEquals("3/3", number.text.toString())
    }

    @Test
    fun k100_aFailedLoadShowsTheErrorPageAndItsRetryLoads() {
        val tree = openBank()
        StubServer.answer("GET", "/api/knowledge/examList", """{"requestId":1,"errorCode":30000,"errorMsg":"未知错误","stime":0,"results":null}""")
        tree.findViewById<View>(R.id.bank_knowledge_title_tv).performClick()
        val subjects = started(tree, BankSubjectActivity::class.java)
        assertTrue(AppHost.waitForText(subjects, "科目错误页"))

        StubServer.resetAnswers()
        subjects.findViewById<View>(R.id.bank_error_btn).performClick()
        val list = subjects.findViewById<RecyclerView>(R.id.bank_recyclerview)
        assertTrue(AppHost.waitFor { list.adapter?.itemCount == 3 && list.isShown })
        assertEquals(2, StubServer.requests("/api/knowledge/examList").size)
    }

    @Test
    fun l101_theHomeTabIsAKcBaseFragmentHoldingItsPage() {
        val main: MainActivity = AppHost.open(MainActivity::class.java)
        var home: GanWeiHomeFragment? = null
        assertTrue(AppHost.waitFor { home = main.supportFragmentManager.fragments.filterIsInstance<GanWeiHomeFragment>().firstOrNull { it.isResumed }; home != null })
        assertTrue(home!!.rootViewGroup.isShown)
        assertTrue(AppHost.waitFor { home!!.childFragmentManager.fragments.any { it is WebViewFragment && it.view?.isShown == true } })
    }

    @Test
    fun m102_onePhotoPickedPreviewedAndHandedBack() {
        val dir = app.cacheDir
        val photos = (1..3).map { File(dir, "photo$it.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) } }
        FakeMediaProvider.photos = photos
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, MediaStore.AUTHORITY)
        val host: Activity = AppHost.open(Activity::class.java)
        PictureSelector(host).count(3).showPreview(true).start()
        val picker = started(host, SelectorImageActivity::class.java)
        val grid = picker.findViewById<RecyclerView>(me.nereo.multi_image_selector.R.id.rv_selector)
        assertTrue(AppHost.waitFor { grid.adapter!!.itemCount == 3 && shownRow(grid, 0) != null })
        val commit = picker.findViewById<TextView>(me.nereo.multi_image_selector.R.id.tv_photoCommit)
        assertFalse(commit.isEnabled)

        shownRow(grid, 0)!!.findViewById<TextView>(me.nereo.multi_image_selector.R.id.tv_selected).performClick()
        assertTrue(AppHost.waitFor { commit.text.toString() == "确定(1)" })
        assertTrue(commit.isEnabled)

        picker.findViewById<TextView>(me.nereo.multi_image_selector.R.id.tv_photoPreview).performClick()
        val preview = started(picker, PreviewImageActivity::class.java)
        assertTrue(AppHost.waitFor { preview.findViewById<ViewPager2>(me.nereo.multi_image_selector.R.id.viewPager2).adapter?.itemCount == 1 })
        assertEquals("1", preview.findViewById<TextView>(me.nereo.multi_image_selector.R.id.tv_selected).text.toString())

        commit.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(listOf(photos[0].absolutePath), PictureSelector.onActivityResultString(PictureSelector.REQUEST_IMAGE, Activity.RESULT_OK, shadowOf(picker).resultIntent))
    }

    @Test
    fun m102_aDynamicsPhotosOpenInThePreview() {
        val host: Activity = AppHost.open(Activity::class.java)
        val card = DynamicImageCardView(host)
        host.setContentView(card)
        val photos = arrayListOf("${StubServer.url("api")}/img/d1.png", "${StubServer.url("api")}/img/d2.png")
        card.setImages(photos)
        card.findViewById<View>(com.zenletia.galtabex.R.id.iv_small_index2).performClick()
        val preview = started(host, PreviewImageActivity::class.java)
        val pages = preview.findViewById<ViewPager2>(me.nereo.multi_image_selector.R.id.viewPager2)
        assertTrue(AppHost.waitFor { pages.adapter?.itemCount == 2 })
        assertEquals(1, pages.currentItem)
    }

    @Test
    fun n103_aPushedSharePanelListsItsPlatformsThroughTheDataBindingAdapter() {
        val share = """{"action":"share","extra":{"title":"考虫题库","content":"一起来刷题","url":"${StubServer.url("web")}/h5/share","icon":""}}"""
        val main: MainActivity = AppHost.open(MainActivity.createPushIntent(app, share))
        assertTrue(AppHost.waitForText(main, "微信好友"))
        assertTrue(AppHost.screenTexts(main).contains("微信朋友圈"))
    }

    /** MediaStore with one album, "Camera", of the test photos (a phone has its own). */
    class FakeMediaProvider : ContentProvider() {
        companion object {
            var photos: List<File> = emptyList()
        }

        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
            val columns = projection!!
            val cursor = MatrixCursor(columns)
            photos.forEachIndexed { index, file ->
                cursor.addRow(columns.map { column ->
                    when (column) {
                        MediaStore.MediaColumns._ID -> (index + 1).toLong()
                        MediaStore.MediaColumns.DATA -> file.absolutePath
                        MediaStore.MediaColumns.DISPLAY_NAME -> file.name
                        MediaStore.MediaColumns.MIME_TYPE -> "image/jpeg"
                        MediaStore.MediaColumns.BUCKET_ID -> 7L
                        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME -> "Camera"
                        else -> 100
                    }
                }.toTypedArray())
            }
            return cursor
        }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }
}
