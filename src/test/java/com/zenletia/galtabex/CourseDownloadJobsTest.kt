package com.zenletia.galtabex

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.google.android.material.tabs.TabLayout
import org.robolectric.shadows.ShadowNetworkInfo
import android.view.View
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkManagerInitializer
import com.ganweixueyuan.app.AppHost
import com.ganweixueyuan.app.AppHost.assertShows
import com.ganweixueyuan.app.AppHost.request
import com.ganweixueyuan.app.AppHost.started
import com.ganweixueyuan.app.R
import com.ganweixueyuan.app.StartApp
import com.galtabex.classroom.LiveHost
import com.galtabex.classroom.view.ClassroomActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.bignerdranch.expandablerecyclerview.model.Parent
import com.zenletia.galtabex.common.chooser.AdapterGroupChooserBottomView
import com.zenletia.galtabex.common.chooser.OnGroupChooserEventListener
import com.zenletia.galtabex.common.dialog.KcUserPrivateInfoDialog
import com.zenletia.galtabex.common.ui.CheckAbleItem
import com.zenletia.galtabex.common.ui.widget.BaseListView
import com.zenletia.galtabex.common.ui.widget.FooterLoadMoreView
import com.zenletia.galtabex.common.upgrade.NetworkChangeReceiver
import com.zenletia.galtabex.database.AppDatabase
import com.zenletia.galtabex.database.migration.Migration15to16
import com.zenletia.galtabex.download.DownLoadFileUtils
import com.zenletia.galtabex.download.manager.DownloadManagerActivity
import com.zenletia.galtabex.lesson.download.cache.LessonCacheActivity
import com.zenletia.galtabex.lesson.download.cache.LessonCacheAllFragment
import com.zenletia.galtabex.lesson.evaluate.CommentActivity
import com.zenletia.galtabex.lesson.purchased.ui.WechatQRCodeGuideDialog
import com.zenletia.galtabex.lesson.evaluate.dialog.FlexibleRankBar
import com.zenletia.galtabex.lesson.purchased.ui.viewpager2.PurchasedLessonViewPager2Activity
import com.zenletia.galtabex.dataPacket.packet.cache.DataPackActivity
import com.zenletia.galtabex.main.mycourse.calendar.ui.CourseCalendarActivity
import com.zenletia.galtabex.main.mycourse.course.ui.InvalidCourseActivity
import com.zenletia.galtabex.main.mycourse.course.ui.ViewDragLayout
import com.zenletia.galtabex.main.view.MainActivity
import com.zenletia.galtabex.play.onlineplay.ui.PlayActivity
import com.zenletia.galtabex.play.offlineplay.ui.OfflinePlayerActivity
import com.zenletia.galtabex.splash.SplashActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import com.zenletia.common.utils.Global
import org.robolectric.shadows.ShadowStatFs
import stubserver.StubServer
import java.io.File

