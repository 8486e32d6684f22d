package com.zenletia.galtabex

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ganweixueyuan.app.AppHost
import com.ganweixueyuan.app.R
import com.ganweixueyuan.app.StartApp
import com.google.gson.Gson
import com.xiaomi.mipush.sdk.MiPushMessage
import com.zenletia.galtabex.account.login.LoginActivity
import com.zenletia.galtabex.common.dialog.KcUserPrivateInfoDialog
import com.zenletia.galtabex.common.zbar.ZBarActivity
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson
import com.zenletia.galtabex.main.home.MainFragment
import com.zenletia.galtabex.main.view.HomeFragment
import com.zenletia.galtabex.main.view.MainActivity
import com.zenletia.galtabex.mall.mix.MixContentActivity
import com.zenletia.galtabex.mall.mix.MixContentFragment
import com.zenletia.galtabex.mall.view.CourseGroupActivity
import com.zenletia.galtabex.payment.PaymentActivity
import com.zenletia.galtabex.play.onlineplay.ui.PlayActivity
import com.zenletia.galtabex.providers.AppFileProvider
import com.zenletia.galtabex.splash.GuideActivity
import com.zenletia.galtabex.splash.SplashActivity
import com.zenletia.galtabex.tracker.Tracker
import com.zenletia.galtabex.tracker.TrackerUploadManager
import com.zenletia.galtabex.webview.WebViewActivity
import com.zenletia.ganwei.home.GanWeiHomeFragment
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File
import java.util.concurrent.TimeUnit

