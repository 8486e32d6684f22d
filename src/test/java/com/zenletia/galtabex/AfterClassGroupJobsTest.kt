/*
 * Drives the app's after-class and group screens under Robolectric against one StubServer that
 * serves the whole class, with the tests run in name order. Before each test the device id, media
 * info and sign-in are set and the server's registered answers are dropped; after each test,
 * AppHost closes the screens. A test either pushes an action JSON or opens the course home through
 * courseHome, then taps texts and checks both what is shown and which requests reached the server.
 * Where a case needs other data, the test reads a fixture under stubs/data, rewrites it with
 * string replacements and registers it with StubServer.answer before the screen loads it.
 */
package com.zenletia.galtabex

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.view.SimpleDraweeView
import com.ganweixueyuan.app.AppHost
import com.ganweixueyuan.app.AppHost.assertShows
import com.ganweixueyuan.app.AppHost.push
import com.ganweixueyuan.app.AppHost.request
import com.ganweixueyuan.app.AppHost.started
import com.ganweixueyuan.app.AppHost.tap
import com.ganweixueyuan.app.StartApp
import com.google.android.material.tabs.TabLayout
import com.zenletia.galtabex.dynamic.comment.DynamicCommentActivity
import com.zenletia.galtabex.dynamic.detail.DynamicActivity
import com.zenletia.galtabex.dynamic.send.SendDynamicActivity
import com.zenletia.galtabex.dynamic.user.DynamicUserActivity
import com.zenletia.galtabex.lesson.afterClass.model.SubExe
import com.zenletia.galtabex.lesson.afterClass.ui.TaskDoneShareActivity
import com.zenletia.galtabex.lesson.afterClass.ui.TaskExamListActivity
import com.zenletia.galtabex.lesson.daylesson.ui.DayShareDialog
import com.zenletia.galtabex.lesson.exam.AfterClassExamActivity
import com.zenletia.galtabex.lesson.exam.AfterClassExamAnswerSheetActivity
import com.zenletia.galtabex.lesson.exam.AfterClassExamResultActivity
import com.zenletia.galtabex.lesson.exam.AfterClassExamBeginActivity
import com.zenletia.galtabex.lesson.exam.repository.ExamCommitFailManager
import com.zenletia.galtabex.lesson.practice.ui.AfterClassPracticeActivity
import com.zenletia.galtabex.lesson.practice.ui.AfterClassPracticeResultActivity
import com.zenletia.galtabex.lesson.practice.ui.AfterClassPracticeSpacialWordGuideActivity
import com.zenletia.galtabex.lesson.practice.ui.AfterClassPracticeSpacialWordResultActivity
import com.zenletia.galtabex.lesson.practice.ui.AfterClassWrongWordsListActivity
import com.zenletia.galtabex.lesson.purchased.ui.viewpager2.PurchasedLessonViewPager2Activity
import com.zenletia.galtabex.lesson.startGroup.ui.GroupDetailActivity
import com.zenletia.galtabex.lesson.startGroup.ui.GroupMainActivity
import com.zenletia.galtabex.lesson.startGroup.ui.MyGroupActivity
import com.zenletia.galtabex.lesson.startGroup.ui.StartGroupActivity
import com.zenletia.galtabex.webview.WebViewActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import stubserver.StubServer
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** After-class and group jobs: daily tasks, practice, word drill, wrong-word book, stage test,
 *  task card, study groups, class feed and dynamics, each started as a user starts it (a push action, the course
 *  home's tabs and buttons). One app run: the signed-in user stays signed in from one test to the next. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AfterClassGroupJobsTest {

    /**
     * One server for the whole class: it is started before the first test and stopped after the
     * last, so requests and registered answers outlive a single test unless a test clears them.
     */
    companion object {
        @BeforeClass @JvmStatic fun servers() = StubServer.start()
        @AfterClass @JvmStatic fun stopServers() = StubServer.stop()
    }

    /**
     * The Robolectric application, used to build intents for screens opened directly and to grant
     * permissions through its shadow.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * JUnit runs this after every test, whether the test passed or failed.
     */
    @After
    fun closeScreens() = AppHost.closeScreens()

    /**
     * Runs before every test in this order, so the user is signed in before any screen opens and
     * each test starts from the fixture files; f_row64 shows that resetAnswers also drops a
     * replaced paper, which is why it registers the paper again after the call.
     */
    @Before
    fun signedIn() {
        // Sets the device id on the application before sign-in.
        StartApp.deviceId(app)
        // The phone's media decoders: every sound the app plays has a length.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        // Signs in again for each test; the class doc says the signed-in user carries over from
        // one test to the next.
        AppHost.signIn()
        // Drops answers registered with StubServer.answer by an earlier test, such as a refused
        // save or a rewritten paper.
        StubServer.resetAnswers()
        // The result is thrown away; h_row66b makes the same call just before a click whose
        // started intent it then checks.
        AppHost.startedIntents()
    }

    /** The course home of course 101 as push myCourseDetail opens it, with the course's display type. */
    private fun courseHome(displayType: Int): PurchasedLessonViewPager2Activity {
        // The fixture is read from the working directory, and every "displayType": N in it is set
        // to the given value; for example, courseHome(9) turns "displayType": 1 into
        // "displayType": 9. The regex needs exactly one space after the colon, and text in any
        // other format is left as it was.
        val detail = File("stubs/data/teaching-course/app/mycourse/get/coursedetail.json").readText()
        // The answer is registered before the push, so the course home's first load of the detail
        // already gets the rewritten type.
        StubServer.answer("GET", "/teaching-course/app/mycourse/get/coursedetail", detail.replace(Regex("\"displayType\": \\d+"), "\"displayType\": $displayType"))
        // courseId is a number here, while some other pushes in this class send ids as strings.
        push("""{"action": "myCourseDetail", "extra": {"courseId": 101, "changeTab": false, "fromPay": false}}""")
        // started gives back the screen of this class that the push opened, so the caller can tap
        // and read texts on it.
        return started(PurchasedLessonViewPager2Activity::class.java)
    }

    /** The course home's daily-task tab (type 101, the first tab of a plain course). */
    private fun dailyTasks(): PurchasedLessonViewPager2Activity {
        // Display type 1 is the plain course, whose first tab the helper's doc gives as the daily
        // tasks.
        val home = courseHome(1)
        // The request for the day's work is checked before the home is handed back, so callers tap
        // rows that come from that answer.
        request("/teaching-course/app/course/task/daily/work")
        return home
    }

    /**
     * Both texts come from the daily-work fixture. The recommendations request is checked after
     * the list is shown.
     */
    @Test
    fun a_row59_dailyTaskTabListsTheDaysTasks() {
        // Clears the recorded requests, so the request checks below match only calls made in this
        // test.
        StubServer.clearRequests()
        val home = dailyTasks()
        assertShows(home, "Special Exe name 1")
        assertShows(home, "Stage Test title 2")
        request("/teaching-course/app/course/task/daily/recommendations")
    }

    /**
     * The push gives lessonId as the string "101", and the test checks that it reaches the list
     * request's query unchanged.
     */
    @Test
    fun b_row60_pushOpensThePracticeListOfALesson() {
        StubServer.clearRequests()
        push("""{"action": "taskPracticeList", "extra": {"lessonId": "101", "courseId": "101"}}""")
        val list = started(TaskExamListActivity::class.java)
        assertShows(list, "Sub Exe name 1")
        assertEquals("101", StubServer.lastRequest("/teaching-course/app/course/lesson/practice/list").query["lessonId"])
    }

    /** With every practice done, a lesson that the server still marks not unlocked (status 1) shows 未解锁 and
     *  opens the lock notice, not the player. */
    @Test
    fun b1_row60_aLessonShownLockedOpensTheLockNotice() {
        // Only the text before "optionalLesson" is rewritten, so entries after that key keep their
        // status. The fixture must contain the key: otherwise indexOf gives -1 and substring(0,
        // -1) throws.
        val json = File("stubs/data/teaching-course/app/course/lesson/practice/list.json").readText()
        val at = json.indexOf("\"optionalLesson\"")
        // Every "status": N that comes directly before "name" in that part becomes 3, and the rest
        // of the JSON is joined back on unchanged.
        StubServer.answer("GET", "/teaching-course/app/course/lesson/practice/list",
            json.substring(0, at).replace(Regex("\"status\": \\d+, \"name\""), "\"status\": 3, \"name\"") + json.substring(at))
        push("""{"action": "taskPracticeList", "extra": {"lessonId": "101", "courseId": "101"}}""")
        val list = started(TaskExamListActivity::class.java)
        assertShows(list, "已完成")
        // A RecyclerView has views only for the rows it lays out, so the list is scrolled to
        // position 5 to bring the 未解锁 row in before the tap.
        list.findViewById<RecyclerView>(R.id.list).scrollToPosition(5)
        tap(list, "未解锁")
        // The lock notice is a text on the same screen; no player screen is looked for.
        assertShows(list, "训练还没完成")
    }

    /**
     * Two questions, two answer posts, one practice-done post, then the result page with its score
     * and time.
     */
    @Test
    fun c_row61_twoAnswersArePostedAndTheResultPageOpens() {
        StubServer.clearRequests()
        // This action sends lessonId and courseId as numbers; the taskPracticeList pushes above
        // send strings.
        push("""{"action": "myCourseDailyExercise", "extra": {"lessonId": 101, "courseId": 101}}""")
        val list = started(TaskExamListActivity::class.java)
        tap(list, "Sub Exe name 1")
        val practice = started(AfterClassPracticeActivity::class.java)
        assertShows(practice, "第一题")
        // The first is answered right (A), the second wrong (A, not B).
        listOf("第一题" to "选项A", "第二题" to "选项A").forEachIndexed { i, (question, option) ->
            assertShows(practice, question)
            // The counter is checked as "第 1/2 题" and then "第 2/2 题", which follows the loop
            // index.
            assertShows(practice, "第 ${i + 1}/2 题")
            tap(practice, option)
            // The test waits until the posts for this question have arrived (1, then 2) before
            // tapping on, so each tap matches exactly one recorded post.
            assertTrue(AppHost.waitFor { StubServer.requests("/teaching-practice/app/practice/answer").size == i + 1 })
            // The button on the last question is 完成训练; on the first it is 下一题.
            tap(practice, if (i == 0) "下一题" else "完成训练")
        }
        val answers = StubServer.requests("/teaching-practice/app/practice/answer").map { it.json.toString() }
        assertTrue(answers[0], answers[0].contains("\"userAnswer\":\"A\""))
        assertTrue(answers[1], answers[1].contains("\"userAnswer\":\"A\""))
        // Each answer's time is the time spent on its question (not the clock), and the practice is marked done once.
        assertTrue(answers.toString(), StubServer.requests("/teaching-practice/app/practice/answer").all { it.json.asJsonObject["spendTime"].asLong in 0..60_000 })
        // The done request is checked before the result screen is looked for.
        request("/teaching-course/app/course/task/practice/done")
        val result = started(AfterClassPracticeResultActivity::class.java)
        assertShows(result, "答对 1/2 题")
        // Exactly one done post, even though two answers were sent.
        assertEquals(1, StubServer.requests("/teaching-course/app/course/task/practice/done").size)
        // The time shown is the answers' spendTime added up (a part of a second counts as one).
        val ms = StubServer.requests("/teaching-practice/app/practice/answer").sumOf { it.json.asJsonObject["spendTime"].asLong }
        // Seconds are the remainder after whole minutes, rounded up. For 2300 ms: 2300/1000%60 =
        // 2, plus 1 for the leftover 300 ms, gives 用时 3秒. For 61000 ms: 1分 and 61%60 = 1 with no
        // leftover, gives 用时 1分1秒. For 60000 ms, s is 0, so only 1分 is shown.
        val s = ms / 1000 % 60 + (if (ms % 1000 > 0) 1 else 0)
        // A part is left out when it is zero, so 0 ms expects just "用时 ".
        assertShows(result, "用时 " + (if (ms >= 60_000) "${ms / 60_000}分" else "") + (if (s > 0) "${s}秒" else ""))
    }

    /** A multiple-choice question read aloud: its player's progress bar loads the app's loading art. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun c_row61a_aMultipleChoiceQuestionsPlayerLoadsItsProgressArt() {
        // questionType 10 becomes 16 everywhere in the fixture, and the first question gets an
        // audio URL, so its player appears.
        val list = File("stubs/data/teaching-practice/app/practice/list.json").readText()
        StubServer.answer("GET", "/teaching-practice/app/practice/list", list.replace("\"questionType\": 10", "\"questionType\": 16")
            .replace("{\"txt\": \"第一题\"}", "{\"txt\": \"第一题\", \"audio\": \"{{host}}/audio/1.mp3\"}"))
        push("""{"action": "myCourseDailyExercise", "extra": {"lessonId": 101, "courseId": 101}}""")
        tap(started(TaskExamListActivity::class.java), "Sub Exe name 1")
        val practice = started(AfterClassPracticeActivity::class.java)
        // A lambda rather than a value, so every poll looks again for a player_progress view that
        // is shown, since the view may appear only after the question loads.
        val progress = { AppHost.views(practice.window.decorView).filterIsInstance<SimpleDraweeView>().firstOrNull { it.id == R.id.player_progress && it.isShown } }
        // Passes once the drawee's hierarchy reports an image, which is the loaded progress art.
        assertTrue(AppHost.waitFor { progress()?.hierarchy?.hasImage() == true })
    }

    /** On the result page, an additional question (of a word question answered wrong) opens itself. */
    @Test
    fun c_row61b_anAdditionalQuestionOfTheResultOpensItself() {
        // The fixture must keep the second question on one line: Regex's "." does not cross a
        // newline, and "!!" throws if no line holds "第二题".
        val list = File("stubs/data/teaching-practice/app/practice/list.json").readText()
        val second = Regex(""".*"第二题".*""").find(list)!!.value.trim()
        // Copies the second question with a new questionNo, used as an additional question below.
        fun sub(no: String) = second.replace("\"questionNo\": \"2\"", "\"questionNo\": \"$no\"")
        // The second question becomes type 13, answered A, with the two copies 2.1 and 2.2 as its
        // sub-questions.
        val wrong = second.replace("\"questionType\": 10", "\"questionType\": 13").replace("\"userAnswer\": null", "\"userAnswer\": \"A\"")
            .replace("\"subQuestion\": null", "\"subQuestion\": [${sub("2.1")}, ${sub("2.2")}]")
        StubServer.answer("GET", "/teaching-practice/app/practice/list", list.replace(second, wrong))
        // The result screen is opened directly with a built intent; the SubExe arguments are used
        // as they stand.
        val result: AfterClassPracticeResultActivity = AppHost.open(Intent(app, AfterClassPracticeResultActivity::class.java)
            .putExtra("course_id", "101").putExtra("lesson_id", "101").putExtra("data", SubExe(901, 3, "Sub Exe name 1", null, null, null, null, 1, null, null)))
        val additions = result.findViewById<RecyclerView>(R.id.rv_addition)
        // Two rows, one for each additional question, 2.1 and 2.2.
        assertTrue(AppHost.waitFor { additions.childCount == 2 })
        // Child 1 is the second row, question 2.2.
        additions.getChildAt(1).performClick()
        // the second additional question comes after the paper's two questions and the first additional one
        assertEquals(3, AppHost.startedIntent(AfterClassPracticeActivity::class.java).getIntExtra("index", -1))
    }

    /**
     * The word drill starts from the daily-task row, goes through its guide, posts one answer and
     * opens the word result.
     */
    @Test
    fun d_row62_wordDrillFromTheDailyTasksPostsTheAnswerAndShowsTheResult() {
        StubServer.clearRequests()
        val home = dailyTasks()
        // The row text, counts included, comes from the daily-work fixture, so the tap fails if
        // those counts change.
        tap(home, "Special Exe name 2 (2/6)")
        val guide = started(AfterClassPracticeSpacialWordGuideActivity::class.java)
        request("/teaching-practice/app/special/word/practice/statistics")
        tap(guide, "继续训练")
        val drill = started(AfterClassPracticeActivity::class.java)
        assertShows(drill, "apple")
        // Choosing 苹果 for "apple" is checked through the answer request that follows; the result
        // of the answer is not.
        tap(drill, "苹果")
        request("/teaching-practice/app/special/word/practice/answer")
        tap(drill, "完成训练")
        started(AfterClassPracticeSpacialWordResultActivity::class.java)
    }

    /**
     * The word guide's 词汇本 button opens the wrong-word list, which then asks for the wrong book.
     */
    @Test
    fun e_row63_wrongWordBookOpensFromTheWordGuide() {
        StubServer.clearRequests()
        val home = dailyTasks()
        tap(home, "Special Exe name 2 (2/6)")
        val guide = started(AfterClassPracticeSpacialWordGuideActivity::class.java)
        tap(guide, "词汇本")
        started(AfterClassWrongWordsListActivity::class.java)
        request("/teaching-practice/app/special/word/practice/wrongbook")
    }

    /** The wrong-word book keeps its tabs and pages when the phone turns (the screen made again). */
    @Test
    fun e_row63b_wrongWordBookKeepsItsTabsWhenMadeAgain() {
        // Built with Robolectric rather than through a push, so the controller can recreate the
        // screen the way a rotation does.
        val intent = Intent(app, AfterClassWrongWordsListActivity::class.java).putExtra("course_id", "101")
        // setup runs the screen up to resumed; recreate then tears it down and builds it again
        // from its saved state.
        val book = Robolectric.buildActivity(AfterClassWrongWordsListActivity::class.java, intent).setup().recreate()
        // try/finally closes the controller even when an assertion fails, so the screen does not
        // stay open into the next test.
        try {
            assertTrue(AppHost.waitFor { AppHost.texts(book.get().window.decorView).containsAll(listOf("已掌握", "错词本")) })
            // An adapter after recreation shows the pager was filled again, not just the tab
            // titles.
            assertTrue(book.get().findViewById<ViewPager>(R.id.viewPager).adapter != null)
        } finally {
            book.close()
        }
    }

    /**
     * Covers a paper with a passage, the exam's guides and timer, one refused save sent again in a
     * batch, the answer sheet and the commit.
     */
    @Test
    fun f_row64_stageTestFromTheDailyTasksRunsItsTimerSavesTwoAnswersAndCommits() {
        StubServer.clearRequests()
        // The test's own paper: its second question is a reading passage with two sub-questions.
        val questions = File("stubs/data/teaching-practice/app/stage-test/all/questions.json").readText()
        // The line holding "测试第二题" must be a single line of the fixture, or "!!" throws.
        val second = Regex(""".*"测试第二题".*""").find(questions)!!.value.trim()
        // Every quoted "2" in the copy becomes the new number, and the title is renamed.
        fun sub(no: String, title: String) = second.replace("\"2\"", "\"$no\"").replace("测试第二题", title)
        // The passage keeps number 2 but is titled 阅读材料, and it holds 2.1 (titled 测试第二题) and 2.2
        // (titled 测试第三题). The paper then has three answerable questions: the first plus the
        // passage's two.
        val passage = sub("2", "阅读材料").replace("\"subQuestion\": null", "\"subQuestion\": [${sub("2.1", "测试第二题")}, ${sub("2.2", "测试第三题")}]")
        val paper = questions.replace(second, passage)
        StubServer.answer("GET", "/teaching-practice/app/stage-test/all/questions", paper)
        val home = dailyTasks()
        tap(home, "Stage Test title 2")
        val begin = started(AfterClassExamBeginActivity::class.java)
        assertShows(begin, "Exam description 1")
        // The start button is clicked directly rather than found by text.
        begin.findViewById<View>(R.id.btn_start).performClick()
        request("/teaching-practice/app/stage-test/apply")
        val exam = started(AfterClassExamActivity::class.java)
        // Guides are added as the last child of this root, so the top one is the child with the
        // highest index.
        val root = exam.rootViewGroup
        // A first-time exam shows its guides over the page; each is tapped away, then the exam starts.
        assertTrue(AppHost.waitFor {
            val top = root.getChildAt(root.childCount - 1)
            if (top.isShown && top.hasOnClickListeners()) top.performClick()
            StubServer.lastRequest("/teaching-practice/app/stage-test/start") != null
        })
        // A running timer is a shown, non-empty text other than 00:00.
        assertTrue(AppHost.waitFor { exam.findViewById<TextView>(R.id.tv_time).let { it.isShown && it.text.isNotEmpty() && it.text != "00:00" } })
        // Two answers, both right (A, then B), each saved as it is chosen; the user swipes on. The first save is refused,
        // so the second sends it again in a batch.
        val pager = exam.findViewById<ViewPager>(R.id.vp_question)
        // Registered before any option is tapped, so the first save gets errorCode 1001.
        StubServer.answer("POST", "/teaching-practice/app/stage-test/answer/save", """{"errorCode": 1001, "errorMsg": "保存失败", "stime": 0, "results": null}""")
        listOf("甲", "丁").forEachIndexed { i, option ->
            while (!AppHost.waitFor(3_000) { option in AppHost.texts(exam.window.decorView) } && pager.currentItem + 1 < pager.adapter!!.count) pager.currentItem = pager.currentItem + 1
            tap(exam, option)
            // One more save request for each option (1, then 2), the refused one included.
            assertTrue(AppHost.waitFor { StubServer.requests("/teaching-practice/app/stage-test/answer/save").size == i + 1 })
            if (i == 0) {
                // check throws IllegalStateException with this message if the manager's fail set
                // stays empty.
                check(AppHost.waitFor { ExamCommitFailManager.failQuestionSet.isNotEmpty() }) { "the refused answer was not kept" }
                // Resetting removes the refused save for the next answer but also the rewritten
                // paper, so the paper is registered again at once.
                StubServer.resetAnswers()
                StubServer.answer("GET", "/teaching-practice/app/stage-test/all/questions", paper)
            }
        }
        // The batch is the refused answer sent again along with the second save.
        request("/teaching-practice/app/stage-test/answer/batchsave")
        // The passage shows its two sub-questions as pages; the second is left unanswered, so handing in asks to confirm.
        assertTrue(listOf("阅读材料", "测试第二题").all { it in AppHost.texts(exam.window.decorView) })
        // The inner pager inside the passage has one page for each sub-question.
        assertEquals(2, exam.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        exam.findViewById<View>(R.id.btn_answer_sheet).performClick()
        val sheet = started(AfterClassExamAnswerSheetActivity::class.java)
        tap(sheet, "交卷")
        // With 2.2 unanswered, handing in opens a dialog, and 确认 there sends the commit.
        tap(AppHost.shownDialog().window!!.decorView, "确认")
        request("/teaching-practice/app/stage-test/answer/commit")
        // Two right of the paper's three questions (the passage's two count apart), the batch's among them.
        assertShows(started(AfterClassExamResultActivity::class.java), "答对 2/3 题")
    }

    /** The stage test keeps its pages (a part's heading, a passage with its sub-questions) when the device is
     *  turned and the system makes the screen and its pages again. */
    @Test
    fun f_row64b_aTurnedStageTestKeepsItsPages() {
        // The first question's line with its trailing comma removed, so a copy of it can sit as
        // the last item of the subQuestion array.
        val questions = File("stubs/data/teaching-practice/app/stage-test/all/questions.json").readText()
        val first = Regex(""".*"测试第一题".*""").find(questions)!!.value.trim().removeSuffix(",")
        // The first question gets one sub-question, a copy numbered 1.1; all other questions stay
        // as they are.
        val passage = first.replace("\"subQuestion\": null", "\"subQuestion\": [${first.replace("\"1\"", "\"1.1\"")}]")
        StubServer.answer("GET", "/teaching-practice/app/stage-test/all/questions", questions.replace(first, passage))
        // dailyTasks registers nothing over the questions answer, so the rewritten paper reaches
        // the exam.
        tap(dailyTasks(), "Stage Test title 2")
        val begin = started(AfterClassExamBeginActivity::class.java)
        assertShows(begin, "Exam description 1")
        begin.findViewById<View>(R.id.btn_start).performClick()
        // The exam is built from the intent the begin screen started, rather than taken from
        // started, so the controller can recreate it.
        val exam = Robolectric.buildActivity(AfterClassExamActivity::class.java, AppHost.startedIntent(AfterClassExamActivity::class.java)).setup()
        // A lambda so each poll reads the texts of the screen current at that time, which after
        // recreate is a new instance.
        val pages = { listOf("单项选择", "测试第一题").all { it in AppHost.texts(exam.get().window.decorView) } }
        assertTrue(AppHost.waitFor(check = pages))
        // Destroys and rebuilds the exam screen the way a configuration change does.
        exam.recreate()
        assertTrue(AppHost.waitFor(check = pages))
        // Closed at the end only, so a failed wait leaves this controller open.
        exam.close()
    }

    /** The answer sheet, made again when the device is turned, still hands the test in and opens the result. */
    @Test
    fun f_row64c_aTurnedAnswerSheetStillHandsInTheTest() {
        // The sheet is built from its started intent and recreated before handing in.
        StubServer.clearRequests()
        tap(dailyTasks(), "Stage Test title 2")
        val begin = started(AfterClassExamBeginActivity::class.java)
        assertShows(begin, "Exam description 1")
        begin.findViewById<View>(R.id.btn_start).performClick()
        val exam = started(AfterClassExamActivity::class.java)
        assertShows(exam, "测试第一题")
        exam.findViewById<View>(R.id.btn_answer_sheet).performClick()
        // As with the exam, the controller is built from the intent that the exam started.
        val sheet = Robolectric.buildActivity(AfterClassExamAnswerSheetActivity::class.java,
            AppHost.startedIntent(AfterClassExamAnswerSheetActivity::class.java)).setup()
        try {
            // The sheet is rebuilt before 交卷 is tapped, so handing in runs on the new instance.
            sheet.recreate()
            tap(sheet.get(), "交卷")
            tap(AppHost.shownDialog().window!!.decorView, "确认")
            request("/teaching-practice/app/stage-test/answer/commit")
            started(AfterClassExamResultActivity::class.java)
        } finally {
            sheet.close()
        }
    }

    /**
     * The punch row's label, count included, comes from the daily-work fixture.
     */
    @Test
    fun g_row65_taskCardOpensWhenTheDaysTasksAreDone() {
        StubServer.clearRequests()
        val home = dailyTasks()
        tap(home, "打卡 (3人已打卡)")
        started(TaskDoneShareActivity::class.java)
        // The punch request is checked after the share screen is found.
        request("/teaching-course/app/course/task/punch")
    }

    /** The day's share sheet (a dialog whose caller is not in this code), shown as a lesson page would show it,
     *  offers WeChat and Weibo and hands the chosen one to its listener. */
    @Test
    fun g_row65b_dayShareSheetHandsTheChosenPlatformOn() {
        // Records each listener call, so the test can check both which platform was chosen and
        // that it was chosen once.
        val chosen = mutableListOf<String>()
        // A plain AppCompatActivity opened by AppHost hosts the dialog.
        DayShareDialog(AppHost.open(AppCompatActivity::class.java), object : DayShareDialog.DayLessonShareLinstener {
            override fun shareWeChat() { chosen += "wechat" }
            override fun shareWeiBo() { chosen += "weibo" }
        }).show()
        // The dialog is picked out by the view it contains.
        val sheet = AppHost.shownDialog(R.id.daylesson_share_weibo).window!!.decorView
        // Exactly these three texts, in this order; any other text in the sheet fails the check.
        assertEquals(listOf("微信好友", "微博", "取消"), AppHost.texts(sheet))
        tap(sheet, "微博")
        // Only shareWeiBo ran, and only once.
        assertEquals(listOf("weibo"), chosen)
    }

    /**
     * Two pushes in one test: the group list for course 101, then the start-group screen with its
     * preLaunch request.
     */
    @Test
    fun h_row66_groupListAndStartAGroup() {
        StubServer.clearRequests()
        push("""{"action": "grabGroupListVc", "extra": {"courseId": 101}}""")
        val groups = started(GroupMainActivity::class.java)
        request("/teaching-grab/app/course/grab/group/page")
        assertShows(groups, "Lesson Title 1")
        push("""{"action": "startClanVc", "extra": {"courseId": 101}}""")
        val start = started(StartGroupActivity::class.java)
        request("/teaching-grab/app/course/grab/group/preLaunch")
        val texts = AppHost.screenTexts(start)
        assertTrue(texts.toString(), "发起组队" in texts)
        // The start screen must show neither text; the list is printed in the message if it does.
        assertFalse(texts.toString(), "标题" in texts || "回到今天" in texts)
    }

    /** The rule link tapped while the team options are still on their way opens the rules once they are in. */
    @Test
    fun h_row66b_ruleLinkTappedBeforeTheTeamOptionsArriveStillWorks() {
        // Holds the preLaunch answer back until the first click on the rule link has been made.
        val tapped = CountDownLatch(1)
        val options = File("stubs/data/teaching-grab/app/course/grab/group/preLaunch.json").readText()
                .replace("\"{{now}}\"", System.currentTimeMillis().toString()).replace("{{host}}", StubServer.url("api"))
        // The handler waits up to 60 s for the latch before answering.
        StubServer.route("GET", "/teaching-grab/app/course/grab/group/preLaunch", "application/json; charset=utf-8") { _, _ ->
            tapped.await(60, TimeUnit.SECONDS)
            options.toByteArray()
        }
        push("""{"action": "startClanVc", "extra": {"courseId": 101}}""")
        val start = started(StartGroupActivity::class.java)
        val rules = start.findViewById<View>(R.id.return_to_today)
        // This click happens while the options request is still held.
        rules.performClick()
        // Releases the held answer once the first click has been made.
        tapped.countDown()
        assertShows(start, "Remind 1")
        // The check always returns false, so this waits the full second; the result is ignored.
        AppHost.waitFor(1_000) { false }
        // Called just before the second click, whose started intent is checked next.
        AppHost.startedIntents()
        rules.performClick()
        // The intent's url must end with the rule path from the options; if it has no url extra,
        // "!!" throws.
        assertTrue(AppHost.startedIntent(WebViewActivity::class.java).getStringExtra("url")!!.endsWith("/h5/ruleUrl/1"))
    }

    /**
     * Group detail for group 102, then my groups for course 101, each checked by its request and a
     * shown text.
     */
    @Test
    fun i_row67_groupDetailAndMyGroups() {
        StubServer.clearRequests()
        push("""{"action": "clantDetailVc", "extra": {"groupId": 102}}""")
        val detail = started(GroupDetailActivity::class.java)
        request("/teaching-grab/app/course/grab/group/detail")
        assertShows(detail, "Lesson Title 2")
        push("""{"action": "myGroupVc", "extra": {"courseId": 101}}""")
        val mine = started(MyGroupActivity::class.java)
        request("/teaching-grab/app/course/grab/group/my")
        assertShows(mine, "我的组队")
    }

    /**
     * The class feed is the second tab of a course with display type 9.
     */
    @Test
    fun j_row68_classFeedTabListsTheDynamics() {
        StubServer.clearRequests()
        val home = courseHome(9)
        // Takes the first TabLayout found under the home's window.
        val tabs = AppHost.views(home.window.decorView).filterIsInstance<TabLayout>().first()
        // Waits for a second tab before clicking, because getTabAt(1) is null until that tab
        // exists.
        assertTrue(AppHost.waitFor { tabs.tabCount > 1 })
        tabs.getTabAt(1)!!.view.performClick()
        request("/teaching-grab/app/course/grab/dynamics")
        assertShows(home, "Dynamic content 1")
    }

    /**
     * Covers comments and replies on a dynamic: send, reply, the row menus, delete, and the 共1条回复
     * link to a comment's page.
     */
    @Test
    fun k_row69_dynamicDetailAndACommentsReplies() {
        StubServer.clearRequests()
        push("""{"action": "dynamicDetailVc", "extra": {"dynamicId": 102}}""")
        val dynamic = started(DynamicActivity::class.java)
        request("/teaching-grab/app/course/grab/dynamics/detail")
        request("/teaching-grab/app/course/grab/dynamics/comments")
        assertShows(dynamic, "Dynamic content 2")
        // a comment and a reply sent (the keyboard up: Robolectric has none to tell of it) show in the lists reloaded,
        // looked for under the list's root (the text box keeps a sent text until the answer is handled)
        val comments = dynamic.findViewById<View>(R.id.tab_fragment_content)
        // The flag is set once on this screen; the later send on the same screen relies on it
        // still being set.
        send(dynamic.apply { keyBoardIsShow = true }, "第二课的例题讲得很清楚")
        // request with a predicate picks the POST among the comment requests; the GET at the start
        // of the test does not match.
        assertEquals("102", request("/teaching-grab/app/course/grab/dynamics/comments") { it.method == "POST" }.param("dynamicId"))
        // it shows under the user's name; tapped, it offers 回复 (a reply goes to it) and 删除 (it is gone)
        assertShows(dynamic, "小考")
        tap(comments, "第二课的例题讲得很清楚")
        // The row menu is the dialog holding tv_dynamicItem2; its 回复 makes the next send a reply
        // to this comment.
        tap(AppHost.shownDialog(R.id.tv_dynamicItem2).window!!.decorView, "回复")
        send(dynamic, "同意")
        // The id of the comment replied to comes from the server's answer to the comment post.
        assertEquals("comments-102-1", request("/teaching-grab/app/course/grab/dynamics/comments/reply") { it.method == "POST" }.param("commentId"))
        tap(comments, "第二课的例题讲得很清楚")
        tap(AppHost.shownDialog(R.id.tv_dynamicItem2).window!!.decorView, "删除")
        // The first 删除 is in the row menu; the second confirms it in the dialog holding
        // tv_dynamicRight.
        tap(AppHost.shownDialog(R.id.tv_dynamicRight).window!!.decorView, "删除")
        assertEquals("comments-102-1", request("/teaching-grab/app/course/grab/dynamics/comments/delete").param("commentId"))
        // Waits until no shown text contains the comment, not just one equal to it.
        assertTrue(AppHost.waitFor { AppHost.screenTexts(dynamic).none { it.contains("第二课的例题讲得很清楚") } })
        // Clears recorded requests so the checks on the comment page see only its own calls.
        StubServer.clearRequests()
        push("""{"action": "commentDetailVc", "extra": {"commentId": "101"}}""")
        val comment = started(DynamicCommentActivity::class.java)
        val replies = comment.findViewById<View>(R.id.tab_fragment_content)
        request("/teaching-grab/app/course/grab/dynamics/comments/detail")
        request("/teaching-grab/app/course/grab/dynamics/comments/reply")
        assertShows(comment, "Comment content 1")
        send(comment.apply { keyBoardIsShow = true }, "我也这么觉得")
        assertEquals("101", request("/teaching-grab/app/course/grab/dynamics/comments/reply") { it.method == "POST" }.param("commentId"))
        // one dialog serves every row: another user's reply (expand 1), tapped after one's own (expand 3), offers no 删除
        tap(replies, "我也这么觉得")
        tap(AppHost.shownDialog(R.id.tv_dynamicItem2).window!!.decorView, "取消")
        // The list is scrolled so the other user's reply, at position 1, is laid out before the
        // tap.
        val list = AppHost.views(replies).filterIsInstance<RecyclerView>().first().apply { scrollToPosition(1) }
        tap(replies, "回复Reply Name 1：Reply content 1")
        val menu = AppHost.shownDialog(R.id.tv_dynamicItem2).window!!.decorView
        // The other user's reply gets exactly these three items, with no 删除.
        assertEquals(listOf("Student 1", "回复", "取消"), AppHost.texts(menu))
        tap(menu, "取消")
        // Back to position 0, where the user's own reply is, for its delete.
        list.scrollToPosition(0)
        tap(replies, "我也这么觉得")
        tap(AppHost.shownDialog(R.id.tv_dynamicItem2).window!!.decorView, "删除")
        tap(AppHost.shownDialog(R.id.tv_dynamicRight).window!!.decorView, "删除")
        assertTrue(AppHost.waitFor { AppHost.screenTexts(comment).none { it.contains("我也这么觉得") } })
        // a reply to one's own comment shows as its 共1条回复 on the dynamic's page opened again, which opens the comment's
        // page with the reply; a reply there to that reply shows whom it answers
        push("""{"action": "dynamicDetailVc", "extra": {"dynamicId": 102}}""")
        val again = started(DynamicActivity::class.java)
        send(again.apply { keyBoardIsShow = true }, "第三课什么时候开始")
        tap(again.findViewById<View>(R.id.tab_fragment_content), "第三课什么时候开始")
        tap(AppHost.shownDialog(R.id.tv_dynamicItem2).window!!.decorView, "回复")
        send(again, "下周一")
        // Matched by content, since earlier replies on the same path were recorded in this test
        // too.
        request("/teaching-grab/app/course/grab/dynamics/comments/reply") { it.param("content") == "下周一" }
        // The reply shows under the comment as 共1条回复, and tapping it opens that comment's page.
        tap(again.findViewById<View>(R.id.tab_fragment_content), "共1条回复")
        val mine = started(DynamicCommentActivity::class.java)
        assertShows(mine, "第三课什么时候开始")
        tap(mine.findViewById<View>(R.id.tab_fragment_content), "下周一")
        tap(AppHost.shownDialog(R.id.tv_dynamicItem2).window!!.decorView, "回复")
        // This screen is new, so the keyboard flag is set again before sending.
        send(mine.apply { keyBoardIsShow = true }, "好的")
        request("/teaching-grab/app/course/grab/dynamics/comments/reply") { it.param("content") == "好的" }
        // The comment's id follows the server's comments-102-N numbering; this one is the second
        // comment in this test.
        push("""{"action": "commentDetailVc", "extra": {"commentId": "comments-102-2"}}""")
        val answered = started(DynamicCommentActivity::class.java).findViewById<View>(R.id.tab_fragment_content)
        // A reply to a reply shows the name of the user it answers before its text.
        assertTrue(AppHost.waitFor { AppHost.texts(answered).contains("回复小考：好的") })
    }

    /**
     * Puts the text in et_comment and clicks tv_commentSend. The keyboard flag is left as it is,
     * so the caller sets keyBoardIsShow on a screen's first send.
     */
    private fun send(screen: AppCompatActivity, text: String) {
        screen.findViewById<EditText>(R.id.et_comment).setText(text)
        screen.findViewById<View>(R.id.tv_commentSend).performClick()
    }

    /**
     * Covers the storage permission ask, the publish button disabled while the text is empty, the
     * post, and the screen closing.
     */
    @Test
    fun l_row70_postADynamicAfterTheStorageGrant_anEmptyOneIsRefused() {
        StubServer.clearRequests()
        // push gives back the screen that asked for the permission, which is used for the shadow
        // lookup.
        val main = push("""{"action": "releaseClanDynamicVc", "extra": {"courseId": "101"}}""")
        // The shadow keeps the last permission request, with its code and names.
        val asked = shadowOf(main).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        // Grants the permissions in the shadow application before the result is delivered.
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // Delivers the result by hand with every permission granted, in the order the request
        // listed them.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        val send = started(SendDynamicActivity::class.java)
        val publish = send.findViewById<TextView>(R.id.tv_right)
        assertFalse(publish.isEnabled)
        send.findViewById<EditText>(R.id.feed_content).setText("今天学完了第一课")
        assertTrue(publish.isEnabled)
        publish.performClick()
        // Waits for a POST on the dynamics path; a GET there does not pass.
        assertTrue(AppHost.waitFor { StubServer.lastRequest("/teaching-grab/app/course/grab/dynamics")?.method == "POST" })
        // The posted JSON must contain the typed text.
        assertTrue(StubServer.lastRequest("/teaching-grab/app/course/grab/dynamics").json.toString().contains("今天学完了第一课"))
        // The send screen finishes after the post.
        assertTrue(AppHost.waitFor { send.isFinishing })
    }

    /**
     * Opens the dynamics page of user 7 in course 101, checks that uid reaches the detail request,
     * then the dynamics request and a shown name.
     */
    @Test
    fun m_row71_aUsersDynamicsPage() {
        StubServer.clearRequests()
        push("""{"action": "clanPersonalVc", "extra": {"courseId": "101", "uid": "7"}}""")
        val user = started(DynamicUserActivity::class.java)
        request("/teaching-grab/app/course/grab/user/detail")
        assertEquals("7", StubServer.lastRequest("/teaching-grab/app/course/grab/user/detail").query["uid"])
        request("/teaching-grab/app/course/grab/user/dynamics")
        assertShows(user, "Student 1")
    }
}
