/*
 * Robolectric tests that drive the app's hub, challenge, punch-in, channel, article, pomodoro,
 * medal, web-bridge, share and WXEntryActivity screens from the way a user reaches them, then
 * check the texts shown and the HTTP requests StubServer recorded. StubServer runs for the whole
 * class, while each test gets a device id and an emptied request log before it and has its screens
 * closed after it, so a request seen in one test cannot satisfy another. Page-driven tests go
 * through webPage, which opens a WebViewActivity from a link push, and bridge, which feeds an
 * encoded action to that page's own web view client. Tests run in name order, fixed by the sort
 * annotation.
 */
package com.zenletia.galtabex

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ganweixueyuan.app.AppHost
import com.ganweixueyuan.app.AppHost.assertShows
import com.ganweixueyuan.app.AppHost.push
import com.ganweixueyuan.app.AppHost.request
import com.ganweixueyuan.app.AppHost.shownDialog
import com.ganweixueyuan.app.AppHost.started
import com.ganweixueyuan.app.AppHost.startedIntent
import com.ganweixueyuan.app.AppHost.tap
import com.ganweixueyuan.app.StartApp
import com.zenletia.galtabex.account.login.LoginActivity
import com.zenletia.galtabex.account.model.LoginModel
import com.zenletia.galtabex.challenge.activitydata.ChallengeDataActivity
import com.zenletia.galtabex.common.tomato.TomatoActivity
import com.zenletia.galtabex.common.tomato.progressbar.TomatoProgressManager
import com.zenletia.galtabex.daysign.DaySignMainActivity
import com.zenletia.galtabex.daysign.channel.ChannelMainActivity
import com.zenletia.galtabex.hole.flag.HoleFlagRuleActivity
import com.zenletia.galtabex.hole.signin.SignInActivity
import com.zenletia.galtabex.hole.target.StudyTargetActivity
import com.zenletia.galtabex.hole.util.StudyUtilActivity
import com.zenletia.galtabex.hole.worm.WormHoleFragment
import com.zenletia.galtabex.main.view.MainActivity
import com.zenletia.galtabex.medal.MedalDetailActivity
import com.zenletia.galtabex.medal.MyMedalActivity
import com.zenletia.galtabex.webview.WebViewActivity
import com.zenletia.galtabex.webview.article.ArticleActivity
import com.zenletia.galtabex.wxapi.WXEntryActivity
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.net.URLEncoder