/** Start and router jobs: launcher to main screen, first-run guide, privacy consent, tabs,
 *  home, push router and receiver, launchers, tracker, file provider, system receivers. In one process, as on a
 *  phone: the app's singletons keep their state from one test to the next, so they run in order. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class StartJobsTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = StubServer.start()
        @AfterClass @JvmStatic fun stopServers() = StubServer.stop()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        StartApp.deviceId(app)
    }

    @After
    fun closeScreens() = AppHost.closeScreens()

    /** First, while no screen of the app is alive: a MiPush notification of type 2 is clicked. */
    @Test
    fun a0_pushClickWithNoScreenAliveOpensItsAction() {
        val action = "{\"action\":\"link\",\"extra\":{\"url\":\"${StubServer.url("web")}/h5/notice\"}}"
        val message = MiPushMessage().apply {
            content = "{\"action\":${Gson().toJson(action)},\"desc\":\"课程提醒\",\"time\":0,\"type\":2}"
            extra["type"] = "2"
        }
        app.sendBroadcast(Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.packageName).putExtra("key_message", message))
        val main = AppHost.startedIntent(MainActivity::class.java, last = true)
        assertEquals(action, main.data!!.getQueryParameter("action"))
    }

    @Test
    fun a_privacyConsentShowsOnFirstRun() {
        val main: FragmentActivity = AppHost.open(MainActivity::class.java)
        assertTrue(AppHost.waitFor { main.supportFragmentManager.fragments.any { it is KcUserPrivateInfoDialog } })
    }

    @Test
    fun b_launcherAsksForTheSplashAdThenOpensTheGuide() {
        AppHost.open(SplashActivity::class.java)
        assertNotNull(StubServer.awaitRequest("/kc-main-commodity/api/homepage/getStartUpAd", 10_000))
        AppHost.startedIntent(GuideActivity::class.java, last = true)
    }

    /** A launch with no ad (state 0) opens the next screen once, though the ad's answer and the one-second
     *  fallback both lead there. */
    @Test
    fun b1_launchWithoutAnAdOpensTheNextScreenOnce() {
        val ad = File("stubs/data/kc-main-commodity/api/homepage/getStartUpAd.json").readText()
        StubServer.answer("GET", "/kc-main-commodity/api/homepage/getStartUpAd", ad.replace("\"state\": 1", "\"state\": 0"))
        try {
            AppHost.startedIntents()
            StubServer.clearRequests()
            val splash: SplashActivity = AppHost.open(SplashActivity::class.java)
            assertTrue(AppHost.waitFor { StubServer.requests("/kc-main-commodity/api/homepage/getStartUpAd").isNotEmpty() })
            var answered = false
            splash.viewModel.adBeanLiveData.observeForever { answered = true }
            assertTrue(AppHost.waitFor { answered && splash.isFinishing })
            ShadowLooper.idleMainLooper(SplashActivity.SPLASH_DISPLAY_TIME + 100L, TimeUnit.MILLISECONDS)
            val next = listOf(GuideActivity::class.java.name, MainActivity::class.java.name)
            assertEquals(1, AppHost.startedIntents().count { it.component?.className in next })
        } finally {
            StubServer.resetAnswers()
        }
    }

    @Test
    fun c_guideChoicesLeadToTheMainScreen() {
        val guide: GuideActivity = AppHost.open(GuideActivity::class.java)
        listOf(R.id.study_stage_next_tv, R.id.test_target_objective_next_tv).forEach { nextId ->
            AppHost.waitFor { guide.findViewById<View>(nextId)?.isShown == true && firstCheckBox(guide.window.decorView) != null }
            firstCheckBox(guide.window.decorView)!!.performClick()
            guide.findViewById<View>(nextId).performClick()
        }
        AppHost.startedIntent(MainActivity::class.java, last = true)
    }

    @Test
    fun d_courseTabSendsAGuestToSignIn() {
        val main: MainActivity = AppHost.open(MainActivity::class.java)
        AppHost.startedIntents()
        main.findViewById<RadioButton>(R.id.myCourseTab).performClick()
        AppHost.startedIntent(LoginActivity::class.java, last = true)
        assertEquals(R.id.mallTab, main.findViewById<RadioGroup>(R.id.navigationBarLayout).checkedRadioButtonId)
    }

    /** At launch the home tab shows its web page. */
    @Test
    fun e_homeTabShowsTheHomePageAtLaunch() {
        val main: MainActivity = AppHost.open(MainActivity::class.java)
        assertTrue(AppHost.waitFor {
            main.supportFragmentManager.fragments.any { it is GanWeiHomeFragment && it.isVisible }
        })
        val web = AppHost.views(main.window.decorView).filterIsInstance<WebView>().first()
        assertEquals("https://www.baidu.com/", shadowOf(web).lastLoadedUrl)
    }

    /** The native mall home (a screen whose caller is not in this code), hosted as the home tab would host
     *  it, shows the server's sections and icons, and an icon opens its target; its older tab form shows the tabs. */
    @Test
    fun f_nativeMallHomeShowsSectionsAndOpensAnIcon() {
        val main: MainActivity = AppHost.open(MainActivity::class.java)
        host(main, MainFragment())
        AppHost.assertShows(main, "Home Title 1")
        AppHost.assertShows(main, "Resource title 1")
        AppHost.startedIntents()
        AppHost.views(main.window.decorView).filterIsInstance<TextView>()
            .first { it.id == R.id.tv_itemTransformers && it.text == "Resource title 1" }.let { it.parent as View }.performClick()
        assertTrue(AppHost.startedIntent(WebViewActivity::class.java, last = true).getStringExtra("url")!!.endsWith("/h5/appTargetUrl/1"))

        val tabs: MainActivity = AppHost.open(MainActivity::class.java)
        host(tabs, HomeFragment())
        AppHost.assertShows(tabs, "Home Tab name 1")
    }

    private fun host(main: MainActivity, fragment: Fragment) {
        AppHost.waitFor { main.supportFragmentManager.fragments.isNotEmpty() }
        main.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitNow()
    }

    /** A pushed column page lists the column's courses, each tab its own (the data file's firstClass). */
    @Test
    fun g_pushedColumnPageListsItsCourses() {
        AppHost.push("{\"action\":\"columnPage\",\"extra\":{\"columnId\":7,\"title\":\"考研专栏\"}}")
        val intent = AppHost.startedIntent(MixContentActivity::class.java, last = true)
        assertEquals(7, intent.getIntExtra("id", 0))
        val column: MixContentActivity = AppHost.open(intent)
        AppHost.assertShows(column, "Course name 1")
        assertEquals("7", StubServer.lastRequest("/kc-main-commodity/api/commodity/column/menu")!!.query["id"])
        val tab = { firstClass: Int -> column.supportFragmentManager.fragments.filterIsInstance<MixContentFragment>()
            .firstOrNull { it.arguments?.getInt("wsType") == firstClass }?.view?.let { AppHost.texts(it) }.orEmpty() }
        AppHost.tap(column, "Home Tab name 2")
        assertTrue(AppHost.waitFor { "Course name 2" in tab(2) })
        assertTrue("Course name 1" in tab(1) && "Course name 2" !in tab(1))
        assertTrue("Course name 1" !in tab(2))
    }

    /** A course group's page (a screen whose caller is not in this code), opened by its own launch() with the
     *  group's title and id, shows the title and the group's courses, a course and a course group, each in its row,
     *  and not another group's course (the data file's group 10). */
    @Test
    fun g1_courseGroupPageListsItsCourses() {
        CourseGroupActivity.launch(AppHost.open(MainActivity::class.java), "考研数学课程组", 9)
        val group: CourseGroupActivity = AppHost.started(CourseGroupActivity::class.java, last = true)
        AppHost.assertShows(group, "考研数学课程组")
        assertEquals("9", AppHost.request("/api/mcore/course/r/listByGroup").query["groupId"])
        val list = AppHost.views(group.window.decorView).filterIsInstance<RecyclerView>().first()
        val rows = { (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .groupBy({ it.itemViewType }) { AppHost.texts(it.itemView) }.mapValues { it.value.flatten() } }
        assertTrue(AppHost.waitFor { "Course name 2" in rows()[R.layout.mall_course_item].orEmpty() &&
            "Course name 1" in rows()[R.layout.mall_course_group_item].orEmpty() })
        assertTrue("Course name 3" !in AppHost.texts(list))
    }

    /** The server's "scan" menu action (extra {}) opens the scanner; an unknown action asks to upgrade; the
     *  course tab's action, for a guest, opens sign-in once. */
    @Test
    fun h_pushActionsOpenTheirScreenOrAskToUpgrade() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        AppHost.push("{\"action\": \"scanVc\", \"response\": \"\", \"extra\": {}}")
        AppHost.startedIntent(ZBarActivity::class.java, last = true)
        AppHost.push("{\"action\": \"noSuchAction\", \"extra\": {}}")
        assertTrue(AppHost.waitFor { ShadowToast.getTextOfLatestToast() == "当前版本过低，请升级APP至最新版本" })

        AppHost.startedIntents()
        AppHost.push("{\"action\":\"main\",\"extra\":{\"target\":\"myCourse\"}}")
        val started = mutableListOf<Intent>()
        assertTrue(AppHost.waitFor { started += AppHost.startedIntents(); started.any { it.component?.className == LoginActivity::class.java.name } })
        assertEquals(1, started.count { it.component?.className == LoginActivity::class.java.name })
    }

    /** Leaving the payment centre goes to the "me" tab and opens my orders; an early-punch action posts
     *  the course's punch, and a refused punch says the network failed. */
    @Test
    fun i_launchersWithoutAScreenDoTheirWork() {
        StubServer.answer("POST", "/teaching-grab/app/course/grab/early/punch", "{\"errorCode\":1001,\"errorMsg\":\"打卡失败\",\"stime\":0,\"results\":null}")
        AppHost.push("{\"action\":\"grabEarlyPunch\",\"extra\":{\"courseId\":\"101\"}}")
        assertTrue(AppHost.waitFor { StubServer.lastRequest("/teaching-grab/app/course/grab/early/punch") != null })
        assertEquals("101", StubServer.lastRequest("/teaching-grab/app/course/grab/early/punch")!!.json.asJsonObject["courseId"].asString)
        assertTrue(AppHost.waitFor { "网络连接失败" in AppHost.toastTexts() })
        StubServer.resetAnswers()

        AppHost.push("{\"action\":\"paymentCenter\",\"extra\":{\"orderId\":\"101\",\"totalMoney\":\"99.00\"}}")
        val pay: PaymentActivity = AppHost.started(PaymentActivity::class.java, last = true)
        pay.onBackPressed()
        val all = mutableListOf<Intent>()
        AppHost.waitFor { all += AppHost.startedIntents(); all.any { it.component?.className == WebViewActivity::class.java.name } }
        assertEquals(R.id.ucenterTab, all.first { it.component?.className == MainActivity::class.java.name }.getIntExtra(MainActivity.HOME_SELECTED_TAB, 0))
        assertTrue(all.first { it.component?.className == WebViewActivity::class.java.name }.getStringExtra("url")!!.endsWith("/my_order.html"))
    }

    /** A batch the tracker server turns down (code 0) is sent again with the next batch. */
    @Test
    fun j_trackerSendsAgainAfterARefusedBatch() {
        // an upload still in flight when an earlier test ended never gets its answer (each test starts the main looper afresh)
        TrackerUploadManager.IS_UPLOADING = 0
        StubServer.answer("POST", "/api/record/point", "{\"code\":1,\"msg\":\"ok\",\"data\":{\"code\":0}}")
        val before = StubServer.requests("/api/record/point").size
        repeat(10) { Tracker.tracker("homePage", "refusedClick", "appClick", false) }
        assertTrue(AppHost.waitFor { StubServer.requests("/api/record/point").size > before && TrackerUploadManager.IS_UPLOADING == 0 })
        StubServer.resetAnswers()
        repeat(10) { Tracker.tracker("homePage", "laterClick", "appClick", false) }
        assertTrue(AppHost.waitFor {
            StubServer.requests("/api/record/point").drop(before + 1).any { it.json.toString().contains("refusedClick") }
        })
    }

    /** A file the app hands to another app through its provider reads back whole. */
    @Test
    fun k_fileProviderServesTheAppsFile() {
        val file = File(app.getExternalFilesDir(null), "part.mp3").apply { parentFile!!.mkdirs(); writeText("ID3 课程音频") }
        val uri = FileProvider.getUriForFile(app, AppFileProvider.AUTHORITY, file)
        assertEquals("ID3 课程音频", app.contentResolver.openInputStream(uri)!!.use { it.readBytes().toString(Charsets.UTF_8) })
    }

    /** The online player tells the user when the network goes away. */
    @Test
    fun l_playerSaysWhenTheNetworkIsLost() {
        AppHost.open<PlayActivity>(Intent(app, PlayActivity::class.java).putExtra("iLesson", Lesson()).putExtra("from", "课程"))
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        assertTrue(AppHost.waitFor { "无网络" in AppHost.toastTexts() })
    }

    /** Last, as it signs in: the shared login state lets a page that needs a signed-in user open. */
    @Test
    fun z_signedInUserOpensAPageThatNeedsSignIn() {
        AppHost.signIn()
        AppHost.startedIntents()
        AppHost.push("{\"action\":\"link\",\"extra\":{\"url\":\"${StubServer.url("web")}/h5/mine\",\"needLogin\":true}}")
        assertTrue(AppHost.startedIntent(WebViewActivity::class.java, last = true).getStringExtra("url")!!.endsWith("/h5/mine"))
        assertTrue(AppHost.startedIntents().none { it.component?.className == LoginActivity::class.java.name })
    }

    private fun firstCheckBox(view: View): CheckBox? =
        AppHost.views(view).filterIsInstance<CheckBox>().firstOrNull { it.isShown && it.isEnabled }
}
