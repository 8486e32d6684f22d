package com.galtabex.library.qbank.subject

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtabex.library.base.CoreApplication
import com.galtabex.library.qbank.R
import com.galtabex.library.qbank.constant.BankInit
import com.galtabex.library.qbank.utils.tracker.QBankAppEvent
import com.zenletia.galtabex.tracker.PageInfoInterface
import com.zenletia.galtabex.tracker.model.PageInfo
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

/**
 * jobs.md row 90: the question-bank entry. The host calls BankSubjectActivity.router(ctx, QBankAction) as the
 * app's PushActionLauncherActivity does; a user with no saved subject gets the subject list from the stand-in
 * server. The app's Application (KcApplicationDelegate) is not built yet, so a plain Application stands in and
 * the test sets what BankInit needs as the app's onCreate does: CoreApplication.sCoreApplication, BankInit.init().
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BankSubjectActivityTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = StubServer.start()
        @AfterClass @JvmStatic fun stopServers() = StubServer.stop()
    }

    /** The host's callbacks, as the app supplies them; the question-bank host is the stand-in server's. */
    private val action = object : BankSubjectActivity.QBankAction {
        override fun tracker(pageInfo: PageInfo?, event: QBankAppEvent, extraParams: Map<String, String>?) {}
        override fun trackerOnStart(page: PageInfoInterface?, event: QBankAppEvent, extraParams: HashMap<String, String>) {}
        override fun trackerOnStop(page: PageInfoInterface?, event: QBankAppEvent, extraParams: HashMap<String, String>) {}
        override fun backSpaceKC(action: Int) {}
        override fun checkTestSubjectOpen(): Boolean = false
        override fun gotoLogin() {}
        override fun checkUpgrade() {}
        override fun getHostUrl(): String = StubServer.url("qbank")
        override fun getRequestCommonParams(): HashMap<String, String> = hashMapOf("platform" to "android")
        override fun getPageFrom(): String = "galtabex"
    }

    @Test
    fun routerShowsTheSubjectsFromTheServer() {
        val app = RuntimeEnvironment.getApplication()
        CoreApplication.sCoreApplication = app
        BankInit.init()
        StubServer.clearRequests()

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BankSubjectActivity.router(host, action)

        val intent = shadowOf(host).nextStartedActivity
        assertEquals(BankSubjectActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(BankSubjectActivity::class.java, intent).setup().get()

        val request = StubServer.awaitRequest("/api/knowledge/examList", 10_000)
        assertNotNull(request)
        assertEquals("galtabex", request.param("from"))
        assertEquals("android", request.param("platform"))

        val list = screen.findViewById<RecyclerView>(R.id.bank_recyclerview)
        val end = System.currentTimeMillis() + 10_000
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(3, list.adapter!!.itemCount)
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.exam_type_name).text.toString() }
        assertEquals(listOf("Exam Name 1", "Exam Name 2", "Exam Name 3"), names)
    }
}
