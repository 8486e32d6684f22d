package com.zenletia.galtabex

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import com.ganweixueyuan.app.R
import com.ganweixueyuan.app.StartApp
import com.zenletia.galtabex.account.login.LoginActivity
import com.zenletia.galtabex.common.dialog.KcUserPrivateInfoDialog
import com.zenletia.galtabex.main.view.MainActivity
import com.zenletia.galtabex.splash.GuideActivity
import com.zenletia.galtabex.splash.SplashActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.util.concurrent.TimeUnit

/** Start jobs (jobs.md rows 1-4): launcher to main screen, first-run guide, privacy consent, tabs. In one process, as
 *  on a phone: the app's singletons keep their state from one test to the next, so they run in order. */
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

    private fun settle() = repeat(8) {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        Thread.sleep(100)
    }

    private fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get().also { settle() }
    }

    @Test
    fun b_launcherAsksForTheSplashAdThenOpensTheGuide() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        repeat(2) { settle() } // an ad that loads within 1 s shows for 1 + 3.1 s
        assertNotNull(StubServer.awaitRequest("/kc-main-commodity/api/homepage/getStartUpAd", 2000))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(GuideActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun c_guideChoicesLeadToTheMainScreen() {
        val guide: GuideActivity = open(Intent(app, GuideActivity::class.java))
        listOf(R.id.study_stage_next_tv, R.id.test_target_objective_next_tv).forEach { nextId ->
            firstCheckBox(guide.window.decorView)!!.performClick()
            guide.findViewById<View>(nextId).performClick()
            settle()
        }
        val next = shadowOf(guide).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun a_privacyConsentShowsOnFirstRun() {
        val main: FragmentActivity = open(Intent(app, MainActivity::class.java))
        assertTrue(main.supportFragmentManager.fragments.any { it is KcUserPrivateInfoDialog })
    }

    @Test
    fun d_courseTabSendsAGuestToSignIn() {
        val main: MainActivity = open(Intent(app, MainActivity::class.java))
        main.findViewById<RadioButton>(R.id.myCourseTab).performClick()
        settle()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals(R.id.mallTab, main.findViewById<RadioGroup>(R.id.navigationBarLayout).checkedRadioButtonId)
    }

    private fun firstCheckBox(view: View): CheckBox? {
        if (view is CheckBox && view.isShown && view.isEnabled) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) firstCheckBox(view.getChildAt(i))?.let { return it }
        return null
    }
}