/** Wormhole and web jobs, each started as a user starts it: a push action through the main
 *  screen, the screens' own buttons, and a web page's navigation to the bridge URL through the app's web view client. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class WormHoleWebJobsTest {

    /**
     * The server starts once for all tests and stops after the last; tests are kept apart by
     * clearing its request log in device(), not by restarting it.
     */
    companion object {
        @BeforeClass @JvmStatic fun servers() = StubServer.start()
        @AfterClass @JvmStatic fun stopServers() = StubServer.stop()
    }

    /**
     * The Robolectric application, reused to build intents and, through shadowOf(app), to read the
     * popups, broadcasts and started activities it records.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs after every test, pass or fail, so no screen a test left open is still around when the
     * next one starts.
     */
    @After
    fun closeScreens() = AppHost.closeScreens()

    @Before
    fun device() {
        // A device id is set before any screen opens, in every test.
        StartApp.deviceId(app)
        // Emptying the log makes request(...) and StubServer.requests(...) see only this test's
        // calls; r76b's count of exactly one save depends on it.
        StubServer.clearRequests()
    }

    /**
     * Opens a web page the way a link push does: the url is StubServer's web base plus path, so
     * webPage("/h5/share") loads base + "/h5/share"; the web view is looked up by R.id.webView in
     * the started WebViewActivity and returned with it as a pair for callers to destructure.
     */
    private fun webPage(path: String): Pair<WebViewActivity<*>, WebView> {
        push("""{"action":"link","extra":{"url":"${StubServer.url("web")}$path","title":"活动页"}}""")
        val web = started(WebViewActivity::class.java)
        return web to web.findViewById(R.id.webView)
    }

    /** A page's navigation to the bridge URL, handed to the app's own web view client. */
    private fun bridge(webView: WebView, json: String) {
        // The JSON is URL-encoded into the action parameter, so {"a":1} travels as
        // %7B%22a%22%3A1%7D; assertTrue requires the client to return true, meaning the app took
        // over the URL instead of letting the web view load it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView,
            "ganweixueyuan://webviewmessage?action=" + URLEncoder.encode(json, "UTF-8")))
    }

    @Test
    fun r72_wormHoleMainPushShowsTheHubAndItsItemsOpen() {
        // push returns the screen that handled the action, here the main screen with the hub
        // fragment on show.
        val main = push("""{"action":"wormHoleMain","extra":{}}""")
        assertShows(main, "Hole Recommend title 1")
        assertTrue(main.supportFragmentManager.fragments.any { it is WormHoleFragment && it.isVisible })
        assertShows(main, "Hole Tools name 1")
        // Tapping the first recommendation opens its article, which asks for that article's vote
        // and collect data with id 101.
        tap(main, "Hole Recommend title 1")
        started(ArticleActivity::class.java)
        request("/api/content/r/articleVoteCollect") { it.query["articleId"] == "101" }
        // Choosing the mall tab must hide the hub, checked as no fragment being both a
        // WormHoleFragment and visible.
        main.findViewById<View>(R.id.mallTab).performClick()
        assertTrue(AppHost.waitFor { main.supportFragmentManager.fragments.none { it is WormHoleFragment && it.isVisible } })
    }

    /** A tool of the hub is posted as used and opens; the tool library is a screen whose caller is not in this code,
     *  opened by its own intent. */
    @Test
    fun r73_studyToolsAskForTheChosenTabAndFollowFilter() {
        // Signed in first; the later follow filter asks for the user's followed channels.
        AppHost.signIn()
        val main = push("""{"action":"wormHoleMain","extra":{}}""")
        val tools = main.findViewById<RecyclerView>(R.id.rvTools)
        // The first tool is clicked only once the list has at least one child view.
        assertTrue(AppHost.waitFor { tools.childCount > 0 })
        tools.getChildAt(0).performClick()
        // The usage post names the clicked tool's id, 101, and the tool then opens in a
        // WebViewActivity.
        request("/teaching-extension/app/wormhole/tool/usage") { it.param("toolId") == "101" }
        started(WebViewActivity::class.java)
        val screen = AppHost.open(StudyUtilActivity::class.java)
        // The first load asks for type 2 with myFollow 0, the unfiltered list, which is why both a
        // tool and channel 2 show.
        request("/api/channel/r/list") { it.query["type"] == "2" && it.query["myFollow"] == "0" }
        assertShows(screen, "Tool Name 3")
        assertShows(screen, "Channel Name 2")
        screen.findViewById<View>(R.id.studyTypeView).performClick()
        // latestPopupWindow is the popup the type view just opened; the item clicked in it,
        // whatever its id says, turns on the follow filter.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.mycourse_popwindow_delete_tv).performClick()
        // With the filter on, both type 2 and type 1 are asked again with myFollow 1.
        request("/api/channel/r/list") { it.query["type"] == "2" && it.query["myFollow"] == "1" }
        request("/api/channel/r/list") { it.query["type"] == "1" && it.query["myFollow"] == "1" }
        // only the followed channel stays
        assertTrue(AppHost.waitFor { AppHost.screenTexts(screen).none { it == "Channel Name 2" } })
        tap(screen, "Channel Name 1")
        // Channel 1 is one the user follows; its home asks for detail with channelId 101.
        started(ChannelMainActivity::class.java)
        request("/api/channel/r/detail") { it.query["channelId"] == "101" }
    }

    @Test
    fun r74_challengeDiaryIsPostedAndAnswersThePage() {
        // The push carries activityId 301 and callback diaryDone, both checked further down.
        push("""{"action":"challengeCommentPage","extra":{"activityId":"301","callback":"diaryDone","title":"打卡日记","expireDate":0}}""")
        val screen = started(SignInActivity::class.java)
        // The tag list is asked for the same activity id, 301.
        request("/api/challenge/r/getTagList") { it.query["activityId"] == "301" }
        screen.findViewById<EditText>(R.id.et_signIn).setText("今天背了五十个单词")
        screen.findViewById<View>(R.id.tv_right).performClick()
        // The right-hand title button posts the diary; activityId and content are read as request
        // params.
        val post = request("/api/challenge/w/content/log")
        assertEquals("301", post.param("activityId"))
        assertEquals("今天背了五十个单词", post.param("content"))
        assertTrue(AppHost.waitFor { screen.isFinishing })
        // The callback comes back with call parentheses added: "diaryDone" becomes "diaryDone()"
        // under KEY_SIGNIN_CALL_BACK.
        assertEquals("diaryDone()", shadowOf(screen).resultIntent.getStringExtra("KEY_SIGNIN_CALL_BACK"))
    }

    @Test
    fun r75_challengeDataShowsMyRecords() {
        push("""{"action":"challengeStudyDataPage","extra":{"activityId":"302","callback":"","title":"学习数据"}}""")
        val screen = started(ChallengeDataActivity::class.java)
        // The data screen asks for the user's own info for activity 302, then for its log list.
        request("/api/challenge/r/myInfo") { it.query["activityId"] == "302" }
        assertShows(screen, "Item title 1")
        request("/api/challenge/r/myLog/list")
    }

    /** A screen whose caller is not in this code: the punch-in page, opened with the extra its launch() puts. */
    @Test
    fun r76_punchInPostsTheNote() {
        val screen: DaySignMainActivity = AppHost.open(Intent(app, DaySignMainActivity::class.java).putExtra("daysign_type", 0))
        // The screen asks for the check-in info as soon as it opens.
        request("/api/studyTarget/checkIn/r/info")
        val button = screen.findViewById<View>(R.id.open_daysign)
        // The open button is clicked only once shown, as a user would see it.
        assertTrue(AppHost.waitFor { button.isShown })
        button.performClick()
        val dialog = shownDialog()
        dialog.findViewById<EditText>(R.id.edit_text).setText("完成两套真题")
        dialog.findViewById<View>(R.id.submit).performClick()
        // The note goes out as the content query parameter of the save call.
        request("/api/studyTarget/checkIn/w/save") { it.query["content"] == "完成两套真题" }
        // A saved note closes the dialog.
        assertTrue(AppHost.waitFor { !dialog.isShowing })
    }

    /** A second tap on submit while the first is on its way posts the note no second time. */
    @Test
    fun r76b_punchInTappedTwicePostsOnce() {
        val screen: DaySignMainActivity = AppHost.open(Intent(app, DaySignMainActivity::class.java).putExtra("daysign_type", 0))
        val button = screen.findViewById<View>(R.id.open_daysign)
        assertTrue(AppHost.waitFor { button.isShown })
        button.performClick()
        val dialog = shownDialog()
        dialog.findViewById<EditText>(R.id.edit_text).setText("背完一章")
        // two taps of a finger, each handled before the next comes
        val submit = dialog.findViewById<View>(R.id.submit)
        // Two full taps through dispatchTouchEvent, not performClick, so the view's own touch
        // handling runs as it would for a finger.
        repeat(2) {
            val t = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
                // Down and up share the time t and the point (1, 1) in the button's own
                // coordinates, so each pair reads as one click.
                submit.dispatchTouchEvent(MotionEvent.obtain(t, t, it, 1f, 1f, 0))
            }
            // Idling the main looper runs the work the first tap queued before the second tap
            // arrives.
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(AppHost.waitFor { !dialog.isShowing })
        // Exactly one save reaches the server although two taps were handled.
        assertEquals(1, StubServer.requests("/api/studyTarget/checkIn/w/save").size)
    }

    /** A target the server refuses to save: the page says so and stays open. */
    @Test
    fun r76c_refusedStudyTargetKeepsThePageOpen() {
        // The POST to the save path answers with code 0 and a message; the test expects the app to
        // read code 0 as a refusal and show the message.
        StubServer.answer("POST", "/api/studyTarget/w/save", """{"code": 0, "msg": "目标保存失败", "stime": 0, "traceId": "stub", "data": null}""")
        // The target text comes in as the studyTarget extra, so submit posts it without any
        // typing.
        val screen: StudyTargetActivity = AppHost.open(Intent(app, StudyTargetActivity::class.java).putExtra("studyTarget", "考过六级"))
        screen.findViewById<View>(R.id.studyTargetSubmitTv).performClick()
        request("/api/studyTarget/w/save") { it.param("studyTarget") == "考过六级" }
        // Answers go back to normal once the refused save was seen, so no later request in this
        // test gets the refusal.
        StubServer.resetAnswers()
        // The wait ends on either outcome, the toast or the screen finishing, so a screen that
        // closes is caught by the next line rather than by the wait.
        assertTrue(AppHost.waitFor { "目标保存失败" in AppHost.toastTexts() || screen.isFinishing })
        assertFalse(screen.isFinishing)
    }

    @Test
    fun r77_channelHomeFollows() {
        // Following needs a signed-in user.
        AppHost.signIn()
        push("""{"action":"wormHoleChannel","extra":{"channelId":"101","channelName":"Channel Name 1"}}""")
        val screen = started(ChannelMainActivity::class.java)
        assertShows(screen, "Channel title 1")
        val follow = screen.findViewById<TextView>(R.id.follow_button)
        // Before the click the button reads 关注; after the follow post with type 1 it must read
        // 已关注.
        assertEquals("关注", follow.text.toString())
        follow.performClick()
        request("/api/channel/w/follow") { it.query["channelId"] == "101" && it.query["type"] == "1" }
        assertTrue(AppHost.waitFor { follow.text.toString() == "已关注" })
    }

    @Test
    fun r78_articleIsCollected() {
        // Collecting needs a signed-in user.
        AppHost.signIn()
        // The push gives the article's web url, articleId 107 and channelId 101.
        push("""{"action":"wormHoleArticle","extra":{"url":"${StubServer.url("web")}/h5/article/7","title":"文章","articleId":"107","channelId":"101"}}""")
        val screen = started(ArticleActivity::class.java)
        request("/api/content/r/articleVoteCollect") { it.query["articleId"] == "107" }
        val count = screen.findViewById<TextView>(R.id.tv_collection)
        // The count expected after loading is 3, and one collect must raise it by one to 4.
        assertTrue(AppHost.waitFor { count.text.toString() == "3" })
        screen.findViewById<View>(R.id.iv_collection).performClick()
        request("/api/content/w/collect") { it.query["articleId"] == "107" }
        assertTrue(AppHost.waitFor { count.text.toString() == "4" })
    }

    /** The debug build's round is one minute: the finished round is posted, then the user ends the rest. */
    @Test
    fun r79_pomodoroRoundIsRecorded() {
        push("""{"action":"challengeTomatoPage","extra":{"activityId":"303","title":"番茄钟","callback":""}}""")
        val screen = started(TomatoActivity::class.java)
        // The running round shows its pause label before any post.
        assertShows(screen, "暂停")
        val post = request("/api/user/task/detail/addTomato")
        // The finished round is posted with the activity id 303 taken from the push.
        assertEquals("303", post.param("activityId"))
        assertShows(screen, "跳过")
        // After the round the skip label shows, and the finish button ends the rest.
        screen.findViewById<View>(R.id.bt_finish).performClick()
    }

    /** A paused round, left for another page and opened again, starts afresh: no tomato is counted or posted. */
    @Test
    fun r79a_pausedPomodoroOpenedAgainStartsAFreshRound() {
        val tomato = """{"action":"challengeTomatoPage","extra":{"activityId":"303","title":"番茄钟","callback":""}}"""
        // The same action is pushed twice, so the second push opens a screen from identical
        // extras.
        push(tomato)
        val first = started(TomatoActivity::class.java)
        assertShows(first, "暂停")
        // Pausing first; the paused label confirms the round is held before the user leaves.
        first.findViewById<View>(R.id.bt_pause).performClick()
        assertShows(first, "已暂停")
        // Requests are cleared after the pause, so only what happens from the second push on is
        // checked.
        StubServer.clearRequests()
        push(tomato)
        // The reopened screen shows the stop label, the state of a new round rather than the held
        // one.
        assertShows(started(TomatoActivity::class.java), "停止")
        // tomatoCount is read straight from TomatoProgressManager and must still be 0 after the
        // pause and reopening.
        assertEquals(0, TomatoProgressManager.tomatoCount)
        assertEquals(null, StubServer.lastRequest("/api/user/task/detail/addTomato"))
    }

    @Test
    fun r80_medalIsTakenOffAndWornAgain() {
        // Wearing medals needs a signed-in user.
        AppHost.signIn()
        push("""{"action":"myMedalPage","extra":{}}""")
        val list = started(MyMedalActivity::class.java)
        assertShows(list, "Medal Name 1")
        tap(list, "Medal Name 1")
        var detail = started(MedalDetailActivity::class.java)
        // A lambda, not a value: it reads the detail variable each time it runs, so it follows
        // each reassignment of detail below.
        val button = { detail.findViewById<TextView>(R.id.medal_detail_btn_tv).text.toString() }
        assertTrue(AppHost.waitFor { button() == "取消佩戴" })
        tap(detail, "取消佩戴")
        // Taking the medal off posts wearType 0, and the button turns to 立即佩戴.
        val post = request("/kc-main-user/api/medal/w/wearing")
        assertEquals("0", post.param("wearType"))
        assertTrue(AppHost.waitFor { button() == "立即佩戴" })
        // opened again the medal is off, and wearing it puts it on
        push("""{"action":"myMedalPage","extra":{}}""")
        tap(started(MyMedalActivity::class.java), "Medal Name 1")
        detail = started(MedalDetailActivity::class.java)
        assertTrue(AppHost.waitFor { button() == "立即佩戴" })
        tap(detail, "立即佩戴")
        // Putting it back on posts wearType 1.
        request("/kc-main-user/api/medal/w/wearing") { it.param("wearType") == "1" }
        assertTrue(AppHost.waitFor { button() == "取消佩戴" })
        // another medal of the list opens with its own name and count
        push("""{"action":"myMedalPage","extra":{}}""")
        val medals = started(MyMedalActivity::class.java)
        // Only shown name views count as rows, so hidden ones are left out.
        val rows = { AppHost.views(medals.window.decorView).filter { it.id == R.id.my_medeal_item_name_tv && it.isShown } }
        assertTrue(AppHost.waitFor { rows().size > 1 })
        // The second row is reached through its name view's parent, which holds the count view
        // too.
        val row = rows()[1].parent as View
        val asked = listOf(R.id.my_medeal_item_name_tv, R.id.my_medeal_item_count_tv).map { row.findViewById<TextView>(it).text.toString() }
        tap(medals, asked[0])
        detail = started(MedalDetailActivity::class.java)
        // The detail must show the same name and count the row showed, in the same order.
        assertTrue(AppHost.waitFor { listOf(R.id.medal_detail_name_tv, R.id.medal_detail_count_tv).map { detail.findViewById<TextView>(it).text.toString() } == asked })
    }

    /** The challenge page asks for the user's college: the college chosen in the search dialog is saved and the page
     *  hears of it. */
    @Test
    fun r81_collegePageSavesTheChosenCollege() {
        AppHost.signIn()
        // Signed in first, the college page is opened through a link push.
        val (_, webView) = webPage("/h5/college")
        val action = """{"action":"challengeCollegePage","extra":{"activityId":"304","callback":"collegePicked","title":"学校挑战","expireDate":0}}"""
        // Sent by hand instead of through bridge, as this action uses the ganweixueyuan host
        // rather than webviewmessage.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView,
            "ganweixueyuan://ganweixueyuan?action=" + URLEncoder.encode(action, "UTF-8")))
        val dialog = shownDialog()
        // Typing 北京 in the search dialog must bring up 北京师范大学 in its results.
        dialog.findViewById<EditText>(R.id.searchEditText).setText("北京")
        assertTrue(AppHost.waitFor { "北京师范大学" in AppHost.texts(dialog.window!!.decorView) })
        tap(dialog.window!!.decorView, "北京师范大学")
        // The chosen college is saved with its name and its code, 10027, as query parameters.
        request("/kc-main-user/api/user/info/addNew") { it.query["collegeName"] == "北京师范大学" && it.query["collegeCode"] == "10027" }
        // The page hears of the save by loading javascript:collegePicked(), the callback name with
        // parentheses added.
        assertTrue(AppHost.waitFor { shadowOf(webView).lastLoadedUrl == "javascript:collegePicked()" })
    }

    /** A screen whose caller is not in this code: the flag rules, opened by its own launch(). */
    @Test
    fun r82_flagRulesPageShowsItsSections() {
        // The flag rules screen is launched from the main screen that the push returns.
        val main = push("""{"action":"wormHoleMain","extra":{}}""")
        HoleFlagRuleActivity.launch(main)
        val screen = started(HoleFlagRuleActivity::class.java)
        val texts = AppHost.screenTexts(screen)
        // texts.toString() is the failure message, so a failing check prints every text the screen
        // showed.
        assertTrue(texts.toString(), texts.containsAll(listOf("打卡规则", "立flag规则", "奖励规则", "其他说明")))
        // None of these other headings may show alongside the four expected ones.
        assertFalse(texts.toString(), texts.any { it in listOf("规则说明", "奖励说明", "其他") })
    }

    /** The page asks for a login: the user signs in and the page goes on to its success URL. */
    @Test
    fun r83_pageLoginComesBackToThePage() {
        // Same flow as the home-tab test below, with the page opened from a link push.
        val (web, webView) = webPage("/h5/need-login")
        signInFromPage(web, webView)
    }

    /** The page's login action, the user's sign-in, its result handed back to [host]: the page loads its success URL. */
    private fun signInFromPage(host: Activity, webView: WebView) {
        val ok = StubServer.url("web") + "/h5/login-ok"
        // The page's login action names the URL to load on success and another one on failure.
        bridge(webView, """{"action":"login","extra":{"successUrl":"$ok","failUrl":"${StubServer.url("web")}/h5/login-failed"}}""")
        // startedIntent gives the intent the login screen was started with, and the screen is then
        // built from it.
        val loginIntent = startedIntent(LoginActivity::class.java)
        val login: LoginActivity = AppHost.open(loginIntent)
        AppHost.signIn(login)
        assertTrue(AppHost.waitFor { login.isFinishing })
        // Robolectric does not deliver one activity's result to another, so the login's result
        // code and intent are handed to host by hand.
        shadowOf(host).receiveResult(loginIntent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        // Success must load exactly the successUrl the page gave.
        assertEquals(ok, shadowOf(webView).lastLoadedUrl)
    }

    /** The home tab's page asks for a login: the user signs in and the page goes on to its success URL. */
    @Test
    fun r83_homeTabPageLoginComesBackToThePage() {
        val main: MainActivity = AppHost.open(MainActivity::class.java)
        var webView: WebView? = null
        // The home tab's web view is found by searching the main window's views; the lambda stores
        // it in webView as it checks.
        assertTrue(AppHost.waitFor { webView = AppHost.views(main.window.decorView).filterIsInstance<WebView>().firstOrNull(); webView != null })
        signInFromPage(main, webView!!)
    }

    /** A page that needs sign-in, opened while signed out (its launcher's extras): the user signs in and the page
     *  itself loads, as the page set no success URL. */
    @Test
    fun r83_pageThatNeedsSignInLoadsAfterSignIn() {
        // LoginModel is a shared instance that can keep a session from an earlier test, so the
        // user is signed out first.
        if (LoginModel.getInstance().hasLogin()) LoginModel.getInstance().logout()
        val page = StubServer.url("web") + "/h5/need-login"
        // url and needLogin are the extras the launcher puts; with needLogin true the screen sends
        // the user to log in first.
        val web: WebViewActivity<*> = AppHost.open(Intent(app, WebViewActivity::class.java).putExtra("url", page).putExtra("needLogin", true))
        val loginIntent = startedIntent(LoginActivity::class.java)
        val login: LoginActivity = AppHost.open(loginIntent)
        AppHost.signIn(login)
        assertTrue(AppHost.waitFor { login.isFinishing })
        shadowOf(web).receiveResult(loginIntent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        val loaded = shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        // The loaded URL need only start with the page address; anything the app appends after it
        // is allowed.
        assertTrue(loaded, loaded.startsWith(page))
    }

    /** The page sets its share data and shows the title bar's share button; the user shares to Weibo. */
    @Test
    fun r84_titleBarShareSendsThePageToWeibo() {
        val weibo = ComponentName("com.sina.weibo", "com.sina.weibo.MainActivity")
        // The package manager is given this package with a launcher activity, so the app finds the
        // share target installed and offers it in the panel.
        shadowOf(app.packageManager).run {
            installPackage(PackageInfo().apply { packageName = weibo.packageName; applicationInfo = ApplicationInfo().apply { packageName = weibo.packageName } })
            addActivityIfNotPresent(weibo)
            addIntentFilterForActivity(weibo, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val (web, webView) = webPage("/h5/share")
        val page = StubServer.url("web") + "/h5/share"
        // platformList holds 0 and the callback is shared; the share result is expected as
        // shared(0).
        bridge(webView, """{"action":"setShareData","extra":{"title":"一起来学习","url":"$page","content":"每天进步一点","platformList":[0],"callback":"shared"}}""")
        bridge(webView, """{"action":"showShare","extra":{"show":true}}""")
        val shareButton = web.findViewById<View>(R.id.shareButton)
        // A width above zero means the button has been laid out, so its bounds are real for the
        // overlap check.
        assertTrue(AppHost.waitFor { shareButton.isShown && shareButton.width > 0 })
        val title = web.findViewById<View>(R.id.bar_title)
        assertFalse("share button over the title", Rect.intersects(Rect(shareButton.left, shareButton.top, shareButton.right, shareButton.bottom), Rect(title.left, title.top, title.right, title.bottom)))
        shareButton.performClick()
        var panel: View? = null
        assertTrue(AppHost.waitFor {
            // The panel is the last showing dialog that contains the share target's label.
            panel = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }.lastOrNull { "新浪微博" in AppHost.texts(it) }
            panel != null
        })
        val grid = AppHost.views(panel!!).filterIsInstance<GridView>().first()
        val weiboItem = (0 until grid.childCount).first { "新浪微博" in AppHost.texts(grid.getChildAt(it)) }
        // performItemClick with the item's view, position and adapter id acts as a tap on that
        // grid cell.
        grid.performItemClick(grid.getChildAt(weiboItem), weiboItem, grid.adapter.getItemId(weiboItem))
        var send: Intent? = null
        // Started activities are drained until one is a send; nextStartedActivity returns null
        // when none are left, which ends the sequence.
        assertTrue(AppHost.waitFor { send = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_SEND }; send != null })
        // The send is aimed at the installed package and carries the page url in its text; the
        // page is then told through javascript:shared(0).
        assertEquals(weibo.packageName, send!!.`package`)
        assertTrue(send!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains(page))
        assertTrue(AppHost.waitFor { shadowOf(webView).lastLoadedUrl == "javascript:shared(0)" })
    }

    /** WeChat answers a one-time subscription: the entry broadcasts the user's answer to the app and closes. */
    @Test
    fun r85_wechatEntryBroadcastsTheSubscription() {
        // The reply extra carries an openid of OPEN-42 among other query values.
        val reply = Intent(app, WXEntryActivity::class.java)
            .putExtra("_wxappextendobject_extInfo", "weixin://reply?openid=OPEN-42&scene=1&reserved=ONCE_PUSH")
        val entry: WXEntryActivity = AppHost.open(reply)
        // The entry is already finishing once the start that handles the reply returns.
        assertTrue(entry.isFinishing)
        // The last broadcast with the entry's single-message action must carry the openid under
        // "data".
        val sent = shadowOf(app).broadcastIntents.last { it.action == WXEntryActivity.ACTION_WX_SINGLE_MESSAGE }
        assertEquals("OPEN-42", sent.getStringExtra("data"))
    }
}
