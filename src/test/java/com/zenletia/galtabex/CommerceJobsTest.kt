package com.zenletia.galtabex

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.ganweixueyuan.app.AppHost
import com.ganweixueyuan.app.StartApp
import com.zenletia.galtabex.account.adress.EditAddressActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/** Commerce jobs (jobs.md rows 29-40): confirm order, payment center, H5 pay, orders, group-buy, addresses, tracking,
 *  income, invite, trial booking, teacher guide. One app run: the app's singletons keep state between the tests. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class CommerceJobsTest {

    companion object {
        @BeforeClass @JvmStatic fun servers() = StubServer.start()
        @AfterClass @JvmStatic fun stopServers() = StubServer.stop()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        StartApp.deviceId(app)
    }

    private fun tapUp(v: View) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    @Test
    fun r35_addressRegionPickerListsTheShippedRegions() {
        val edit: EditAddressActivity = AppHost.open(Intent(app, EditAddressActivity::class.java))
        val area = edit.findViewById<View>(R.id.rl_area)
        AppHost.waitFor { area.isShown }
        tapUp(area)
        assertTrue(AppHost.waitForText(edit, "广东省"))
    }
}
