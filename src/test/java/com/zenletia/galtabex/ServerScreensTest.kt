package com.zenletia.galtabex

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.ganweixueyuan.app.StartApp
import com.zenletia.galtabex.account.login.LoginActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zenletia.galtabex.R
import com.zenletia.galtabex.lesson.startGroup.ui.StartGroupActivity
import com.zenletia.galtabex.main.view.MainActivity
import org.robolectric.shadows.ShadowDialog
import com.zenletia.galtabex.feedback.FeedBackActivity
import com.zenletia.galtabex.hole.worm.WormHoleFragment
import com.zenletia.galtabex.income.home.IncomeActivity
import com.zenletia.galtabex.lesson.afterClass.ui.TaskExamListActivity
import com.zenletia.galtabex.order.ui.MyOrderActivity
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
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/** Issue 5: a screen of each Retrofit interface shows data of the stand-in server, and what the app posts is recorded. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ServerScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = StubServer.start()
        @AfterClass @JvmStatic fun stopServers() = StubServer.stop()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        StartApp.deviceId(app)
    }

    private fun settle() = repeat(8) {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        Thread.sleep(100)
    }

    private fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, String>): T {
        val intent = Intent(app, cls)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(cls, intent).setup().get().also { settle() }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun assertShows(activity: Activity, text: String) {
        val all = texts(activity.window.decorView) + (ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) } ?: emptyList()) +
            (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty().flatMap { f -> (f as? DialogFragment)?.dialog?.window?.decorView?.let { texts(it) } ?: emptyList() }
        assertTrue("'$text' not in $all", all.any { it.contains(text) })
    }

    @Test
    fun a_API_incomeScreenShowsTheIncome() {
        val screen = open(IncomeActivity::class.java)
        assertNotNull(StubServer.awaitRequest("/kc-main-user/api/income/r/get", 3000))
        settle()
        assertShows(screen, "Total Income 1")
    }

    @Test
    fun b_RoC_myOrdersListTheOrders() {
        val screen = open(MyOrderActivity::class.java)
        assertNotNull(StubServer.awaitRequest("/kc-main-sale/api/order/r/getOrderList", 3000))
        settle()
        assertShows(screen, "Goods Name 1")
    }

    @Test
    fun c_TR_taskExamListShowsTheExercises() {
        val screen = open(TaskExamListActivity::class.java, "course_id" to "101", "lesson_id" to "101")
        assertNotNull(StubServer.awaitRequest("/teaching-course/app/course/lesson/practice/list", 3000))
        settle()
        assertShows(screen, "Sub Exe name 1")
    }

    /** The wormhole page (a fragment that needs the main screen as its host): recommendations from WormHoleRequest,
     *  study tools from RequestOfTeachCoroutine. */
    @Test
    fun d_WHR_TRC_wormHoleShowsRecommendationsAndActivities() {
        val host = open(MainActivity::class.java)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, WormHoleFragment()).commitNow()
        settle()
        assertNotNull(StubServer.awaitRequest("/api/wormhole/r/listComment", 3000))
        assertNotNull(StubServer.awaitRequest("/teaching-extension/app/wormhole/activity/list", 3000))
        settle()
        assertShows(host, "Hole Recommend title 1")
        assertShows(host, "Hole Tools name 1")
    }

    /** The question types of the feedback form (feedback RequestOfCoroutine) show in the type chooser. */
    @Test
    fun e_FBA_feedbackScreenShowsTheQuestionTypes() {
        val screen = open(FeedBackActivity::class.java)
        assertNotNull(StubServer.awaitRequest("/kc-main-common/api/feedback/type/list", 3000))
        screen.findViewById<View>(R.id.cl_questionType).performClick()
        settle()
        assertShows(screen, "Feedback Question Type title 1")
    }

    /** The lesson group screen shows the offer of the server; choosing word training and tapping the button posts the
     *  group (GroupRequestKT) as JSON. */
    @Test
    fun g_GRP_startGroupPostsTheGroup() {
        val intent = Intent(app, StartGroupActivity::class.java).putExtra("course_id", 101)
        val screen = Robolectric.buildActivity(StartGroupActivity::class.java, intent).setup().get().also { settle() }
        assertNotNull(StubServer.awaitRequest("/teaching-grab/app/course/grab/group/preLaunch", 3000))
        assertShows(screen, "Remind 1")
        screen.findViewById<ViewGroup>(R.id.tags_lv).getChildAt(1).performClick()
        screen.bottomView.performClick()
        val req = StubServer.awaitRequest("/teaching-grab/app/course/grab/group/launch", 3000)
        assertNotNull(req)
        assertEquals("POST", req!!.method)
        val body = req.json.asJsonObject
        assertEquals(2, body["type"].asInt)
        assertEquals(101, body["courseId"].asInt)
    }

    /** The tracker sends its events in batches of ten: screens opened in turn make a batch, posted as JSON. */
    @Test
    fun f_TKA_screenViewsArePostedToTheTracker() {
        var req: stubserver.StubRequest? = null
        for (i in 1..12) {
            open(MyOrderActivity::class.java)
            req = StubServer.awaitRequest("/api/record/point", 200)
            if (req != null) break
        }
        assertNotNull(req)
        assertEquals("POST", req!!.method)
        assertTrue(req.json.toString(), req.json.toString().contains("\"name\":\"myOrderPageview\""))
    }

    /** Last, as it signs the user in: the sign-in form that the app posts is recorded. */
    @Test
    fun z_POST_signInFormIsRecorded() {
        val screen = open(LoginActivity::class.java)
        screen.findViewById<EditText>(R.id.phoneNumberEditText).setText("13800138000")
        screen.findViewById<EditText>(R.id.smsCodeEditText).setText("123456")
        screen.findViewById<CheckBox>(R.id.login_secret_rule_cb).isChecked = true
        settle()
        screen.findViewById<View>(R.id.loginButton).performClick()
        val req = StubServer.awaitRequest("/kc-main-user/api/account/login", 3000)
        assertNotNull(req)
        assertEquals("POST", req!!.method)
        assertEquals("13800138000", req.form["loginName"])
        assertEquals("123456", req.form["verifyCode"])
    }
}