/** Courses and downloads, each started as a user starts it: the course tab, a push action,
 *  the screen's own buttons. One app run: the app's singletons keep their state from one test to the next. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class CourseDownloadJobsTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = StubServer.start()
        @AfterClass @JvmStatic fun stopServers() = StubServer.stop()
    }

    private val app = RuntimeEnvironment.getApplication()

    /** What a phone has and Robolectric lacks: a device id, granted permissions, the manifest's WorkManager, a storage volume. */
    @After
    fun closeScreens() = AppHost.closeScreens()

    @Before
    fun device() {
        StartApp.deviceId(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_PHONE_STATE)
        try { WorkManager.getInstance() } catch (e: IllegalStateException) {
            Robolectric.setupContentProvider(WorkManagerInitializer::class.java, "com.ganweixueyuan.app.workmanager-init")
            // WorkManager asks once, at its first scheduling, whether it runs in the app's own process, and keeps the
            // answer; here a first scheduling from a background thread may come while no app is up (between two tests),
            // and its "no" would stop every later work: it asks now, with the app up, as on a phone
            WorkManagerImpl.getInstance(app).schedulers.forEach { it.schedule() }
        }
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000)
        LiveHost.bindable(com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService::class.java,
                com.liulishuo.filedownloader.services.FileDownloadService.SharedMainProcessService::class.java,
                com.galtabex.live.main.presenter.BackGroundPlayService::class.java)
        // one JVM holds both sides of FileDownloader: the service made again above takes the download messages that the
        // app's side took at its first download (a test's own process keeps them apart), so the app's side takes them back
        com.liulishuo.filedownloader.message.MessageSnapshotFlow.getImpl().setReceiver(com.liulishuo.filedownloader.MessageSnapshotGate())
        StubServer.resetAnswers()
        StubServer.clearRequests()
        AppHost.signIn()
        noDownloads()
    }

    /** Each test starts with no downloads, as after a fresh install: the app's database object outlives a test's files. */
    private fun noDownloads() {
        DownLoadFileUtils.currentDoingTask = null
        AppDatabase.getDefault().run {
            getLessonCacheDao().deleteAllByUid(Global.getUid())
            getCourseDao().deleteAllByUid(Global.getUid())
            geDataPartDao().deleteAllByUid(Global.getUid())
        }
    }

    /** The main screen, past the first-run privacy consent as the user agrees to it. */
    private fun main(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity {
        val main: MainActivity = AppHost.open(intent)
        AppHost.waitFor(5_000) { main.supportFragmentManager.fragments.any { it is KcUserPrivateInfoDialog } }
        main.supportFragmentManager.fragments.filterIsInstance<KcUserPrivateInfoDialog>().forEach {
            it.requireView().findViewById<View>(R.id.bt_confirm).performClick()
        }
        return main
    }

    private fun push(json: String): MainActivity = main(MainActivity.createPushIntent(app, json))

    private fun visible(root: View, id: Int): View? = AppHost.views(root).firstOrNull { it.id == id && it.isShown }

    /** Taps the course home's tab at [index] (tabs for the stand-in course: tasks, live, playback, materials). */
    private fun tab(home: PurchasedLessonViewPager2Activity, index: Int) {
        val tabs = home.findViewById<TabLayout>(R.id.template_body_tablayout)
        assertTrue(AppHost.waitFor { tabs.tabCount > index })
        tabs.getTabAt(index)!!.view.performClick()
    }

    /** The phone is on Wi-Fi (downloads and online play ask first on mobile data). */
    private fun wifi() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    /** The lesson rows on screen: not those of the tab beside it, which the pager keeps laid out off the screen. */
    private fun rows(activity: Activity) = AppHost.views(activity.window.decorView).filter { it.id == R.id.cl_item && it.isShown && it.getGlobalVisibleRect(android.graphics.Rect()) }

    private fun courseHome(courseId: Int = 101): PurchasedLessonViewPager2Activity {
        push("""{"action":"myCourseDetail","extra":{"courseId":$courseId,"changeTab":false}}""")
        return started(PurchasedLessonViewPager2Activity::class.java)
    }

    /** The course home's materials tab, then its data pack list. */
    private fun dataPacks(): DataPackActivity {
        val home = courseHome()
        request("/teaching-course/app/mycourse/get/coursedetail")
        tab(home, 3)
        assertShows(home, "资料下载")
        AppHost.views(home.window.decorView).filterIsInstance<android.widget.TextView>().first { it.text.toString() == "资料下载" && it.isShown }
                .let { (it.parent as View).performClick() }
        return started(DataPackActivity::class.java)
    }

    /** The course home's download icon, the lessons chosen, the download button. */
    private fun chooseLessonToDownload(titles: List<String> = listOf("Lesson Cache Download title 1"), onWifi: Boolean = true, page: Int = 0, courseId: Int = 101): LessonCacheActivity {
        if (onWifi) wifi()
        val home = courseHome(courseId)
        request("/teaching-course/app/mycourse/get/coursedetail")
        AppHost.waitFor { home.viewModel.getCourseInfo() != null }
        home.findViewById<View>(R.id.bar_text).performClick()
        val cache = started(LessonCacheActivity::class.java)
        request("/teaching-extension/app/mycourse/offline/live/list/without/group")
        cache.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).setCurrentItem(page, false)
        titles.forEach { title ->
            assertTrue(AppHost.waitFor { rows(cache).any { AppHost.texts(it).contains(title) } })
            val row = rows(cache).first { AppHost.texts(it).contains(title) }
            row.performClick()
            // the finger scrolls the list on past the chosen row
            generateSequence(row.parent) { it.parent }.filterIsInstance<RecyclerView>().first().scrollBy(0, row.height)
        }
        cache.findViewById<View>(R.id.tvRight).performClick()
        return cache
    }

    @Test
    fun a41_courseTabShowsCoursesAndTodaysLessonsAndDeletesACourse() {
        val main = main()
        main.findViewById<RadioButton>(R.id.myCourseTab).performClick()
        assertShows(main, "2027考研数学全程班")
        assertShows(main, "已学习 12/30 课次")
        assertShows(main, "Day Lesson title 1")
        val row = AppHost.views(main.window.decorView).first { it is ViewDragLayout && it.isShown }
        row.findViewById<View>(R.id.mycourse_list_item_delete_tv).performClick()
        assertShows(main, "是否要删除课程")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
        assertEquals("101", request("/teaching-course/app/mycourse/recycled/add").param("courseId"))
        assertTrue("row removed", AppHost.waitFor { AppHost.texts(main.window.decorView).none { it == "2027考研数学全程班" } })
    }

    /** A course list that failed to load is asked for again when an order succeeds, and then shows. */
    @Test
    fun a41a_courseListFailedOnceLoadsAgainAfterAnOrder() {
        StubServer.answer("GET", "/teaching-course/app/mycourse/get/courselist", """{"errorCode": 1001, "errorMsg": "失败", "stime": 0, "results": null}""")
        val main = main()
        main.findViewById<RadioButton>(R.id.myCourseTab).performClick()
        assertShows(main, "啊哦~网络沉迷于学习不在线啦")
        StubServer.resetAnswers()
        Global.setOrderSuccess(true) // an order is paid, as the payment page reports it
        assertShows(main, "2027考研数学全程班")
    }

    @Test
    fun a42_deletedCourseIsRestored() {
        val main = main()
        main.findViewById<RadioButton>(R.id.myCourseTab).performClick()
        assertShows(main, "2027考研数学全程班")
        main.findViewById<View>(R.id.mycourse_status_iv).performClick()
        shadowOf(app).latestPopupWindow!!.contentView.findViewById<View>(R.id.mycourse_popwindow_delete_tv).performClick()
        val deleted = started(InvalidCourseActivity::class.java)
        assertShows(deleted, "2026考研英语基础班")
        assertTrue(AppHost.screenTexts(deleted).none { it == "2027考研数学全程班" || it == "2025教师资格笔试班" })
        val row = AppHost.views(deleted.window.decorView).first { it is ViewDragLayout && it.isShown }
        val restore = row.findViewById<android.widget.TextView>(R.id.mycourse_list_item_delete_tv)
        assertEquals("还原", restore.text.toString())
        restore.performClick()
        assertShows(deleted, "是否要还原课程")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
        assertEquals("103", request("/teaching-course/app/mycourse/recycled/cancel").param("courseId"))
        deleted.finish()
        main.findViewById<View>(R.id.mycourse_status_iv).performClick()
        shadowOf(app).latestPopupWindow!!.contentView.findViewById<View>(R.id.mycourse_popwindow_expired_tv).performClick()
        val expired = started(InvalidCourseActivity::class.java)
        assertShows(expired, "2025教师资格笔试班")
        assertTrue(AppHost.screenTexts(expired).none { it == "2027考研数学全程班" || it == "2026考研英语基础班" })
    }

    @Test
    fun a43_calendarShowsTheDaysLessonsAndOpensALiveOne() {
        wifi()
        // the day's first lesson is live now (status 4) and supports playback: its row shows its play button
        val day = File("stubs/data/teaching-course/app/calendar/dailylesson.json").readText()
                .replace("\"playStatus\": 2, \"supportPlayback\": 1", "\"playStatus\": 4, \"supportPlayback\": 1")
        StubServer.answer("GET", "/teaching-course/app/calendar/dailylesson", day)
        push("""{"action":"lessonCalendar","extra":{}}""")
        val calendar = started(CourseCalendarActivity::class.java)
        request("/teaching-course/app/calendar/dailylesson")
        assertShows(calendar, "第三章 极限与连续")
        // the live button (white text) draws its level's background
        val live = AppHost.views(calendar.window.decorView).first { it is android.widget.TextView && it.isShown && it.text.toString() == "正在直播" }
        assertNotNull("live button background", live.background.current)
        AppHost.tap(calendar, "正在直播")
        assertEquals("2001", request("/teaching-live/app/lesson/checkLiveType").param("lessonId"))
        assertNotNull(started(ClassroomActivity::class.java))
        // the day's next lesson, further down the list
        calendar.findViewById<RecyclerView>(R.id.common_recyclerview).scrollToPosition(1)
        assertShows(calendar, "第四章 导数")
    }

    /** The day's practice has expired: its row says so and offers no button to start it. */
    @Test
    fun a43b_expiredPracticeShowsNoStartButton() {
        val day = File("stubs/data/teaching-course/app/calendar/dailylesson.json").readText()
                .replace("\"lessonType\": 3,", "\"lessonType\": 3, \"exercise\": {\"status\": 5},")
        StubServer.answer("GET", "/teaching-course/app/calendar/dailylesson", day)
        push("""{"action":"lessonCalendar","extra":{}}""")
        val calendar = started(CourseCalendarActivity::class.java)
        assertShows(calendar, "第三章 极限与连续")
        calendar.findViewById<RecyclerView>(R.id.common_recyclerview).scrollToPosition(1)
        assertShows(calendar, "已过期")
        assertEquals(null, visible(calendar.window.decorView, R.id.btn_lesson_play))
    }

    @Test
    fun a44_syncPromptAsksTheServerForTheTimetable() {
        val main = main()
        main.findViewById<RadioButton>(R.id.myCourseTab).performClick()
        assertShows(main, "是否同步课表到手机日历？")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_right).performClick()
        request("/teaching-course/app/mycourse/calendar/sync")
    }

    @Test
    fun a45_courseHomeShowsTheCourseAndItsTabs() {
        val home = courseHome()
        assertEquals("101", request("/teaching-course/app/mycourse/get/coursedetail").param("courseId"))
        assertShows(home, "资料")
    }

    @Test
    fun a46_classTabShowsSeatsAndTasksGrabsASeatAndPunches() {
        val course = File("stubs/data/teaching-course/app/mycourse/get/coursedetail.json").readText().replace("\"displayType\": 1,", "\"displayType\": 9,")
        StubServer.answer("GET", "/teaching-course/app/mycourse/get/coursedetail", course)
        StubServer.answer("GET", "/teaching-course/app/course/grab/user/courseinfo", """{"errorCode": 0, "errorMsg": "", "results": {"courseTitle": "数学冲刺班", "taskDone": "1", "taskTotal": "3"}}""")
        StubServer.answer("GET", "/teaching-grab/app/course/grab/user/message", """{"errorCode": 0, "errorMsg": "", "results": [{"tag": "通知", "msg": "今晚8点开课"}]}""")
        StubServer.answer("GET", "/teaching-course/app/course/dailytask/list", """{"errorCode": 0, "errorMsg": "", "results": {
            "activity": {"bgImg": "", "action": ""},
            "grabSeats": {"title": "今日抢座", "remainTimes": 2, "seats": [{"name": "前排", "seatIcon": "", "seatId": 7, "seatIndex": 3, "succRate": "成功率80%"}]},
            "tasks": [{"title": "早起打卡", "remind": "7点前打卡", "action": "{\"action\": \"grabEarlyPunch\", \"extra\": {}}"}]}}""")
        StubServer.answer("POST", "/teaching-grab/app/course/grab/action", """{"errorCode": 0, "errorMsg": "", "results": "抢到第3排"}""")
        val home = courseHome()
        tab(home, 0)
        assertShows(home, "主页")
        assertEquals("101", request("/teaching-course/app/course/dailytask/list").param("courseId"))
        assertShows(home, "数学冲刺班")
        assertShows(home, "今日剩余次数 2")
        assertShows(home, "今晚8点开课")
        assertNotNull("banner", visible(home.window.decorView, R.id.iv_classBanner))
        AppHost.tap(home, "成功率80%")
        val grab = request("/teaching-grab/app/course/grab/action")
        assertEquals(listOf("101", "7", "3"), listOf("courseId", "seatId", "seatIndex").map { grab.param(it) })
        assertShows(home, "抢座成功")
        assertShows(home, "抢到第3排")
        AppHost.dialogView(R.id.tv_postSeatCommit).performClick()
        AppHost.tap(home, "早起打卡")
        assertEquals("101", request("/teaching-grab/app/course/grab/early/punch").param("courseId"))
    }

    @Test
    fun a47_liveTabListsTheLessons() {
        val home = courseHome()
        request("/teaching-course/app/mycourse/get/coursedetail")
        tab(home, 1)
        request("/teaching-course/app/mycourse/timetable/live")
        assertShows(home, "Purchased title 1")
    }

    @Test
    fun a59_materialsTabQueuesAFileOfADataPack() {
        wifi()
        val packs = dataPacks()
        request("/teaching-extension/app/mycourse/material/list")
        assertShows(packs, "第一章 讲义")
        AppHost.views(packs.window.decorView).first { it.id == R.id.data_pack_item && it.isShown }.performClick()
        val files = started(DataPackActivity::class.java)
        assertEquals("601", request("/teaching-extension/app/mycourse/material/sub/list").param("materialId"))
        assertShows(files, "第一章 讲义.pdf")
        assertTrue(AppHost.screenTexts(files).none { it == "第二章 讲义.pdf" })
        AppHost.views(files.window.decorView).first { it.id == R.id.data_pack_item && it.isShown }.performClick()
        assertTrue("file queued", AppHost.waitFor {
            com.zenletia.galtabex.dataPacket.packet.db.IPartDbModel.Factory.create().getPartById("701") != null
        })
    }

    /** A data pack whose download has begun, no file of it finished yet, keeps its download state in the course's pack list. */
    @Test
    fun a59b_aPackStillDownloadingKeepsItsStateInThePackList() {
        AppDatabase.getDefault().getDataPacketDao().save(com.zenletia.galtabex.lesson.db.DataPacketDb().apply {
            packetId = "601"; courseId = "101"; localuid = Global.getUid(); name = "第一章 讲义"; downloadStatus = 3; downloadedCount = 0
        })
        val packs = dataPacks()
        assertShows(packs, "第一章 讲义")
        val list = packs.supportFragmentManager.fragments.filterIsInstance<com.zenletia.galtabex.dataPacket.packet.cache.DataPackFragment>().first().mAdapter.rvDatas
        assertEquals(3, list.first { it.id == "601" }.downloadStatus)
    }

    @Test
    fun a49_weChatServicePushShowsTheQrCode() {
        val main = push("""{"action":"weChatServiceAlert","extra":{"url":"http://127.0.0.1/img/qr.png"}}""")
        assertTrue(AppHost.waitFor { main.supportFragmentManager.fragments.any { it.javaClass.simpleName == "TaskQRCodeGuideDialog" } })
    }

    /** The WeChat QR-code guide (a dialog whose caller is not in this code), built as a caller builds it with a
     *  title and a link, shows the title and a code that reads back as the link. */
    @Test
    fun a49b_qrCodeGuideShowsTheTitleAndTheLinksCode() {
        val host: AppCompatActivity = AppHost.open(AppCompatActivity::class.java)
        WechatQRCodeGuideDialog.Builder(host).setTitle("添加<b>班主任</b>微信").setQRCodeUrl("https://u.wechat.com/kc-101").create()
                .show(host.supportFragmentManager, "qrcode")
        assertShows(host, "添加班主任微信")
        val code = host.supportFragmentManager.findFragmentByTag("qrcode")!!.requireView().findViewById<ImageView>(R.id.iv_qrcode)
        assertTrue(AppHost.waitFor { code.drawable is BitmapDrawable })
        val bitmap = (code.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))),
                mapOf(DecodeHintType.PURE_BARCODE to true))
        assertEquals("https://u.wechat.com/kc-101", read.text)
    }

    /** An enrolment still to do (status 1) with neither a link nor a task leaves the course home open. */
    @Test
    fun a49c_enrolmentWithoutTaskOrLinkOpensTheCourseHome() {
        val course = File("stubs/data/teaching-course/app/mycourse/get/coursedetail.json").readText()
                .replace(Regex("\"enrollTasks\": \\[.*],\\s*\"enrollUrl\": \"[^\"]*\""), "\"enrollTasks\": [], \"enrollUrl\": \"\"")
        StubServer.answer("GET", "/teaching-course/app/mycourse/get/coursedetail", course)
        assertShows(courseHome(), "资料")
    }

    @Test
    fun a50_lessonIsRatedFromTheLessonList() {
        val home = courseHome()
        tab(home, 1)
        request("/teaching-course/app/mycourse/timetable/live")
        assertTrue(AppHost.waitFor { visible(home.window.decorView, R.id.lesson_item_commnet_txt) != null })
        visible(home.window.decorView, R.id.lesson_item_commnet_txt)!!.performClick()
        val comment = started(CommentActivity::class.java)
        request("/teaching-live/app/comment/commentPageInfo")
        // no comment of the user's yet: the rating is written and shows as the user's own
        val edit = comment.findViewById<View>(R.id.my_comment_goto_edit)
        assertTrue(AppHost.waitFor { edit.isShown })
        edit.performClick()
        val dialog = AppHost.shownDialog(R.id.et_my_comment)
        dialog.findViewById<FlexibleRankBar>(R.id.rank).setRankAndMaxRank(4, 5)
        dialog.findViewById<android.widget.EditText>(R.id.et_my_comment).setText("例题讲得透彻")
        dialog.findViewById<View>(R.id.btn_submit).performClick()
        assertShows(comment, "例题讲得透彻")
        assertTrue(AppHost.waitFor { !edit.isShown })
    }

    @Test
    fun a51_openPlayerPushOpensTheClassroom() {
        wifi()
        push("""{"action":"openPlayer","extra":{"lessonId":"2001","courseId":"101","title":"第三章 极限与连续"}}""")
        assertEquals("2001", request("/teaching-live/app/lesson/checkLiveType").param("lessonId"))
        assertNotNull(started(ClassroomActivity::class.java))
    }

    @Test
    fun a52_webReplayPlayerLoadsTheLiveUrl() {
        wifi()
        val answer = File("stubs/data/teaching-live/app/lesson/checkLiveType.json").readText().replace("\"liveType\": 1", "\"liveType\": 0")
        StubServer.answer("GET", "/teaching-live/app/lesson/checkLiveType", answer)
        push("""{"action":"openPlayer","extra":{"lessonId":"2001","courseId":"101","title":"第三章 极限与连续"}}""")
        val play = started(PlayActivity::class.java)
        // the title bar keeps a bar's height and the web player shows below it (its frame: under Robolectric a
        // WebView takes no frame of its own)
        val bar = play.findViewById<View>(R.id.title_rl)
        val player = play.findViewById<View>(R.id.player_webView).parent as View
        val shown = android.graphics.Rect()
        assertTrue("player shown below the bar", AppHost.waitFor { player.getGlobalVisibleRect(shown) && shown.height() > 0 && shown.top >= bar.bottom })
    }

    @Test
    fun a00_downloadedRecordingIsListedInMyDownloadsAndPlaysOffline() {
        // chosen on mobile data, the lesson waits for Wi-Fi while the download manager is open
        chooseLessonToDownload(onWifi = false)
        assertTrue("lesson queued", AppHost.waitFor { lessonRow() != null })
        push("""{"action":"downloadmanager","extra":{}}""")
        val manager = started(DownloadManagerActivity::class.java)
        assertShows(manager, "等待中")
        // Wi-Fi comes on: the system hands the app's network receiver the change, which starts the download
        wifi()
        NetworkChangeReceiver().onReceive(app, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        assertTrue("downloaded", AppHost.waitFor { lessonRow()?.downloadStatus == 1 })
        assertTrue("file saved", File(DownLoadFileUtils.getSavedPath(lessonRow()!!)).length() > 0)
        // the manager reads the finished state: nothing is left to download and it closes
        assertTrue("manager emptied", AppHost.waitFor { manager.isFinishing })
        // my downloads lists the course once its lesson is done, and nothing as downloading
        push("""{"action":"myMaterial","extra":{}}""")
        val mine = started(com.zenletia.galtabex.download.my.MyDownloadActivity::class.java)
        assertShows(mine, "Lesson Info title 1")
        assertTrue("nothing downloading", AppHost.waitFor { visible(mine.window.decorView, R.id.item_downloading) == null })
        assertEquals(1, lessonRow()!!.downloadStatus)
        push("""{"action":"openPlayer","extra":{"lessonId":"101","courseId":"101"}}""")
        assertNotNull(started(OfflinePlayerActivity::class.java))
    }

    @Test
    fun a54_chosenLessonIsQueuedForDownload() {
        // chosen in the 私教服务 tab, the lesson downloads to its end
        val cache = chooseLessonToDownload(listOf("Lesson Cache Download title 4"), page = 1, courseId = 102)
        // the date tab and the 私教服务 tab list the lessons of course 102 only (laid out whole: the phone here is small)
        val tabs = generateSequence(cache.supportFragmentManager.fragments) { f -> f.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }.flatten()
        val texts = { tab: androidx.fragment.app.Fragment ->
            val list = AppHost.views(tab.requireView()).filterIsInstance<RecyclerView>().first()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            AppHost.texts(list)
        }
        val list = texts(tabs.filterIsInstance<LessonCacheAllFragment>().first())
        assertTrue(list.contains("Lesson Cache Download title 3"))
        assertTrue(list.none { it == "Lesson Cache Download title 2" })
        val service = tabs.filterIsInstance<com.zenletia.galtabex.lesson.download.cache.LessonPersonalServiceCacheFragment>().first()
        assertTrue(AppHost.waitFor { texts(service).contains("Lesson Cache Download title 4") })
        assertTrue(texts(service).none { it == "Lesson Cache Download title 1" })
        assertTrue("lesson queued", AppHost.waitFor { lessonRow("104") != null })
        assertTrue("row marked", AppHost.waitFor { AppHost.texts(cache.window.decorView).any { it == "正在下载" || it == "已下载" } })
        assertTrue("downloaded, not paused", AppHost.waitFor { lessonRow("104")?.downloadStatus == 1 })
        // the course's downloaded page shows it under 私教课, in its group
        push("""{"action":"myMaterial","extra":{}}""")
        AppHost.tap(started(com.zenletia.galtabex.download.my.MyDownloadActivity::class.java).window.decorView, "Lesson Info title 1")
        val completed = started(com.zenletia.galtabex.download.completed.DownloadCompletedActivity::class.java)
        AppHost.tap(completed, "私教课")
        val trainer = completed.supportFragmentManager.fragments.first { it.arguments?.getString("sort_type") == "3" }.requireView()
        AppHost.tap(trainer, "Assist Stage Title 4")
        assertTrue("under 私教课", AppHost.waitFor { AppHost.texts(trainer).contains("Lesson Cache Download title 4") })
    }

    private fun lessonRow(lessonId: String = "101") = AppDatabase.getDefault().getLessonCacheDao().getByLessonId(Global.getUid(), lessonId)

    @Test
    fun a57_engineWorksSaveTheCourseAndItsLessons() {
        chooseLessonToDownload()
        assertTrue("lesson saved by the child work", AppHost.waitFor { lessonRow()?.downloadStatus in listOf(1, 3, 4) })
        assertEquals("Lesson Info title 1", AppDatabase.getDefault().getCourseDao().getByUidAndCourseID(Global.getUid(), "101").title)
    }

    @Test
    fun a55_downloadManagerPausesAWaitingLesson() {
        // on mobile data two lessons wait: the app asks before it downloads the first, and the user declines
        val cache = chooseLessonToDownload(listOf("Lesson Cache Download title 1", "Lesson Cache Download title 2"), onWifi = false)
        assertTrue("lessons queued", AppHost.waitFor { lessonRow() != null && lessonRow("102") != null })
        assertShows(cache, "当前为非WiFi网络，继续下载将消耗流量")
        AppHost.dialogView(R.id.dialog_cancel).performClick()
        push("""{"action":"downloadmanager","extra":{}}""")
        val manager = started(DownloadManagerActivity::class.java)
        assertShows(manager, "Lesson Cache Download title 1")
        assertShows(manager, "等待中")
        managerRow(manager).performClick()
        assertShows(manager, "已暂停")
        assertTrue("paused in the database", AppHost.waitFor { lessonRow()?.downloadStatus == 2 })
        // Wi-Fi comes on: the other lesson downloads, the paused one stays paused until the user starts it
        wifi()
        NetworkChangeReceiver().onReceive(app, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        val (paused, other) = listOf("101", "102").map { java.net.URI(lessonRow(it)!!.downloadUrl).path }
        assertTrue("a lesson downloads", AppHost.waitFor { StubServer.requests(paused).isNotEmpty() || StubServer.requests(other).isNotEmpty() })
        assertTrue("paused lesson not downloaded", StubServer.requests(paused).isEmpty())
        request(other)
        assertEquals(2, lessonRow()!!.downloadStatus)
        assertTrue(AppHost.texts(managerRow(manager)).contains("已暂停"))
        // the downloaded lesson shows in its tab of the course's downloaded page, in its group
        assertTrue("other lesson downloaded", AppHost.waitFor { lessonRow("102")?.downloadStatus == 1 })
        push("""{"action":"myMaterial","extra":{}}""")
        AppHost.tap(started(com.zenletia.galtabex.download.my.MyDownloadActivity::class.java).window.decorView, "Lesson Info title 1")
        val completed = started(com.zenletia.galtabex.download.completed.DownloadCompletedActivity::class.java)
        AppHost.tap(completed.window.decorView, "Stage Group Name 2")
        assertShows(completed, "Lesson Cache Download title 2")
    }

    private fun managerRow(manager: Activity): View {
        val list = AppHost.views(manager.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown }
        return (0 until list.childCount).map { list.getChildAt(it) }.first { AppHost.texts(it).contains("Lesson Cache Download title 1") }
    }


    @Test
    fun a58_databaseKeepsTheCourseAndLessonOfTheUser() {
        chooseLessonToDownload()
        assertTrue("lesson saved", AppHost.waitFor { lessonRow() != null })
        assertEquals("Lesson Cache Download title 1", lessonRow()!!.title)
        assertEquals(1, AppDatabase.getDefault().getLessonCacheDao().getListForCurrentUser(Global.getUid()).size)
    }

    /** The check at launch of the files of a signed-in user: a finished file that is gone leaves the list, also
     *  when a part before it is a link with no file extension. */
    @Test
    fun a60_launchDropsAFinishedFileThatIsGone() {
        fun part(id: String, url: String, status: Int) = com.zenletia.galtabex.lesson.db.DataPartDb().apply {
            partId = id; packetId = "601"; courseId = "101"; localuid = Global.getUid(); name = "讲义$id"; setUrl(url); downloadStatus = status
        }
        AppDatabase.getDefault().geDataPartDao().saveAll(listOf(part("801", "http://localhost/files/notes", 2),
                part("802", "${StubServer.url("web")}/files/gone.pdf", 1)))
        AppHost.open(SplashActivity::class.java)
        val parts = com.zenletia.galtabex.dataPacket.packet.db.IPartDbModel.Factory.create()
        assertTrue("gone file dropped", AppHost.waitFor { parts.getPartById("802") == null })
        assertNotNull(parts.getPartById("801"))
    }

    /** A lesson row of the group chooser, checked or not. */
    class ChoiceRow(private var checked: Boolean = false) : CheckAbleItem {
        override fun canSelect() = true
        override fun setChecked(checked: Boolean) { this.checked = checked }
        override fun isChecked() = checked
    }

    /** A course of the group chooser with its lesson rows. */
    class ChoiceGroup(private val rows: MutableList<ChoiceRow>) : Parent<ChoiceRow> {
        override fun getChildList() = rows
        override fun isInitiallyExpanded() = true
    }

    /** The group chooser's left button (check box and text) selects every lesson, then clears them. */
    @Test
    fun a61_theGroupChoosersLeftButtonSelectsAllThenClears() {
        val host: Activity = AppHost.open(Activity::class.java)
        val chooser = AdapterGroupChooserBottomView<ChoiceGroup, ChoiceRow>(host, Robolectric.buildAttributeSet().build())
        host.setContentView(chooser)
        val rows = mutableListOf(ChoiceRow(), ChoiceRow())
        val events = mutableListOf<Boolean>()
        chooser.setOnChooserEventListener(object : OnGroupChooserEventListener<ChoiceGroup, ChoiceRow> {
            override fun onSelectEvent(isAllChoose: Boolean, childList: List<ChoiceRow>) { events += isAllChoose }
            override fun onExecuteEvent(childList: List<ChoiceRow>) {}
            override fun onNotChooseLeftEvent() {}
            override fun onNotChooseRightEvent() {}
        })
        chooser.setChooserDataAdapter(ConcatAdapter(), listOf(ChoiceGroup(rows)))
        chooser.findViewById<View>(R.id.btn_left).performClick()
        assertTrue(rows.all { it.isChecked() })
        chooser.findViewById<View>(R.id.btn_left).performClick()
        assertTrue(rows.none { it.isChecked() })
        assertEquals(listOf(true, false), events)
    }

    /** A list scrolled down, then back to the top, stays at the top when its rows come again. */
    @Test
    fun a62_aListBackAtTheTopStaysThereWithItsNewRows() {
        val host: Activity = AppHost.open(Activity::class.java)
        val list = object : BaseListView(host) {
            override fun createFooterView(): FooterLoadMoreView = throw UnsupportedOperationException()
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
        }
        host.setContentView(list)
        val rows = (1..50).map { "Lesson $it" }
        list.adapter = ArrayAdapter(host, android.R.layout.simple_list_item_1, rows)
        list.setSelection(20)
        assertTrue(AppHost.waitFor { list.firstVisiblePosition == 20 })
        list.setSelection(0)
        assertTrue(AppHost.waitFor { list.firstVisiblePosition == 0 && list.getChildAt(0)?.top == 0 })
        list.adapter = ArrayAdapter(host, android.R.layout.simple_list_item_1, rows)
        assertTrue(AppHost.waitFor { !list.isLayoutRequested && list.childCount > 0 })
        assertEquals(0, list.firstVisiblePosition)
    }

    /** A database installed at version 15 keeps its lesson records through the upgrade, in the table that the app reads. */
    @Test
    fun a61_upgradeFrom15KeepsTheLessonRecords() {
        app.deleteDatabase("v15.db")
        val v15 = FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(app).name("v15.db")
                .callback(object : SupportSQLiteOpenHelper.Callback(15) {
                    override fun onCreate(db: SupportSQLiteDatabase) = db.execSQL("CREATE TABLE `lesson_record` (`localUid` INTEGER NOT NULL, `courseId` TEXT NOT NULL, `lessonId` TEXT NOT NULL, `ctime` INTEGER NOT NULL, PRIMARY KEY(`localUid`, `lessonId`))")
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                }).build()).writableDatabase
        v15.execSQL("INSERT INTO `lesson_record` VALUES (7, '101', '2001', 1)")
        Migration15to16().migrate(v15)
        assertEquals(TableInfo.read(AppDatabase.getDefault().openHelper.readableDatabase, "LessonRecord"), TableInfo.read(v15, "LessonRecord"))
        v15.query("SELECT `lessonId` FROM `LessonRecord`").use { assertTrue(it.moveToFirst()); assertEquals("2001", it.getString(0)) }
        v15.close()
    }
}
